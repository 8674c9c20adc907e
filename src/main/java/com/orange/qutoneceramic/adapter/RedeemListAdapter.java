/*
 * Shows rewards as tiles with an image and a name, and reports which tile was tapped through a
 * listener set with click. The image view and the reward's image name go to
 * ImageProcessor.loadImage; the name text is set directly.
 */
package com.orange.qutoneceramic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Model.RewardsInfoListModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.general.ImageProcessor;
import com.orange.qutoneceramic.general.RoundRectCornerImageView;

import java.util.ArrayList;

public class RedeemListAdapter extends RecyclerView.Adapter<RedeemListAdapter.Viewholder> {
    Context mContext;
    /**
     * Kept as passed in and its size is the item count, so later changes to it need a notify call
     * on this adapter before they show.
     */
    ArrayList<RewardsInfoListModel> arrayList;
    public RedeemListAdapter(Context context, ArrayList<RewardsInfoListModel> arrayList_) {
        mContext = context;
        arrayList = arrayList_;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.design_redeem_list,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        ImageProcessor.loadImage(holder.imgView,arrayList.get(position).getRewardImageName());

        holder.nameTxtView.setText(arrayList.get(position).getRewardName());

        // The whole tile is the tap target. The position captured at bind is passed on only when a
        // listener is registered.
        holder.redeemInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(setOnClickLis != null){
                    setOnClickLis.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder{
        TextView nameTxtView;
        RoundRectCornerImageView imgView;
        FrameLayout redeemInfoLayout;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            redeemInfoLayout = itemView.findViewById(R.id.redeemInfoLayout);
            imgView = itemView.findViewById(R.id.imgView);
            nameTxtView = itemView.findViewById(R.id.nameTxtView);
        }
    }

    public interface setOnClickLis{
        void click(int position);
    }

    public setOnClickLis setOnClickLis;
    /**
     * Sets or replaces the tap listener; until it is called, taps do nothing.
     */
    public void click(setOnClickLis listener){
        setOnClickLis = listener;
    }
}

/*
 * Shows reward categories as rows with one highlighted at a time, tracked by selectedPosition,
 * which starts at 0. Tapping a row's text or image stores that position, rebinds every row with
 * notifyDataSetChanged so the old highlight clears, and then tells the listener set through
 * clickOnBtn. The first and last rows hide their outer connector views.
 */
package com.orange.qutoneceramic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Model.RewardListModel;
import com.orange.qutoneceramic.R;

import java.util.ArrayList;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.Viewholder> {
    Context mContext;
    ArrayList<RewardListModel> arrayList;
    /**
     * Index of the highlighted row. Because it starts at 0, the first category is highlighted
     * before any tap. It is not checked against the list size.
     */
    int selectedPosition=0;

    public RewardsAdapter(Context context, ArrayList<RewardListModel> arrayList_) {
        mContext = context;
        arrayList = arrayList_;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.design_rewards_item,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {

        // The first row hides firstView with INVISIBLE, which keeps its space in the layout.
        // allTxtView is hidden on every row.
        if (position==0)
        {
            viewholder.firstView.setVisibility(View.INVISIBLE);
            viewholder.roundedRewardsImg.setColorFilter(mContext.getResources().getColor(R.color.white));
            viewholder.allTxtView.setVisibility(View.GONE);
        }

        else  {
            viewholder.firstView.setVisibility(View.VISIBLE);
            viewholder.roundedRewardsImg.setColorFilter(mContext.getResources().getColor(R.color.bg_color_dark));
            viewholder.allTxtView.setVisibility(View.GONE);
        }
        
        
        
        // This runs after the first-row block, so the final image tint depends only on selection:
        // white when selected, bg_color_dark otherwise.
        if(selectedPosition == position){
            viewholder.roundedRewardsImg.setColorFilter(mContext.getResources().getColor(R.color.white));
        }else{
            viewholder.roundedRewardsImg.setColorFilter(mContext.getResources().getColor(R.color.bg_color_dark));
        }

        // Selected rows get the dark rounded background with white text. Other rows get the white
        // background with dark text, matching the tint chosen above.
        if(selectedPosition == position){
            viewholder.rewardsLayout_.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_bg_dark));
            viewholder.rewardsTxtView.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            viewholder.rewardsLayout_.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_bg_white));
            viewholder.rewardsTxtView.setTextColor(mContext.getResources().getColor(R.color.bg_color_dark));
        }

        viewholder.rewardsTxtView.setText(arrayList.get(position).getCategoryType());
        // Example: with row 0 highlighted, tapping row 2 sets selectedPosition to 2. The full
        // rebind then turns row 0 white and row 2 dark, and the listener receives 2.
        viewholder.rewardsTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                if(setOnClickLis != null){
                    setOnClickLis.clickOnBtn(position);
                }
            }
        });
        // Tapping the image has the same effect as tapping the text.
        viewholder.roundedRewardsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                if(setOnClickLis != null){
                    setOnClickLis.clickOnBtn(position);
                }
            }
        });

        // The last row makes lastView INVISIBLE so it keeps its space. viewline is GONE on every
        // row in both branches.
        if(position==arrayList.size() - 1)
        {
            viewholder.lastView.setVisibility(View.INVISIBLE);

            viewholder.viewline.setVisibility(View.GONE);
        }

        else {
            viewholder.lastView.setVisibility(View.VISIBLE);
            viewholder.viewline.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder{
        TextView rewardsTxtView,allTxtView;
        ImageView roundedRewardsImg;
        View firstView,viewline,lastView;
        LinearLayout rewardsLayout_;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            rewardsTxtView = itemView.findViewById(R.id.rewardsTxtView);
            rewardsLayout_ = itemView.findViewById(R.id.rewardsLayout_);

            allTxtView = itemView.findViewById(R.id.allTxtView);
            firstView = itemView.findViewById(R.id.firstView);
            lastView = itemView.findViewById(R.id.lastView);
            viewline = itemView.findViewById(R.id.viewline);
            roundedRewardsImg = itemView.findViewById(R.id.roundedRewardsImg);
        }
    }


    public interface setOnClickListener{
        void clickOnBtn(int position);
    }
    public setOnClickListener setOnClickLis;
    public void clickOnBtn(setOnClickListener listener){
        setOnClickLis = listener;
    }
}

/*
 * Lists settings options from a string array and passes the tapped index to a listener set through
 * clickOnOption. The "Logout" entry gets a logout icon and every other entry gets an arrow.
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

import com.orange.qutoneceramic.R;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.Viewholder> {
    Context mContext;
    String[] settingsArr;
    public SettingsAdapter(Context context, String[] settingsArr_) {
        mContext = context;
        settingsArr = settingsArr_;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.design_settings_item,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {
        viewholder.settingsOptionTxtView.setText(settingsArr[position]);

        // The match ignores case, so "logout" or "LOGOUT" also get the logout icon.
        if(settingsArr[position].equalsIgnoreCase("Logout"))
        {
            viewholder.sideArrowImgView.setImageResource(R.mipmap.ic_logout_icon);
            // Both branches set the image and the padding, in pixels, so a recycled Logout row
            // does not carry its icon or its 5px padding into another option, which uses 15px.
            viewholder.sideArrowImgView.setPadding(5,5,5,5);

        }

        else{
            viewholder.sideArrowImgView.setImageResource(R.mipmap.ic_settings_arrow_icon);
            viewholder.sideArrowImgView.setPadding(15,15,15,15);
        }

        viewholder.settingsAdapterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index passed is the row's position in settingsArr, captured at bind time.
                // Taps made before a listener is set are ignored.
                if(setOnClickLis != null){
                    setOnClickLis.clickOnOption(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the array length, so an empty array shows no rows.
        return settingsArr.length;
    }

    public class Viewholder extends RecyclerView.ViewHolder{
        TextView settingsOptionTxtView;
        ImageView sideArrowImgView;
        LinearLayout settingsAdapterLayout;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            settingsAdapterLayout = itemView.findViewById(R.id.settingsAdapterLayout);
            sideArrowImgView = itemView.findViewById(R.id.sideArrowImgView);
            settingsOptionTxtView = itemView.findViewById(R.id.settingsOptionTxtView);

        }
    }

    public interface setOnClickLis{
        void clickOnOption(int position);
    }
    public setOnClickLis setOnClickLis;
    public void clickOnOption(setOnClickLis listener){
        setOnClickLis = listener;
    }
}

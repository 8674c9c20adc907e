/*
 * Shows a list of menu entries as rows of title, icon and footer line, where each entry is a map
 * with the keys "menuTitle" and "menuImg". Taps on a row go to a listener registered through
 * clickOnMenu. The list is kept as passed in, so its size at bind time decides both the row count
 * and which row is last.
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

import java.util.ArrayList;
import java.util.HashMap;

public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.Viewholder> {
    Context mContext;
    ArrayList<HashMap<String,String>> menuListArr;

    public MenuListAdapter(Context context,  ArrayList<HashMap<String,String>> menulistArr) {
        mContext = context;
        menuListArr = menulistArr;

    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.design_menu_item,parent,false);
        MenuListAdapter.Viewholder viewholder = new MenuListAdapter.Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {
        viewholder.menuTxtView.setText(menuListArr.get(position).get("menuTitle"));

        // Only the last row hides its footer line. Every other row sets it visible again, so a
        // recycled view that was once the last row does not keep the line hidden. Example: with 4
        // entries, only position 3 hides it.
        if(menuListArr.size()-1 == position){
            viewholder.footerLine.setVisibility(View.GONE);
        }else{
            viewholder.footerLine.setVisibility(View.VISIBLE);
        }

        // "menuImg" holds a drawable resource id as text. If the key is missing or its value does
        // not parse, the exception is caught and no image is set during this bind.
        try{
            int value = Integer.parseInt(menuListArr.get(position).get("menuImg"));
            viewholder.sideMenuImgView.setImageResource(value);  
        }catch (Exception e){
            
        }
        
        // The listener gets the position captured at bind time. The null check drops taps made
        // before a listener is registered.
        viewholder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(setOnClickLis != null){
                    setOnClickLis.clickOnMenu(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuListArr.size();
    }



    public class Viewholder extends RecyclerView.ViewHolder{
        LinearLayout menuLayout;
        ImageView sideMenuImgView;
        TextView menuTxtView;
        View footerLine;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            menuLayout = itemView.findViewById(R.id.menuLayout);
            footerLine = itemView.findViewById(R.id.footerLine);
            menuTxtView = itemView.findViewById(R.id.menuTxtView);
            sideMenuImgView = itemView.findViewById(R.id.sideMenuImgView);

        }
    }

    public interface setOnClickLis{
        void clickOnMenu(int position);
    }
    public setOnClickLis setOnClickLis;
    public void clickOnMenu(setOnClickLis listener){
        setOnClickLis = listener;
    }
}

/*
 * Binds CatalogueListModel rows to inflated item views, loading each picture through
 * ImageProcessor and setting the name text. It keeps the caller's list by reference, so the owner
 * adds rows and then calls notifyDataSetChanged.
 */
package com.orange.qutoneceramic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Model.CatalogueListModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.general.ImageProcessor;

import java.util.ArrayList;

/**
 * Lists brochures, each row with its picture and name.
 */
public class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.Viewholder> {
    Context mContext;
    ArrayList<CatalogueListModel> arrayList;

    public CatalogueAdapter(Context context, ArrayList<CatalogueListModel> arrayList_) {
        mContext = context;
        // Stored, not copied, so the count and rows always follow the caller's list.
        arrayList = arrayList_;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.design_catalogue_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // Both views are set on every bind, so a recycled row never keeps the previous brochure's
        // picture or name.
        ImageProcessor.loadImage(holder.imgView, arrayList.get(position).getBroucherImageName());
        holder.nameTxtView.setText(arrayList.get(position).getBroucherName());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the two views once per inflated row so binding doesn't search the layout again.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView nameTxtView;
        ImageView imgView;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.imgView);
            nameTxtView = itemView.findViewById(R.id.nameTxtView);
        }
    }
}

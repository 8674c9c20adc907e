package com.orange.qutoneceramic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Model.InvoiceListModel;
import com.orange.qutoneceramic.R;

import java.util.ArrayList;

/**
 * Shows invoices as a row of cards, one selected at a time. The selection is the model's isClick
 * flag, so the list owner decides which card starts selected.
 */
public class InvoiceDetailAdapter extends RecyclerView.Adapter<InvoiceDetailAdapter.Viewholder> {
    Context mContext;
    ArrayList<InvoiceListModel> arrayList;

    public InvoiceDetailAdapter(Context context, ArrayList<InvoiceListModel> arrayList_) {
        mContext = context;
        arrayList = arrayList_;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.design_invoice_detail_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {
        viewholder.invoiceNoTxtView.setText(arrayList.get(position).getInvoiceNo());

        // The selected card gets the dark background and a white icon, every other card the light
        // ones. Both branches set all three, so recycled cards pick up the right look.
        if (arrayList.get(position).isClick()) {
            viewholder.roundedImg.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_bg_dark));
            viewholder.roundedImg.setColorFilter(mContext.getResources().getColor(R.color.white));
            viewholder.invoiceNoTxtView.setTextColor(mContext.getResources().getColor(R.color.bg_color_dark));
        } else {
            viewholder.roundedImg.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_bg_white));
            viewholder.roundedImg.setColorFilter(mContext.getResources().getColor(R.color.bg_color_dark));
            viewholder.invoiceNoTxtView.setTextColor(mContext.getResources().getColor(R.color.light));
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the tapped card keeps isClick. notifyDataSetChanged rebinds every card,
                // which clears the old highlight, and only then is the listener told.
                for (int i = 0; i < arrayList.size(); i++) {
                    arrayList.get(i).setClick(i == position);
                }
                notifyDataSetChanged();
                if (setOnClickLis != null) {
                    setOnClickLis.clickOnBtn(position);
                }
            }
        };
        viewholder.roundedImg.setOnClickListener(onClickListener);
        viewholder.invoiceNoTxtView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView roundedImg;
        TextView invoiceNoTxtView;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            roundedImg = itemView.findViewById(R.id.roundedImg);
            invoiceNoTxtView = itemView.findViewById(R.id.invoiceNoTxtView);
        }
    }

    public interface setOnClickListener {
        void clickOnBtn(int position);
    }

    public setOnClickListener setOnClickLis;

    public void clickOnBtn(setOnClickListener listener) {
        setOnClickLis = listener;
    }
}

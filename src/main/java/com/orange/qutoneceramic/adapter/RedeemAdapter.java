/*
 * Binds redeem history entries to rows that show points, date and status, maps each raw status to
 * a display label, and sends row taps to a listener set through clickOnHistory. Rows for invoice
 * credits also show company name and invoice number; rows with any other status hide them.
 */
package com.orange.qutoneceramic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Model.RedeemHistoryModel;
import com.orange.qutoneceramic.R;

import java.util.ArrayList;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.ViewHolder> {
    Context mContext;
    ArrayList<RedeemHistoryModel> objects;

    public RedeemAdapter(Context context,ArrayList<RedeemHistoryModel> objects_) {
        mContext = context;
        objects = objects_;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.design_redeem_history_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The top row hides its separator line, so lines appear only between entries. Other rows
        // set the line visible again because row views are recycled.
        if(position == 0){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }
        // statusTxtView always shows the raw status; the label chosen below is derived from it.
        holder.pointsTxtView.setText(objects.get(position).getRedeemPoints());
        holder.dateTxtView.setText(objects.get(position).getDate());
        holder.statusTxtView.setText(objects.get(position).getStatus());

        // Status matching ignores case and is tried in order: "Credit" gives "Reward Credit",
        // "Points added" gives "Reward added", "Points removed" gives "Reward removed", "Invoice
        // Credit" gives "Points Credit", and any other text falls through to "Reward Debit".
        // Example: "POINTS ADDED" shows "Reward added" with company and invoice hidden.
        if (objects.get(position).getStatus().equalsIgnoreCase("Credit")) {
            holder.txtvwPointsStatus.setText("Reward Credit");
            holder.txtvwcompanyName.setVisibility(View.GONE);
            holder.txtvwInvoiceNo.setVisibility(View.GONE);

        } else if(objects.get(position).getStatus().equalsIgnoreCase("Points added")){
            holder.txtvwPointsStatus.setText("Reward added");
            holder.txtvwcompanyName.setVisibility(View.GONE);
            holder.txtvwInvoiceNo.setVisibility(View.GONE);
        } else if(objects.get(position).getStatus().equalsIgnoreCase("Points removed")){
            holder.txtvwPointsStatus.setText("Reward removed");
            holder.txtvwcompanyName.setVisibility(View.GONE);
            holder.txtvwInvoiceNo.setVisibility(View.GONE);
        } else if (objects.get(position).getStatus().equalsIgnoreCase("Invoice Credit")) {
            holder.txtvwPointsStatus.setText("Points Credit");
            holder.txtvwcompanyName.setVisibility(View.VISIBLE);
            holder.txtvwInvoiceNo.setVisibility(View.VISIBLE);
            holder.txtvwcompanyName.setText(objects.get(position).getCompanyName());
            holder.txtvwInvoiceNo.setText(objects.get(position).getInvoiceNo());
        } else {
            holder.txtvwPointsStatus.setText("Reward Debit");
            holder.txtvwcompanyName.setVisibility(View.GONE);
            holder.txtvwInvoiceNo.setVisibility(View.GONE);
        }

        // Reports the bound position to the listener if one is registered.
        holder.mainAdapterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(setOnClickLis != null){
                    setOnClickLis.clickOnHistory(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        View line;
        TextView pointsTxtView,txtvwPointsStatus, dateTxtView,txtvwcompanyName,txtvwInvoiceNo, statusTxtView;
        LinearLayout mainAdapterView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            pointsTxtView = itemView.findViewById(R.id.pointsTxtView);
            dateTxtView = itemView.findViewById(R.id.dateTxtView);
            statusTxtView = itemView.findViewById(R.id.statusTxtView);
            txtvwPointsStatus = itemView.findViewById(R.id.txtvwPointsStatus);
            txtvwcompanyName = itemView.findViewById(R.id.txtvwcompanyName);
            txtvwInvoiceNo = itemView.findViewById(R.id.txtvwInvoiceNo);
            mainAdapterView = itemView.findViewById(R.id.mainAdapterView);
        }
    }

    public interface setOnClickLis{
        void clickOnHistory(int position);
    }
    public setOnClickLis setOnClickLis;
    /**
     * Registers the callback used by row taps and replaces any earlier one.
     */
    public void clickOnHistory(setOnClickLis listener){
        setOnClickLis = listener;
    }
}

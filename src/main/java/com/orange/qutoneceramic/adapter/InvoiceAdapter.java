/*
 * Shows each product line's name, size, quantity, amount and points, read as strings from the
 * line's map. The caller's list is kept by reference, so additions show after a notify call. A tap
 * on a line passes its position to a setOnClickProduct registered through clickOnProduct, and the
 * owner decides what to do with that index.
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

import com.orange.qutoneceramic.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the product lines added to an invoice. Each line is a map read through the keys
 * "productname", "psize", "qty", "pamount" and "point".
 */
public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.Viewholder> {
    Context mContext;
    /**
     * Each map is one line; a missing key gives null from get, and setText(null) shows an empty
     * field.
     */
    ArrayList<HashMap<String, String>> productList;

    public InvoiceAdapter(Context context, ArrayList<HashMap<String, String>> productList) {
        mContext = context;
        this.productList = productList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.design_invoice_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {
        // For example, the map {productname=Tile A, psize=600x600, qty=4, pamount=1200, point=12}
        // shows those five strings as they are; nothing is formatted or computed here.
        viewholder.productNameTxtView.setText(productList.get(position).get("productname"));
        viewholder.sizeTxtView.setText(productList.get(position).get("psize"));
        viewholder.qtyTxtView.setText(productList.get(position).get("qty"));
        viewholder.amountTxtView.setText(productList.get(position).get("pamount"));
        viewholder.pointsTxtView.setText(productList.get(position).get("point"));

        // Rebound on every bind so the position captured here matches the line the recycled view
        // now shows.
        viewholder.invoiceItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position bound to this line. No listener means the tap is ignored.
                if (setOnClickLis != null) {
                    setOnClickLis.clickOnProduct(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        LinearLayout invoiceItemLayout;
        TextView productNameTxtView, sizeTxtView, qtyTxtView, amountTxtView, pointsTxtView;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            invoiceItemLayout = itemView.findViewById(R.id.invoiceItemLayout);
            productNameTxtView = itemView.findViewById(R.id.productNameTxtView);
            sizeTxtView = itemView.findViewById(R.id.sizeTxtView);
            qtyTxtView = itemView.findViewById(R.id.qtyTxtView);
            amountTxtView = itemView.findViewById(R.id.amountTxtView);
            pointsTxtView = itemView.findViewById(R.id.pointsTxtView);
        }
    }

    /**
     * Receives the productList index of the tapped line.
     */
    public interface setOnClickProduct {
        void clickOnProduct(int position);
    }

    /**
     * The click handler reads this when tapped, so a listener set after binding still gets taps;
     * it is null until clickOnProduct is called.
     */
    public setOnClickProduct setOnClickLis;

    /**
     * Despite sharing its name with the callback method, this only stores the listener.
     */
    public void clickOnProduct(setOnClickProduct listener) {
        setOnClickLis = listener;
    }
}

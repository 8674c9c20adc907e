package com.orange.qutoneceramic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.orange.qutoneceramic.Activity.DashBoardActivity;
import com.orange.qutoneceramic.Model.InvoiceDetailModel;
import com.orange.qutoneceramic.R;
import com.orange.qutoneceramic.Utils.Util;

import java.util.ArrayList;

/**
 * Lists invoice rows and filters them by a search query. It keeps the full list in list and the
 * rows on screen in listFiltered.
 */
public class InvoiceDetailsAdapter extends RecyclerView.Adapter<InvoiceDetailsAdapter.ViewHolder> implements Filterable {

    public Context context;

    private ArrayList<InvoiceDetailModel> list;
    /**
     * Starts as the same list object as list, and an empty query makes it that object again. Item
     * count and binding both read this list, never list.
     */
    private ArrayList<InvoiceDetailModel> listFiltered;

    int lastPosition = -1;

    // Define Listener Member Variable
    private OnItemClickListener mListener;

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    // Pass in the data source into constructor
    public InvoiceDetailsAdapter(ArrayList<InvoiceDetailModel> list,Context ctx) {
        this.list=list;
        this.listFiltered = list;
        this.context=ctx;
    }

    @Override
    public int getItemCount() {
        // A null filtered list shows no rows instead of throwing.
        return listFiltered == null ? 0 : listFiltered.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        /*
         Set text based on text array and place of the holder
        */


        if (listFiltered.size() > 0) {
            if(listFiltered.get(position)!=null){


                viewHolder.txtvwInvoiceNumber.setText(listFiltered.get(position).getInvoiceNo());
                viewHolder.txtvwInvoiceAmount.setText(listFiltered.get(position).getInvAmt());
                viewHolder.txtvwInvoiceApprovedStatus.setText(listFiltered.get(position).getInvStatus());
                viewHolder.txtvwInvoiceDate.setText(listFiltered.get(position).getInvoicedate());
                viewHolder.txtvwArchitectNo.setText(listFiltered.get(position).getArchitectNo());
                viewHolder.txtvwPoints.setText(listFiltered.get(position).getPoints());

                // DashBoardActivity.categoryStr must be set before binding, because a null value
                // throws here. Dealers see no dealer name, its layout or the closing divider. Both
                // branches set visibility, so a recycled row never keeps another row's state.
                if (DashBoardActivity.categoryStr.equalsIgnoreCase("Dealer")) {
                    viewHolder.txtvwDealerName.setText(listFiltered.get(position).getDelarName());
                    viewHolder.txtvwDealerName.setVisibility(View.GONE);
                    viewHolder.dealerNameLayout.setVisibility(View.GONE);
                    viewHolder.lastView.setVisibility(View.GONE);
                } else {
                    viewHolder.txtvwDealerName.setText(listFiltered.get(position).getDelarName());
                    viewHolder.txtvwDealerName.setVisibility(View.VISIBLE);
                    viewHolder.dealerNameLayout.setVisibility(View.VISIBLE);
                    viewHolder.lastView.setVisibility(View.VISIBLE);
                }

                Log.d("getinvoicedate",""+listFiltered.get(position).getInvoicedate());
                Log.d("getinvoicedate",""+listFiltered.get(position).getInvAmt());
                Log.d("getinvoicedate",""+listFiltered.get(position).getInvoiceNo());


            }


        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on every call, so no filter state is shared between calls.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android runs this on a worker thread, so it leaves listFiltered to publishResults.
                // An empty query restores the full list; any other query is passed to
                // Util.searchInvoicesFilter.
                String charString = charSequence.toString();
                ArrayList<InvoiceDetailModel> filtered;

                if (charString.isEmpty()) {
                    filtered = list;
                } else {
                    filtered = Util.searchInvoicesFilter(list, charString);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the UI thread. It takes the result list, redraws every row, and
                // shows a "Not Found" toast when no row matched.
                listFiltered = (ArrayList<InvoiceDetailModel>) filterResults.values;
                notifyDataSetChanged();

                if(listFiltered.size()==0){
                    Toast.makeText(context,"Not Found",Toast.LENGTH_LONG).show();
                }

            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_invoice_detail_list, parent, false);
        // Return a new holder instance
        return new ViewHolder(v);

    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever filtering changes row order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }


    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // Your holder should contain a member variable
        // for any view that will be set as you render a row


        public TextView txtvwInvoiceNumber = itemView.findViewById(R.id.txtvwInvoiceNumber);

        /**
         * These initializers run after the RecyclerView.ViewHolder constructor has set itemView,
         * so the lookups see the inflated row.
         */
        public TextView txtvwInvoiceApprovedStatus = itemView.findViewById(R.id.txtvwInvoiceApprovedStatus);


        public TextView txtvwInvoiceAmount = itemView.findViewById(R.id.txtvwInvoiceAmount);

        public TextView txtvwInvoiceDate = itemView.findViewById(R.id.txtvwInvoiceDate);


        public TextView txtvwArchitectNo = itemView.findViewById(R.id.txtvwArchitectMbNumber);

        public TextView txtvwPoints = itemView.findViewById(R.id.txtvwPoints);

        public TextView txtvwDealerName = itemView.findViewById(R.id.txtvwDealerName);

        private LinearLayout dealerNameLayout;

        private View lastView;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View v) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(v);

            dealerNameLayout = itemView.findViewById(R.id.dealerNameLayout);
            lastView = itemView.findViewById(R.id.lastView);
        }
    }


}

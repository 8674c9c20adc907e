/*
 * Binds ContactAddressModel rows to office items showing the name and address. The owner registers
 * a setOnClickLis through clickOnLocation. A tap on a row parses that row's lat and lng and passes
 * them on with isClick true.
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

import com.orange.qutoneceramic.Model.ContactAddressModel;
import com.orange.qutoneceramic.R;

import java.util.ArrayList;

/**
 * Lists offices with their city and address. Tapping a row hands its coordinates to the listener.
 */
public class CorporateOfficeAdapter extends RecyclerView.Adapter<CorporateOfficeAdapter.ViewHolder> {
    Context mContext;
    ArrayList<ContactAddressModel> objects;

    public CorporateOfficeAdapter(Context context, ArrayList<ContactAddressModel> objects_) {
        mContext = context;
        // Kept by reference; rows added by the owner show after a notify call.
        objects = objects_;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.design_corporate_office_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cityTxtView.setText(objects.get(position).getLocationname());
        holder.addressTxtView.setText(objects.get(position).getLocationAddress());

        // A new listener is set on each bind, replacing the one a recycled row carried from its
        // earlier position.
        holder.officeAdapterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offices whose coordinates do not parse have no place to go, so their taps are
                // ignored, as are taps while no listener is set.
                if (setOnClickLis != null) {
                    try {
                        // For example, "12.97" and "77.59" give 12.97 and 77.59. A null throws
                        // NullPointerException and text such as "12,97" throws
                        // NumberFormatException; both are caught below.
                        double lat = Double.parseDouble(objects.get(position).getLat());
                        double lng = Double.parseDouble(objects.get(position).getLng());
                        // This adapter passes true on every call.
                        setOnClickLis.clickOnLocation(lat, lng, true);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cityTxtView, addressTxtView;
        LinearLayout officeAdapterLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            officeAdapterLayout = itemView.findViewById(R.id.officeAdapterLayout);
            cityTxtView = itemView.findViewById(R.id.cityTxtView);
            addressTxtView = itemView.findViewById(R.id.addressTxtView);
        }
    }

    /**
     * The type and the field below share the name setOnClickLis, which Java allows because types
     * and variables live in separate namespaces.
     */
    public interface setOnClickLis {
        void clickOnLocation(double lat, double lng, boolean isClick);
    }

    /**
     * The click handler reads this at tap time, so a listener set or replaced after binding gets
     * later taps.
     */
    public setOnClickLis setOnClickLis;

    /**
     * Despite sharing its name with the callback method, this only stores the listener; passing
     * null stops taps from being reported.
     */
    public void clickOnLocation(setOnClickLis listener) {
        setOnClickLis = listener;
    }
}

/*
 * Holds five string fields of a redeem history row and flattens them into a Parcel. writeToParcel
 * and the Parcel constructor must list the fields in matching order, and CREATOR is how Android
 * rebuilds instances.
 */
package com.orange.qutoneceramic.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the redeem history; Parcelable so the list survives in the instance state.
 */
public class RedeemHistoryModel implements Parcelable {
    /**
     * Points and date are kept as plain strings; nothing here parses or checks any value.
     */
    private String redeemPoints;
    private String date;
    private String companyName;
    private String invoiceNo;
    private String status;

    public String getRedeemPoints() {
        return redeemPoints;
    }

    public void setRedeemPoints(String redeemPoints) {
        this.redeemPoints = redeemPoints;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // 0 states that no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the Parcel constructor.
        dest.writeString(this.redeemPoints);
        dest.writeString(this.date);
        dest.writeString(this.companyName);
        dest.writeString(this.invoiceNo);
        dest.writeString(this.status);
    }

    /**
     * For callers that fill the row through setters; unparcelling goes through the Parcel
     * constructor instead.
     */
    public RedeemHistoryModel() {
    }

    /**
     * A field added later must be written and read at the same position in both methods, or values
     * shift into the wrong fields. Null strings survive the round trip as null.
     */
    protected RedeemHistoryModel(Parcel in) {
        this.redeemPoints = in.readString();
        this.date = in.readString();
        this.companyName = in.readString();
        this.invoiceNo = in.readString();
        this.status = in.readString();
    }

    /**
     * Must be public, static and named CREATOR, because Android finds it by that name when
     * unparcelling.
     */
    public static final Parcelable.Creator<RedeemHistoryModel> CREATOR = new Parcelable.Creator<RedeemHistoryModel>() {
        @Override
        public RedeemHistoryModel createFromParcel(Parcel source) {
            return new RedeemHistoryModel(source);
        }

        @Override
        public RedeemHistoryModel[] newArray(int size) {
            // Returns an array of the requested size holding nulls, for unparcelling arrays of
            // rows.
            return new RedeemHistoryModel[size];
        }
    };
}

/*
 * Carries one invoice summary row: number, date, dealer, amount, status, architect number and
 * points, all as strings. It implements Parcelable so the row can cross Android component
 * boundaries. writeToParcel and the Parcel constructor are a matched pair that must list the
 * fields in identical order.
 */
package com.orange.qutoneceramic.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceDetailModel implements Parcelable {

    /**
     * Amount and points are kept as strings like the rest, so nothing here parses or checks
     * numbers.
     */
    private String invoiceNo, invoicedate, DelarName, InvAmt, InvStatus, architectNo, points;

    public String getDelarName() {
        return DelarName;
    }

    public void setDelarName(String delarName) {
        DelarName = delarName;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoicedate() {
        return invoicedate;
    }

    public void setInvoicedate(String invoicedate) {
        this.invoicedate = invoicedate;
    }

    public String getInvAmt() {
        return InvAmt;
    }

    public void setInvAmt(String invAmt) {
        InvAmt = invAmt;
    }

    public String getInvStatus() {
        return InvStatus;
    }

    public void setInvStatus(String invStatus) {
        InvStatus = invStatus;
    }

    public String getArchitectNo() {
        return architectNo;
    }

    public void setArchitectNo(String architectNo) {
        this.architectNo = architectNo;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order, with DelarName last. Only agreement
        // with the read order in the Parcel constructor matters, so a new field must go at the
        // same position in both.
        dest.writeString(this.invoiceNo);
        dest.writeString(this.invoicedate);
        dest.writeString(this.InvAmt);
        dest.writeString(this.InvStatus);
        dest.writeString(this.architectNo);
        dest.writeString(this.points);
        dest.writeString(this.DelarName);
    }

    public InvoiceDetailModel() {
    }

    /**
     * Reads exactly seven strings. A null written by writeString comes back as null, not as an
     * empty string.
     */
    protected InvoiceDetailModel(Parcel in) {
        this.invoiceNo = in.readString();
        this.invoicedate = in.readString();
        this.InvAmt = in.readString();
        this.InvStatus = in.readString();
        this.architectNo = in.readString();
        this.points = in.readString();
        this.DelarName = in.readString();
    }

    public static final Parcelable.Creator<InvoiceDetailModel> CREATOR = new Parcelable.Creator<InvoiceDetailModel>() {
        @Override
        public InvoiceDetailModel createFromParcel(Parcel source) {
            return new InvoiceDetailModel(source);
        }

        @Override
        public InvoiceDetailModel[] newArray(int size) {
            return new InvoiceDetailModel[size];
        }
    };
}

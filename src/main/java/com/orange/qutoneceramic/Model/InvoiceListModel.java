/*
 * Models one row of an invoice list. Each row combines invoice header values (architect, number,
 * date, total, GST, phone) with product line values (name, id, size, amount, quantity) and a
 * selection flag. It implements Parcelable so a row can be handed to another Android component.
 * writeToParcel and the Parcel constructor must keep the same field order, which here is not the
 * declaration order.
 */
package com.orange.qutoneceramic.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceListModel implements Parcelable {

    /**
     * Several field names, such as InvioceTotal, pid, psize, pamount and qty, match the part names
     * of the invoice upload requests. The model itself encodes no request.
     */
    private String ArchitectName, ArchitectUID, invoiceNo, invoicedate, gst,
            InvioceTotal, Productname, pid, psize, pamount, qty, phoneNo;
    /**
     * Starts false for every instance made with the no-argument constructor, and survives
     * parceling as a single byte.
     */
    private boolean isClick = false;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getArchitectName() {
        return ArchitectName;
    }

    public void setArchitectName(String architectName) {
        ArchitectName = architectName;
    }

    public String getArchitectUID() {
        return ArchitectUID;
    }

    public void setArchitectUID(String architectUID) {
        ArchitectUID = architectUID;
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

    public String getInvioceTotal() {
        return InvioceTotal;
    }

    public void setInvioceTotal(String invioceTotal) {
        InvioceTotal = invioceTotal;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    //product list

    public String getProductname() {
        return Productname;
    }

    public void setProductname(String productname) {
        Productname = productname;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPsize() {
        return psize;
    }

    public void setPsize(String psize) {
        this.psize = psize;
    }

    public String getPamount() {
        return pamount;
    }

    public void setPamount(String pamount) {
        this.pamount = pamount;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ArchitectName);
        dest.writeString(this.ArchitectUID);
        dest.writeString(this.invoiceNo);
        dest.writeString(this.invoicedate);
        dest.writeString(this.InvioceTotal);
        dest.writeString(this.gst);
        dest.writeString(this.phoneNo);
        // The flag is stored as byte 1 for true and 0 for false, placed between phoneNo and
        // Productname. The Parcel constructor must read it at exactly that position, or every
        // later string would shift.
        dest.writeByte(this.isClick ? (byte) 1 : (byte) 0);
        dest.writeString(this.Productname);
        dest.writeString(this.pid);
        dest.writeString(this.psize);
        dest.writeString(this.pamount);
        dest.writeString(this.qty);
    }

    public InvoiceListModel() {
    }

    protected InvoiceListModel(Parcel in) {
        this.ArchitectName = in.readString();
        this.ArchitectUID = in.readString();
        this.invoiceNo = in.readString();
        this.invoicedate = in.readString();
        this.InvioceTotal = in.readString();
        this.gst = in.readString();
        this.phoneNo = in.readString();
        // Any nonzero byte maps to true, so a written 1 reads back as true and a 0 as false.
        this.isClick = in.readByte() != 0;
        this.Productname = in.readString();
        this.pid = in.readString();
        this.psize = in.readString();
        this.pamount = in.readString();
        this.qty = in.readString();
    }

    /**
     * Required by Android under exactly the name CREATOR to recreate rows and typed arrays of rows
     * from a Parcel.
     */
    public static final Creator<InvoiceListModel> CREATOR = new Creator<InvoiceListModel>() {
        @Override
        public InvoiceListModel createFromParcel(Parcel source) {
            return new InvoiceListModel(source);
        }

        @Override
        public InvoiceListModel[] newArray(int size) {
            return new InvoiceListModel[size];
        }
    };
}

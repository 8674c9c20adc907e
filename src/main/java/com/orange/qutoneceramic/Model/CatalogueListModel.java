/*
 * Holds one catalogue entry's image name, id and name as strings, and is Parcelable so it can
 * travel between Android components in an Intent or Bundle.
 */
package com.orange.qutoneceramic.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class CatalogueListModel implements Parcelable {
    private String BroucherImageName, brid, BroucherName;

    public String getBroucherImageName() {
        return BroucherImageName;
    }

    public void setBroucherImageName(String broucherImageName) {
        BroucherImageName = broucherImageName;
    }

    public String getBrid() {
        return brid;
    }

    public void setBrid(String brid) {
        this.brid = brid;
    }

    public String getBroucherName() {
        return BroucherName;
    }

    public void setBroucherName(String broucherName) {
        BroucherName = broucherName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.BroucherImageName);
        dest.writeString(this.brid);
        dest.writeString(this.BroucherName);
    }

    public CatalogueListModel() {
    }

    protected CatalogueListModel(Parcel in) {
        this.BroucherImageName = in.readString();
        this.brid = in.readString();
        this.BroucherName = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<CatalogueListModel> CREATOR = new Parcelable.Creator<CatalogueListModel>() {
        @Override
        public CatalogueListModel createFromParcel(Parcel source) {
            return new CatalogueListModel(source);
        }

        @Override
        public CatalogueListModel[] newArray(int size) {
            return new CatalogueListModel[size];
        }
    };
}

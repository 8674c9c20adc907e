/*
 * Parcelable holder for one reward's details, including a status and an optional parent name.
 * Values are set through the setters and flattened in writeToParcel. The protected Parcel
 * constructor, reached through CREATOR, reads them back in the same order. Every field is a
 * string.
 */
package com.orange.qutoneceramic.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardsInfoListModel implements Parcelable {
    private String RewardName;
    private String RewardImageName;
    private String Rid;
    private String RewardCatId;
    private String Qty;
    private String Description;
    private String Status;
    private String Reedem_points;
    /**
     * Starts as an empty string rather than null, so the getter returns a non-null value unless
     * null is set. The empty value survives a round trip through a Parcel.
     */
    private String parentName="";

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getRewardName() {
        return RewardName;
    }

    public void setRewardName(String rewardName) {
        RewardName = rewardName;
    }

    public String getRewardImageName() {
        return RewardImageName;
    }

    public void setRewardImageName(String rewardImageName) {
        RewardImageName = rewardImageName;
    }

    public String getRid() {
        return Rid;
    }

    public void setRid(String rid) {
        Rid = rid;
    }

    public String getRewardCatId() {
        return RewardCatId;
    }

    public void setRewardCatId(String rewardCatId) {
        RewardCatId = rewardCatId;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReedem_points() {
        return Reedem_points;
    }

    public void setReedem_points(String reedem_points) {
        Reedem_points = reedem_points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.RewardName);
        dest.writeString(this.RewardImageName);
        dest.writeString(this.Rid);
        dest.writeString(this.RewardCatId);
        dest.writeString(this.Qty);
        dest.writeString(this.Description);
        dest.writeString(this.Status);
        dest.writeString(this.Reedem_points);
        dest.writeString(this.parentName);
    }

    public RewardsInfoListModel() {
    }

    /**
     * Mirrors writeToParcel field for field; a mismatch shifts every following value into the
     * wrong field.
     */
    protected RewardsInfoListModel(Parcel in) {
        this.RewardName = in.readString();
        this.RewardImageName = in.readString();
        this.Rid = in.readString();
        this.RewardCatId = in.readString();
        this.Qty = in.readString();
        this.Description = in.readString();
        this.Status = in.readString();
        this.Reedem_points = in.readString();
        this.parentName = in.readString();
    }

    /**
     * Hooks the Parcel constructor into Android's Parcelable machinery.
     */
    public static final Parcelable.Creator<RewardsInfoListModel> CREATOR = new Parcelable.Creator<RewardsInfoListModel>() {
        @Override
        public RewardsInfoListModel createFromParcel(Parcel source) {
            return new RewardsInfoListModel(source);
        }

        @Override
        public RewardsInfoListModel[] newArray(int size) {
            return new RewardsInfoListModel[size];
        }
    };
}

/*
 * Data holder for one reward entry that Android can pass between components by flattening its text
 * fields into a Parcel and rebuilding them. Callers fill it through the setters or the no-argument
 * constructor. The CREATOR field and the Parcel constructor rebuild it on the receiving side. All
 * ten fields are strings, so a null value is written and read back as null.
 */
package com.orange.qutoneceramic.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardListModel implements Parcelable{

    private  String Rid;
    private  String RewardName;
    private  String RewardImageName;
    /**
     * Kept as text, so any numeric use of the points value needs parsing by the caller.
     */
    private  String Reedem_points;
    private  String RewardCatId;
    private  String Description;
    /**
     * Also text, not a number; it is parcelled last.
     */
    private  String Qty;
    private String categoryType;
    private  String categorycode;
    private  String Catypid;

    public String getCatypid() {
        return Catypid;
    }

    public void setCatypid(String catypid) {
        Catypid = catypid;
    }

    public String getCategorycode() {
        return categorycode;
    }

    public void setCategorycode(String categorycode) {
        this.categorycode = categorycode;
    }

    public String getRid() {
        return Rid;
    }

    public void setRid(String rid) {
        Rid = rid;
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

    public String getReedem_points() {
        return Reedem_points;
    }

    public void setReedem_points(String reedem_points) {
        Reedem_points = reedem_points;
    }

    public String getRewardCatId() {
        return RewardCatId;
    }

    public void setRewardCatId(String rewardCatId) {
        RewardCatId = rewardCatId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Rid);
        dest.writeString(this.RewardName);
        dest.writeString(this.RewardImageName);
        dest.writeString(this.Reedem_points);
        dest.writeString(this.RewardCatId);
        dest.writeString(this.Description);
        dest.writeString(this.categoryType);
        dest.writeString(this.Catypid);
        dest.writeString(this.categorycode);
        dest.writeString(this.Qty);

    }

    /**
     * Leaves every field null until a setter runs.
     */
    public RewardListModel() {
    }

    /**
     * Reads the strings in the same sequence that writeToParcel wrote them; adding a field means
     * adding it at the same position in both methods.
     */
    protected RewardListModel(Parcel in) {
        this.Rid = in.readString();
        this.RewardName = in.readString();
        this.RewardImageName = in.readString();
        this.Reedem_points = in.readString();
        this.RewardCatId = in.readString();
        this.Description = in.readString();
        this.categoryType = in.readString();
        this.Catypid = in.readString();
        this.categorycode = in.readString();
        this.Qty = in.readString();
    }

    /**
     * Lets the framework rebuild instances and arrays of this type from a Parcel.
     */
    public static final Parcelable.Creator<RewardListModel> CREATOR = new Parcelable.Creator<RewardListModel>() {
        @Override
        public RewardListModel createFromParcel(Parcel source) {
            return new RewardListModel(source);
        }

        @Override
        public RewardListModel[] newArray(int size) {
            return new RewardListModel[size];
        }
    };
}

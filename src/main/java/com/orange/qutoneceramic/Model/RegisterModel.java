/*
 * Holds a user record of eighteen string fields: identity, names, code, image name, company,
 * dates, contact and address details, user type and approval value. It implements Parcelable so
 * the record can pass between Android components. writeToParcel and the Parcel constructor both
 * walk the fields in declaration order, and that shared order is the parcel format.
 */
package com.orange.qutoneceramic.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterModel implements Parcelable {

    /**
     * Most field names match the part names of the registration request. uid, User_Code and
     * ISApproved have no counterpart there, and that request's base64 and password parts have none
     * here.
     */
    private String uid, FirstName;
    private String LastName;
    private String User_Name;
    private String User_Code;
    private String UserImage;
    private String CompanyName;
    private String DateOfBirth;
    private String Anneversarydate;
    private String email;
    private String PhoneNo;
    private String Address;
    private String City;
    private String State;
    private String Country;
    private String User_Type;
    private String Pin_Code;
    /**
     * Kept as a string like every other field, so any approval check compares text, and a missing
     * value reads as null.
     */
    private String ISApproved;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getAnneversarydate() {
        return Anneversarydate;
    }

    public void setAnneversarydate(String anneversarydate) {
        Anneversarydate = anneversarydate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getUser_Type() {
        return User_Type;
    }

    public void setUser_Type(String user_Type) {
        User_Type = user_Type;
    }

    public String getPin_Code() {
        return Pin_Code;
    }

    public void setPin_Code(String pin_Code) {
        Pin_Code = pin_Code;
    }

    public String getISApproved() {
        return ISApproved;
    }

    public void setISApproved(String ISApproved) {
        this.ISApproved = ISApproved;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eighteen strings in declaration order. writeString records null separately
        // from empty, so a null field comes back as null.
        dest.writeString(this.uid);
        dest.writeString(this.FirstName);
        dest.writeString(this.LastName);
        dest.writeString(this.User_Name);
        dest.writeString(this.User_Code);
        dest.writeString(this.UserImage);
        dest.writeString(this.CompanyName);
        dest.writeString(this.DateOfBirth);
        dest.writeString(this.Anneversarydate);
        dest.writeString(this.email);
        dest.writeString(this.PhoneNo);
        dest.writeString(this.Address);
        dest.writeString(this.City);
        dest.writeString(this.State);
        dest.writeString(this.Country);
        dest.writeString(this.User_Type);
        dest.writeString(this.Pin_Code);
        dest.writeString(this.ISApproved);
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public RegisterModel() {
    }

    /**
     * Must read the same eighteen values in the same order as writeToParcel. If a field were
     * inserted in only one of the two, every later value would shift; for example, FirstName would
     * receive LastName's value.
     */
    protected RegisterModel(Parcel in) {
        this.uid = in.readString();
        this.FirstName = in.readString();
        this.LastName = in.readString();
        this.User_Name = in.readString();
        this.User_Code = in.readString();
        this.UserImage = in.readString();
        this.CompanyName = in.readString();
        this.DateOfBirth = in.readString();
        this.Anneversarydate = in.readString();
        this.email = in.readString();
        this.PhoneNo = in.readString();
        this.Address = in.readString();
        this.City = in.readString();
        this.State = in.readString();
        this.Country = in.readString();
        this.User_Type = in.readString();
        this.Pin_Code = in.readString();
        this.ISApproved = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unmarshalling. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<RegisterModel> CREATOR = new Parcelable.Creator<RegisterModel>() {
        @Override
        public RegisterModel createFromParcel(Parcel source) {
            return new RegisterModel(source);
        }

        @Override
        public RegisterModel[] newArray(int size) {
            return new RegisterModel[size];
        }
    };
}

/*
 * Maps the login reply JSON onto Java objects through Gson. The outer object carries a status
 * string, a message and a nested data object. The inner LoginData holds the user's profile fields,
 * type name, code and reward points. Each @SerializedName gives the exact JSON key to read, so a
 * Java field name may differ from its key. ApiInterface.login returns this type, so the converter
 * fills it straight from the response body.
 */
package com.orange.qutoneceramic.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel {

    /**
     * Filled from the key data. If that key is missing or null in the reply, this stays null, so
     * check it before reading any profile field.
     */
    @SerializedName("data")
    @Expose
    private LoginData loginData;
    @SerializedName("Status")
    @Expose
    private String Status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Holds the fields of the data object. Any key absent from the reply leaves its field null
     * rather than empty.
     */
    public class LoginData {
        @SerializedName("uid")
        @Expose
        private String uid;
        /**
         * The JSON key is FirstName but the field is FullName, so getFullName returns whatever
         * arrives under FirstName, not a joined first and last name.
         */
        @SerializedName("FirstName")
        @Expose
        private String FullName;
        @SerializedName("User_Name")
        @Expose
        private String User_Name;
        @SerializedName("LastName")
        @Expose
        private String LastName;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("PhoneNo")
        @Expose
        private String PhoneNo;
        @SerializedName("UserImage")
        @Expose
        private String UserImage;
        @SerializedName("CompanyName")
        @Expose
        private String CompanyName;
        @SerializedName("Address")
        @Expose
        private String Address;
        @SerializedName("State")
        @Expose
        private String State;
        @SerializedName("City")
        @Expose
        private String City;
        @SerializedName("Pin_Code")
        @Expose
        private String Pin_Code;
        @SerializedName("DateOfBirth")
        @Expose
        private String DateOfBirth;
        @SerializedName("Anneversarydate")
        @Expose
        private String Anneversarydate;
        @SerializedName("Country")
        @Expose
        private String Country;
        /**
         * Read from the key UTypeName, while the registration request sends a part named
         * User_Type, so the two names do not line up.
         */
        @SerializedName("UTypeName")
        @Expose
        private String UTypeName;
        /**
         * Points arrive as a string, so any arithmetic needs parsing first, and a missing key
         * leaves this null.
         */
        @SerializedName("Reward_points")
        @Expose
        private String Reward_points;
        /**
         * User_Code appears only in this reply; neither registration nor editProfile sends a part
         * by that name.
         */
        @SerializedName("User_Code")
        @Expose
        private String User_Code;


        public String getReward_points() {
            return Reward_points;
        }

        public void setReward_points(String reward_points) {
            Reward_points = reward_points;
        }


        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getUTypeName() {
            return UTypeName;
        }

        public void setUTypeName(String UTypeName) {
            this.UTypeName = UTypeName;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String user_Name) {
            User_Name = user_Name;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String fullName) {
            FullName = fullName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getDateOfBirth() {
            return DateOfBirth;
        }

        public void setDateOfBirth(String dateOfBirth) {
            DateOfBirth = dateOfBirth;
        }

        public String getCountry() {
            return Country;
        }

        public void setCountry(String country) {
            Country = country;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getPhoneNo() {
            return PhoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            PhoneNo = phoneNo;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getAnneversarydate() {
            return Anneversarydate;
        }

        public void setAnneversarydate(String anneversarydate) {
            Anneversarydate = anneversarydate;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUserImage() {
            return UserImage;
        }

        public void setUserImage(String userImage) {
            UserImage = userImage;
        }

        public String getUser_Code() {
            return User_Code;
        }

        public void setUser_Code(String user_Code) {
            User_Code = user_Code;
        }

        public String getPin_Code() {
            return Pin_Code;
        }

        public void setPin_Code(String pin_Code) {
            Pin_Code = pin_Code;
        }
    }
}

/*
 * Declares the Retrofit contract for the app's server: each method describes one HTTP request by
 * verb, relative path and argument encoding, and Retrofit generates the implementation at runtime.
 * Arguments go out as form-urlencoded @Field values, as multipart parts (named RequestBody values
 * or self-describing MultipartBody.Part values), or as @Query parameters. Each returned Call runs
 * at most once, by execute or enqueue. Most replies stay untyped Gson JsonObjects that callers
 * read by key; only login maps its reply onto a model class.
 */
package com.orange.qutoneceramic.Api;

import com.google.gson.JsonObject;
import com.orange.qutoneceramic.Model.LoginModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    @Multipart
    @POST("/api/upload/Post")
    Call<JsonObject> postupload(@Part MultipartBody.Part fileToUpload);

    /**
     * Each list element becomes its own part, in list order. Pass at least one part, because
     * OkHttp refuses to build a multipart body with none.
     */
    @Multipart
    @POST("/api/RewardMaster/multipartSave")
    Call<JsonObject> multipartSave(@Part List<MultipartBody.Part> fileToUpload);

    /**
     * The path has no leading slash and carries a fixed query string, so it resolves against the
     * base URL's path and sends the same two parameters on every call.
     */
    @GET("ServerConnection?strCode=Qutone&strType=w")
    Call<JsonObject> getBaseURL();

    @FormUrlEncoded
    @POST("/api/Userlogin/getuserdetails")
    Call<LoginModel> login(@Field("User_Name") String User_Name,
                        @Field("password") String password,
                           @Field("Fcm_Key") String Fcm_Key,
                           @Field("Device_Type") String Device_Type);


    @Multipart
    @POST("/api/UserMaster/Adduser")
    Call<JsonObject> registration(@Part("base64") okhttp3.RequestBody base64,
                                  @Part("UserImage") okhttp3.RequestBody UserImage,
                                  @Part("FirstName") okhttp3.RequestBody FirstName,
                                  @Part("LastName") okhttp3.RequestBody LastName,
                                  @Part("User_Name") okhttp3.RequestBody User_Name,
                                  @Part("password") okhttp3.RequestBody password,
                                  @Part("CompanyName") okhttp3.RequestBody CompanyName,
                                  @Part("DateOfBirth") okhttp3.RequestBody DateOfBirth,
                                  @Part("Anneversarydate") okhttp3.RequestBody Anneversarydate,
                                  @Part("PhoneNo") okhttp3.RequestBody PhoneNo,
                                  @Part("Address") okhttp3.RequestBody Address,
                                  @Part("City") okhttp3.RequestBody City,
                                  @Part("State") okhttp3.RequestBody State,
                                  @Part("Country") okhttp3.RequestBody Country,
                                  @Part("User_Type") okhttp3.RequestBody User_Type,
                                  @Part("Pin_Code") okhttp3.RequestBody Pin_Code,
                                  @Part("email") okhttp3.RequestBody email);


    /**
     * Uses PUT and, unlike registration, adds a uid part and leaves out the password, company,
     * phone, date, country and user-type parts. Part names are case-sensitive.
     */
    @Multipart
    @PUT("/api/UserMaster/Edituser")
    Call<JsonObject> editProfile(@Part("User_Name") okhttp3.RequestBody User_Name,
                                  @Part("FirstName") okhttp3.RequestBody FirstName,
                                 @Part("LastName") okhttp3.RequestBody LastName,
                                 @Part("email") okhttp3.RequestBody email,
                                 @Part("Address") okhttp3.RequestBody Address,
                                  @Part("City") okhttp3.RequestBody City,
                                  @Part("State") okhttp3.RequestBody State,
                                  @Part("Pin_Code") okhttp3.RequestBody Pin_Code,
                                 @Part("UserImage") okhttp3.RequestBody UserImage,
                                 @Part("uid") okhttp3.RequestBody uid,
                                 @Part("base64") okhttp3.RequestBody base64);

    /**
     * This path has no leading slash, unlike the others, so Retrofit resolves it relative to the
     * base URL's path instead of from the host root. The two forms differ whenever the base URL
     * has a path segment.
     */
    @FormUrlEncoded
    @POST("api/UserMaster/VerifyOTP")
    Call<JsonObject> otpVerify(@Field("uid") String uid, @Field("otp") String otp);

    @FormUrlEncoded
    @PUT("/api/UserMaster/ChangeUserPassword")
    Call<JsonObject> changePassword(@Field("uid") String uid, @Field("password") String password);

    @GET("/api/UserMaster/searchArchitech")
    Call<JsonObject> searchArchitech(@Query("MobileNo") String MobileNo);

    @GET("/api/UserMaster/userpoints")
    Call<JsonObject> userpoints(@Query("User_id") String User_id);

    @GET("/api/ProductMaster/productlist")
    Call<JsonObject> getProductList(@Query("User_id") String User_id);

    @GET("/api/RewardMaster/Getrewardlist")
    Call<JsonObject> getRewardList();

    @GET("/api/RewardMaster/GetNewRewardlist")
    Call<JsonObject> GetNewRewardlist();

    @GET("/api/TxnReward/GetRewardClaimlist")
    Call<JsonObject> getredeemHistory(@Query("User_id") String User_id);

    @GET("/api/Invoice/GetInvoicelist")
    Call<JsonObject> GetInvoicelist(@Query("User_id") String User_id);

    @GET("/api/BroucherMaster/brouchermasterlist")
    Call<JsonObject> getCatalogueList();

    /**
     * Quantity and points are sent as strings, so any numeric formatting or checking must happen
     * before the call.
     */
    @FormUrlEncoded
    @POST("/api/TxnReward/Add_Reward")
    Call<JsonObject> redeemNow(@Field("Archtct") String Archtct,
                               @Field("Voucher_Id") String Voucher_Id,
                               @Field("QTY") String QTY,
                               @Field("DESCRIPTION") String DESCRIPTION,
                               @Field("Redeempoints") String Redeempoints);

    /**
     * Both dates pass through as raw strings, since Retrofit applies no date format; the caller
     * must supply them in the form the endpoint expects.
     */
    @GET("/api/Invoice/Invoicedetails")
    Call<JsonObject> Invoicedetails(@Query("User_id") String User_id,
                                    @Query("fromdate") String fromDate,
                                    @Query("todate") String todate);

    @GET("/api/Invoice/InvoicedetailsArchitect")
    Call<JsonObject> InvoicedetailsArchitect(@Query("User_id") String User_id,
                                    @Query("fromdate") String fromDate,
                                    @Query("todate") String todate);

    /**
     * Every invoice value, including the Base64 part, goes as a named text part. There is no file
     * part here, unlike uploadInvoicefile.
     */
    @Multipart
    @POST("/api/Invoice/saveinvoice")
    Call<JsonObject> uploadInvoice(@Part("Dealer") RequestBody Dealer,
                                   @Part("Architect") RequestBody Architect,
                                   @Part("Base64") RequestBody Base64,
                                   @Part("invoiceNo") RequestBody invoiceNo,
                                   @Part("invoicedate") RequestBody invoicedate,
                                   @Part("InvioceTotal") RequestBody InvioceTotal,
                                   @Part("gst") RequestBody gst,
                                   @Part("pid") RequestBody pid,
                                   @Part("qty") RequestBody qty,
                                   @Part("pamount") RequestBody pamount,
                                   @Part("psize") RequestBody psize,
                                   @Part("InvoiceImageName") RequestBody InvoiceImageName);

    /**
     * Mixes one unnamed file part with named RequestBody parts, written in parameter order, so the
     * file is the third part of the body. It also adds an Invdesc part that uploadInvoice lacks.
     */
    @Multipart
    @POST("/api/Invoice/saveinvoicefile")
    Call<JsonObject> uploadInvoicefile(@Part("Dealer") RequestBody Dealer,
                                   @Part("Architect") RequestBody Architect,
                                   @Part MultipartBody.Part file,
                                   @Part("Base64") RequestBody Base64,
                                   @Part("invoiceNo") RequestBody invoiceNo,
                                   @Part("invoicedate") RequestBody invoicedate,
                                   @Part("InvioceTotal") RequestBody InvioceTotal,
                                   @Part("gst") RequestBody gst,
                                   @Part("pid") RequestBody pid,
                                   @Part("qty") RequestBody qty,
                                   @Part("pamount") RequestBody pamount,
                                   @Part("psize") RequestBody psize,
                                   @Part("Invdesc") RequestBody Invdesc,
                                   @Part("InvoiceImageName") RequestBody InvoiceImageName
                                   );

    /**
     * In a multipart request, a String part is turned into a body by the Retrofit instance's
     * registered request converter, so its exact encoding depends on that converter.
     */
    @Multipart
    @POST("/api/Invoice/AddProduct")
    Call<JsonObject> submitUploadInvoice(@Part("invs") String invs);

    @GET("/api/ProductMaster/productdetailsbyId")
    Call<JsonObject> getProductSize(@Query("User_id") String User_id,
                                    @Query("Pid") String Pid);

}

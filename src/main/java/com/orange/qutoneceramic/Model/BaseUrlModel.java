package com.orange.qutoneceramic.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Licence server reply, filled by Gson from a JSON object with the keys "status", "msg" and "data".
 */
public class BaseUrlModel {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("WebService_Link")
        @Expose
        private String WebService_Link;

        public String getWebService_Link() {
            return WebService_Link;
        }
    }
}

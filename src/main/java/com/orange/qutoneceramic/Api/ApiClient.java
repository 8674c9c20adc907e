/*
 * Keeps one Retrofit instance with a Gson converter, rebuilding it when SplashActivity.BASE_URL
 * differs from the URL it was built with.
 */
package com.orange.qutoneceramic.Api;

import com.orange.qutoneceramic.Activity.SplashActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;
    /**
     * The base URL the cached instance was built from, compared on each call.
     */
    private static String retrofitBaseUrl;

    // Rebuilt whenever SplashActivity.BASE_URL has changed since the last call
    public static Retrofit getClient() {
        if (retrofit == null || !SplashActivity.BASE_URL.equals(retrofitBaseUrl)) {
            // Retrofit.Builder.baseUrl throws if the URL is invalid or its path doesn't end in
            // '/'.
            retrofit = new Retrofit.Builder()
                    .baseUrl(SplashActivity.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBaseUrl = SplashActivity.BASE_URL;
        }
        return retrofit;
    }
}

/*
 * Holds one OkHttp client with 20-second connect and read timeouts and full body logging, plus a
 * Retrofit instance built on it. initRetrofit must be called before getApi, or retrofit is still
 * null.
 */
package com.ixvevan.client.business.cloud.purchase;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class RetrofitClient {
    private OkHttpClient okHttpClient;
    /**
     * Initialized before the constructor body runs, so initClient can add it. Setting the level
     * after build still applies because the client holds this same interceptor object.
     */
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new RetrofitLogger(this));
    private Retrofit retrofit;

    private static RetrofitClient instance;

    private RetrofitClient() {
        initClient();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    private void initClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    public void initRetrofit(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public PurchaseApi getApi() {
        // Each call creates a new PurchaseApi proxy.
        return retrofit.create(PurchaseApi.class);
    }


}

/*
 * Builds one shared OkHttpClient and Retrofit for the app and hands out CareApi implementations
 * from them. The first getInstance call runs init, which sets 20-second connect and read timeouts
 * and attaches an HTTP logging interceptor whose level depends on whether the app is debuggable.
 * Init then points Retrofit at the configured base web URL and adds the project's Gson converter.
 * Because init reads BaseApplication and UrlConfig, the application instance has to be available
 * when getInstance is first called.
 */
package com.torrelia.care.network.manager;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.ixvevan.client.internal.HmLog;
import com.hm.base.BaseApplication;
import com.torrelia.framwork.manager.UrlConfig;

import app.network.CareApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import com.torrelia.care.network.converter.GsonConverterFactory;

/**
 * 创建retrofit实例
 */
public class RetrofitManager {

    private static RetrofitManager instance;
    private OkHttpClient client;
    private Retrofit retrofit;
    /**
     * Field initializers run before the constructor body, so this interceptor already exists when
     * init adds it to the client.
     */
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    HmLog.i("RetrofitLog", "retrofitBack = " + message);
                }
            });

    public static RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    private RetrofitManager() {
        init();
    }

    /**
     * 初始化 OkHttpClient 和 Retrofit
     */
    private void init() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();

        // Setting the level after build still takes effect, because the client holds this same
        // interceptor object; BODY logs full request and response bodies, and NONE logs nothing.
        loggingInterceptor.setLevel((BaseApplication.getInstance().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlConfig.Companion.getInstance(BaseApplication.getInstance()).getBaseWebUrl())
                .client(client)
                // Answers come on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
    }

    public CareApi getApi() {
        // Each call makes a new CareApi proxy, but every proxy shares the same Retrofit, client
        // and timeouts.
        return retrofit.create(CareApi.class);
    }
}

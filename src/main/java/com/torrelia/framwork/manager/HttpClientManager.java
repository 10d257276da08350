/*
 * Supplies Retrofit instances that share a single OkHttpClient, configured with 20-second connect
 * and read timeouts and a body-level logging interceptor. getRetrofit lazily builds one instance
 * against the ad URL read at class load. switchRetrofit replaces that stored instance with one for
 * the chosen base URL, so every later getRetrofit call returns whichever instance was built last.
 */
package com.torrelia.framwork.manager;

import com.hm.base.BaseApplication;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClientManager {
    /**
     * Static initializers run in textual order, so this is set before the eager instance below is
     * created. It is read only once, at class load.
     */
    static final String defaultUrl = UrlConfig.Companion.getInstance(BaseApplication.getInstance()).getAdUrl();
    public static final String KEY_BASE_URL = "BaseUrl";
    public static final String KEY_BASE_WEB_URL = "BaseWebUrl";
    public static final String KEY_AD_VERTICE = "AdVertice";
    /**
     * Created eagerly, so the null check in getInstance never fires in practice.
     */
    private static HttpClientManager instance = new HttpClientManager();
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            String retrofitBack = "retrofitBack = ";
            StringBuilder builder = new StringBuilder();
            builder.append(retrofitBack);
            builder.append(message);

        }
    });

    private String currentUrl;

    private HttpClientManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
        // The level is set after build(). This still takes effect because the client holds this
        // same interceptor object.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    public static HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    /**
     * Built only when none exists yet. After a switchRetrofit call, this returns the switched
     * instance rather than one for defaultUrl.
     */
    public Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(defaultUrl)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    /**
     * An unrecognized type leaves currentUrl at its previous value. If no type was ever matched,
     * that value is still null, which Retrofit's baseUrl rejects.
     */
    public Retrofit switchRetrofit(String type) {
        if (KEY_AD_VERTICE.equals(type)) {
            currentUrl = UrlConfig.Companion.getInstance(BaseApplication.getInstance()).getAdUrl();
        } else if (KEY_BASE_WEB_URL.equals(type)) {
            currentUrl = UrlConfig.Companion.getInstance(BaseApplication.getInstance()).getBaseWebUrl();
        } else if (KEY_BASE_URL.equals(type)) {
            currentUrl = UrlConfig.Companion.getInstance(BaseApplication.getInstance()).getBaseUrl();
        }

        retrofit = new Retrofit.Builder()
                .baseUrl(currentUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }
}

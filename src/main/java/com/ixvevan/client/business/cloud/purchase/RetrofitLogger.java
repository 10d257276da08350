/*
 * Routes each line from OkHttp's logging interceptor, such as request lines, headers and bodies,
 * to HmLog at info level with a fixed tag and prefix.
 */
package com.ixvevan.client.business.cloud.purchase;

import androidx.annotation.NonNull;

import com.ixvevan.client.internal.HmLog;

import okhttp3.logging.HttpLoggingInterceptor;

class RetrofitLogger implements HttpLoggingInterceptor.Logger {
    final RetrofitClient owner;

    RetrofitLogger(@NonNull RetrofitClient owner) {
        this.owner = owner;
    }

    @Override
    public void log(@NonNull String message) {
        HmLog.i("RetrofitLog", "retrofitBack = " + message);
    }
}

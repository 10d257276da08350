/*
 * Decides, for each failed send from executeWithRetry, whether to resubscribe after a 2000 ms
 * pause or end with a retry_fail error; the count lives in RetryOnError so it persists across
 * failures.
 */
package com.torrelia.framwork.AHCCommand;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.base.RequestManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Function;

class RetryDelay implements Function<Throwable, ObservableSource<?>> {

    final RetryOnError retryOnError;

    RetryDelay(RetryOnError retryOnError) {
        this.retryOnError = retryOnError;
    }

    @Override
    public ObservableSource<?> apply(Throwable error) throws Exception {
        if (!retryOnError.ahcCommand.linkReady) {
            return Observable.error(new Throwable("retry_fail"));
        }
        HmLog.e(retryOnError.ahcCommand.tag, "link not ready retry:" + retryOnError.retryCount);
        retryOnError.retryCount++;
        // Example: the first failure makes the count 1 and retries, the tenth makes it 10 and
        // still retries, and the eleventh makes it 11 and fails.
        if (retryOnError.retryCount <= 10) {
            // The failed attempt's id is cancelled before the pause and resend.
            RequestManager.getInstance().cancelRequest2(retryOnError.ahcCommand.requestId);
            return Observable.timer(2000L, TimeUnit.MILLISECONDS);
        }
        return Observable.error(new Throwable("retry_fail"));
    }
}

/*
 * Retry handler for retryWhen: each error is mapped through a RetryDelay that shares this object's
 * retryCount and command, and executeWithRetry makes a new one per call, so counting restarts at
 * zero.
 */
package com.torrelia.framwork.AHCCommand;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Function;

class RetryOnError implements Function<Observable<Throwable>, ObservableSource<?>> {

    int retryCount;
    final AhcCommand ahcCommand;

    RetryOnError(AhcCommand ahcCommand) {
        this.ahcCommand = ahcCommand;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errorStream) throws Exception {
        return errorStream.flatMap(new RetryDelay(this));
    }
}

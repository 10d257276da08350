/*
 * Base for commands sent through RequestManager: a subclass supplies the command name and
 * parameters, and execute or executeWithRetry sends them, records the returned request id and
 * turns the reply into success or failure. Neither path sends when NetUtil reports network type
 * -1. Otherwise both run the send and handle its outcome on the Android main thread. A reply or a
 * timeout fills the shared error and result fields, and completion reads error to choose onSuccess
 * or onFailure, then tells the caller's callback. executeWithRetry also resends through
 * RetryOnError and RetryDelay while linkReady holds and the request id comes back as the error
 * value.
 */
package com.torrelia.framwork.AHCCommand;

import android.content.Context;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.utiles.NetUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import listeners.CommandCallback;

public abstract class AhcCommand {

    protected Map params = new ConcurrentHashMap();
    /**
     * Starts as HM_ERR, so a command counts as failed until a reply or timeout sets it; a reply
     * with no errCode entry sets it to null, which isResultOk also treats as failure.
     */
    protected HmError error = HmError.HM_ERR;
    /**
     * Id returned by RequestManager.execute; equals HM_ERR's int value when the send could not
     * start, and cancel and RetryDelay use it to cancel the request.
     */
    protected int requestId;
    protected Context context;
    protected Map result = new ConcurrentHashMap();
    protected String tag;
    /**
     * Request timeout in milliseconds handed to RequestManager; 60000 unless the two-argument
     * constructor sets it.
     */
    private int timeout = 60000;
    private final int defaultTimeout = 60000;
    /**
     * RetryDelay uses the literals 2000 and 10 rather than these fields, so retry timing follows
     * those literals.
     */
    private final int retryInterval = 2000;
    private final int maxRetries = 10;
    /**
     * Read by RetryDelay: executeWithRetry sets it true and cancel clears it, and once it is
     * cleared the next retry decision ends the stream with retry_fail.
     */
    boolean linkReady;
    private final String retryFailMessage = "retry_fail";

    protected AhcCommand(Context context) {
        init(context);
    }

    protected AhcCommand(Context context, int timeout) {
        this.timeout = timeout;
        init( context);
    }

    public abstract Map getParams();

    public abstract String getCommand();

    public abstract void onSuccess();

    public abstract void onFailure();

    public void cancel() {
        linkReady = false;
        // Cancels the most recently recorded id, which after a resend is the newest attempt.
        RequestManager.getInstance().cancelRequest2(requestId);
    }

    void init(Context context) {
        // The simple class name serves as the log tag for request errors.
        tag = getClass().getSimpleName();
        this.context = context;
        if (params == null) {
            params = new ConcurrentHashMap<>();
        }
    }

    protected boolean isRequestError() {
        // RequestManager signals a send that never started by returning HM_ERR's int value as the
        // id.
        return requestId == HmError.HM_ERR.intValue();
    }

    protected boolean isResultOk() {
        return error == HmError.HM_OK;
    }

    public void execute(CommandCallback callback) {
        // Type -1 means no usable network; the callback gets HM_ERR, and nothing is sent or
        // recorded.
        if (NetUtil.getNetworkType(context) == -1) {
            if (callback != null) {
                callback.onError(HmError.HM_ERR);
            }
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                // With subscribeOn on the main thread, this send runs there; the listener
                // completes the stream on either timeout or reply, so both reach onComplete and
                // error decides the outcome.
                requestId = RequestManager.getInstance().execute(getCommand(), getParams(), timeout, new ResultCallback() {
                    @Override
                    public void onTimeout() {
                        error = HmError.HM_ERR_TIME_OUT;
                        emitter.onComplete();
                    }

                    @Override
                    public void onResult(Map result) {
                        AhcCommand.this.result = result;
                        // The reply map must hold an HmError under errCode; a value of another
                        // type throws ClassCastException inside this listener.
                        error = (HmError) result.get("errCode");
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onComplete() {
                if (isResultOk()) {
                    onSuccess();
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {
                    onFailure();
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors on this path are only logged; the callback is not told.
                throwable.printStackTrace();
                HmLog.e(tag, "request onError:" + throwable.toString());
            }

            @Override
            public void onNext(Object object) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    public void executeWithRetry(CommandCallback callback) {
        if (NetUtil.getNetworkType(context) == -1) {
            if (callback != null) {
                callback.onError(HmError.HM_ERR);
            }
            return;
        }
        // Only cancel clears it again; RetryDelay resends only while it stays true.
        linkReady = true;
        //重试设备linkReady
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                requestId = RequestManager.getInstance().execute(getCommand(), getParams(), timeout, new ResultCallback() {
                    @Override
                    public void onTimeout() {
                        error = HmError.HM_ERR_TIME_OUT;
                        emitter.onComplete();
                    }

                    @Override
                    public void onResult(Map result) {
                        AhcCommand.this.result = result;
                        error = (HmError) result.get("errCode");
                        emitter.onComplete();
                    }
                });
                // An error-valued id raises an error so retryWhen can resubscribe, which reruns
                // this whole method and sends a fresh request.
                if (isRequestError()) {
                    emitter.onError(new Throwable());
                }
            }
        }).retryWhen(new RetryOnError(this)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onComplete() {
                if (isResultOk()) {
                    onSuccess();
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {
                    onFailure();
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Reached when RetryDelay gives up, either after cancel or when the eleventh
                // failure pushes retryCount to 11, past the limit of 10.
                HmLog.e(tag, "request error:" + throwable.toString());
                if (callback != null) {
                    callback.onError(HmError.HM_ERR);
                }
            }

            @Override
            public void onNext(Object object) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });

    }
}

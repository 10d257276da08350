package com.torrelia.care.zxing.decode;

import com.google.zxing.Result;

/**
 * The outcome of decoding a picked picture; called on the decoder's thread.
 */
public interface ImageDecodeCallback {

    void onDecodeSuccess(Result result);

    void onDecodeFailed();
}

/*
 * Completes the timeline's axis icon request: a result matching the view's pending request id,
 * with no error and a callback set, clears the loading flag and tells the callback.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;

/**
 * Reports to the timeline when its axis icon has been fetched.
 */
class CommonRequestListenerImpl implements NativeInternal.CommonRequestListener {
    final TimeLineView view;

    CommonRequestListenerImpl(TimeLineView view) {
        this.view = view;
    }

    @Override
    public void onCommonRequestResult(int requestId, HmError error) {
        if (requestId == view.iconRequestId && error == HmError.HM_OK && view.callback != null) {
            view.iconLoading = false;
            view.callback.onTimeLineIconLoaded();
        }
    }
}

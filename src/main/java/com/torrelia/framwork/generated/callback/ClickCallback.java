package com.torrelia.framwork.generated.callback;

/**
 * Click listener of the framework bindings: passes the click on to the binding with the source id
 * it was built with. Bindings implement either onClick or _internalCallbackOnClick.
 */
public final class ClickCallback implements android.view.View.OnClickListener {
    final ClickListener mListener;
    final int mSourceId;

    public ClickCallback(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickListener {
        default void onClick(int sourceId, android.view.View callbackArg_0) {
            _internalCallbackOnClick(sourceId, callbackArg_0);
        }

        default void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        }
    }
}

/*
 * Delivers messages on the main thread to one replaceable listener. clearListener detaches the
 * listener and drops every pending message and callback queued on this handler, so nothing reaches
 * a listener that has been torn down.
 */
package com.torrelia.framwork.base

import android.os.Handler
import android.os.Looper
import android.os.Message

class MessageHandler : Handler(Looper.getMainLooper()) {
    private var listener: MessageListener? = null

    fun clearListener() {
        listener = null
        this.removeCallbacksAndMessages(null)
    }

    fun setListener(listener: MessageListener) {
        this.listener = listener
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        listener?.apply {
            handleMsg(msg)
        }
    }

    interface MessageListener {
        fun handleMsg(msg: Message)
    }
}

/*
 * Shows a MessageDialog on the given activity with a shared title and colours, forwarding confirm
 * and cancel to an optional callback.
 */
package com.torrelia.framwork.utiles

import android.app.Activity
import com.torrelia.framwork.R
import listeners.DialogCallback2

object AlertDialogHelper {
    fun showAlert(activity:Activity,callback:DialogCallback2?){
        val wk: MessageDialog
        wk= MessageDialog(activity)
        var builder=wk.show(object : DialogCallback2{
            override fun onConfirm() {
                callback?.onConfirm()
                // Only confirm dismisses the dialog here; cancel just forwards.
                wk.dismiss()
            }

            override fun onCancel() {
                callback?.onCancel()
            }


        })
        builder.setTitle(activity.getString(R.string.alert_title)).setTitleTextColor(
            R.color.color_030303).setTitleColor(R.color.color_333333)
    }
}

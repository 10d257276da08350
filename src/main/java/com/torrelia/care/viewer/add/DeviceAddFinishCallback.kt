/*
 * Finishes device adding after an order submission, using a CommonDialog instead of a
 * continuation.
 */
package com.torrelia.care.viewer.add

import callback.SuborderCallback
import com.torrelia.framwork.bean.SuborderRespData
import com.torrelia.framwork.utiles.CommonDialog

class DeviceAddFinishCallback(
    private val dialog: CommonDialog,
    private val activity: AddedDeviceConfigActivity
) : SuborderCallback<SuborderRespData> {
    /**
     * On success every dialog is closed, then notGotoMain picks the bluetooth add list page over
     * the main screen.
     */
    override fun onSuccess(updatedPackageData: SuborderRespData?) {
        dialog.dismissAll()
        if (activity.notGotoMain) {
            activity.gotoBluetoothAddListPage()
        } else {
            activity.toMainActivity()
        }
    }

    override fun onError(errorCode: Int) {
        // 2205: the package has already been purchased
        if (errorCode == 2205) {
            // This branch leaves the dialogs open and reports no error code.
            activity.haveAlreadyPurchased()
        } else {
            activity.cloudServicePayError(errorCode)
            activity.setOpenCloudNotSelect()
            dialog.dismissAll()
        }
    }
}

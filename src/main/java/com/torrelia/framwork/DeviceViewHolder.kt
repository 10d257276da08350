package com.torrelia.framwork

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The views of one camera row of the device list. The data-plan subscriber reaches the SIM views
 * under its own names: the traffic panel, the recharge button, the state text and the usage text.
 */
class DeviceViewHolder {
    var deviceStateTv: TextView? = null
    var deviceNameTv: TextView? = null
    var deviceStatusImg: ImageView? = null
    var shareDeviceImg: ImageButton? = null
    var deviceScreenshot: ImageView? = null
    var redIcon: TextView? = null
    var modeLayout: View? = null
    var modeSetImg: ImageView? = null
    var alarmMessageLayout: View? = null
    var cloudVideoLayout: View? = null
    var historyVideoLayout: View? = null
    var settingLayout: View? = null
    var deviceStateLl: LinearLayout? = null
    var cloudServiceIv: ImageView? = null
    var statusSensorIv: ImageView? = null
    var shareBySomeoneTv: TextView? = null
    var trafficAndSignals: View? = null
    var netIcon: ImageView? = null
    var networkType: TextView? = null
    var trafficTv: TextView? = null
    var dividerTv: TextView? = null
    var modeTv: TextView? = null
    var noSimTv: TextView? = null
    var toRechargeBtn: View? = null
    var batteryMain: View? = null
    var batteryIv: ImageView? = null
    var batteryLevel: TextView? = null
    var sleepModeIv: ImageView? = null

    fun simPanel(): View? = trafficAndSignals

    fun flowLayer(): View? = toRechargeBtn

    fun tipText(): TextView? = deviceStateTv

    fun flowText(): TextView? = trafficTv
}

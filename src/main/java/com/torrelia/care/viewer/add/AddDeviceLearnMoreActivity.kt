/*
 * Shows a details screen under a custom title bar; its text is a string template filled with the
 * account passed in the "userID" extra.
 */
package com.torrelia.care.viewer.add

import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.main.BaseActivity

/**
 * 添加设备进更多授权信息界面
 */
open class AddDeviceLearnMoreActivity : BaseActivity() {
    private var account: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_device_learn_more_activity)
        customTitleBar(
            R.layout.custom_title_bar_main,
            R.string.understanding_details,
            0, 0, 2
        )
        initData()
    }

    private fun initData() {
        account = intent.getStringExtra("userID")
        val template = resources.getString(R.string.account_prompt_guide1)
        // A missing extra leaves account null, which String.format writes into the text as null.
        val tip = String.format(template, account)
        findViewById<TextView>(R.id.content_text)!!.text = tip
    }
}

package com.torrelia.care.viewer.webview

import android.widget.TextView
import com.torrelia.care.viewer.R
import com.torrelia.framwork.activity.BasicWebViewActivity

/**
 * The SIM data-plan page of a 4G camera (the "web_url" extra under the "title" extra), opened
 * after naming such a camera.
 */
class GPRSWebViewActivity : BasicWebViewActivity() {

    override fun getTitleView(): TextView? = findViewById(R.id.title)

    override fun getLayoutResId(): Int = R.layout.gprs_web_view
}

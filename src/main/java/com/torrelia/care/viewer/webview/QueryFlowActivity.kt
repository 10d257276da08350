/*
 * A full-screen web view screen built on BasicWebViewActivity, using the shared web view layout.
 * It gives its own title view and a close control.
 */
package com.torrelia.care.viewer.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.torrelia.care.viewer.R
import com.torrelia.framwork.activity.BasicWebViewActivity
import com.torrelia.framwork.push.PushSettings

class QueryFlowActivity : BasicWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so full-screen alerts are already off while the base class
        // sets up the screen.
        PushSettings.fullScreenAlert = false
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("WrongViewCast")
    override fun getTitleView(): TextView? {
        return findViewById<TextView>(R.id.title_content)
    }

    override fun initView() {
        super.initView()
        // This view closes the screen when tapped.
        findViewById<View>(R.id.zanwei)!!.setOnClickListener { finish() }
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_web_view_activity
    }
}

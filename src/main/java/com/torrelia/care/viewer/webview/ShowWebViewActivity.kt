package com.torrelia.care.viewer.webview

import android.view.View
import android.widget.TextView
import com.torrelia.care.viewer.R
import com.torrelia.framwork.activity.BasicWebViewActivity

/**
 * Shows the page of the "web_url" extra under the "title" extra (agreements, privacy, store).
 */
open class ShowWebViewActivity : BasicWebViewActivity() {

    override fun getTitleView(): TextView? {
        return findViewById<TextView>(R.id.title_content)
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.zanwei)?.setOnClickListener { finish() }
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_web_view_activity
    }
}

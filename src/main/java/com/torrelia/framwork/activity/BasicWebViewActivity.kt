package com.torrelia.framwork.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torrelia.framwork.R

/**
 * A screen that shows one web page: the "web_url" extra opened in the layout's WebView (id
 * webview), under the "title" extra. Subclasses give the layout and the title view.
 */
abstract class BasicWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initView()
    }

    abstract fun getLayoutResId(): Int

    open fun getTitleView(): TextView? = null

    @SuppressLint("SetJavaScriptEnabled")
    open fun initView() {
        getTitleView()?.text = intent.getStringExtra("title")
        val webView = findViewById<WebView>(R.id.webview)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links open in this WebView, not in a browser.
        webView.webViewClient = WebViewClient()
        val url = intent.getStringExtra("web_url")
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }
}

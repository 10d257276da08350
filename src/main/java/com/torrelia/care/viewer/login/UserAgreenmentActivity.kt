/*
 * Shows a web page whose address comes from the launching intent's "web_url" extra, copies the
 * page's title into the header and closes on the back icon; onCreate prepares the window and
 * layout before initView wires the views.
 */
package com.torrelia.care.viewer.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.torrelia.care.viewer.R
import com.torrelia.framwork.utiles.StatusBarUtils

class UserAgreenmentActivity : AppCompatActivity() {

    private lateinit var webview: WebView
    private fun initView() {
        webview = findViewById(R.id.webview)!!
        val backButton = findViewById<View>(R.id.back_iv)!!

        backButton.setOnClickListener {
            finish()
        }
        webview.getSettings().javaScriptEnabled = true
        // Every load goes to the network instead of the cache, while scripts and DOM storage stay
        // available to the page.
        webview.getSettings().cacheMode = WebSettings.LOAD_NO_CACHE
        webview.getSettings().domStorageEnabled = true;
        webview.setSaveEnabled(false);
        webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, s: String?) {
                super.onReceivedTitle(view, s)
                val title = findViewById<TextView>(R.id.title_text)!!
                title.text = s
            }
        }

        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webview.webViewClient = WebViewClient()
        val intent = intent
        val url = intent.getStringExtra("web_url")
        // A missing or empty extra leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url!!)
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, which is why initView is called last.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        StatusBarUtils.setStatusBarColor(this, R.color.added_title_layout)
        setContentView(R.layout.user_agreenment_activity)
        initView()
    }
}

/*
 * Shows a store web page inside a WebView and lets page script call back into the app. onAttach
 * stores the context and builds the store URL from the current language, onCreateView wires the
 * title bar, retry layout and WebView, and loadStoreUrl must then be called to load the page once.
 * Script callbacks arrive through distribute, which opens a product, opens a URL in another
 * screen, or answers script with whether certain apps are installed. Downloads either leave for a
 * browser or step the WebView back, and the loadSuccess flag decides whether a finished load shows
 * the page or the failure layout.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;

import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.webview.ProgressWebView;
import com.torrelia.framwork.base.BridgeChromeClient;
import com.torrelia.framwork.bean.prop.ProductDetailsEntity;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.utiles.ScreenUtils2;

import org.json.JSONObject;

import listeners.BridgeCallback;

import app.json.JsonUtils;
import app.shop.ShopAppLauncher;

public class StoreFragment extends Fragment implements View.OnClickListener, BridgeCallback {

    private final static String TAG = "i0";
    private View rootView;
    private ProgressWebView webView;
    private TextView titleView;
    private View backLayout;
    /**
     * Cleared by any load error and set again only on retry, so a page that finishes after an
     * error stays hidden.
     */
    private boolean loadSuccess = true;
    private LinearLayout loadFailLayout;
    private Context context;
    private String storeUrl;
    private BridgeChromeClient webChromeClient;
    /**
     * Guards loadStoreUrl so the store page is loaded at most once for this fragment instance.
     */
    private boolean urlLoaded;

    /**
     * Built lazily on the first product and reused for every later one.
     */
    private ShopAppLauncher productOpener;

    /**
     * Parses the JSON text into a product entity before starting the product flow.
     */
    private void showProduct(String paramString) {
        startProductFlow(JsonUtils.fromJson(paramString, ProductDetailsEntity.class));
    }

    private void buildStoreUrl() {
        // Uses the language current at attach time; a later language change is not reflected until
        // the fragment is attached again.
        storeUrl = String.format("https://webserver.example/ikan/store/?language=%1$s", HMUtil.getCurLanguage());
    }

    public void onClick(View paramView) {
        // Retry hides both the failure layout and the page; onPageFinished shows the page again
        // only if no error arrives in between.
        if (paramView.getId() == R.id.load_fail_layout) {
            loadSuccess = true;
            webView.loadUrl(storeUrl);
            loadFailLayout.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        rootView = paramLayoutInflater.inflate(R.layout.store_main, paramViewGroup, false);
        ((RelativeLayout) rootView.findViewById(R.id.title_layout))
                .setPadding(0, ScreenUtils2.getStatusBarHeight(context), 0, 0);
        loadFailLayout = (LinearLayout) rootView.findViewById(R.id.load_fail_layout);
        loadFailLayout.setOnClickListener(this);
        backLayout = rootView.findViewById(R.id.back_layout);
        backLayout.setVisibility(View.INVISIBLE);
        backLayout.setOnClickListener(this::onBackClick);
        rootView.findViewById(R.id.back_layout)
                .setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.option_tv)
                .setVisibility(View.GONE);
        rootView.findViewById(R.id.option_iv)
                .setVisibility(View.INVISIBLE);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.tabbar_find_tips));
        webView = (ProgressWebView) rootView.findViewById(R.id.webview);
        webView.getSettings()
                .setJavaScriptEnabled(true);
        webView.getSettings()
                .setBuiltInZoomControls(true);
        // With caching off, every load fetches the page from the network again.
        webView.getSettings()
                .setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webViewClient);
        webChromeClient = new BridgeChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        // The default download listener; startProductFlow later replaces it with one that also
        // shows the back button.
        webView.setDownloadListener(this::openDownloadUrl);
        return rootView;
    }

    /**
     * Restores the bridge chrome client, steps the WebView back one page, and hides the back
     * button again.
     */
    private void onBackClick(View paramView) {
        webView.setWebChromeClient(webChromeClient);
        webView.goBack();
        backLayout.setVisibility(View.INVISIBLE);
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // After an error the failure layout stays visible even though the page finished.
            if (loadSuccess) {
                webView.setVisibility(View.VISIBLE);
                loadFailLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Marks the load failed so the following onPageFinished leaves the page hidden.
            loadSuccess = false;
            loadFailLayout.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public void onReceivedSslError(WebView paramAnonymousWebView,
                                       final SslErrorHandler paramAnonymousSslErrorHandler, SslError paramAnonymousSslError) {
            // Asks the user about an invalid certificate; the handler is answered only when one of
            // the dialog buttons is tapped.
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
            localBuilder.setMessage("ssl cert invalid");
            localBuilder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramAnonymous2DialogInterface, int paramAnonymous2Int) {
                    paramAnonymousSslErrorHandler.cancel();
                }
            });
            localBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramAnonymous2DialogInterface, int paramAnonymous2Int) {
                    paramAnonymousSslErrorHandler.cancel();
                }
            });
            localBuilder.create()
                    .show();
        }

        public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView, String paramAnonymousString) {
            return super.shouldOverrideUrlLoading(paramAnonymousWebView, paramAnonymousString);
        }
    };

    private void openDownloadUrl(String paramString1, String paramString2, String paramString3, String paramString4,
                                 long paramLong) {
        // When the given app package is missing, the download URL opens in a browsable activity
        // instead; either way the WebView steps back off the download page.
        if (!AppUtils.isAppInstalled("com.taobao.taobao")) {
            Uri localUri = Uri.parse(paramString1);
            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
            localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(localIntent);
        }
        webView.setWebChromeClient(webChromeClient);
        webView.goBack();
    }

    private void openDownloadAndShowBack(String paramString1, String paramString2, String paramString3,
                                         String paramString4, long paramLong) {
        // Same steps as openDownloadUrl, but also shows the back button when the URL is sent
        // outside, which onBackClick hides again.
        if (!AppUtils.isAppInstalled("com.taobao.taobao")) {
            Uri localUri = Uri.parse(paramString1);
            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
            localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(localIntent);
            backLayout.setVisibility(View.VISIBLE);
        }
        webView.setWebChromeClient(webChromeClient);
        webView.goBack();
    }

    public void onLoadingProgress(int paramInt) {
        // For example 40 shows the bar at 40, while 100 hides it; the value is set in both cases.
        if (paramInt >= 100) {
            webView.progressbar.setVisibility(View.GONE);
        } else {
            webView.progressbar.setVisibility(View.VISIBLE);
        }
        webView.progressbar.setProgress(paramInt);
    }

    private void startProductFlow(ProductDetailsEntity paramprodInfo) {
        // The launcher keeps the activity, WebView and chrome client from its first use.
        if (productOpener == null) {
            productOpener = new ShopAppLauncher(getActivity(), webView, webChromeClient);
        }
        // From here on, downloads also reveal the back button.
        webView.setDownloadListener(
                (url, userAgent, contentDisposition, mimeType, contentLength) -> openDownloadAndShowBack(url, userAgent, contentDisposition, mimeType, contentLength));
        productOpener.launchProductDetail(getActivity(), paramprodInfo);
    }

    public void distribute(@NonNull String paramString1, @NonNull String paramString2,
                           @NonNull String paramString3) {
        // Dispatches on the action name sent by page script; paramString2 is passed back as the
        // first argument of the script success call, paramString3 carries the JSON payload, and
        // unknown actions do nothing.
        switch (paramString1) {
            case "sendProduct":
                showProduct(paramString3);
                break;
            case "skipToOhterPages":
                // Bad JSON or a missing url key throws and is only logged; an empty url opens
                // nothing.
                if (!TextUtils.isEmpty(paramString3)) {
                    try {
                        String url = new JSONObject(paramString3).getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            Intent i = new Intent(getContext(), CloudBuyActivity_.class);
                            // The target screen receives an empty device id together with the page
                            // URL.
                            i.putExtra("deviceId", "");
                            i.putExtra("web_url", url);
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        HmLog.e(TAG, (new StringBuilder())
                                .append("跳转失败 e = ")
                                .append(e.toString()).toString());
                    }
                }
                break;
            case "thirdPart":
                // partcode is 0 only when neither app package is installed, and 1 when at least
                // one is.
                int i = !AppUtils.isAppInstalled("com.taobao.taobao") && !AppUtils.isAppInstalled(
                        "com.tmall.wireless") ? 0 : 1;
                String str = String.valueOf(i);
                str = "{\"partcode\":\"" + str + "\"}";
                // For example, with paramString2 "abc" and one package installed, this gives
                // torrelia.success("abc", '{"partcode":"1"}'). quote turns the id into an escaped
                // script string.
                str = "torrelia.success(" + JSONObject.quote(paramString2) + ", '" + str + "');";
                HmLog.e("storedistribute", "url = " + str);
                webView.evaluateJavascript(str, null);
        }
    }

    /**
     * Runs before onCreateView, so context and storeUrl are ready when the view is built and the
     * page is loaded.
     */
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        context = paramActivity;
        buildStoreUrl();
    }

    public void onActivityCreated(@Nullable Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
    }

    public void onCreate(@Nullable Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    /**
     * Must be called after onCreateView, because it uses webView; any later call returns without
     * loading.
     */
    public void loadStoreUrl() {
        if (urlLoaded) return;
        urlLoaded = true;
        HmLog.i(TAG, "store url is " + storeUrl);
        webView.loadUrl(storeUrl);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        // Page end and start are paired with pause and resume, so tracking covers only the periods
        // while the fragment is resumed.
        EventTracker.onPageEnd("商城");
    }

    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("商城");
    }

    public void onStart() {
        super.onStart();
        HmLog.i(TAG, "onStart");
    }
}

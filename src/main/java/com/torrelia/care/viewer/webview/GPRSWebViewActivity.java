package com.torrelia.care.viewer.webview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudBuyHelper;
import com.torrelia.care.viewer.cloud.CloudPayHelper;
import com.torrelia.care.viewer.main.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import config.ServerUrls;

/**
 * 4G流量充值
 * The data plan and top-up pages of a SIM camera ("web_url" under "title"; "phone_number" is the
 * SIM card's number), run through CloudPayHelper like the other purchase pages. The page asks for
 * the card through getGprsDeviceJson and opens the data usage through toFlowDetails.
 */
public class GPRSWebViewActivity extends BaseActivity {

    private String phoneNumber;
    private WebView webView;
    private ProgressBar progressBar;
    private CloudPayHelper cloudBase;
    private ProgressDialog loadingDialog;

    /**
     * CloudPayHelper's messages to this page: 0 the load progress in arg1, 1 a plan bought. Unlike
     * the other purchase pages it shows no toasts.
     */
    public class GprsHandler extends Handler {

        GprsHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                progressBar.setVisibility(msg.arg1 >= 100 ? View.GONE : View.VISIBLE);
            } else if (msg.what == 1) {
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_ad_buy);
        customTitleBar(R.layout.custom_title_bar_main, 0, R.string.back_nav_item, 0, 2);
        titleText.setText(getIntent().getStringExtra("title"));
        phoneNumber = getIntent().getStringExtra("phone_number");
        webView = findViewById(R.id.buy_webView);
        progressBar = findViewById(R.id.webview_pb);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        cloudBase = CloudBuyHelper.createWithExtra(this, null);
        cloudBase.setCloudBase(this, "", new GprsHandler(), getIntent().getStringExtra("web_url"),
                CloudPayHelper.BUY_TYPE_CLOUD, webView, new CloudPayHelper.ProgressDialogCallback() {
                    @Override
                    public void onDismissProgressDialog() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onShowProgressDialog() {
                        if (!isFinishing()) {
                            loadingDialog.show();
                        }
                    }
                });
        cloudBase.initWebView();
    }

    /**
     * The card the page sells data for, as the page's device list: [{"phoneNo": "..."}].
     */
    public String getGprsDeviceJson() {
        JSONObject card = new JSONObject();
        try {
            card.put("phoneNo", phoneNumber);
        } catch (org.json.JSONException e) {
            return "[]";
        }
        return new JSONArray().put(card).toString();
    }

    /**
     * The page's "usage" link: the data usage of this card.
     */
    public void toFlowDetails(String flowInfo) {
        Intent intent = new Intent(this, QueryFlowActivity.class);
        intent.putExtra("web_url", String.format(ServerUrls.QUERY_LIST_URL, HMUtil.getCurLanguage()));
        intent.putExtra("title", getString(R.string.camera_data_inquire));
        intent.putExtra("phone_number", phoneNumber);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        cloudBase.destory();
        loadingDialog.dismiss();
        super.onDestroy();
    }
}

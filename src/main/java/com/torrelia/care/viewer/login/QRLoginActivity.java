/*
 * Confirms a QR-code login for the signed-in user. login posts the current user's id and token to
 * the URL passed in the "qr_login_url" extra. A progress dialog covers the request and is
 * dismissed on both response and failure. The screen closes with a success toast only when the
 * HTTP response is successful and its body is present with an empty error field.
 */
package com.torrelia.care.viewer.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.network.bean.QRLoginReq;
import com.torrelia.care.network.bean.QRLoginResp;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRLoginActivity extends BaseActivity {

    /**
     * Takes a View parameter, which matches the signature of a layout onClick handler.
     */
    public void login(View view) {
        progressDialogs();
        String qrUrl = getIntent().getStringExtra("qr_login_url");
        // Both credentials come from the HMViewer singleton's current user and are sent in
        // QRLoginReq.
        String appId = HMViewer.getInstance().getHmViewerUser().getUsrId();
        String appToken = HMViewer.getInstance().getHmViewerUser().getUsrToken();
        QRLoginReq qrLoginReq = new QRLoginReq(appId, appToken);
        RetrofitManager.getInstance()
                       .getApi()
                       .qrLogin(qrUrl, qrLoginReq)
                       .enqueue(new Callback<QRLoginResp>() {
                           @Override
                           public void onResponse(Call<QRLoginResp> call, Response<QRLoginResp> response) {
                               dismissDialog();
                               if (response.isSuccessful()) {
                                   QRLoginResp qrLoginResp = response.body();
                                   if (qrLoginResp != null) {
                                       // A non-empty error string ends handling with no toast and
                                       // leaves the screen open.
                                       if (!TextUtils.isEmpty(qrLoginResp.getError())) {
                                           return;
                                       }
                                       showToast(R.string.login_success_tips);
                                       finish();
                                   }
                               }
                           }

                           @Override
                           public void onFailure(Call<QRLoginResp> call, Throwable t) {
                               dismissDialog();
                           }
                       });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.qr_login_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.login_windows_label, R.string.back_nav_item,
            R.string.save_btn, 2);
    }
}

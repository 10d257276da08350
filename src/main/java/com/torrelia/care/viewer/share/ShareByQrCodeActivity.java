/*
 * Generates a share link for a device group, draws it as a QR code that is shown on screen and
 * saved as share.png, and can pass that saved file to a share action. refreshQRCode runs on create
 * and on the refresh button. It sends a bring-type request carrying the group id and its group
 * token, and for each returned link with rel self it appends a flag parameter, then draws and
 * saves the QR code. On every resume the group's user count is stored in mOdlSize; an EventBus
 * event of type 1013 logs the old and new counts and is tracked as a successful QR-code share.
 */
package com.torrelia.care.viewer.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvevan.client.bean.Group;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.network.bean.GenerateUrlReq;
import com.torrelia.care.network.bean.GenerateUrlResp;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import annotation.ActivityAnnotation;
import event.EventMessage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二维码分享
 */
@ActivityAnnotation
public class ShareByQrCodeActivity extends BaseActivity {

    private Button refresh_qrcode_btn;
    private ImageView qrcode_iv;
    /**
     * groupId and deviceId come from the launching intent; shareUrl holds the last generated link
     * with its flag appended.
     */
    private String groupId, deviceId, shareUrl;
    private RetrofitManager retrofitManager;
    /**
     * Number of users in groupId when the screen last resumed, logged against the current count
     * when a 1013 event arrives.
     */
    private int mOdlSize;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.share_qrcode_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.share_by_qrcode_tips, R.string.back_nav_item, 0,
                2);
        groupId = getIntent().getStringExtra("groupId");
        deviceId = getIntent().getStringExtra("deviceId");
        retrofitManager = RetrofitManager.getInstance();
        initView();
        // The first QR code is requested right away, so it loads without a button press.
        refreshQRCode();
    }

    private void initView() {
        qrcode_iv = findViewById(R.id.qrcode_iv);
        refresh_qrcode_btn = findViewById(R.id.refresh_qrcode_btn);
        refresh_qrcode_btn.setOnClickListener(this);
    }

    /**
     * 刷新二维码
     */
    private void refreshQRCode() {
        progressDialogs();
        GenerateUrlReq req = new GenerateUrlReq();
        GenerateUrlReq.BringBean bringBean = req.new BringBean();
        bringBean.setGid(groupId);
        // The group token for groupId is taken from DeviceManager and sent together with the group
        // id.
        bringBean.setGtoken(DeviceManager.getInstance().getGroupToken(groupId));
        req.setBring(bringBean);
        req.setCompany_id("YOUR_COMPANY_ID");
        req.setProduct_id("YOUR_PRODUCT_ID");
        req.setType("bring");
        req.setMode("term");
        // The language query parameter is the current app language. The Retrofit call is
        // asynchronous, and its callbacks update the views.
        retrofitManager.getApi()
                .generateUrl(String.format("temp/links?language=%1$s", HMUtil.getCurLanguage()), req)
                .enqueue(new Callback<GenerateUrlResp>() {
                    @Override
                    public void onFailure(Call<GenerateUrlResp> call, Throwable t) {
                        EventTracker.trackDeviceShare(ShareByQrCodeActivity.this,"失败","二维码生成失败","二维码");
                        showToast(R.string.qrcode_failure);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(Call<GenerateUrlResp> call, Response<GenerateUrlResp> response) {
                        // The dialog closes on every response, before any checks run.
                        dismissDialog();
                        if (response.isSuccessful()) {
                            GenerateUrlResp generateUrlResp = response.body();
                            if (generateUrlResp != null) {
                                // Only code 1000 is handled as success; any other code shows the
                                // server's desc with the code appended.
                                if (generateUrlResp.getCode() == 1000) {
                                    List<GenerateUrlResp.DataBean.BringBean> bringBeanList = generateUrlResp.getData().getBring();
                                    for (GenerateUrlResp.DataBean.BringBean item : bringBeanList) {
                                        String rel = item.getRel();
                                        // Only links whose rel is self are used. If several links
                                        // match, each one overwrites shareUrl and the image, so
                                        // the last one wins.
                                        if (rel.equals("self")) {
                                            shareUrl = item.getHref();
                                            // The flag becomes an extra parameter when the link
                                            // already has a query. For example, .../x?a=1 becomes
                                            // .../x?a=1&flag=20, while .../x becomes
                                            // .../x?flag=20.
                                            if (shareUrl.contains("?")) {
                                                shareUrl += "&flag=20";
                                            } else {
                                                shareUrl += "?flag=20";
                                            }
                                            HmLog.i(TAG, "onResponse: shareUrl:" + shareUrl);
                                            Bitmap qrCode = CommonUtils.createQRCodeBitmap(shareUrl);
                                            if (qrCode != null) {
                                                qrcode_iv.setImageBitmap(qrCode);
                                                // Saved under share.png so showShare can find it; a
                                                // null bitmap leaves the previous image and file in
                                                // place.
                                                CommonUtils.saveBitmap(ShareByQrCodeActivity.this,
                                                        "share.png", qrCode);
                                            }
                                        }
                                    }
                                } else {
                                    showToast(generateUrlResp.getDesc() + "ErrCode:" + generateUrlResp.getCode());
                                }
                            }
                        } else {
                            // A response outside the 2xx range shows the generic failure toast.
                            showToast(R.string.qrcode_failure);
                        }
                    }
                });
    }

    /**
     * 显示分享
     */
    private void showShare() {
        // Shares whichever share.png refreshQRCode saved last.
        FileUtils.shareImage(this, CommonUtils.getFilePath("share.png"));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.refresh_qrcode_btn:
                refreshQRCode();
                break;
            case R.id.option_layout:
                showShare();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("通过二维码邀请");
        EventTracker.onResume(this);
        // The count taken on each resume is the baseline for the next 1013 event.
        mOdlSize = getGroupList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("通过二维码邀请");
        EventTracker.onPause(this);
    }

    /**
     * Events are delivered on the main thread; only type 1013 is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(EventMessage event) {
        Log.e("ShareByQrCode1123", "type  " + event.getType() + "getData == " + event.getData());
        switch (event.getType()) {
            case 1013:
                int newList = getGroupList();
                Log.e("ShareByQrCode11", "二维码分享成功 oldList = "+mOdlSize+"  newList = "+newList);
                EventTracker.trackDeviceShare(this,"成功","","二维码");
                break;
            default:
                break;
        }
    }

    /**
     * 获取分享设备人数
     */
    private int getGroupList(){
        // Returns the user count of the first group in the signed-in user's group list whose id
        // equals groupId, or 0 when no group matches.
        List<Group> list = HMViewer.getInstance().getHmViewerUser().getGroupList();
        for (Group group : list){
            if(groupId.equals(group.getGroupId())){
                 return group.getUserList().size();
            }
        }
        return 0;
    }

}

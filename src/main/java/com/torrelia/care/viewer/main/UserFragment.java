/*
 * Shows the signed-in user's tab: the nickname and avatar, the app version and the local cache
 * size, and sends row taps to other screens. onCreateView looks up the views and makes this
 * fragment their shared click listener. onActivityCreated then loads the user and installs
 * HMViewer callbacks for the SMS count and the cache size before sending each request. Every
 * request id is stored so that a late reply to an older request is ignored. EventBus registration
 * in onAttach is paired with onDestroy, which also removes the SDK callbacks. Sign-out runs a
 * LogoutCommand, then clears local stores and opens the login screen.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.CacheCallback;
import com.ixvevan.client.callback.GetSMSNumCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.hm.base.BaseApplication;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.view.ActionSheetDialog;
import com.torrelia.care.view.RoundImageView;
import com.torrelia.care.viewer.AHCCommand.LogoutCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DeviceListViewAdapter;
import com.torrelia.care.viewer.add.ap.ApAddSelectWiFiActivity;
import com.torrelia.care.viewer.databinding.PhoneNumberDialogBinding;
import com.torrelia.care.viewer.login.BindPhoneNumberActivity;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;
import com.torrelia.care.viewer.login.ThirdPartyLoginManager;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.user.AboutActivity;
import com.torrelia.care.viewer.user.CareStoreActivity;
import com.torrelia.care.viewer.user.HelpActivity;
import com.torrelia.care.viewer.user.LocalAlbumActivity;
import com.torrelia.care.viewer.user.SMSBuyActivity_;
import com.torrelia.care.viewer.user.UserInfoActivity;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.care.viewer.webview.QueryFlowActivity;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;
import com.torrelia.framwork.view.RoundRectLayout;

import config.ServerUrls;
import app.device.DeviceConfigManager;
import event.EventMessage;
import listeners.CommandCallback;
import config.UserConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment implements View.OnClickListener, CacheCallback {
    public static String TAG = "j0";
    boolean isReady = false;
    private TextView nicknameText;
    private TextView versionText;
    private ImageView wxLineImage;
    private RelativeLayout topLayout;
    private RelativeLayout followWeixinLayout;
    private RelativeLayout smsBuyLayout;
    private RoundImageView profilePhoto;
    private RelativeLayout otherAdLayout;
    private View closeAd1Button;
    private RoundRectLayout otherAdLayout2;
    private View closeAdButton;
    private View lineView;
    private LinearLayout userStoreLayout;
    private RelativeLayout aboutLayout;
    private Button logoutButton;
    /**
     * Host activity stored in onAttach; logout() casts it back to Activity to unregister push and
     * finish it.
     */
    private Context context;
    private String userId;
    private TextView cacheSizeText;
    private RelativeLayout clearCacheLayout;
    /**
     * Last SMS count reported with HM_OK; it stays 0 until then and is handed to the SMS purchase
     * screen.
     */
    private int smsNum;
    /**
     * Ids of the latest SMS, cache-size and clear-cache requests. Each callback compares its
     * request id with the matching field, so if getCacheSize last returned 7, a reply carrying 6
     * is dropped.
     */
    private int smsNumRequestId;
    private int cacheSizeRequestId;
    private int clearCacheRequestId;
    private HMViewerUser viewerUser;
    private boolean isUserInfoRefreshed;
    /**
     * Display width in pixels, set at the end of onActivityCreated and used to size the bind-phone
     * dialog.
     */
    private int screenWidth;
    private LinearLayout localAlbumLayout;
    private LinearLayout userInfoLayout;
    private boolean isCacheRegistered;
    /**
     * Created in showBindPhoneDialog; the cancel and to_binding click cases dismiss it, so they
     * need that dialog to exist first.
     */
    private AlertDialog bindPhoneDialog;

    /**
     * 清理缓存
     */
    private void showClearCacheSheet() {
        // The first item calls clearLocalCache with 3 and the second with 0. Either way the
        // returned id replaces clearCacheRequestId, so onClearDiskCache reacts only to the newest
        // clear.
        new ActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(context.getResources().getString(R.string.clear_cache_before_three_days_ago_tips), ActionSheetDialog.SheetItemColor.Care,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                clearCacheRequestId = HMViewer.getInstance().getHmViewerDevice().clearLocalCache(3);
                            }
                        })
                .addSheetItem(context.getResources().getString(R.string.clear_all_cache_tips), ActionSheetDialog.SheetItemColor.Care,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                clearCacheRequestId = HMViewer.getInstance().getHmViewerDevice().clearLocalCache(0);
                            }
                        })
                .show();
    }

    /**
     * 注册缓存监听并请求缓存大小
     */
    private void registerCacheCallback() {
        // The callback is set before getCacheSize is sent, so the reply has a listener. This also
        // runs after a successful clear, which requests the size again and refreshes the label.
        HMViewer.getInstance().setCacheCallback(this);
        cacheSizeRequestId = HMViewer.getInstance().getHmViewerDevice().getCacheSize();
    }

    /**
     * 注册短信数量回调并请求短信数量
     */
    private void registerSmsNumCallback() {
        // Installed before getSMSNumber is sent. It only writes smsNum and touches no views, so
        // nothing is posted to the handler. A reply with an older id, or any error, keeps the
        // previous count.
        HMViewer.getInstance().setGetSMSNumCallback(new GetSMSNumCallback() {
            @Override
            public void onGetSmsNum(int requestId, int smsNum, HmError hmError) {
                HmLog.i(TAG, "onGetSmsNum requestId:" + requestId + ",getSMSNumReqId:" + smsNumRequestId + ",smsNum:" + smsNum
                        + ",hmError:" + hmError);
                if (smsNumRequestId != requestId) {
                    return;
                }
                if (hmError == HmError.HM_OK) {
                    UserFragment.this.smsNum = smsNum;
                }
            }
        });
        smsNumRequestId = viewerUser.getSMSNumber();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Read once and used twice: to pick the nickname fallback and to decide whether an avatar
        // is loaded.
        boolean isLoginByThird = PreferenceHelper.getInstance(context).getBoolean(
                "isLoginByThird", false);
        // The owner's stored vCard nickname wins. If it is empty, third-party logins use the saved
        // nickname and account logins use the display form of the saved account name.
        String nickname = "";
        UserConfig userConfig = UserConfigManager.getInstance(context).getUserConfig(userId);
        if (userConfig != null) {
            UserVCardInfo vCardInfo = userConfig.getOwnerVCardInfo();
            if (vCardInfo != null) {
                nickname = vCardInfo.getNickname();
            }
        }

        if (TextUtils.isEmpty(nickname)) {
            if (isLoginByThird) {
                nickname = PreferenceHelper.getInstance(context).getString("nickname", "");
            } else {
                nickname = ScreenUtils2.getDisplayName(PreferenceHelper.getInstance(context)
                        .getString("useraccount", ""));
            }
        }
        nicknameText.setText(nickname);
        // Only third-party logins with a non-empty saved icon URL load a remote avatar; in every
        // other case the layout's image stays.
        if (!isLoginByThird) {
            return;
        }
        String userImageUrl = PreferenceHelper.getInstance(context).getString("userIcon", "");
        if (TextUtils.isEmpty(userImageUrl)) {
            return;
        }
        // Glide.with(this) binds the load to this fragment's lifecycle rather than the activity's.
        Glide.with(this).load(userImageUrl).into(profilePhoto);
    }

    /**
     * 判断是否绑定手机号
     */
    private boolean hasBoundMobile() {
        // Uses the user id HMViewer reports now, not the cached userId field. A missing config,
        // missing account info or empty mobile all count as not bound.
        String phoneNumber = "";
        UserConfig userConfig = UserConfigManager.getInstance(getContext()).getUserConfig(HMViewer.getInstance().getHmViewerUser().getUsrId());
        if (userConfig != null) {
            AccountInfo accountInfo = userConfig.getOwnerAccountInfo();
            if (null != accountInfo) {
                phoneNumber = accountInfo.getMobile();
            }
        }
        return !TextUtils.isEmpty(phoneNumber);
    }

    private void logout() {
        // Runs after the logout command ends either way. Device configs, counters, the third-party
        // session, user configs and push are torn down first. Preferences are wiped only when
        // dev_environment is false, so a development setup keeps its stored values.
        PreferenceHelper.getInstance(getContext()).putBoolean("user_login_out", true);
        dismissDialog();
        DeviceConfigManager.getInstance().clearDeviceConfigs();
        DeviceConfigManager.getInstance().clearCounters();
        ThirdPartyLoginManager.getInstance().logout();
        UserConfigManager.getInstance(context).clear();

        PushHandler.getInstance(context).unregisterPush((Activity) context);
        if (!PreferenceHelper.getInstance(getContext()).getBoolean("dev_environment", false)) {
            PreferenceHelper.getInstance(context).clear();
        }
        // This static list on the adapter is emptied so it does not keep the signed-out account's
        // devices.
        DeviceListViewAdapter.deviceList.clear();

        // CLEAR_TOP together with REORDER_TO_FRONT brings the login screen up, and finishing the
        // host activity takes this screen off the back stack.
        Intent intent = new Intent();
        intent.setClass(context, LoginOrRegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Inflates the bind-phone layout and binds it with this fragment as view model. show() comes
     * before setContentView because AlertDialog builds its own content when shown. The width is
     * then set with integer math: a 1080 px screen gives 1080*3/4 = 810 px.
     */
    private void showBindPhoneDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bind_phone_number_dialog, null);
        bindPhoneDialog = new AlertDialog.Builder(getContext(), R.style.dialogNoBg).create();
        PhoneNumberDialogBinding mBinding = DataBindingUtil.bind(view);
        mBinding.setViewModel(this);
        bindPhoneDialog.show();
        Window window = bindPhoneDialog.getWindow();
        window.setContentView(mBinding.getRoot());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = screenWidth * 3/4;
        window.setAttributes(layoutParams);
    }

    /**
     * Sends both requests again, re-setting each callback first; the new ids replace the stored
     * ones, so replies to the earlier requests are ignored.
     */
    public void refreshCallbacks() {
        registerSmsNumCallback();
        registerCacheCallback();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the view fields are already set. userId must be read before
        // refreshUserInfo, which looks up the user config by it.
        viewerUser = HMViewer.getInstance().getHmViewerUser();
        userId = viewerUser.getUsrId();
        registerCacheCallback();
        registerSmsNumCallback();
        refreshUserInfo();
        // setOnClickListener in onCreateView made the photo clickable; this turns taps off again,
        // and onClick has no case for its id.
        profilePhoto.setClickable(false);
        versionText.setText(String.format(getString(R.string.about_controller_version_num), ScreenUtils2.getVersionName(context)));
        // The follow row and its divider are hidden, so that click case cannot be reached from the
        // visible screen.
        followWeixinLayout.setVisibility(View.GONE);
        wxLineImage.setVisibility(View.GONE);

        new StringBuilder().append("UserFragment userId:").append(userId);
        // Width in pixels of the activity's default display.
        DisplayMetrics metrics = new DisplayMetrics();
        Activity act = getActivity();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 8007 is the one used to open the SMS purchase screen. When it returns, the count is
        // fetched again whatever the result code, while code 10 only shows a toast on RESULT_OK.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(context, R.string.cloudservice_transfer_success_alert,
                        Toast.LENGTH_SHORT).show();
            }
        } else  if (requestCode == 8007) {
            registerSmsNumCallback();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity becomes the context for dialogs, preferences and intents; the EventBus
        // registration here is undone in onDestroy.
        context = activity;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNickName(EventMessage message) {
        // ThreadMode.MAIN delivers this on the main thread, so the text view is set directly. Only
        // type 1045 is handled, and its data is cast to String, so any other payload type throws
        // ClassCastException.
        if (message.getType() == 1045) {
            String nickName = (String) message.getData();
            nicknameText.setText(nickName);
        }
    }

    @Override
    public void onClearDiskCache(int reqId, HmError hmError) {
        HmLog.i(TAG, "onClearDiskCache clearCacheReqId:" + clearCacheRequestId + ",requestId:" + reqId + ",hmError:"
                + hmError);
        // A reply with a stale id is ignored. On HM_OK the size is requested again so the label
        // updates; an error leaves the old label.
        if (clearCacheRequestId != reqId) {
            return;
        }
        if (hmError == HmError.HM_OK) {
            registerCacheCallback();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logout_btn:
                // Asks for confirmation first. On confirm, the static group id is reset,
                // progressDialogs() is called and LogoutCommand runs. Both its failure and its
                // completion call logout() and post event 1005, so local sign-out happens even
                // when the remote command fails.
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
                normalDialog.setMessage(R.string.logout_message);
                normalDialog.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        normalDialog.create().dismiss();
                        ApAddSelectWiFiActivity.mGroupId = "";
                        progressDialogs();
                        new LogoutCommand(context).execute(new CommandCallback() {

                            @Override
                            public void onFailure(HmError error) {
                                logout();
                                EventBus.getDefault().post(new EventMessage<Object>(1005));
                            }

                            @Override
                            public void onComplete() {
                                logout();
                                EventBus.getDefault().post(new EventMessage<Object>(1005));
                            }
                        });
                    }
                });

                normalDialog.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        normalDialog.create().dismiss();
                    }
                });
                normalDialog.show();

                break;
            // Both rows have listeners but take no action.
            case R.id.transfer_layout:
                break;
            case R.id.feedback_layout:
                break;
            case R.id.follow_weixin_layout:
                EventTracker.trackPersonalUserInfo(getContext(), "关注微信");
                Intent intent1 = new Intent(context, ShowWebViewActivity.class);
                intent1.putExtra("web_url",
                        "https://wechat-account.example/follow");
                intent1.putExtra("title", getResources().getString(R.string.attention_weixin));
                startActivity(intent1);
                break;
            case R.id.loacal_album_layout:
                EventTracker.trackPersonalUserInfo(getContext(), "相册");
                Intent intent2 = new Intent(context, LocalAlbumActivity.class);
                startActivity(intent2);
                break;
            case R.id.user_store_ll:
                EventTracker.trackPersonalUserInfo(getContext(), "购物车");
                Intent intent3 = new Intent(context, CareStoreActivity.class);
                // The current language code is the only format argument of the store URL.
                String url = String.format("https://store-service.example/store/?language=%1$s", HMUtil.getCurLanguage());
                intent3.putExtra("url", url);
                startActivity(intent3);
                break;
            case R.id.user_info_layout:
                EventTracker.trackPersonalUserInfo(getContext(), "个人资料");
                Intent intent4 = new Intent(context, UserInfoActivity.class);
                startActivity(intent4);
                break;
            case R.id.sms_buy_layout:
                EventTracker.trackPersonalUserInfo(getContext(), "短信报警");
                // Buying SMS alerts needs a bound mobile number; without one the bind dialog opens
                // instead. Otherwise the last count is passed on, and request code 8007 makes
                // onActivityResult fetch the count again.
                if (!hasBoundMobile()) {
                    showBindPhoneDialog();
                } else {
                    Intent intent5 = new Intent(context, SMSBuyActivity_.class);
                    intent5.putExtra("sms_num", smsNum);
                    startActivityForResult(intent5, 8007);
                }
                break;
            case R.id.help_layout:
                EventTracker.trackPersonalUserInfo(getContext(), "帮助");
                startActivity(new Intent(context, HelpActivity.class));
                break;
            case R.id.about_layout:
                EventTracker.trackPersonalUserInfo(getContext(), "关于");
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.clear_cache_rl:
                EventTracker.trackPersonalUserInfo(getContext(), "清理缓存");
                // Only reachable once onGetDiskCacheSize has made the row clickable.
                showClearCacheSheet();
                break;
            case R.id.close_ad:
                otherAdLayout.setVisibility(View.GONE);
                break;
            case R.id.close_ad1:
                otherAdLayout2.setVisibility(View.GONE);
                break;
            case R.id.data_recharge_layout:
                Intent intent6 = new Intent(getContext(), GPRSWebViewActivity.class);
                // CHARGE_URL is filled with the language and two empty strings, and an empty phone
                // number is sent; this row starts hidden in onCreateView.
                String urlCharge = String.format(ServerUrls.CHARGE_URL,  HMUtil.getCurLanguage(), "", "");
                intent6.putExtra("web_url", urlCharge);
                intent6.putExtra("title", getResources().getString(R.string.camera_data_recharge));
                intent6.putExtra("phone_number", "");
                startActivity(intent6);
                break;
            case R.id.traffic_query_layout:
                Intent intent7 = new Intent(getContext(), QueryFlowActivity.class);
                String urlQuery = String.format(ServerUrls.QUERY_LIST_URL, HMUtil.getCurLanguage());
                intent7.putExtra("web_url", urlQuery);
                intent7.putExtra("title", getResources().getString(R.string.camera_data_inquire));
                // The query screen gets a fixed phone number extra, unlike the empty one sent to
                // the recharge screen.
                intent7.putExtra("phone_number", "13000000000");
                startActivity(intent7);
                break;
            case R.id.cancel:
                bindPhoneDialog.dismiss();
                break;
            case R.id.to_binding:
                startActivity(new Intent(getContext(), BindPhoneNumberActivity.class));
                bindPhoneDialog.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before onActivityCreated, which fills in the text. Rows that must start disabled or
        // hidden are set up here too.
        View view = inflater.inflate(R.layout.user, container, false);
        nicknameText = (TextView) view.findViewById(R.id.nickname_tv);
        versionText = (TextView) view.findViewById(R.id.version);
        logoutButton = (Button) view.findViewById(R.id.logout_btn);

        TextView tv_taddar_find_tips = (TextView) view.findViewById(R.id.taddar_find_tips);
        // Play-store builds show a different store tip text.
        if(BaseApplication.isGooglePlayVersion()){
            tv_taddar_find_tips.setText(getString(R.string.tabbar_store_tips));
        }

        logoutButton.setOnClickListener(this);

        View trafficQueryLayout = view.findViewById(R.id.traffic_query_layout);
        trafficQueryLayout.setOnClickListener(this);
        // The traffic-query and data-recharge rows keep their listeners but start GONE.
        trafficQueryLayout.setVisibility(View.GONE);


        View dataRechargeLayout = view.findViewById(R.id.data_recharge_layout);
        dataRechargeLayout.setOnClickListener(this);
        dataRechargeLayout.setVisibility(View.GONE);

        view.findViewById(R.id.transfer_layout).setOnClickListener(this);
        view.findViewById(R.id.feedback_layout).setOnClickListener(this);
        view.findViewById(R.id.help_layout).setOnClickListener(this);
        followWeixinLayout = (RelativeLayout) view.findViewById(R.id.follow_weixin_layout);
        followWeixinLayout.setOnClickListener(this);
        smsBuyLayout = (RelativeLayout) view.findViewById(R.id.sms_buy_layout);
        smsBuyLayout.setOnClickListener(this);
        wxLineImage = (ImageView) view.findViewById(R.id.wx_line);
        topLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
        profilePhoto = (RoundImageView) view.findViewById(R.id.profile_photo_iv);
        profilePhoto.setOnClickListener(this);
        otherAdLayout2 = (RoundRectLayout) view.findViewById(R.id.other_ad_layout2);
        // Rounds the second ad container with a 5 dp corner radius converted to pixels.
        otherAdLayout2.setRoundMode(1);
        otherAdLayout2.setCornerRadius(DensityUtils.dpToPx(getContext(), 5.0F));
        otherAdLayout = (RelativeLayout) view.findViewById(R.id.other_ad_layout);
        lineView = view.findViewById(R.id.line);
        closeAd1Button = view.findViewById(R.id.close_ad1);
        closeAdButton = view.findViewById(R.id.close_ad);
        closeAdButton.setOnClickListener(this);
        closeAd1Button.setOnClickListener(this);
        aboutLayout = (RelativeLayout) view.findViewById(R.id.about_layout);
        aboutLayout.setOnClickListener(this);
        clearCacheLayout = (RelativeLayout) view.findViewById(R.id.clear_cache_rl);
        cacheSizeText = (TextView) view.findViewById(R.id.cache_size_tv);
        clearCacheLayout.setOnClickListener(this);
        // Stays disabled until a first size is shown, so the clear sheet cannot open earlier.
        clearCacheLayout.setClickable(false);
        localAlbumLayout = (LinearLayout) view.findViewById(R.id.loacal_album_layout);
        localAlbumLayout.setOnClickListener(this);
        userStoreLayout = (LinearLayout) view.findViewById(R.id.user_store_ll);
        userStoreLayout.setOnClickListener(this);
        userInfoLayout = (LinearLayout) view.findViewById(R.id.user_info_layout);
        userInfoLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both HMViewer callbacks keeps late SDK replies away from this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        HMViewer.getInstance().setCacheCallback(null);
        HMViewer.getInstance().setGetSMSNumCallback(null);
    }

    @Override
    public void onGetDiskCacheSize(int reqId, final int cacheSize) {
        HmLog.i(TAG, "onGetDiskCacheSize getCacheReqId:" + cacheSizeRequestId + ",requestId:" + reqId + ",cacheSize:"
                + cacheSize);
        // Drops replies to superseded requests.
        if (cacheSizeRequestId != reqId) {
            return;
        }
        // Posting makes the view update run on the handler's looper instead of the thread that
        // delivers the callback. Multiplying by 1024L works in long, so int overflow is avoided:
        // 2048 becomes 2097152 bytes. Zero shows the literal 0 KB.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // cacheSize 以 KB 为单位
                cacheSizeText.setText(cacheSize == 0 ? "0 KB" : Formatter.formatFileSize(context, cacheSize * 1024L));
                clearCacheLayout.setClickable(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        EventTracker.onPageEnd("我");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("我");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Its callback returns false for every message. Runnables posted here skip the callback, and
     * the handler uses the looper of the thread that builds the fragment.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            return false;
        }
    });

}

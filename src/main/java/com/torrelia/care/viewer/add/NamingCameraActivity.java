/*
 * Names a newly added device, then leaves for the main screen or a data-plan page. The name comes
 * from the text field, which is cut to 30 by `TextSizeUtils`, or from a grid of preset scene
 * names. "Next" rejects an empty name, shows progress and calls `checkNameNick`, which wakes the
 * device through `RequestManager`. A device that is already ONLINE or CANUSE is named at once;
 * otherwise `listenCanUse` opens a 10 s window in which a CANUSE `DeviceStateEvent` triggers the
 * naming. The naming, the wake timeout, the 10 s timeout and dialog cancel all end in
 * `toMainActivity`, which acts after a 4 s delay.
 */
package com.torrelia.care.viewer.add;

import adapter.OnItemClickListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.AHCCommand.SetTimeZoneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.ItemNameAdapter;
import com.torrelia.care.viewer.base.BaseRecyclerAdapter;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.DataPlanManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.network.model.DataPlanInformationResp;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.TextSizeUtils;
import annotation.ActivityAnnotation;
import config.ServerUrls;
import bean.ItemNameBean;
import callback.ResultCallback;
import threads.NickNameThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.EventMessage;
import androidx.annotation.NonNull;

@ActivityAnnotation
public class NamingCameraActivity extends BaseActivity {
    /**
     * Hosts both the 10 s CANUSE timeout and the 4 s delay of `toMainActivity`.
     * `removeCallbacksAndMessages(null)` in `onDeviceStateEvent` drops every task pending on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Button next_btn;
    private EditText camera_input;
    private InputMethodManager imm;
    private String deviceName;
    private String mDeviceId;
    private RecyclerView mRecyclerView;
    private NickNameThread mNickNameThread;
    /**
     * Builds one item per entry of `R.array.sceneName`, keeping array order.
     */
    private List<ItemNameBean> getData(){
        String sceneName[] = this.getResources().getStringArray(R.array.sceneName);
        List<ItemNameBean> itemNameBeanList = new ArrayList<>();
        for(int i = 0; i < sceneName.length; i++){
            ItemNameBean item = new ItemNameBean();
            item.setName(sceneName[i]);
            itemNameBeanList.add(item);
        }
        return itemNameBeanList;
    }
    private void initEvent() {
        next_btn.setOnClickListener(v -> {
            // The trimmed text becomes `deviceName`. An empty result focuses the field and opens
            // the keyboard instead of going on.
            deviceName = camera_input.getText().toString().trim();
            if (CommonUtils.isEmpty(deviceName)) {
                camera_input.setFocusableInTouchMode(true);
                camera_input.requestFocus();
                imm.showSoftInput(camera_input, 0);
                return;
            }
            progressDialog(R.string.loading_label);
            checkNameNick();
        });
    }
    private void initRecyclerView(){
        // Presets are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        List<ItemNameBean> itemNameBeanList = getData();
        // The adapter gets its own `getData` list while the click handler reads
        // `itemNameBeanList`; both are built from the same array, so positions line up.
        BaseRecyclerAdapter<ItemNameBean> adapter = new ItemNameAdapter(this,getData(),R.layout.scene_name_item_layout);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A preset replaces the whole text and moves the cursor to its end.
                ItemNameBean itemName = itemNameBeanList.get(position);
                camera_input.setText(itemName.getName());
                camera_input.setSelection(itemName.getName().length());
            }
        });
    }



    private void initView() {
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        camera_input = findViewById(R.id.camera_input);
        camera_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence input, int start, int before, int count) {
                // When the limit is reached and truncation changed the text, the field is reset to
                // the truncated value. The `setText` call fires this method again, but the text
                // then equals the processed text, so it stops.
                String processedText = TextSizeUtils.limitText(input.toString(), 30);
                if (TextSizeUtils.getTextLength() >= 30 && !input.toString().equals(processedText)) {
                    camera_input.setText(processedText);
                    camera_input.setSelection(processedText.length());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        next_btn = (Button) findViewById(R.id.next_btn);

        mRecyclerView = findViewById(R.id.recycler_view);
        initRecyclerView();

        // Back and option buttons are hidden; leaving goes through `onBackPressed`.
        findViewById(R.id.back_layout).setVisibility(View.GONE);
        findViewById(R.id.option_layout).setVisibility(View.GONE);
    }

    /**
     * Package-private so `NameCheckCallback` can call it. It uses the `dialog` field, which must
     * already exist, as it does after `progressDialog` in `initEvent`. Cancelling that dialog
     * skips naming and goes to `toMainActivity`.
     */
    final void checkNameNick() {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                toMainActivity();
            }
        });
        RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
            @Override
            public void onTimeout() {
                toMainActivity();
            }

            @Override
            public void onAwake(String deviceId) {
                // The state is re-read from `DeviceManager` rather than trusted from the wake
                // callback.
                int deviceState = DeviceManager.getInstance().getDeviceState(mDeviceId);
                if (deviceState == DevicePresenceState.ONLINE.intValue() || deviceState == DevicePresenceState.CANUSE.intValue()) {
                    setDeviceName();
                } else {
                    // Arms `onDeviceStateEvent`. If no CANUSE event arrives within 10000 ms, the
                    // runnable disarms it and leaves without naming.
                    listenCanUse = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listenCanUse = false;
                            toMainActivity();
                        }
                    }, 10000);
                }
            }
        });
    }


    /**
     * True only between a wake that found the device not ready and either a CANUSE event or the
     * timeout. State events outside that window are ignored.
     */
    private boolean listenCanUse;

    private void setDeviceName() {
        // The time zone command runs with a null callback, so its result is not awaited.
        // `toMainActivity` is scheduled and event 1000 is posted with the device id.
        HMViewer.getInstance().getHmViewerDevice().setDeviceName(mDeviceId, deviceName);
        SetTimeZoneCommand mSetTimeZoneCommand = new SetTimeZoneCommand(this, mDeviceId, DateUtils.getCurrentTime(), 28800, 1);
        mSetTimeZoneCommand.execute(null);
        toMainActivity();
        EventBus.getDefault().post(new EventMessage<>(1000, mDeviceId));
    }
    private void toMainActivity(){
        // After 4000 ms it reads the device info; a null or non-SIM device returns straight to the
        // main screen. Every branch finishes this activity.
        handler.postDelayed(() -> {
            DeviceInfo deviceInfo = HMViewer.getInstance().getHmViewerDevice().getDeviceInfo(mDeviceId);
            if (deviceInfo != null && deviceInfo.isSimMode()) {
                HashMap<String, String> infoMap = new HashMap<>();
                infoMap.put("iccid", deviceInfo.getSimCardID());
                DataPlanManager dataPlanManager = DataPlanManager.Companion.getInstance(this);
                dataPlanManager.requestDataPlan(infoMap, new ResultCallback<DataPlanInformationResp>() {
                    @Override
                    public void onFailure() {
                        backToMainActivity();
                        finish();
                    }

                    @Override
                    public void onSuccess(@NonNull DataPlanInformationResp dataPlanInformationResp) {
                        // The web page opens only when the response code equals
                        // `DataPlanManager`'s success code; any other code is handled like a
                        // failed request.
                        if (DataPlanManager.Companion.getSuccessCode().equals(dataPlanInformationResp.getCode())) {
                            dismissDialog();
                            showToast(R.string.add_success_tips);
                            Intent intent = new Intent(NamingCameraActivity.this, GPRSWebViewActivity.class);
                            intent.putExtra("title", getResources().getString(R.string.camera_data_recharge));
                            intent.putExtra("phone_number", deviceInfo.getSimCardID());
                            intent.putExtra("WHETHER_BUY_PACKAGE", dataPlanInformationResp.getFirstbuy());
                            // Built from `ServerUrls.INIT_BASIC_URL` with the current language,
                            // the name and the SIM card id. `Uri.encode` keeps spaces or non-ASCII
                            // characters in the name from breaking the query.
                            intent.putExtra("web_url", String.format(ServerUrls.INIT_BASIC_URL, HMUtil.getCurLanguage(), Uri.encode(deviceName), deviceInfo.getSimCardID()));
                            startActivity(intent);
                            finish();
                        } else {
                            backToMainActivity();
                            finish();
                        }
                    }
                });
            } else {
                backToMainActivity();
                finish();
            }
        }, 4000);
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling it also schedules `toMainActivity`, so the main screen or
        // data-plan page still opens 4 s later.
        super.onBackPressed();
        toMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested ahead of `super.onCreate` and `setContentView`, so the custom title bar can be
        // installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_camera_name);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_change_ipc_info_title, R.string.back_nav_item, 0, 2);
        // Set by `LanSearchAddActivity` under the key `deviceId`.
        mDeviceId = getIntent().getStringExtra("deviceId");
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent event) {
        // Drops events for other devices and events arriving outside the CANUSE window.
        if (!event.getDeviceId().equals(mDeviceId) || !listenCanUse) {
            return;
        }
        if (event.getDeviceState() == DevicePresenceState.CANUSE.intValue()) {
            listenCanUse = false;
            // Cancels the 10 s timeout, together with anything else pending on the handler, before
            // naming the device.
            handler.removeCallbacksAndMessages(null);
            setDeviceName();
        }
    }
}

/*
 * Lets the user rename a camera, either by typing or by picking a preset from a three-column grid,
 * and saves the name to the device. onCreate wires the views, loads the cached DeviceInfo and
 * attaches the save handler. Pressing save shows a progress dialog and runs checkNameNick, which
 * wakes the device first and only then calls changeDeviceName. A successful save updates the
 * cached DeviceInfo, posts the new name on the EventBus and closes the screen.
 */
package com.torrelia.care.viewer.setting;

import adapter.OnItemClickListener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.ItemNameBean;
import app.device.DeviceConfigManager;
import event.EventMessage;
import task.NickNameThread;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.base.BaseRecyclerAdapter;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.TextSizeUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置摄像机别名类
 */
public class EditDeviceNameActivity extends BaseActivity {

    // 摄像机名称输入框
    private EditText camera_input;
    //摄像机名称
    private String devicesName;
    // 更新按钮
    private Button update_camera;
    // 输入法管理
    private InputMethodManager imm;
    //设备编号
    private String mDeviceId;
    //设备信息
    private DeviceInfo deviceInfo = null;
    //名称修改线程
    private NickNameThread mNickNameThread;
    //场景名称列表
    private RecyclerView mRecyclerView;
    //友盟统计用
    private String[] umengName;
    /**
     * Analytics label of the preset last picked in the grid. It stays null when the name is only
     * typed, and it is sent to EventTracker after a successful wake.
     */
    private String sceneName;

    /**
     * 检查用户选的名称是否符合要求
     */
    final void checkNameNick(final String name) {
        // An empty name makes no request: the input is focused and the soft keyboard is shown so
        // the user can type.
        if (com.torrelia.framwork.utiles.StringUtils.isEmpty(name)) {
            camera_input.setFocusableInTouchMode(true);
            camera_input.requestFocus();
            imm.showSoftInput(camera_input, 0);
        } else {
            // Uses the progress dialog opened by the caller; cancelling it while the wake request
            // is pending closes the whole screen.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            // The rename is sent only after the device answers the wake request. A timeout just
            // dismisses the dialog and shows a failure toast, leaving the screen open.
            com.torrelia.framwork.base.RequestManager.getInstance().awakeDevice2(mDeviceId,new com.torrelia.framwork.base.RequestManager.DeviceAwakeCallback() {
                @Override
                public void onTimeout() {
                    dismissDialog();
                    showToast(R.string.awake_device_failed_tips);
                }

                @Override
                public void onAwake(String deviceId) {
                // Wake notices carrying any other device id are ignored here, so the dialog stays
                // up until this device answers or the request times out.
                if (deviceId.equals(mDeviceId)){
                                dismissDialog();
                                changeDeviceName(name);
                                EventTracker.trackCameraName(EditDeviceNameActivity.this,sceneName);
                            }
                        }
            });
        }

    }


    /**
     * 修改设备名称
     *
     * @param nickName
     */
    private void changeDeviceName(final String nickName) {
        new StringBuilder().append("changeDeviceName: ").append(nickName).append(",").append(nickName.length());
        try {
            String result = URLDecoder.decode(nickName,"UTF-8");
            new StringBuilder().append("changeDeviceName: result:").append(result.length());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A result of 0 is treated as success; any other value leaves the cached DeviceInfo
        // untouched and keeps the screen open with a failure toast.
        int result = HMViewer.getInstance().getHmViewerDevice().setDeviceName(mDeviceId, nickName);
        if (result == 0) {
            showToast(R.string.warnning_save_successfully);
            // Updates the cached DeviceInfo obtained in initConfig, then posts key 1020 with the
            // new name for EventBus subscribers.
            deviceInfo.setDeviceName(nickName);
            EventMessage<String> mMessage = new EventMessage<String>(1020, nickName);
            EventBus.getDefault().post(mMessage);
            finish();
        } else {
            showToast(R.string.warnning_request_failed);
        }
    }

    /**
     * 设置UI显示内容
     */
    private void initView() {
        ImageView imageView = (ImageView) findViewById(R.id.clear_text);
        imageView.setVisibility(View.INVISIBLE);
        camera_input = (EditText) findViewById(R.id.camera_input);
        camera_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // limitText cuts the input to the limit of 30. When the reported length reaches 30
                // and the text was cut, the cut text replaces the input and the cursor moves to
                // its end. The equality check keeps setText, which fires this listener again, from
                // replacing text that is already within the limit.
                String target = TextSizeUtils.limitText(s.toString(), 30);
                int length = TextSizeUtils.getTextLength();
                if (length >= 30 && !s.toString().equals(target)) {
                    camera_input.setText(target);
                    camera_input.setSelection(target.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        TextSizeUtils.bindClearButton(camera_input, imageView);
        // The current name from the intent pre-fills the input and makes the clear icon visible;
        // with no name, the icon stays hidden from the earlier INVISIBLE call.
        devicesName = getIntent().getStringExtra("device_name");
        if (com.torrelia.framwork.utiles.StringUtils.isNotEmpty(devicesName)) {
            camera_input.setText(devicesName);
            imageView.setVisibility(View.VISIBLE);
            camera_input.setSelection(camera_input.getText().toString().length());
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initRecyclerView();
        com.torrelia.framwork.utiles.EditTextUtils.setMaxLength(camera_input, 30);
        update_camera = (Button) findViewById(R.id.update_camera);
        // checkNameNick needs imm to pop up the keyboard on an empty name, so initView must run
        // before the save button can be used.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Builds one item per entry of resetSceneName and loads umengName alongside. The grid's click
     * handler reads umengName at the same position, so both arrays must be in the same order and
     * umengName must be at least as long.
     */
    private List<ItemNameBean> getData() {
        String[] namesInt = getResources().getStringArray(R.array.resetSceneName);
        umengName = getResources().getStringArray(R.array.umengName);
        List<ItemNameBean> items = new ArrayList<ItemNameBean>();
        for (int i = 0; i < namesInt.length; i++) {
            ItemNameBean itemNameBean = new ItemNameBean();
            itemNameBean.setName(namesInt[i]);
            items.add(itemNameBean);
        }
        return items;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Clicks look up this list, while the adapter gets its own list from a second getData
        // call; both come from the same string array, so positions match.
        final List<ItemNameBean> items = getData();
        BaseRecyclerAdapter<ItemNameBean> adapter = new com.torrelia.care.viewer.adapter.ItemNameAdapter(this, getData(), R.layout.scene_name_item_layout);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Picking a preset fills the input with its name, puts the cursor at the end and
                // records the preset's analytics label for checkNameNick.
                ItemNameBean bean = items.get(i);
                sceneName = umengName[i];
                camera_input.setText(bean.getName());
                camera_input.setSelection(bean.getName().length());
            }
        });
    }

    /**
     * 初始化Config信息
     */
    private void initConfig() {
        // If no DeviceInfo is cached for the device, the screen shows a failure toast and closes
        // before a rename can use it.
        deviceInfo = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
        if (deviceInfo == null) {
            showToast(R.string.warnning_request_failed);
            finish();
        }
    }

    /**
     * 设置点击事件
     */
    private void initEvent() {
        update_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The text is trimmed before the check, so a name made only of spaces counts as
                // empty.
                String editName = camera_input.getText().toString().trim();
                progressDialog(R.string.loading_label);
                checkNameNick(editName);
                // checkNameNick does not close the dialog on an empty name, so it is dismissed
                // here; for a non-empty name, the wake callbacks close it.
                if (com.torrelia.framwork.utiles.StringUtils.isEmpty(editName)) {
                    dismissDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_device_name);
        customTitleBar(R.layout.custom_title_bar_main, R.string.setting_page_camera_name, R.string.back_nav_item, 0, 2);
        // mDeviceId must be read before initConfig, which looks up the config by it. initView runs
        // before initEvent because the save button reference is assigned there.
        mDeviceId = getIntent().getStringExtra("deviceId");
        initView();
        initConfig();
        initEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing for the camera name page: it starts in onResume and ends here.
        EventTracker.onPageEnd("摄像机名称");
        EventTracker.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("摄像机名称");
        EventTracker.onResume(this);

    }
}

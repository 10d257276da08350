/*
 * Lists the users a device is shared with and lets the viewer give each a local nickname or revoke
 * their access. onCreate reads groupId and deviceId from the intent, then initView builds the list
 * and calls refreshShareListView, which loads the users for deviceId from DeviceManager and
 * switches between the list and the empty-state layout. A row tap opens an action sheet: renaming
 * stores the nickname in PreferenceHelper keyed by userId, and revoking runs
 * CancelUserAccessCommand for groupId and drops the user from the list on success. The adapter
 * reads shareUserList on every call, so each change to it is followed by notifyDataSetChanged.
 */
package com.torrelia.care.viewer.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import annotation.ActivityAnnotation;
import listeners.CommandCallback;
import config.UserConfigManager;
import event.EventMessage;

import com.ixvevan.client.bean.GrpMemUser;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.view.ActionSheetDialog;
import com.torrelia.care.viewer.AHCCommand.CancelUserAccessCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 设备分享主页面
 * </p>
 */
@ActivityAnnotation
public class ShareDeviceMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * share_device_rl opens the share-ways screen; none_share_rl is the empty-state layout shown
     * in place of the list when no user is shared.
     */
    private RelativeLayout share_device_rl, none_share_rl;
    /**
     * deviceId selects whose shared users are loaded, and groupId is passed to
     * CancelUserAccessCommand when revoking; both come from the launching intent.
     */
    private String deviceId, groupId;
    /**
     * ShareUserAdapter reads this field directly. refreshShareListView replaces the whole
     * reference, while a successful revoke removes one element in place.
     */
    private List<GrpMemUser> shareUserList = new ArrayList<GrpMemUser>(0);
    private ListView share_user_listview;
    private ShareUserAdapter shareUserAdapter;

    /**
     * 初始化视图
     */
    private void initView() {
        // Clicks on the share row are routed to this activity's onClick override.
        share_device_rl = (RelativeLayout) findViewById(R.id.share_device_rl);
        share_device_rl.setOnClickListener(this);
        none_share_rl = (RelativeLayout) findViewById(R.id.none_share_rl);
        share_user_listview = (ListView) findViewById(R.id.share_user_listview);
        // The adapter must be attached before refreshShareListView runs, because that method calls
        // notifyDataSetChanged on it.
        shareUserAdapter = new ShareUserAdapter();
        share_user_listview.setAdapter(shareUserAdapter);
        share_user_listview.setOnItemClickListener(this);
        refreshShareListView();
    }

    /**
     * 打开编辑备注名称
     */
    private void openEditShareNickNameDialog(final String userId) {
        // The text from this field is trimmed and saved under the raw userId, which is the same
        // key getView reads, so the row shows the new name after notifyDataSetChanged. Blank or
        // whitespace-only input is ignored and the old name stays.
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this).setTitle(getString(R.string.change_nickname_enter_new_name_tips)).setView(input)
                .setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String new_nickname = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(new_nickname)) {
                            PreferenceHelper.getInstance(ShareDeviceMainActivity.this)
                                    .putString(userId, new_nickname);
                            shareUserAdapter.notifyDataSetChanged();

                        }
                    }
                }).setNegativeButton(R.string.cancel_btn, null).show();
    }

    /**
     * 刷新分对设备列表
     */
    private void refreshShareListView() {
        // The adapter sees the new list because it reads this field on every call instead of
        // holding its own reference.
        shareUserList = DeviceManager.getInstance().getSharedUsers(
                deviceId);
        // Both null and empty mean no shares. In that case the list is hidden and the adapter is
        // not notified.
        if (shareUserList != null && shareUserList.size() > 0) {
            share_user_listview.setVisibility(View.VISIBLE);
            none_share_rl.setVisibility(View.GONE);
            shareUserAdapter.notifyDataSetChanged();
        } else {
            share_user_listview.setVisibility(View.GONE);
            none_share_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_device_rl:
                Intent shareIntent = new Intent(this, ShareWaysActivity.class);
                // Copies every extra of this screen's intent, including groupId and deviceId, so
                // ShareWaysActivity works on the same device.
                shareIntent.putExtras(getIntent());
                startActivity(shareIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, so this call comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_main_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.share_title, R.string.back_nav_item, 0, 2);
        // Both extras are read before initView because its refresh queries users by deviceId.
        groupId = getIntent().getStringExtra("groupId");
        deviceId = getIntent().getStringExtra("deviceId");
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceListChanged(EventMessage baseEvent) {
        // Both subscribers receive every EventMessage and filter by type; this one reloads only on
        // type 1029.
        if (baseEvent.getType() == 1029) {
            refreshShareListView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position is captured as final and re-checked in each sheet action, because a refresh may
        // have replaced the list with a shorter one before the user picks an item.
        ActionSheetDialog dialog = new ActionSheetDialog(ShareDeviceMainActivity.this).builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ActionSheetDialog.SheetItemColor default_color = ActionSheetDialog.SheetItemColor.Care;
        dialog.addSheetItem(getString(R.string.change_nickname_label), default_color, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (shareUserList != null && position < shareUserList.size()) {
                    GrpMemUser mShareUserInfo = shareUserList.get(position);
                    if (mShareUserInfo != null) {
                        openEditShareNickNameDialog(mShareUserInfo.getUserId());
                    }
                }
            }
        }).addSheetItem(getResources().getString(R.string.share_cancel_authorize_btn), default_color, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Returns silently when the row is gone. Otherwise the userId is taken now, so the
                // completion callback removes the right user even if positions shift.
                if (shareUserList == null || position >= shareUserList.size()) return;
                final String userId = shareUserList.get(position).getUserId();
                // The dialog opened here is closed by dismissDialog in both callbacks, so it ends
                // on failure as well as on success.
                progressDialogs();
                new CancelUserAccessCommand(
                        ShareDeviceMainActivity.this, groupId,
                        userId).execute(new CommandCallback() {
                    @Override
                    public void onFailure(HmError error) {
                        dismissDialog();
                        showToast(R.string.warnning_request_failed);
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        // Only the first entry with a matching userId is removed. For example,
                        // revoking B from [A, B, C] leaves [A, C].
                        Iterator<GrpMemUser> iterator = shareUserList.iterator();
                        while (iterator.hasNext()) {
                            GrpMemUser mShareUserInfo = iterator.next();
                            if (mShareUserInfo.getUserId().equals(userId)) {
                                iterator.remove();
                                break;
                            }
                        }
                        // When the last user is revoked, the empty-state layout replaces the list,
                        // as in the else branch of refreshShareListView.
                        if (shareUserList == null || shareUserList.size() == 0) {
                            share_user_listview.setVisibility(View.GONE);
                            none_share_rl.setVisibility(View.VISIBLE);
                        }
                        shareUserAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same page label goes to onPageEnd here and to onPageStart in onResume, so the
        // tracker can pair each resume with its pause.
        EventTracker.onPageEnd("分享设备");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("分享设备");
        EventTracker.onResume(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareDeviceEvent(EventMessage baseEvent) {
        // Reloads on type 1019 in the same way onDeviceListChanged does for type 1029.
        if (baseEvent.getType() == 1019) {
            refreshShareListView();
        }
    }

    /**
     * 设备分享设备列表
     */
    class ShareUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Count and items come straight from the activity's field, so each layout pass sees
            // the current reference.
            return shareUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return shareUserList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself, so ids do not stay stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated and its TextViews are cached in a ViewHolder tag. A recycled
            // row reuses the tag and skips the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShareDeviceMainActivity.this).inflate(R.layout.share_user_item, null);
                viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.user_name_tv);
                viewHolder.shareTimeText = (TextView) convertView.findViewById(R.id.share_time_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GrpMemUser mShareUserInfo = shareUserList.get(position);
            if (mShareUserInfo != null) {
                String userId = mShareUserInfo.getUserId();
                // The name is chosen in this order: the locally stored name, then the sharer's
                // vCard nickname, then the default people label. Whichever one is used is written
                // back under userId.
                String nickname = PreferenceHelper.getInstance(ShareDeviceMainActivity.this).getString(userId, "");
                // Worked cases: a stored custom name is shown as is, and the vCard is not
                // consulted. An empty entry whose vCard nickname is N shows N and stores it.
                if (TextUtils.isEmpty(nickname) || nickname.equals(getString(R.string.share_default_people_label))) {
                    UserConfig userConfig = UserConfigManager.getInstance(ShareDeviceMainActivity.this).getUserConfig(userId);
                    if (userConfig != null) {
                        UserVCardInfo mUserVCardInfo = userConfig.getShareVCardInfo();
                        if (mUserVCardInfo != null) {
                            nickname = mUserVCardInfo.getNickname();
                            // The vCard nickname may itself be empty or null; the check below then
                            // falls back to the default label.
                            PreferenceHelper.getInstance(ShareDeviceMainActivity.this).putString(userId, nickname);
                        }
                    }

                }

                // A stored default label is treated as missing, so later calls still
                // consult the vCard for this user.
                if (TextUtils.isEmpty(nickname)) {
                    nickname = getString(R.string.share_default_people_label);
                    PreferenceHelper.getInstance(ShareDeviceMainActivity.this).putString(userId, nickname);
                }

                viewHolder.nameText.setText(nickname);
            }
            return convertView;
        }
    }

    /**
     * Holds a row's two TextViews and is stored as that row view's tag.
     */
    class ViewHolder {
        TextView nameText;
        TextView shareTimeText;
    }

}

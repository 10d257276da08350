/*
 * Screen for choosing, previewing, saving, renaming and deleting the alert sound of one device,
 * whose id comes from the deviceID argument read in onAttach. createContentView builds the
 * PromptToneManager view model and the list, and loadSoundList fetches the device's sound names
 * and limit in the background. Row taps go through onItemClick, which either opens
 * RecordingFragment or previews the tone and marks it selected. The title's save action runs
 * nextStep, which pushes the choice to the device and then offers an audition dialog. The
 * more-settings sheet leads to renaming or to DeleteConfirmCallback, which shares the list,
 * adapter and deleteSoundFile with this fragment.
 */
package com.torrelia.prompttone.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SoundListAdapter;

import callbacks.FallbackListener;
import callbacks.SoundSettingListener;
import callbacks.ToneListener;

import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.hm.base.BaseApplication;
import com.torrelia.framwork.AHCCommand.AhcCommand;
import com.torrelia.framwork.PromptDialogConfig;
import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.utiles.PromptDialog;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneBean;
import com.torrelia.prompttone.databinding.PromptToneMoreSettingBinding;
import com.torrelia.prompttone.databinding.PromptToneSettingBinding;
import com.torrelia.prompttone.viewmodel.PromptToneManager;

import app.device.DeviceConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listeners.CommandCallback;
import listeners.DialogCallback;

import model.SoundItem;

import org.litepal.LitePal;

import brabemex.GetSoundListCommand;
import brabemex.SetDacSoundCommand;

public class PromptToneSettingFragment extends BaseFragment implements SoundSettingListener, ToneListener, FallbackListener {
   /**
    * Recording screen opened for a default, non-custom item. It is dropped on destroy and when the
    * content view is rebuilt.
    */
   private RecordingFragment mDetailFragment;
   /**
    * Package-visible so the delete callbacks can read and edit the same list that mAdapter shows.
    */
   List<SoundItem> mSoundList;
   /**
    * Item most recently tapped. nextStep and the audition dialog act on it, so a tap or a delete
    * must have set it first.
    */
   SoundItem mCurrentItem;
   /**
    * Item whose more-settings sheet was opened. Rename and delete act on it, and deleteSoundFile
    * clears it.
    */
   private SoundItem mSelectedItem;
   PromptToneManager mViewModel;
   SoundListAdapter mAdapter;
   private PromptToneSettingBinding mBinding;
   String mDeviceId;
   private Bundle mArguments;
   private TextView mTitleView;
   /**
    * Device sound limit passed to RecordingFragment as number. loadSoundList keeps it between 1
    * and 100 and resets it to 100 on error.
    */
   private int mSoundCount = 100;
   /**
    * Names reported by the device. The delete prompt compares entry 0 with the selected file name.
    */
   private List<String> mSoundNames;
   private String mCurrentName;
   private AlertDialog mDialog;
   private boolean mSwitching;
   /**
    * True while a save is in flight. A second save request then opens the audition dialog instead
    * of pushing again.
    */
   private boolean mSaving = false;
   /**
    * Time of the last tap, used for the 500 ms debounce in onItemClick.
    */
   private long mLastClickTime = 0;
   /**
    * Set on attach so that onCurrentToneNotListed shows its notice at most once per attach.
    */
   private boolean mPendingAttach;

   /**
    * The right button asks the device to play the current tone. Uuids b1 and c1 are sent as they
    * are, a1 is sent as an empty name, and any other item is sent by its file name. The left
    * button reloads the sound list before closing.
    */
   private void showAuditionDialog() {
      PromptDialog dialog = new PromptDialog(getActivity());
      DialogContentBean bean = new DialogContentBean();
      bean.setRightBtnText(getResources().getString(R.string.alarm_record_audition));
      bean.setRightBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007aff));
      bean.setLeftBtnText(getResources().getString(R.string.cancel_btn));
      bean.setLeftBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007aff));
      bean.setTitleImageVisible(true);
      bean.setContent(getResources().getString(R.string.alarm_record_save));
      dialog.showPrompt(getContext(), bean, new DialogCallback() {
         @Override
         public void onLeftClick() {
            loadSoundList();
            dialog.dismiss();
         }

         @Override
         public void onRightClick(String msg) {
            // The loading view stays on until the send reports back, and either outcome turns it
            // off.
            dialog.switchLoadingView(true);
            String fileName = mCurrentItem.getUuid();
            if (fileName.equals("b1") || fileName.equals("c1") || fileName.equals("a1")) {
               if (fileName.equals("a1")) {
                  fileName = "";
               }
            } else {
               fileName = mCurrentItem.getFileName();
            }
            HmLog.i("PromptTone", "playDeviceSound = " + fileName);
            mViewModel.sendSoundFile(mDeviceId, fileName, new CommandCallback() {
               @Override
               public void onError(HmError error) {
                  HmLog.i("playDeviceSound", "设备提示音试听失败 Error = " + error);
                  dialog.switchLoadingView(false);
               }

               @Override
               public void onComplete() {
                  HmLog.i("playDeviceSound", "设备提示音试听成功");
                  dialog.switchLoadingView(false);
               }
            });
         }
      });
   }

   /**
    * The item argument supplies only the uuid for the database delete; the list entry removed is
    * mSelectedItem. When six entries remain, the one at index 4 has its file name blanked. The
    * dialog is closed last.
    */
   final void deleteSoundFile(File file, SoundItem item, PromptDialog dialog) {
      if (file.exists()) {
         file.delete();
      }
      // LitePal takes the where clause followed by its arguments, so every PromptToneBean row with
      // this uuid is removed.
      String[] arg = {"uuid = ?", item.getUuid()};
      LitePal.deleteAll(PromptToneBean.class, arg);
      mSoundList.remove(mSelectedItem);
      if (mSoundList.size() == 6) {
         SoundItem lastItem = mSoundList.get(4);
         lastItem.setFileName("");
         mSoundList.set(4, lastItem);
      }
      mSelectedItem = null;
      dialog.dismiss();
   }

   private void deleteTempFile() {
      // The temporary push copy is named by file name plus .pcm under sendAudioDir, unlike the
      // stored copy, which is named by uuid. A missing file is skipped.
      String sendAudioPath = mViewModel.sendAudioDir.concat(mCurrentItem.getFileName().concat(".pcm"));
      File file = new File(sendAudioPath);
      if (file.exists()) {
         file.delete();
         Log.e("CMD_PUSH_SOUND_FILE", "删除临时文件成功");
      }
   }

   private void onOkClick(View view) {
      if (view.getId() == R.id.ok_btn) {
         dismissAlertDialog();
      }
   }

   private void initView() {
      showLoading(false);
      setupRecyclerView();
      loadSoundList();
   }

   private void setupRecyclerView() {
      RecyclerView recyclerView = mBinding.recyclerView;
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      dismissDialog();
      // The list object is shared with the adapter, so later edits show after notifyDataSetChanged
      // without calling setData again. The cast requires buildToneList to return an ArrayList.
      mSoundList = mViewModel.buildToneList(mDeviceId);
      mAdapter.setData((ArrayList<SoundItem>) mSoundList);
      recyclerView.setAdapter(mAdapter);
   }

   /**
    * With a selectedItem, every row is compared: a non-custom selection matches by uuid and a
    * custom one by file name. With null, the device's saved sound name is matched against each
    * uuid, and the loop stops at the first match.
    */
   final void updateSelectedState(SoundItem selectedItem) {
      if (mSoundList != null) {
         AlarmSoundManager manager = AlarmSoundManager.getInstance(BaseApplication.getInstance());
         String selectedSound = manager.getSoundName2(mDeviceId);
         for (SoundItem item : mSoundList) {
            if (selectedItem != null) {
               if (!selectedItem.isCustom() && selectedItem.getUuid().equals(item.getUuid()) || selectedItem.isCustom() && selectedItem.getFileName().equals(item.getFileName())) {
                  item.setSelected(true);
               } else {
                  item.setSelected(false);
               }
            } else if (!TextUtils.isEmpty(selectedSound) && selectedSound.equals(item.getUuid())) {
               item.setSelected(true);
               break;
            } else {
               item.setSelected(false);
            }
         }
      }
   }

   /**
    * Sends one command per unit in the device config, skipping inner doorbells, with no result
    * callback. a1 is sent as an empty name, and nothing happens when the device has no config.
    */
   final void setDaSoundName(String soundName) {
      DeviceConfig config = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId);
      if(config != null) {
         for (DacInfo dacInfo : config.getDacInfoList()) {
            if (dacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
               continue;
            }

            AhcCommand command = new SetDacSoundCommand(getContext(), mDeviceId, dacInfo.getDacType(), dacInfo.getDacId(), soundName.equals("a1") ? "" : soundName);
            command.execute(null);
            HmLog.i("PromptTone", "SetDASoundName = " + (soundName.equals("a1") ? "" : soundName));
         }
      }
   }


   @Override
   public void onTitleViewCreated(TextView titleView) {
      mTitleView = titleView;
      // The save action stays disabled and dimmed until a previewable item is tapped in
      // onItemClick.
      mTitleView.setEnabled(false);
      mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7EFFFFF));
   }

   @Override
   public TitleStatus getTitleStatus() {
      TitleStatus titleStatus = new TitleStatus();
      titleStatus.setRightText(getString(R.string.save_btn));
      titleStatus.setNextStepVisible(true);
      titleStatus.setRightTextColor(getResources().getColor(R.color.white));
      titleStatus.setBackVisible(true);
      titleStatus.setTitle(getString(R.string.alarm_settings_voice_tips));
      return titleStatus;
   }

   @Override
   public void onBackKey() {
      super.onBackKey();
      // Stops pending work and releases the view model before the activity closes.
      mViewModel.cancelAll();
      mViewModel.release();
      getActivity().finish();
   }

   @Override
   public void renameSound(String name) {
      // Updates the stored filename for mSelectedItem's uuid, the in-memory item and the saved
      // sound name. It needs the more-settings sheet to have set mSelectedItem.
      String[] args = {"uuid = ?", mSelectedItem.getUuid()};
      ContentValues values = new ContentValues();
      values.put("filename", name);
      LitePal.updateAll(PromptToneBean.class, values, args);
      mSelectedItem.setFileName(name);
      AlarmSoundManager.getInstance(getContext()).setSoundName(name);
      mAdapter.notifyDataSetChanged();
   }

   @Override
   public void onPlaybackStopped() {
      mSwitching = false;
   }

   @Override
   public void showMoreSettingDialog(SoundItem item) {
      // Remembered so that the sheet's rename and delete buttons in onClick act on this item.
      mSelectedItem = item;
      View inflate = LayoutInflater.from(getContext()).inflate(R.layout.prompt_tont_list_more_setting, null);
      mDialog = new AlertDialog.Builder(getContext(), R.style.dialogNoBg).create();
      PromptToneMoreSettingBinding binding = DataBindingUtil.bind(inflate);
      binding.setListener(this);
      String fileName = mSelectedItem.getFileName();
      // Only the part before the first underscore is shown. For example, ring_2 shows as ring, and
      // a name without an underscore shows whole.
      int pos = fileName.indexOf("_");
      fileName = pos != -1 ? fileName.substring(0, pos) : fileName;
      binding.setName(fileName);
      mDialog.show();
      // The content is set after show() so it replaces the layout the AlertDialog installs when
      // created. The window is then stretched to full width and pinned to the bottom.
      Window dWindow = mDialog.getWindow();
      dWindow.setContentView(binding.getRoot());
      WindowManager.LayoutParams layoutParams = dWindow.getAttributes();
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      dWindow.setAttributes(layoutParams);
      dWindow.setGravity(Gravity.BOTTOM);
   }

   public RecordingFragment getDetailFragment() {
      return mDetailFragment;
   }

   @Override
   public void onCurrentToneNotListed() {
      // Runs once after each attach; later calls return immediately.
      if (!mPendingAttach) {
         return;
      }
      mPendingAttach = false;
      PromptDialogConfig config = new PromptDialogConfig();
      config.setTitleVisible(true);
      config.setTitle(getResources().getString(R.string.prompt));
      config.setContent(getResources().getString(R.string.list_no_setting));
      config.setConfirmText(getResources().getString(R.string.confirm_know_btn));
      config.setSingleButton(true);
      config.setConfirmTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
      config.setOnClickListener(view -> onOkClick(view));
      showCustomDialog(getActivity(), config);
   }

   public void refreshDetailFragment() {
      if (mDetailFragment != null) {
         mDetailFragment.onBackPressedClick();
      }
   }

   /**
    * Runs in the background, and the fields change only when the command completes. A total of 0
    * or over 100 is stored as 100, so 37 stays 37 and 150 becomes 100. On error the names are left
    * unchanged.
    */
   public void loadSoundList() {
      GetSoundListCommand command = new GetSoundListCommand(getContext(), mDeviceId);
      command.execute(new CommandCallback() {
         @Override
         public void onError(HmError error) {
            mSoundCount = 100;
            HmLog.i("AHCGetSoundList", "获取soundList失败" + error);
         }

         @Override
         public void onComplete() {
            mSoundNames = command.getSoundList();
            mSoundCount = command.getTotalSize() <= 100 && command.getTotalSize() != 0 ? command.getTotalSize() : 100;
            HmLog.i("AHCGetSoundList", "获取soundList成功" + command.getTotalSize());
         }
      });
   }

   @Override
   public void onItemClick(SoundItem item) {
      // A busy row ignores the tap without updating the debounce time.
      if (item.isBusy()) {
         return;
      }
      mCurrentItem = item;
      // A default, non-custom row opens the recording screen in content_layout, passing the device
      // id and sound limit. This path is not debounced.
      if (item.isDefault() && !item.isCustom()) {
         mViewModel.stopPlayback();
         Bundle bundle = new Bundle();
         bundle.putString("deviceID", mDeviceId);
         bundle.putInt("number", mSoundCount);
         mDetailFragment = new RecordingFragment();
         mDetailFragment.setArguments(bundle);
         mDetailFragment.setHostActivity(getHostActivity());
         replaceFragment(R.id.content_layout, mDetailFragment);
      } else if (System.currentTimeMillis() - mLastClickTime > 500) {
         if(mTitleView != null) {
            mTitleView.setEnabled(true);
            mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
         }
         mViewModel.stopPlayback();
         // A non-custom row is saved to the view model by uuid. A custom row plays a bundled raw
         // sound chosen by uuid.
         if (!item.isCustom()) {
            int position = mSoundList.indexOf(item);
            mCurrentItem = mSoundList.get(position);
            mViewModel.saveRecording(item.getUuid(), false);
            if (!TextUtils.isEmpty(mCurrentName)) {
               mViewModel.startPlayback(false);
               mCurrentName = item.getUuid();
            }
            mSwitching = !mSwitching;
         } else {
            int id = 0;
            if (item.getUuid().equals("a1")) {
               id = R.raw.a_video;
            } else if (item.getUuid().equals("b1")) {
               id = R.raw.b_video;
            } else if (item.getUuid().equals("c1")) {
               id = R.raw.c_video;
            } else if (item.getUuid().equals("d1")) {
               // no raw resource for d1, id stays 0
            }
            mViewModel.playRawSound(id);
         }
         updateSelectedState(item);
         mAdapter.notifyDataSetChanged();
      }
      mLastClickTime = System.currentTimeMillis();
   }

   @Override
   public void nextStep() {
      // Skips saving and just offers the audition when a save is in flight or the current file
      // name equals the saved sound name. A missing saved name is compared as the empty string.
      super.nextStep();
      AlarmSoundManager manager = AlarmSoundManager.getInstance(getContext());
      String selectedSound = manager.resolveSoundName(mDeviceId);
      selectedSound = TextUtils.isEmpty(selectedSound) ? "" : selectedSound;
      if (mSaving || selectedSound.equals(mCurrentItem.getFileName())) {
         showAuditionDialog();
         return;
      }
      // Set before the request and cleared in both callbacks.
      mSaving = true;
      if (mSoundCount == 0) {
         if (getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.showLong(getResources().getString(R.string.save_faild));
         }
         return;
      }
      showLoading(false);
      // On success the chosen sound is saved locally and sent to each device unit, then the
      // temporary file is removed and the audition dialog is offered.
      mViewModel.deleteSound(new CommandCallback() {
         @Override
         public void onError(HmError error) {
            HmLog.i("CMD_PUSH_SOUND_FILE", "失败 = " + error);
            deleteTempFile();
            dismissDialog();
            if (getActivity() != null && !getActivity().isFinishing()) {
               ToastUtils.showLong(getResources().getString(R.string.save_faild));
            }
            mSaving = false;
         }

         @Override
         public void onComplete() {
            // A custom item is saved by uuid, and any other item by file name.
            String soundName = mCurrentItem.isCustom() ? mCurrentItem.getUuid() : mCurrentItem.getFileName();
            AlarmSoundManager.getInstance(getContext()).setSoundName(soundName);
            setDaSoundName(soundName);

            deleteTempFile();
            HmLog.i("CMD_PUSH_SOUND_FILE", "成功");
            showAuditionDialog();
            dismissDialog();
            mSaving = false;
         }
      }, mDeviceId, mCurrentItem.getUuid(), mCurrentItem.getFileName(), mSoundNames);
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // deviceID must be read here, before createContentView builds the view model with it.
      // Arguments must be set, or this call fails.
      mArguments = getArguments();
      mDeviceId = mArguments.getString("deviceID");
      mAdapter = new SoundListAdapter(this);
      mAdapter.setListener(this);
      mPendingAttach = true;
   }

   /**
    * Handles the more-settings sheet's buttons and closes the sheet afterwards, whichever button
    * was pressed.
    */
   public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.chege_name) {
         mViewModel.showRenameDialog(getActivity(), mSelectedItem);
      } else if (id == R.id.delete_item) {
         SoundItem item = mSelectedItem;
         PromptDialog dialog = new PromptDialog(getActivity());
         DialogContentBean bean = new DialogContentBean();
         bean.setTitle(getResources().getString(R.string.prompt));
         bean.setRightBtnText(getResources().getString(R.string.delete));
         bean.setRightBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
         bean.setLeftBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
         bean.setLeftBtnText(getResources().getString(R.string.cancel_btn));
         String fileName = mSelectedItem.getFileName();
         // If the file name equals the first name the device reported, the prompt uses the
         // alarm_confirm_delete1 wording.
         String currentSound = mSoundNames != null && mSoundNames.size() > 0 ? mSoundNames.get(0) : "";
         if (fileName.equals(currentSound)) {
            bean.setContent(getResources().getString(R.string.alarm_confirm_delete1));
         } else {
            bean.setContent(getResources().getString(R.string.alarm_confirm_delete));
         }
         // The item is captured now, so the callback acts on this item even if mSelectedItem
         // changes later.
         dialog.showPrompt(getContext(), bean, new DeleteConfirmCallback(this, dialog, item));
      }
      if (mDialog != null) {
         mDialog.dismiss();
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cancels pending pushes and loads and stops playback before the fragment goes away.
      mViewModel.cancelPush();
      mViewModel.cancelLoad();
      mViewModel.stopPlayback();

      if (mDetailFragment != null) {
         mDetailFragment = null;
      }
   }

   @Override
   protected View createContentView(ViewGroup group) {
      setStatusBarColor2(R.color.added_title_layout);
      getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

      // The view model is built after onAttach has set mDeviceId and mAdapter, which initView then
      // needs together with mBinding.
      mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.prompt_tone_setting_layout, null, false);
      mViewModel = new PromptToneManager(getContext(), mDeviceId);
      mViewModel.setFallbackListener(this);
      mViewModel.setToneListener(this);
      initView();
      if (mDetailFragment != null) {
         mDetailFragment = null;
      }
      return mBinding.getRoot();
   }
}

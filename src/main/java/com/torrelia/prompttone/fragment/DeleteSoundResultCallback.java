/*
 * Receives the result of the device-side delete started by DeleteConfirmCallback. On success it
 * moves the device and the fragment to another sound before removing the local file. It reaches
 * the fragment, dialog and item through the confirm callback that created it.
 */
package com.torrelia.prompttone.fragment;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.io.File;

import listeners.CommandCallback;

class DeleteSoundResultCallback implements CommandCallback {
   final DeleteConfirmCallback confirmCallback;
   final String soundName;
   final File soundFile;

   DeleteSoundResultCallback(DeleteConfirmCallback confirmCallback, String soundName, File soundFile) {
      this.confirmCallback = confirmCallback;
      this.soundName = soundName;
      this.soundFile = soundFile;
   }

   @Override
   public void onError(HmError error) {
      // On failure only the dialog is closed. The local file, the database row and the list entry
      // are all kept.
      HmLog.e("PromptTone", "删除设备提示音失败" + error.intValue());
      confirmCallback.dialog.dismiss();
   }

   @Override
   public void onComplete() {
      HmLog.i("PromptTone", "deleteSoundName = " + soundName);
      // setDaSoundName turns a1 into an empty name before sending it to each unit of the device.
      confirmCallback.fragment.setDaSoundName("a1");

      // With more than two items, index 1 becomes the current item; otherwise the current item is
      // left as it was. Example: a list of 5 picks mSoundList.get(1).
      if (confirmCallback.fragment.mSoundList != null && confirmCallback.fragment.mSoundList.size() > 2) {
         confirmCallback.fragment.mCurrentItem = confirmCallback.fragment.mSoundList.get(1);
      }
      confirmCallback.fragment.updateSelectedState(confirmCallback.fragment.mCurrentItem);
      AlarmSoundManager.getInstance(confirmCallback.fragment.getContext()).setSoundName(confirmCallback.fragment.mCurrentItem.getFileName());
      // The file and list entry are removed only after the new selection is stored, and the
      // adapter is refreshed last so the list shows both changes.
      confirmCallback.fragment.deleteSoundFile(soundFile, confirmCallback.soundItem, confirmCallback.dialog);
      confirmCallback.fragment.mAdapter.notifyDataSetChanged();
   }
}

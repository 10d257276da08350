/*
 * Handles the two buttons of the delete-confirmation dialog for one sound item. The left button
 * only dismisses the dialog. The right button removes the item's stored audio. If the item's file
 * name matches the device's current sound, the device is first told to delete that sound, and
 * DeleteSoundResultCallback finishes the local cleanup. Otherwise the file, the stored record and
 * the list entry are removed at once, and the selection is recomputed from the saved sound name.
 */
package com.torrelia.prompttone.fragment;

import android.text.TextUtils;

import com.torrelia.framwork.utiles.PromptDialog;

import java.io.File;

import listeners.DialogCallback;

import model.SoundItem;

import brabemex.DeleteSoundCommand;

class DeleteConfirmCallback implements DialogCallback {
   final SoundItem soundItem;
   final PromptToneSettingFragment fragment;
   final PromptDialog dialog;

   DeleteConfirmCallback(PromptToneSettingFragment fragment, PromptDialog dialog, SoundItem soundItem) {
      this.fragment = fragment;
      this.dialog = dialog;
      this.soundItem = soundItem;
   }

   @Override
   public void onLeftClick() {
      dialog.dismiss();
   }

   @Override
   public void onRightClick(String msg) {
      // The stored copy is named by uuid plus .pcm. audioDir is concatenated directly, so it must
      // already end with a separator.
      File file = new File(fragment.mViewModel.audioDir.concat(soundItem.getUuid().concat(".pcm")));
      String currentSound = AlarmSoundManager.getInstance(fragment.getContext()).getSoundName2(fragment.mDeviceId);
      if (!TextUtils.isEmpty(currentSound) && currentSound.equals(soundItem.getFileName())) {
         new DeleteSoundCommand(fragment.getContext(), fragment.mDeviceId, currentSound).execute(new DeleteSoundResultCallback(this, currentSound, file));
      } else {
         // updateSelectedState(null) falls back to the sound name saved for this device.
         fragment.deleteSoundFile(file, soundItem, dialog);
         fragment.updateSelectedState(null);
         fragment.mAdapter.notifyDataSetChanged();
      }
   }
}

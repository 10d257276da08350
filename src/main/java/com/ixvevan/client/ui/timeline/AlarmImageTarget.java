/*
 * Glide target that receives the decoded Bitmap and crops it when HMUtil reports the owner's
 * device as a fish camera. It then posts a SetAlarmBitmapTask to the owner's handler, so the image
 * view is set by a task on that handler's looper and not directly inside the Glide callback.
 */
package com.ixvevan.client.ui.timeline;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvevan.client.util.HMUtil;

class AlarmImageTarget extends CustomTarget<Bitmap> {
    final HMTimeLineViewBase owner;

    AlarmImageTarget(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Bitmap cropBitmap = resource;
        if (HMUtil.isFishCamera(owner.deviceId)) {
            cropBitmap = HMUtil.cropFishBitmap(resource);
        }
        // A final copy is kept so the posted task holds the bitmap chosen here, cropped or not.
        final Bitmap finalBitmap = cropBitmap;
        owner.handler.post(new SetAlarmBitmapTask(this, finalBitmap));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}

/*
 * Runnable that makes the alarm image view visible and asks GlideImageManager to load the cloud
 * event image at imageUrl for the owner's device into that view.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

import com.ixvevan.client.glide.GlideImageManager;

class LoadAlarmImageTask implements Runnable {
    final HMTimeLineViewBase owner;
    final String imageUrl;

    LoadAlarmImageTask(HMTimeLineViewBase owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        // The view is shown before the request, so it is visible while the image loads.
        if (owner.alarm_image_iv.getVisibility() == View.GONE) {
            owner.alarm_image_iv.setVisibility(View.VISIBLE);
        }
        GlideImageManager.getInstance().requestCloudEventImage(owner.context, owner.deviceId, imageUrl, owner.alarm_image_iv, -1);
    }
}

/*
 * Runnable posted by AlarmImageTarget that puts the already cropped bitmap into the owner's alarm
 * image view.
 */
package com.ixvevan.client.ui.timeline;

import android.graphics.Bitmap;

class SetAlarmBitmapTask implements Runnable {
    /**
     * The owner is reached through the target rather than held directly.
     */
    final AlarmImageTarget target;
    final Bitmap bitmap;

    SetAlarmBitmapTask(AlarmImageTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        target.owner.alarm_image_iv.setImageBitmap(bitmap);
    }
}

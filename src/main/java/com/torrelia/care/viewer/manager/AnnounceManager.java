/*
 * Holds the current system announcement and the app and device version notices in one process-wide
 * instance, and retires the announcement once its end time passes. Setting a non-null announcement
 * schedules a timer task that runs at once and then every minute. When the current time string
 * reaches the announcement's end time, the task notifies the expired listener, clears the
 * announcement both here and in the viewer's user record, and cancels itself. The version notices
 * are plain stored values with no timing.
 */
package com.torrelia.care.viewer.manager;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.modelBean.AppVersionNotice;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.modelBean.SystemAnnounceNotice;
import com.torrelia.framwork.utiles.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AnnounceManager {
    private SystemAnnounceNotice announce;
    private AppVersionNotice appVersionNotice;
    private DeviceVersionNotice deviceVersionNotice;
    private AnnounceExpiredListener expiredListener;

    private static AnnounceManager instance = null;


    public interface AnnounceExpiredListener {
        void onAnnounceExpired();
    }

    private Timer timer = new Timer();

    /**
     * Reads the shared announce field once per run rather than a captured notice, so it always
     * checks whichever announcement is current, and a clear from another thread cannot null it
     * between the check and the read.
     */
    private class AnnounceExpiryTask extends TimerTask {
        @Override
        public void run() {
            SystemAnnounceNotice current = announce;
            if (current != null) {
                SystemAnnounceNotice.Content content = current.getContent();
                String nowTime = DateUtils.getCurrentTime();
                String endTime = content.getEndTime();
                // Times are compared as strings, so this relies on getCurrentTime and getEndTime
                // sharing one fixed-width, most-significant-first format; an equal time already
                // counts as expired.
                if (nowTime.compareTo(endTime) >= 0) {
                    // The listener runs before clearAnnounce, so it can still read the expiring
                    // notice through getSystemAnnounceNotice.
                    if (expiredListener != null) {
                        expiredListener.onAnnounceExpired();
                    }
                    clearAnnounce();
                    // Stops only this task; the shared timer keeps any other tasks. A task that
                    // finds no announcement stays scheduled and checks again a minute later.
                    cancel();
                }
            }
        }
    }

    private AnnounceManager() {
    }

    public static AnnounceManager getInstance() {
        if (instance == null) {
            instance = new AnnounceManager();
        }
        return instance;
    }

    /**
     * Clears both the local reference and the copy held by the viewer's user object; scheduled
     * tasks are left in place.
     */
    public void clearAnnounce() {
        announce = null;
        HMViewer.getInstance().getHmViewerUser().clearSystemAnnounce();
    }


    public AppVersionNotice getAppVersionNotice() {
        return appVersionNotice;
    }

    public DeviceVersionNotice getDeviceVersionNotice() {
        return deviceVersionNotice;
    }

    public SystemAnnounceNotice getSystemAnnounceNotice() {
        return announce;
    }

    public void setAppVersionNotice(AppVersionNotice notice) {
        appVersionNotice = notice;
    }

    public void setExpiredListener(AnnounceExpiredListener listener) {
        expiredListener = listener;
    }

    public void setDeviceVersionNotice(DeviceVersionNotice notice) {
        deviceVersionNotice = notice;
    }

    /**
     * Each non-null call adds one more task to the same timer. Passing null only clears the field.
     */
    public void setSystemAnnounceNotice(SystemAnnounceNotice notice) {
        if (notice != null) {
            // Checks once a minute whether the announcement has expired
            timer.schedule(new AnnounceExpiryTask(), 0, 60000);
        }
        announce = notice;

    }


}

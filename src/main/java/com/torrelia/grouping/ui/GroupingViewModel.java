package com.torrelia.grouping.ui;

import android.view.View;

import androidx.lifecycle.ViewModel;

import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import grouping.GroupingManager;

import java.util.List;

import org.litepal.LitePal;

/**
 * The group live view's model: the cameras stored for a group and the device list to fill its
 * empty tiles from (both through GroupingManager's tables).
 */
public class GroupingViewModel extends ViewModel {

    public List<LocalDataGroupBean> getGroupData(String uuid) {
        return LitePal.where("uuid = ?", uuid).find(LocalDataGroupBean.class);
    }

    public List<ListDeviceBean> getDeviceList() {
        return GroupingManager.getInstance().buildDeviceBeans();
    }

    /**
     * A tap on the talk button: talking runs on press and hold (the activity's long-click and touch
     * listeners), so a tap alone changes nothing.
     */
    public void onViewClick(View view, String deviceId) {
    }
}

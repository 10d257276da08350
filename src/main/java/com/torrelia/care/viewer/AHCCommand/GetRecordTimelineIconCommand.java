/*
 * Requests record timeline thumbnails for one device, camera and day. execute first registers a
 * path callback on the RequestManager singleton, then runs the base command. When the callback
 * fires it replaces pathArray with the paths it receives, which getPathArray then returns.
 * getParams sends whatever array is current when it is called.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;
import com.torrelia.framwork.base.RequestManager;

import java.util.Map;

import listeners.CommandCallback;

/**
 * 获取录像轴缩略图
 */
public class GetRecordTimelineIconCommand extends AhcCommand {

    /**
     * Starts as the constructor's array and is swapped for the callback's array once onPathArray
     * fires.
     */
    private String[] pathArray;

    private String deviceId;
    private int cameraId;
    private String currentDay;

    public GetRecordTimelineIconCommand(Context context, String deviceId, int cameraId, String currentDay, String[] pathArray) {
        super(context);
        this.deviceId = deviceId;
        this.cameraId = cameraId;
        this.currentDay = currentDay;
        this.pathArray = pathArray;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("deviceId", deviceId);
        // cameraId is autoboxed to Integer in the map.
        params.put("cameraId", cameraId);
        params.put("currentDay", currentDay);
        // The map keeps the array reference current at this call, so a later onPathArray reassignment
        // does not change this entry.
        params.put("pathArray", pathArray);
        return params;
    }

    @Override
    public String getCommand() {
        return "get_record_timeline_icon";
    }

    @Override
    public void execute(CommandCallback callback) {
        // The listener is set before super.execute, so paths reported while the command runs are
        // not missed. It captures this instance and writes its field directly.
        RequestManager.getInstance().setPathListener(new RequestManager.PathListCallback() {
            @Override
            public void onPathArray(String[] paths) {
                pathArray = paths;
            }
        });
        super.execute(callback);
    }

    /**
     * Returns the constructor's array until onPathArray has run.
     */
    public String[] getPathArray() {
        return pathArray;
    }
}

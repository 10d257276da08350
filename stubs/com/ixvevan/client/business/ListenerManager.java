/*
 * The first call to the synchronized getInstance builds the single instance. Its constructor sets
 * one forwarding listener for each callback kind on the NativeInternal taken from HMViewer. Each
 * forwarder passes its callback to each(), giving the listener interface class and a lambda that
 * repeats the call with the same arguments.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.constant.HmError;

import java.util.List;

/**
 * Stand-in part of the SDK's facade (see HMViewer): passes request results, recordings and alarm
 * lists to every registered timeline listener, which picks its own by request id.
 */
public final class ListenerManager extends ListenerHub {
    private static ListenerManager instance;

    private ListenerManager() {
        NativeInternal nativeInternal = HMViewer.getInstance().getNativeInternal();
        nativeInternal.setCommonRequestListener((requestId, error) -> each(NativeInternal.CommonRequestListener.class,
                listener -> listener.onCommonRequestResult(requestId, error)));
        nativeInternal.setRecordMediaListener(new NativeInternal.RecordMediaListener() {
            @Override
            public void onRecordSliceList(int requestId, List<MediaSlice> mediaSlices, HmError error) {
                each(NativeInternal.RecordMediaListener.class, listener -> listener.onRecordSliceList(requestId, mediaSlices, error));
            }

            @Override
            public void onRecordCalendar(int requestId, List<CalendarInfo> calendars, HmError error) {
                each(NativeInternal.RecordMediaListener.class, listener -> listener.onRecordCalendar(requestId, calendars, error));
            }
        });
        nativeInternal.setCloudMediaListener(new NativeInternal.CloudMediaListener() {
            @Override
            public void onCloudCalendar(int requestId, List<CalendarInfo> calendars, HmError error) {
                each(NativeInternal.CloudMediaListener.class, listener -> listener.onCloudCalendar(requestId, calendars, error));
            }

            @Override
            public void onCloudSliceList(int requestId, List<MediaSlice> mediaSlices, HmError error) {
                each(NativeInternal.CloudMediaListener.class, listener -> listener.onCloudSliceList(requestId, mediaSlices, error));
            }
        });
        nativeInternal.setLocalEventListener(new NativeInternal.LocalEventListener() {
            @Override
            public void onGetLocalEventList(int requestId, List<Event> events, HmError error) {
                each(NativeInternal.LocalEventListener.class, listener -> listener.onGetLocalEventList(requestId, events, error));
            }

            @Override
            public void onNewLocalEventNotify(String uuid, int evtId, String evtName) {
                each(NativeInternal.LocalEventListener.class, listener -> listener.onNewLocalEventNotify(uuid, evtId, evtName));
            }

            @Override
            public void onGetLocalEventCalendar(int requestId, List<CalendarInfo> calendars, HmError error) {
                each(NativeInternal.LocalEventListener.class, listener -> listener.onGetLocalEventCalendar(requestId, calendars, error));
            }
        });
        nativeInternal.setCloudEventListener(new NativeInternal.CloudEventListener() {
            @Override
            public void onGetCloudEventList(int requestId, List<Event> events, HmError error) {
                each(NativeInternal.CloudEventListener.class, listener -> listener.onGetCloudEventList(requestId, events, error));
            }

            @Override
            public void onNewCloudEventNotify(String uuid, int evtId, String evtName) {
                each(NativeInternal.CloudEventListener.class, listener -> listener.onNewCloudEventNotify(uuid, evtId, evtName));
            }

            @Override
            public void onGetCloudEventCalendar(int requestId, List<CalendarInfo> calendars, HmError error) {
                each(NativeInternal.CloudEventListener.class, listener -> listener.onGetCloudEventCalendar(requestId, calendars, error));
            }
        });
    }

    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }
}

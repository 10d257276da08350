package com.ixvevan.client.business;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ixvevan.client.bean.AudioParamInfo;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.MediaDescribe;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.bean.VideoCircleInfo;
import com.ixvevan.client.bean.VideoParamInfo;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.PictureType;
import com.ixvevan.client.constant.VODOption;
import com.ixvevan.client.constant.VideoEncodeType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import static com.ixvevan.client.business.HMViewer.fill;

/**
 * Stand-in for the SDK's media side (see HMViewer): live, SD-card and cloud streams whose frames
 * are drawn from the camera's clock, the recordings and alarms on each camera's card with their
 * calendars and pictures, and downloads. Cloud media exist only while a camera's cloud plan is in
 * force; the stand-in cameras have none.
 */
public class HMViewerMedia {
    private static final int FPS = 25;
    private final HMViewer viewer;
    private final CloudStore store;
    private final Map<Long, Stream> streams = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> downloads = new ConcurrentHashMap<>();
    private long nextStreamId = 1;

    HMViewerMedia(HMViewer viewer) {
        this.viewer = viewer;
        this.store = viewer.store;
    }

    /**
     * One open stream: live, or played back from a time on the card or in the cloud.
     */
    private static final class Stream {
        final String deviceId;
        final int width;
        final int height;
        final long mediaStart;
        final long mediaEnd;
        long playedMillis;
        long resumedAt = System.currentTimeMillis();
        boolean paused;
        FileOutputStream recording;
        long lastRecordedSecond;

        Stream(String deviceId, int streamIndex, long mediaStart, long mediaEnd) {
            this.deviceId = deviceId;
            this.width = streamIndex == 0 ? 1280 : 640;
            this.height = streamIndex == 0 ? 720 : 360;
            this.mediaStart = mediaStart;
            this.mediaEnd = mediaEnd;
        }

        long mediaTime() {
            return mediaStart + playedMillis + (paused ? 0 : System.currentTimeMillis() - resumedAt);
        }
    }

    /**
     * A usable camera opens at once; the stream then reports itself created.
     */
    public long openLiveStream(String deviceId, int option, int cameraId, int streamIndex) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        if (camera == null || camera.state != DevicePresenceState.CANUSE) {
            return HmError.HM_ERR.intValue();
        }
        return open(new Stream(deviceId, streamIndex, System.currentTimeMillis(), Long.MAX_VALUE));
    }

    public long openRecordStream(String deviceId, int cameraId, String startTime) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return openPlayback(deviceId, camera == null ? new ArrayList<>() : camera.records, startTime);
    }

    public long openCloudStream(String deviceId, int cameraId, String startTime) {
        return openPlayback(deviceId, cloudRecords(deviceId), startTime);
    }

    /**
     * Plays the recording that holds the start time, or the next one that day, to its end.
     */
    private long openPlayback(String deviceId, List<MediaSlice> records, String startTime) {
        long start = viewer.dateToStamp(startTime);
        for (MediaSlice slice : records) {
            long end = viewer.dateToStamp(slice.getEndTime());
            if (end > start && viewer.stampToDate(end).startsWith(startTime.substring(0, 10))) {
                long from = Math.max(start, viewer.dateToStamp(slice.getStartTime()));
                return open(new Stream(deviceId, 0, from, end));
            }
        }
        return HmError.HM_ERR.intValue();
    }

    private long open(Stream stream) {
        long streamId = nextStreamId++;
        streams.put(streamId, stream);
        viewer.notify("onMediaStreamState", stream.deviceId, (int) streamId, VODOption.CREATE.intValue(), HmError.HM_OK.intValue());
        if (stream.mediaEnd != Long.MAX_VALUE) {
            scheduleEnd(streamId, stream);
        }
        return streamId;
    }

    /**
     * A playback stream tears down when its recording has been played to the end.
     */
    private void scheduleEnd(long streamId, Stream stream) {
        viewer.handler.postDelayed(() -> {
            if (streams.get(streamId) != stream) {
                return;
            }
            if (stream.mediaTime() >= stream.mediaEnd) {
                viewer.deliver("onMediaStreamState", stream.deviceId, (int) streamId, VODOption.TEARDOWN.intValue(), HmError.HM_OK.intValue());
            } else {
                scheduleEnd(streamId, stream);
            }
        }, 1000);
    }

    public MediaDescribe getStreamDesc(long streamId) {
        Stream stream = streams.get(streamId);
        if (stream == null) {
            return null;
        }
        VideoParamInfo video = fill(new VideoParamInfo(), "videoWidth", stream.width, "videoHeight", stream.height,
                "videoEncodeType", VideoEncodeType.H264);
        return fill(new MediaDescribe(), "videoParamInfo", video, "videoCircleInfo", new VideoCircleInfo(), "audioParamInfo", new AudioParamInfo());
    }

    public int configureStream(long streamId, int bufferMillis) {
        return streams.containsKey(streamId) ? HmError.HM_OK.intValue() : HmError.HM_ERR.intValue();
    }

    public int pauseStream(long streamId) {
        Stream stream = streams.get(streamId);
        if (stream != null && !stream.paused) {
            stream.playedMillis += System.currentTimeMillis() - stream.resumedAt;
            stream.paused = true;
        }
        return stream == null ? HmError.HM_ERR.intValue() : HmError.HM_OK.intValue();
    }

    public int resumeStream(long streamId) {
        Stream stream = streams.get(streamId);
        if (stream != null && stream.paused) {
            stream.resumedAt = System.currentTimeMillis();
            stream.paused = false;
        }
        return stream == null ? HmError.HM_ERR.intValue() : HmError.HM_OK.intValue();
    }

    public int closeStream(long streamId) {
        Stream stream = streams.remove(streamId);
        if (stream != null) {
            stopLocalRecord(stream);
        }
        return stream == null ? HmError.HM_ERR.intValue() : HmError.HM_OK.intValue();
    }

    /**
     * The current frame as I420 planes: a picture that moves with the stream's clock. size gets
     * the width and height, info the time (seconds), the frame size and the frame rate.
     */
    public int getYUVData(long streamId, byte[] y, byte[] u, byte[] v, int[] size, int[] info) {
        Stream stream = streams.get(streamId);
        if (stream == null || stream.paused || y.length < stream.width * stream.height) {
            return HmError.HM_ERR.intValue();
        }
        long time = stream.mediaTime();
        drawFrame(stream, time, y, u, v);
        size[0] = stream.width;
        size[1] = stream.height;
        info[0] = (int) (time / 1000);
        info[1] = stream.width * stream.height * 3 / 2;
        info[2] = FPS;
        record(stream, time, y);
        return HmError.HM_OK.intValue();
    }

    /**
     * The stand-in cameras send no coded bitstream: the frame comes as raw luma, which a decoder
     * rejects, so the renderer falls back to getYUVData.
     */
    public int getVideoData(long streamId, byte[] data, int[] info) {
        Stream stream = streams.get(streamId);
        if (stream == null || stream.paused) {
            return HmError.HM_ERR.intValue();
        }
        int length = Math.min(data.length, stream.width * stream.height);
        byte[] u = new byte[stream.width * stream.height / 4];
        byte[] luma = new byte[stream.width * stream.height];
        drawFrame(stream, stream.mediaTime(), luma, u, u);
        System.arraycopy(luma, 0, data, 0, length);
        info[0] = (int) (stream.mediaTime() / 1000);
        info[1] = length;
        info[2] = FPS;
        return HmError.HM_OK.intValue();
    }

    /**
     * Diagonal bands sliding one pixel per frame, tinted by the camera.
     */
    private static void drawFrame(Stream stream, long time, byte[] y, byte[] u, byte[] v) {
        int shift = (int) (time * FPS / 1000);
        for (int row = 0; row < stream.height; row++) {
            int base = row * stream.width;
            for (int col = 0; col < stream.width; col++) {
                y[base + col] = (byte) (((col + row + shift) & 0x7f) + 64);
            }
        }
        int tint = stream.deviceId.hashCode();
        int chroma = stream.width * stream.height / 4;
        java.util.Arrays.fill(u, 0, chroma, (byte) (128 + (tint & 0x3f) - 32));
        java.util.Arrays.fill(v, 0, chroma, (byte) (128 + ((tint >> 6) & 0x3f) - 32));
    }

    /**
     * While recording, one luma frame per second goes to the file.
     */
    private static void record(Stream stream, long time, byte[] y) {
        if (stream.recording != null && time / 1000 != stream.lastRecordedSecond) {
            stream.lastRecordedSecond = time / 1000;
            try {
                stream.recording.write(y, 0, stream.width * stream.height);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean startLocalRecord(long streamId, String filePath) {
        Stream stream = streams.get(streamId);
        if (stream == null) {
            return false;
        }
        try {
            stream.recording = new FileOutputStream(filePath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean stopLocalRecord(long streamId) {
        Stream stream = streams.get(streamId);
        return stream != null && stopLocalRecord(stream);
    }

    private static boolean stopLocalRecord(Stream stream) {
        if (stream.recording == null) {
            return false;
        }
        try {
            stream.recording.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        stream.recording = null;
        return true;
    }

    /**
     * The phone's voice for the camera's speaker while talking.
     */
    public int writeRevAudioStreamData(int channel, short[] data, int length) {
        return streams.isEmpty() ? HmError.HM_ERR.intValue() : HmError.HM_OK.intValue();
    }

    private List<MediaSlice> cloudRecords(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera != null && camera.curCharge.getCloudChargeInfo().isSupport() ? camera.records : new ArrayList<>();
    }

    private List<Event> cloudEvents(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera != null && camera.curCharge.getEventChargeInfo().isSupport() ? camera.events : new ArrayList<>();
    }

    private List<MediaSlice> cardRecords(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new ArrayList<>() : camera.records;
    }

    private List<Event> cardEvents(String deviceId) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        return camera == null ? new ArrayList<>() : camera.events;
    }

    private int error(String deviceId) {
        return (store.userCamera(deviceId) == null ? HmError.HM_ERR : HmError.HM_OK).intValue();
    }

    /**
     * The days from the first of the given day's month on that hold a recording.
     */
    private static ArrayList<CalendarInfo> calendar(List<String> times, String date) {
        TreeSet<String> days = new TreeSet<>();
        for (String time : times) {
            if (time.compareTo(date.substring(0, 7)) >= 0) {
                days.add(time.substring(0, 10));
            }
        }
        ArrayList<CalendarInfo> calendar = new ArrayList<>();
        for (String day : days) {
            calendar.add(fill(new CalendarInfo(), "day", day));
        }
        return calendar;
    }

    private static List<String> sliceTimes(List<MediaSlice> slices) {
        List<String> times = new ArrayList<>();
        for (MediaSlice slice : slices) {
            times.add(slice.getStartTime());
        }
        return times;
    }

    private static List<String> eventTimes(List<Event> events) {
        List<String> times = new ArrayList<>();
        for (Event event : events) {
            times.add(event.getCreateTime());
        }
        return times;
    }

    public long getRecordMediaCalendar(String deviceId, int cameraId, String date) {
        ArrayList<CalendarInfo> days = calendar(sliceTimes(cardRecords(deviceId)), date);
        return viewer.request(200, id -> viewer.deliver("onRecordCalendar", id, days, error(deviceId)));
    }

    public long getCloudMediaCalendar(String deviceId, int cameraId, String date) {
        ArrayList<CalendarInfo> days = calendar(sliceTimes(cloudRecords(deviceId)), date);
        return viewer.request(200, id -> viewer.deliver("onCloudCalendar", id, days, error(deviceId)));
    }

    public int getLocalEventCalender(String deviceId, String date) {
        ArrayList<CalendarInfo> days = calendar(eventTimes(cardEvents(deviceId)), date);
        return viewer.request(200, id -> viewer.deliver("onGetLocalEventCalendar", id, days, error(deviceId)));
    }

    public int getCloudEventCalender(String deviceId, String date) {
        ArrayList<CalendarInfo> days = calendar(eventTimes(cloudEvents(deviceId)), date);
        return viewer.request(200, id -> viewer.deliver("onGetCloudEventCalendar", id, days, error(deviceId)));
    }

    /**
     * Up to pageSize recordings of the start time's day that end after it.
     */
    public long getRecordMediaSliceList(String deviceId, int cameraId, String startTime, int pageSize) {
        ArrayList<MediaSlice> page = new ArrayList<>();
        for (MediaSlice slice : cardRecords(deviceId)) {
            if (page.size() < pageSize && slice.getEndTime().compareTo(startTime) > 0 && slice.getStartTime().startsWith(startTime.substring(0, 10))) {
                page.add(CloudStore.copy(slice));
            }
        }
        return viewer.request(200, id -> viewer.deliver("onRecordSliceList", id, page, error(deviceId)));
    }

    public long getCloudMediaSliceList(String deviceId, int cameraId, String day) {
        ArrayList<MediaSlice> slices = new ArrayList<>();
        for (MediaSlice slice : cloudRecords(deviceId)) {
            if (slice.getStartTime().startsWith(day)) {
                slices.add(CloudStore.copy(slice));
            }
        }
        return viewer.request(200, id -> viewer.deliver("onCloudSliceList", id, slices, error(deviceId)));
    }

    public int getLocalEventList(String deviceId, String date) {
        ArrayList<Event> events = eventsOf(cardEvents(deviceId), date);
        return viewer.request(200, id -> viewer.deliver("onGetLocalEventList", id, events, error(deviceId)));
    }

    public int getCloudEventList(String deviceId, String date) {
        ArrayList<Event> events = eventsOf(cloudEvents(deviceId), date);
        return viewer.request(200, id -> viewer.deliver("onGetCloudEventList", id, events, error(deviceId)));
    }

    /**
     * Copies of the day's alarms, newest first, as raw events the handlers sort into types.
     */
    private static ArrayList<Event> eventsOf(List<Event> events, String date) {
        ArrayList<Event> day = new ArrayList<>();
        for (Event event : events) {
            if (event.getCreateTime().startsWith(date)) {
                day.add(0, fill(new Event(), "eventType", 1, "createTime", event.getCreateTime(), "endTime", event.getEndTime(),
                        "deviceId", event.getDeviceId(), "localEid", event.getLocalEid(), "cloudEid", event.getCloudEid(),
                        "cloudImageFileId", event.getCloudImageFileId(), "extendedProperties", CloudStore.copy(event.getExtendedProperties())));
            }
        }
        return day;
    }

    /**
     * Writes the day's time-axis strip (one mark per recording) to a file whose path goes into
     * path[0] at once; the request then completes.
     */
    public int getRecordTimeAxisIcon(String deviceId, int cameraId, String date, String[] path) {
        Bitmap strip = Bitmap.createBitmap(240, 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(strip);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0x39, 0x78, 0xfb));
        for (MediaSlice slice : cardRecords(deviceId)) {
            if (slice.getStartTime().startsWith(date)) {
                float from = secondOfDay(slice.getStartTime()) * 240f / 86400;
                canvas.drawRect(from, 0, Math.max(from + 1, secondOfDay(slice.getEndTime()) * 240f / 86400), 8, paint);
            }
        }
        File file = new File(viewer.getHmViewerDevice().cacheDir(), "axis_" + deviceId + "_" + date + ".png");
        HmError error = write(file, png(strip)) ? HmError.HM_OK : HmError.HM_ERR;
        path[0] = file.getPath();
        return viewer.common(error);
    }

    private static int secondOfDay(String time) {
        String[] hms = time.substring(11).split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    /**
     * The alarm's picture, saved for the cloud as a file: 4 bytes, the picture's length (little
     * endian), then the picture.
     */
    public int getCloudEventImage(String deviceId, String cloudEid) {
        Event event = find(cloudEvents(deviceId), cloudEid);
        File file = new File(viewer.getHmViewerDevice().cacheDir(), "cloud_" + cloudEid);
        boolean written = false;
        if (event != null) {
            byte[] picture = picture(deviceId, event.getCreateTime());
            byte[] data = new byte[8 + picture.length];
            for (int i = 0; i < 4; i++) {
                data[4 + i] = (byte) (picture.length >> (8 * i));
            }
            System.arraycopy(picture, 0, data, 8, picture.length);
            written = write(file, data);
        }
        HmError error = written ? HmError.HM_OK : HmError.HM_ERR;
        return viewer.request(200, id -> viewer.deliver("onGetCloudImage", id, file.getPath(), error.intValue()));
    }

    public int getRecordEventImage(String deviceId, String localEid, String cloudEid) {
        Event event = find(cardEvents(deviceId), cloudEid);
        byte[] picture = event == null ? null : picture(deviceId, event.getCreateTime());
        return viewer.request(200, id -> viewer.deliver("onGetImage", id, picture, (picture == null ? HmError.HM_ERR : HmError.HM_OK).intValue()));
    }

    /**
     * A snapshot of the live picture.
     */
    public int getLiveStreamImage(String deviceId, int cameraId, PictureType type) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        byte[] picture = camera == null || camera.state != DevicePresenceState.CANUSE ? null : picture(deviceId, viewer.stampToDate(System.currentTimeMillis()));
        return viewer.request(300, id -> viewer.deliver("onGetImage", id, picture, (picture == null ? HmError.HM_ERR : HmError.HM_OK).intValue()));
    }

    public void cancelGetCloudEventImage(int requestId) {
        viewer.cancelRequest(requestId);
    }

    public void cancelGetRecordEventImage(int requestId) {
        viewer.cancelRequest(requestId);
    }

    private static Event find(List<Event> events, String eid) {
        for (Event event : events) {
            if (event.getCloudEid().equals(eid) || event.getLocalEid().equals(eid)) {
                return event;
            }
        }
        return null;
    }

    /**
     * A picture of the camera's view at that time: its tint with the time written on it.
     */
    private static byte[] picture(String deviceId, String time) {
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int tint = deviceId.hashCode();
        canvas.drawColor(Color.rgb(96 + (tint & 0x3f), 96 + ((tint >> 6) & 0x3f), 96 + ((tint >> 12) & 0x3f)));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
        canvas.drawText(time, 16, 170, paint);
        return png(bitmap);
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static boolean write(File file, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int downloadRecordMedia(String deviceId, int cameraId, String startTime, int seconds, String filePath) {
        return download(cardRecords(deviceId), startTime, viewer.dateToStamp(startTime) + seconds * 1000L, filePath);
    }

    public int downloadRecordMediaByTime(String deviceId, int cameraId, String startTime, String endTime, String filePath) {
        return download(cardRecords(deviceId), startTime, viewer.dateToStamp(endTime), filePath);
    }

    public int downloadCloudMedia(String deviceId, int cameraId, String startTime, int seconds, String filePath) {
        return download(cloudRecords(deviceId), startTime, viewer.dateToStamp(startTime) + seconds * 1000L, filePath);
    }

    public int downloadCloudMediaByTime(String deviceId, int cameraId, String startTime, String endTime, String filePath) {
        return download(cloudRecords(deviceId), startTime, viewer.dateToStamp(endTime), filePath);
    }

    /**
     * Copies the recorded part of the range to the file in ten steps, reporting the bytes so far
     * and in all (2 KB per recorded second); a range with nothing recorded fails at once. Given a
     * folder, the file goes into it, named by the start time.
     */
    private int download(List<MediaSlice> records, String startTime, long end, String path) {
        String filePath = new File(path).isDirectory() ? new File(path, startTime.replaceAll("\\D", "") + ".mp4").getPath() : path;
        long start = viewer.dateToStamp(startTime);
        long recorded = 0;
        for (MediaSlice slice : records) {
            recorded += Math.max(0, Math.min(end, viewer.dateToStamp(slice.getEndTime())) - Math.max(start, viewer.dateToStamp(slice.getStartTime())));
        }
        if (recorded <= 0) {
            return HmError.HM_ERR.intValue();
        }
        int total = (int) (recorded / 1000 * 2048);
        int requestId = viewer.newRequestId();
        downloads.put(requestId, true);
        for (int step = 1; step <= 10; step++) {
            int sofar = total * step / 10;
            viewer.handler.postDelayed(() -> {
                if (downloads.containsKey(requestId)) {
                    try (RandomAccessFile file = new RandomAccessFile(filePath, "rw")) {
                        file.setLength(sofar);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (sofar == total) {
                        downloads.remove(requestId);
                    }
                    viewer.deliver("onVideoDownloadProgress", requestId, sofar, total);
                }
            }, step * 300L);
        }
        return requestId;
    }

    public void cancelRecordDownload(int requestId) {
        downloads.remove(requestId);
    }

    public void cancelCloudDownload(int requestId) {
        downloads.remove(requestId);
    }

    /**
     * Copies a sound file to the camera when its space allows.
     */
    public int pushSoundFile(String deviceId, String filePath) {
        CloudStore.Camera camera = store.userCamera(deviceId);
        File file = new File(filePath);
        int sizeKb = (int) ((file.length() + 1023) / 1024);
        int used = 0;
        if (camera != null) {
            for (int size : camera.sounds.values()) {
                used += size;
            }
        }
        if (camera == null || !file.isFile() || used + sizeKb > CloudStore.SOUND_SPACE_KB) {
            return viewer.common(HmError.HM_ERR);
        }
        camera.sounds.put(file.getName(), sizeKb);
        return viewer.common(HmError.HM_OK);
    }
}

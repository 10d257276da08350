/*
 * Manages prompt tones for a device: it records PCM through the shared PromptToneRecorder and
 * converts a recording to WAV for local playback, with optional progress reports. It also builds
 * the list of built-in and stored custom tones and replaces the tone on the device. Conversions
 * run on the manager's own thread pool. The finished WAV is loaded into the single MediaPlayer,
 * and a message back to the constructing thread's Looper starts playback. Replacing a device tone
 * deletes the current one and any stale names, then a load task converts the chosen tone to G711
 * and pushes it. Listeners receive progress, completion, new names and the case where the device's
 * tone is missing from the list.
 */
package com.torrelia.prompttone.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import brabemex.DeleteSoundCommand;
import brabemex.PlaySoundCommand;
import brabemex.PushSoundFileCommand;

import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.constant.AudioDecodeType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.hm.base.BaseApplication;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.utiles.PromptDialog;
import com.torrelia.framwork.utiles.PromptToneRecorder;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneBean;
import com.torrelia.prompttone.fragment.SoundPreferences;

import sound.SoundStore;

import app.device.DeviceConfigManager;

import listeners.CommandCallback;
import listeners.ConverterCallback;
import listeners.DialogCallback;
import listeners.RecordCallback;

import model.SoundItem;

import callbacks.FallbackListener;
import callbacks.ToneListener;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class PromptToneManager {
    public static final int SEND_BUFFER_SIZE = 200;
    /**
     * Recordings are written here as <name>.pcm, while G711 output for the device goes to
     * sendAudioDir; both are set in initialize from the app's external files path.
     */
    public String audioDir;
    public String sendAudioDir;
    /**
     * Static, so it is shared by every manager instance: each push replaces the previous
     * reference, and cancelPush and cancelAll cancel the latest push started by any of them.
     */
    private static PushSoundFileCommand currentPushSender;
    /**
     * The single player for recordings and raw sounds; preparePlayer and playRawSound release the
     * previous one before replacing it, so at most one is held.
     */
    private MediaPlayer mediaPlayer;
    private Context context;
    /**
     * Used as a stack by addHistory, removeLastHistory and getLastPath.
     */
    private List<String> pathHistory = new ArrayList<>();
    private static int sampleRate = 8000;
    private static int audioChannels = 2;
    private static int sampleSizeBytes = 2;
    private int playState;
    private RecordCallback listener;
    private ToneListener toneListener;
    private DeleteSoundCommand deleteTask;
    /**
     * Last load task handed to the executor, kept so cancelLoad and cancelAll can remove it while
     * it is still queued.
     */
    private SoundLoadTask loadTask;

    private PcmToWavTask saveTask;
    private float volume;
    private String account;

    public ThreadPoolExecutor executor;
    private String playDir;

    private MediaPlayer secondaryPlayer;
    private int playMode = 1;
    private FallbackListener fallbackListener;
    /**
     * Created anew by each startPlayback with progress, on the calling thread's Looper;
     * progressUpdater reschedules itself on it.
     */
    private Handler progressHandler;
    /**
     * Bound to the Looper of the thread that ran the constructor, so PcmToWavTask can start
     * playback there from a pool thread.
     */
    private PlaybackHandler playbackHandler;
    private SoundStore soundStore;
    private volatile boolean isRunning;
    private AudioRecord audioRecorder;

    /**
     * Runs startPlayback on the handler's thread when a 1001 message arrives, using the message's
     * Boolean as the progress flag; other message codes are ignored.
     */
    private class PlaybackHandler extends Handler {
        private PromptToneManager manager;
        public PlaybackHandler(PromptToneManager manager) {
            this.manager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                boolean autoPlay = (boolean) msg.obj;
                PromptToneManager.this.startPlayback(autoPlay);
            }
        }

    }

    /**
     * Converts <audioDir>/<name>.pcm into <playDir>/<name>.wav on a pool thread and loads the
     * result into the player. It then posts 1001, so playback starts on the handler's thread
     * rather than the pool thread.
     */
    class PcmToWavTask implements Runnable {
        private String pcmDir;
        private String wavDir;
        private String fileName;
        private boolean playAfterSave;

        public PcmToWavTask(String pcmDir, String wavDir, String fileName, boolean playAfterSave) {
            this.pcmDir = pcmDir;
            this.wavDir = wavDir;
            this.fileName = fileName;
            this.playAfterSave = playAfterSave;
        }

        @Override
        public void run() {
            // The WAV directory is created on demand so the conversion has somewhere to write.
            File dir = new File(wavDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String wavPath = wavDir.concat("/" + fileName.concat(".wav"));
            String pcmPath = pcmDir.concat("/" + fileName.concat(".pcm"));
            PromptToneRecorder.getInstance().setup(context, volume, account).convertPcmToWav(pcmPath, wavPath);
            // The shared mediaPlayer is swapped here on the pool thread before the message is
            // sent, so startPlayback finds the new file.
            preparePlayer(wavPath);
            Message msg = new Message();
            msg.what = 1001;
            // Boxed Boolean, unboxed by PlaybackHandler and used as startPlayback's supportSeekBar
            // flag, so playback starts either way and this only decides whether progress is
            // reported.
            msg.obj = playAfterSave;
            playbackHandler.sendMessage(msg);
        }
    }

    /**
     * A new instance is set up for each load, so each run uses its own request's values.
     * Static, so it holds the manager only through
     * setup.
     */
    private static class SoundLoadTask implements Runnable {
        private String soundName;
        private String fileName;
        private String deviceId;
        private CommandCallback callback;
        private PromptToneManager manager;

        /**
         * Must be called before execution, since run reads every field set here.
         */
        public void setup(PromptToneManager manager, CommandCallback callback, String deviceId, String soundName, String fileName) {
            this.callback = callback;
            this.deviceId = deviceId;
            this.manager = manager;
            this.soundName = soundName;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            // Built-in names a1 to d1 come from raw resources chosen by the device's audio decode
            // type; any other name is a custom recording read from audioDir. Through startLoad, a1
            // never reaches this task.
            if (soundName.equals("a1") || soundName.equals("b1") || soundName.equals("c1") || soundName.equals("d1")) {
                String pcmPath = manager.audioDir.concat(soundName.equals("a1") ? "" : soundName.concat(".pcm"));
                // Requires a device config for deviceId; its decode type is mapped through the
                // recorder before a resource set is chosen.
                int audioDecodeType = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getAppDevCfg().getAudioDecodeType();
                final int decodeType = PromptToneRecorder.getInstance().getDecodeType(audioDecodeType);
                InputStream stream = null;
                // With G711A each built-in has its own resource; with G711U or UNKNOWN, b1 and c1
                // use the u_ variants, d1 shares the G711A file and a1 gets none. For any other
                // decode type the stream stays null.
                if (decodeType == AudioDecodeType.G711A.intValue()) {
                    if (soundName.equals("a1")) {
                        stream = manager.context.getResources().openRawResource(R.raw.a_video);
                    } else if (soundName.equals("b1")) {
                        stream = manager.context.getResources().openRawResource(R.raw.b_video);
                    } else if (soundName.equals("c1")) {
                        stream = manager.context.getResources().openRawResource(R.raw.c_video);
                    } else if (soundName.equals("d1")) {
                        stream = manager.context.getResources().openRawResource(R.raw.d_video);
                    }
                } else if (decodeType == AudioDecodeType.G711U.intValue() || decodeType == AudioDecodeType.UNKNOWN.intValue()) {
                    if (soundName.equals("b1")) {
                        stream = manager.context.getResources().openRawResource(R.raw.u_b_video);
                    } else if (soundName.equals("c1")) {
                        stream = manager.context.getResources().openRawResource(R.raw.u_c_video);
                    } else if (soundName.equals("d1")) {
                        stream = manager.context.getResources().openRawResource(R.raw.d_video);
                    }
                }

                InputStream finalStream = stream;
                // The input comes from the stream, so the path argument is empty; the G711 output
                // in sendAudioDir is named after soundName, and the callback pushes the converted
                // file's path to the device.
                PromptToneRecorder.getInstance().setup(manager.context, manager.volume, deviceId).convertPcmToG711("", manager.sendAudioDir, soundName, path -> {
                    pushLocalSound(path);
                }, finalStream);


            } else {
                // Custom tones are read from <audioDir>/<soundName>.pcm, but the output is named
                // after fileName, so the pushed file's name can differ from the local one.
                String pcmPath = manager.audioDir.concat("/" + soundName.concat(".pcm"));
                PromptToneRecorder.getInstance().setup(manager.context, manager.volume, deviceId).convertPcmToG711(pcmPath, manager.sendAudioDir, fileName, path -> {
                    pushRemoteSound(path);
                }, null);
            }

        }

        /**
         * Both push helpers forward this task's device and callback to the manager, so the
         * callback reports the push's result rather than the conversion's.
         */
        private void pushLocalSound(String path) {
            manager.pushSound(manager.context, deviceId, path, callback);
        }

        private void pushRemoteSound(String path) {
            manager.pushSound(manager.context, deviceId, path, callback);
        }

    }

    /**
     * Reports position and duration in milliseconds to listener every 100 ms while the player is
     * playing, and stops rescheduling once playback has stopped or ended; listener must be set
     * before playback with progress starts.
     */
    Runnable progressUpdater = new Runnable() {
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                listener.onPlayProgress(position, mediaPlayer.getDuration());
                // Example: at position 2350 ms this logs 23.5 and 650.
                Log.e("playrunnable", "playrunnable  == " + position / 100.0F + "   getDuration = " + mediaPlayer.getDuration() + "   kkkkk = " + (1000 - (position % 1000)));
                progressHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Volume stays 0 with this constructor, while the other leaves account null. Both must run on
     * a thread with a Looper, because initialize creates the PlaybackHandler there.
     */
    public PromptToneManager(Context context, String account) {
        this.context = context;
        this.account = account;
        initialize(context);
    }

    public PromptToneManager(Context context, float volume) {
        this.context = context;
        this.volume = volume;
        initialize(context);
    }

    /**
     * Set only on players from preparePlayer, so raw sounds from playRawSound never reach here;
     * both listeners are told, then the send and play directories go to cleanDirs.
     */
    private void onPlaybackComplete(MediaPlayer mp) {

        if (toneListener != null) {
            toneListener.onPlaybackStopped();
        }
        if (listener != null) {
            listener.onPlayComplete();
        }
        cleanAudioDirs();
    }

    /**
     * Each push replaces the static currentPushSender, so cancelPush affects only the latest one;
     * 5000 is passed through to PushSoundFileCommand unchanged.
     */
    private void pushSound(Context context, String deviceId, String filePath, CommandCallback callback) {
        new StringBuilder().append("pushSoundFilePath = ").append(filePath);
        currentPushSender = new PushSoundFileCommand(context, 5000, deviceId, filePath);
        currentPushSender.execute(callback);
    }

    private void startLoad(CommandCallback callback, String deviceId, String soundName, String fileName) {
        // "a1" is reported complete at once without converting or pushing anything. Every other
        // load gets its own task, kept in loadTask for cancelLoad and cancelAll.
        if (!"a1".equals(soundName)) {
            SoundLoadTask task = new SoundLoadTask();
            task.setup(this, callback, deviceId, soundName, fileName);
            loadTask = task;
            executor.execute(task);
        } else {
            callback.onComplete();
        }
    }

    private long getPlaybackPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }


    /**
     * Appends a header, one item per stored recording for the account saved in preferences (not
     * the account field), and a closing add item. The first record whose file name equals
     * deviceSoundName is marked selected and the name cleared, so later matches stay unselected.
     * If the name is still set after the loop, fallbackListener hears that the device's tone is
     * not listed.
     */
    private void populateToneList(ArrayList<SoundItem> toneList, String deviceSoundName) {
        SoundItem customRecordHeader = new SoundItem();
        customRecordHeader.setHeader(true);

        List<PromptToneBean> customRecords = LitePal.where("account = ?", PreferenceHelper.getInstance(context).getString("account"))
                .find(PromptToneBean.class);
        // The query result is reversed before use, so the list shows records in the opposite order
        // to the query.
        Collections.reverse(customRecords);
        if (customRecords != null && customRecords.size() > 0) {
            // The header gets a title only when records exist, but it is added either way.
            customRecordHeader.setName(context.getResources().getString(R.string.alarm_record_customize));
        }
        toneList.add(customRecordHeader);

        for (PromptToneBean record : customRecords) {
            SoundItem customItem = new SoundItem();
            if (!TextUtils.isEmpty(deviceSoundName)) {
                String recordName = record.getFileName();
                if (!TextUtils.isEmpty(deviceSoundName) && deviceSoundName.equals(recordName)) {
                    record.setSelect(true);
                    deviceSoundName = null;
                }
            }
            customItem.setToneBean(record);
            toneList.add(customItem);
        }
        if (!TextUtils.isEmpty(deviceSoundName) && fallbackListener != null) {
            fallbackListener.onCurrentToneNotListed();
        }

        // The add item has no sound name; setLastInGroup marks the end of the custom group.
        SoundItem addNewItem = createToneItem(false, context.getResources().getString(R.string.device_add_btn), "");
        addNewItem.setLastInGroup(true);
        toneList.add(addNewItem);

    }

    /**
     * itemId is not stored; only selection and name are set.
     */
    private SoundItem createToneItem(boolean isSelected, String itemName, String itemId) {
        SoundItem customItem = new SoundItem();
        customItem.setSelected(isSelected);
        customItem.setName(itemName);
        return customItem;
    }


    /**
     * Sets the three directories and the pool used by SoundLoadTask and PcmToWavTask, and binds
     * PlaybackHandler to the current thread's Looper.
     */
    private void initialize(Context context) {
        soundStore = SoundStore.getInstance(context);
        audioDir = AppUtils.getExternalFilesPath(context, "Care/audio/");
        playDir = AppUtils.getExternalFilesPath(context, "Care/audio/play/");
        sendAudioDir = AppUtils.getExternalFilesPath(context, "Care/audio/sendAudio/");
        int corePoolSize = (int) (5); // 核心线程数
        int maxPoolSize = (int) (6); // 最大线程数
        int maxWaitTime = (int) (10L); // 空闲线程的存活时间（秒）
        // With an unbounded LinkedBlockingQueue the pool never grows past its 5 core threads,
        // since extra threads are added only when the queue is full, and AbortPolicy is reached
        // only after shutdown.
        this.executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, maxWaitTime, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        // Lets even core threads exit after 10 idle seconds, so an idle manager holds no threads.
        this.executor.allowCoreThreadTimeOut(true);
        playbackHandler = new PlaybackHandler(this);
    }


    /**
     * Releases any previous player first so only one holds native resources; preparation is
     * synchronous, and on failure the stack trace is printed and no completion listener is set.
     */
    public void preparePlayer(String audioFilePath) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        File audioFile = new File(audioFilePath);

        try {
            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(mp -> onPlaybackComplete(mp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the device to play filePath through PlaySoundCommand; the result goes to callback.
     */
    public void sendSoundFile(String filePath, String deviceId, CommandCallback callback) {
        PlaySoundCommand task = new PlaySoundCommand(context, filePath, deviceId);
        task.execute(callback);
    }

    /**
     * The confirm button starts grey and turns blue only when the passed item has a non-empty file
     * name, which also prefills the edit box.
     */
    public void showRenameDialog(Activity activity, SoundItem soundItem) {
        PromptDialog dialog = new PromptDialog(activity);
        DialogContentBean promptBean = new DialogContentBean();
        promptBean.setTitle(context.getResources().getString(R.string.periphera_add_sensor_name_label));
        promptBean.setRightBtnText(context.getResources().getString(R.string.camera_tips_confirm));
        promptBean.setRightBtnTextColor(ContextCompat.getColor(context, R.color.color_999999));
        promptBean.setLeftBtnTextColor(ContextCompat.getColor(context, R.color.color_007AFF));
        promptBean.setLeftBtnText(context.getResources().getString(R.string.cancel_btn));
        promptBean.setEditTextHint(context.getResources().getString(R.string.please_input_alarm));
        promptBean.setRenameEditVisible(true);
        if (soundItem != null) {
            promptBean.setFileName(soundItem.getFileName());
            promptBean.setClearVisisble(true);
            if (!TextUtils.isEmpty(soundItem.getFileName())) {
                promptBean.setRightBtnTextColor(ContextCompat.getColor(context, R.color.color_007AFF));
            }
        }
        dialog.showPrompt(context, promptBean, new DialogCallback() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String content) {
                // Empty input returns without dismissing, so the dialog stays open.
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                // Checks the name with List.contains against every stored record across all
                // accounts, so duplicates are judged by PromptToneBean's equals; a duplicate shows
                // a toast and leaves the dialog open.
                List<PromptToneBean> allList = LitePal.findAll(PromptToneBean.class);
                PromptToneBean promptToneBean = new PromptToneBean();
                promptToneBean.setFileName(content);
                if (allList.contains(promptToneBean)) {
                    ToastUtils.showLong(BaseApplication.getInstance().getString(R.string.alarm_exiest_reenter));
                    return;
                }
                // Only one listener hears the new name: listener if it is set, otherwise
                // toneListener.
                if (listener != null) {
                    listener.onNameConfirmed(content);
                } else if (toneListener != null) {
                    toneListener.renameSound(content);
                }
                dialog.dismiss();

            }
        });
    }

    /**
     * getTaskCount counts every task ever scheduled, so this check passes once anything has run.
     * remove only takes a task still waiting in the queue, and a running load carries on.
     */
    public void cancelLoad() {
        if (executor.getTaskCount() > 0) {
            executor.remove(loadTask);
            loadTask = null;
        }
    }

    public void setFallbackListener(FallbackListener fallbackListener) {
        this.fallbackListener = fallbackListener;
    }


    public void setToneListener(ToneListener toneListener) {
        this.toneListener = toneListener;
    }

    /**
     * 删除提示音
     *
     * @param callback      回调
     * @param deviceId      设备标识id
     * @param fullName      提示音名称（文件全称）
     * @param fileName      提示音名称（文件名）
     * @param soundNameList 设备上提示音file的全称集合，除当前音频外都会被删除（用于处理脏数据）
     */
    public void deleteSound(final CommandCallback callback, final String deviceId, final String fullName, final String fileName, final List<String> soundNameList) {
        // Created lazily, and again after cancelLoad has cleared it.
        if (loadTask == null) {
            loadTask = new SoundLoadTask();
        }
        //设备当前正在使用音频
        String currentSoundName = SoundPreferences.getInstance(context).getSoundName(deviceId);
        // With a current tone, that tone is deleted first and the load starts only in onComplete;
        // without one, the load starts at once. Example: current "x" and list ["x","y",""] deletes
        // x, then y, skipping x and the empty name.
        if (!TextUtils.isEmpty(currentSoundName)) {
            // Only this command is kept in deleteTask for cancelAll; the extra deletes below are
            // fire-and-forget with a null callback.
            deleteTask = new DeleteSoundCommand(context, deviceId, currentSoundName);
            deleteTask.execute(new CommandCallback() {
                @Override
                public void onComplete() {
                    //删除设备上除当前音频外的脏数据音频
                    HmLog.i("PromptTone", "deleteSoundName = " + currentSoundName);
                    if (soundNameList != null) {
                        for (String soundName : soundNameList) {
                            if (!TextUtils.isEmpty(soundName) && !soundName.equals(currentSoundName)) {
                                new DeleteSoundCommand(context, deviceId, soundName).execute(null);
                            }
                        }
                    }
                    //加载最新音频文件
                    startLoad(callback, deviceId, fullName, fileName);
                }

                @Override
                public void onError(HmError hmError) {
                    HmLog.e("PromptTone", "删除设备提示音失败" + hmError.intValue());
                    // On failure the error goes to callback and no load starts.
                    callback.onError(hmError);
                }
            });
        } else {
            startLoad(callback, deviceId, fullName, fileName);
        }
    }


    public void setListener(RecordCallback callback) {
        this.listener = callback;
    }

    /**
     * Expects <audioDir>/<name>.pcm, as written by downloadAudio under the same name; autoPlay
     * reaches startPlayback as its progress flag.
     */
    public void saveRecording(String outputFileName, boolean autoPlay) {
        saveTask = new PcmToWavTask(this.audioDir, this.playDir, outputFileName, autoPlay);
        executor.execute(saveTask);

    }


    /**
     * Starts the current player if there is one; with supportSeekBar, a fresh Handler on the
     * calling thread first runs progressUpdater after 100 ms.
     */
    public void startPlayback(boolean supportSeekBar) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            if (supportSeekBar) {
                progressHandler = new Handler();
                progressHandler.postDelayed(progressUpdater, 100);
            }
        }

    }

    /**
     * Starts recording to <audioDir>/<name>.pcm with listener as the recorder's progress listener,
     * passing converterCallback to startRecord.
     */
    public void downloadAudio(String outputFileName, ConverterCallback converterCallback) {
        PromptToneRecorder audioRecorder = PromptToneRecorder.getInstance().setup(context, volume, account);
        audioRecorder.setProgressListener(listener);
        audioRecorder.startRecord(this.audioDir, outputFileName.concat(".pcm"), converterCallback);

    }

    public void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Stops playback, then tells the recorder to finish recording with this manager's volume.
     */
    public void stopAndReset() {
        stopPlayback();
        PromptToneRecorder.getInstance().setup(context, volume, account).finishRecording(volume);
    }


    public void addHistory(String value) {
        pathHistory.add(value);
    }

    public void cancelPush() {
        if (currentPushSender != null) {
            currentPushSender.cancel();
        }
    }

    public void release() {
        soundStore.release();
    }

    /**
     * Cancels the latest push, the tracked delete and a still-queued load; unlike cancelLoad, this
     * leaves loadTask set.
     */
    public void cancelAll() {
        if (currentPushSender != null) {
            currentPushSender.cancel();
        }
        if (deleteTask != null) {
            deleteTask.cancel();
        }
        executor.remove(loadTask);

    }

    public void stopRecording() {
        PromptToneRecorder.getInstance().setup(context, volume, account).cancelTasks();
    }

    /**
     * Replaces the player with one for a raw resource and starts it at once; no completion
     * listener is set, so no completion callbacks or directory cleanup follow.
     */
    public void playRawSound(int rawResId) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, rawResId);
        mediaPlayer.start();
    }

    public void removeLastHistory() {
        if (pathHistory.size() > 0) {
            pathHistory.remove(pathHistory.size() - 1);
        }
    }

    /**
     * Runs after each completed preparePlayer playback, passing the send and play directories to
     * the recorder's cleanDirs.
     */
    public void cleanAudioDirs() {
        PromptToneRecorder.getInstance().setup(context, volume, account).cleanDirs(sendAudioDir, playDir);
    }

    /**
     * Example: after addHistory("01.20s"), addHistory("03.50s") and removeLastHistory, this
     * returns "01.20s"; with no entries it returns "00.00s".
     */
    public String getLastPath() {
        String path = "00.00s";
        if (pathHistory.size() > 0) {
            path = pathHistory.get(pathHistory.size() - 1);
        }
        return path;
    }


    /**
     * Builds a header, the built-in tones a1, b1 and c1, then the custom group from
     * populateToneList. With no saved device tone, the first built-in is selected. A saved b1 or
     * c1 selects that item and clears the name, so populateToneList neither matches it nor reports
     * it missing. Any other name, a1 included, is passed on to be matched against the records.
     */
    public ArrayList<SoundItem> buildToneList(String deviceId) {
        ArrayList<SoundItem> toneList = new ArrayList<>();
        SoundItem headerItem = new SoundItem();
        headerItem.setHeader(true);
        headerItem.setName(context.getResources().getString(R.string.alarm_settings_rmd));
        toneList.add(headerItem);
        //当前使用的音效
        String deviceSoundName = SoundPreferences.getInstance(context).getSoundName(deviceId);
        // Requires at least one DacInfo for the device, or get(0) throws.
        DacInfo dInfo = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDacInfoList().get(0);
        dInfo.getDacSetting();
        String[] stringArrays = new String[]{
                BaseApplication.getInstance().getResources().getString(R.string.alarm_sound),
                BaseApplication.getInstance().getResources().getString(R.string.alarm_siren),
                BaseApplication.getInstance().getResources().getString(R.string.alarm_caveat)
        };
        for (int i = 0; i < stringArrays.length; i++) {
            String item = stringArrays[i];
            SoundItem soundItem = createToneItem(false, item, "");
            // toneList holds only the header on the first pass, so this selects only the first
            // built-in.
            if (TextUtils.isEmpty(deviceSoundName) && toneList.size() == 1) {
                soundItem.setSelected(true);
            } else if (!TextUtils.isEmpty(deviceSoundName)) {
                if (deviceSoundName.equals("b1") && item.equals(stringArrays[1])) {
                    soundItem.setSelected(true);
                    deviceSoundName = null;
                } else if (deviceSoundName.equals("c1") && item.equals(stringArrays[2])) {
                    soundItem.setSelected(true);
                    deviceSoundName = null;
                }
            }

            if (item.equals(stringArrays[0])) {
                soundItem.setSoundName("a1");
            } else if (item.equals(stringArrays[1])) {
                soundItem.setSoundName("b1");
            } else if (item.equals(stringArrays[2])) {
                soundItem.setSoundName("c1");
                soundItem.setLastInGroup(true);
            }
            soundItem.setBuiltIn(true);
            toneList.add(soundItem);
        }
        populateToneList(toneList, deviceSoundName);
        return toneList;
    }

    /**
     * Returns a random UUID in its standard 36-character hyphenated form.
     */
    public String generateUuid() {
        UUID uuid = UUID.randomUUID();
        String uuidString = uuid.toString();
        new StringBuilder().append("----->UUID").append(uuid);
        return uuidString;
    }


}

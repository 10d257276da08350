/*
 * Records a prompt tone while the record button is held, shows its progress and elapsed time, and
 * lets the user play it back, drop the last recorded segment or save it under a name. A press
 * posts RecordPermissionTask after 500 ms; once permission is checked, startRecording begins
 * writing to recordFile, a .pcm file named by recordName. PromptToneManager reports back through
 * the RecordCallback methods: record progress travels through RecordingHandler to the record view,
 * and the first progress callback starts RecordTimeUpdater on uiHandler. Deleting runs
 * RecordTrimTask on the view model's executor, which trims the file to the last node and posts a
 * message carrying stopCode so the view drops that node. Several methods derive duration from file
 * length as (bytes + 20) / 2, and the trim reverses it.
 */
package com.torrelia.prompttone.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.PromptDialog;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneBean;
import com.torrelia.prompttone.databinding.RecordingFragmentBinding;
import com.torrelia.prompttone.viewmodel.PromptToneManager;

import listeners.DialogCallback;
import listeners.RecordCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordingFragment extends BaseFragment implements View.OnTouchListener, RecordCallback {

    private RecordingFragmentBinding binding;
    private PromptToneManager viewModel;
    private GestureDetector gestureDetector;

    /**
     * Set by startRecording and cleared by the first progress callback or by lifting the finger,
     * so the timer starts at most once per press.
     */
    private boolean pendingStart;

    private long startTime;

    private Handler uiHandler;

    private RecordTimeUpdater timerTask;

    /**
     * Limit in seconds; replaced in onCreate by the "number" argument, which becomes 0 if absent,
     * and isDurationReached then treats the limit as already reached.
     */
    private int maxSeconds = 100;

    /**
     * Marker in Message.arg2 for "trim finished"; RecordingHandler checks it before msg.what.
     */
    private int stopCode = 300;

    /**
     * Static, so the flag is shared by every instance of this fragment.
     */
    private static boolean recording;

    private boolean isPlaying;

    /**
     * Created in onCreate, so it posts to the thread that created the fragment, which is where
     * view updates run.
     */
    private RecordingHandler handler;

    private RecordPermissionTask permissionTask = new RecordPermissionTask();

    /**
     * Built once and reused so RecordingHandler can remove the same Runnable from the executor.
     */
    private RecordTrimTask trimTask;

    private File recordFile;

    private String recordName;

    /**
     * Set by RecordTimeUpdater from the last shown time text, in seconds.
     */
    private float lastDuration;

    private String deviceId;

    File tempFile = null;

    /**
     * Time already on screen when the timer starts, for example "04.70", so new elapsed time is
     * added to it.
     */
    private String durationText;

    /**
     * Size is (bytes + 20) / 2 / 1024 rounded down to one decimal: a 3000-byte file gives 3020 / 2
     * = 1510, and 1510 / 1024.0 ≈ 1.47, shown as "1.4k"; below 1 the "#.0" pattern gives no
     * leading zero, for example ".5k".
     */
    @Override
    public void onNameConfirmed(String fileName) {
        PromptToneBean promptToneBean = new PromptToneBean();
        promptToneBean.setUuid(recordName);
        promptToneBean.setFileName(fileName);
        DecimalFormat df = new DecimalFormat("#.0");
        df.setRoundingMode(RoundingMode.DOWN);
        // The + 20 matches the length-to-duration formula used by getDuration and RecordTrimTask.
        long length = recordFile.length() + 20;
        double fileSize = (length / 2) / 1024.0;
        promptToneBean.setFileSize(df.format(fileSize).concat("k"));
        promptToneBean.setAccount(PreferenceHelper.getInstance(getContext()).getString("account"));
        promptToneBean.save();
        popBackStack();
    }

    /**
     * The view model is reset before the finishing check, so the reset happens even while the
     * activity is closing; only the UI restore is skipped.
     */
    @Override
    public void onPlayComplete() {
        viewModel.stopAndReset();
        if (!getActivity().isFinishing()) {
            setPlayButtonState(true, R.mipmap.play1, getResources().getString(R.string.alarm_record_paly));
            recording = false;
            isPlaying = false;
            binding.recordView.setPlaying(false);
            binding.recordButton.setEnabled(true);
            setControlsEnabled(true);
        }
    }

    @Override
    public void onPlayProgress(long playTime, long duration) {
        if (lastDuration == 0) {
            String playPath = viewModel.getLastPath();
            playPath = playPath.replace("s", "");
            Float.parseFloat(playPath);
        }
        // A zero play time is not forwarded, so the view keeps its previous progress at the start
        // of playback.
        if (playTime != 0) {
            binding.recordView.updatePlayProgress(playTime, duration);
        }
    }

    /**
     * A delta of 101 or more ends the recording through stopAndReset; smaller values are progress
     * to display.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRecordProgress(long deltaMilliseconds) {
        if (deltaMilliseconds >= 101) {
            viewModel.stopAndReset();
        } else {
            // Only the first progress callback after startRecording sets startTime and starts the
            // timer.
            if (pendingStart) {
                startTime = System.currentTimeMillis();
                startTimer(startTime);
                pendingStart = false;
            }

            // Sent with what = 3000 so RecordingHandler updates the view on its own thread.
            Message msg = new Message();
            msg.what = 3000;
            msg.obj = deltaMilliseconds;
            handler.sendMessage(msg);
        }
    }

    /**
     * Handles two kinds of message: arg2 equal to stopCode after a trim, and what 3000 carrying a
     * Long progress value.
     */
    public static class RecordingHandler extends Handler {
        private RecordingFragment fragment;

        public RecordingHandler(RecordingFragment fragment) {
            WeakReference<RecordingFragment> f = new WeakReference<>(fragment);
            this.fragment = f.get();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // This check comes first, so a trim-finished message is never read as progress even if
            // its what field is 3000.
            if (msg.arg2 == fragment.stopCode) {
                fragment.binding.recordView.removeLastNode();
                // Removes the finished trim from the executor queue in case it is still queued.
                fragment.viewModel.executor.remove(fragment.trimTask);
            } else if (msg.what == 3000) {
                Long progress = (Long) msg.obj;
                fragment.binding.recordView.setRecodingProgress(progress);
            }
        }
    }

    /**
     * Runs on the view model's executor; it touches the fragment's view and handler only through
     * runOnUiThread and messages, except for reading the node list.
     */
    private static class RecordTrimTask implements Runnable {

        private RecordingFragment fragment;

        public RecordTrimTask(RecordingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            List<Long> list = fragment.binding.recordView.getNodes();
            String path = fragment.viewModel.audioDir.concat("/" + fragment.recordName + ".pcm");
            File f = new File(path);
            // 没有节点时删除录音文件
            if (fragment.binding.recordView.getNodes().size() <= 0) {
                // With no nodes and a missing file, it returns without sending the finish message,
                // so the view keeps its state.
                if (f.exists()) {
                    f.delete();
                    fragment.getActivity().runOnUiThread(() -> {
                        resetControls();
                    });
                    sendFinishMessage();
                }
                return;
            }
            // 截取到最后一个节点的位置
            long lastNode = list.get(list.size() - 1) * 2;
            // Reverses the duration formula: node 2510 gives 2510 * 2 - 20 = 5020 - 20 = 5000
            // bytes kept, the length of a 5000-byte file whose duration is 2510.
            int bufferSize = Integer.parseInt(String.valueOf(lastNode - 20));
            byte[] buffer = new byte[bufferSize];
            FileInputStream fin = null;
            FileOutputStream fout = null;
            try {
                // The file is read before the output stream is opened, because opening a
                // FileOutputStream truncates it; only the bytes actually read are written back.
                fin = new FileInputStream(f);
                int size = fin.read(buffer);
                fout = new FileOutputStream(f);
                fout.write(buffer, 0, size);
                sendFinishMessage();
            } catch (Exception e) {
                Log.e("RecordingFragment", "删除段落失败：" + e);
            } finally {
                try {
                    if (fin != null) {
                        fin.close();
                    }
                    if (fout != null) {
                        fout.close();
                    }
                } catch (Exception e) {
                    Log.e("RecordingFragment", "关闭流删除段落流失败" + e);
                }
            }
        }

        private void resetControls() {
            fragment.setControlsEnabled(false);
        }

        private void sendFinishMessage() {
            Message msg = new Message();
            msg.arg2 = fragment.stopCode;
            fragment.handler.sendMessage(msg);
        }
    }

    /**
     * Existence is tested on the argument, but the length comes from recordFile whichever file is
     * passed; for example, a 20000-byte file gives 20020 / 2 = 10010, and 0 is returned when the
     * file is missing.
     */
    public long getDuration(File file) {
        if (file.exists()) {
            long length = recordFile.length() + 20;
            return length / 2;
        }
        return 0;
    }

    /**
     * Leaving asks for confirmation only when recordFile holds data; otherwise the fragment pops
     * at once.
     */
    public void onBackPressedClick() {
        if (recordFile.exists() && recordFile.length() > 0) {
            showBackConfirmDialog();
        } else {
            popBackStack();
        }
    }

    /**
     * The right button confirms leaving and pops the back stack; the left button only dismisses.
     */
    private void showBackConfirmDialog() {
        final PromptDialog dialog = new PromptDialog(getActivity());
        DialogContentBean dialogContentBean = new DialogContentBean();
        dialogContentBean.setContent(getResources().getString(R.string.alarm_record_confirm_back));
        dialogContentBean.setTitle(getResources().getString(R.string.prompt));
        dialogContentBean.setRightBtnText(getResources().getString(R.string.back_nav_item));
        dialogContentBean.setRightBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
        dialogContentBean.setLeftBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
        dialogContentBean.setLeftBtnText(getResources().getString(R.string.cancel_btn));
        dialog.showPrompt(getActivity(), dialogContentBean, new DialogCallback() {
            @Override
            public void onConfirm(String content) {
                dialog.dismiss();
                popBackStack();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public TitleStatus getTitleStatus() {
        return null;
    }

    /**
     * Inner, not static, so it can call checkPermission and startRecording on this fragment; it is
     * posted by onTouch and removed when the finger is lifted.
     */
    class RecordPermissionTask implements Runnable {
        @Override
        public void run() {
            checkPermission(Manifest.permission.RECORD_AUDIO, getString(R.string.audio_permission_propmt), () -> recordAfterPermission());
        }

        /**
         * Passed to checkPermission as the action to run for the RECORD_AUDIO check.
         */
        private void recordAfterPermission() {
            startRecording();
        }
    }

    /**
     * 录音时刷新录音时间文本
     */
    private class RecordTimeUpdater implements Runnable {
        private long startTime;

        private String lastText = null;

        private SimpleDateFormat timeFormat = new SimpleDateFormat("ss.SS");

        public RecordTimeUpdater() {
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Reposts itself every 1 ms while recording until the limit is reached, adding elapsed
         * time since startTime to the time already on screen.
         */
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            // durationText is in seconds, so "03.50" becomes 3500 ms here.
            double timer = Double.parseDouble(durationText) * 1000;//转换毫秒数
            // 根据开始时间计算时间差再格式化
            long elapsed = currentTime - startTime + Math.round(timer);
            // Seconds and hundredths: with 3500 ms carried and 1200 ms elapsed, the value is 4700
            // ms, shown as "04.70".
            String text = String.format(Locale.US, "%02d.%02d", elapsed / 1000, (elapsed % 1000) / 10);
            // Updates the text only while recording and while the view reports no recording
            // progress; reaching the limit stores the time in history and stops the reposting.
            if (recording && !binding.recordView.getRecordingProgress()) {
                // 更新部分
                lastText = text;
                binding.timeText.setText(lastText + "s");
                if (isDurationReached(recordFile)) {
                    viewModel.addHistory(lastText + "s");
                } else {
                    uiHandler.postDelayed(this, 1);
                }
            } else if (lastText != null) {
                // After recording stops, the last shown time is stored once in history;
                // lastDuration is updated only when the extra condition holds, for example when
                // "12.30" parses above 10.0.
                viewModel.addHistory(lastText + "s");
                // The text has the form "04.70", so it parses directly as seconds.
                if (recording || (Double.parseDouble(text) > 10.0 || binding.recordView.getRecordingProgress())) {
                    lastDuration = (float) Double.parseDouble(lastText);
                }
            }
        }
    }

    /**
     * A limit of 0 always counts as reached; otherwise whole seconds are compared, for example
     * 10010 / 1000 = 10 reaches a limit of 10.
     */
    @NonNull
    private boolean isDurationReached(File recordFile) {
        if (maxSeconds == 0 || getDuration(recordFile) / 1000 >= maxSeconds) {
            return true;
        }
        return false;
    }

    /**
     * The timer is posted only while the recorded duration is below the limit, with a 10 ms first
     * delay.
     */
    public void startTimer(long startTime) {
        // Strips the "s" suffix so the shown value can be parsed as seconds by the timer.
        String lastText = binding.timeText.getText().toString();//"00.00s"
        durationText = lastText.replace("s", "");
        if (getDuration(recordFile) / 1000 < maxSeconds) {
            timerTask.setStartTime(startTime);
            uiHandler.postDelayed(timerTask, 10);
        }
    }

    /**
     * Empty callback passed to downloadAudio in startRecording.
     */
    private static void doNothing() {
    }

    /**
     * Reads "deviceID" and "number" (the seconds limit) from the arguments, which must be present,
     * and creates the view model with that limit before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor2(R.color.color_333333);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(0);
        deviceId = getArguments().getString("deviceID");
        maxSeconds = getArguments().getInt("number");
        viewModel = new PromptToneManager(getContext(), maxSeconds);
        viewModel.setListener(this);
        // Each creation gets a new UUID, so each visit records into a new .pcm file under
        // audioDir.
        recordName = viewModel.generateUuid();
        recordFile = new File(viewModel.audioDir.concat("/" + recordName.concat(".pcm")));
        handler = new RecordingHandler(this);
        uiHandler = new Handler();
        timerTask = new RecordTimeUpdater();
        startTime = 0;
    }

    /**
     * Back, play or stop, delete and done are handled here; back behaves like onBackPressedClick.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_icon) {
            if (recordFile.exists() && recordFile.length() > 0) {
                showBackConfirmDialog();
            } else {
                popBackStack();
            }
        } else if (id == R.id.recoding_play) {
            // When not playing, this calls saveRecording with true, shows the stop icon and locks
            // recording; when playing, it stops through stopAndReset and restores the controls.
            if (!isPlaying) {

                viewModel.saveRecording(recordName, true);
                setPlayButtonState(false, R.mipmap.playstop, getResources().getString(R.string.voice_stop));
                binding.playText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_CCFFFFFF));
                binding.recordButton.setEnabled(false);
                binding.recordView.setPlaying(true);
            } else {
                viewModel.stopAndReset();
                setPlayButtonState(true, R.mipmap.play1, getResources().getString(R.string.alarm_record_paly));
                setControlsEnabled(true);
                binding.recordButton.setEnabled(true);
                binding.recordView.setPlaying(false);
            }
            // The flag flips after either branch, so the next click takes the other branch.
            isPlaying = !isPlaying;
        } else if (id == R.id.delete_recoding) {
            showDeleteConfirmDialog();
        } else if (id == R.id.recoding_done) {
            // The rename dialog opens only when the recording file holds data.
            if (recordFile.exists() && recordFile.length() > 0) {
                viewModel.showRenameDialog(getActivity(),null);
            }
        }
    }

    /**
     * Nothing is shown unless recordFile holds data; on confirm, the last segment is trimmed on
     * the executor.
     */
    private void showDeleteConfirmDialog() {
        if (recordFile.exists() && recordFile.length() > 0) {
            final PromptDialog dialog = new PromptDialog(getHostActivity());
            DialogContentBean dialogContentBean = new DialogContentBean();
            dialogContentBean.setContent(getResources().getString(R.string.alarm_record_confirm_delete));
            dialogContentBean.setTitle(getResources().getString(R.string.prompt));
            dialogContentBean.setRightBtnText(getResources().getString(R.string.camera_tips_confirm));
            dialogContentBean.setRightBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
            dialogContentBean.setLeftBtnText(getResources().getString(R.string.cancel_btn));
            dialogContentBean.setLeftBtnTextColor(ContextCompat.getColor(getContext(), R.color.color_007AFF));
            dialog.showPrompt(getContext(), dialogContentBean, new DialogCallback() {
                @Override
                public void onConfirm(String content) {
                    if (binding.recordView.getNodes() != null) {
                        // Created once so later confirms and RecordingHandler refer to the same
                        // task.
                        if (trimTask == null) {
                            trimTask = new RecordTrimTask(RecordingFragment.this);
                        }
                        viewModel.executor.execute(trimTask);
                        // The last history entry is removed before the time text is read from
                        // getLastPath, so the text shows the entry before the dropped segment.
                        viewModel.removeLastHistory();
                        String path = viewModel.getLastPath();
                        binding.timeText.setText(path);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Returning true for down, up and cancel keeps the gesture's later events on this view.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording starts only if the finger stays down for 500 ms; an earlier up or
                // cancel removes the task.
                handler.postDelayed(permissionTask, 500);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(permissionTask);
                pendingStart = false;
                // Stops only an active recording and re-enables the controls; the flag is cleared
                // in both cases.
                if (recording) {
                    recording = false;
                    setControlsEnabled(true);
                    viewModel.stopAndReset();
                }
                recording = false;
                return true;
        }
        return false;
    }

    /**
     * Runs after onCreate, so maxSeconds already holds the argument value; playback, delete and
     * done start disabled until data exists.
     */
    @Override
    protected View createContentView(@Nullable ViewGroup container) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.recoding_fragment, container, false);
        binding.setFragment(this);
        setControlsEnabled(false);
        binding.recordView.setMax(maxSeconds);
        initView();
        binding.recordButton.setEnabled(true);
        return binding.getRoot();
    }

    private void initView() {
        binding.recordButton.setOnTouchListener(this);
    }

    /**
     * Each control has an enabled and a disabled icon variant, chosen by the flag.
     */
    private void setControlsEnabled(boolean enabled) {
        binding.playLayout.setEnabled(enabled);
        binding.deleteLayout.setEnabled(enabled);
        binding.doneLayout.setEnabled(enabled);
        binding.playIcon.setImageResource(enabled ? R.mipmap.play1 : R.mipmap.enable_play1);
        binding.deleteIcon.setImageResource(enabled ? R.mipmap.del : R.mipmap.enable_del);
        binding.doneIcon.setImageResource(enabled ? R.mipmap.white : R.mipmap.enable_white);
        setTimeTextColor(enabled);
    }

    private void setTimeTextColor(boolean b) {
        int disableColor = ContextCompat.getColor(getContext(), R.color.color_4CFFFFFF);
        int enableColor = ContextCompat.getColor(getContext(), R.color.color_CCFFFFFF);
        binding.deleteText.setTextColor(b ? enableColor : disableColor);
        binding.playText.setTextColor(b ? enableColor : disableColor);
        binding.doneText.setTextColor(b ? enableColor : disableColor);
    }

    /**
     * true is passed when playback stops or completes, re-enabling record, done and delete; false
     * is passed while playing, which locks them.
     */
    private void setPlayButtonState(boolean isPlaying, int drawableResourceId, String text) {
        ImageView imageView = (ImageView) binding.playLayout.getChildAt(0);
        TextView textView = (TextView) binding.playLayout.getChildAt(1);
        imageView.setImageResource(drawableResourceId);
        textView.setText(text);
        binding.recordButton.setEnabled(isPlaying);
        binding.doneLayout.setEnabled(isPlaying);
        binding.deleteLayout.setEnabled(isPlaying);
        binding.doneIcon.setImageResource(isPlaying ? R.mipmap.white : R.mipmap.enable_white);
        binding.deleteIcon.setImageResource(isPlaying ? R.mipmap.del : R.mipmap.enable_del);
        setTimeTextColor(isPlaying);
    }

    /**
     * Sets both flags before recording; an existing non-empty file below the limit restores the
     * view's nodes from its duration so new audio follows the earlier segments; the return value
     * is always false.
     */
    private boolean startRecording() {
        pendingStart = true;
        recording = true;
        File tempFile = new File(viewModel.audioDir + "/" + recordName + ".pcm");
        if (!tempFile.exists() || tempFile.length() <= 0 || maxSeconds <= (getDuration(recordFile) / 1000)) {
        } else {
            binding.recordView.setNodes(getDuration(tempFile));
        }
        // The recording is started through downloadAudio with recordName; the empty callback means
        // no follow-up action.
        viewModel.downloadAudio(recordName, () -> doNothing());
        setControlsEnabled(false);
        return false;
    }

    /**
     * Stops playback and recording so neither outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.stopPlayback();
        viewModel.stopRecording();
    }
}

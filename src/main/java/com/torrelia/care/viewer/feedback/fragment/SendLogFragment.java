/*
 * Builds the rows of a list, one for the app log and one for each owned camera, and hands the row
 * bindings this fragment so a tap comes back to onItemClick. A row's online flag serves as its
 * busy marker from the tap until showResult. A camera row makes one SDK call that reports at once.
 * The app row zips the log folder on a worker thread and uploads the archive through a command
 * callback.
 */
package com.torrelia.care.viewer.feedback.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.AHCCommand.UploadFileToCloudCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.databinding.SendLogFragmentBinding;
import com.torrelia.care.viewer.databinding.SendLogItemBinding;
import com.torrelia.care.viewer.utils.LogArchiver;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceConfigManager;
import feedbackmodel.FeedbackItem;
import listeners.CommandCallback;

/**
 * Sends logs for feedback: the app's own log, zipped and uploaded to the cloud the way the help
 * screen does it, or a camera's, which the camera is asked to upload itself. A tap on a row sends
 * its log; the row shows progress, then the outcome.
 */
public class SendLogFragment extends Fragment {
    private final List<FeedbackItem> items = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SendLogFragmentBinding binding = SendLogFragmentBinding.inflate(inflater, container, false);
        // onCreateView can run again when the fragment's view is recreated, for example on return
        // from the back stack; clearing first keeps the rows from being added twice.
        items.clear();
        // The app row has an empty device id, and onItemClick uses that to choose the
        // zip-and-upload path.
        items.add(new FeedbackItem("", getString(R.string.app_name), ScreenUtils2.getVersionName(getContext()), getString(R.string.feedback_app_log)));
        for (Device device : DeviceManager.getInstance().getOwnedDevices()) {
            String deviceId = device.getDeviceId();
            items.add(new FeedbackItem(deviceId, DeviceManager.getInstance().getDeviceName2(deviceId),
                    DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().getAppVersion(), getString(R.string.feedback_camera_log)));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                SendLogItemBinding item = SendLogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // Every row binding gets this fragment as its handler, which is how a row tap
                // reaches onItemClick.
                item.setFeedbackHandler(SendLogFragment.this);
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Retrieves the binding created in onCreateViewHolder from the recycled view.
                SendLogItemBinding item = androidx.databinding.DataBindingUtil.getBinding(holder.itemView);
                item.setLogModel(items.get(position));
                // Applies the new item immediately, so a recycled row does not briefly show the
                // previous item's values.
                item.executePendingBindings();
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return binding.getRoot();
    }

    public void onItemClick(View view, FeedbackItem item) {
        // A row that is already sending ignores further taps until showResult clears its flag.
        if (item == null || item.isOnline()) {
            return;
        }
        // Clears the previous outcome and marks the row as busy before either path starts.
        item.setStatus(null);
        item.setOnline(true);
        // The same description, account name plus device id, goes with both the camera request and
        // the app upload.
        String desc = "accountName:" + PreferenceHelper.getInstance(getContext()).getString("useraccount") + ";deviceID:" + item.getDeviceId();
        if (!item.getDeviceId().isEmpty()) {
            // Only the returned code is checked. The row shows sent when the camera request is
            // accepted, not when the camera's upload has finished.
            int error = HMViewer.getInstance().getHmViewerUser().notifyPeerDeviceUploadLogFile(item.getDeviceId(), desc);
            showResult(view, item, error == HmError.HM_OK.intValue());
            return;
        }
        LogArchiver logArchiver = LogArchiver.create(getContext(), AppUtils.getExternalFilesPath(getContext(), "YunCam"));
        // Zipping runs on a separate thread rather than on the main thread.
        new Thread() {
            @Override
            public void run() {
                String path = logArchiver.zipWithPassword("<zip-password>");
                // Runs cleanup whether or not zipping produced a path.
                logArchiver.cleanup();
                if (path == null) {
                    // Posts through the view so the failure is shown on the main thread.
                    view.post(() -> showResult(view, item, false));
                    return;
                }
                new UploadFileToCloudCommand(view.getContext(), path, desc).execute(new CommandCallback() {
                    @Override
                    public void onComplete() {
                        showResult(view, item, true);
                    }

                    @Override
                    public void onError(HmError error) {
                        showResult(view, item, false);
                    }
                });
            }
        }.start();
    }

    /**
     * Ends the busy state so the row can be tapped again, and sets the sent or failed text as the
     * status.
     */
    private static void showResult(View view, FeedbackItem item, boolean sent) {
        item.setOnline(false);
        item.setStatus(view.getContext().getString(sent ? R.string.feedback_log_sent : R.string.feedback_log_failed));
    }
}

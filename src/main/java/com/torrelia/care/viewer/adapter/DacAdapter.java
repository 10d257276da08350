/*
 * A RecyclerView adapter that lists a device's DAC entries. Each row is drawn from its DacInfo
 * plus a live status looked up in a static list that polling refreshes. startPolling runs
 * requestDacStatus every 3 seconds on a Timer thread. The reply replaces the status list and posts
 * message 1000 to a main-thread handler, which redraws every row. A tap runs a chain of checks
 * (type, antenna, enabled state, active scene) before toggleDac flips a JACK entry's open flag.
 * Call stopPolling or release when the screen goes away, so the timer and any pending handler
 * messages are dropped.
 */
package com.torrelia.care.viewer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevan.client.bean.DACExtendProp;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerCmd;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.callback.DacStatusCallback;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACStatusType;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.OutLetType;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.viewer.AHCCommand.OperateDacCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.manager.SceneDacManager;
import com.torrelia.care.network.JsonSerializer;
import com.torrelia.framwork.utiles.CommonUtils;

import app.device.DeviceConfigManager;
import listeners.CommandCallback;
import event.EventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class DacAdapter extends RecyclerView.Adapter<DacAdapter.DacViewHolder> {

    /**
     * Static, so it is shared by every DacAdapter instance. Each non-empty status reply replaces
     * it wholesale, and resetDacStatus changes its entries in place.
     */
    private static List<DacStatus> dacStatusList = new ArrayList<>();
    private Context context;
    private HMViewerCmd hmViewerCmd;
    private HMViewerDevice hmViewerDevice;
    private String deviceId;
    private List<DacInfo> dacList;
    private ProgressDialog progressDialog;
    private ItemClickListener itemClickListener;
    /**
     * Layout position of the last tapped row, read again by toggleDac to redraw only that row
     * after the flag changes.
     */
    private int clickedPosition;
    private DacInfo selectedDac;//接通开关
    /**
     * Computed in toggleDac as the opposite of the current local flag, then written back into the
     * DacSetting only once the change is applied.
     */
    private int targetOpenFlag;//接通开关对应的目标状态
    private Timer pollTimer;//轮询计时器
    private final String tag = DacAdapter.class.getSimpleName();
    /**
     * Id returned by the latest getDACStatusList call. Replies carrying any other id are ignored,
     * so a slow answer to an older poll cannot overwrite newer data.
     */
    private int statusRequestId;
    private long lastActionTime;
    /**
     * toggleDac ignores any call made less than 1000 ms after this value.
     */
    private long lastToggleTime;//记录上次操作的时间
    /**
     * Replaced by startPolling before anything is scheduled. The initial instance lets stopPolling
     * call cancel without a null check even if polling never started.
     */
    private TimerTask pollTask = new TimerTask() {
        @Override
        public void run() {
            requestDacStatus();
        }
    };
    /**
     * Bound to the main looper, so the timer thread and SDK callbacks can touch views only through
     * it. For what 1002, arg1 carries a string resource id.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1000: // 刷新DAC状态
                    notifyDataSetChanged();
                    break;
                case 1002: // 错误提示
                    Toast.makeText(context, message.arg1, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    /**
     * Keeps the caller's list reference as given, so moveItem and removeTopItem change that same
     * list.
     */
    public DacAdapter(Context context, String deviceId, List<DacInfo> dacList) {
        this.context = context;
        this.deviceId = deviceId;
        this.dacList = dacList;
        hmViewerCmd = HMViewer.getInstance().getHmViewerCmd();
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();
    }

    @NonNull
    @Override
    public DacViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View dacView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dac_recycler_item2, parent, false);
        DacViewHolder dacViewHolder = new DacViewHolder(dacView);
        return dacViewHolder;
    }

    /**
     * Casts context to Activity, so the adapter must be built with an Activity context.
     */
    private void dismissProgress() {
        // Dismiss is skipped once the Activity is destroyed. The dialog is dropped afterwards so
        // the next showProgress builds a new one.
        if (progressDialog != null && progressDialog.isShowing() && !((Activity) context).isDestroyed()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Runs on the Timer thread. The callback is registered before the request is sent. A null or
     * empty reply is skipped, so rows keep the last known statuses instead of all turning to the
     * default.
     */
    private void requestDacStatus() {
        HMViewer.getInstance().setDacStatusCallback(new DacStatusCallback() {
            @Override
            public void onGetDacStatus(int requestId, ArrayList<DacStatus> statusList, HmError hmError) {
                if (statusRequestId != requestId) return;
                if (statusList != null && statusList.size() != 0) {
                    dacStatusList = statusList;
                    handler.sendEmptyMessage(1000);
                }
            }
        });
        statusRequestId = hmViewerCmd.getDACStatusList(deviceId);
    }

    /**
     * Linear search that needs both the id and the type to match. It returns 0 when the list is
     * empty or nothing matches, and onBindViewHolder then compares that 0 against the UNAVAILABLE
     * and ALARM values like any other status.
     */
    private int getDacStatus(long dacId, int type) {
        if (dacStatusList != null && dacStatusList.size() > 0) {
            for (DacStatus dacStatus : dacStatusList) {
                if (dacStatus.getDacId() == dacId && dacStatus.getDacType() == type) {
                    return dacStatus.getStatus();
                }
            }
        }
        return 0;
    }

    /**
     * Runs on every bind and replaces the holder's listeners. The position is read at click time
     * through getLayoutPosition, so rows moved by moveItem still resolve to the right DacInfo.
     */
    private void bindItemClicks(DacViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outside listener is told first, so it fires even for taps the checks below
                // reject.
                clickedPosition = holder.getLayoutPosition();
                if (itemClickListener != null)
                    itemClickListener.onItemClick(holder.itemView, clickedPosition);
                // Stored before the checks, because toggleDac may run later from the scene dialog
                // and must act on this tapped entry.
                selectedDac = dacList.get(clickedPosition);
                if (selectedDac.getDacType() != DACDevice.JACK.intValue()) {
                    Toast.makeText(context, R.string.sensor_not_change_need_go_to_settings_tips, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A device whose info reports the antenna flag as false gets the antenna dialog,
                // and the toggle is not attempted.
                if (!DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().isAntennaFlag()) {
                    showAntennaDialog();
                    return;
                }
                int dacStatus = getDacStatus(selectedDac.getDacId(), selectedDac.getDacType());
                boolean enableFlag = selectedDac.isEnableFlag();
                // A disabled entry, or one whose polled status is UNAVAILABLE, is refused with a
                // toast.
                if (!enableFlag || dacStatus == DACStatusType.UNAVAILABLE.intValue()) {
                    Toast.makeText(context, R.string.outlet_not_work_tips, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A confirmation is asked for only when a DAC scene is active on the device and
                // this entry is not disabled in that scene. Otherwise the toggle runs at once.
                if (SceneDacManager.getInstance().isDacSceneActive(deviceId)
                        && !SceneDacManager.getInstance().isDacDisabled(deviceId, selectedDac.getDacId(), selectedDac.getDacType())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.alert_title);
                    builder.setMessage(R.string.cancel_scene_when_operator_tips);
                    builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Order matters: the scene is switched to NO_MODE and EventMessage
                            // 1028 is posted before the toggle is sent.
                            HMViewer.getInstance().getHmViewerCmd().switchScene(deviceId, SceneID.NO_MODE.intValue());
                            EventBus.getDefault().post(new EventMessage<>(1028));
                            toggleDac();
                        }
                    });
                    builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.create().dismiss();
                        }
                    });
                    builder.show();
                } else {
                    toggleDac();
                }

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true in every case, so a long press never also fires the click listener.
                if (itemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemLongClick(holder.itemView, position);
                    return true;
                }
                return true;
            }
        });
    }

    /**
     * Reuses one dialog across calls and builds it only when none is held. It is not shown once
     * the Activity is finishing.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!((Activity) context).isFinishing()) {
            progressDialog.show();
        }
    }

    private void showAntennaDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.check_anntena_not_work_tips);
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.show();
    }

    /**
     * Goes through the handler so command callbacks can call it from any thread. arg1 carries the
     * string resource id that the toast shows.
     */
    private void showErrorToast(int errorResId) {
        Message message = handler.obtainMessage();
        message.what = 1002;
        message.arg1 = errorResId;
        handler.sendMessage(message);
    }

    /**
     * Debounce example: taps at 5000 and 5600 ms leave the second one ignored (600 < 1000). A tap
     * at 6100 ms then proceeds, because lastToggleTime stays at 5000 (1100 ≥ 1000). The target is
     * CLOSE when the local flag is OPEN, and OPEN for any other value.
     */
    private void toggleDac() {
        long currentTime = System.currentTimeMillis();
        lastActionTime = currentTime;
        if (currentTime - lastToggleTime < 1000) {
            return;
        }
        lastToggleTime = currentTime;
        targetOpenFlag = selectedDac.getDacSetting().getOpenFlag();
        if (targetOpenFlag == DACSwitchStatus.OPEN.intValue()) {
            targetOpenFlag = DACSwitchStatus.CLOSE.intValue();
        } else {
            targetOpenFlag = DACSwitchStatus.OPEN.intValue();
        }
        // Devices with a supported OS version get the command with a progress dialog and a result
        // callback. Others get a direct SDK call with no progress dialog, and the local open flag
        // is updated at once.
        if (CommonUtils.isOsVersionSupported(DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().getOsVersion())) {
            showProgress();
            new OperateDacCommand(context, deviceId, selectedDac.getDacType(), selectedDac.getDacId(), targetOpenFlag).execute(new CommandCallback() {
                @Override
                public void onFailure(HmError error) {
                    dismissProgress();
                    showErrorToast(R.string.operate_dac_failed_tips);
                }

                @Override
                public void onComplete() {
                    dismissProgress();
                    selectedDac.getDacSetting().setOpenFlag(targetOpenFlag);
                    notifyItemChanged(clickedPosition);
                }
            });
        } else {
            hmViewerDevice.setDACOpenFlag(deviceId, selectedDac.getDacType(), selectedDac.getDacId(), targetOpenFlag);
            selectedDac.getDacSetting().setOpenFlag(targetOpenFlag);
            notifyItemChanged(clickedPosition);
        }
    }

    /**
     * The item is removed and reinserted at newPosition, matching notifyItemMoved. In
     * [A,B,C,D], moving 0 to 3 removes A and inserts it at 3, giving [B,C,D,A].
     */
    public void moveItem(int oldPosition, int newPosition) {
        DacInfo temp = dacList.remove(oldPosition);
        dacList.add(newPosition, temp);
        notifyItemMoved(oldPosition, newPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull DacViewHolder holder, int position) {
        // 绑定点击事件
        bindItemClicks(holder);
        if (dacList != null && dacList.size() > 0) {
            DacInfo dacInfo = dacList.get(position);
            int dacType = dacInfo.getDacType();
            int openFlag = dacInfo.getDacSetting().getOpenFlag();
            int status = getDacStatus(dacInfo.getDacId(), dacType);
            boolean enableFlag = dacInfo.isEnableFlag();
            holder.nameView.setText(dacInfo.getDacName());
            // The four sensor branches share one pattern. Disabled or UNAVAILABLE shows the off
            // icon with the triggered colour and the unavailable text. Otherwise an OPEN flag
            // shows the on icon plus triggered or not-triggered from that type's ALARM value, and
            // any other flag shows the off icon with the off label.
            if (dacType == DACDevice.PIR.intValue()) {
                if (enableFlag && status != DACStatusType.UNAVAILABLE.intValue()) {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.motion_on);
                        if (status == DACStatusType.PIR_STATUS.ALARM.intValue()) {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                        } else {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                        }
                    } else {
                        holder.iconView.setImageResource(R.drawable.motion_off);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                } else {
                    holder.iconView.setImageResource(R.drawable.motion_off);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }
                holder.typeView.setText(context.getString(R.string.setting_body_sensor_label));
            } else if (dacType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                if (enableFlag && status != DACStatusType.UNAVAILABLE.intValue()) {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.smoke_on);
                        if (status == DACStatusType.SMOKE_TRANSDUCER_STATUS.ALARM.intValue()) {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                        } else {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                        }
                    } else {
                        holder.iconView.setImageResource(R.drawable.smoke_off);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                } else {
                    holder.iconView.setImageResource(R.drawable.smoke_off);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }
                holder.typeView.setText(context.getString(R.string.setting_smoke_sensor_label));
            } else if (dacType == DACDevice.DOOR_SWITCH.intValue()) {
                if (enableFlag && status != DACStatusType.UNAVAILABLE.intValue()) {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.entry_on);
                        if (status == DACStatusType.DOOR_SWITCH_STATUS.ALARM.intValue()) {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                        } else {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                        }
                    } else {
                        holder.iconView.setImageResource(R.drawable.entry_off);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                } else {
                    holder.iconView.setImageResource(R.drawable.entry_off);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }
                holder.typeView.setText(context.getString(R.string.setting_gate_sensor_label));
            } else if (dacType == DACDevice.GAS_SENSOR.intValue()) {
                if (enableFlag && status != DACStatusType.UNAVAILABLE.intValue()) {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.gas_on);
                        if (status == DACStatusType.GAS_SENSOR_STATUS.ALARM.intValue()) {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                        } else {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                        }
                    } else {
                        holder.iconView.setImageResource(R.drawable.gas_off);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                } else {
                    holder.iconView.setImageResource(R.drawable.gas_off);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }
                holder.typeView.setText(context.getString(R.string.setting_gas_sensor_label));
            } else if (dacType == DACDevice.DOORBELL.intValue()) {
                if (enableFlag && status != DACStatusType.UNAVAILABLE.intValue()) {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.doorbell_on);
                        // The doorbell counts as triggered on its OPEN status value, not on an
                        // ALARM value.
                        if (status == DACStatusType.DOORBELL_STATUS.OPEN.intValue()) {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_triggered_label));
                        } else {
                            holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                            holder.statusView.setText(context.getString(R.string.periphera_edit_sensor_alarm_status_not_triggered_label));
                        }
                    } else {
                        holder.iconView.setImageResource(R.drawable.doorbell_off);
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                } else {
                    holder.iconView.setImageResource(R.drawable.doorbell_off);
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }
                holder.typeView.setText(R.string.doorbell_label);
            } else if (dacType == DACDevice.JACK.intValue()) {
                int outletType = OutLetType.BASE.intValue();
                // externProp is parsed from JSON on every bind. When the parse yields null,
                // outletType stays BASE and the plain outlet icon and label are used.
                DACExtendProp dacExtendProp = JsonSerializer.fromJson(dacInfo.getExternProp(), DACExtendProp.class);
                if (dacExtendProp != null) {
                    outletType = dacExtendProp.getType();
                }
                // Outlets show on or off instead of an alarm state. LIGHT and FAN get their own
                // icons and labels, and every other outlet type falls back to the base ones.
                if (enableFlag && status != DACStatusType.UNAVAILABLE.intValue()) {
                    if (openFlag == DACSwitchStatus.OPEN.intValue()) {
                        if (outletType == OutLetType.LIGHT.intValue()) {
                            holder.iconView.setImageResource(R.drawable.outlet_light_on);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_light_type_label));
                        } else if (outletType == OutLetType.FAN.intValue()) {
                            holder.iconView.setImageResource(R.drawable.fan_on);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_fan_type_label));
                        } else {
                            holder.iconView.setImageResource(R.drawable.outlet_on);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_base_type_label));
                        }
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.on_label));
                    } else {
                        if (outletType == OutLetType.LIGHT.intValue()) {
                            holder.iconView.setImageResource(R.drawable.outlet_light_off);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_light_type_label));
                        } else if (outletType == OutLetType.FAN.intValue()) {
                            holder.iconView.setImageResource(R.drawable.fan_off);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_fan_type_label));
                        } else {
                            holder.iconView.setImageResource(R.drawable.outlet_off);
                            holder.typeView.setText(context.getResources().getString(R.string.outlet_base_type_label));
                        }
                        holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_color));
                        holder.statusView.setText(context.getString(R.string.off_label));
                    }
                } else {
                    if (outletType == OutLetType.LIGHT.intValue()) {
                        holder.iconView.setImageResource(R.drawable.outlet_light_off);
                        holder.typeView.setText(context.getResources().getString(R.string.outlet_light_type_label));
                    } else if (outletType == OutLetType.FAN.intValue()) {
                        holder.iconView.setImageResource(R.drawable.fan_off);
                        holder.typeView.setText(context.getResources().getString(R.string.outlet_fan_type_label));
                    } else {
                        holder.iconView.setImageResource(R.drawable.outlet_off);
                        holder.typeView.setText(context.getResources().getString(R.string.outlet_base_type_label));
                    }
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.live_dacStatus_triggered_color));
                    holder.statusView.setText(context.getString(R.string.sensor_status_unavaliable));
                }
            }
        }
    }

    /**
     * Because the list is static, this also marks entries seen by other adapter instances. Rows
     * then draw as unavailable until the next non-empty poll reply replaces the list.
     */
    public void resetDacStatus() {
        //把dacStatusList中状态全部设置为UNAVAILABLE状态
        if (dacStatusList != null && dacStatusList.size() > 0) {
            for (DacStatus dacStatus : dacStatusList) {
                dacStatus.setStatus(DACStatusType.UNAVAILABLE.intValue());
            }
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Cancels any running timer first, so repeated calls never stack pollers. A new TimerTask is
     * built each time because java.util.Timer refuses a task that was already scheduled or
     * cancelled. The first run is immediate, then it repeats every 3000 ms.
     */
    public void startPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        pollTimer = new Timer();
        pollTask = new TimerTask() {
            @Override
            public void run() {
                requestDacStatus();
            }
        };
        pollTimer.schedule(pollTask, 0, 3000L);
    }

    /**
     * Cancels the current task and timer, and any exception is only printed. Polling can be
     * started again later, because startPolling builds a fresh timer and task.
     */
    public void stopPolling() {
        try {
            pollTask.cancel();
            if (pollTimer != null) {
                pollTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in the new list reference and redraws every row. The status list is left untouched.
     */
    public void setDacList(List<DacInfo> dacList) {
        this.dacList = dacList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dacList == null ? 0 : dacList.size();
    }

    /**
     * Adds no element itself. The caller's list must already hold the new item at index 0 when
     * this is called, since the list is shared by reference.
     */
    public void insertItemAtTop() {
        if (dacList == null) {
            dacList = new ArrayList<>();
        }
        notifyItemInserted(0); // 通知适配器列表发生了变化
    }


    public void removeTopItem() {
        // Does nothing on a null or empty list, so it is safe to call repeatedly.
        if (dacList != null && !dacList.isEmpty()) {
            dacList.remove(0);
            notifyItemRemoved(0); // 通知适配器有项被移除
        }
    }

    /**
     * Drops queued refresh and toast messages and stops polling, so nothing touches the views
     * after the screen is gone.
     */
    public void release() {
        try {
            handler.removeCallbacksAndMessages(null);
            stopPolling();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DAC Item点击事件接口
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Caches the four views of dac_recycler_item2 that onBindViewHolder fills on each bind.
     */
    class DacViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView typeView;
        TextView statusView;

        public DacViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.dacType_iv);
            nameView = itemView.findViewById(R.id.dacName_tv);
            typeView = itemView.findViewById(R.id.dacType_tv);
            statusView = itemView.findViewById(R.id.dacStatus_tv);
        }
    }

}

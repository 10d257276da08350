/*
 * Lets the user choose how many times the alarm sound loops, from 1 to 5, and saves the choice for
 * a device. When the view is built, the current count from AlarmSoundManager preselects a row, but
 * saving needs a tap, because only onItemSelected sets selectedItem and enables the title's save
 * button. Saving queries the DAC list with a callback, sends a loop-count command for each entry
 * that is not an inner doorbell, caches the count and finishes the activity.
 */
package com.torrelia.prompttone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.constant.DACDevice;
import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.prompttone.R;

import brabemex.SetDacSoundLoopCommand;
import callback.DacInfoCallback;
import adapter.CycleNumAdapter;
import model.CycleNumItem;
import listeners.CycleSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择循环次数页面
 */
public class SelectCycleNumFragment extends BaseFragment implements CycleSelectListener<CycleNumItem> {
    private CycleNumAdapter adapter;
    private List<CycleNumItem> items;
    private RecyclerView recyclerView;
    private TextView confirmView;
    /**
     * Loop count read from AlarmSoundManager; 0 is turned into 1 when the rows are built.
     */
    private int selectedNum;
    /**
     * Set only by a user tap, so nextStep does nothing until one happens.
     */
    private CycleNumItem selectedItem;
    private String deviceId;

    /**
     * Builds five rows numbered "1" to "5"; res.size() + 1 equals i on each pass. A count outside
     * 1 to 5 leaves every row unselected, for example a stored 7.
     */
    private List<CycleNumItem> createItems() {
        List<CycleNumItem> res = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            CycleNumItem item = new CycleNumItem();
            item.setNumber(String.valueOf(res.size() + 1));
            if (selectedNum == 0) {
                selectedNum = 1;
            }
            if (selectedNum == i) {
                item.setSelected(true);
            }
            res.add(item);
        }
        return res;
    }

    /**
     * syncCycleNum must run before createItems so selectedNum is known when rows are marked.
     */
    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        syncCycleNum(true);
        items = createItems();
        adapter = new CycleNumAdapter(getActivity(), items);
        adapter.setOnItemSelectListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * true reads the current count into selectedNum; false writes the selected count through the
     * DAC callback.
     */
    private void syncCycleNum(boolean isQuery) {
        if (isQuery)
            selectedNum = AlarmSoundManager.getInstance(getContext()).getLoopCount(deviceId, null);
        else {
            // The callback runs once per DAC entry; if the list is null, nothing is sent and the
            // page stays open.
            AlarmSoundManager.getInstance(getContext()).queryLoopCount(deviceId, new DacInfoCallback() {
                @Override
                public void onDacInfo(DacInfo info) {
                    // Inner doorbell entries are skipped; every other entry gets the command, the
                    // cache update and a finish call.
                    if (info.getDacType() == DACDevice.INNER_DOORBELL.intValue()) return;
                    new SetDacSoundLoopCommand(getContext(), deviceId, info.getDacType(), info.getDacId(), Integer.parseInt(selectedItem.getNumber())).execute(null);
                    AlarmSoundManager.getInstance(getContext()).setLoopCount(Integer.parseInt(selectedItem.getNumber()));
                    getActivity().finish();
                }
            });
        }

    }


    /**
     * The save button stays disabled and dimmed until a row is tapped.
     */
    @Override
    public void onTitleViewCreated(TextView titleRightButton) {
        this.confirmView = titleRightButton;
        titleRightButton.setEnabled(false);
        confirmView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7EFFFFF));
    }

    @Override
    public TitleStatus getTitleStatus() {
        TitleStatus titleStatus = new TitleStatus();
        titleStatus.setTitleVisible(true);
        titleStatus.setTitle(getResources().getString(R.string.alarm_settings_voice_tips));
        titleStatus.setRightText(getResources().getString(R.string.save_btn));
        titleStatus.setBackVisible(true);
        titleStatus.setNextStepVisible(true);
        return titleStatus;
    }

    /**
     * Rows are matched by their number string, so exactly the matching row is selected and the
     * save button is enabled.
     */
    @Override
    public void onItemSelected(CycleNumItem item) {
        for (CycleNumItem data : items) {
            if (item.getNumber().equals(data.getNumber())) {
                if (confirmView != null) {
                    confirmView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    confirmView.setEnabled(true);
                }
                selectedItem = data;
                data.setSelected(true);
            } else {
                data.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Triggered by the title's save action; nothing happens without a tapped row.
     */
    @Override
    public void nextStep() {
        if (selectedItem != null) {
            syncCycleNum(false);
        }
    }

    /**
     * "deviceID" must be in the arguments; it is used by both the query and the save.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getArguments().getString("deviceID");
    }

    @Override
    protected View createContentView(@Nullable ViewGroup container) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.select_cycle_num_fragment, null);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        setupRecycler();
        return contentView;
    }

}

/*
 * Keeps the four tiles of a group in a fixed array indexed by tile, and mirrors each change into
 * the view model's observable tiles so the layout updates as cameras are picked. Each tap on a
 * device row either frees the tile holding that row or fills the first empty one. Next swaps the
 * screen's content for the name page, whose handler calls back with the name so the group can be
 * saved.
 */
package com.torrelia.grouping.ui;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.databinding.AddGroupingBindingBase;
import com.torrelia.care.viewer.databinding.CreateNameFragmentBinding;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.data.entity.DeviceGroup;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;
import com.torrelia.grouping.ui.add_grouping.AddGroupingHandler;
import com.torrelia.grouping.ui.add_grouping.AddGroupingListener;
import com.torrelia.grouping.ui.add_grouping.AddGroupingViewModel;
import com.torrelia.grouping.ui.add_grouping.adapter.DeviceListAdapter;

import java.util.List;

import factory.ViewModelFactory;
import grouping.GroupingManager;
import y2.DeviceItemModel;

/**
 * Makes a camera group (multi-screen live view): tapping cameras fills the four tiles in order
 * (tapping again frees the tile), Next asks for the group's name, and confirm stores the group
 * (DeviceGroup) and one LocalDataGroupBean per tile.
 */
public class MoreScreenGroupActivity extends FragmentActivity implements DeviceItemModel, AddGroupingListener {
    private AddGroupingViewModel viewModel;
    private DeviceListAdapter adapter;
    /**
     * The index is the tile (0 to 3) and null is an empty tile; a row sits in at most one slot,
     * since a second tap on it frees its slot instead of filling another.
     */
    private final ListDeviceBean[] slots = new ListDeviceBean[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddGroupingBindingBase binding = DataBindingUtil.setContentView(this, R.layout.add_grouping_images);
        // The binding gets this view model so the tile images follow the tile observables that
        // itemClick sets.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(AddGroupingViewModel.class);
        binding.setVideoStateViewModel(viewModel);
        binding.setAddGroupingListener(this);
        List<ListDeviceBean> devices = GroupingManager.getInstance().buildDeviceBeans();
        adapter = new DeviceListAdapter(this, devices, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.line.setOnClickListener(view -> showCreateName());
    }

    @Override
    public void itemClick(View view, ListDeviceBean bean, int position) {
        int slot = 0;
        // Looks for the tapped row among the slots by equals; slot ends at 4 when no slot holds
        // it.
        while (slot < slots.length && !bean.equals(slots[slot])) {
            slot++;
        }
        if (slot < slots.length) {
            slots[slot] = null;
            bean.setSelectStatu(false);
            bean.setImageUrl(0);
            tile(slot).set(null);
        } else {
            // Fills the first free tile, not the one after the last used: with slots [A, empty, C,
            // empty], a tap on D lands in slot 1.
            slot = 0;
            while (slot < slots.length && slots[slot] != null) {
                slot++;
            }
            // All four tiles are taken: the tap is ignored.
            if (slot == slots.length) {
                return;
            }
            slots[slot] = bean;
            bean.setSelectStatu(true);
            // The row's mark is the icon for this slot index, so it matches the tile it fills;
            // freeing the tile sets it back to 0.
            bean.setImageUrl(GroupingManager.getInstance().getSubscriptIcon(slot));
            DeviceVideoStatus status = new DeviceVideoStatus();
            status.setDeviceId(bean.getDeviceID());
            // The tile's offline flag is the opposite of the row's device status flag.
            status.setDeviceStatus(!bean.isDeviceStatus());
            status.setNumVisisble(true);
            tile(slot).set(status);
        }
        // Only the tapped row changed, so only it is redrawn.
        adapter.notifyItemChanged(position);
    }

    private ObservableField<DeviceVideoStatus> tile(int slot) {
        // Maps slots 0 to 3 onto video1 to video4; any other value falls to video4.
        return slot == 0 ? viewModel.videoStateBean.video1 : slot == 1 ? viewModel.videoStateBean.video2
                : slot == 2 ? viewModel.videoStateBean.video3 : viewModel.videoStateBean.video4;
    }

    private void showCreateName() {
        for (ListDeviceBean bean : slots) {
            if (bean != null) {
                // At least one tile is filled, so the whole content view is replaced by the name
                // page, whose confirm reaches onNameConfirmed through AddGroupingHandler.
                CreateNameFragmentBinding nameBinding = DataBindingUtil.setContentView(this, R.layout.create_name_fragment);
                nameBinding.setHandler(new AddGroupingHandler(this));
                return;
            }
        }
        ToastUtils.showLong(getString(com.torrelia.framwork.R.string.please_select_device));
    }

    @Override
    public void onNameConfirmed(String name) {
        String uuid = GroupingManager.getInstance().generateUuid();
        DeviceGroup group = new DeviceGroup();
        group.setUuid(uuid);
        group.setUsername(GroupingManager.getOwnerNickname());
        // The group row is saved under a fresh uuid, and the tile rows below carry the same uuid,
        // which GroupingViewModel.getGroupData queries by.
        group.save();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                LocalDataGroupBean bean = new LocalDataGroupBean();
                bean.copyDataBean(slots[i]);
                bean.setUuid(uuid);
                // Stores the tile as 1 to 4 and keeps gaps: cameras in slots 0 and 2 are saved as
                // 1 and 3.
                bean.setSelectNum(i + 1);
                bean.setGroupName(name);
                bean.save();
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}

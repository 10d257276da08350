/*
 * Binds each DistributionNetItem to one row of the layout passed in, with the base adapter doing
 * the inflation. convert puts the item's name into distribution_net_name and its icon resource
 * into the icon view.
 */
package com.torrelia.care.viewer.adapter;

import android.content.Context;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.base.BaseRecyclerAdapter;

import model.DistributionNetItem;

import java.util.List;

import ui.ad.viewholder.CommonViewHolder;

public class DistributionNetAdapter extends BaseRecyclerAdapter<DistributionNetItem> {

    public DistributionNetAdapter(Context context, List<DistributionNetItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, DistributionNetItem item) {
        holder.setText(R.id.distribution_net_name, item.getName());
        holder.setImageResource(R.id.icon, item.getIconResId());
    }
}

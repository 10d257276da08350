/*
 * Shows ItemNameBean entries, each row setting only the bean's name into item_name. The
 * constructor takes a raw List, so element types are not checked at compile time.
 */
package com.torrelia.care.viewer.adapter;

import android.content.Context;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.base.BaseRecyclerAdapter;

import bean.ItemNameBean;

import java.util.List;

import ui.ad.viewholder.CommonViewHolder;

public class ItemNameAdapter extends BaseRecyclerAdapter<ItemNameBean> {


    public ItemNameAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, ItemNameBean itemNameBean) {
        holder.setText(R.id.item_name, itemNameBean.getName());
    }
}

/*
 * Generic RecyclerView adapter that binds a list of items into a shared CommonViewHolder and
 * leaves per-item drawing to the subclass's convert method. It inflates either one fixed layout
 * or, when a SoundPreferences provider is given, the layout whose id the provider returns as the
 * view type. Click and long-click listeners set before binding are attached to each row, and they
 * report the holder's current adapter position.
 */
package com.torrelia.care.viewer.base;

import adapter.SoundPreferences;
import adapter.OnItemClickListener;
import adapter.OnItemLongClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.ad.viewholder.CommonViewHolder;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context context;
    protected List<T> data;
    private int layoutId;
    protected LayoutInflater inflater;
    private SoundPreferences<T> viewTypeProvider;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.layoutId = layoutId;
    }

    public BaseRecyclerAdapter(Context context, List<T> data, SoundPreferences<T> viewTypeProvider) {
        // Passes -1 as the fixed layout, which onCreateViewHolder replaces with the view type, so
        // the provider's view types must be layout resource ids.
        this(context, data, -1);
        this.viewTypeProvider = viewTypeProvider;
    }

    public abstract void convert(CommonViewHolder holder, T item);

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured during binding, so a
                    // row that has moved since it was bound reports where it is now. NO_POSITION,
                    // seen while a row is being removed, is ignored.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) return;
                    itemClickListener.onItemClick(currentPosition);
                }
            });
        }

        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int currentPosition = holder.getAdapterPosition();
                    // Returning false when there is no position leaves the long press unconsumed.
                    if (currentPosition == RecyclerView.NO_POSITION) return false;
                    return itemLongClickListener.onItemLongClick(currentPosition);
                }
            });
        }

        convert(holder, data.get(position));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewTypeProvider != null) layoutId = viewType;
        View view = inflater.inflate(layoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The adapter holds the caller's list itself, so changes to that list show up once the
        // adapter is notified of them.
        return data.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (viewTypeProvider != null) {
            return viewTypeProvider.getViewType(data.get(position), position);
        }
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

}

/*
 * Forwards a click on an event row to the adapter's item click listener, with the row view and its
 * layout position read at click time; nothing happens when no listener is set.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class EventClickListener implements View.OnClickListener {
    final EventRecyclerAdapter adapter;
    final EventRecyclerAdapter.EventViewHolder holder;

    EventClickListener(EventRecyclerAdapter adapter, EventRecyclerAdapter.EventViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getLayoutPosition();
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder.itemView, position);
        }
    }
}

/*
 * Shows play-count rows in a RecyclerView, with the tick visible only on items whose isSelected()
 * is true, and hands a tapped item to an optional listener. The adapter keeps the caller's list
 * rather than a copy. To move the tick, the caller changes selection on the items and then
 * notifies the adapter to redraw.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrelia.prompttone.R;

import java.util.List;

import listeners.CycleSelectListener;
import model.CycleNumItem;

/**
 * The play counts to pick from, the selected one ticked; a tap reports its row.
 */
public class CycleNumAdapter extends RecyclerView.Adapter<CycleNumAdapter.Holder> {
    private final Activity activity;
    private final List<CycleNumItem> items;
    private CycleSelectListener<CycleNumItem> listener;

    public CycleNumAdapter(Activity activity, List<CycleNumItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemSelectListener(CycleSelectListener<CycleNumItem> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.cycle_num_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CycleNumItem item = items.get(position);
        holder.number.setText(item.getNumber());
        // INVISIBLE rather than GONE keeps the tick's space, so the number does not shift when the
        // selection moves.
        holder.check.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures this row's item. With no listener set, a tap does nothing, and
        // selection state is never changed here.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView number;
        final View check;

        Holder(View view) {
            super(view);
            number = view.findViewById(R.id.cycle_num);
            check = view.findViewById(R.id.select_iv);
        }
    }
}

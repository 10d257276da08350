/*
 * Binds each SoundItem to a prompt_tone_item data binding and turns the binding's two click
 * callbacks into calls on a SoundSettingListener. The row's onStop maps to onItemClick and onPlay
 * to showMoreSettingDialog; the path argument is ignored and the bound item is passed instead.
 * setData swaps the list reference and redraws every row. setListener must be called before any
 * row is tapped, since the callbacks use the listener directly.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torrelia.prompttone.R;
import com.torrelia.prompttone.databinding.PromptToneItemBinding;

import java.util.ArrayList;
import java.util.List;

import callbacks.SoundListener;
import callbacks.SoundSettingListener;
import model.SoundItem;

/**
 * The alarm tone list, one prompt_tone_item binding per row; a tap on a row or on its action icon
 * goes to the listener with the row's item.
 */
public class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.Holder> {
    private final Fragment fragment;
    private SoundSettingListener listener;
    /**
     * Starts as an empty list so getItemCount returns 0 before setData is called.
     */
    private List<SoundItem> data = new ArrayList<>();

    public SoundListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setListener(SoundSettingListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<SoundItem> data) {
        this.data = data;
        // Redraws all rows, because no per-item difference is worked out.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(fragment.getContext()), R.layout.prompt_tone_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SoundItem item = data.get(position);
        holder.binding.setItem(item);
        // A fresh SoundListener is made on each bind so it holds this position's item; a recycled
        // holder gets its callbacks replaced.
        holder.binding.setListener(new SoundListener() {
            @Override
            public void onStop(String path) {
                listener.onItemClick(item);
            }

            @Override
            public void onPlay(String path) {
                listener.showMoreSettingDialog(item);
            }
        });
        // Applies the item and listener now instead of on the next frame, so a recycled row does
        // not briefly show the previous item.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PromptToneItemBinding binding;

        Holder(PromptToneItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

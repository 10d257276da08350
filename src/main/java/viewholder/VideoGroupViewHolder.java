package viewholder;

import com.torrelia.care.viewer.databinding.DeviceListItemBinding;
import com.torrelia.grouping.data.bean.VideoStateBean;

/**
 * Holds the binding of one group row of the device list; bind points the row at the group it now
 * shows.
 */
public class VideoGroupViewHolder {
    private VideoStateBean videoState;
    private final DeviceListItemBinding binding;

    public VideoGroupViewHolder(VideoStateBean videoState, DeviceListItemBinding binding) {
        this.videoState = videoState;
        this.binding = binding;
    }

    public void bind(VideoStateBean videoState) {
        this.videoState = videoState;
        binding.setVideoState(videoState);
        binding.executePendingBindings();
    }

    public DeviceListItemBinding getBinding() {
        return binding;
    }
}

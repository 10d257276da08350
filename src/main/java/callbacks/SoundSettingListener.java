package callbacks;

import model.SoundItem;

/**
 * Taps on a row of the alarm tone list: the row itself, or its "more" icon (rename, delete).
 */
public interface SoundSettingListener {
    void onItemClick(SoundItem item);

    void showMoreSettingDialog(SoundItem item);
}

package y2;

import android.view.View;

import com.torrelia.grouping.data.bean.ListDeviceBean;

/**
 * A tap on a row of the device picker.
 */
public interface DeviceItemModel {
    void itemClick(View view, ListDeviceBean bean, int position);
}

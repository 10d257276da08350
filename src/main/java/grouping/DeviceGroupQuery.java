/*
 * Reads grouping rows from LitePal: every saved local group, and whether a device is marked
 * selected.
 */
package grouping;

import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import java.util.List;

import org.litepal.LitePal;

public class DeviceGroupQuery {
    
    public List<LocalDataGroupBean> findAllLocalGroups() {
        return LitePal.findAll(LocalDataGroupBean.class);
    }
    
    /**
     * Only the first row stored for the id is consulted; no row gives false.
     */
    public boolean isDeviceSelected(String deviceId) {
        List<ListDeviceBean> list = LitePal.where("deviceID = ?", deviceId).find(ListDeviceBean.class);
        if (list != null && list.size() > 0) {
            return list.get(0).isSelectStatu();
        }
        return false;
    }
}

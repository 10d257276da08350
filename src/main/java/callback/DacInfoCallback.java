package callback;

import com.ixvevan.client.bean.DacInfo;

/**
 * One accessory of a camera, handed out by a walk over its list.
 */
public interface DacInfoCallback {
    void onDacInfo(DacInfo info);
}

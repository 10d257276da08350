/*
 * Asks a device for its sound list. getParams sends only the device id, and onSuccess copies three
 * entries from the inherited result map into fields that the getters then return.
 */
package brabemex;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.List;
import java.util.Map;

public class GetSoundListCommand extends AhcCommand {
    private String deviceId;
    private List<String> soundList;
    private int totalSize;
    private int freeSize;

    public GetSoundListCommand(Context context, String deviceId) {
        // Unlike most sibling commands, this one passes 10000 as a second argument to the parent
        // constructor.
        super(context, 10000);
        this.deviceId = deviceId;

    }
    @Override
    public void onSuccess() {
        soundList = (List<String>) result.get("soundList");
        // The (int) cast needs an Integer in result: a missing key throws NullPointerException,
        // and a Long or Double throws ClassCastException.
        totalSize = (int) result.get("totalSize");
        freeSize = (int) result.get("freeSize");
    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("deviceId", deviceId);
        return params;
    }

    @Override
    public String getCommand() {
        return "getSoundList";
    }

    public int getFreeSize() {
        return freeSize;
    }

    /**
     * Returns null, and the size getters return 0, until onSuccess has run.
     */
    public List<String> getSoundList() {
        return soundList;
    }

    public int getTotalSize() {
        return totalSize;
    }
}

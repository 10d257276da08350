/*
 * Builds a deleteSound command. The constructor stores the device id and sound name, and getParams
 * writes both into the inherited params map under the keys deviceId and soundName. Both result
 * callbacks leave all state unchanged.
 */
package brabemex;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

public class DeleteSoundCommand extends AhcCommand {
    private  String deviceId;
    private String soundName;
    private int retryCount;
    private long timestamp;

    public DeleteSoundCommand(Context context, String deviceId, String soundName) {
        super(context);
        this.deviceId = deviceId;
        this.soundName = soundName;

    }
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("deviceId", deviceId);
        params.put("soundName", soundName);
        return params;
    }

    @Override
    public String getCommand() {
        return "deleteSound";
    }
}

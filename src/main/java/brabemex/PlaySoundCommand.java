/*
 * Describes a playSound request for one device. The constructor keeps the device id and sound
 * name, getParams copies them into the inherited params map, and getCommand names the action.
 * Success and failure change nothing.
 */
package brabemex;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

public class PlaySoundCommand extends AhcCommand {
    private String soundName;
    private String deviceId;

    public PlaySoundCommand(Context context, String deviceId, String soundName) {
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
        return "playSound";
    }
}

/*
 * Builds a setDACSound request that links a sound name to a device entry identified by dacType and
 * dacId, all sent through the inherited params map.
 */
package brabemex;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

public class SetDacSoundCommand extends AhcCommand {
    private String deviceId;
    private int dacType;
    private long dacId;
    private String soundName;

    public SetDacSoundCommand(Context context, String deviceId, int dacType, long dacId, String soundName) {
        super(context);
        this.deviceId = deviceId;
        this.dacType = dacType;
        this.dacId = dacId;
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
        // dacType and dacId are autoboxed to Integer and Long, so whatever reads params gets those
        // wrapper types, not strings.
        params.put("dacType", dacType);
        params.put("dacId", dacId);
        params.put("soundName", soundName);
        return params;
    }

    @Override
    public String getCommand() {
        return "setDACSound";
    }
}

/*
 * Builds a setDACSoundLoop request. getParams puts the four constructor values into the inherited
 * params map: the device id, dacType, dacId and dacCount.
 */
package brabemex;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

public class SetDacSoundLoopCommand extends AhcCommand {
    private String deviceId;
    private int dacType;
    private long dacId;
    private int dacCount;

    public SetDacSoundLoopCommand(Context context, String deviceId, int dacType, long dacId, int dacCount) {
        super(context);
        this.deviceId = deviceId;
        this.dacType = dacType;
        this.dacId = dacId;
        this.dacCount = dacCount;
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
        params.put("dacType", dacType);
        params.put("dacId", dacId);
        // dacCount is boxed to Integer with no range check here, so a zero or negative count
        // passes through unchanged.
        params.put("dacCount", dacCount);
        return params;
    }

    @Override
    public String getCommand() {
        return "setDACSoundLoop";
    }
}

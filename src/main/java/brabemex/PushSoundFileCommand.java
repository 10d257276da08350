/*
 * Wraps a pushSoundFile request that carries a device id and a file path, which getParams puts
 * into the inherited params map.
 */
package brabemex;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

public class PushSoundFileCommand extends AhcCommand {

    private String filePath;
    private String deviceId;

    public PushSoundFileCommand(Context context, String deviceId, String filePath) {
        super(context);
        this.deviceId = deviceId;
        this.filePath = filePath;
    }

    /**
     * Works like the three-argument constructor, but also hands timeOutSeconds to the parent. The
     * other constructor calls the parent with the context alone.
     */
    public PushSoundFileCommand(Context context, int timeOutSeconds, String deviceId, String filePath) {
        super(context, timeOutSeconds);
        this.filePath = filePath;
        this.deviceId = deviceId;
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
        params.put("filePath", filePath);
        return params;
    }

    @Override
    public String getCommand() {
        return "pushSoundFile";
    }
}

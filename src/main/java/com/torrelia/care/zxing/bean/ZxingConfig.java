package com.torrelia.care.zxing.bean;

import java.io.Serializable;

/**
 * Scanner options a caller may pass in the "zxingConfig" extra: beep and vibrate on a decoded code.
 */
public class ZxingConfig implements Serializable {

    private boolean isPlayBeep = true;
    private boolean isShake = true;

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public boolean isShake() {
        return isShake;
    }
}

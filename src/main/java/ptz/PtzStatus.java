package ptz;

/**
 * What the PTZ panels show of the four direction arrows (PtzCtrlPanelBinding,
 * LandscapeLiveVideoControlBinding): a new status shows none of them.
 */
public class PtzStatus {
    private boolean upVisible;
    private boolean downVisible;
    private boolean leftVisible;
    private boolean rightVisible;

    public boolean isUpVisible() {
        return upVisible;
    }

    public boolean isDownVisible() {
        return downVisible;
    }

    public boolean isLeftVisible() {
        return leftVisible;
    }

    public boolean isRightVisible() {
        return rightVisible;
    }
}

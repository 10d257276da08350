package model;

/**
 * One way of adding a camera in the add-device chooser: its name and icon.
 */
public class DistributionNetItem {
    private String name;
    private int iconResId;

    public DistributionNetItem(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}

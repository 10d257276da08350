package model;

/**
 * One choice of how many times the alarm tone plays.
 */
public class CycleNumItem {
    private String number;
    private boolean selected;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

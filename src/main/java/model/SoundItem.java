package model;

import androidx.databinding.BaseObservable;

import com.torrelia.prompttone.bean.PromptToneBean;

/**
 * One row of the alarm tone list: a section header, a built-in tone (uuid a1, b1 or c1), a tone
 * the user recorded (its PromptToneBean) or the closing "add" row. The row binding observes it.
 */
public class SoundItem extends BaseObservable {
    private String uuid = "";
    private String fileName = "";
    private String displayName;
    private boolean selected;
    private boolean header;
    private boolean lastInGroup;
    private boolean builtIn;
    private PromptToneBean toneBean;

    public String getUuid() {
        return uuid;
    }

    /**
     * The uuid a built-in tone is stored and sent under.
     */
    public void setSoundName(String uuid) {
        this.uuid = uuid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setLastInGroup(boolean lastInGroup) {
        this.lastInGroup = lastInGroup;
    }

    /**
     * Built-in tones can't be renamed or deleted.
     */
    public boolean isDefault() {
        return builtIn;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    /**
     * A recorded tone takes its uuid, file name and selection from its database row.
     */
    public void setToneBean(PromptToneBean toneBean) {
        this.toneBean = toneBean;
        uuid = toneBean.getUuid();
        fileName = toneBean.getFileName();
        displayName = toneBean.getFileName();
        selected = toneBean.isSelect();
    }

    public boolean isCustom() {
        return toneBean != null;
    }

    /**
     * A header row takes no tap.
     */
    public boolean isBusy() {
        return header;
    }

    /**
     * The stem a recorded tone's PCM file is stored under (its uuid); for a built-in tone the
     * uuid its raw sound is found by.
     */
    public String getPath() {
        return uuid;
    }
}

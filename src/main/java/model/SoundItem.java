package model;

import androidx.databinding.BaseObservable;

import com.torrelia.prompttone.bean.PromptToneBean;

/**
 * One row of the alarm tone list: a section header, a built-in tone (uuid a1, b1 or c1), a tone
 * the user recorded (its PromptToneBean) or the closing "add" row. The row binding shows its name
 * (fileName) and, for a recording, its size (displayName). As the list screen reads them,
 * isCustom marks a built-in tone, sent to the camera by uuid, and isDefault a row that is no
 * recording, which can be neither renamed nor deleted.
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

    public void setName(String name) {
        this.fileName = name;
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

    public boolean isDefault() {
        return toneBean == null;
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
        displayName = toneBean.getFileSize();
        selected = toneBean.isSelect();
    }

    public boolean isCustom() {
        return builtIn;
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

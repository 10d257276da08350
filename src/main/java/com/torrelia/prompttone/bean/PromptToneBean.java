package com.torrelia.prompttone.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A tone the user recorded: uuid names its PCM file, fileName is the name shown and sent to the
 * camera, account the signed-in user it belongs to. Two tones are equal when their names are.
 */
public class PromptToneBean extends LitePalSupport {
    private String uuid;
    private String fileName;
    private String fileSize;
    private String account;
    private boolean selected;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isSelect() {
        return selected;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PromptToneBean && fileName != null && fileName.equals(((PromptToneBean) o).fileName);
    }

    @Override
    public int hashCode() {
        return fileName == null ? 0 : fileName.hashCode();
    }
}

package com.torrelia.care.viewer.push.mediapush;

/**
 * A local notification built from an alarm event: its texts and time, and what a tap opens (the
 * event type, device, DAC id and cloud picture).
 */
public class LocalPushBean {
    private String title;
    private String body;
    private String time;
    private int type;
    private String did;
    private long id;
    private String cloudImageFileId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCloudImageFileId() {
        return cloudImageFileId;
    }

    public void setCloudImageFileId(String cloudImageFileId) {
        this.cloudImageFileId = cloudImageFileId;
    }
}

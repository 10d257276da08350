package com.torrelia.care.network.bean;

/**
 * Sent to a scanned owner-transfer link: the new owner's group and token.
 */
public class HumanOwnerChangeReq {
    private String gid;
    private String utoken;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public String getUtoken() {
        return utoken;
    }
}

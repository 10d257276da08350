package com.torrelia.care.network.bean;

/**
 * Request for the owner-transfer link of a device ("temp/group"): its group, the device and the
 * owner's token.
 */
public class HumanOwnerReq {
    private String gid;
    private String did;
    private String utoken;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDid() {
        return did;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public String getUtoken() {
        return utoken;
    }
}

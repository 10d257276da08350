/*
 * Holds the device id and cloud event id that identify one cloud event image. equals and hashCode
 * compare just these two fields, which lets Glide use the model as its cache key.
 */
package com.ixvevan.client.glide.cloudImage;

public class HMCloudImageModel {

    private String deviceId;

    private String cloudEid;

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null || obj.getClass() != HMCloudImageModel.class) {
            return false;
        }

        HMCloudImageModel item = (HMCloudImageModel) obj;
        // Both fields are dereferenced, so both must be set before the model is compared.
        return deviceId.equals(item.deviceId) && cloudEid.equals(item.cloudEid);
    }

    @Override
    public int hashCode() {
        // Example: with deviceId "a" (hash 97) and cloudEid "b" (hash 98), 31*17+97 = 624, then
        // 31*624+98 = 19442.
        int result = 17;
        result = 31 * result + deviceId.hashCode();
        result = 31 * result + cloudEid.hashCode();
        return result;
    }

    public String getCloudEid() {
        return cloudEid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setCloudEid(String cloudEid) {
        this.cloudEid = cloudEid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

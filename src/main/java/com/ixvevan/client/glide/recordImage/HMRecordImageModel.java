/*
 * Holds the device id, local event id and cloud event id for one record event image. equals and
 * hashCode use exactly these three fields, so the model can serve as Glide's cache key.
 */
package com.ixvevan.client.glide.recordImage;

public class HMRecordImageModel {

    private String deviceId;

    private String localEid;

    private String cloudEid;

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null || obj.getClass() != HMRecordImageModel.class) {
            return false;
        }

        HMRecordImageModel item = (HMRecordImageModel) obj;
        // All three fields are dereferenced, so each must be set before the model is compared.
        return deviceId.equals(item.deviceId) && localEid.equals(item.localEid) && cloudEid.equals(item.cloudEid);
    }

    @Override
    public int hashCode() {
        // Example: with "a", "b" and "c" (hashes 97, 98, 99), this gives 624, then 19442, then
        // 31*19442+99 = 602801.
        int result = 17;
        result = 31 * result + deviceId.hashCode();
        result = 31 * result + localEid.hashCode();
        result = 31 * result + cloudEid.hashCode();
        return result;
    }

    public String getCloudEid() {
        return cloudEid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLocalEid() {
        return localEid;
    }

    public void setCloudEid(String cloudEid) {
        this.cloudEid = cloudEid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLocalEid(String localEid) {
        this.localEid = localEid;
    }
}

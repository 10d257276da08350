/*
 * Response body for suborder creation, filled by Gson; SuborderCallback treats code 1000 with
 * non-null data as success and does not read desc.
 */
package com.ixvevan.client.business.cloud.purchase;

import androidx.annotation.Keep;

import com.torrelia.framwork.bean.SuborderRespData;

@Keep
class SuborderRespBean{
    /**
     * Zero when the key is missing from the JSON, which counts as failure.
     */
    private int code;
    private SuborderRespData data;
    private String desc;

    public int getCode() {
        return code;
    }

    public SuborderRespData getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SuborderRespData data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

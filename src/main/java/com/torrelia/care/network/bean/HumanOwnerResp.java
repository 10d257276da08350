package com.torrelia.care.network.bean;

import java.util.List;

/**
 * Answer to HumanOwnerReq: data lists the links of the owner-transfer link.
 */
public class HumanOwnerResp extends LinkResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends Link {
    }
}

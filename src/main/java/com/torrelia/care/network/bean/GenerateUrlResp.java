package com.torrelia.care.network.bean;

import java.util.List;

/**
 * Answer to GenerateUrlReq: data.bring lists the links of the new share link.
 */
public class GenerateUrlResp extends LinkResp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BringBean> bring;

        public List<BringBean> getBring() {
            return bring;
        }

        public static class BringBean extends Link {
        }
    }
}

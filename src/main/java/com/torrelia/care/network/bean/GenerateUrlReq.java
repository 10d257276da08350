package com.torrelia.care.network.bean;

/**
 * Request for a temporary share link ("temp/links"): what to bring (a group and its token) and
 * for which company, product, type and mode.
 */
public class GenerateUrlReq {
    private BringBean bring;
    private String company_id;
    private String product_id;
    private String type;
    private String mode;

    public void setBring(BringBean bring) {
        this.bring = bring;
    }

    public BringBean getBring() {
        return bring;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public class BringBean {
        private String gid;
        private String gtoken;

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGid() {
            return gid;
        }

        public void setGtoken(String gtoken) {
            this.gtoken = gtoken;
        }

        public String getGtoken() {
            return gtoken;
        }
    }
}

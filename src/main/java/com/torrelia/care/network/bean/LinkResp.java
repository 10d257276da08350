package com.torrelia.care.network.bean;

/**
 * Answer of the web server: code (1000 is success), desc, and links, each a rel ("self") and
 * an href.
 */
public class LinkResp {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public static class Link {
        private String rel;
        private String href;

        public String getRel() {
            return rel;
        }

        public String getHref() {
            return href;
        }
    }
}

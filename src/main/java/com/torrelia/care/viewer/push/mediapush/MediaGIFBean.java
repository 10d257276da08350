package com.torrelia.care.viewer.push.mediapush;

/**
 * Answer of the server's media address for a push: code 1000 when data holds where the GIF of
 * the event is stored and the signed headers to fetch it.
 */
public class MediaGIFBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String host;
        private String path;
        private String xamzcontentsha256;
        private String xAmzDate;
        private String authorization;
        private String fid;

        public String getHost() {
            return host;
        }

        public String getPath() {
            return path;
        }

        public String getXamzcontentsha256() {
            return xamzcontentsha256;
        }

        public String getXAmzDate() {
            return xAmzDate;
        }

        public String getAuthorization() {
            return authorization;
        }

        public String getFid() {
            return fid;
        }
    }
}

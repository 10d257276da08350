package com.torrelia.care.viewer.push.mediapush;

/**
 * One push message as the push service hands it over: media_info tells the device, the event
 * type and id, the texts, whether a GIF goes with it (pushmode) and where to ask for it (url).
 */
public class MediaPushBean {
    private MediaInfoBean media_info;

    public MediaInfoBean getMedia_info() {
        return media_info;
    }

    public static class MediaInfoBean {
        private String did;
        private int type;
        private long id;
        private int pushmode;
        private String title;
        private String body;
        private String time;
        private String url;

        public String getDid() {
            return did;
        }

        public int getType() {
            return type;
        }

        public long getId() {
            return id;
        }

        public int getPushmode() {
            return pushmode;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }
    }
}

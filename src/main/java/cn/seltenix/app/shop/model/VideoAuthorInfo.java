/*
 * Holds what a course video needs to play: the play authorisation and video id, nested under obj,
 * and a cover string, which is the only field with a setter. Reading the video id takes
 * getObj().getVideoMeta().getVideoId(), so each level must be present.
 */
package cn.seltenix.app.shop.model;

import java.io.Serializable;

/**
 * Play authorisation of a course video.
 */
public class VideoAuthorInfo implements Serializable {

    private PlayAuthInfo obj;
    private String coverStr;

    public PlayAuthInfo getObj() {
        return obj;
    }

    public String getCoverStr() {
        return coverStr;
    }

    public void setCoverStr(String coverStr) {
        this.coverStr = coverStr;
    }

    public static class PlayAuthInfo implements Serializable {

        private String playAuth;
        private VideoMeta videoMeta;

        public String getPlayAuth() {
            return playAuth;
        }

        public VideoMeta getVideoMeta() {
            return videoMeta;
        }
    }

    public static class VideoMeta implements Serializable {

        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}

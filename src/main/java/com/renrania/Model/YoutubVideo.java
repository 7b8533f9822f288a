/*
 * Holds one video's title, thumbnail string and id, all set in the constructor. The class offers
 * getters but no setters, and is Serializable so instances can go through Java serialization.
 */
package com.renrania.Model;

import java.io.Serializable;

public class YoutubVideo implements Serializable {

    public YoutubVideo(String videoTitle, String videoThumbnail,  String video_id) {
        this.videoTitle = videoTitle;
        this.videoThumbnail = videoThumbnail;
        this.video_id = video_id;
    }

    String videoTitle;
    String videoThumbnail;
    String video_id;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }



    public String getVideo_id() {
        return video_id;
    }
}

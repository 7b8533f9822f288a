/*
 * Keeps paging state for one channel's video list: the total number of videos, how many are
 * loaded, the next page token and a completed flag. The url and id are fixed by the constructor,
 * while the counts, token and flag can change through setters.
 */
package com.renrania.Model;

import java.io.Serializable;

public class YoutubeChannel implements Serializable {

    int totalvideos;
    int currentLoadedVideos;
    String channelUrl;
    String channelId;
    /**
     * Starts as an empty string, not null, until setNextPageToken replaces it.
     */
    String nextPageToken = "";
    /**
     * A Boolean object starting at false; setIscompleted accepts null, and getIscompleted then
     * returns null.
     */
    Boolean iscompleted = false;

    public void setTotalvideos(int totalvideos) {
        this.totalvideos = totalvideos;
    }

    public void setCurrentLoadedVideos(int currentLoadedVideos) {
        this.currentLoadedVideos = currentLoadedVideos;
    }

    public YoutubeChannel(int totalvideos, int currentLoadedVideos, String channelUrl, String channelId) {
        this.totalvideos = totalvideos;
        this.currentLoadedVideos = currentLoadedVideos;
        this.channelUrl = channelUrl;
        this.channelId = channelId;
    }

    public int getTotalvideos() {
        return totalvideos;
    }

    public int getCurrentLoadedVideos() {
        return currentLoadedVideos;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public Boolean getIscompleted() {
        return iscompleted;
    }

    public void setIscompleted(Boolean iscompleted) {
        this.iscompleted = iscompleted;
    }
}

package com.telrilor.library.commons.bean.video;

import java.util.List;

/**
 * A page of short videos, with the author's figures on a person's page. The recommended and
 * followed lists come as videoList, the other lists as list.
 */
public class VideoListResult {
    private List<VideoItem> list;
    private List<VideoItem> videoList;

    public List<VideoItem> getList() {
        return list;
    }

    public List<VideoItem> getVideoList() {
        return videoList;
    }
}

package com.telrilor.mediaselector.entry;

import com.telrilor.library.commons.bean.mediaselector.MediaInfo;

import java.util.ArrayList;

/**
 * A folder of the media selector: its name and the pictures and videos in it.
 */
public class Folder {
    private final String name;
    private final ArrayList<MediaInfo> images;

    public Folder(String name, ArrayList<MediaInfo> images) {
        this.name = name;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public ArrayList<MediaInfo> getImages() {
        return images;
    }
}

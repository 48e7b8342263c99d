package com.telrilor.library.map;

/**
 * A map app offered for navigation: the flag the caller switches on and the name the dialog shows.
 */
public class MapSelectBean {
    public int flag;
    public String name;

    public MapSelectBean(int flag, String name) {
        this.flag = flag;
        this.name = name;
    }
}

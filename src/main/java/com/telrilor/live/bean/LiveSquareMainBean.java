/*
 * Holds a list of LiveHotBean entries; the public field and its getter and setter all read and
 * write the same list.
 */
package com.telrilor.live.bean;

import java.util.List;

public class LiveSquareMainBean {

    public List<LiveHotBean> list;

    public List<LiveHotBean> getList() {
        return list;
    }

    public void setList(List<LiveHotBean> list) {
        this.list = list;
    }
}

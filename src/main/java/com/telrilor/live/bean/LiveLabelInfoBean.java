/*
 * Label entry holding an int id and the label text.
 */
package com.telrilor.live.bean;

public class LiveLabelInfoBean {

    /**
     * 标签log
     */
    public String label;

    /**
     * 标签编号
     */
    public int id;


    /**
     * Leaves id 0 and label null.
     */
    public LiveLabelInfoBean() {
    }

    public LiveLabelInfoBean(int id, String label) {
        this.id = id;
        this.label = label;
    }
}

package com.telrilor.community.reportVideo.bean;

/**
 * A reason a video can be reported for; select marks the one the user picked.
 */
public class ReportVideoBean {
    private String id;
    private String reasonDesc;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

package com.telrilor.app.entity.php;

import java.io.Serializable;

/** A reminder set through HomeJumpUtils.setReminder: time in seconds, the page it opens and its text. */
public class RemindBean implements Serializable {
    public long time;
    public String url;
    public String tilte;
    public String comment;
    public String type;
}

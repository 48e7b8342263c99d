package com.telrilor.app.entity.php;

import java.io.Serializable;

/** One red envelope of a member's sent or received list. */
public class RedenvelopesListBean implements Serializable {
    public String login_name;
    public String sub_amount;
    public String send_time;
    public String red_status;
    public String send_num;
    public String number;
    public int type;
    /** the envelope, as RedDescriptionActivity asks for its description */
    public String red_id;
}

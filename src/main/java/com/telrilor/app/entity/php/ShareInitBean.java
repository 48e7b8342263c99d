package com.telrilor.app.entity.php;

import java.io.Serializable;

/** The app-share page's content (share.init): what ShareActivity hands to the share helper. */
public class ShareInitBean extends BaseBean {
    public ShareData data;

    public class ShareData implements Serializable {
        public String title;
        public String description;
        public String scrollurl;
        public String logo;
    }
}

/*
 * Paged version history: total, totalPage and a list of entries whose fields are all Strings,
 * isLatestVersion included, unlike the int in AppVersionInfo.
 */
package com.telrilor.user.bean;

import java.io.Serializable;
import java.util.List;

public class VersionRecodeMsgBean implements Serializable {
    public List<VersionRecodeItemBean> list;

    public class VersionRecodeItemBean implements Serializable {
        /**
         * description : 123
         * isLatestVersion : 1
         * versionCode : 1.0.0
         * versionDate : 2018-01-02
         */

        public String description;
        public String isLatestVersion;
        public String platformId;
        public String versionCode;
        public String versionDate;
        /**
         * Not in the sample payload; defaults to false.
         */
        public boolean open;
    }

    public int total;
    public int totalPage;
}

/*
 * An authorisation request of a partner app: the user who authorises, the app asking and the
 * fields it wants, and the code handed back when the user agrees.
 */
package com.telrilor.library.commons.bean.lib;

import java.io.Serializable;
import java.util.List;

public class LyfAuthBean implements Serializable {

    public String lyfcode;
    public UserBean user;
    public AppBean app;

    public static class UserBean implements Serializable {
        public String headUrl;
        public String nickName;
    }

    public static class AppBean implements Serializable {
        public String appIcon;
        public String appName;
        public List<FieldsBean> fields;

        public static class FieldsBean implements Serializable {
            public String name;
        }
    }
}

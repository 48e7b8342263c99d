/*
 * Reply of the IM backend's querySwitch: the switch list's version, a status ("1" when a new list
 * comes with it) and the switches (code and on/off status). A switch is Serializable because the
 * list is also stored as text.
 */
package com.netease.nim.imlib.session.model;

import java.io.Serializable;
import java.util.List;

public class QuerySwitchModel {
    private String version;
    private String status;
    private List<SwitchDataBean> switchData;

    public String getVersion() {
        return version;
    }

    public String getStatus() {
        return status;
    }

    public List<SwitchDataBean> getSwitchData() {
        return switchData;
    }

    public static class SwitchDataBean implements Serializable {
        private String code;
        private int status;

        public String getCode() {
            return code;
        }

        public int getStatus() {
            return status;
        }
    }
}

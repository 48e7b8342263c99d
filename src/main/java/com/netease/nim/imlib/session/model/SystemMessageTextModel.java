/*
 * Holds five text fields of a system message: a title, info, an order code, a transfer code and
 * sysMessageDetaiUrl. Each is kept exactly as given through a matching getter and setter with no
 * checks, so unset fields stay null.
 */
package com.netease.nim.imlib.session.model;

public class SystemMessageTextModel {
    /**
     * The field and its accessors share the spelling Detai; renaming any one of them changes the
     * bean property name that getter and setter expose.
     */
    private String sysMessageDetaiUrl;

    private String sysMessageInfo;

    private String sysMessageOrderCode;

    private String sysMessageTitle;

    private String sysMessageTransferCode;

    public String getSysMessageDetaiUrl() {
        return sysMessageDetaiUrl;
    }

    public void setSysMessageDetaiUrl(String sysMessageDetaiUrl) {
        this.sysMessageDetaiUrl = sysMessageDetaiUrl;
    }

    public String getSysMessageInfo() {
        return sysMessageInfo;
    }

    public void setSysMessageInfo(String sysMessageInfo) {
        this.sysMessageInfo = sysMessageInfo;
    }

    public String getSysMessageOrderCode() {
        return sysMessageOrderCode;
    }

    public void setSysMessageOrderCode(String sysMessageOrderCode) {
        this.sysMessageOrderCode = sysMessageOrderCode;
    }

    public String getSysMessageTitle() {
        return sysMessageTitle;
    }

    public void setSysMessageTitle(String sysMessageTitle) {
        this.sysMessageTitle = sysMessageTitle;
    }

    public String getSysMessageTransferCode() {
        return sysMessageTransferCode;
    }

    public void setSysMessageTransferCode(String sysMessageTransferCode) {
        this.sysMessageTransferCode = sysMessageTransferCode;
    }
}

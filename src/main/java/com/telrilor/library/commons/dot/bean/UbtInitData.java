/*
 * The one-time install/start report of the tracker: device brand and board, phone number, OS
 * version, network type, channel, open time, IP and MAC, and the located city, GPS point and
 * address.
 */
package com.telrilor.library.commons.dot.bean;

public class UbtInitData {
    public String bp;
    public String pb;
    public String pm;
    public String mno;
    public String osv;
    public String net;
    public String dcha;
    public String ot;
    public String ip;
    public String mac;
    public String ipc;
    public String gps;
    public String gpsa;
}

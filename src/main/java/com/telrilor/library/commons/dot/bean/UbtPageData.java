/*
 * Page and slot details attached to a tracking event: the link (href), slot number (pnum), template
 * code (tc), floor number (tnum), link type, and the other short keys the tracker reads.
 */
package com.telrilor.library.commons.dot.bean;

public class UbtPageData {
    public String href;
    public String pnum;
    public String tc;
    public String tnum;
    public String type;
    public String pType;
    public int pn;
    public String rf;
    public String oc;
    public String mpid;
    public String cms;
    public String cpu;
    public String gateWay;
    public String sk;
    public String area;
    public String pcd;
}

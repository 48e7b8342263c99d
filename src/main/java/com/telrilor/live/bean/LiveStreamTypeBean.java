/*
 * Describes one selectable entry with an id, a name, a kind code and a check flag that starts
 * false.
 */
package com.telrilor.live.bean;

public class LiveStreamTypeBean {

    public String id;
    public String typeName;
    public int type;  /**1 分类 2 分组 3标签*/
    public boolean check;
    
    
}

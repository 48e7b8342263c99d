/*
 * Each HotPointItemsBean is one entry in HotPointBean's list. It extends BaseBean itself, so every
 * item also carries the inherited fields. read_num is an int and starts at 0.
 */
package com.telrilor.app.entity.php;

public class HotPointItemsBean extends BaseBean{

    public String title;
    public String desc;
    public int read_num;
    public String banner;
    public String banner_c;
    public String share_url;
    public String is_home;
    public String h5_url;
    public String start_time;
    public String end_time;
    public String id;
    public String version;
}

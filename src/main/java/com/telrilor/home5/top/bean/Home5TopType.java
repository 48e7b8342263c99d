/*
 * Shared keys for the top section. The strings are the moduleCode values that Home5TopDataBean
 * compares against. The ints are the item view types that getItemType returns for those codes.
 * Each int must stay unique, because the adapter tells its layouts apart by these numbers.
 */
package com.telrilor.home5.top.bean;

public class Home5TopType {

    public static final String floatWindow = "floatWindow";
    public static final String search = "search";
    public static final String user = "user";
    public static final String bullyScreen = "bullyScreen";
    public static final String function = "function";
    public static final String jinGang = "jinGang";
    public static final String banner = "banner";
    public static final String newOrOlder = "newOrOlder";
    public static final String top = "top";
    public static final String promotion = "promotion";
    public static final String recommendTab = "recommendTab";
    public static final String notice = "notice";

    ///以下Type是为了区分
    public static final int Type_user = 1;
    public static final int Type_function = 2;
    public static final int Type_bullyScreen = 3;
    public static final int Type_jinGang = 4;
    public static final int Type_banner = 5;
    public static final int Type_newOrOlder = 6;
    public static final int Type_promotion = 7;
    public static final int Type_top = 8;
    public static final int Type_notice = 9;
    public static final int Type_recommendTab = 10;


    /**
     * Type6_search (11) is never produced by getItemType. The -1 that getItemType returns for
     * unknown codes has the same value as Type_Default.
     */
    public static final int Type6_search = 11;
    public static final int Type_Default = -1;
}

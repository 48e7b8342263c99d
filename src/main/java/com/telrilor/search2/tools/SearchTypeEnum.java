/*
 * Lists the search categories, each pairing a type code with a display name held in public final
 * fields.
 */
package com.telrilor.search2.tools;

/**
 * 搜索类型
 */
public enum SearchTypeEnum {
    ALL("all", "全部"),
    GROUPON("groupon", "拼团"),
    MAIL("mail", "商品"),
    COMMUNITY("community", "同城"),
    O2O("o2o", "外卖"),
    IM("im", "聊聊"),
    CLOUD_STORE("cloud_store", "云店"),
    ;

    public final String type;
    public final String typeName;


    SearchTypeEnum(String type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }


}

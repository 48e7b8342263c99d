/*
 * Process-wide mutable statics that hold the current search key and its TextQuery for UI code.
 */
package com.netease.nim.imlib.contact.core.query;

public class TextQureyContants {
   public static String key;    //增加一个静态的key
    public static TextQuery textQuery; //与搜索关键textquery一致，提供给UI使用
}

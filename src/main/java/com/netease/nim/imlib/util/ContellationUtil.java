/*
 * The star sign (星座) of a birthday given as month (1-12) and day.
 */
package com.netease.nim.imlib.util;

public class ContellationUtil {
    /** 每个月里换星座的日子（该日起为下一个星座） */
    private static final int[] EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        return day < EDGE_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }
}

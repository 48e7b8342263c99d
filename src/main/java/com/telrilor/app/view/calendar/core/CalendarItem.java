/*
 * Holds one calendar cell: its date and whether it is today. The constants mark the cell as the
 * current, previous or next month.
 */
package com.telrilor.app.view.calendar.core;

import java.util.Calendar;

/**
 * 日历实体类
 */
public class CalendarItem {
    /**
     * 当前月份
     */
    public static final int MONTH_CURRENT = 0;
    /**
     * 前一个月份
     */
    public static final int MONTH_PRE = 1;
    /**
     * 后一个月份
     */
    public static final int MONTH_NEXT = 2;
    public Calendar calendar;
    /**
     * 是否是今天
     */
    public boolean isToday = false;
    /**
     * Defaults to 0, which equals MONTH_CURRENT.
     */
    public int monthPos;
}

package com.telrilor.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text of the older screens (ArrayTimeUtils keeps what follows "年"). */
public class TimeUtils {
    public static String getDateToString(long millis) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(millis));
    }
}

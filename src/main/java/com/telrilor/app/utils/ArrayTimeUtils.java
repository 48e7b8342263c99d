/*
 * Builds a delivery-window text from two arrival offsets and a cutoff hour, with the offsets added
 * to a server time in seconds. Intermediate values live in static fields, so the public array1
 * holds the first date text after a call. It returns null when any input is empty.
 */
package com.telrilor.app.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ArrayTimeUtils {
    private  static String array2;
    public static String array1;
    private static Long arrivaltime1;
    private static Long arrivaltime2;
    private static Long servertime;
    private static Long expirytime;
    //获取配送时间段
    public static String getArrayTime(String arrayTime1,String arrayTime2,String extime,String serverTime){
        if(!TextUtils.isEmpty(arrayTime1) && !TextUtils.isEmpty(arrayTime2) && !TextUtils.isEmpty(extime) && !TextUtils.isEmpty(serverTime)) {
            arrivaltime1 = Long.parseLong(arrayTime1);
            arrivaltime2 = Long.parseLong(arrayTime2);
            expirytime = Long.parseLong(extime);
            servertime = Long.parseLong(serverTime);
            // Offset plus server time is in seconds and is multiplied by 1000 for milliseconds.
            // Only the text after "年" is kept; if the split does not give exactly two parts,
            // array1 and array2 keep their values from an earlier call.
            Long timeF = arrivaltime1 + servertime;
            String[] timelist1 = TimeUtils.getDateToString(timeF * 1000).split("年");
            if (timelist1.length == 2) {
                array1 = timelist1[1];
            }
            Long timeS = arrivaltime2 + servertime;
            String[] timelist2 = TimeUtils.getDateToString(timeS * 1000).split("年");
            if (timelist2.length == 2) {
                array2 = timelist2[1];
            }
            // Only a gap of more than 86400 seconds (one day) shows a range. Offsets 3600 and
            // 90000 differ by exactly 86400, so they take the single-date branch.
            if (arrivaltime2 - arrivaltime1 > (24 * 60 * 60)) {
                return "预计" + array1 + "~" + array2 + "送达";
            } else {
                //当前小时早于截止时间取第一个送达时间,否则取第二个
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(currentTime);
                // In "yyyy-MM-dd HH:mm:ss", the characters from 8 to 6 before the end are the
                // hour; a time part of 14:05:09 gives "14".
                String hour = dateString.substring(dateString.length() - 8, dateString.length() - 6);
                int currentHour = Integer.parseInt(hour);
                // extime is compared as an hour of the day: at hour 14 with extime 16 the first
                // date is used, and at 16 or later the second.
                if (currentHour < expirytime) {
                        return "预计" + array1 + "送达";
            }else if(currentHour >= expirytime){
                    return "预计" + array2 + "送达";
                }
            }
        }
        return null;
    }
}

/*
 * Turns a do-not-disturb window on or off. It saves the window in UserPreferences and pushes the
 * same config to NIMClient. If the current time is inside the window, it also switches
 * notifications directly, so the change takes effect immediately instead of waiting for the window
 * to start.
 */
package com.netease.nim.imlib.util;

import com.netease.nim.imlib.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NoDisturbReq {
//    打开/关闭云信免打扰配置
    public static void setNoDisturbReq(final boolean disturb,String downTimeBegin, final String downTimeEnd) {

        UserPreferences.setDownTimeToggle(disturb);

        // 配置免打扰
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        config.downTimeToggle = disturb;
        config.downTimeBegin = downTimeBegin;
        config.downTimeEnd = downTimeEnd;
        config.hideContent = false;
        UserPreferences.setStatusConfig(config);
        NIMClient.updateStatusBarNotificationConfig(config);

        try {
            // All three times are parsed from "HH:mm" text alone, so they land on the same date
            // and compare by time of day only.
            SimpleDateFormat sdfs= new SimpleDateFormat("HH:mm");
            Date nowtime = new Date(System.currentTimeMillis());

            Date nowsd= new SimpleDateFormat("HH:mm").parse(sdfs.format(nowtime));
            Date begin =  new SimpleDateFormat("HH:mm").parse(downTimeBegin);
            Date end =  new SimpleDateFormat("HH:mm").parse(downTimeEnd);
            boolean effectiveDate = isEffectiveDate(nowsd, begin, end);

            // Outside the window, the current notification state is left unchanged.
            if (effectiveDate) {
                // disturb true turns notifications off; false turns them back on.
                NIMClient.toggleNotification(!disturb);
            }
        } catch (Exception e) {
            // A malformed begin or end time only skips the immediate toggle; the config above has
            // already been saved and sent.
            e.printStackTrace();
        }

    }



    /**
     * Both ends are inclusive through the equality check. Example: begin 22:00, end 23:00, now
     * 22:30 gives after(begin) and before(end), so the result is true.
     */
    private static  boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (begin.after(end)
                ? (date.after(begin) || date.before(end))
                : (date.after(begin) && date.before(end))) {
            return true;
        } else {
            return false;
        }
    }


}

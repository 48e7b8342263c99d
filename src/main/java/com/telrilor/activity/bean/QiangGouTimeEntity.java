/*
 * The panic-buying time slots as PanicBuyMFragmentAdapter reads them: a list of times, each with
 * the time string its tab shows.
 */
package com.telrilor.activity.bean;

public class QiangGouTimeEntity {

    public static class TimeListEntity {

        public static class TimesEntity {
            private String timeStr;

            public String getTimeStr() {
                return timeStr;
            }
        }
    }
}

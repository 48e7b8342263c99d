/*
 * Holds string keys in the nested groups App, lib and pay. Code refers to them by constant name,
 * while the string value is the actual key, so changing a value makes every reader point at a
 * different entry.
 */
package com.telrilor.library.commons.constants;

public class SPConstants {

    public static class App{

        public static final String ShowSplash = "ShowSplash";

        public static final String Evn = "evn";
    }

    public static class lib{

        public static final String DeviceId = "DeviceId";

        public static final String cityCode = "cityCode";

        public static final String adCode = "adCode";

        public static final String Area = "Area";
    }

    public static class pay{
        public static final String CCBOrderCode = "CCBOrderCode";
    }

}

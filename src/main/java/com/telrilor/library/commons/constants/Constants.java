/*
 * Names shared between screens: bundle keys, fixed H5 pages (on the configured H5 server) and a
 * few process-wide flags.
 */
package com.telrilor.library.commons.constants;

import com.telrilor.library.config.EvnConstants;

public class Constants {

    public static class home {
        /** 源头直供 H5 页 */
        public static final String YTZG_URL = EvnConstants.CurrentEvn.H5URL + "/ytzg/";
    }

    public static class merchant {
        public static final String keyword = "KEYWORD";
        public static final String IS_NEED_BACK = "IS_NEED_BACK";
    }

    public static class cloudStore {
        /** 切换门店提示框本次运行是否已弹出 */
        public static boolean mCheckStoreTipsDialogShowed = false;
    }

    public static class wallet {
        /** 钱包常见问题 H5 页 */
        public static final String WALLET_PROBLEM = EvnConstants.CurrentEvn.H5URL + "/wallet/problem";
    }

    public static class library {
        public static final String video_name = "video_name";
        public static final String video_isalive = "video_isalive";
        public static final String video_isFull = "video_isFull";
        public static final String video_isLocal = "video_isLocal";
    }

    public static class im {
        /** 是否打开云信 SDK 日志 */
        public static boolean openLlog = false;
    }
}

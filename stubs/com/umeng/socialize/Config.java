package com.umeng.socialize;

import android.app.Dialog;

/** Stand-in for Umeng share's settings (the SDK is not served here): the dialog it shows while sharing, which the older code sets. */
public class Config {
    public static Dialog dialog;
}

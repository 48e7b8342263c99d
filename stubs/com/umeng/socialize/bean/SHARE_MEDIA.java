package com.umeng.socialize.bean;

/** Stand-in for Umeng share's platforms (the SDK is not served here): the ones the older code names. */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA, QZONE, SMS, EMAIL
}

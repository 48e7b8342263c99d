/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.mixpush.MixPushConfig: the vendor push
 * (Xiaomi, Huawei, Meizu, OPPO, vivo, Honor) ids and certificate names. Push is not available in the
 * stand-in; the config is only kept with the SDK options.
 */
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwAppId;
    public String hwCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String mzCertificateName;
    public String oppoAppId;
    public String oppoAppKey;
    public String oppoAppSercet;
    public String oppoCertificateName;
    public String vivoCertificateName;
    public String honorCertificateName;
}

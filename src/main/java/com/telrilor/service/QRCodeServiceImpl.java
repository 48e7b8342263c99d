package com.telrilor.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.MainPageTipEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.QRCodeService;
import com.telrilor.library.commons.zxing.ScanResult;
import com.netease.nim.imlib.main.util.ScanUtil;
import com.netease.nim.imlib.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class QRCodeServiceImpl implements QRCodeService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void dealQRCode(Context context, String content) {
        dealCodeByLocal(context, content);
    }

    @Override
    public void dealQRCode(Context context, boolean isScan, ScanResult result, String content, String imageUrl) {
        try {
            // A non-scan call or a null result falls back to matching the raw text locally.
            if (isScan && result != null) {
                if (result.type == 1) {
                    // IM codes need a logged-in user; when JumpUtils.needLogin() returns true
                    // nothing else happens here.
                    if (JumpUtils.needLogin()) {
                        return;
                    }
                    // For these three path fragments the t parameter picks the kind, t=1 group,
                    // t=2 chat room, t=0 member; the checks run in order and the first match wins,
                    // e.g. ".../im/qr.html?t=1" reaches addTeamTip.
                    boolean isTeamDot = content.contains("activity/im/join")
                            || content.contains("imqr/qr.html")
                            || content.contains("im/qr.html");
                    if (content.toLowerCase().contains("imgroupqrcode") ||
                            (isTeamDot && content.contains("t=1"))) {//群二维码
                        ScanUtil.addTeamTip(context, content);
                    } else if (content.toLowerCase().contains("imchatroomqrcode") ||
                            (isTeamDot && content.contains("t=2"))) {
                        ToastUtil.showToast(context, "无法识别的二维码");
                    } else if (content.toLowerCase().contains("acustomerservice") ||
                            (isTeamDot && content.contains("t=0"))) {//成员二维码
                        ScanUtil.getMemberId(context, content, null);
                    } else if (content.toLowerCase().contains("lyf://clientscanlogin")) {
                        ScanUtil.scanLogin(context, content);
                    }
                } else if (result.type == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_and_activity_router_url", content);
                    if (content.startsWith("http") || content.startsWith("lyf://")) {
                        JumpUtils.toActivity(content, bundle);
                    } else {
                        JumpUtils.toActivity("https://" + content, bundle);
                    }
                } else if (result.type == 3 && !TextUtils.isEmpty(result.mpId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID", result.mpId);
                    bundle.putString("SOURCEPAGE", "扫码");
                    bundle.putString("SOURCEAREA", "扫码");
                    // Tags the product page as opened from a scan.
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("扫码", "", "", "APP", ""));
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                } else if (result.type == 4) {
                    // E-card binding and adding an IM friend (type 6) run only when needLogin()
                    // returns false.
                    if (!JumpUtils.needLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("ECardNo", result.codeStr);
                        JumpUtils.toActivity("lyf://bindecard", bundle);
                    }
                } else if (result.type == 5) {
                    dealLyf(context, result.appUrl);
                } else if (result.type == 6) {
                    if (!JumpUtils.needLogin()) {
                        ScanUtil.addIMFriend(context, result.userId);
                    }
                } else if (result.type == -1) {
                    Postcard postcard = ARouter.getInstance().build("/zxing/ShowResultActivity").withString("loadUrl", content);
                    if (!TextUtils.isEmpty(result.message)) {
                        postcard.withString("title", result.message);
                    }
                    postcard.navigation();
                } else {
                    Postcard postcard = ARouter.getInstance().build("/zxing/ShowResultActivity").withString("loadUrl", content);
                    if (!TextUtils.isEmpty(result.codeStr)) {
                        postcard.withString("title", result.codeStr);
                    }
                    postcard.navigation();
                }
            } else {
                dealCodeByLocal(context, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地处理二维码内容：IM 群、聊天室、成员二维码按对应方式处理，
     * http 开头的进网页，lyf:// 开头的按链接跳转，其余进 ShowResultActivity 展示
     *
     * @param context
     * @param codeContent
     */
    private void dealCodeByLocal(Context context, String codeContent) {
        try {
            String content = codeContent.trim();
            // Lowercased copy used for the keyword checks; isTeamDot and the t= checks use the
            // original case.
            String upContent = content.toLowerCase();

            boolean isTeamDot = content.contains("activity/im/join")
                    || content.contains("imqr/qr.html")
                    || content.contains("im/qr.html");

            if (upContent.contains("imgroupqrcode") ||
                    (isTeamDot && content.contains("t=1"))) {//群二维码
                ScanUtil.addTeamTip(context, content);
            } else if (upContent.contains("imchatroomqrcode") ||
                    (isTeamDot && content.contains("t=2"))) {
                ToastUtil.showToast(context, "无法识别的二维码");
            } else if (upContent.contains("acustomerservice") ||
                    (isTeamDot && content.contains("t=0"))) {//成员二维码
                ScanUtil.getMemberId(context, content, null);
            } else if (content.startsWith("http")) {
                JumpUtils.toWebActivity(context, content);
            } else if (content.startsWith("lyf://")) {
                dealLyf(context, content);
            } else {
                ARouter.getInstance().build("/zxing/ShowResultActivity")
                        .withString("loadUrl", content)
                        .navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealLyf(Context context, String scanCode) {
        try {
            if (scanCode.toLowerCase().contains("lyf://clientscanlogin")) {
                ScanUtil.scanLogin(context, scanCode);
            } else if ("lyf://membershipcode".equalsIgnoreCase(scanCode)) {
                JumpUtils.toActivity("lyf://membershipcode");
            } else if ("lyf://index_userCenter".equalsIgnoreCase(scanCode)) {
                // The no-argument Handler binds to the calling thread's looper, and the main-page
                // event is posted after 1000 ms.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    EventBus.getDefault().post(new MainPageTipEvent("lyf://index_userCenter", true));
                }, 1000);
            } else if ("lyf://dsmainitemview".equalsIgnoreCase(scanCode) ||
                    "lyf://dsmainitemview".equalsIgnoreCase(scanCode)) {
                JumpUtils.toActivity("lyf://imchat");
            } else if ("lyf://life".equalsIgnoreCase(scanCode)) {
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    EventBus.getDefault().post(new MainPageTipEvent("lyf://life", true));
                }, 1000);
            } else if ("lyf://main".equalsIgnoreCase(scanCode) || "lyf://home".equalsIgnoreCase(scanCode)) {
                JumpUtils.toActivity("lyf://home");
            } else if ("lyf://h5".equalsIgnoreCase(scanCode) || "lyf://webview".equalsIgnoreCase(scanCode)) {
                // A web page opens only when a "URL" value is found in the link; otherwise nothing
                // happens.
                String url = JumpUtils.getUrlBeanUpperCaseKey(scanCode, "URL");
                if (!TextUtils.isEmpty(url)) {
                    JumpUtils.toWebActivity(context, url);
                }
            } else if (scanCode.startsWith("lyf://")) {
                Bundle bundle = new Bundle();
                GIOSourcePageInfo sourcePageInfo = new GIOSourcePageInfo("扫码", "", "", "APP", "");
                bundle.putParcelable("GIO_DATA", sourcePageInfo);
                JumpUtils.startActivity(context, scanCode, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getQRCodeByBitMap(Context context, Bitmap bitmap) {
        try {
            // Photo mode decodes the still bitmap; the first code with a non-empty original value
            // is returned, and null is returned when there is none or decoding throws.
            HmsScan[] options = com.huawei.hms.hmsscankit.ScanUtil.decodeWithBitmap(
                    context,
                    bitmap,
                    new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
            if (options != null) {
                for (HmsScan option : options) {
                    if (!TextUtils.isEmpty(option.getOriginalValue())) {
                        return option.getOriginalValue();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

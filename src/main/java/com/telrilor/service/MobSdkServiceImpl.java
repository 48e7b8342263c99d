/*
 * Routes a share request by platform name to ShareSDK platforms (QQ, QZone, WeChat, WeChat
 * Moments, SMS), to the IM Transmitter, to a poster web page or to saving an image in the gallery,
 * and also launches WeChat mini programs directly. mobShare stores the activity, platform name and
 * caller callback in fields. The chosen method then builds share params and registers this object
 * as the ShareSDK listener. onComplete, onError and onCancel, or the Transmitter callbacks for IM,
 * end in shareSuccess, shareFail or shareCancel, which report to the stored callback or show a
 * toast and then clear those fields. init must run first, since the IM, poster and Glide paths use
 * the stored context, and only one share is tracked at a time.
 */
package com.telrilor.service;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.bean.share.IMShareCouponBean;
import com.telrilor.library.commons.bean.share.IMShareEcardBean;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.ShareSdkService;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.FileUtilsStorageBridge;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.productdetail.bean.IMShareBean;
import com.netease.nim.imlib.main.helper.Transmitter;
import com.netease.nim.imlib.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Acts both as the share service and as the ShareSDK action listener, so every platform share
 * reports back through the three listener methods below.
 */
public class MobSdkServiceImpl
        implements ShareSdkService, PlatformActionListener {

    /**
     * Context stored by init; used where no activity is passed along, such as IM sends, the poster
     * page, Glide loading and the gallery save in shareSavePhoto1.
     */
    private Context context;
    /**
     * Activity of the share in progress; shareSuccess checks it for a pending growth task, and
     * every outcome sets it back to null.
     */
    private Activity activity;

    /**
     * Platform name given to mobShare, echoed back in shareResult so the caller can tell which
     * share finished; cleared after each outcome.
     */
    private String platformStr;
    /**
     * Caller's callback for the current share; when it is null, outcomes are shown as toasts
     * instead.
     */
    private ShareCallBack shareCallBack;

    @Override
    public void init(Context context) {
        // Must be called before mobShare, because several share paths read this field.
        this.context = context;
    }

    @Override
    public void mobShare(Activity activity, String platform, ShareBean shareBean, ShareCallBack shareCallBack) {
        // Any exception thrown while dispatching is printed and swallowed, so the caller gets no
        // shareResult in that case.
        try {
            // Stored before dispatch because the outcome arrives later through the listener
            // methods, which have no other way to reach the caller; a second mobShare before the
            // first finishes replaces them.
            this.activity = activity;
            this.platformStr = platform;
            this.shareCallBack = shareCallBack;
            // Names are matched exactly and case-sensitively; an unknown name does nothing and
            // fires no callback. Poster and YiQiZhuan both open the poster page.
            if ("QQ".equals(platform)) {
                shareQQ(shareBean);
            } else if ("QZone".equals(platform)) {
                shareQzone(shareBean);
            } else if ("WechatMoments".equals(platform)) {
                ShareWechatMonment(shareBean);
            } else if ("Wechat".equals(platform)) {
                shareWechat(shareBean);
            } else if ("IM".equals(platform)) {
                shareIM(shareBean);
            } else if ("ShortMessage".equals(platform)) {
                shareShortMessage(shareBean);
            } else if ("Poster".equals(platform)) {
                shareCreatePoster(shareBean);
            } else if ("SavePoster".equals(platform)) {
                // SavePoster never reports through shareCallBack; the save result is shown by the
                // download or gallery helper.
                shareSavePhoto(activity, shareBean);
            } else if ("YiQiZhuan".equals(platform)) {
                shareCreatePoster(shareBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // ShareSDK calls this when a platform share succeeds; the action code and result map are
        // not used.
        shareSuccess();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Called by ShareSDK on a failed share; the throwable is neither logged nor passed on.
        shareFail();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Called by ShareSDK when the user backs out of the share.
        shareCancel();
    }

    /**
     * Returns the text after the last slash, e.g. "x/img/a.png" gives "a.png". A url without a
     * slash has lastIndexOf -1, so the substring starts at 0 and the whole url comes back. A null
     * url throws inside the try, and the catch returns null.
     */
    public static String getNameByUrl(String url) {
        String photoName;

        try {
            photoName = url.substring(url.lastIndexOf("/") + 1, url.length());

            return photoName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }


    /**
     * Downloads from photoUrl when it is set; otherwise decodes photoBaseData as base64 and saves
     * the bitmap to the gallery asynchronously, with success and failure toasts. Returns false
     * only if starting either path throws, since the save itself finishes later.
     */
    private boolean shareSavePhoto(Activity activity, ShareBean shareBean) {
        try {

            if (!TextUtils.isEmpty(shareBean.photoUrl)) {
                FileUtils.downloadPicture(activity, shareBean.photoUrl);
            } else {
                FileUtilsStorageBridge.saveBitmapToGalleryAsync(activity,base64ToBitmap(shareBean.photoBaseData), getNameByUrl(shareBean.photoUrl),"成功保存图片到相册", "保存失败",null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Accepts either raw base64 or a data URI of the form prefix,payload; splitting on the comma
     * and taking the second part drops the prefix. Returns null if decoding throws, and
     * BitmapFactory also yields null for bytes that are not an image.
     */
    private Bitmap base64ToBitmap(String imgData) {
        try {

            // A null imgData throws here and ends in the catch, which returns null.
            String[] d = imgData.split(",");
            Bitmap bm = null;

            if (d != null && d.length > 0){
                // With more than two parts this keeps d[1], because neither branch below overrides
                // it; e.g. "a,b,c" decodes "b".
                String data = d.length > 1 ? d[1] : d[0];

                // These branches repeat, for one or two parts, the choice already made above.
                if(d.length==1){
                    data =d[0];
                }else if(d.length==2){
                    data =d[1];
                }

                // Invalid base64 makes decode throw IllegalArgumentException, which the catch
                // turns into a null result.
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            return bm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Loads photoUrl with Glide at original size on an IO thread, then saves the bitmap on the
     * main thread; a load failure logs the message and shows a save-failed toast instead.
     */
    private void shareSavePhoto1(ShareBean shareBean) {
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            try {
                FutureTarget<Bitmap> futureTarget = Glide.with(context)
                        .asBitmap()
                        .load(shareBean.photoUrl)
                        .submit(SIZE_ORIGINAL, SIZE_ORIGINAL);
                // get() blocks until Glide finishes, which is why the work is subscribed on
                // Schedulers.io().
                Bitmap bitmap = futureTarget.get();
                emitter.onNext(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                // After onError the emitter is terminated, so the onComplete below has no effect
                // when the load fails.
                emitter.onError(e);
            }

            emitter.onComplete();

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
            //保存图片
            FileUtilsStorageBridge.saveBitmapToGalleryAsync(context, bitmap, getNameByUrl(shareBean.photoUrl), "保存成功", "保存失败",null);
        }, throwable -> {
            LogUtilsLib.e(throwable.getMessage());
            ToastUtil.showToast(context, "保存失败");
        });
    }


    /**
     * Reports failure with the stored platform name to the callback, or as a toast, and then
     * clears the per-share fields so the next mobShare starts from empty state.
     */
    private void shareFail() {
        if (shareCallBack != null) {
            shareCallBack.shareResult(platformStr, false, "分享失败");
        } else {
            ToastLibUtils.show("分享失败");
        }
        platformStr = null;
        shareCallBack = null;
        activity = null;
    }

    /**
     * Reports success like shareFail does, and also completes a pending growth task on the share's
     * activity.
     */
    private void shareSuccess() {
        if (shareCallBack != null) {
            shareCallBack.shareResult(platformStr, true, "分享成功");
        } else {
            ToastLibUtils.show("分享成功");
        }
        //分享后有任务,完成任务
        if (activity instanceof BaseActivity) {
            // This check has to run before the fields are cleared below, while activity is still
            // set; activities that are not BaseActivity skip the task.
            if (((BaseActivity) activity).hasShareTask()) {
                ((BaseActivity) activity).finishGrowthTask();
            }
        }
        platformStr = null;
        shareCallBack = null;
        activity = null;
    }

    /**
     * Reports cancellation to the callback or as a toast, then clears the per-share fields.
     */
    private void shareCancel() {
        if (shareCallBack != null) {
            shareCallBack.shareResult(platformStr, false, "分享已取消");
        } else {
            ToastLibUtils.show("分享已取消");
        }
        platformStr = null;
        shareCallBack = null;
        activity = null;
    }

    /**
     * Opens posterUrl in the web activity using the stored context; with an empty posterUrl
     * nothing happens. Always returns true and never reports a share outcome.
     */
    private boolean shareCreatePoster(ShareBean shareBean) {
        if (!TextUtils.isEmpty(shareBean.posterUrl)) {
            //打开生成海报页
            JumpUtils.toWebActivity(context,shareBean.posterUrl);
        }
        return true;
    }

    /**
     * Chooses a message kind from markers in linkUrl, then serializes a bean with Gson (HTML
     * escaping off) and sends it through Transmitter, whose callbacks lead to shareSuccess or
     * shareFail. Returns true once sending starts and false if building or sending throws.
     */
    public boolean shareIM(ShareBean shareBean) {
        try {
            // A link with couponShareCode= becomes a coupon card and one with cardShareCode= a
            // stored-value card, both only without giftCode=. The coupon check comes first, so a
            // link holding both codes is sent as a coupon.
            if (shareBean != null && !TextUtils.isEmpty(shareBean.linkUrl)
                    && shareBean.linkUrl.contains("couponShareCode=") && !shareBean.linkUrl.contains("giftCode=")) {
                //优惠券
                IMShareCouponBean shareCouponBean = new IMShareCouponBean();
                shareCouponBean.couponCode = shareBean.couponCode;
                shareCouponBean.couponId = shareBean.couponId;
                shareCouponBean.type = shareBean.shareType;
                shareCouponBean.themeTitle = shareBean.title;
                shareCouponBean.endTime = shareBean.endTime;
                shareCouponBean.couponValue = shareBean.couponValue;
                shareCouponBean.couponDiscountType = shareBean.couponDiscountType;
                shareCouponBean.statusType = "优惠券";
                shareCouponBean.status = "待领取";
                // Coupon fields are copied from the share bean, and statusType and status get
                // fixed text; the integer argument differs between the coupon and stored-value
                // card branches.
                Transmitter.sendCard(context, GsonUtils.buildGsondisableHtmlEscaping().toJson(shareCouponBean), 1, new Transmitter.OnShare() {
                    @Override
                    public void onSuccess() {
                        shareSuccess();
                    }

                    @Override
                    public void onFail() {
                        shareFail();
                    }
                });
            } else if (shareBean != null && !TextUtils.isEmpty(shareBean.linkUrl)
                    && shareBean.linkUrl.contains("cardShareCode=") && !shareBean.linkUrl.contains("giftCode=")) {
                IMShareEcardBean shareEcardBean = new IMShareEcardBean();
                shareEcardBean.amount = shareBean.amount;
                shareEcardBean.cardNo = shareBean.cardNo;
                shareEcardBean.pwd = shareBean.pwd;
                shareEcardBean.status = shareBean.status;
                shareEcardBean.statusType = shareBean.statusType;
                shareEcardBean.endTime = shareBean.endTime;
                shareEcardBean.intro = "送你一张伊点储值卡";
                // originAmount is filled from the same amount field as amount.
                shareEcardBean.originAmount = shareBean.amount;
                LogUtilsLib.e("share_ecard", shareEcardBean.toString());
                Transmitter.sendCard(context, GsonUtils.buildGsondisableHtmlEscaping().toJson(shareEcardBean), 0, new Transmitter.OnShare() {
                    @Override
                    public void onSuccess() {
                        shareSuccess();
                    }

                    @Override
                    public void onFail() {
                        shareFail();
                    }
                });
            } else if (shareBean.isSharePhoto) {
                // A non-empty _localPath wins over photoUrl, and the flag string passed along
                // tells Transmitter which kind of path it receives.
                boolean isLocal = !TextUtils.isEmpty(shareBean._localPath);
                Transmitter.sharePicture(context, null, isLocal ? shareBean._localPath : shareBean.photoUrl, isLocal ? "1" : "0", new Transmitter.OnShare() {
                    @Override
                    public void onSuccess() {
                        shareSuccess();
                    }

                    @Override
                    public void onFail() {
                        shareFail();
                    }
                });

            } else {
                IMShareBean shareProduct = new IMShareBean();
                // _schema is preferred as the goods link when set, with linkUrl as the fallback;
                // schema is also sent as its own field.
                shareProduct.goodsUrl = TextUtils.isEmpty(shareBean._schema) ? shareBean.linkUrl : shareBean._schema;
                shareProduct.goodsSubtitle = shareBean.content;
                shareProduct.goodsName = shareBean.title;
                shareProduct.goodsImg = shareBean.sharePicUrl;
                shareProduct.goodsSource = "分享";
                shareProduct.goodsPrice = shareBean.price;
                shareProduct.shareCode = shareBean.giftCode;
                shareProduct.sysMessageOrderCode = shareBean.mpId;
                shareProduct.schema = shareBean._schema;
                Transmitter.share(context, GsonUtils.buildGsondisableHtmlEscaping().toJson(shareProduct), new Transmitter.OnShare() {
                    @Override
                    public void onSuccess() {
                        shareSuccess();
                    }

                    @Override
                    public void onFail() {
                        shareFail();
                    }
                });
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds SMS params: an image for photo shares (photoUrl before _localPath), otherwise text.
     * Returns true even when the platform is unavailable and nothing is sent.
     */
    public boolean shareShortMessage(ShareBean shareBean) {
        if (shareBean == null) {
            return false;
        }
        Platform platform = ShareSDK.getPlatform(ShortMessage.NAME);
        if (platform != null) {
            Platform.ShareParams sp = new Platform.ShareParams();
            if (shareBean.isSharePhoto) {
                sp.setShareType(Platform.SHARE_IMAGE);
                if (!TextUtils.isEmpty(shareBean.photoUrl)) {
                    sp.setImageUrl(shareBean.photoUrl);
                } else if (!TextUtils.isEmpty(shareBean._localPath)) {
                    sp.setImagePath(shareBean._localPath);
                }
            } else {
                // The text is title, a comma, content and the link joined with no separator;
                // linkUrl is used unless empty, then url. E.g. title T, content C, empty linkUrl
                // and url U give "T,CU".
                sp.setText(shareBean.title + "," + shareBean.content + (TextUtils.isEmpty(shareBean.linkUrl) ? shareBean.url : shareBean.linkUrl));

            }
            platform.setPlatformActionListener(this); // 设置分享事件回调
            // 执行分享
            platform.share(sp);
        }
        return true;
    }

    /**
     * Builds params only inside the client-check callback. If the client is not usable, a toast
     * asks the user to install QQ and no outcome reaches shareCallBack, so the stored fields stay
     * until the next mobShare.
     */
    private void shareQzone(final ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.isClientValid(valid -> {
            if (valid) {
                Platform.ShareParams params = new Platform.ShareParams();
                // Photo shares prefer photoUrl over _localPath; with neither set, the image type
                // is sent without an image.
                if (shareBean.isSharePhoto) {
                    params.setShareType(Platform.SHARE_IMAGE);
                    if (!TextUtils.isEmpty(shareBean.photoUrl)) {
                        params.setImageUrl(shareBean.photoUrl);
                    } else if (!TextUtils.isEmpty(shareBean._localPath)) {
                        params.setImagePath(shareBean._localPath);
                    }
                } else {

                    // Web page shares take title, text, picture and link from the bean's getters,
                    // and pass the link as both url and titleUrl.
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    params.setTitle(shareBean.getTitleText());
                    params.setText(shareBean.getContentText());
                    params.setImageUrl(shareBean.getSharePicUrl());
                    params.setUrl(shareBean.getShareLinkUrl());
                    params.setTitleUrl(shareBean.getShareLinkUrl());
                }
                qzone.setPlatformActionListener(this); // 设置分享事件回调
                // 执行分享
                qzone.share(params);
            } else {
                ToastLibUtils.show("请安装QQ");
            }
        });
    }

    /**
     * Same steps as shareQzone, applied to the QQ platform, including the install toast when the
     * client check fails.
     */
    private void shareQQ(final ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.isClientValid(valid -> {
            if (valid) {
                Platform.ShareParams params = new Platform.ShareParams();
                if (shareBean.isSharePhoto) {
                    params.setShareType(Platform.SHARE_IMAGE);
                    if (!TextUtils.isEmpty(shareBean.photoUrl)) {
                        params.setImageUrl(shareBean.photoUrl);
                    } else if (!TextUtils.isEmpty(shareBean._localPath)) {
                        params.setImagePath(shareBean._localPath);
                    }
                } else {
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    params.setTitle(shareBean.getTitleText());
                    params.setText(shareBean.getContentText());
                    params.setImageUrl(shareBean.getSharePicUrl());
                    params.setUrl(shareBean.getShareLinkUrl());
                    params.setTitleUrl(shareBean.getShareLinkUrl());
                }
                qzone.setPlatformActionListener(this); // 设置分享事件回调
                // 执行分享
                qzone.share(params);
            } else {
                ToastLibUtils.show("请安装QQ");
            }
        });
    }

    /**
     * Shares to WeChat Moments after the client check, with an install-WeChat toast and no outcome
     * when the check fails.
     */
    private void ShareWechatMonment(final ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        Platform weChatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
        weChatMoment.isClientValid(valid -> {
            if (valid) {
                Platform.ShareParams params = new Platform.ShareParams();
                // For images, imageData bytes are a third fallback after photoUrl and _localPath.
                if (shareBean.isSharePhoto) {
                    params.setShareType(Platform.SHARE_IMAGE);
                    if (!TextUtils.isEmpty(shareBean.photoUrl)) {
                        params.setImageUrl(shareBean.photoUrl);
                    } else if (!TextUtils.isEmpty(shareBean._localPath)) {
                        params.setImagePath(shareBean._localPath);
                    } else if (shareBean.imageData != null) {
                        params.setImageData(shareBean.imageData);
                    }
                } else if (shareBean.isShareShortLink) {
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    params.setTitle(shareBean.getTitleText());
                    params.setText(shareBean.getContentText());
                    params.setUrl(shareBean.getShareLinkUrl());
                    params.setImageUrl(shareBean.getSharePicUrl());
                } else {
                    params.setShareType(Platform.SHARE_WEBPAGE);
                    params.setTitle(shareBean.getTitleText());
                    params.setText(shareBean.getContentText());
                    params.setImageUrl(shareBean.getSharePicUrl());
                    params.setUrl(shareBean.getShareLinkUrl());
                    params.setTitleUrl(shareBean.getShareLinkUrl());
                }
                weChatMoment.setPlatformActionListener(this); // 设置分享事件回调
                // 执行图文分享
                weChatMoment.share(params);
            } else {
                ToastLibUtils.show("请安装微信");
            }
        });
    }

    /**
     * Picks a mini program card, an image or a web page, in that order, so isMiniProgram wins over
     * isSharePhoto. Exceptions outside and inside the client-check callback are printed and
     * swallowed without any share outcome.
     */
    private void shareWechat(final ShareBean shareBean) {
        if (shareBean == null) {
            return;
        }
        try {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.isClientValid(new ShareSDKCallback<Boolean>() {
                @Override
                public void onCallback(Boolean valid) {
                    try {
                        if (valid) {
                            Platform.ShareParams params = new Platform.ShareParams();
                            if (shareBean.isMiniProgram) {
                                // Before a mini-program share, writes the platform settings
                                // through ShareSDK.setPlatformDevInfo, adding the bean's
                                // originalId and miniProgramPage.
                                HashMap<String, Object> hashMap = new HashMap<>();

                                // 要更新的字段
                                hashMap.put("Id", "4");
                                hashMap.put("SortId", "4");

                                hashMap.put("AppId", "YOUR_WECHAT_APP_ID");
                                hashMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
                                hashMap.put("userName", shareBean.originalId);
                                hashMap.put("path", shareBean.miniProgramPage);
                                hashMap.put("BypassApproval", "false");
                                hashMap.put("Enable", "true");
                                ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
                                params.setTitle(shareBean.getTitleText());
                                params.setText(shareBean.getContentText());
                                params.setImageUrl(shareBean.getSharePicUrl());
                                params.setUrl(shareBean.getShareLinkUrl());
                                params.setTitleUrl(shareBean.getShareLinkUrl());
                                // The mini-program type uses wxUserName from originalId, wxPath
                                // from miniProgramPage and the program type from the current
                                // environment constants; the web link is set as well.
                                params.setShareType(Platform.SHARE_WXMINIPROGRAM);
                                params.setWxUserName(shareBean.originalId);
                                params.setWxMiniProgramType(EvnConstants.CurrentEvn.MINI_PROGRESS);
                                params.setWxPath(shareBean.miniProgramPage);
                                wechat.setPlatformActionListener(MobSdkServiceImpl.this); // 设置分享事件回调
                            } else if (shareBean.isSharePhoto) {
                                params.setShareType(Platform.SHARE_IMAGE);
                                if (!TextUtils.isEmpty(shareBean.photoUrl)) {
                                    params.setImageUrl(shareBean.photoUrl);
                                } else if (!TextUtils.isEmpty(shareBean._localPath)) {
                                    params.setImagePath(shareBean._localPath);
                                } else if (shareBean.imageData != null) {
                                    params.setImageData(shareBean.imageData);
                                }
                                wechat.setPlatformActionListener(MobSdkServiceImpl.this); // 设置分享事件回调
                            } else {
                                params.setTitle(shareBean.getTitleText());
                                params.setText(shareBean.getContentText());
                                params.setImageUrl(shareBean.getSharePicUrl());
                                params.setUrl(shareBean.getShareLinkUrl());
                                params.setTitleUrl(shareBean.getShareLinkUrl());
                                params.setShareType(Platform.SHARE_WEBPAGE);
                                wechat.setPlatformActionListener(MobSdkServiceImpl.this); // 设置分享事件回调
                            }
                            // 执行图文分享
                            wechat.share(params);
                        } else {
                            ToastLibUtils.show("请安装微信");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches a WeChat mini program directly through the WeChat open SDK, without ShareSDK and
     * without any share callback.
     */
    @Override
    public void toWxMiniProgram(final Context context, final String userName, final String path, final String type) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // An empty or null path leaves req.path unset.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }

        // type "0", "1" and "2" select release, test and preview builds; any other value, null
        // included, falls back to EvnConstants.CurrentEvn.MINI_PROGRESS.
        if (TextUtils.equals(type, "0")) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        } else if (TextUtils.equals(type, "1")) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;// 可选打开 开发版，体验版和正式版
        } else if (TextUtils.equals(type, "2")) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = EvnConstants.CurrentEvn.MINI_PROGRESS;
        }

        // The return value of sendReq is ignored, so nothing reports whether the launch request
        // was accepted.
        api.sendReq(req);
    }
}

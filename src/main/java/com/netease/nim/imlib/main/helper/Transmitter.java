/*
 * Static entry point that other modules call to forward content into IM chats, save messages to
 * favorites, or open a team chat. Forwarding calls open TransmitterActitvty, FromShoppingShare or
 * SharePictureFromShopping with a type marker. Favorites calls pass through to CollectionHelper.
 * shareToIM parses a routed string into a type and a payload and starts the page registered for
 * the given route. OnShare gives results without a message; OnScollection gives a failure message.
 */
package com.netease.nim.imlib.main.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.router.JumpUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.main.activity.FromShoppingShare;
import com.netease.nim.imlib.main.activity.SharePictureFromShopping;
import com.netease.nim.imlib.main.activity.TransmitterActitvty;
import com.netease.nim.imlib.main.model.ShareLinkToIM;
import com.netease.nim.imlib.main.model.ShareTextToIM;
import com.netease.nim.imlib.util.GsonUtils;

import java.io.File;
import java.util.regex.Pattern;

public class Transmitter {


    /**
     * 云信转发
     *
     * @param context 上下文
     * @param str     分享内容
     * @param usercallback  回调
     */
    public static void share(Context context, String str, OnShare usercallback) {
        // Passes the raw string straight to TransmitterActitvty; the outcome comes back through
        // OnShare.
        TransmitterActitvty.start(context, str, usercallback);
    }

    /**
     * 以文字转发的形式 发送名片消息
     *
     * @param context  上下文
     * @param str      分享内容
     * @param type     类型
     * @param useClack 回调
     */
    public static void sendCard(Context context, String str, int type, OnShare useClack) {
        // Same activity as share, but the extra "CARD_TYPE" marker and type make it send the
        // string as a card message.
        TransmitterActitvty.start(context, str, type, useClack, "CARD_TYPE");
    }


    /**
     * 外链转发  图片
     *
     * @param context        上下文
     * @param filePathString 图片路径
     * @param OnScollection  回调
     */
    public static void shareImage(Context context, String filePathString, OnScollection OnScollection) {
        // The payload is a file path string and IMAGETYPE tells FromShoppingShare how to read it.
        FromShoppingShare.start(context, filePathString, FromShoppingShare.IMAGETYPE, OnScollection);
    }


    /**
     * 外链转发  文字
     *
     * @param context       上下文
     * @param text          要转发的文本
     * @param OnScollection 回调
     */
    public static void shareText(Context context, String text, OnScollection OnScollection) {
        // The text is passed unchanged with TEXTTYPE.
        FromShoppingShare.start(context, text, FromShoppingShare.TEXTTYPE, OnScollection);
    }


    /**
     * 外链转发  视频
     *
     * @param context  上下文
     * @param jsonVodeo json 类型的视频
     * @param OnScollection 回调
     */
    public static void shareVideo(Context context, String jsonVodeo, OnScollection OnScollection) {
        // The JSON is passed unparsed with VIDEOTYPE and no thumbnail; use the overload below to
        // include one.
        FromShoppingShare.start(context, jsonVodeo, FromShoppingShare.VIDEOTYPE, OnScollection);
    }


    /**
     * 外链转发  视频
     *  @param context               上下文
     * @param jsonString            json 类型的视频资源
     * @param file  视频缩略图
     * @param OnScollection           回调
     */
    public static void shareVideo(Context context, String jsonString,File file, OnScollection OnScollection) {
        // Same as the two-argument video share, with the thumbnail file passed in as well.
        FromShoppingShare.start(context, jsonString, FromShoppingShare.VIDEOTYPE,file, OnScollection);
    }


    /**
     * 图片转发
     *
     * @param context  上下文
     * @param imageUrl 图片文件
     * @param str      分享所使用的content
     * @param type     类型
     * @param useClack 回调
     */
    public static void sharePicture(Context context, File imageUrl, String str, String type, OnShare useClack) {
        // Packs file, content and type into one helper object, so the activity gets a single
        // argument.
        SharePictureFromShopping.SharePictureHelper helper = new SharePictureFromShopping.SharePictureHelper();
        helper.setFile(imageUrl);
        helper.setStr(str);
        helper.setType(type);
        SharePictureFromShopping.start(context, helper, useClack);
    }


    /**
     *  收藏文字
     *
     * @param context   上下文
     * @param str       message 的原始数据
     * @param user_id   消息id
     * @param userPhone 标题
     * @param user      用户
     * @param callback  回调
     */
    public static void collectionText(Context context, String str, long user_id, String userPhone, CommunityUser user, OnScollection callback) {
        // CollectionHelper takes userPhone before the raw message string, so the arguments are
        // reordered here.
        CollectionHelper.collectionText(context, userPhone, str, user_id, user, callback);
    }


    /**
     *  收藏视频
     * @param context       上下文
     * @param str           message 的原始字符串
     * @param user_id      发送人id
     * @param userPhone    发送人的电话号码
     * @param duration     视频长度
     * @param thumnail_str 缩略图字符串
     * @param user         用户
     * @param callback     回调，成功或者失败
     */
    public static void collectionVideo(Context context, String str, long user_id, String userPhone,long duration,String thumnail_str, CommunityUser user, OnScollection callback) {
        // Arguments are forwarded in the same order they are received.
        CollectionHelper.collectionVideo(context, str, user_id, userPhone,duration,thumnail_str, user, callback);
    }


    /**
     *  收藏图片
     *
     * @param context   上下文
     * @param str       message 的原始数据
     * @param messageID 消息id
     * @param userID    发送人id
     * @param user      用户
     * @param callback  回调
     */
    public static void collectionImage(Context context, String str, long messageID, String userID, CommunityUser user, OnScollection callback) {
        // Reordered for CollectionHelper: the sender id goes before the raw string and the message
        // id after it.
        CollectionHelper.collectionImage(context, userID, str, messageID, user, callback);
    }


    /**
     *  打开群聊会话
     * @param context  上下文
     * @param str   群id
     */
    public static void startTeamMsg(Context context, String str) {
        // str must be a team id; it is handed to NimUIKit unchanged.
        NimUIKit.startTeamSession(context, str);
    }


    /**
     *  分享H5 到IM
     * @param context  上下文
     * @param str      数据原始的str
     * @param OptionHome 跳转的路由
     * @param OnScollection 回调
     */
    public static void shareToIM(Context context, String str, String OptionHome,OnScollection OnScollection) {
        // Empty input fails at once with the fixed message; the callback may be null.
        if (TextUtils.isEmpty(str)) {
            if (OnScollection != null) {
                OnScollection.onFail("分享失败");
            }
            return;
        }
        String url = "";
        boolean result = str.toLowerCase().contains("lyf://sharemsgtoim?body=");
        if (result) {
            url = str.replaceAll("(?i)" + Pattern.quote("lyf://sharemsgtoim?body="), "");
        }
        // A string without the prefix leaves url empty, so it fails here.
        if (TextUtils.isEmpty(url)) {
            if (OnScollection != null) {
                OnScollection.onFail("分享失败");
            }
            return;
        }
        String sendType = "";
        String json = "";
        // The path is chosen by substring: a body containing both "imageUrl" and "subTitle"
        // anywhere is parsed as a link; anything else is parsed as text.
        if (url.contains("imageUrl") && url.contains("subTitle")) {
            ShareLinkToIM toIM = GsonUtils.GsonToBean(url, ShareLinkToIM.class);
            // A body that cannot be parsed, or one with no data part, reports failure and sends
            // nothing.
            if (toIM == null) {
                if (OnScollection != null) {
                    OnScollection.onFail("分享失败");
                }
                return;
            }
            ShareLinkToIM.DataBean dataBeanX = toIM.getData();
            if (dataBeanX == null) {
                if (OnScollection != null) {
                    OnScollection.onFail("分享失败");
                }
                return;
            }
            sendType = FromShoppingShare.GOODSTYPE;
            // Only the inner data bean is turned back into JSON, so the destination gets just that
            // part, typed as GOODSTYPE.
            json = GsonUtils.GsonString(dataBeanX);
        } else {
            ShareTextToIM textToIM= GsonUtils.GsonToBean(url, ShareTextToIM.class);
            if (textToIM == null) {
                if (OnScollection != null) {
                    OnScollection.onFail("分享失败");
                }
                return;
            }
            ShareTextToIM.DataBean dataBeanX = textToIM.getData();
            if (dataBeanX == null) {
                if (OnScollection != null) {
                    OnScollection.onFail("分享失败");
                }
                return;
            }
            sendType = FromShoppingShare.TEXTTYPE;
            // The text path forwards the plain text, not JSON.
            json = dataBeanX.getText();
        }
        // An empty type or payload returns without calling the callback; this method never calls
        // onSuccess.
        if(TextUtils.isEmpty(sendType)||TextUtils.isEmpty(json)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("IntentKey_Type", sendType);
        bundle.putString("IntentKey_Detail", json);
        // JumpUtils resolves OptionHome to a route by MappingPath.getAppRoute, and the type and
        // payload travel under the two bundle keys.
        JumpUtils.startActivity(context, OptionHome, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Result of a forward, with no failure detail.
     */
    public interface OnShare {
        public void onSuccess();

        public void onFail();
    }

    /**
     * onFail carries a message; shareToIM always passes "分享失败".
     */
    public interface OnScollection {
        public void onSuccess();

        public void onFail(String msg);
    }
}

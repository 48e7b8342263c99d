/*
 * Declares the ARouter-provided sharing contract. mobShare shares a ShareBean to a named platform
 * and reports back through ShareCallBack, while toWxMiniProgram opens a WeChat mini program from a
 * Context.
 */
package com.telrilor.library.commons.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.bean.share.ShareBean;

public interface ShareSdkService extends IProvider {
    /**
     * These tags are the type strings that ShareCallBack reports. Besides share targets, they
     * include actions such as copy link, save to album, report, delete and cancel.
     */
    String Tag_IM = "IM";
    String Tag_IM_LOVE = "IM_LOVE";
    String Tag_WeChat_Friend = "WechatMoments";
    String Tag_WeChat = "Wechat";
    String Tag_QQZone = "QZone";
    String Tag_QQ = "QQ";
    String Tag_SavePhoto = "SavePoster";
    String Tag_SavePhoto_Love = "SavePosterLove";
    String Tag_CreatePoster = "Poster";
    String Tag_CreatePosterV2 = "PosterV2";
    String Tag_Message = "ShortMessage";
    String Tag_CopyLink = "copylink";
    String Tag_SaveToAlbum = "saveToAlbum";
    String Tag_Report = "report";
    String Tag_Cancel = "cancel";
    String Tag_Delete = "delete";
    String Tag_YiQiZhuan = "YiQiZhuan";

    void mobShare(Activity activity, String platformName, ShareBean shareBean, ShareCallBack callBack);

    /**
     * All four methods are abstract here. ImShortVideoHelperService.VideoShareCallBack gives empty
     * bodies for selectItem, dismiss and show, which leaves only shareResult to implement.
     */
    interface ShareCallBack {
        void selectItem(String type);
        /**
         * 分享的回调
         *
         * @param type       分享的类型(在本类可以找到)
         * @param isShareSuccess 是否分享成功
         * @param reason     不成功的时候给出不成功的理由
         */
        void shareResult(String type, boolean isShareSuccess, String reason);

        void dismiss();

        void show();
    }

    void toWxMiniProgram(Context context, String miniId, String urlPath, String miniType);
}

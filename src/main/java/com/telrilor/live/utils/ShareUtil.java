/*
 * Offers two ways to share a live room. One way shows a dialog fragment that carries the room bean
 * in its arguments. The other way shows a bottom-sheet dialog whose WeChat and Moments buttons
 * pass the caller's title, text, link and image to ShareSDK's OnekeyShare; its other buttons only
 * show a toast. The share screen always opens on the global MobSDK context, not the calling
 * activity. Each share outcome is reported by both a toast and an error-level log line.
 */
package com.telrilor.live.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.dailog.LiveNewShareDialogFragment;
import com.telrilor.live.dailog.NormalDialog;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareUtil {


    /**
     * A new fragment is built on every call, and the room bean travels in its argument bundle
     * under the key "liveRoomBean". Because the bean goes through putSerializable, LiveRoomBean
     * must be Serializable.
     */
    public static void share(FragmentActivity activity, LiveRoomBean roomBean) {
        LiveNewShareDialogFragment liveShareDialogFragment = new LiveNewShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveRoomBean", roomBean);
        if (!liveShareDialogFragment.isAdded() && !liveShareDialogFragment.isVisible() && !liveShareDialogFragment.isRemoving()) {
            liveShareDialogFragment.setArguments(bundle);
            // The fragment is added to the activity's support fragment manager under the tag
            // "LiveShareDialogFragment". DialogFragment.show commits a transaction, so calling it
            // after the activity has saved its state throws IllegalStateException.
            liveShareDialogFragment.show(activity.getSupportFragmentManager(), "LiveShareDialogFragment");
        }
    }


    /**
     * Builds the live_interaction_share_dialog layout as a bottom dialog. The cancel button is
     * bound with a null listener, and the background is dimmed to 0.45 through setDimAplha.
     */
    public static void share(Activity act, String title, String content, String url, String imgUrl) {
        final NormalDialog normalDialog = NormalDialog.createDialogFromBottom(act, R.layout.live_interaction_share_dialog);
        // Each lambda captures the five share arguments at the time of the call. A WeChat tap
        // shares with Wechat.NAME, and a Moments tap shares with WechatMoments.NAME.
        normalDialog.bindClick(R.id.bt_cancel, null).bindClick(R.id.llWechat, (view, dialog) -> showShare(Wechat.NAME, title, content, url, imgUrl)).bindClick(R.id.llWechatMoment, (view, dialog) -> showShare(WechatMoments.NAME, title, content, url, imgUrl)).bindClick(R.id.llWuliao, (view, dialog) -> {
            ToastLibUtils.show("聊聊群");
        }).bindClick(R.id.llTxtImg, (view, dialog) -> {
            ToastLibUtils.show("图文");
        }).bindClick(R.id.llLink, (view, dialog) -> {
            ToastLibUtils.show("Link");
        }).setDimAplha(0.45f).show();
    }


    /**
     * Builds the same dialog and the same button bindings as the five-argument overload. The
     * WeChat and Moments taps go to the five-argument showShare with only the title, content, url
     * and imgUrl.
     */
    public static void share(Activity act, String listenUserId, int roomStatus, String title, String content, String url, String imgUrl) {
        final NormalDialog normalDialog = NormalDialog.createDialogFromBottom(act, R.layout.live_interaction_share_dialog);
        normalDialog.bindClick(R.id.bt_cancel, null).bindClick(R.id.llWechat, (view, dialog) -> showShare(Wechat.NAME, title, content, url, imgUrl)).bindClick(R.id.llWechatMoment, (view, dialog) -> showShare(WechatMoments.NAME, title, content, url, imgUrl)).bindClick(R.id.llWuliao, (view, dialog) -> {
            ToastLibUtils.show("聊聊群");
        }).bindClick(R.id.llTxtImg, (view, dialog) -> {
            ToastLibUtils.show("图文");
        }).bindClick(R.id.llLink, (view, dialog) -> {
            ToastLibUtils.show("Link");
        }).setDimAplha(0.45f).show();
    }


    /**
     * The platform is set only when it is not null. With null, OnekeyShare is given no fixed
     * platform.
     */
    private static void showShare(String platform, String title, String content, String url, String imgUrl) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.setTitle(title);

        // The same url is used as the title link and as the content link.
        oks.setTitleUrl(url);

        oks.setText(content);
        oks.setImageUrl(imgUrl);
        oks.setUrl(url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastLibUtils.show("onComplete");
                LogUtilsLib.e("onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastLibUtils.show("onError");
                // If the throwable has no message, String.format writes "null" into the log line.
                LogUtilsLib.e(String.format("onError %s", throwable.getMessage()));

            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastLibUtils.show("onCancel");
                LogUtilsLib.e("onCancel");
            }
        });
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * Fills OnekeyShare the same way as the five-argument showShare. listenUserId and roomStatus
     * do not reach any OnekeyShare setter or the callback.
     */
    private static void showShare(String listenUserId, int roomStatus, String platform, String title, String content, String url, String imgUrl) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.setTitle(title);

        oks.setTitleUrl(url);

        oks.setText(content);
        oks.setImageUrl(imgUrl);
        oks.setUrl(url);
        // The outcomes are reported exactly as in the other overload: onComplete, onError and
        // onCancel each show a toast and write one log line.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastLibUtils.show("onComplete");
                LogUtilsLib.e("onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastLibUtils.show("onError");
                LogUtilsLib.e(String.format("onError %s", throwable.getMessage()));

            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastLibUtils.show("onCancel");
                LogUtilsLib.e("onCancel");
            }
        });
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }
}

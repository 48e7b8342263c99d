/*
 * Builds a one-item collection record for an image, text or video shared by a community user, then
 * posts it to the addMessageCollection endpoint. Each public entry checks the user, fills the
 * common fields with setBase, adds its type-specific info and ends in collectToCloud. Images first
 * pass through loadImage, which downloads the file on a pooled thread so its local path and size
 * can be recorded. Every outcome goes to the optional OnScollection callback, which may be null.
 */
package com.netease.nim.imlib.main.helper;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.helper.ThreadPoolManager;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.collect.GetImCollectResult;
import com.netease.nim.imlib.collect.ImCollectBean;
import com.netease.nim.imlib.common.util.string.MD5;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CollectionHelper {
    /**
     * Without the shared user there is no nickname, avatar or session id to record, so the call
     * fails with a fixed message and sends nothing.
     */
    public static void collectionImage(Context context, String path, String nickName, long createTime, CommunityUser communityUser, Transmitter.OnScollection onScollection) {
        if (communityUser == null) {
            if (onScollection != null) {
                onScollection.onFail("请传给我被分享人用户信息");
            }
            return;
        }
        ImCollectBean imCollectBean = new ImCollectBean();
        // The record id is the user's session id joined to the current account by an underscore.
        // Session "s9" with account "a1" gives "s9_a1". When the session id is empty, the MD5 of
        // the image path takes its place, so the same image from the same account always gives the
        // same id.
        imCollectBean.setBase(NimUIKit.getAccount(), communityUser.nickname, communityUser.avatarUrl, String.valueOf(createTime),
                TextUtils.isEmpty(communityUser.sessionId) ? MD5.getStringMD5(path) + "_" + NimUIKit.getAccount() : communityUser.sessionId + "_" + NimUIKit.getAccount(), nickName);
        loadImage(context, path, imCollectBean, onScollection);
    }

    public static void collectionText(Context context, String text, String nickName, long createTime, CommunityUser communityUser, Transmitter.OnScollection onScollection) {
        if (communityUser == null) {
            if (onScollection != null) {
                onScollection.onFail("请传给我被分享人用户信息");
            }
            return;
        }
        ImCollectBean imCollectBean = new ImCollectBean();
        imCollectBean.setBase(NimUIKit.getAccount(), communityUser.nickname, communityUser.avatarUrl, String.valueOf(createTime),
                TextUtils.isEmpty(communityUser.sessionId) ? MD5.getStringMD5(text) + "_" + NimUIKit.getAccount() : communityUser.sessionId + "_" + NimUIKit.getAccount(), nickName);
        // Text needs no preparation, so it is sent at once on the calling thread, and the fallback
        // id hashes the text itself.
        imCollectBean.setTextInfo(text);
        collectToCloud(context, imCollectBean, onScollection);
    }

    public static void collectionVideo(Context context, String nickName, long createTime, String videoUrl, long duration, String cover, CommunityUser communityUser, Transmitter.OnScollection onScollection) {
        if (communityUser == null) {
            if (onScollection != null) {
                onScollection.onFail("请传给我被分享人用户信息");
            }
            return;
        }
        ImCollectBean imCollectBean = new ImCollectBean();
        imCollectBean.setBase(NimUIKit.getAccount(), communityUser.nickname, communityUser.avatarUrl, String.valueOf(createTime),
                TextUtils.isEmpty(communityUser.sessionId) ? MD5.getStringMD5(videoUrl) + "_" + NimUIKit.getAccount() : communityUser.sessionId + "_" + NimUIKit.getAccount(), nickName);
        imCollectBean.setVideoInfo(duration, videoUrl, cover, "", "");
        collectToCloud(context, imCollectBean, onScollection);
    }


    /**
     * Glide's downloadOnly(...).get() blocks until the file is in Glide's cache, which is why the
     * work runs on the shared thread pool and not on the caller's thread. Any failure, such as an
     * unreachable path, reports a fixed caching-failure message and skips the upload.
     */
    private static void loadImage(Context context, String path, ImCollectBean imCollectBean, Transmitter.OnScollection onScollection) {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = Glide.with(context).load(path).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // Records the original path and the cached file's absolute path and byte
                    // length, then starts the upload from the worker thread.
                    imCollectBean.setImgInfo(path, "", file.getAbsolutePath(), "", file.length());
                    collectToCloud(context, imCollectBean, onScollection);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (onScollection != null) {
                        onScollection.onFail("图片缓存失败");
                    }
                }
            }
        });
    }

    /**
     * The request body holds a list, so the single bean is wrapped in GetImCollectResult and
     * serialised with Gson.
     */
    private static void collectToCloud(Context context, ImCollectBean imCollectBean, Transmitter.OnScollection onScollection) {
        GetImCollectResult collectResult = new GetImCollectResult();
        List<ImCollectBean> list = new ArrayList<>();
        list.add(imCollectBean);
        collectResult.setList(list);
        OKhttpHelper.send(context, GsonUtils.GsonString(collectResult),
                Common.AdapterPath + "addMessageCollection", false,
                new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String result) {
                        // Success is judged only by the response text containing "200" anywhere,
                        // and any other reply is reported with a generic network-failure message.
                        if (onScollection != null && result.contains("200")) {
                            onScollection.onSuccess();
                        } else if (onScollection != null) {
                            onScollection.onFail("网络异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onSendFail(String errorMsg) {
                        // Transport failures pass the helper's own error text through unchanged.
                        if (onScollection != null) {
                            onScollection.onFail(errorMsg);
                        }
                    }
                });
    }
}

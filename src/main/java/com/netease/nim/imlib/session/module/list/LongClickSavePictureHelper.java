/*
 * Saves the original picture of a chat image message into the device pictures folder. savePicture
 * copies the file at once when the attachment is marked transferred and has a local path.
 * Otherwise it starts an SDK download, keeping the future keyed by message and the message keyed
 * by UUID, so the success callback can find the message again and copy its file. The callbacks,
 * the failure paths and onDestroy all share these two maps, and onDestroy aborts every pending
 * download and drops the context.
 */
package com.netease.nim.imlib.session.module.list;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

/**
 * 聊天图片长按保存到相册的工具类。
 */
public class LongClickSavePictureHelper {
    private String TAG = "LongClickSavePictureHelper";
    private Context context;
    /**
     * Pending downloads keyed by message; while an entry exists, downloadAttachment ignores a
     * repeated request for that message.
     */
    private HashMap<IMMessage, AbortableFuture<Void>> downloadTask = new HashMap<>();
    /**
     * Messages awaiting a finished download, keyed by UUID; downLoadSuccess removes the entry, so
     * one download leads to at most one copy.
     */
    public HashMap<String,IMMessage> downLoadMsg = new HashMap<>();

    /**
     * 保存图片。
     */
    public void savePicture(Context context,IMMessage message) {
        // The context is kept because a later download callback needs it for the copy; onDestroy
        // sets it back to null.
        this.context = context;
        if (!isOriginImageHasDownloaded(message)) {
            // 原图不存在，去执行下载
            downloadAttachment(message);
        } else {
            // 已下载，拷贝到Pictures目录
            ImageAttachment attachment = (ImageAttachment) message.getAttachment();
            FileUtils.copyImImageToPic(context,attachment.getPath(),attachment.getExtension());
        }

    }

    /**
     * Aborts every future still held in the map; the map entries themselves are not cleared here.
     */
    public void onDestroy(){
        context = null;
        for (AbortableFuture<Void> abortTask : downloadTask.values()) {
            if (abortTask != null) {
                abortTask.abort();
            }
        }
    }


    /**
     * Reached from the success callback with the message UUID; an empty or unknown UUID, or a
     * message with no local path yet, ends with nothing copied.
     */
    public void downLoadSuccess(String uuid){
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        // Removing by UUID both finds the message and makes a second success call for the same
        // UUID return early.
        IMMessage message = downLoadMsg.remove(uuid);
        if (message == null) {
            return;
        }
        // Clearing the pending entry lets the same message be downloaded again on a later long
        // press.
        downloadTask.remove(message);
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        String path = attachment.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        FileUtils.copyImImageToPic(context,path,attachment.getExtension());
    }

    /**
     * 下载原图
     */
    public void downloadAttachment(final IMMessage imMessage) {
        // A download already running for this message is not started a second time.
        if (downloadTask.containsKey(imMessage)) {
            return;
        }
        // Only file attachments are downloaded; any other message returns here with no callback
        // and nothing copied.
        if (imMessage.getAttachment() != null && imMessage.getAttachment() instanceof FileAttachment) {
            AbortableFuture<Void> downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(imMessage, false);
            // Both maps are filled before the callback is attached, so the success handler can
            // look the message up by UUID.
            downloadTask.put(imMessage, downloadFuture);
            downLoadMsg.put(imMessage.getUuid(),imMessage);
            downloadFuture.setCallback(new RequestCallback() {
                @Override
                public void onSuccess(Object param) {
                    LogUtilsLib.i(TAG,"onSuccess");
                    downLoadSuccess(imMessage.getUuid());
                }

                @Override
                public void onFailed(int code) {
                    LogUtilsLib.e(TAG,"onFailed"+code);
                    // Failure drops both entries so that a later call retries the download instead
                    // of being ignored.
                    downloadTask.remove(imMessage);
                    downLoadMsg.remove(imMessage.getUuid());
                }

                @Override
                public void onException(Throwable exception) {
                    if (exception != null) {
                        exception.printStackTrace();
                    }
                    downloadTask.remove(imMessage);
                    downLoadMsg.remove(imMessage.getUuid());
                }
            });
        }
    }

    /**
     * 原图有没有存在
     */
    private boolean isOriginImageHasDownloaded(IMMessage message) {
        // Requires an ImageAttachment; the original counts as present only when the SDK marks the
        // attachment transferred and a local path is set.
        return message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }
}

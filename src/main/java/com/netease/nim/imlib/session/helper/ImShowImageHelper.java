/*
 * Opens the chat's pictures and videos in the image watcher: all the pictures and videos of the
 * message's session, oldest first, starting at the tapped one (a picture by its local file or its
 * address, a video by its file or address with its thumbnail as the cover). With no watcher handed
 * in, it makes one for the activity. The original-image download progress is kept per message.
 */
package com.netease.nim.imlib.session.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telrilor.library.view.imagewatcher.IMGlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.im.IMImageWatcherHelper;
import com.telrilor.library.view.imagewatcher.im.ImImageDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImShowImageHelper {

    private static final int MAX_COUNT = 100;

    private final Activity activity;
    private IMImageWatcherHelper imageWatcherHelper;
    private final Map<String, Float> originProgresses = new HashMap<>();

    public ImShowImageHelper(Activity activity, IMImageWatcherHelper imageWatcherHelper, View listView, int thumbViewId) {
        this.activity = activity;
        this.imageWatcherHelper = imageWatcherHelper;
    }

    public void getSessionImageData(IMMessage message) {
        getSessionImageData(message, false);
    }

    public void getSessionImageData(IMMessage message, boolean original) {
        IMMessage anchor = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), System.currentTimeMillis() + 1);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, MAX_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        ArrayList<ImImageDataBean> list = new ArrayList<>();
                        int index = 0;
                        boolean found = false;
                        for (IMMessage item : result == null ? new ArrayList<IMMessage>() : result) {
                            ImImageDataBean bean = toBean(item);
                            if (bean == null) {
                                continue;
                            }
                            if (item.isTheSame(message)) {
                                index = list.size();
                                found = true;
                            }
                            list.add(bean);
                        }
                        if (!found && toBean(message) != null) {
                            list.add(0, toBean(message));
                        }
                        if (!list.isEmpty() && watcher() != null) {
                            watcher().show(index, list);
                        }
                    }
                });
    }

    private static ImImageDataBean toBean(IMMessage message) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return null;
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String source = !TextUtils.isEmpty(attachment.getPath()) ? attachment.getPath() : attachment.getUrl();
        if (message.getMsgType() == MsgTypeEnum.image) {
            return new ImImageDataBean(source);
        } else if (message.getMsgType() == MsgTypeEnum.video) {
            return new ImImageDataBean(attachment.getThumbPath(), source);
        }
        return null;
    }

    private IMImageWatcherHelper watcher() {
        if (imageWatcherHelper == null && activity instanceof FragmentActivity) {
            imageWatcherHelper = IMImageWatcherHelper.with((FragmentActivity) activity, new IMGlideSimpleLoader());
        }
        return imageWatcherHelper;
    }

    public void notifyDownloadOriginProgress(String messageId, float progress) {
        originProgresses.put(messageId, progress);
    }

    public void destroy() {
        originProgresses.clear();
    }
}

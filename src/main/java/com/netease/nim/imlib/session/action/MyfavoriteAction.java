/*
 * An input-panel action that opens the collection picker and, when the user comes back with a
 * chosen item, turns it into an outgoing message for the current session. onClick starts
 * ImCollectActivity for a result, and onActivityResult reads the returned ImCollectBean and
 * switches on its item type: 1 text, 2 image, 3 video, 4 file, 5 link card. Each branch uses the
 * chat-room builder when the container's session type is ChatRoom and the regular builder
 * otherwise, then passes the message to sendMessage. For videos, a short-lived MediaPlayer
 * supplies duration and frame size.
 */
package com.netease.nim.imlib.session.action;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.collect.ImCollectActivity;
import com.netease.nim.imlib.collect.ImCollectBean;
import com.netease.nim.imlib.session.actions.BaseAction;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 我的收藏
 */
public class MyfavoriteAction extends BaseAction {
    private File mFile;

    /**
     * Sets up the favorite icon and label with no extra content.
     */
    public MyfavoriteAction() {
        super(R.drawable.nim_favorite_nomal, R.string.input_panel_favorite);
    }

    /**
     * Same icon and label, with content passed on to BaseAction.
     */
    public MyfavoriteAction(String content) {
        super(R.drawable.nim_favorite_nomal, R.string.input_panel_favorite, content);
    }

    @Override
    public void onClick() {
        // Reports the tracking event before the picker opens, so it fires even if the user then
        // cancels.
        TrackerHelper.tracker("86", "113", getActivity());
        //埋点
        ImCollectActivity.startActivityForResult(getActivity(), makeRequestCode(15));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 15 is handled; a cancelled picker, another code, or
        // an item type outside 1 to 5 sends nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 15) {
            // The picker hands back the chosen item as a Serializable under the "ImCollectBean"
            // extra.
            ImCollectBean bean = (ImCollectBean) data.getSerializableExtra("ImCollectBean");
            switch (bean.getItemType()) {
                case 1:
                    IMMessage imMessage;
                    // A null container falls through to the regular builder, which uses
                    // getSessionType() instead of the container's type.
                    if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                        imMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(getAccount(), bean.getText());
                    } else {
                        imMessage = MessageBuilder.createTextMessage(getAccount(), getSessionType(), bean.getText());
                    }
                    sendMessage(imMessage);
                    break;

                case 3:
                    File videofile = new File(bean.getVideoPath());
                    // When the player can't be created, duration, height and width all become 0,
                    // so the video still goes out with zero metadata rather than being dropped.
                    MediaPlayer mediaPlayer = getVideoMediaPlayer(videofile);
                    long duration = (null == mediaPlayer) ? 0 : mediaPlayer.getDuration();
                    int videoHeight = (null == mediaPlayer) ? 0 : mediaPlayer.getVideoHeight();
                    int videoWidth = (null == mediaPlayer) ? 0 : mediaPlayer.getVideoWidth();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    // The video is sent with an empty display name.
                    String displayName = "";
                    IMMessage message;
                    if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                        message = ChatRoomMessageBuilder.createChatRoomVideoMessage(
                                getAccount(), videofile, duration, videoWidth, videoHeight, displayName);
                    } else {
                        message = MessageBuilder.createVideoMessage(
                                getAccount(), getSessionType(), videofile, duration, videoWidth, videoHeight, displayName);
                    }

                    // A null result from the builder is treated as a missing local file: the user
                    // gets a toast and nothing is sent.
                    if (message == null) {
                        //本地视频地址为空时，提示用户
                        ToastUtil.showLongToast(getActivity(), "本地文件不存在");
                        break;
                    }
                    sendMessage(message);
                    break;
                case 2:
                    File file = new File(bean.getImagePath());
                    if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                        imMessage = ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), file, file.getName());
                    } else {
                        // Prepending the empty string leaves the file name unchanged, so both
                        // branches pass the same name.
                        imMessage = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, "" + file.getName());
                    }
                    sendMessage(imMessage);
                    break;
                case 4:
                    File fileDoc = new File(bean.getFilePath());
                    IMMessage docMsg;
                    if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                        docMsg = ChatRoomMessageBuilder.createChatRoomFileMessage(getAccount(), fileDoc, fileDoc.getName());
                    } else {
                        docMsg = MessageBuilder.createFileMessage(getAccount(), getSessionType(), fileDoc, fileDoc.getName());
                    }

                    sendMessage(docMsg);
                    break;

                case 5:
                    ShareAttachment attachment = new ShareAttachment();
                    attachment.setGoodsImg(bean.getLinkimageUrl());
                    attachment.setGoodsName(bean.getLinkTitle());
                    attachment.setGoodsSubtitle(bean.getLinkSubTitle());
                    attachment.setGoodsUrl(bean.getLinkUrl());
                    // The collected goods code goes into the attachment's order-code field.
                    attachment.setSysMessageOrderCode(bean.getGoodsCode());
                    IMMessage customMessage;
                    if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                        customMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(getAccount(), attachment);
                    } else {
                        // The custom message carries empty content text; the attachment holds all
                        // the link data.
                        customMessage = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "", attachment);
                    }

                    sendMessage(customMessage);
                    break;
            }

        }
    }

    /**
     * Returns null both when MediaPlayer.create can't prepare the file and when it throws, so
     * callers must check for null before reading metadata.
     */
    private MediaPlayer getVideoMediaPlayer(File videofile) {
        try {
            return MediaPlayer.create(getActivity(), Uri.fromFile(videofile));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

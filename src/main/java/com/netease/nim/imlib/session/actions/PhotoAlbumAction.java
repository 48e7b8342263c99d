/*
 * Opens a media picker for up to nine photos or videos and sends each pick as an image or video
 * message. onActivityResult routes each MediaInfo by type. Images are size-checked and sent at
 * once. Videos are hashed on a worker thread behind a progress dialog, then measured with
 * MediaPlayer on the UI thread and checked against a per-account duration limit. The shared dialog
 * field is also dismissed in onActivityDestroy so it does not outlive the activity.
 */
package com.netease.nim.imlib.session.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.ProgressDialog;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.util.string.MD5;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;

public class PhotoAlbumAction extends BaseAction {

    public PhotoAlbumAction() {
        super(R.drawable.nim_send_pic_nomal, R.string.photo_album);
    }


    @Override
    public void onClick() {
        TrackerHelper.tracker("86", "109", getContainer().activity);
        changeTeamIcon(makeRequestCode(10));
    }

    private void changeTeamIcon(final int requestCode) {
        Bundle args = new Bundle();
        // Allows at most nine items in multi-select, with the camera entry and videos included and
        // no preselected items.
        args.putInt("max_select_count", 9);
        args.putBoolean("isSingleVideoMaxEnd", false);
        args.putBoolean("is_single", false);//是否单选
        args.putBoolean("is_camera", true);
        args.putInt("ContainsVideo",1);
        args.putParcelableArrayList("selected",null);
        JumpUtils.startActivityForResult(getActivity(), requestCode, "lyf://mediainfoselector", args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. A null intent ends handling silently, while an intent
        // without select_result shows a failure toast.
        if (requestCode == 10) {
            if (data == null){
                return;
            }
            ArrayList<MediaInfo> select_result = data.getParcelableArrayListExtra("select_result");
            if (select_result != null) {
                // Each item becomes its own message; videos finish asynchronously, so they may be
                // sent after images that come later in the list.
                for (MediaInfo entity : select_result) {
                    if (entity.isVideo()) {
                        initVideoMessageHelper(entity.getPath());
                    } else {
                        sendImages(entity.getPath());
                    }
                }
            } else {
                ToastLibUtils.show("选择失败，请稍后重试");
            }
        }
    }


    private void sendImages(String filePath) {
        // Any exception while wrapping the path is logged and that image is dropped without a
        // toast.
        try {
            File file = new File(filePath);
            onPicked(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initVideoMessageHelper(final String filePath) {
        try {
            // One dialog is created lazily and reused; with several videos every task shares it,
            // and the first task to finish dismisses it.
            if (dialog == null) {
                dialog = createProgressDialog();
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    // Hashing reads the whole file, so it runs off the UI thread together with
                    // reading the account's minute limit.
                    String md5 = MD5.getStreamMD5(filePath);
                    int sendMovieLimit = Preferences.getSendMovieLimit(NimUIKit.getAccount());
                    Activity activity = getActivity();

                    // If the activity is gone, the task ends without dismissing the dialog or
                    // sending anything.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> {
                        if( dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        File file = new File(filePath);
                        MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                        if (mediaPlayer == null) {
                            ToastLibUtils.show("获取视频失败，请稍后重试");
                        } else {
                            long videoDuration = mediaPlayer.getDuration();
                            int videoHeight = mediaPlayer.getVideoHeight();
                            int videoWidth = mediaPlayer.getVideoWidth();
                            mediaPlayer.release();
                            // The limit is in minutes and the duration in milliseconds. With a
                            // limit of 5 the cap is 5*60*1000 = 300000 ms, so a 300001 ms clip is
                            // refused. The long cast keeps the product from overflowing int.
                            if (videoDuration > ((long) sendMovieLimit * 60 * 1000)) {
                                ToastLibUtils.show("视频时长超过" + sendMovieLimit + "分钟,无法发送");
                            } else {
                                IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, videoDuration,
                                        videoWidth, videoHeight, md5);
                                sendMessage(message);
                            }
                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Dialog dialog;

    private MediaPlayer getVideoMediaPlayer(File file) {
        try {
            Uri mUri = Uri.fromFile(file);
            return MediaPlayer.create(getActivity(), mUri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private void onPicked(File file) {
        if (file == null) {
            ToastLibUtils.show("选择失败，请稍后重试");
            return;
        }
        IMMessage message;
        // Chat rooms use ChatRoomMessageBuilder, and every other session type uses MessageBuilder
        // with the session type.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(
                    getAccount(),
                    file,
                    file.getName()
            );
        } else {
            message = MessageBuilder.createImageMessage(getAccount(),
                    getSessionType(),
                    file,
                    file.getName());
        }
        ImageAttachment imageAttachment = (ImageAttachment)message.getAttachment();
        long size = imageAttachment.getSize();
        // Integer division floors twice, so sizeM < 20 admits anything below 20*1024*1024 bytes.
        // For example, 20971519 bytes gives 20479 K and 19 M and is sent, while 20971520 bytes
        // gives 20 M and is refused.
        long sizeK = size / 1024;
        long sizeM = sizeK / 1024;
        if (sizeM < 20) {
            sendMessage(message);
        } else {
            ToastUtil.showLongToast(getActivity(), "图片过大(超过20M),无法发送");
        }
    }

    private Dialog createProgressDialog() {
        return ProgressDialog.getInstance(getActivity());
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

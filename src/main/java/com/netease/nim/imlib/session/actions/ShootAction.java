/*
 * Lets the user take a photo or record a video on the camera screen and sends the result as an
 * image or video message. A click checks camera and audio permission, requests them through the
 * host if needed, and then opens the camera route for a result. onActivityResult reads a type code
 * to tell photo, video and error apart and takes the first MediaInfo. It passes that item to
 * onPicked or onVideoPicked, which choose the chat-room or normal builder and cap images at 20 M
 * and videos at 100 M.
 */
package com.netease.nim.imlib.session.actions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.base.BasePermissionRequest;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.util.string.MD5;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;

public class ShootAction extends BaseAction {

    public ShootAction() {
        super(R.drawable.nim_ship_nomal, R.string.im_shoot);
    }

    @Override
    public void onClick() {
        TrackerHelper.tracker("86", "110", getContainer().activity);
        // The request is skipped only when both camera and record-audio are granted; if either is
        // missing, the combined request runs.
        if(!checkPermissionAllGranted(new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO})){
            requestPermission(R.string.string_record_content,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA);
        }else{
            openCamera();
        }
    }

    private void openCamera(){
        Postcard postcard  = ARouter.getInstance().build("/camera/WCameraActivity");
        postcard.withInt("mode", 259);
        postcard.navigation(getActivity(), makeRequestCode(11));
    }


    /**
     * A granted combined result opens the camera, and a permanent denial sends the user to
     * settings. Hosts without BasePermissionRequest open the camera with no request at all.
     */
    private void requestPermission(int nameId, String... permissions) {
        if (getActivity() instanceof BasePermissionRequest) {
            ((BasePermissionRequest)getActivity()).requestRxPermissionsEachCombined(nameId,permission -> {
                if (permission.granted) {
                    openCamera();
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    PhoneUtils.gotoPermissionSetting(getActivity(),nameId);
                }
            }, permissions);
        }else {
            openCamera();
        }
    }

    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String p : permissions) {
            // Returns false at the first permission that is not granted; an empty array returns
            // true.
            if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored: only a non-null intent with request code 11 is read. Unknown type
        // values, including the -1 default, do nothing.
        if (requestCode == 11 && data != null) {
            int type = data.getIntExtra("type", -1);
            if (type == 100001) {//拍照结果
                ArrayList<MediaInfo> select_result = data.getParcelableArrayListExtra("select_result");
                if (select_result!=null && select_result.size()>0 ){
                    // Only the first item is used, and an empty or missing list sends nothing and
                    // shows no toast.
                    MediaInfo entity = select_result.get(0);
                    onPicked(new File(entity.getPath()));
                }
            } else if (type == 100002) {//录像结果
                ArrayList<MediaInfo> select_result = data.getParcelableArrayListExtra("select_result");
                if (select_result!=null && select_result.size()>0 ){
                    MediaInfo entity = select_result.get(0);
                    String filePath = entity.getPath();
                    // Unlike the album path, the MD5 is computed here on the UI thread, before the
                    // video is checked.
                    String md5 = MD5.getStreamMD5(filePath);
                    onVideoPicked(new File(filePath), md5);
                }
            } else if (type == 100003) {//出错
                ToastLibUtils.show("发生未知错误");
            }
        }
    }

    private void onVideoPicked(final File file, String md5) {
        // A null or missing file gets the same failure toast as an unreadable video.
        if (file != null && file.exists()) {
            MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
            if (mediaPlayer == null) {
                ToastLibUtils.show("获取视频失败，请稍后重试");
            } else {
                // Duration, height and width are read before release, because a released player
                // can no longer be queried.
                long videoDuration = mediaPlayer.getDuration();
                int videoHeight = mediaPlayer.getVideoHeight();
                int videoWidth = mediaPlayer.getVideoWidth();
                mediaPlayer.release();
                IMMessage message;
                if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                    message = ChatRoomMessageBuilder.createChatRoomVideoMessage(
                            getAccount(),
                            file,
                            videoDuration,
                            videoWidth,
                            videoHeight,
                            md5
                    );
                } else {
                    message = MessageBuilder.createVideoMessage(getAccount(),
                            getSessionType(),
                            file,
                            videoDuration,
                            videoWidth,
                            videoHeight,
                            md5);
                }
                // No duration limit applies on this path; only the file size is checked.
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                long size = attachment.getSize();
                long sizeK = size / 1024;
                // The double floor means sizeM < 100 accepts up to 104857599 bytes (102399 K, 99
                // M). At 104857600 bytes the result is 100 M and the video is refused.
                long sizeM = sizeK / 1024;
                if (sizeM < 100) {
                    sendMessage(message);
                } else {
                    ToastUtil.showLongToast(getActivity(), "视频过大(超过100M),无法发送");
                }

            }
        } else {
            ToastLibUtils.show("获取视频失败，请稍后重试");
        }

    }

    private MediaPlayer getVideoMediaPlayer(File file) {
        try {
            Uri mUri = Uri.fromFile(file);
            // MediaPlayer.create returns null when it cannot open the file, and exceptions are
            // also mapped to null, so callers only need a null check.
            return MediaPlayer.create(getActivity(), mUri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void onPicked(File file) {
        // Uses the same 20 M image cap as the album action, but a nonexistent file is rejected
        // before any message is built.
        if (file != null && file.exists()) {
            IMMessage message;
            if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
                message = ChatRoomMessageBuilder.createChatRoomImageMessage(
                        getAccount(),
                        file,
                        file.getName());
            } else {
                message = MessageBuilder.createImageMessage(getAccount(),
                        getSessionType(),
                        file,
                        file.getName());
            }
            ImageAttachment imageAttachment = (ImageAttachment) message.getAttachment();
            long size = imageAttachment.getSize();
            long sizeK = size / 1024;
            long sizeM = sizeK / 1024;
            if (sizeM < 20) {
                sendMessage(message);
            } else {
                ToastUtil.showLongToast(getActivity(), "图片过大(超过20M),无法发送");
            }
        } else {
            ToastLibUtils.show("选择失败，请稍后重试");
        }

    }

}

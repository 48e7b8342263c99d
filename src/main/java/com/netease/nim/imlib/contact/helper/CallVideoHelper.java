/*
 * Drives a one-to-one call from a choice to a launched call screen. CallVideo shows a sheet with
 * video and voice options, and each pick checks the blacklist and the network. The pick then
 * stores the call type in the static avChatType before calling showDialog. The confirm dialog
 * reads that static field, not a parameter, to pick its text and the permissions to demand.
 * Missing permissions are requested through the hosting BasePermissionRequest activity. Granted
 * permissions lead to startAudioVideoCall, which opens AVChatActivity.
 */
package com.netease.nim.imlib.contact.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrilor.library.base.BasePermissionRequest;
import com.telrilor.library.utils.PhoneUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.avchat.activity.AVChatActivity;
import com.netease.nim.imlib.common.util.sys.NetworkUtil;
import com.netease.nim.imlib.util.BottomSelectView;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.friend.FriendService;

public class CallVideoHelper {
    public static void CallVideo(final String mAccount, Activity mActivity) {

        final BottomSelectView btView = new BottomSelectView.Builder(mActivity).setContents(
                new String[]{"视频通话", "语音通话"}
        ).build();
        btView.setOnItemClick(new BottomSelectView.OnItemClick() {
            @Override
            public void onItem(int pos) {
                // Checked before the switch, so both options are blocked for a blacklisted
                // account, and the early return skips btView.dismiss, leaving the sheet open.
                boolean isInBlackList = NIMClient.getService(FriendService.class).isInBlackList(mAccount);
                if (isInBlackList) {
                    ToastUtil.showLongToast(NimUIKit.getContext(), "好友已被拉入黑名单,无法开启视频语音");
                    return;
                }
                switch (pos) {
                    case 0:
                        TrackerHelper.tracker("86", "103", mActivity);
                        // With no network the case breaks out before avChatType is set, so no
                        // dialog appears and the previous type stays stored.
                        if (!NetworkUtil.isNetAvailable(mActivity)) {
                            ToastUtil.showToast(mActivity, mActivity.getString(R.string.network_is_not_available));
                            break;
                        }
                        // Must be assigned before showDialog because showDialog and its OK handler
                        // read this shared field.
                        avChatType = AVChatType.VIDEO;
                        showDialog(mActivity, mAccount);
                        break;
                    case 1:
                        TrackerHelper.tracker("86", "102", mActivity);
                        if (!NetworkUtil.isNetAvailable(mActivity)) {
                            ToastUtil.showToast(mActivity, mActivity.getString(R.string.network_is_not_available));
                            break;
                        }
                        avChatType = AVChatType.AUDIO;
                        showDialog(mActivity, mAccount);
                        break;
                }
                btView.dismiss();
            }
        });
        // Shows the sheet only while the activity is alive and the sheet is not already on screen.
        if (!mActivity.isFinishing() && !btView.isShowing())
            btView.show();
    }

    /**
     * Holds the last picked type across calls and is null until a pick succeeds, in which case the
     * dialog shows the video text.
     */
    private static AVChatType avChatType;

    public static void showDialog(final Activity mActivity, final String mAccount) {

        final IOSDialog dialog = new IOSDialog(mActivity, R.style.CustomDialog, R.layout.nim_dialog_chat_audio);
        if (!mActivity.isFinishing() && !dialog.isShowing())
            dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        if (avChatType == AVChatType.AUDIO) {
            content.setText("拨打语音电话");
        } else {
            content.setText("拨打视频电话");
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so neither the permission prompt nor the call screen opens on
                // top of it.
                dialog.dismiss();
                String[] permissionCamera = {Manifest.permission.CAMERA};
                boolean isGrantedCamera = checkPermissionAllGranted(permissionCamera, mActivity);
                String[] permissionRecord = {Manifest.permission.RECORD_AUDIO};
                boolean isGrantedRecord = checkPermissionAllGranted(permissionRecord, mActivity);
                //1.先判断视频权限
                if ((!isGrantedCamera || !isGrantedRecord) && avChatType == AVChatType.VIDEO) {
                    // Reached when the camera or recording is missing for a video call. Mode 2 asks
                    // for both permissions.
                    showPermissionDialog(mActivity, 2, avChatType, mAccount);
                    return;
                }

                //2.在判断语音权限
                if (!isGrantedRecord) {
                    // Only a non-video call missing recording reaches here, whatever the camera
                    // state, so mode 1 asks for RECORD_AUDIO alone.
                    showPermissionDialog(mActivity, 1, avChatType, mAccount);
                    return;
                }
                //3.发起音视频通话
                startAudioVideoCall(avChatType, mAccount, mActivity);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    public static void startAudioVideoCall(AVChatType avChatType, String mAccount, Activity mActivity) {
        AVChatActivity.launch(mActivity, mAccount, avChatType.getValue(), 1);
    }


    /**
     * @param permissions 需要判断的权限数组
     * @param activity    申请权限所在的页面
     * @return true全部允许 false其中一个或多个不允许
     */
    public static boolean checkPermissionAllGranted(String[] permissions, Activity activity) {
        // Returns false at the first permission not granted, and an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    public static void showPermissionDialog(final Activity mActivity, int permission, final AVChatType avChatType, final String mAccount) {
        try {
            // Mode 2 requests camera and recording with the string_record_content text, and any
            // other value requests recording alone.
            if (permission == 2) {
                requestPermission(mActivity, R.string.string_record_content, avChatType, mAccount, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            } else {
                requestPermission(mActivity, R.string.string_audio_content, avChatType, mAccount, Manifest.permission.RECORD_AUDIO);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed request leaves the user with no
            // call and no message.
            e.printStackTrace();
        }
    }

    private static void requestPermission(Activity mActivity, int contentResId, AVChatType avChatType, String mAccount, String... permissions) {
        // If the activity does not implement BasePermissionRequest, nothing is requested and no
        // call starts.
        if (mActivity instanceof BasePermissionRequest) {
            ((BasePermissionRequest) mActivity).requestRxPermissionsEachCombined(contentResId, permission -> {
                // A grant starts the call with the type passed in, not the shared field. A denial
                // that cannot be asked again sends the user to the settings screen with the same
                // text, and any other denial does nothing.
                if (permission.granted) {
                    startAudioVideoCall(avChatType, mAccount, mActivity);
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    PhoneUtils.gotoPermissionSetting(mActivity, contentResId);
                }
            }, permissions);
        }
    }
}

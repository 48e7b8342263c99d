/*
 * Sends a document chosen in the system picker as a file message. onClick resets the destroyed
 * flag and opens the picker. onActivityResult passes the first Uri to copyAndSendFile, which shows
 * a progress dialog while the file is copied into app storage asynchronously. The copy callback
 * dismisses the dialog, then sends or reports an error unless onActivityDestroy has run meanwhile.
 * The megabyte limit from Preferences bounds the copy in bytes and is checked again before
 * sending.
 */
package com.netease.nim.imlib.session.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telrilor.library.storage.PickedFile;
import com.telrilor.library.storage.PickerCopyCallback;
import com.telrilor.library.storage.PickerCopyOptions;
import com.telrilor.library.storage.PickerFileTooLargeException;
import com.telrilor.library.storage.StorageAccessFacade;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.ProgressDialog;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.actions.BaseAction;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

/**
 * 发送文件消息
 */
public class FileAction extends BaseAction {

    /**
     * Created lazily on first show and reused; the copy callbacks and onActivityDestroy dismiss
     * it.
     */
    private Dialog copyDialog;
    /**
     * Set on destroy so a copy finishing after the screen is gone neither sends nor toasts;
     * cleared on each click.
     */
    private boolean destroyed;

    public FileAction() {
        super(R.drawable.nim_icon_file_nomal, R.string.input_panel_file);
    }

    private void chooseFile() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            // Accepts every MIME type; a missing picker activity and any other launch error end in
            // the same toast.
            StorageAccessFacade.launchOpenDocument(activity, makeRequestCode(3), new String[]{"*/*"}, false);
        } catch (ActivityNotFoundException e) {
            ToastLibUtils.show("打开文件选择器失败");
        } catch (Exception e) {
            e.printStackTrace();
            ToastLibUtils.show("打开文件选择器失败");
        }
    }

    @Override
    public void onClick() {
        // 重新选择文件前清除销毁标记
        destroyed = false;
        chooseFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            // Cancelled picks return before the Uri list is parsed.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            List<Uri> uris = StorageAccessFacade.parseDocumentUris(resultCode, data);
            if (uris.isEmpty()) {
                ToastLibUtils.show("文件不存在");
                return;
            }
            // Only the first Uri is used even if several come back.
            copyAndSendFile(uris.get(0));
        }
    }

    private void copyAndSendFile(Uri fileUri) {
        Activity activity = getActivity();
        if (activity == null || fileUri == null) {
            ToastLibUtils.show("文件不存在");
            return;
        }
        showCopyDialog();
        // Copies into the im_files area, passing the byte cap from getSendFileLimitBytes;
        // onFailure treats PickerFileTooLargeException as the over-limit case.
        StorageAccessFacade.copyToAppFileAsync(activity, fileUri,
                new PickerCopyOptions("im_files", null, null, getSendFileLimitBytes(), false),
                new PickerCopyCallback() {
                    @Override
                    public void onSuccess(PickedFile pickedFile) {
                        dismissCopyDialog();
                        // The dialog is dismissed before this check, so it closes even when the
                        // result is dropped.
                        if (destroyed) {
                            return;
                        }
                        sendLocalFile(pickedFile.getFile());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissCopyDialog();
                        if (destroyed) {
                            return;
                        }
                        if (throwable instanceof PickerFileTooLargeException) {
                            showFileTooLargeToast();
                        } else {
                            ToastLibUtils.show("文件不存在");
                        }
                    }
                });
    }

    private void showCopyDialog() {
        Activity activity = getActivity();
        // With no usable activity the dialog is skipped, but the copy still runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (copyDialog == null) {
            copyDialog = ProgressDialog.getInstance(activity);
        }
        if (!copyDialog.isShowing()) {
            copyDialog.show();
        }
    }

    private void dismissCopyDialog() {
        if (copyDialog != null && copyDialog.isShowing()) {
            copyDialog.dismiss();
        }
    }

    private void sendLocalFile(File file) {
        if (file == null || !file.exists()) {
            ToastLibUtils.show("文件不存在");
            return;
        }
        IMMessage message;
        // Chat-room containers need ChatRoomMessageBuilder; other sessions use MessageBuilder,
        // both naming the file after the copied file.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomFileMessage(getAccount(), file, file.getName());
        } else {
            message = MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName());
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        double sendLimit = Preferences.getSendFileLimit(NimUIKit.getAccount());
        // Bytes are divided by 1024 twice to compare in megabytes, e.g. 5242880 bytes gives 5.0,
        // which passes a limit of 5, while one more byte fails.
        double fileSize = (double) attachment.getSize() / 1024 / 1024;
        // 限额不大于 0 时表示不限制大小
        if (sendLimit > 0 && fileSize > sendLimit) {
            showFileTooLargeToast();
            return;
        }
        sendMessage(message);
    }

    private void showFileTooLargeToast() {
        // The limit is read again here, so the toast shows its current megabyte value.
        double sendLimit = Preferences.getSendFileLimit(NimUIKit.getAccount());
        ToastUtil.showLongToast(getActivity(), "文件过大(超过" + sendLimit + "M)," + "无法发送");
    }

    private long getSendFileLimitBytes() {
        double sendLimit = Preferences.getSendFileLimit(NimUIKit.getAccount());
        // Zero or less means unlimited, so the copy gets Long.MAX_VALUE; otherwise 2.5 becomes
        // 2621440 bytes, with any fraction dropped by the cast.
        if (sendLimit <= 0) {
            return Long.MAX_VALUE;
        }
        return (long) (sendLimit * 1024 * 1024);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Set before dismissing so a copy callback arriving later skips sending and toasting.
        destroyed = true;
        dismissCopyDialog();
    }
}

/*
 * Shows a preview screen for the file attached to one chat message, looked up by uuid, and drives
 * its download through the shared DownLoadMessageManager. onCreate resolves the message from the
 * intent, builds the views, picks the button state from the attachment path and the manager's
 * state, then registers this activity as a download listener until onDestroy. Manager callbacks
 * are filtered by message uuid and switch the button between download, pause, continue and open
 * modes. Once downloaded, the file can be opened through the intent from FileUtils.openFile or
 * sent to another app through a share chooser.
 */
package com.netease.nim.imlib.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.util.FileUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.chatroom.activity.ChatRoomActivity;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.file.FileIcons;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.task.DownLoadMessageManager;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 文件下载由消息类型传递时，使用该Activity预览
 */
public class FileDownloadByMessageActivity extends UI implements View.OnClickListener, DownLoadMessageManager.DownLoadMessageListener {

    /**
     * Held per instance, so each screen keeps the value read from its own intent;
     * onBackPressed compares it with "chatroom".
     */
    private String mType = "";

    public static final String INTENT_KEY_MSG = "INTENT_KEY_MSG";
    public static final String IntentKey_Type = "IntentKey_type";

    private IMMessage imMessage;
    private String fileName;
    private TextView fileNameText;

    private Button fileDownloadBtn;
    private ProgressBar progressBar;
    private ImageView toolbar_msg;
    private ImageView ivFile;

    /**
     * A reqCode of 0 means the caller wants no result, so a plain startActivity is used.
     */
    public static void startByMessage(Activity context, String uuid, String type, int reqCode) {
        Intent intent = new Intent(context, FileDownloadByMessageActivity.class);
        intent.putExtra(INTENT_KEY_MSG, uuid);
        intent.putExtra(IntentKey_Type, type);
        if (reqCode != 0) {
            context.startActivityForResult(intent, reqCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_file_download_activity);
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "文件预览";
        setToolBar(R.id.toolbar, options);
        onParseIntent();
        // onParseIntent swallows every exception, so a missing uuid, an empty query result or a
        // failed lookup all end here with a toast and finish, before any view or listener is set
        // up.
        if (imMessage == null) {
            ToastLibUtils.show("消息不存在");
            finish();
            return;
        }

        initViews();
        initButtonShow();
        // Registered only once the message is known; onDestroy removes it so the manager stops
        // calling into this activity.
        DownLoadMessageManager.getInstance().addDownloadListener(this);
    }

    /**
     * The order of checks matters: a non-empty local path wins over any manager state, then an
     * active download shows "暂停下载" with progress, then a resumable one shows "继续下载", else a fresh
     * "下载".
     */
    private void initButtonShow() {
        try {
            if (isOriginFileHasDownloaded(imMessage)) {
                showDownLoadSuccess();
            } else {
                if (DownLoadMessageManager.getInstance().isDownLoading(imMessage)) {
                    fileDownloadBtn.setText("暂停下载");
                    progressBar.setVisibility(View.VISIBLE);
                } else if (DownLoadMessageManager.getInstance().isShouldContinue(imMessage)) {
                    fileDownloadBtn.setText("继续下载");
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    fileDownloadBtn.setText("下载");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Intent中的内容
     */
    private void onParseIntent() {
        try {
            String uuid = getIntent().getStringExtra(INTENT_KEY_MSG);
            mType = getIntent().getStringExtra(IntentKey_Type);
            if (!TextUtils.isEmpty(uuid)) {
                List<IMMessage> temp = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(
                        Arrays.asList(uuid));
                if (temp.size() > 0) {
                    // imMessage is assigned before the cast, so a non-file attachment still leaves
                    // imMessage set but fileName null.
                    imMessage = temp.get(0);
                    FileAttachment attachment = (FileAttachment) imMessage.getAttachment();
                    fileName = attachment.getDisplayName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        try {
            progressBar = findView(R.id.progressBar);
            toolbar_msg = findView(R.id.toolbar_msg);
            fileNameText = findView(R.id.file_name);
            fileDownloadBtn = findView(R.id.download_btn);
            ivFile = findView(R.id.iv_file);
            ViewClickProxy viewClickProxy = new ViewClickProxy(this,500,null);
            fileDownloadBtn.setOnClickListener(viewClickProxy);
            toolbar_msg.setOnClickListener(viewClickProxy);
            //显示文件图标
            int filesIcon = FileIcons.bigIcon(fileName);
            ivFile.setImageResource(filesIcon);
            fileNameText.setText(fileName);
            // Progress is kept as a percentage, matching the 0–100 value computed in
            // onDownLoadProgress.
            progressBar.setMax(100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set only by showDownLoadSuccess; it turns the main button from a download toggle into an
     * open-file action.
     */
    private boolean isDownloadSuccess;

    private void showDownLoadSuccess() {
        try {
            isDownloadSuccess = true;
            fileDownloadBtn.setText("选择其他应用打开方式");
            progressBar.setVisibility(View.INVISIBLE);
            toolbar_msg.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDownLoadFail() {
        try {
            fileDownloadBtn.setText("下载失败,继续下载");
            progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDownLoadCancel() {
        try {
            fileDownloadBtn.setText("继续下载");
            progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //聊天室处理
        if (TextUtils.equals("chatroom", mType)) {
            ChatRoomActivity.start0(this, "","");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownLoadMessageManager.getInstance().removeDownloadListener(this);
    }

    /**
     * A file counts as downloaded whenever the attachment reports any non-empty local path; the
     * file itself is not checked for existence.
     */
    private boolean isOriginFileHasDownloaded(IMMessage message) {
        String path = ((FileAttachment) message.getAttachment()).getPath();
        return !TextUtils.isEmpty(path);
    }


    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.download_btn) {
                //文件下载成功
                if (isDownloadSuccess) {
                    FileAttachment attachment = (FileAttachment) imMessage.getAttachment();
                    String filePath = attachment.getPath();
                    String extension = attachment.getExtension();
                    Intent intent = FileUtils.openFile(filePath, extension);
                    //适配 7.0
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } else { //点击下载
                    // A running download is only asked to cancel here; the button text changes
                    // later, when onDownLoadCancel arrives for this uuid.
                    if (DownLoadMessageManager.getInstance().isDownLoading(imMessage)) {
                        DownLoadMessageManager.getInstance().cancelDownLoad(imMessage);
                    } else {
                        // Starting a download updates the UI at once instead of waiting for a
                        // manager callback.
                        progressBar.setVisibility(View.VISIBLE);
                        fileDownloadBtn.setText("暂停下载");
                        DownLoadMessageManager.getInstance().downLoadMessage(imMessage);
                    }
                }
            } else if (view.getId() == R.id.toolbar_msg) {
                // Sharing uses the attachment's current path; openFileThirdApp toasts "文件不存在" when
                // it is empty or the file is gone.
                openFileThirdApp(((FileAttachment) imMessage.getAttachment()).getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开第三方应用
     *
     * @param filePathName
     */
    public void openFileThirdApp(String filePathName) {
        try {
            if (TextUtils.isEmpty(filePathName)) {
                ToastUtil.showToast(this, "文件不存在");
                return;
            }

            // Both the empty-path and the missing-file cases stop here with the same toast, so no
            // chooser opens for an absent file.
            File file = new File(filePathName);
            if (!file.exists()) {
                ToastUtil.showToast(this, "文件不存在");
                return;
            }
            checkFileUriExposure();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareIntent.setType("*/*");
            startActivity(Intent.createChooser(shareIntent, "分享"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过设置默认的StrictMode.VmPolicy，忽略file://URI暴露时的FileUriExposedException
     */
    private void checkFileUriExposure() {
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getUUid() {
        if (imMessage == null) {
            return "";
        }
        return imMessage.getUuid();
    }

    @Override
    public void onDownLoadCancel(IMMessage message) {
        // The manager may report events for any message, so each callback acts only when the uuid
        // matches this screen's message.
        if (null != message
                && null != imMessage
                && TextUtils.equals(message.getUuid(), imMessage.getUuid())) {
            showDownLoadCancel();
        }
    }

    @Override
    public void onDownLoadFail(IMMessage message) {
        if (null != message
                && null != imMessage
                && TextUtils.equals(message.getUuid(), imMessage.getUuid())) {
            showDownLoadFail();
        }
    }

    @Override
    public void onDownLoadSuccess(IMMessage message) {
        if (null != message
                && null != imMessage
                && TextUtils.equals(message.getUuid(), imMessage.getUuid())) {
            // The finished message's status and attachment are copied in so later reads of getPath
            // see the downloaded file.
            imMessage.setAttachStatus(message.getAttachStatus());
            imMessage.setAttachment(message.getAttachment());
            showDownLoadSuccess();
        }
    }

    @Override
    public void onDownLoadProgress(String uuid, long read, long total) {
        try {
            if (imMessage == null) {
                return;
            }
            if (uuid.equals(imMessage.getUuid())) {
                // Converts bytes to a percentage for the 0–100 bar, e.g. read 512 of total 2048
                // gives 0.25 × 100 = 25.
                progressBar.setProgress((int) (((double) read / total) * 100));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

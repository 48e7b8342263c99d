/*
 * Shows a preview screen for a file known only by its URL and downloads it with okdownload into a
 * per-URL folder. onCreate prepares the storage root, reads the name, URL and optional cached path
 * from the intent, binds views and decides the button state from what already exists on disk.
 * Downloads are written to a temporary "_nim_download_temp" file and renamed to the final path
 * when the task completes, and the isDownloading and isDownloadSuccess flags decide what the main
 * button does. Once the file exists it can be opened via FileUtils.openFile or shared through a
 * chooser; leaving the screen cancels any running task.
 */
package com.netease.nim.imlib.session.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrilor.library.utils.ToastLibUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.chatroom.activity.ChatRoomActivity;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.util.storage.StorageUtil;
import com.netease.nim.imlib.common.util.string.MD5;
import com.netease.nim.imlib.file.FileIcons;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.util.FileUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.Utils;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 文件下载由网络连接传递时，使用该Activity预览
 */
public class FileDownloadByUrlActivity extends UI implements View.OnClickListener {

    /**
     * Held per instance, so each screen keeps the value read from its own intent; startByCollect
     * never puts IntentKey_Type, so for that entry it is read back as null and the chatroom branch
     * in onBackPressed is skipped.
     */
    private String mType = "";
    public static final String IntentKey_Type = "IntentKey_type";
    public static final String IntentKey_cachePath = "IntentKey_cachePath";
    public static final String IntentKey_fileName = "IntentKey_fileName";
    /**
     * Root of every downloaded file; created in onCreate before initButtonShow builds per-URL
     * subfolders under it.
     */
    private String fileRoot; //文件根目录

    private String cachePath;
    private String fileName;
    private String fileUrl;
    private TextView fileNameText;

    private Button fileDownloadBtn;
    private ProgressBar progressBar;
    private ImageView toolbar_msg;
    private ImageView ivFile;

    /**
     * The URL travels under the literal key "IntentKey_url", which onParseIntent reads back with
     * the same string.
     */
    public static void startByCollect(Context context, String fileName, String fileUrl, String cachePath) {
        Intent intent = new Intent(context, FileDownloadByUrlActivity.class);
        intent.putExtra(IntentKey_fileName, fileName);
        intent.putExtra("IntentKey_url", fileUrl);
        intent.putExtra(IntentKey_cachePath, cachePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_file_download_activity);
        fileRoot = StorageUtil.getDiskFilePath(this) + File.separator + "nim" + File.separator + "file";
        File file = new File(fileRoot);
        if (!file.exists()) {
            file.mkdirs();
        }
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "文件预览";
        setToolBar(R.id.toolbar, options);
        onParseIntent();
        findViews();
        initButtonShow();

    }

    /**
     * Decides the initial button state: a cached path that exists means done; otherwise the final
     * path is derived from the URL and the name and checked again, and a leftover temp file means
     * resumable.
     */
    private void initButtonShow() {
        try {
            // The bar stays hidden until the first progress callback makes it visible.
            progressBar.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(cachePath) && Utils.fileIsExists(cachePath)) {
                showDownLoadSuccess();
            } else { //没下载成功过
                // Each URL gets its own folder named by the MD5 of the URL, so equal file names
                // from different URLs do not collide.
                String dirPath = fileRoot + File.separator + MD5.getStringMD5(fileUrl);
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Only the last path segment of the supplied name is kept, so a name such as
                // "a/b.pdf" becomes "b.pdf".
                String name = fileName == null ? null : new File(fileName).getName();
                cachePath = dirPath + File.separator + name;
                // The resolved cache path must lie strictly inside the URL's folder; if
                // canonicalisation shows it escaping, for example via "..", the screen closes
                // without downloading.
                if (!new File(cachePath).getCanonicalPath()
                        .startsWith(new File(dirPath).getCanonicalPath() + File.separator)) {
                    finish();
                    return;
                }
                // A file already at the derived path counts as downloaded even when no cached path
                // was passed in.
                if (Utils.fileIsExists(cachePath)) {
                    showDownLoadSuccess();
                } else {
                    // Without a URL there is nothing to fetch, so the screen closes.
                    if (TextUtils.isEmpty(fileUrl)) {
                        finish();
                    } else {
                        // okdownload writes to this temp name; its presence means an earlier
                        // download stopped partway, so "继续下载" is shown.
                        File file1 = new File(cachePath + "_nim_download_temp");
                        if (!file1.exists()) {
                            fileDownloadBtn.setText("下载");
                        } else {
                            fileDownloadBtn.setText("继续下载");
                        }
                    }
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
            mType = getIntent().getStringExtra(IntentKey_Type);
            cachePath = getIntent().getStringExtra(IntentKey_cachePath);
            fileName = getIntent().getStringExtra(IntentKey_fileName);
            fileUrl = getIntent().getStringExtra("IntentKey_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isDownloadSuccess; //下载完成

    private void findViews() {
        progressBar = findView(R.id.progressBar);
        toolbar_msg = findView(R.id.toolbar_msg);
        fileNameText = findView(R.id.file_name);
        fileDownloadBtn = findView(R.id.download_btn);
        ivFile = findView(R.id.iv_file);
        fileDownloadBtn.setOnClickListener(this);
        toolbar_msg.setOnClickListener(this);
        //显示文件图标
        int filesIcon = FileIcons.bigIcon(fileName);
        ivFile.setImageResource(filesIcon);
        fileNameText.setText(fileName);
    }

    /**
     * Current okdownload task; kept so onClick and onDestroy can cancel it.
     */
    private DownloadTask task;

    private void downloadFile() {
        try {
            isDownloading = true;
            // A new task is built on every start but targets the same temp file, and callbacks
            // arrive on the UI thread at most every 200 ms, so views can be touched directly.
            task = new DownloadTask.Builder(fileUrl, new File(cachePath + "_nim_download_temp"))
                    .setMinIntervalMillisCallbackProcess(200)// @param minIntervalMillis minimum interval millisecond for callback
                    .setAutoCallbackToUIThread(true)// @param autoCallbackToUIThread whether auto callback on UI thread.
                    .build();

            startTaskListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTaskListener() {
        if (task == null) {
            return;
        }
        // Set before enqueue so a second tap in onClick is taken as a pause request.
        isDownloading = true;
        task.enqueue(new DownloadListener1() {
            //任务开始的回调
            @Override
            public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {

            }

            //下载连接成功回调
            @Override
            public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

            }

            /**
             * 下载中进度回调
             * @param currentOffset 已下载的长度
             * @param totalLength 文件总长度
             */
            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                // The bar's maximum is reset to the total length on every callback and progress is
                // in raw bytes; both are cast to int.
                if (progressBar == null) {
                    return;
                }
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setMax((int) totalLength);
                progressBar.setProgress((int) currentOffset);
            }

            @Override
            public void retry(DownloadTask task, ResumeFailedCause cause) {

            }

            /**
             * 任务完成的回调
             */
            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception exception, Listener1Assist.Listener1Model model) {
                try {
                    // Only COMPLETED, ERROR and the busy causes change state; any other end cause,
                    // such as a cancel from onClick, leaves the button text that onClick already set.
                    if (cause == EndCause.COMPLETED) {
                        isDownloading = false;
                        // Renaming must happen before the success UI, since opening and sharing
                        // use cachePath, which names the final file without the suffix.
                        updateFileName(task.getFile());
                        showDownLoadSuccess();
                    } else if (cause == EndCause.ERROR){
                        ToastLibUtils.show("下载失败");
                        isDownloading = false;
                        showDownLoadFail();
                    } else if (cause == EndCause.FILE_BUSY || cause == EndCause.SAME_TASK_BUSY) {
                        isDownloading = false;
                        showDownLoadFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 文件下载完成之后，删除文件名字中的 extra字符，比如_nim_download_temp
     */
    private void updateFileName(File file) {
        if (file == null) {
            return;
        }
        try {
            String oldName = file.getAbsolutePath();
            // Every occurrence of the suffix in the absolute path is removed, e.g.
            // ".../abc/report.pdf_nim_download_temp" becomes ".../abc/report.pdf"; the boolean
            // result of renameTo is not checked.
            String newName = oldName.replace("_nim_download_temp", "");
            file.renameTo(new File(newName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDownLoadSuccess() {
        isDownloadSuccess = true;
        fileDownloadBtn.setText("选择其他应用打开方式");
        progressBar.setVisibility(View.INVISIBLE);
        toolbar_msg.setVisibility(View.VISIBLE);
    }

    /**
     * Toggled by onClick, downloadFile and taskEnd; decides whether the next tap pauses or starts.
     */
    private boolean isDownloading; //是否正在下载，true为正在下载


    private void showDownLoadFail() {
        fileDownloadBtn.setText("继续下载");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //聊天室处理
        if (!TextUtils.isEmpty(mType)
                && TextUtils.equals("chatroom", mType)) {
            ChatRoomActivity.start0(this, "", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps any partial temp file, which initButtonShow later reads as a resumable
        // download.
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Treats any non-empty attachment path as downloaded, without checking the file on disk.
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
                    // FileUtils.openFile may return null, and then the tap does nothing.
                    Intent intent = FileUtils.openFile(cachePath);
                    if (intent != null) {
                        //适配 7.0
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                } else { //点击下载
                    // The label shows the next action: when a download is running the tap cancels
                    // it and offers "继续下载", otherwise it starts one and offers "暂停下载".
                    fileDownloadBtn.setText(isDownloading ? "继续下载" : "暂停下载");
                    if (isDownloading) {
                        isDownloading = false;
                        if (task != null) {
                            task.cancel();
                        }
                    } else {
                        downloadFile();
                    }
                }
            } else if (view.getId() == R.id.toolbar_msg) {
                // Sharing needs a path; openFileThirdApp still toasts if the file does not exist.
                if (TextUtils.isEmpty(cachePath)) {
                    return;
                }
                openFileThirdApp(cachePath);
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
        // The policy is only replaced on API 18 and above; on older versions the current VM policy
        // is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }


}

/*
 * Singleton that downloads IM message file attachments with OkDownload into one directory under
 * the app's disk storage and sends progress and end events to registered listeners, matched by
 * message UUID. A task is identified by the attachment URL, fileRoot and the message UUID as file
 * name. isDownLoading, isShouldContinue and cancelDownLoad therefore rebuild the same task to
 * query or cancel it. When a download completes, the file is renamed to the attachment's display
 * name and the path is written back to the message. The message is then saved through MsgService
 * and a MessageLocalChange event is posted before listeners hear of success.
 */
package com.netease.nim.imlib.task;

import android.text.TextUtils;

import com.telrilor.library.base.BaseApplication;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.netease.nim.imlib.common.util.storage.StorageUtil;
import com.netease.nim.imlib.session.module.list.MessageLocalChange;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DownLoadMessageManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DownLoadMessageManager instance;

    /**
     * Registered listeners. Each event goes only to listeners whose getUUid equals the message
     * UUID; progress events also go to listeners with an empty UUID.
     */
    private ArrayList<DownLoadMessageListener> loadMessageListeners = new ArrayList<>();

    /**
     * getUUid chooses which message's events a listener receives, and it is re-read on every
     * event, so a listener can switch messages without re-registering.
     */
    public interface DownLoadMessageListener {

        void onDownLoadFail(IMMessage message);

        void onDownLoadSuccess(IMMessage message);

        void onDownLoadCancel(IMMessage message);

        String getUUid();

        void onDownLoadProgress(String uuid, long currentOffset, long totalLength);
    }

    /**
     * One listener shared by every enqueued task. The message that a callback belongs to is
     * recovered from the task tag set in downLoadMessage.
     */
    public DownloadListener1 downloadListener1 = new DownloadListener1() {
        @Override
        public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {

        }

        @Override
        public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

        }

        @Override
        public void progress(DownloadTask task, long currentOffset, long totalLength) {
            // Tasks without a tag are ignored, so a task built elsewhere with the same URL
            // produces no events.
            IMMessage message = (IMMessage) task.getTag();
            if (null != message) {
                showDownLoadProgress(message.getUuid(), currentOffset, totalLength);
            }
        }

        @Override
        public void retry(DownloadTask task, ResumeFailedCause cause) {

        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
            // A ClassCastException from a non-IMMessage tag, or an exception thrown by a listener,
            // is printed rather than thrown back into OkDownload.
            try {
                IMMessage message = (IMMessage) task.getTag();
                if (null == message) return;
                if (cause == EndCause.COMPLETED) {
                    // The rename and the message update run before listeners are told, so
                    // onDownLoadSuccess sees the final attachment path.
                    updateFileName(message, task.getFile());
                    showDownLoadSuccess(message.getUuid(), message);
                } else if (cause == EndCause.CANCELED) {
                    showDownLoadCancel(message);
                } else if (cause != EndCause.SAME_TASK_BUSY) {
                    showDownLoadFail(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final String fileRoot;

    private DownLoadMessageManager() {
        // The directory is created once, when the singleton is first built, before any task is
        // enqueued.
        fileRoot = StorageUtil.getDiskFilePath(BaseApplication.getInstance()) + File.separator + "nim" + File.separator + "file";
        File file = new File(fileRoot);
        if (!file.exists()) {
            file.mkdirs();
        }
        // This limit is static on OkDownload's dispatcher, so it applies process-wide to every
        // OkDownload task, not just these.
        DownloadDispatcher.setMaxParallelRunningCount(20);
    }

    public static DownLoadMessageManager getInstance() {
        if (null == instance) {
            synchronized (DownLoadMessageManager.class) {
                if (null == instance) {
                    instance = new DownLoadMessageManager();
                }
            }
        }
        return instance;
    }

    public void addDownloadListener(DownLoadMessageListener l) {
        // Null and already-registered listeners are ignored, so registering twice never doubles
        // callbacks.
        if (null != l && !loadMessageListeners.contains(l)) {
            loadMessageListeners.add(l);
        }
    }

    public void removeDownloadListener(DownLoadMessageListener l) {
        if (null != l) {
            loadMessageListeners.remove(l);
        }
    }

    /**
     * The rebuilt task has the same URL, directory and file name as the one built in
     * downLoadMessage, which is what OkDownload compares. The builder options do not affect that
     * match. The attachment must be a FileAttachment, or the cast throws.
     */
    public boolean isDownLoading(IMMessage message) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String url = attachment.getUrl();
        DownloadTask task = new DownloadTask.Builder(url,
                fileRoot, message.getUuid())
                .setPassIfAlreadyCompleted(true)
                .setMinIntervalMillisCallbackProcess(500)
                .setAutoCallbackToUIThread(true)
                .build();
        return StatusUtil.isSameTaskPendingOrRunning(task);
    }

    /**
     * True when OkDownload holds breakpoint info for this URL, directory and UUID file name, that
     * is, an earlier partial or finished download. Any exception, including a non-file attachment,
     * yields false.
     */
    public boolean isShouldContinue(IMMessage message) {
        boolean isRunning = false;
        try {
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            String url = attachment.getUrl();
            BreakpointInfo info = StatusUtil.getCurrentInfo(url, fileRoot, message.getUuid());
            if (null != info) {
                isRunning = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    public void downLoadMessage(IMMessage message) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String url = attachment.getUrl();
        // A task already marked complete is passed instead of fetched again. Progress callbacks
        // arrive at most every 500 ms and are posted to the main thread.
        DownloadTask task = new DownloadTask.Builder(url,
                fileRoot, message.getUuid())
                .setPassIfAlreadyCompleted(true)
                .setMinIntervalMillisCallbackProcess(500)
                .setAutoCallbackToUIThread(true)
                .build();
        task.setTag(message);
        // Enqueue is asynchronous. Results arrive later through downloadListener1.
        task.enqueue(downloadListener1);

    }


    /**
     * Only exact UUID matches are notified. A listener whose getUUid returns null is skipped,
     * because uuid.equals(null) is false.
     */
    private void showDownLoadSuccess(String uuid, IMMessage message) {
        for (DownLoadMessageListener listener : loadMessageListeners) {
            if (!uuid.equals(listener.getUUid())) {
                continue;
            }
            listener.onDownLoadSuccess(message);
        }
    }

    private void showDownLoadFail(IMMessage message) {
        for (DownLoadMessageListener listener : loadMessageListeners) {
            if (!message.getUuid().equals(listener.getUUid())) {
                continue;
            }
            listener.onDownLoadFail(message);
        }
    }

    private void showDownLoadCancel(IMMessage message) {
        for (DownLoadMessageListener listener : loadMessageListeners) {
            if (!message.getUuid().equals(listener.getUUid())) {
                continue;
            }
            listener.onDownLoadCancel(message);
        }
    }

    /**
     * TextUtils.isEmpty also treats null as empty, so a listener returning null receives progress
     * for every message.
     */
    private void showDownLoadProgress(String uuid, long currentOffset, long totalLength) {
        for (DownLoadMessageListener listener : loadMessageListeners) {
            if (uuid.equals(listener.getUUid())) {
                listener.onDownLoadProgress(uuid, currentOffset, totalLength);
            } else {
                if (TextUtils.isEmpty(listener.getUUid())) { // 空表示对所有进度都有效
                    listener.onDownLoadProgress(uuid, currentOffset, totalLength);
                }
            }
        }
    }

    public void cancelDownLoad(IMMessage message) {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String url = attachment.getUrl();
        // No options are needed here: the id comes from OkDownload for the same URL, directory and
        // file name, so it matches the enqueued task. Cancelling ends that task with CANCELED
        // through downloadListener1.
        DownloadTask task = new DownloadTask.Builder(url,
                fileRoot, message.getUuid())
                .build();
        OkDownload.with().downloadDispatcher().cancel(task.getId());
    }

    /**
     * Moves the finished file, which is named by UUID, to a name based on the attachment display
     * name. It returns the final path, or null when there is no file or an exception occurs.
     * Example: with a.pdf and 1_a.pdf already present, loop i=1 sees a.pdf taken and tries
     * 1_a.pdf, and i=2 sees that taken and settles on 2_a.pdf. The prefix replaces the previous
     * one rather than stacking.
     */
    private String updateFileName(IMMessage message, File currentFile) {
        if (null == currentFile) {
            return null;
        }
        try {
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            // getName drops any directory part of the display name, so the new name is a single
            // path segment inside fileRoot.
            String oldName = new File(attachment.getDisplayName()).getName();
            String newName = oldName;
            File currentSourceFile = new File(fileRoot, newName);
            if (currentSourceFile.exists()) {
                for (int i = 1; i < Integer.MAX_VALUE; i++) {
                    File sourceFile = new File(fileRoot, newName);
                    if (sourceFile.exists()) {
                        newName = i + "_" + oldName;
                    } else {
                        break;
                    }
                }
            }
            File newfile = new File(fileRoot, newName);
            // The rename is only tried when the target's canonical parent is fileRoot. For
            // example, a display name of ".." resolves above the root, so the rename is skipped
            // and the file keeps its UUID name.
            boolean isResult = isInsideRoot(newfile) && currentFile.renameTo(newfile);
            // The message is marked transferred whether or not the rename succeeded. The path then
            // points at whichever file actually exists.
            message.setAttachStatus(AttachStatusEnum.transferred);
            if (isResult) {
                attachment.setPath(newfile.getAbsolutePath());
            } else {
                attachment.setPath(currentFile.getAbsolutePath());
            }
            // The status is saved before the event is posted, so subscribers that reload the
            // message see the new path.
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
            // 通知消息变更
            EventBus.getDefault().post(new MessageLocalChange(message));
            return isResult ? newfile.getAbsolutePath() : currentFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Canonical paths resolve "." and ".." and symbolic links before the comparison. An
     * IOException propagates to updateFileName's catch, which returns null.
     */
    private boolean isInsideRoot(File file) throws java.io.IOException {
        File parent = file.getCanonicalFile().getParentFile();
        return parent != null && parent.equals(new File(fileRoot).getCanonicalFile());
    }


}

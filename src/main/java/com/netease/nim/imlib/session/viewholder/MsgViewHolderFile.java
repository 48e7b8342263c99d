/*
 * Shows a file message with a type icon, the file name, a formatted size, and either a percentage
 * progress bar or a loading spinner. inflateContentView caches the views and sets up how the
 * progress label is drawn. bindContentView then resets the spinner, fills the static text through
 * initDisplay and switches on the attachment status to choose which indicator shows. A tap opens
 * the download screen for this message's uuid.
 */
package com.netease.nim.imlib.session.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.utils.LogUtilsLib;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.util.file.FileUtil;
import com.netease.nim.imlib.file.FileIcons;
import com.netease.nim.imlib.session.activity.FileDownloadByMessageActivity;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

/**
 *  文件下载UI
 */

public class MsgViewHolderFile extends MsgViewHolderBase {
    // 控件
    private ImageView fileIcon;
    private TextView fileNameLabel;
    private QMUILoadingView loadingView;
    private QMUIProgressBar progressBar;
    private TextView fileStatusLabel;
    /**
     * Set at the start of each bind so that initDisplay reads the current message's attachment.
     */
    private FileAttachment msgAttachment;

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    protected void inflateContentView() {
        this.fileIcon = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
        this.fileNameLabel =  (TextView) view.findViewById(R.id.message_item_file_name_label);
        this.fileStatusLabel = (TextView) view.findViewById(R.id.message_item_file_status_label);
        this.loadingView = (QMUILoadingView) view.findViewById(R.id.msg_qpb_load);
        this.progressBar = (QMUIProgressBar) view.findViewById(R.id.msg_qpb_progress);

        // The label is the raw value plus a percent sign, e.g. 42 becomes "42%"; bind supplies a
        // value already scaled to percent.
        progressBar.setQMUIProgressBarTextGenerator(
                (progressBar, value, maxValue) -> value + "%");
        // Starts from zero so a freshly created holder shows no leftover progress before its first
        // bind.
        progressBar.setProgress(0,false);
    }

    @Override
    protected void bindContentView() {
        // Cleared on every bind because holders are reused; only the def branch for an outgoing
        // message that is still sending turns it back on.
        loadingView.setVisibility(View.GONE);
        // The cast assumes a FileAttachment, and the field must be set before initDisplay reads
        // it.
        msgAttachment = (FileAttachment) message.getAttachment();
        initDisplay();
        
        AttachStatusEnum attachStatus = message.getAttachStatus();
        LogUtilsLib.i("MsgViewHolderFile","MessageStatus:"+message.getStatus()+",attachStatus:"+attachStatus);
        switch (attachStatus) {
            case transferring:
                progressBar.setVisibility(View.VISIBLE);
                // The adapter's progress is a fraction that is scaled to percent and truncated by
                // the int cast, e.g. 0.375 gives 37.
                progressBar.setProgress((int) (getMsgAdapter().getProgress(message) * 100), false);
                break;
            // Failed and finished transfers both hide the bar; no error indicator is shown here.
            case fail: {
                progressBar.setVisibility(View.GONE);
                break;
            }
            case transferred:{
                progressBar.setVisibility(View.GONE);
                break;
            }
            // No transfer is under way yet: received messages show nothing, while an outgoing
            // message whose status is still sending shows the spinner.
            case def: {
                progressBar.setVisibility(View.GONE);
                if (!isReceivedMessage()) {
                    if (message.getStatus() == MsgStatusEnum.sending) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * 根据文件名选择展示图标，并显示文件名和大小。
     */
    private void initDisplay() {
        // The icon and the name label both come from the display name; the status label shows the
        // formatted size, not a transfer state.
        int iconResId = FileIcons.smallIcon(msgAttachment.getDisplayName());
        fileIcon.setImageResource(iconResId);
        fileNameLabel.setText(msgAttachment.getDisplayName());
        fileStatusLabel.setText(FileUtil.formatFileSize(msgAttachment.getSize()));
    }

    @Override
    protected void onItemClick() {
        // Opens the download screen keyed by the message uuid; the cast requires the holder's
        // context to be an Activity.
        FileDownloadByMessageActivity.startByMessage((Activity) context,message.getUuid(),"",0);
    }

    @Override
    protected boolean isSystemMessage() {
        return false;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}

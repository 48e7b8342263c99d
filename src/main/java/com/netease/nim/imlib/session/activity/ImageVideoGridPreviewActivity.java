/*
 * Shows one chat session's image and video messages as a three-column grid, grouped under period
 * headers, and lets the user open any cell in a full-screen viewer. initData first finds the time
 * of the session's oldest image or video, kept in topTime. It then chains queries backwards: the
 * current week, then the current month, then one earlier month at a time. Each batch goes through
 * addData, which prepends a header and padded cells, so older groups sit above newer ones. Pulling
 * at the top of the list loads the next earlier month. Later queries are anchored on the oldest
 * message already shown. Attachment status and progress observers forward download progress to the
 * viewer helper.
 */
package com.netease.nim.imlib.session.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.DateUtils;
import com.telrilor.library.utils.DatesUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.view.imagewatcher.IMGlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.im.IMImageWatcherHelper;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.session.adapter.ImageVideoGridAdapter;
import com.netease.nim.imlib.session.helper.ImShowImageHelper;
import com.netease.nim.imlib.session.model.ImageVideoModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the Provider interface by handing out the lazily built watcher from iwHelper.
 */
public class ImageVideoGridPreviewActivity extends CommonActivity implements IMImageWatcherHelper.Provider {
    /**
     * Filter for every history query; only image and video messages are requested.
     */
    private final ArrayList<MsgTypeEnum> msgTypeEnums = new ArrayList<>();
    private ImageVideoGridAdapter imageVideoGridAdapter;
    private RecyclerView rb_group;
    /**
     * Starting message for the next history query. It holds the intent's message first, then an
     * empty message of the same session, and later the oldest message already in the grid.
     */
    private IMMessage anchor;
    /**
     * Time of the oldest image or video in the session. Once a period start reaches it, the
     * up-fetch is switched off.
     */
    private long topTime;
    /**
     * Start of the oldest month requested so far; getLastMonthData steps it back one month per
     * call.
     */
    private long lastTime;
    /**
     * Column count, used both by the layout manager and by the padding in addData.
     */
    private final int SPAN_COUNT = 3;
    private ImShowImageHelper imShowImageHelper;
    private IMImageWatcherHelper imageWatcherHelper;

    @Override
    public int bindLayout() {
        return R.layout.nim_image_video_gride_preview_activity;
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return super.setStatusBar();
    }

    @Override
    public void initView(Activity activity) {
        msgTypeEnums.add(MsgTypeEnum.image);
        msgTypeEnums.add(MsgTypeEnum.video);
        setTitleText("图片和视频");
        // Registered here with true and released in onDestroy with false; the two calls must stay
        // paired.
        registerObservers(true);
        imageWatcherHelper = iwHelper();
        rb_group = findViewById(R.id.rb_group);
        GridLayoutManager manager = new GridLayoutManager(this,  SPAN_COUNT);
        rb_group.setLayoutManager(manager);
        imageVideoGridAdapter = new ImageVideoGridAdapter(null);
        // Header items (type 1) span all three columns; media and padding cells (type 2) take one
        // column each.
        imageVideoGridAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            ImageVideoModel imageVideoModel = imageVideoGridAdapter.getData().get(position);
            if(imageVideoModel.getItemType() == 1) {
                return SPAN_COUNT;
            }
            return 1;
        });
        // Padding cells carry no message and are ignored. imShowImageHelper is only assigned at
        // the end of initView, which is before any click can arrive.
        imageVideoGridAdapter.setOnItemClickListener((adapter, view, position) -> {
            ImageVideoModel imageVideoModel = imageVideoGridAdapter.getData().get(position);
            if(imageVideoModel == null) return;
            if(imageVideoModel.getImMessage() == null) return;
            IMMessage imMessage = imageVideoModel.getImMessage();
            imShowImageHelper.getSessionImageData(imMessage);
        });
        imageVideoGridAdapter.bindToRecyclerView(rb_group);
        // initData reads this anchor's session id and type, so the intent must carry this extra.
        anchor = (IMMessage) getIntent().getSerializableExtra("IM_MESSIGE");
        // Pulling at the top of the grid loads one more earlier month.
        imageVideoGridAdapter.setUpFetchListener(()-> getLastMonthData());
        imShowImageHelper = new ImShowImageHelper(this, imageWatcherHelper, rb_group, R.id.iv_preview);
    }

    @Override
    public void initData(Context context) {
        // Turns the anchor into an empty message of the same session at time 0. A QUERY_NEW query
        // with limit 1 then returns the session's oldest image or video.
        anchor = MessageBuilder.createEmptyMessage(anchor.getSessionId(), anchor.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListByTypes(
                msgTypeEnums,
                anchor,
                0,
                QueryDirectionEnum.QUERY_NEW,
                1,
                true
        ).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                // topTime is only set when at least one media message exists; the week, month and
                // earlier loads all depend on it.
                if(param != null && param.size() > 0 && param.get(0) != null) {
                    IMMessage imMessage = param.get(0);
                        topTime = imMessage.getTime();
                        getCurrentWeekData();
                } else {
                    // The session has no images or videos, so nothing is loaded and pulling up
                    // does nothing.
                    imageVideoGridAdapter.setUpFetchEnable(false);
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Loads this week's media from the anchor back to the week's first day. It always continues
     * with getCurrentMonthData, even when the week is empty or is the oldest period.
     */
    public void getCurrentWeekData() {
        long beginTime = DatesUtil.getBeginDayOfWeek().getTime();
        // If the week already starts at or before the oldest message, no earlier data can exist.
        if (beginTime <= topTime) {
            imageVideoGridAdapter.setUpFetchEnable(false);
        }
        // Marks a fetch in progress; every callback below clears it again.
        imageVideoGridAdapter.setUpFetching(true);
        NIMClient.getService(MsgService.class).queryMessageListByTypes(
                msgTypeEnums,
                anchor,
                beginTime,
                QueryDirectionEnum.QUERY_OLD,
                Integer.MAX_VALUE,
                true
        ).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                imageVideoGridAdapter.setUpFetching(false);
                if (param == null || param.size() == 0) {
                        getCurrentMonthData();
                        return;
                }
                // Shown under the header "this week"; addData skips the header when nothing in the
                // batch has a file attachment.
                addData("本周",param);
                getCurrentMonthData();
            }

            @Override
            public void onFailed(int code) {
                imageVideoGridAdapter.setUpFetching(false);
            }

            @Override
            public void onException(Throwable exception) {
                imageVideoGridAdapter.setUpFetching(false);
            }
        });
    }

    public void getCurrentMonthData() {
        // lastTime becomes the start of the current month; getLastMonthData counts back from this
        // value.
        lastTime = DatesUtil.getBeginDayOfMonth().getTime();
        boolean hasOld = true;
        if (lastTime <= topTime) {
            imageVideoGridAdapter.setUpFetchEnable(false);
            hasOld = false;
        }
        // Anchors on the oldest message already shown, so this query continues below what the week
        // load added. With an empty grid, an empty session message at time 0 is used instead.
        ImageVideoModel imageVideoModel = getDataFirstData();
        if(imageVideoModel == null || imageVideoModel.getImMessage() == null) {
            anchor = MessageBuilder.createEmptyMessage(anchor.getSessionId(), anchor.getSessionType(), 0);
        } else {
            anchor = imageVideoModel.getImMessage();
        }
        imageVideoGridAdapter.setUpFetching(true);
        boolean finalHasOld = hasOld;
        NIMClient.getService(MsgService.class).queryMessageListByTypes(
                msgTypeEnums,
                anchor,
                lastTime,
                QueryDirectionEnum.QUERY_OLD,
                Integer.MAX_VALUE,
                true
        ).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                imageVideoGridAdapter.setUpFetching(false);
                // An empty month that still has older data is skipped straight to the previous
                // month. When hasOld is false, an empty result goes to addData, which adds
                // nothing.
                if (param == null || (param.size() == 0 && finalHasOld)) {
                    getLastMonthData();
                } else {
                    addData("这个月",param);
                    if(finalHasOld) {
                        getLastMonthData();
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                imageVideoGridAdapter.setUpFetching(false);
            }

            @Override
            public void onException(Throwable exception) {
                imageVideoGridAdapter.setUpFetching(false);
            }
        });
    }

    public void getLastMonthData() {
        // Steps back one month. For example, a lastTime of March 1 at 00:00 minus one millisecond
        // falls in February, so lastTime becomes February 1 at 00:00.
        lastTime = DatesUtil.getBeginDayOfMonth(new Date(lastTime - 1)).getTime();
        boolean hasOld = true;
        if (lastTime <= topTime) {
            imageVideoGridAdapter.setUpFetchEnable(false);
            hasOld = false;
        } else {
            // Turned back on because a previous call may have disabled it while still-older months
            // remain.
            imageVideoGridAdapter.setUpFetchEnable(true);
        }
        ImageVideoModel imageVideoModel = getDataFirstData();
        if(imageVideoModel == null || imageVideoModel.getImMessage() == null) {
            anchor = MessageBuilder.createEmptyMessage(anchor.getSessionId(), anchor.getSessionType(), 0);
        } else {
            anchor = imageVideoModel.getImMessage();
        }
        imageVideoGridAdapter.setUpFetching(true);
        boolean finalHasOld = hasOld;
        NIMClient.getService(MsgService.class).queryMessageListByTypes(
                msgTypeEnums,
                anchor,
                lastTime,
                QueryDirectionEnum.QUERY_OLD,
                Integer.MAX_VALUE,
                true
        ).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                imageVideoGridAdapter.setUpFetching(false);
                // Empty months with older data left recurse into the month before, so one pull-up
                // keeps going until a month with media is found or topTime is reached.
                if (param == null || (param.size() == 0 && finalHasOld)) {
                    getLastMonthData();
                } else {
                    // Earlier months use a "yyyy/MM" header built from the month start in
                    // lastTime. Unlike the current-month load, nothing further is chained; the
                    // next month waits for another pull-up.
                    addData(DateUtils.format("yyyy/MM",lastTime),param);
                }
            }

            @Override
            public void onFailed(int code) {
                imageVideoGridAdapter.setUpFetching(false);
            }

            @Override
            public void onException(Throwable exception) {
                imageVideoGridAdapter.setUpFetching(false);
            }
        });
    }

    /**
     * Returns the first item holding a message, skipping headers and padding cells. Because
     * batches are prepended, this is the oldest loaded message, or null for an empty grid.
     */
    private ImageVideoModel getDataFirstData() {
        List<ImageVideoModel> mockData = imageVideoGridAdapter.getData();
        for (int i = 0; i < mockData.size(); i++) {
            ImageVideoModel imageVideoModel = mockData.get(i);
            if (imageVideoModel != null && imageVideoModel.getImMessage() != null) {
                return imageVideoModel;
            }
        }
        return null;
    }


    /**
     * Builds one group as a header followed by one cell per message with a FileAttachment.
     * Messages that are null or lack such an attachment are dropped, and index counts the cells
     * that were kept.
     */
    private void addData(String itemTitle,List<IMMessage> imMessages) {
        List<ImageVideoModel> mockData = new ArrayList<>();
        ImageVideoModel imageVideoModel = null;
        int index = 0;
        for (int i = 0; i < imMessages.size(); i++) {
            IMMessage imMessage = imMessages.get(i);
            if (imMessage == null) continue;
            MsgAttachment msgAttachment = imMessage.getAttachment();
            if (msgAttachment != null && msgAttachment instanceof FileAttachment) {
            } else {
                continue;
            }
            // The header is created lazily, so a batch with no usable attachments adds no header.
            if (imageVideoModel == null) {
                imageVideoModel = new ImageVideoModel(itemTitle, null, 1);
                mockData.add(imageVideoModel);
            }
            mockData.add(new ImageVideoModel(null, imMessage, 2));
            index++;
        }
        if(index > 0) {
            // pad the last row with empty cells so the grid stays aligned
            int last = SPAN_COUNT - (index % SPAN_COUNT);
            // For example, 4 cells give 4 % 3 = 1 and last = 2, so two blank cells fill the row to
            // 6. With 6 cells, last equals SPAN_COUNT and no padding is added.
            if(last != SPAN_COUNT) {
                for (int i = 0; i < last; i++) {
                    mockData.add(new ImageVideoModel(null, null, 2));
                }
            }
            // Inserted at position 0, so each older group appears above the groups already shown.
            imageVideoGridAdapter.addData(0, mockData);
        }
    }

    @Override
    public IMImageWatcherHelper iwHelper() {
        // Built once and cached, because initView and the Provider interface both call this
        // method.
        if (imageWatcherHelper == null) {
            imageWatcherHelper = IMImageWatcherHelper.with(this, new IMGlideSimpleLoader())
                    .setErrorImageRes(0);
        }
        return imageWatcherHelper;
    }

    private boolean isOriginHasDownloaded(IMMessage message) {
        // Counts as downloaded only when the transfer status is transferred and a local path
        // exists. The cast relies on the caller having checked for a FileAttachment.
        return message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((FileAttachment) message.getAttachment()).getPath());
    }

    /**
     * 观察者
     * 注册多媒体消息附件下载观察者 MsgServiceObserve
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeMsgStatus(messageStatusObserver, register);
        service.observeAttachmentProgress(attachmentProgressObserver, register);
    }

    /**
     * 消息状态变化观察者
     */
    private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (!isCurrentSessionMessage(message)) {
                return;
            }
            // When the original file is complete, the viewer is told progress 1, meaning finished.
            if (message.getAttachment() instanceof FileAttachment &&
                    isOriginHasDownloaded(message)) {
                imShowImageHelper.notifyDownloadOriginProgress(message.getUuid(), 1f);
            }
        }
    };

    /**
     * 消息附件上传/下载进度观察者
     */
    private Observer<AttachmentProgress> attachmentProgressObserver =
            new Observer<AttachmentProgress>() {
                @Override
                public void onEvent(AttachmentProgress progress) {
                    LogUtilsLib.i("App___",
                            "progress uuid:" + progress.getUuid() + " transferred:" +
                                    progress.getTransferred() + " total:" + progress.getTotal());
                    // Fraction from 0 to 1 for the viewer. A total of 0 gives NaN or infinity
                    // rather than an exception, and this observer does not filter by session.
                    float process = (float) progress.getTransferred() / (float) progress.getTotal();
                    imShowImageHelper.notifyDownloadOriginProgress(progress.getUuid(), process);
                }
            };

    public boolean isCurrentSessionMessage(IMMessage message) {
        // Compares against the current anchor's session, which always stays in the session of the
        // intent's message.
        return message.getSessionType() == anchor.getSessionType()
                && message.getSessionId() != null
                && message.getSessionId().equals(anchor.getSessionId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observers that initView registered, so they stop calling into this
        // destroyed activity.
        registerObservers(false);
    }
}

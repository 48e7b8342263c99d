/*
 * Sends content from elsewhere in the app to IM chats the user picks. A caller hands over the
 * content (image URL or path, text or goods JSON), a type constant and a callback through the
 * static start methods. These keep the values in static fields and launch this activity. onCreate
 * begins loading an image in the background when needed and opens ForwardChooseActivity at once.
 * When the chooser returns, onActivityResult builds and sends one message per chosen chat and then
 * finishes; chats chosen while the image is still loading are sent when the load ends. The
 * callback hears only the first outcome.
 */
package com.netease.nim.imlib.main.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.utils.LogUtilsLib;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.common.util.string.MD5;
import com.netease.nim.imlib.forward.ForwardChooseActivity;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.main.helper.Transmitter;
import com.netease.nim.imlib.main.model.ShareLinkToIM;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.IMPushConfigPayloadHelper;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.ShareUtil;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;

/**
 * 外部应用到发送页面传递参数
 */
public class FromShoppingShare extends AppCompatActivity {


    /**
     * Type constants are matched against mType with TextUtils.equals, so callers must pass exactly
     * these strings.
     */
    public static String IMAGETYPE = "IMAGETYPE";
    public static String VIDEOTYPE = "VIDEOTYPE";
    public static String TEXTTYPE = "TEXTTYPE";
    public static String GOODSTYPE = "GOODSTYPE";

    /**
     * Set by loadImag on a worker thread and read in doForwardMessage only once the load has ended
     * (mLoaded). It stays null if the load failed.
     */
    private File mFile;
    /**
     * Set on the main thread when loadImag ends; mWaiting holds the chooser's answer given before
     * then, sent at that moment.
     */
    private boolean mLoaded;
    private Intent mWaiting;
    /**
     * The fields are static so start can fill them before any instance exists. They persist across
     * launches until overwritten. mType is emptied after a forward pass or a cancelled chooser, so a later onCreate falls
     * back to intent extras.
     */
    private static String mType;
    private static String mArgs;
    /**
     * Invoked at most once: every path that calls onSuccess or onFail then nulls it. With several
     * recipients, only the first reported result reaches the caller.
     */
    private static Transmitter.OnScollection mOnShare;
    private static final int REQUEST_CODE_SHARETEXT_ALL = 2001;
    /**
     * Only the five-argument start sets this; the three-argument overload leaves any earlier file
     * in place.
     */
    private static File mVideoFile;


    public static void start(Context context, String url, String type, Transmitter.OnScollection onShare) {
        mOnShare = onShare;
        mArgs = url;
        mType = type;
        Intent intent = new Intent(context, FromShoppingShare.class);
        // FLAG_ACTIVITY_NEW_TASK allows launching from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String type, File file, Transmitter.OnScollection onShare) {
        mOnShare = onShare;
        mArgs = url;
        mType = type;
        mVideoFile = file;
        Intent intent = new Intent(context, FromShoppingShare.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no caller filled mType through start, type and content come from the IntentKey_Type
        // and IntentKey_Detail extras.
        if (TextUtils.isEmpty(mType)) {
            Intent intent = getIntent();
            mType = intent.getStringExtra("IntentKey_Type");
            mArgs = intent.getStringExtra("IntentKey_Detail");
        }
        // Only images need preparing here. Video uses mVideoFile from start, and text and goods
        // use mArgs directly at send time.
        if (TextUtils.equals(IMAGETYPE, mType)) {
            loadImag();
        } else if (TextUtils.equals(VIDEOTYPE, mType)) {
            //视频
        } else if (TextUtils.equals(TEXTTYPE, mType)) {

        }
        // The chooser opens straight away, while the image may still be loading. The request code
        // links its answer to onActivityResult.
        ForwardChooseActivity.startActivityForResult(this, REQUEST_CODE_SHARETEXT_ALL, "");
    }

    /**
     * 处理图片
     */
    private void loadImag() {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // A prefix of http or HTTP (which also covers https) means a remote image
                    // downloaded through Glide. Anything else is taken as a local file path.
                    if (mArgs.startsWith("http") || mArgs.startsWith("HTTP")) {
                        FutureTarget<File> futureTarget = Glide.with(FromShoppingShare.this)
                                .load(mArgs)
                                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                        mFile = futureTarget.get();
                        LogUtilsLib.d("FromShoppingShare", " mArgs 下载成功:" + mFile.getAbsolutePath());
                    } else {
                        // new File does not check that the path exists, so a missing file still
                        // gives a non-null mFile.
                        mFile = new File(mArgs);
                        LogUtilsLib.d("FromShoppingShare", " 本地文件:" + mFile.getAbsolutePath());
                    }

                } catch (Exception e) {
                    // Any failure, including a null mArgs, leaves mFile null. doForwardMessage
                    // then reports the image failure to the callback.
                    e.printStackTrace();
                    LogUtilsLib.d("FromShoppingShare", " mArgs 下载成功:" + mArgs);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoaded = true;
                        if (mWaiting != null) onActivityResult(REQUEST_CODE_SHARETEXT_ALL, RESULT_OK, mWaiting);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result but RESULT_OK, such as a cancelled chooser, finishes without sending or
        // calling the callback.
        if (resultCode != RESULT_OK) {
            mType = "";
            finish();
            return;
        } else if (requestCode == REQUEST_CODE_SHARETEXT_ALL) {
            // The image is still loading: the chosen chats wait until loadImag ends.
            if (TextUtils.equals(IMAGETYPE, mType) && !mLoaded) {
                mWaiting = data;
                return;
            }
            // 转发给多个人
            ArrayList<GroupSendModel> fList = null;
            // RESULT_DATA carries the chosen recipients. Item type 2 is sent as a P2P session to
            // its account; any other type goes to a Team session by team id.
            fList = (ArrayList<GroupSendModel>) data.getSerializableExtra("RESULT_DATA");
            if (fList != null) {
                for (GroupSendModel itemModel : fList) {
                    if (itemModel.getItemType() == 2) {
                        // 单聊
                        doForwardMessage(itemModel.getP2pAccount(), SessionTypeEnum.P2P, mArgs);
                    } else {
                        // 群组
                        doForwardMessage(itemModel.getTeamId(), SessionTypeEnum.Team, mArgs);
                    }
                }
            }
            // 全部转发完成后再清空类型
            mType = "";
        }

        // Finishing here does not wait for the asynchronous sends. Their callbacks still run, but
        // onDestroy may already have cleared mOnShare.
        finish();
    }


    /**
     * Builds one message for one recipient from mType and the stored content, then sends it. It is
     * called once per recipient, so the same file or text is sent separately to each chat. Every
     * failure returns before sending.
     */
    private void doForwardMessage(String sessionId, SessionTypeEnum sessionType, String args) {
        IMMessage message = null;
        if (TextUtils.equals(IMAGETYPE, mType)) {
            // mFile is null if the background load failed.
            if (mFile == null) {
                if (mOnShare != null) mOnShare.onFail("图片发送失败");
                mOnShare = null;
                return;
            }
            message = MessageBuilder.createImageMessage(sessionId, sessionType, mFile);
        } else if (TextUtils.equals(VIDEOTYPE, mType)) {
            if (mVideoFile == null) {
                if (mOnShare != null) mOnShare.onFail("获取视频文件失败");
                mOnShare = null;
                return;
            }

            // MD5, duration and size go into the video message. If ShareUtil returns no
            // MediaPlayer, duration, width and height default to 0.
            String md5 = MD5.getStreamMD5(mVideoFile.getPath());
            MediaPlayer mp = ShareUtil.getVideoMediaPlayer(this, mVideoFile);
            long duration = mp == null ? 0 : mp.getDuration();
            int height = mp == null ? 0 : mp.getVideoHeight();
            int width = mp == null ? 0 : mp.getVideoWidth();
            if (mp != null) mp.release();
            message = MessageBuilder.createVideoMessage(sessionId, sessionType, mVideoFile, duration, width, height, md5);

            // 检测视频时长是否已经超出规定时长
            VideoAttachment videoAttach = (VideoAttachment) message.getAttachment();
            // The limit is stored per account in minutes and compared in milliseconds. For
            // example, a limit of 3 gives 3*1000*60 = 180000 ms, so a 200000 ms video is refused
            // with a toast and onFail.
            long duration2 = videoAttach.getDuration();
            int sendMovieLimit = Preferences.getSendMovieLimit(NimUIKit.getAccount());
            if (duration2 > sendMovieLimit * 1000 * 60) {
                ToastUtil.showLongToast(this, "视频时长超过" + sendMovieLimit + "分钟,无法发送");
                if (mOnShare != null) mOnShare.onFail("视频时长超过" + sendMovieLimit + "分钟,无法发送");
                mOnShare = null;
                return;
            }
        } else if (TextUtils.equals(TEXTTYPE, mType)) {
            message = MessageBuilder.createTextMessage(sessionId, sessionType, args);
        } else if (TextUtils.equals(GOODSTYPE, mType)) {
            // mArgs is parsed as JSON into ShareLinkToIM.DataBean; price, order code and source
            // stay empty. A null parse result only shows a toast, and the callback is not called.
            ShareLinkToIM.DataBean data = GsonUtils.GsonToBean(mArgs, ShareLinkToIM.DataBean.class);
            if (null != data) {
                ShareAttachment attach = new ShareAttachment();
                attach.setGoodsImg(data.getImageUrl());
                attach.setGoodsName(data.getTitle());
                attach.setGoodsPrice("");
                attach.setGoodsSubtitle(data.getSubTitle());
                attach.setSysMessageOrderCode("");
                attach.setGoodsUrl(data.getUrl());
                attach.setGoodsSource("");
                message = MessageBuilder.createCustomMessage(sessionId, sessionType, "", attach);
            } else {
                ToastUtil.showToast(this, "分享失败");
                return;
            }
        }
        // message is still null when mType matches none of the four constants. That case is
        // reported with the same text as a video failure.
        if (message == null) {
            if (mOnShare != null) mOnShare.onFail("视频发送失败");
            mOnShare = null;
            return;
        }

        // Push configuration is attached before sending so that it goes out with the message.
        IMPushConfigPayloadHelper.appendPushConfig(message);

        // Sending is asynchronous. The first callback to fire consumes mOnShare, so later results
        // from other recipients are dropped.
        NIMClient.getService(MsgService.class).sendMessage(message, false).
                setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (mOnShare != null) mOnShare.onSuccess();
                        mOnShare = null;
                    }

                    @Override
                    public void onFailed(int code) {
                        if (mOnShare != null) mOnShare.onFail("视频发送失败");
                        mOnShare = null;
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (mOnShare != null) mOnShare.onFail("视频发送失败");
                        mOnShare = null;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static callback releases the caller's object. Pending send callbacks then
        // find null and skip it.
        mOnShare = null;
    }
}

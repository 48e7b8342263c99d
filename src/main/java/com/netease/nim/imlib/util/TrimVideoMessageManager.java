/*
 * Compresses oversized video messages and sends them again. needVideoTrimmer measures the video;
 * when its longer side exceeds 1280 pixels, it marks the message with trim_status 1 and calls
 * startTrim, which runs an FFmpeg compression through VideoTrimmerUtil. On completion the message
 * is marked trim_status 2, its attachment is pointed at the compressed file, and resendMsg sends
 * it. The trims map, keyed by message UUID, tells hasTask and cancelTask whether a compression is
 * running and which session it belongs to.
 */
package com.netease.nim.imlib.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.VideoTrimListener;
import com.telrilor.library.utils.VideoTrimmerUtil;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.common.util.string.MD5;
import com.netease.nim.imlib.session.module.list.MessageLocalChange;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class TrimVideoMessageManager {

    private static final String TAG = "TrimVideoMessageManager";

    /**
     * Maps a message UUID to the FFmpeg session id of its running compression. Entries are added
     * by startTrim and removed from listener callbacks, so reads and writes may come from
     * different threads, hence the concurrent map.
     */
    private static ConcurrentHashMap<String, Long> trims = new ConcurrentHashMap<String, Long>();

    public static boolean hasTask(IMMessage msg) {
        return trims.containsKey(msg.getUuid());
    }

    /**
     * The result says whether an entry existed, not whether cancelling worked. The entry is left
     * in place here and is removed only when the listener's onCancel or another callback runs.
     */
    public static boolean cancelTask(IMMessage msg) {
        boolean isTaskRunning =  trims.containsKey(msg.getUuid());
        if (isTaskRunning) {
            try {
                Long id  = trims.get(msg.getUuid());
                if (id != null) {
                    FFmpegKit.cancel(id);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return isTaskRunning;
    }

    public static void startTrim(IMMessage message, String inputVideoPath, final int outputWidthParam, final int outPutHeightParam) {
        LogUtilsLib.i(TAG,"startTrim:"+ Thread.currentThread().getName());
        // An entry is reserved here before any work starts; an existing entry means this message
        // is already being compressed, so a second call returns without starting another session.
        if (trims.putIfAbsent(message.getUuid(), -1L) != null) {
            return;
        }

        final IMMessage msg = message;
        String dirPath = IMCache.getContext().getExternalFilesDir(null).getPath() + "/im_video_trim/";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        VideoAttachment vidoeAtt = (VideoAttachment) message.getAttachment();
        // The output name is the attachment's display name followed by the MD5 of the input file,
        // or that MD5 alone when the name is empty.
        String fileName = vidoeAtt.getDisplayName();
        if (TextUtils.isEmpty(fileName)) {
            fileName = MD5.getStreamMD5(inputVideoPath);
        } else {
            fileName = fileName + "_" + MD5.getStreamMD5(inputVideoPath);
        }

        // Both names carry the target size. With name "abc" and 720x1280, FFmpeg writes
        // abc_720x1280_temp.mp4, which is renamed to abc_720x1280.mp4 when finished, so an
        // existing final file means this source was already compressed to this size.
        final String outPath =  dirPath + fileName + "_" +outputWidthParam+"x"+outPutHeightParam+"_temp.mp4";
        final String reOutPath =  dirPath + fileName+ "_"+outputWidthParam + "x"+outPutHeightParam+".mp4";
        File outputFile = new File(reOutPath);
        // When that file exists, FFmpeg is skipped and the message goes through the same
        // completion steps as onFinishTrim: status 2, attachment rewritten to the stored file,
        // then resend.
        if (outputFile.exists()) {//已经存在压缩文件
            VideoAttachment videoAttachment = vidoeAtt;
            trims.remove(msg.getUuid());

            Map<String, Object> extension = msg.getLocalExtension();
            if (extension == null) {
                extension = new HashMap<String, Object>();
            }
            extension.put("trim_status", 2);
            msg.setLocalExtension(extension);

            NIMClient.getService(MsgService.class).updateIMMessage(msg);
            EventBus.getDefault().post(new MessageLocalChange(msg));
            String md5 = MD5.getStreamMD5(reOutPath);
            videoAttachment.setWidth(outputWidthParam);
            videoAttachment.setHeight(outPutHeightParam);
            videoAttachment.setPath(reOutPath);
            videoAttachment.setExtension("mp4");
            videoAttachment.setMd5(md5);
            // The compressed file's MD5 also becomes the display name, so any later call for this
            // message derives its output name from that MD5.
            videoAttachment.setDisplayName(md5);
            videoAttachment.setSize(new File(reOutPath).length());
            resendMsg(msg);

            return;
        }

        FFmpegSession ffmpegSession = VideoTrimmerUtil.compressionVideo2(inputVideoPath, outPath, outputWidthParam,outPutHeightParam, new VideoTrimListener<String>() {
            @Override
            public void onStartTrim() {

            }

            @Override
            public void onFinishChange(String s) {

            }

            @Override
            public void onFinishTrim(String trimResult, String outputVideo) {
                LogUtilsLib.i(TAG,"startTrim2:"+ Thread.currentThread().getName());
                trims.remove(msg.getUuid());

                // Dropping "_temp" gives the working file the final name that the existence check
                // above looks for.
                File outputFile = FileUtils.renameFile(outputVideo,outputVideo.replace("_temp",""));
                Map<String, Object> extension = msg.getLocalExtension();
                if (extension == null) {
                    extension = new HashMap<String, Object>();
                }
                extension.put("trim_status", 2);
                msg.setLocalExtension(extension);
                EventBus.getDefault().post(new MessageLocalChange(msg));
                NIMClient.getService(MsgService.class).updateIMMessage(msg);

                String md5 = MD5.getStreamMD5(outputFile.getAbsolutePath());
                VideoAttachment videoAttachment = (VideoAttachment) msg.getAttachment();
                videoAttachment.setWidth(outputWidthParam);
                videoAttachment.setHeight(outPutHeightParam);
                videoAttachment.setPath(outputFile.getAbsolutePath());
                videoAttachment.setExtension("mp4");
                videoAttachment.setMd5(md5);
                videoAttachment.setDisplayName(md5);
                videoAttachment.setSize(outputFile.length());
                // The resend happens only after the attachment fields are rewritten, so the
                // message goes out with the compressed file's path, size and MD5.
                resendMsg(msg);

            }

            @Override
            public void onProgress(String s) {

            }

            // On error or cancel, only the map entry is dropped: trim_status stays 1 and the
            // message is not resent.
            @Override
            public void onError(String s) {
                trims.remove(msg.getUuid());
            }

            @Override
            public void onCancel() {
                trims.remove(msg.getUuid());
            }
        });

        // The session id replaces the reserved entry after compressionVideo2 returns, unless a
        // callback already removed it; hasTask and cancelTask read it from here.
        trims.replace(msg.getUuid(), -1L, ffmpegSession.getSessionId());
    }


    /**
     * Sends the message with the resend flag set. On failure, code 802 stores a team tip and code
     * 7101 a one-to-one tip in the message's session. Both tips add no unread count and are saved
     * with success status. Any other failure code leaves nothing behind.
     */
    public static void resendMsg(IMMessage msg) {
        NIMClient.getService(MsgService.class).sendMessage(msg, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
                if (code == 802) {
                    Map<String, Object> yiDianCardJson = new HashMap<>(1);
                    yiDianCardJson.put("content", "您已被禁言，请联系管理员！");

                    IMMessage tipMessage = MessageBuilder.createTipMessage(msg.getSessionId(), SessionTypeEnum.Team);
                    tipMessage.setRemoteExtension(yiDianCardJson);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    tipMessage.setConfig(config);
                    tipMessage.setStatus(MsgStatusEnum.success);

                    NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
                } else if (code == 7101) {

                    Map<String, Object> yiDianCardJson = new HashMap<>(1);
                    yiDianCardJson.put("content", "对方已设置拒绝接收您的消息");

                    IMMessage tipMessage = MessageBuilder.createTipMessage(msg.getSessionId(), SessionTypeEnum.P2P);
                    tipMessage.setRemoteExtension(yiDianCardJson);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    tipMessage.setConfig(config);
                    tipMessage.setStatus(MsgStatusEnum.success);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
                }

            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }


    /**
     * Returns whether the video needs compressing and, when it does, starts the compression
     * itself. Any exception gives false, for instance an attachment that is not a VideoAttachment
     * or a file the retriever cannot open.
     */
    public static boolean needVideoTrimmer( IMMessage message, boolean isSend) {
        try {
            VideoAttachment videoAttachment = (VideoAttachment) message.getAttachment();
            String videoFilePath =  videoAttachment.getPath();
            if (TextUtils.isEmpty(videoFilePath)) {
                return false;
            }
            MediaMetadataRetriever  mmr = new MediaMetadataRetriever();
            String widthMetaData;
            String heightMetaData;
            String rotation;
            try {
                mmr.setDataSource(videoFilePath);
                widthMetaData= mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                heightMetaData= mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            } finally {
                mmr.release();
            }

            int outputWidth = -1;
            int outputHeight = -1;
            boolean needTrim = false;

            try{
                // For rotation 90 or 270, width and height are swapped so the limits apply to the
                // displayed frame. A 1920x1080 file with rotation 90 is treated as 1080 wide by
                // 1920 high.
                if ("90".equals(rotation)||"270".equals(rotation)) {
                    outputWidth= Integer.parseInt(heightMetaData);
                    outputHeight= Integer.parseInt(widthMetaData);
                }else {
                    outputWidth= Integer.parseInt(widthMetaData);
                    outputHeight= Integer.parseInt(heightMetaData);
                }
            }catch (Exception e){
                // If parsing fails, both sides stay -1, neither branch below matches, and the
                // method returns false.
                e.printStackTrace();
            }

            // The longer side is scaled to 1280 and the other keeps the ratio, truncated and then
            // raised to even. For example, 1300x731 gives ratio 1.015625 and height 719.75,
            // truncated to 719 and raised to 720, so 1280x720. Square videos match neither branch
            // and are never compressed.
            if ((outputWidth > outputHeight) && (outputWidth > 1280)) {
                double val = outputWidth * 1.0 / 1280.0;
                outputHeight = (int) (outputHeight / val);
                outputWidth = 1280;
                if ((outputHeight & 1) == 1) {
                    outputHeight = outputHeight +1;
                }
                needTrim = true; //压缩
            }else if ((outputHeight > outputWidth) && (outputHeight > 1280)) {
                double val = outputHeight * 1.0 / 1280.0;
                outputWidth = (int) (outputWidth / val);
                outputHeight = 1280;
                if ((outputWidth & 1) == 1) {
                    outputWidth = outputWidth +1;
                }
                needTrim = true; //压缩
            }

            if (needTrim) {
                Map<String, Object> extension = message.getLocalExtension();
                if (extension == null) {
                    extension = new HashMap<String, Object>();
                }
                extension.put("trim_status", 1);
                message.setLocalExtension(extension);
                // For a message being sent, the unread count is turned off and the message is
                // saved locally with trim_status 1 before compression starts. This same object is
                // later resent by startTrim or its listener.
                if (isSend) {
                    CustomMessageConfig config = message.getConfig();
                    if (config == null) {
                        config = new CustomMessageConfig();
                    }
                    config.enableUnreadCount = false;
                    message.setConfig(config);

                    NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
                }
                startTrim(message,videoFilePath,outputWidth,outputHeight);
            }

            return needTrim;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


}

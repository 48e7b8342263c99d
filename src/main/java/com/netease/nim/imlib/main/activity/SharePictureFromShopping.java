/*
 * Shares an image coming from outside the chat screens with contacts and teams the user picks.
 * start stores a static callback and passes a SharePictureHelper through the intent, and onCreate
 * immediately opens the forward chooser. onActivityResult takes the chosen GroupSendModel list and
 * dispatches on the helper's type string to load the image from a URL, a local path, Base64 text
 * or a File. It then sends one image message per target. Success or failure is reported once
 * through the callback, which is then cleared, and the activity finishes.
 */
package com.netease.nim.imlib.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.storage.AppStoragePaths;
import com.telrilor.library.storage.PickerUriFileBridge;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.forward.ForwardChooseActivity;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.main.helper.Transmitter;
import com.netease.nim.imlib.util.IMPushConfigPayloadHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class SharePictureFromShopping extends UI {

    /**
     * Request code for the chooser; it is the only request code this activity handles.
     */
    private static final int REQUEST_CODE_FORWARD_ALL = 4;
    /**
     * Intent key for the helper; onCreate reads the same key with the literal "data".
     */
    private static final String DATA="data";
    /**
     * Payload for one share: str holds a URL, a local path or Base64 text depending on type ("0",
     * "1" or "2"), and file is used only when type is "3". It is Serializable so it can travel as
     * an intent extra.
     */
    public static class SharePictureHelper implements Serializable{
        private String str;

        private File file=new File("");

        private String type;

        public String getStr() {
            return str;
        }
        public void setStr(String str) {
            this.str = str;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Static because start() has no instance to pass it to. It is nulled after the first report
     * and in onDestroy, so it fires at most once per share.
     */
    private static Transmitter.OnShare onShareCallBack;
    private File mFile;
    /**
     * Filled in onActivityResult and read later by sengImageMessage on the UI thread, including
     * from background completions.
     */
    private ArrayList<GroupSendModel> models;
    private SharePictureHelper helpers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helpers=  (SharePictureHelper) getIntent().getSerializableExtra("data");
        ForwardChooseActivity.startActivityForResult(this, REQUEST_CODE_FORWARD_ALL, "-1");
    }


    public static void start(Context context,
                             SharePictureHelper sharePictureHelper,
                             Transmitter.OnShare onShareCallBack
    ) {
        SharePictureFromShopping.onShareCallBack = onShareCallBack;
        Intent intent = new Intent(context, SharePictureFromShopping.class);

        intent.putExtra(DATA, (Serializable) sharePictureHelper);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including backing out of the chooser, reports failure whatever the
        // request code.
        if (resultCode != Activity.RESULT_OK) {
            onShareFail();
            return;
        }
        if (requestCode == REQUEST_CODE_FORWARD_ALL) {

            try {
                models = (ArrayList<GroupSendModel>) data.getSerializableExtra("RESULT_DATA");
                // An empty selection counts as failure and shows a prompt before closing.
                if (models == null||models.size()==0){
                    ToastLibUtils.show("请选择分享人员或群组");
                    onShareFail();
                    return;
                }
                doForwardMessage();
                // Success is reported and the activity finishes as soon as the work is dispatched.
                // URL and Base64 shares are sent later from a background task, and exceptions
                // inside doForwardMessage are caught there, so they never reach the failure path.
                onShareSuccess();
            }catch (Exception e){
                onShareFail();
            }
        }
    }

    private void onShareFail() {
        if (onShareCallBack != null) {
            onShareCallBack.onFail();
            onShareCallBack = null;
        }
        finish();
    }

    private void onShareSuccess() {
        if (onShareCallBack != null) {
            onShareCallBack.onSuccess();
            onShareCallBack = null;
        }
        finish();
    }

    private void doForwardMessage() {
        try {
            String str=helpers.getStr();
            File file=helpers.getFile();
            String type=helpers.getType();
            // A type outside "0" to "3" sends nothing, yet success is still reported afterwards.
            if ("0".equals(type)){
                shareByUrl(str);
            }else if ("1".equals(type)){
                shareByLocPath(str);
            }else if ("2".equals(type)){
                shareByBase64(str);
            }else if ("3".equals(type)){
                shareByFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The Glide get() call blocks until the download completes, so it runs on the pool thread;
        // a null or missing result file sends nothing.
        ThreadPoolManager.getInstance().executeTask(()->{
            try {
                File file = Glide.with(this)
                        .asFile()
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                mFile= FileUtils.checkExtAndCopyPicture(url, file);
                if (mFile != null&&mFile.exists()) {
                    sengImageMessage(mFile);
                    LogUtilsLib.d("FromShoppingShare"," mArgs 下载成功:"+mFile.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtilsLib.d("FromShoppingShare"," mArgs 下载失败:"+url);
            }
        });

    }

    public void shareByLocPath(String locFile) {
        File file=new File(locFile);
       sengImageMessage(file);
    }

    public void shareByBase64(String base64) {
        savePicture(base64);
    }
    public void savePicture(String body) {
        ThreadPoolManager.getInstance().executeTask(()->{
            try {
                // 去掉 data URI 前缀，只保留 Base64 内容
                String base64Body = body.substring(body.indexOf(",") + 1);
                // The millisecond timestamp varies the name, and sanitizing plus uniqueTargetFile
                // keeps the target inside the media temp dir without overwriting an existing file.
                String name = "lyf_share_" + System.currentTimeMillis() + ".png";
                String safeName = PickerUriFileBridge.sanitizeFileName(name, "lyf_share.png", "image/png");
                File filsPic = PickerUriFileBridge.uniqueTargetFile(AppStoragePaths.mediaTempDir(this), safeName);
                byte[] buf = Base64.decode(base64Body, Base64.DEFAULT);
                for (int a = 0; a < buf.length; a++) {
                    if (buf[a] < 0) {
                        buf[a] += 256;
                    }
                }
                OutputStream out = new FileOutputStream(filsPic);
                out.write(buf);
                out.flush();
                out.close();
                sengImageMessage(filsPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    public void shareByFile(File file) {
        if (file != null){
            sengImageMessage(file);
        }
    }

    /**
     * Sending hops to the UI thread, where models is read. The size test uses integer division:
     * 20,971,519 bytes gives 19 and is sent, while 20,971,520 bytes gives 20 and is refused.
     */
    public void sengImageMessage(File file){
            runOnUiThread(()->{
                try {
                    if (models == null||models.size()==0){
                        return;
                    }
                    if (file==null){
                        return;
                    }

                    if (file.length() / 1024 / 1024 >= 20) {
                        ToastLibUtils.show("图片过大(超过20M),无法发送");
                        return;
                    }
                    for (GroupSendModel model:models){
                        IMMessage message;
                        // Item type 2 is addressed to a P2P account; every other type is sent to
                        // the model's team id.
                        if (model.getItemType() == 2) {
                            message = MessageBuilder.createImageMessage(model.getP2pAccount(), SessionTypeEnum.P2P, file, file.getName());
                        } else {
                            message = MessageBuilder.createImageMessage(model.getTeamId(), SessionTypeEnum.Team, file, file.getName());
                        }
                        IMPushConfigPayloadHelper.appendPushConfig(message);
                        // The push config is attached first; false marks the send as new rather
                        // than a resend.
                        NIMClient.getService(MsgService.class).sendMessage(message,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static callback so it is not kept after this screen is gone.
        onShareCallBack=null;
    }

}

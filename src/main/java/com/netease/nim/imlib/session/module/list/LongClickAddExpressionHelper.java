/*
 * Lets a long-pressed chat message be saved into the user's expression list, which is stored as
 * JSON in an app-private file named from the account and EXPRESSION_PATH. A
 * longClickItemAddExpression overload records the activity and the emotion's url, name and size,
 * then adds a menu entry that calls addExpression. addExpression rebuilds mExpressionModels from
 * the stored file and stops with a toast on a duplicate. Otherwise it appends the new entry,
 * either after downloading the emotion on a pool thread and returning through mHandler, or from
 * the message's file attachment, which is fetched through the NIM SDK first when it has no local
 * path. addCache then rewrites the whole file and posts ExpressionRefresh on EventBus.
 */
package com.netease.nim.imlib.session.module.list;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.popup.IMQMUIQuickAction;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.imlib.common.util.storage.StorageUtil;
import com.netease.nim.imlib.session.module.ExpressionModel;
import com.netease.nim.imlib.session.module.ExpressionRefresh;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ImageUtils;
import com.netease.nim.imlib.util.ThreadPoolProxyFactory;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LongClickAddExpressionHelper {

    /**
     * Holds only the base file name. addCache and the reads in this class prefix it with the
     * current account and an underscore, so each account keeps its own list.
     */
    public static String EXPRESSION_PATH="expression.txt";
    private Activity context;
    /**
     * Working copy of the full stored list plus the new entry. addCache serializes all of it, so
     * it must be refilled from the file before anything is appended.
     */
    private List<ExpressionModel> mExpressionModels = new ArrayList<>();
    private ExpressionModel mExpressionModel = new ExpressionModel();
    private String mEmotionUrl;
    private String mEmotionName;
    private String mEmotionWidth;
    private String mEmotionHeight;
    private String emotionPath;

    /**
     * Created with no explicit Looper, so it runs messages on the thread that built this helper.
     * The download task posts 0 on failure and 1 on success.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (!context.isFinishing()) {
                        ToastUtil.showToast(context, "下载失败");
                    }
                    break;
                case 1:
                    mExpressionModels.add((ExpressionModel) msg.obj);
                    addCache(GsonUtils.GsonString(mExpressionModels), EXPRESSION_PATH);
                    break;
            }
        }
    };

    public void longClickItemAddExpression(final Activity context, final IMMessage selectedItem, final IMQMUIQuickAction quickAction, String emotionUrl, String emotionName,
                                           String emotionWidth, String emotionHeight) {
        // Overwrites any values from an earlier call; addExpression reads these fields when the
        // menu entry is tapped.
        this.context = context;
        mEmotionName = emotionName;
        mEmotionWidth = emotionWidth;
        mEmotionHeight = emotionHeight;
        mEmotionUrl = emotionUrl;
        quickAction.addAction(new IMQMUIQuickAction.Action().icon(R.drawable.nim_icon_quick_action_save_emoji)
                .text("添加表情").onClick(new IMQMUIQuickAction.OnClickListener() {
                    @Override
                    public void onClick(IMQMUIQuickAction quickAction, IMQMUIQuickAction.Action action, int position) {
                        quickAction.dismiss();
                        addExpression(selectedItem);
                    }
                }));
    }
    public void longClickItemAddExpression(final Activity context, final IMMessage selectedItem, final CustomAlertDialog quickAction,String emotionUrl, String emotionName,
                                           String emotionWidth, String emotionHeight) {
        this.context = context;
        mEmotionName = emotionName;
        mEmotionWidth = emotionWidth;
        mEmotionHeight = emotionHeight;
        mEmotionUrl = emotionUrl;
        quickAction.addItem("添加到表情",()->addExpression(selectedItem));
    }

    private void  addExpression(IMMessage selectedItem) {
        // Cleared first so entries from a previous add are not written twice; both branches then
        // refill it from the stored file.
        mExpressionModels.clear();
        // A null url means the message is not an emotion, so its file attachment is saved instead.
        // An empty but non-null url still takes the download branch.
        if (mEmotionUrl == null) {
            loadImageAttachment(selectedItem);

        } else {
            String cache = getCache(NimUIKit.getAccount()+"_" + EXPRESSION_PATH);
            // getCache returns an empty string when the file is missing or unreadable, so a first
            // save skips parsing and starts from an empty list.
            if (!TextUtils.isEmpty(cache)) {

                Gson gson = new Gson();
                List<ExpressionModel> expressionModels = gson.fromJson(cache, new TypeToken<List<ExpressionModel>>() {
                }.getType());
                // Example: if the stored list holds urls A and B and the new url is B, the loop
                // copies A, then finds B, shows the already-added toast and returns without
                // downloading.
                for (ExpressionModel expressionModel : expressionModels) {
                    if (!TextUtils.isEmpty(mEmotionUrl)) {
                        if (!TextUtils.isEmpty(expressionModel.getUrl())) {
                            if (expressionModel.getUrl().equals(mEmotionUrl)) {
                                ToastLibUtils.show("已添加到表情过");
                                return;
                            }
                        }
                    }
                    mExpressionModels.add(expressionModel);

                }

            }
            downLoadEmotion(mEmotionUrl);
        }
    }

    /**
     * mEmotionUrl为表情的url，name为表情名字，width为表情宽度，height为表情高度
     */

    private void downLoadEmotion(String url) {
        // Each save gets a new file name built from the current time in milliseconds plus the
        // url's suffix. The file sits in an emotion folder under the external files directory, or
        // under internal storage when external storage is not mounted.
        String suffix = StorageUtil.getsuffixUrl(url);
        String name = System.currentTimeMillis() + suffix;
        String filePath = getFilePath(context);
        String finalPicPath = filePath + "/" + "emotion" + "/";
        emotionPath = finalPicPath + "emotion" + name;
        final ExpressionModel model = new ExpressionModel();
        model.setPath(emotionPath);
        model.setUrl(mEmotionUrl);
        model.setName(mEmotionName);
        model.setHeight(mEmotionHeight);
        model.setWidth(mEmotionWidth);
        model.setEmotion(true);

        ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = ImageUtils.loadRawDataFromURL(url);
                    File fileTem = new File(finalPicPath);
                    if (!fileTem.exists()) {
                        fileTem.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(model.getPath());
                    try {
                        fos.write(data);
                    } finally {
                        fos.close();
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(1, model));

                } catch (Exception e) {
                    // Any failure, whether in the fetch or the write, reports through message 0
                    // and leaves the stored list unchanged.
                    mHandler.sendEmptyMessage(0);

                }
            }
        });

    }


    public void addCache(String result, String expressionPath) {
        FileOutputStream out = null;
        String path = NimUIKit.getAccount() + "_" +expressionPath;
        try {
            // MODE_PRIVATE replaces the file's contents, which is why callers pass the complete
            // list rather than just the new entry. The success toast and EventBus refresh only
            // follow a completed write.
            out = context.openFileOutput(path, Context.MODE_PRIVATE);
            out.write(result.getBytes());
            out.close();
            ToastLibUtils.show("添加成功");
            EventBus.getDefault().post(new ExpressionRefresh());
        } catch (IOException e) {
            e.printStackTrace();
            ToastLibUtils.show("添加失败");
        }
    }

    private void loadImageAttachment(IMMessage message) {
        final IMMessage imMessage = message;
        // Assumes the message carries a FileAttachment. path is its local copy and may be null,
        // which routes to downLoadPic below.
        final FileAttachment attachment = (FileAttachment) imMessage.getAttachment();
        final String path = attachment.getPath();


        String cache = getCache(NimUIKit.getAccount()+"_" + EXPRESSION_PATH);
        if (!TextUtils.isEmpty(cache)) {
            Gson gson = new Gson();
            List<ExpressionModel> expressionModels = gson.fromJson(cache, new TypeToken<List<ExpressionModel>>() {
            }.getType());
            // An entry counts as a duplicate when its local path matches, or when its url matches
            // the attachment's url, which covers a message whose local path is null.
            for (ExpressionModel expressionModel : expressionModels) {
                if (expressionModel.getPath().equals(path)) {
                    ToastUtil.showToast(context, "已添加到表情过");
                    return;
                }
                //  重新进详情，path为null的时候，根据url判断
                if (!TextUtils.isEmpty(expressionModel.getUrl())) {
                    if (expressionModel.getUrl().equals(attachment.getUrl())) {
                        ToastUtil.showToast(context, "已添加到表情过");
                        return;
                    }
                }
                mExpressionModels.add(expressionModel);
            }
        }
        // A fresh model is made here so that collectMSG, after the SDK download, fills this one
        // instead of reusing an earlier entry.
        mExpressionModel = new ExpressionModel();
        if (path == null) {
            downLoadPic(message);
        } else {
            mExpressionModel.setPath(path);
            mExpressionModel.setUrl(attachment.getUrl());
            mExpressionModels.add(mExpressionModel);
            addCache(GsonUtils.GsonString(mExpressionModels), EXPRESSION_PATH);
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks and decodes it with the platform default charset.
     * Any exception is printed and leaves the result empty.
     */
    public String getCache(String spath) {
        FileInputStream in = null;
        String result = "";
        try {
            in = context.openFileInput(spath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = -1;
            while ((len = in.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            bos.close();
            in.close();
            result = bos.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void downLoadPic(final IMMessage imMessage) {
        // Only onSuccess continues the save. On failure or exception nothing is added and no toast
        // is shown.
        NIMClient.getService(MsgService.class)
                .downloadAttachment(imMessage, false)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        collectMSG((FileAttachment) imMessage.getAttachment());
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    private void collectMSG(FileAttachment attachment) {
        if (mExpressionModel == null) {
            mExpressionModel = new ExpressionModel();
        }
        mExpressionModel.setPath(attachment.getPath());
        mExpressionModel.setUrl(attachment.getUrl());
        mExpressionModels.add(mExpressionModel);
        addCache(GsonUtils.GsonString(mExpressionModels), EXPRESSION_PATH);
    }

    public String getFilePath(Context context) {
        String path; // 缓存路径
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = context.getExternalFilesDir(null).getAbsolutePath();
        } else {
            path = context.getFilesDir().getAbsolutePath();
        }
        return path;
    }
}

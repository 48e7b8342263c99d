/*
 * Shows one emoticon package (cover, name, description, a four-column grid of its items) with a
 * download button whose look follows the package's download state. The package arrives in the
 * launch intent from start, or is fetched by id from queryEmoticonChildList after startByShare.
 * When launched by share, the download runs here: a pooled worker saves the cover and then each
 * item under the disk cache's emotion folder, posting codes to mHandler on the main thread.
 * mHandler counts progress, calls downLoadEmoticonPackage once every item is counted, and on its
 * success stores the package in the account's list. Otherwise the click only posts EventDownPos,
 * and progress comes back as EventDownProgress events handled in onEventProgress.
 */
package com.netease.nim.imlib.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.util.storage.StorageUtil;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.session.FullyGridLayoutManager;
import com.netease.nim.imlib.session.adapter.EmotionDetailAdapter;
import com.netease.nim.imlib.session.module.EmojiLocal;
import com.netease.nim.imlib.session.module.EmotionModel;
import com.netease.nim.imlib.session.module.EmotionSingleResponese;
import com.netease.nim.imlib.session.module.EventDownPos;
import com.netease.nim.imlib.session.module.EventDownProgress;
import com.netease.nim.imlib.session.module.UpdateEvent;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ImageUtils;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.ThreadPoolProxyFactory;
import com.netease.nim.imlib.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmotionDetailActivity extends UI{

    /**
     * Static and set by start or startByShare just before launching, so it holds the value from
     * the latest of those calls. The download click instead checks this screen's own launch intent
     * for an id to choose between downloading here and posting EventDownPos.
     */
    private static boolean isFromShare = false;// 分享
    private static final String IntentKey_Emotion = "IntentKey_Emotion";
    private static final String IntentKey_EPos = "IntentKey_EPos";
    private static final String IntentKey_Id = "IntentKey_Id";

    /**
     * The package goes in as a Serializable extra, and pos is echoed back later in EventDownPos so
     * the receiver knows which package to download.
     */
    public static final void start(Context context,EmotionModel.EmotionPackage ep,int pos){
        isFromShare = false;
        Intent i = new Intent(context,EmotionDetailActivity.class);
        i.putExtra(IntentKey_Emotion,ep);
        i.putExtra(IntentKey_EPos,pos);
        context.startActivity(i);

    }
    /**
     * Only the id is passed, so onCreate finds no package extra and fetches it with
     * getEmtionPackageById.
     */
    public static final void startByShare(Context context,String id){
        isFromShare = true;
        Intent i = new Intent(context,EmotionDetailActivity.class);
        i.putExtra(IntentKey_Id,id);
        context.startActivity(i);

    }

    private RecyclerView recyclerView;
    private TextView tvName;
    private ImageView ivCover;
    private Button btnDownload;
    private ProgressBar progressBar;
    private TextView tvDetail;
    private TextView tvBottomTip;
    private EmotionDetailAdapter emotionAdapter;

    private EmotionModel.EmotionPackage emtionPackage;
    private int cusPos;

    //下载的
    private int mSize;
    /**
     * mSize is the item count set by downEmoji, and mdownNum counts items finished; both change
     * only on the main thread except the reset in downEmoji.
     */
    private int mdownNum;
    //下载出错
    private boolean isDownError;
    /**
     * isDownError is read on the worker thread in downloadPic to stop the loop after a failure,
     * and on the main thread to skip the completion step.
     */
    private boolean isDownloading;

    /**
     * Created during construction on the main thread, so it binds to the main looper and every
     * code sent by the worker is handled there. Codes: 1 failure, 2 one item done, 4 server
     * confirmed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can arrive after the screen closes; touching its views then is skipped.
            if (isFinishing()) return;
            int isDown = msg.what;
            // Every code is rebroadcast, and this activity is registered too, so onEventProgress
            // also runs for each of them.
            EventBus.getDefault().post(new EventDownProgress(isDown,mdownNum,mSize));
            // 下载失败
            if (isDown == 1) {
                ToastUtil.showToast(EmotionDetailActivity.this,"下载失败");
                isDownloading = false;
                isDownError = true;
                btnDownload.setEnabled(true);
                btnDownload.setText("重新下载");
                btnDownload.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            // 更新进度条
            if (isDown == 2) {
                // Example: with 16 items, the sixteenth code 2 makes mdownNum 16, equal to mSize,
                // and triggers the server call. Items already on disk count too, since saveImage
                // sends 2 for them.
                mdownNum++;
                // After a failure the retry button stays shown while later items still arrive.
                if (!isDownError) {
                    btnDownload.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(mdownNum);
                progressBar.setMax(mSize);

                // Only exact equality triggers it, so after a failure stops the loop the count
                // stays short and the server is never called.
                if(mdownNum == mSize){
                    downEmotionPage(emtionPackage.getGid());
                }
            }
            // 下载完成
            if (isDown == 4) {
                // Once a failure was seen, the package is not stored even if the server call
                // succeeds.
                if(isDownError)
                    return;
                List<EmotionModel.EmotionPackage> myEmotion = Preferences.getMyEmotion(NimUIKit.getAccount());
                // Nothing stored yet reads as null, so the first package starts a new list.
                if (myEmotion == null) {
                    myEmotion = new ArrayList<>();
                }
                // Inserted at index 0 so the newest package comes first; the whole list is written
                // back as JSON under the current account, and UpdateEvent tells listeners to
                // reload.
                myEmotion.add(0,emtionPackage);
                Preferences.saveMyEmotion(NimUIKit.getAccount(), GsonUtils.GsonString(myEmotion));
                EventBus.getDefault().post(new UpdateEvent());
                isDownloading = false;
                btnDownload.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btnDownload.setText("已下载");
                btnDownload.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_emotion_detail);

        // Null when launched by startByShare, in which case cusPos falls back to -1.
        emtionPackage = (EmotionModel.EmotionPackage) getIntent().getSerializableExtra(IntentKey_Emotion);
        cusPos = getIntent().getIntExtra(IntentKey_EPos,-1);

        setEmitonTitle();

        initsViews();
        initData();
        // Registered after the views are filled, so events posted before this point are not
        // received.
        EventBus.getDefault().register(this);
        if(emtionPackage == null){
            getEmtionPackageById();
        }
    }

    private void setEmitonTitle(){
        if(emtionPackage == null){
            return;
        }
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = emtionPackage.getName();
        setToolBar(R.id.toolbar, options);
    }

    private void getEmtionPackageById(){
        Map map = new HashMap();
        map.put("userId",NimUIKit.getAccount());
        map.put("epId",getIntent().getStringExtra(IntentKey_Id));
        // Sends userId and epId as JSON. On success the screen is filled a second time with the
        // parsed package; a parse failure shows the network error toast and the screen stays empty.
        OKhttpHelper.send(this, GsonUtils.GsonString(map), Common.AdapterPath + "queryEmoticonChildList", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String requestContent) {
                try {
                    EmotionSingleResponese responese = new Gson().fromJson(requestContent,EmotionSingleResponese.class);
                    emtionPackage = responese.getResult();
                    setEmitonTitle();
                    initData();
                }catch (Exception e){
                    ToastUtil.showToast(EmotionDetailActivity.this,"网络异常");
                }
            }

            @Override
            public void onSendFail(String error) {
                ToastUtil.showToast(EmotionDetailActivity.this,"网络异常");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports the finished download to the server; the result is routed through mHandler as code 4
     * or 1 so the views are updated on the main thread.
     */
    private void downEmotionPage(String epId) {
        Map map = new HashMap();
        map.put("id",NimUIKit.getAccount());
        map.put("epId",epId);
        OKhttpHelper.send(this, GsonUtils.GsonString(map), Common.AdapterPath + "downLoadEmoticonPackage", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String requestContent) {
                 mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onSendFail(String error) {
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Can run twice, from onCreate and after the fetch by id; with no package yet it does nothing.
     */
    private void initData() {
        if (emtionPackage == null)
            return;
        tvName.setText(emtionPackage.getName());
        tvDetail.setText(emtionPackage.getDetail());
        RequestOptions options = new RequestOptions()
                .centerCrop();

        Glide.with(this)
                .asBitmap()
                .load(emtionPackage.getUrl())
                .apply(options)
                .into(ivCover);

        recyclerView.setFocusable(false);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,4);
        recyclerView.setLayoutManager(manager);
        List<EmotionModel.EmotionItem> lists = emtionPackage.getLists();

        emotionAdapter = new EmotionDetailAdapter(this,lists);
        recyclerView.setAdapter(emotionAdapter);

        // State 1 means downloaded, 2 and 3 show the progress bar at zero, -1 offers a retry; any
        // other value keeps the layout's default button.
        int downloadState = emtionPackage.getIsDownload();
        if(downloadState == 1){
            btnDownload.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            btnDownload.setText("已下载");
            btnDownload.setEnabled(false);
        }else if(downloadState == 2 || downloadState == 3){
            btnDownload.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }else if(downloadState == -1){
            btnDownload.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            btnDownload.setText("重新下载");
            btnDownload.setEnabled(true);
        }

        List<EmotionModel.EmotionItem> lists1 = emtionPackage.getLists();
        // Checked after the state switch so that an empty or missing item list overrides any state
        // and shows the package as withdrawn with a disabled grey button.
        if(lists1 == null || lists1.size() <= 0){
            btnDownload.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            btnDownload.setText("已下架");
            btnDownload.setEnabled(false);
            btnDownload.setTextColor(ContextCompat.getColor(this,R.color.gray_text));
            btnDownload.setBackgroundResource(R.drawable.nim_bg_emotion_null);
            tvBottomTip.setText("- 该表情已下架 -");
        }

    }

    private void initsViews() {
        ivCover = findView(R.id.iv_cover);
        tvName = findView(R.id.tv_name);
        btnDownload = findView(R.id.btn_download);
        progressBar = findView(R.id.progressBar);
        tvDetail = findView(R.id.tv_detail);
        ImageView ivShare = findView(R.id.iv_share);
        tvBottomTip = findView(R.id.tv_tip_bottom);

        recyclerView = findView(R.id.rv_emotion);

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is swapped for the bar at zero before either download path starts.
                btnDownload.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                if(getIntent().hasExtra(IntentKey_Id)){
                    downEmoji();
                }else{
                    EventBus.getDefault().post(new EventDownPos(cusPos));
                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The share screen is found by name at run time; it is instantiated with its
                    // no-argument constructor and startEmotion gets this activity plus the
                    // package's gid, url, name and detail. Any failure is only logged.
                    Class shareTeamClass = Class.forName("im.share.ShareIMSelectActivity");
                    Method startTeamMethod = shareTeamClass.getDeclaredMethod("startEmotion",
                            Activity.class,String.class,String.class,String.class,String.class);
                    Object o = shareTeamClass.newInstance();
                    startTeamMethod.invoke(o,EmotionDetailActivity.this,emtionPackage.getGid(),
                            emtionPackage.getUrl(),emtionPackage.getName(),emtionPackage.getDetail());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("error", e.toString());
                }
            }
        });
    }

    private void downEmoji() {
        // The count is reset before the null check, so a repeated click restarts progress at zero.
        mdownNum = 0;
        isDownError = false;

        if(emtionPackage == null){
            return;
        }

        mSize = emtionPackage.getLists().size();

        // The cover and all items are fetched one after another on a single pooled task, so codes
        // arrive in item order.
        ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().executeTask(new Runnable() {

            @Override
            public void run() {
                downloadCover(emtionPackage.getGid(),emtionPackage.getUrl());
                downloadPic(emtionPackage.getLists());
            }
        });
    }

    private void downloadCover(String epid,String url){
        try {
            // The bytes are fetched before the existence check, so an existing cover is downloaded
            // again and then discarded without any message.
            byte[] data = ImageUtils.loadRawDataFromURL(url);
            String fileName = epid + ".png";
            String path = StorageUtil.getDiskCachePath(EmotionDetailActivity.this) + "/emotion/";
            // Stored as cover plus gid plus .png; the cover is not counted in mdownNum, so it
            // never moves the progress bar.
            String localFile = path + "cover" + fileName;
            if (fileIsExists(localFile)) {//如果存在了，就下一条
                return;
            }
            File fileRoot = new File(path);
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(localFile);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            Message message = mHandler.obtainMessage();
            // Code 3 carries an EmojiLocal with the saved path and source url.
            message.what = 3;
            EmojiLocal el = new EmojiLocal();
            el.localPath = localFile;
            el.url = url;
            message.obj = el;
            mHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // Any fetch or write error is reported as code 1, which marks the whole download
            // failed.
            mHandler.sendEmptyMessage(1);
        }
    }

    private void downloadPic(List<EmotionModel.EmotionItem> url) {
        for (int i = 0; i < url.size(); i++) {
            // Stops at the next item once the main thread has handled a failure code; items
            // already in progress still finish.
            if(isDownError)
                return;
            EmotionModel.EmotionItem emotionItem = url.get(i);
            // Each item file is named from its gid and eId joined by an underscore, which keeps
            // items of different packages apart.
            saveImage(emotionItem.getGid() + "_" + emotionItem.geteId(), emotionItem.getUrl());
        }
    }

    private void saveImage(String name, String emotionUrl) {
        // The suffix is taken from the item url, and the file lands in the emotion folder prefixed
        // with emotion, e.g. emotion plus gid_eId plus that suffix.
        String fileName = name + StorageUtil
                .getsuffixUrl(emotionUrl);
        String path = StorageUtil.getDiskCachePath(EmotionDetailActivity.this) + "/emotion/";
        String localFile = path + "emotion" + fileName;
        // A file already on disk counts as one finished item, so a repeated download still reaches
        // mSize.
        if (fileIsExists(localFile)) {
            mHandler.sendEmptyMessage(2);
            return;
            // 如果存在了，就下一条
        }
        try {
            byte[] data = ImageUtils.loadRawDataFromURL(emotionUrl);
            // If the screen is closing, the fetched bytes are dropped and no code is sent.
            if(isFinishing()){
                return;
            }
            File fileRoot = new File(path);
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(localFile);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            mHandler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * With the default thread mode this runs on the posting thread; here it mirrors progress that
     * the delegated download or this activity's handler posts, using the sender's counts instead
     * of mdownNum.
     */
    @Subscribe
    public void onEventProgress(EventDownProgress e){
        int isDown = e.what;
        if(isDown == 1){
            btnDownload.setText("重新下载");
            btnDownload.setEnabled(true);
        }
        // After this screen's own download failed, only a new try changes the retry button.
        if(isDown == 2 && !isDownError){
            btnDownload.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Progress is set before max, as in the handler, using downNumSize and totalSize from
            // the event.
            progressBar.setProgress(e.downNumSize);
            progressBar.setMax(e.totalSize);
        }
        if(isDown == 4 && !isDownError){
            btnDownload.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            btnDownload.setText("已下载");
            btnDownload.setEnabled(false);
        }
    }

    /**
     * Any exception while checking, such as a bad path, is treated as the file being absent.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }
}

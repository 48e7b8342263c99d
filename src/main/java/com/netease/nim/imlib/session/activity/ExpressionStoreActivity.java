/*
 * Runs the sticker-package store screen: it loads the user's downloaded and recommended packages
 * from the server into two lists and persists the downloaded list per account. Downloads go
 * through a queue made of two parallel lists whose head is the active package. One package
 * downloads at a time on a pool thread, first its cover and then each sticker image. Each file
 * result is sent to mHandler as a message code and handled on the UI thread. When every image has
 * succeeded, the handler tells the server, moves the package into the downloaded list and starts
 * the next queued package. Reorders and removals are sent to the server without waiting for a
 * reply and are saved locally through saveDownLoadList.
 */
package com.netease.nim.imlib.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.util.storage.StorageUtil;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.session.FullyGridLayoutManager;
import com.netease.nim.imlib.session.adapter.EmotionDownLoadAdapter;
import com.netease.nim.imlib.session.adapter.EmotionRecommendedAdapter;
import com.netease.nim.imlib.session.module.EmojiLocal;
import com.netease.nim.imlib.session.module.EmotionModel;
import com.netease.nim.imlib.session.module.EmotionResponese;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpressionStoreActivity extends UI implements OnItemMoveListener, EmotionRecommendedAdapter.OnSavePicClick, EmotionDownLoadAdapter.OnEmotionRemove {

    private EmotionRecommendedAdapter recommmendedAdapter;
    private EmotionDownLoadAdapter downloadAdapter;
    private List<EmotionModel.EmotionPackage> mDownLoadList = new ArrayList<>();
    private List<EmotionModel.EmotionPackage> mOthersList = new ArrayList<>();
    /**
     * downloadQueues and downloadPosQueues are kept in step: index 0 of each is the package being
     * downloaded and its position in mOthersList, and both are added to and removed from together.
     */
    private List<EmotionModel.EmotionPackage> downloadQueues = new ArrayList<>();
    private List<Integer> downloadPosQueues = new ArrayList<>();
    /**
     * isDownloading allows only one package to download at a time; any other request waits in the
     * queue until the handler starts it.
     */
    private boolean isDownloading = false;
    /**
     * mdownNum counts the sticker images that have succeeded, out of mSize images in the current
     * package.
     */
    private int mdownNum, mSize;
    /**
     * isDownError is set by the handler on failure and checked by the worker loop so that it stops
     * fetching the remaining images.
     */
    private boolean isDownError = false;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ExpressionStoreActivity.class);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_activity_expression_store);

        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "我的表情";
        setToolBar(R.id.toolbar, options);

        initViews();
        getEmojiList();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventDown(EventDownPos event) {
        int pos = event.pos;
        EmotionModel.EmotionPackage emotionPackage = mOthersList.get(pos);
        // The status becomes 2 when another package is already downloading and 3 when this one can
        // start now.
        if (isDownloading) {
            emotionPackage.setIsDownload(2);
        } else {
            emotionPackage.setIsDownload(3);
        }
        downloadQueues.add(emotionPackage);
        downloadPosQueues.add(pos);
        // Starts the download only when nothing else is running; otherwise the package just stays
        // queued.
        downloadItem(emotionPackage);
    }

    private void initViews() {
        RecyclerView others = (RecyclerView) findView(R.id.rv_recommended);
        SwipeMenuRecyclerView download = (SwipeMenuRecyclerView) findView(R.id.rv_download);
        download.setLayoutManager(new FullyGridLayoutManager(this, 1));
        download.setLongPressDragEnabled(true);
        download.setOnItemMoveListener(this);
        downloadAdapter = new EmotionDownLoadAdapter(this, mDownLoadList, download, this);
        download.setAdapter(downloadAdapter);

        others.setLayoutManager(new FullyGridLayoutManager(this, 1));
        recommmendedAdapter = new EmotionRecommendedAdapter(this, mOthersList, this);
        others.setAdapter(recommmendedAdapter);

        findView(R.id.ll_collect_emotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpressLoveManagerActivity.startActivity(ExpressionStoreActivity.this);
            }
        });
    }

    /**
     * 获取表情列表
     */
    private void getEmojiList() {
        Map<String, String> params = new HashMap<>();
        params.put("id", NimUIKit.getAccount());
        OKhttpHelper.send(this, GsonUtils.GsonString(params), Common.AdapterPath + "queryEmoticonPackageList", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String response) {
                try {
                    // Any parse or null-result exception is caught silently, leaving both lists as
                    // they were.
                    EmotionResponese resultBean = new Gson().fromJson(response, EmotionResponese.class);
                    EmotionModel model = resultBean.getResult();
                    List<EmotionModel.EmotionPackage> down = model.getDownLoadPackage();
                    List<EmotionModel.EmotionPackage> others = model.getOthersPackage();

                    mDownLoadList.clear();
                    mDownLoadList.addAll(down);
                    downloadAdapter.updateList(down);
                    mOthersList.clear();
                    mOthersList.addAll(others);
                    recommmendedAdapter.updateList(others);

                    // Overwrites the saved downloaded list with the server's copy and notifies
                    // listeners through UpdateEvent.
                    saveDownLoadList(down);
                } catch (Exception e) {

                }
            }

            @Override
            public void onSendFail(String response) {
                ToastUtil.showToast(ExpressionStoreActivity.this, "网络异常");
            }
        });
    }

    /**
     * 保存已下载表情列表信息
     */
    private void saveDownLoadList(List<EmotionModel.EmotionPackage> list) {
        // The list is stored per account and replaces the previous entry.
        Preferences.saveMyEmotion(NimUIKit.getAccount(), GsonUtils.GsonString(list));
        EventBus.getDefault().post(new UpdateEvent());
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder target) {
        int fromPosition = srcHolder.getAdapterPosition();//被拖拽的item的position
        int targetPosition = target.getAdapterPosition();//拖拽到的目标item的position
        // The server is sent the dragged package's gid and its target index as a string; the reply
        // is ignored.
        toUpdateLocation(mDownLoadList.get(fromPosition).getGid(), targetPosition + "");
        // Only the two entries are swapped, and the swapped order is what gets persisted.
        Collections.swap(mDownLoadList, fromPosition, targetPosition);//对实体集合数据交换
        downloadAdapter.notifyItemMoved(fromPosition, targetPosition);
        saveDownLoadList(mDownLoadList);//刷新表情本地缓存
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

    }

    /**
     * 移动Item刷新
     *
     * @param mgid 表情包ID
     * @param i    更新到某位置
     */
    private void toUpdateLocation(String mgid, String i) {
        Map<String, String> params = new HashMap<>();
        params.put("id", NimUIKit.getAccount());
        params.put("epId", mgid);
        params.put("target", i);
        OKhttpHelper.send(this, GsonUtils.GsonString(params), Common.AdapterPath + "changeEmoticonPackagePosition", false, null);
    }

    /**
     * 下载表情更新列表
     *
     * @param emotionPackage 表情包Bean
     */
    private void updateDownList(EmotionModel.EmotionPackage emotionPackage) {
        // A newly finished package is added at the top of the downloaded list.
        mDownLoadList.add(0, emotionPackage);
        downloadAdapter.updateList(mDownLoadList);
        saveDownLoadList(mDownLoadList);
    }

    /**
     * 下载表情下载成功通知服务器
     *
     * @param mGlid 表情包ID
     */
    private void downEmotionPage(String mGlid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", NimUIKit.getAccount());
        params.put("epId", mGlid);

        // The reply is turned into message 4 on success or 1 on failure, so the queue keeps moving
        // through the handler.
        OKhttpHelper.send(this, GsonUtils.GsonString(params), Common.AdapterPath + "downLoadEmoticonPackage", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String response) {
                mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onSendFail(String response) {
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 保存按钮触发的下载
     */
    @Override
    public void save(int pos) {
        // Does the same as onEventDown except that the package status is left unchanged.
        EmotionModel.EmotionPackage emotionPackage = mOthersList.get(pos);
        downloadQueues.add(emotionPackage);
        downloadPosQueues.add(pos);
        downloadItem(emotionPackage);
    }

    /**
     * 下载表情内容
     *
     * @param emotionPackage 表情包Bean
     */
    private void downloadItem(final EmotionModel.EmotionPackage emotionPackage) {
        if (!isDownloading) {
            // The flag is set before the task is submitted, so a second call made at once only
            // queues its package.
            isDownloading = true;
            isDownError = false;
            recommmendedAdapter.updateStatus();
            mdownNum = 0;
            // For example, a package with 12 stickers gives mSize 12, and the server is told it is
            // complete once the twelfth success arrives.
            mSize = emotionPackage.getLists().size();
            // The cover and images are fetched one after another on a single pool task, off the UI
            // thread.
            ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().executeTask(new Runnable() {
                @Override
                public void run() {
                    //下载封面
                    downloadCover(emotionPackage.getGid(), emotionPackage.getUrl());
                    //下载表情
                    downloadPic(emotionPackage.getLists());
                }
            });
        }
    }

    /**
     * 下载封面URL路径图片
     */
    private void downloadCover(String gid, String url) {
        try {
            // The bytes are fetched before the existence check, so an existing cover still costs a
            // download but is not written again.
            byte[] bytes = ImageUtils.loadRawDataFromURL(url);
            String fileName = gid + ".png";
            String path = StorageUtil.getDiskCachePath(this) + "/emotion/";
            String filePath = path + "cover" + fileName;
            // An existing cover returns without sending any message.
            if (fileIsExists(filePath)) return;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(bytes);
            } finally {
                fos.close();
            }
            Message localPic = mHandler.obtainMessage();
            localPic.what = 3;
            EmojiLocal emojiLocal = new EmojiLocal();
            emojiLocal.localPath = filePath;
            emojiLocal.url = url;
            localPic.obj = emojiLocal;
            // The cover is reported as message 3, which is not counted toward mdownNum.
            mHandler.sendMessage(localPic);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 下载表情
     */
    private void downloadPic(List<EmotionModel.EmotionItem> list) {
        for (int i = 0; i < list.size(); i++) {
            // The error flag is set on the UI thread and read here on the worker thread, between
            // images.
            if (isDownError) return;
            EmotionModel.EmotionItem emotionItem = list.get(i);
            saveImage(emotionItem.getGid() + "_" + emotionItem.geteId(), emotionItem.getUrl());
        }
    }

    /**
     * 保存图片
     */
    private void saveImage(String id, String imageUrl) {
        // The file is named after the package gid, the sticker eId and the URL's suffix.
        String fileName = id + StorageUtil.getsuffixUrl(imageUrl);
        String path = StorageUtil.getDiskCachePath(this) + "/emotion/";
        String filePath = path + "emotion" + fileName;
        // An image already on disk counts as a success, so a later download of the same package
        // skips files it already has.
        if (fileIsExists(filePath)) {
            mHandler.sendEmptyMessage(2);
        } else {
            try {
                byte[] bytes = ImageUtils.loadRawDataFromURL(imageUrl);
                // If the screen is closing, the method returns without a message, so the counter
                // does not advance.
                if (isFinishing()) {
                    return;
                }
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(filePath);
                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }
                mHandler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(1);
            }

        }
    }


    /**
     * 下载表情包列表移除表情包
     *
     * @param position 删除item的position
     */
    @Override
    public void remove(int position) {
        // The server is told to delete the package, and the package is then moved back into the
        // recommended list with status 0.
        EmotionModel.EmotionPackage pack = mDownLoadList.get(position);
        removeEmotion(pack.getGid());
        pack.setIsDownload(0);
        if (!mOthersList.contains(pack)) mOthersList.add(pack);
        mDownLoadList.remove(position);
        downloadAdapter.updateList(mDownLoadList);
        recommmendedAdapter.updateList(mOthersList);
        saveDownLoadList(mDownLoadList);
    }

    /**
     * 移除表情
     *
     * @param mgid 表情包ID
     */
    private void removeEmotion(String mgid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", NimUIKit.getAccount());
        params.put("epId", mgid);
        OKhttpHelper.send(this, GsonUtils.GsonString(params), Common.AdapterPath + "deleteEmoticonPackage", false, null);
    }

    /**
     * 判断文件是否存在
     *
     * @param strFile String 文件路径
     * @return boolean 是否存在
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            // Any exception while checking is treated as the file not existing.
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {

            return false;
        }

        return true;
    }

    /**
     * Handler刷新
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the screen starts finishing are dropped.
            if (isFinishing()) return;
            int what = msg.what;
            // A progress event is posted for every message code, including the cover's, before the
            // code-specific handling.
            EventBus.getDefault().post(new EventDownProgress(what, mdownNum, mSize));
            if (what == 1 && !isDownError) {  //下载失败
                ToastUtil.showToast(ExpressionStoreActivity.this, "下载失败");
                // The failed package's position in mOthersList is marked as an error before it is
                // removed from the queue.
                recommmendedAdapter.errorDown(downloadPosQueues.get(0));
                isDownError = true;
                downloadQueues.remove(0);
                downloadPosQueues.remove(0);
                // The next waiting package, if any, starts after the messages already queued, and
                // the error flag is cleared just before that package starts.
                if (downloadPosQueues.size() > 0) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            isDownloading = false;
                            isDownError = false;
                            Integer integer = downloadPosQueues.get(0);
                            recommmendedAdapter.completeDownNext(integer);
                            EmotionModel.EmotionPackage emotionPackage = downloadQueues.get(0);
                            downloadItem(emotionPackage);
                        }
                    });
                } else {
                    isDownloading = false;
                }
            }

            if (what == 2) {  //表情下载成功
                mdownNum++;
                recommmendedAdapter.updataProgress(mdownNum, mSize);
                // When the count reaches the package size, the server is notified using the gid of
                // the queue head.
                if (mdownNum == mSize) downEmotionPage(downloadQueues.get(0).getGid());
            }


            if (what == 4) {  //通知服务器表情包下载成功
                // A success reply that arrives after a failure was recorded is ignored.
                if (isDownError) return;
                Integer integer = downloadPosQueues.get(0);
                // The finished package is found through its queued position in mOthersList, and
                // that same object is added to the downloaded list.
                EmotionModel.EmotionPackage emotionPackage = mOthersList.get(integer);
                emotionPackage.setIsDownload(1);
                updateDownList(emotionPackage);
                recommmendedAdapter.updateList(mOthersList);
                downloadQueues.remove(0);
                downloadPosQueues.remove(0);
                isDownloading = false;
                // After the head is removed, the next queued package, if any, is started, which
                // keeps downloads one after another.
                if (downloadPosQueues.size() > 0) {
                    Integer integerNext = downloadPosQueues.get(0);
                    recommmendedAdapter.completeDownNext(integerNext);
                    EmotionModel.EmotionPackage emotionPackageNext = downloadQueues.get(0);
                    downloadItem(emotionPackageNext);
                }
            }
        }
    };
}

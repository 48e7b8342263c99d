/*
 * Shows the current user's collected messages, fetched from a server endpoint, in a list that
 * shares its backing list with the adapter. A long press offers two choices: send the item back to
 * the caller, or remove it from the collection. Before an image, video or file is sent, the code
 * makes sure a local copy exists. If there is none, it downloads the copy on a pool thread and
 * returns to the main thread through mHandler. Every send path ends in send(), which returns the
 * item as this activity's result and closes the screen.
 */
package com.netease.nim.imlib.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.util.storage.StorageUtil;
import com.netease.nim.imlib.main.helper.EmotionHelper;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.BottomSelectView;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ImageUtils;
import com.netease.nim.imlib.util.ThreadPoolProxyFactory;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nim.imlib.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImCollectActivity extends CommonActivity implements BaseQuickAdapter.OnItemLongClickListener {
    private RecyclerView recyclerview;
    /**
     * This same list instance is given to the adapter, so refreshes and removals change it in
     * place and then call notifyDataSetChanged instead of replacing it.
     */
    private List<ImCollectBean> mList = new ArrayList<>();
    private ImCollectAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.nim_activity_im_collect;
    }

    private ImageWatcherHelper imageWatcherHelper;

    @Override
    public void initView(Activity activity) {
        setTitleText("我的收藏");
        TrackerHelper.tracker("102", "", this);
        // Built once and passed into the adapter's constructor below, so it must exist before the
        // adapter is created.
        if (imageWatcherHelper == null) {
            imageWatcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                    .setTranslucentStatus(StatusBarUtil.calcStatusBarHeight(this))    // 如果是透明状态栏，你需要给 ImageWatcher 标记 一个偏移值，以修正点击的坐标
                    .setErrorImageRes(R.drawable.lib_replactimage)            // 配置error图标
                    .setOnPictureLongPressListenerDefault();            // 长按图片的默认回调
        }
        recyclerview = activity.findViewById(R.id.recyclerView);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImCollectAdapter(mList, imageWatcherHelper);
        adapter.setOnItemLongClickListener(this);
        recyclerview.setAdapter(adapter);

    }

    /**
     * The caller gets the chosen item back in onActivityResult under this request code; it is only
     * set when send() runs.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ImCollectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData(Context context) {
        // This loading indicator is hidden in both the success and failure callbacks of
        // getMyCollect.
        showLoading();
        getMyCollect();
    }

    private void getMyCollect() {
        Map<String, String> params = new HashMap<>();
        // The query is keyed only by the logged-in account.
        params.put("userId", NimUIKit.getAccount());
        OKhttpHelper.send(this, GsonUtils.GsonString(params), Common.AdapterPath + "queryMessageCollection", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String jsonStr) {
                hideLoading();
                try {
                    GetImCollectResult result = GsonUtils.GsonToBean(jsonStr, GetImCollectResult.class);
                    List<ImCollectBean> list = result.getList();
                    // The list is cleared only after parsing has succeeded; if parsing or getList
                    // throws, the exception is caught and the old contents stay.
                    mList.clear();
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(ImCollectActivity.this, "加载失败");
                }
            }

            @Override
            public void onSendFail(String error) {
                hideLoading();
            }
        });
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Option index 0 means send and 1 means cancel, which matches the position1 checks below.
        BottomSelectView bottomSelectView = new BottomSelectView.Builder(this)
                .setContents(new String[]{"发送给好友", "取消收藏"})
                .build();
        bottomSelectView.setOnItemClick(new BottomSelectView.OnItemClick() {
            @Override
            public void onItem(int position1) {
                // The item index comes from the long press and is read again when an option is
                // picked, so it refers to mList as it stands at that moment.
                ImCollectBean bean = mList.get(position);
                if (position1 == 0) {
                    sendCollectMessage(bean);
                } else if (position1 == 1) {
                    // The item is removed locally before the delete request goes out. The
                    // request's callbacks are empty, so this removal stands whatever the server
                    // answers.
                    mList.remove(position);
                    adapter.notifyDataSetChanged();
                    cancelCollect(bean.getId());
                }
                bottomSelectView.dismiss();

            }
        });
        bottomSelectView.show();
        return false;
    }

    /**
     * 发送消息
     *
     * @param bean
     */
    private void sendCollectMessage(ImCollectBean bean) {
        // Text and link items can be sent as they are. Image, video and file items first need a
        // local path that exists, and they get a cached or downloaded copy if the stored path is
        // empty or missing.
        if (bean.getItemType() == CollectType.text) {
            send(bean);

        } else if (bean.getItemType() == CollectType.image) {//图片 先判断有没在本地有没有 没有就去下载
            if (TextUtils.isEmpty(bean.getImagePath()) || !Utils.fileIsExists(bean.getImagePath())) {
                String imageUrl = bean.getImageUrl();
                // The piece taken from the URL keeps its leading slash. For ".../a/b.png" it is
                // "/b.png", giving cache + "/image//b.png.jpg".
                String substring = imageUrl.substring(imageUrl.lastIndexOf("/"));
                //图片的本地缓存地址
                String filePath = StorageUtil.getDiskCachePath(this) + "/image/" + substring + ".jpg";
                boolean b = EmotionHelper.fileIsExists(filePath);
                if (b) {//如果这个文件在
                    bean.setImagePath(filePath);
                    send(bean);
                } else {
                    sendImage(bean, filePath);
                }

            } else {
                send(bean);
            }
        } else if (bean.getItemType() == CollectType.video) {//视频 本地没有就下载
            if (TextUtils.isEmpty(bean.getVideoPath()) || !Utils.fileIsExists(bean.getVideoPath())) {
                String videoUrl = bean.getVideoUrl();
                // The video cache path is built the same way under "/avdio/" with ".mp4" added.
                // This path is what saveVideo writes to.
                String substring = videoUrl.substring(videoUrl.lastIndexOf("/"));
                //视频的本地缓存地址
                String videoPath = StorageUtil.getDiskCachePath(this) + "/avdio/" + substring + ".mp4";
                boolean b = Utils.fileIsExists(videoPath);
                if (b) {
                    bean.setVideoPath(videoPath);
                    send(bean);
                } else {
                    saveVideo(videoUrl, videoPath, bean);
                }
            } else {
                send(bean);
            }
        } else if (bean.getItemType() == CollectType.file) {//文件 查看本地有没有文件
            if (TextUtils.isEmpty(bean.getFilePath()) || !Utils.fileIsExists(bean.getFilePath())) {
                String imageUrl = bean.getFileUrl();
                String fileName = bean.getFileName();
                imageUrl.substring(imageUrl.lastIndexOf("/"));
                String fileDir = StorageUtil.getDiskCachePath(this) + "/nim_im_file/";
                // The file name comes from the bean and is joined to the directory as it is. The
                // isInsideDir check makes sure the resolved path stays under that directory; if it
                // does not, the user sees a toast and nothing is sent.
                String filePath = fileDir + fileName;
                if (!isInsideDir(new File(fileDir), new File(filePath))) {
                    ToastUtil.showToast(this, "发送失败");
                    return;
                }
                boolean b = EmotionHelper.fileIsExists(filePath);
                if (b) {//如果这个文件在
                    bean.setFilePath(filePath);
                    send(bean);
                } else {
                    saveFile(bean, filePath);
                }

            } else {
                send(bean);
            }
        } else if (bean.getItemType() == CollectType.link) {
            send(bean);
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. For dir "/c/nim_im_file"
     * and a name of "../x", the target resolves to "/c/x" and fails. Adding the separator stops
     * "/c/nim_im_file_2/a" from matching on prefix, and it also rejects the directory itself. If
     * canonicalisation throws, the answer is false.
     */
    private static boolean isInsideDir(File dir, File target) {
        try {
            return target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the bytes to the path; if the write fails, the stream is closed and the partial
     * file is removed before the error is passed on.
     */
    private static void writeFile(String filePath, byte[] dataBytes) throws IOException {
        FileOutputStream fos = new FileOutputStream(filePath);
        try {
            fos.write(dataBytes);
            fos.close();
        } catch (IOException | RuntimeException e) {
            try {
                fos.close();
            } catch (IOException ignored) {
            }
            new File(filePath).delete();
            throw e;
        }
    }

    /**
     * 下载图片到文件 然后返回发送
     *
     * @param imCollectBean
     * @param filePath
     */
    private void sendImage(ImCollectBean imCollectBean, String filePath) {
        // Shown on the main thread; mHandler hides it for both outcomes, because every path
        // through the task sends either message 1 or message 0.
        showLoading();
        ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole download is held in memory, then written in one call. The
                    // directory is created first so the FileOutputStream can open the path.
                    byte[] dataBytes = ImageUtils.loadRawDataFromURL(imCollectBean.getImageUrl());
                    File file = new File(StorageUtil.getDiskCachePath(ImCollectActivity.this) + "/image/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    writeFile(filePath, dataBytes);
                    // The local path is set on the bean only after the write has finished, and
                    // message 1 carries that bean. Any exception sends message 0 instead.
                    Message message = mHandler.obtainMessage(1);
                    imCollectBean.setImagePath(filePath);
                    message.obj = imCollectBean;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Works like sendImage, but for generic files: it downloads the file URL into the
     * "/nim_im_file/" cache at the path that was already checked by isInsideDir.
     */
    private void saveFile(ImCollectBean imCollectBean, String filePath) {
        showLoading("正在缓存文件");
        ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] dataBytes = ImageUtils.loadRawDataFromURL(imCollectBean.getFileUrl());
                    File file = new File(StorageUtil.getDiskCachePath(ImCollectActivity.this) + "/nim_im_file/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    writeFile(filePath, dataBytes);
                    Message message = mHandler.obtainMessage(1);
                    imCollectBean.setFilePath(filePath);
                    message.obj = imCollectBean;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        });

    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates it.
     * Activity fields are initialised on the main thread, so messages posted from the download
     * threads are handled here on the main thread, where the UI can be touched.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            int type = msg.what;
            // Runs for every message, so the indicator from any download is closed whatever the
            // result.
            hideLoading();
            if (type == 0) {
                ToastUtil.showToast(ImCollectActivity.this, "发送失败");
            } else if (type == 1) {
                ImCollectBean imCollectBean = (ImCollectBean) msg.obj;
                send(imCollectBean);
            }
        }
    };

    /**
     * 下载视频到本地 然后发送
     *
     * @param url
     * @param filePath
     * @param imCollectBean
     */
    private void saveVideo(final String url, final String filePath, final ImCollectBean imCollectBean) {
        // Called only when neither the stored path nor the cache path exists. The bean's video
        // path is replaced only after a successful write.
        showLoading("正在缓存视频");

        ThreadPoolProxyFactory.getDownLoadThreadPoolProxy().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] dataBytes = ImageUtils.loadRawDataFromURL(url);
                    File file = new File(StorageUtil.getDiskCachePath(ImCollectActivity.this) + "/avdio/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    writeFile(filePath, dataBytes);
                    Message message = mHandler.obtainMessage(1);
                    imCollectBean.setVideoPath(filePath);
                    message.obj = imCollectBean;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * The bean is returned as the "ImCollectBean" extra with RESULT_OK, and finish closes this
     * screen, so only one item can be sent per visit.
     */
    private void send(ImCollectBean imCollectBean) {
        Intent intent = new Intent();
        intent.putExtra("ImCollectBean", imCollectBean);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Fire-and-forget: both callbacks are empty, so neither success nor failure changes anything
     * on screen.
     */
    private void cancelCollect(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OKhttpHelper.send(this, GsonUtils.GsonString(params), Common.AdapterPath + "deleteMessageCollection", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String jsonStr) {
            }

            @Override
            public void onSendFail(String error) {
            }
        });
    }
}

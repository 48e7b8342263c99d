/*
 * Lets the user pick one video or image and returns it to the caller as a MediaInfo under
 * "select_result". Once the view is set up, it opens the system visual-media picker. The single
 * item that comes back is copied into app storage and checked against the GIF and minimum-duration
 * rules. A video whose longer side exceeds 1920 is first compressed through VideoTrimmerUtil; the
 * activity is the VideoTrimListener, and onFinishTrim delivers the compressed path. While
 * compression runs, fFmpegSession holds the job, and it is cancelled from the progress dialog or
 * in onDestroy.
 */
package com.telrilor.mediaselector.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.storage.AppStoragePaths;
import com.telrilor.library.storage.PickedFile;
import com.telrilor.library.storage.PickerCopyCallback;
import com.telrilor.library.storage.StorageAccessFacade;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.VideoTrimListener;
import com.telrilor.library.utils.VideoTrimmerUtil;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.dialog.CustuomProgressDialog;
import com.telrilor.mediaselector.R;
import com.telrilor.mediaselector.adapter.SingleFolderAdapter;
import com.telrilor.mediaselector.adapter.SingleMediaInfoAdapter;
import com.telrilor.mediaselector.entry.Folder;
import com.telrilor.mediaselector.storage.MediaSelectorStorageMapper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every exit path calls finish, with or without a result set. A cancelled pick, a rejected item or
 * a failed copy leaves no result, so the caller receives RESULT_CANCELED.
 */
public class MediaInfoVideoSelectorActivity extends CommonActivity implements VideoTrimListener<MediaInfo> {

    private static final String TAG = "MediaInfoVideoSelectorActivity";
    private static final int CAMERA_REQUEST_CODE = 16;
    /**
     * This is the only request code that onActivityResult matches.
     */
    private static final int SYSTEM_PICKER_REQUEST_CODE = 32;

    // 屏幕
    private ImageView iv_arrow;
    private QMUIRoundRelativeLayout qmui_rl;
    private TextView tvFolderName;

    // 主内容布局
    private RecyclerView rvImage;
    private GridLayoutManager mLayoutManager;
    private SingleMediaInfoAdapter mAdapter;

    // 文件夹布局
    private RecyclerView rvFolder;
    private TextView tv_close;

    private Folder mFolder;
    private ArrayList<Folder> mFolders;

    private boolean isOpenFolder;
    private boolean isInitFolder;
    /**
     * Guards launchSystemPicker so that the picker opens at most once per activity instance.
     */
    private boolean systemPickerStarted;
    /**
     * Read from the "ContainsVideo" extra. It is passed to MediaSelectorStorageMapper to choose
     * the picker kind and the GIF and duration rules. In the grid click handler, the value 2 turns
     * on the minimum-duration check.
     */
    private int selectType;

    private String mPhotoPath;
    private View masking;
    /**
     * Set by checkVideo when a compression job starts. It is cleared when the job finishes or
     * fails, when the user cancels it, or in onDestroy, so that a job is never cancelled twice.
     */
    private FFmpegSession fFmpegSession;

    //本地视频 最小可选取时长
    private long videoMinDuration;

    /**
     * The extra keys written here are the ones initView reads back; renaming one side alone falls
     * back to the defaults.
     */
    public static void openActivity(final Activity activity, int requestCode, int selectType, long video_min_length) {
        Intent intent = new Intent(activity, MediaInfoVideoSelectorActivity.class);
        intent.putExtra("ContainsVideo", selectType);
        intent.putExtra("video_min_length", video_min_length);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int bindLayout() {
        return R.layout.photoselect_activity_single_video_select;
    }

    @Override
    public void initView(Activity act) {
        Intent intent = getIntent();
        videoMinDuration = intent.getLongExtra("video_min_length", 3000L);
        selectType = intent.getIntExtra("ContainsVideo", 0);
        initView();
        launchSystemPicker();
    }

    private void initView() {
        //屏幕
        iv_arrow = findViewById(R.id.iv_arrow);
        qmui_rl = findViewById(R.id.qmui_rl);

        //主内容布局
        rvImage = findViewById(R.id.rv_image);

        //文件夹
        rvFolder = findViewById(R.id.rv_folder);
        tv_close = findViewById(R.id.tv_close);
        tvFolderName = findViewById(R.id.tv_folder_name);
        masking = findViewById(R.id.masking);
    }

    /**
     * The folder button does nothing until initFolderList has set isInitFolder, so openFolder
     * never runs against an unbound folder list.
     */
    private void initListener() {
        tv_close.setOnClickListener(view -> finish());

        findViewById(R.id.btn_folder).setOnClickListener(view -> {
            if (!isInitFolder) return;
            if (isOpenFolder) {
                closeFolder();
            } else {
                openFolder();
            }
        });

        masking.setOnClickListener(view -> closeFolder());
    }

    /**
     * Builds the four-column grid and shows the first folder, if any. A tapped item passes through
     * the duration check and then checkVideo before it is returned.
     */
    private void initImageList() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new GridLayoutManager(this, 4);
        }
        rvImage.setLayoutManager(mLayoutManager);
        mAdapter = new SingleMediaInfoAdapter(null, videoMinDuration);
        rvImage.setAdapter(mAdapter);
        if (mFolders != null && !mFolders.isEmpty()) {
            setFolder(mFolders.get(0));
        }
        
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter,  View view, int position) {
                MediaInfo item = mAdapter.getData().get(position);
                if (item == null) {
                    return;
                }
                // With a 3000 ms minimum, a 2500 ms clip is refused here with the message "3s".
                if (selectType == 2
                        && item.durationTime < videoMinDuration) {
                    ToastLibUtils.show("发布视频时长需在" + videoMinDuration / 1000 + "s以上");
                    return;
                }
                // True means compression has started. The result is then delivered by
                // onFinishTrim, so the activity must stay open.
                if(checkVideo(item)){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("select_result", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Returns true only when a compression job was started for a video. It returns false for
     * non-videos, empty paths and any failure, so the caller then returns the item unchanged. The
     * target size keeps the aspect ratio and scales the longer side down to 1920.
     */
    private boolean checkVideo(MediaInfo item) {
        if (item == null) return false;
        android.media.MediaMetadataRetriever mmr = null;
        try {
            if (!item.isVideo()) return false;
            String src = item.getPath();
            if (TextUtils.isEmpty(src)) return false;

            mmr = new android.media.MediaMetadataRetriever();
            mmr.setDataSource(src);
            String width = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String d = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            // Capture frame rate. It stays 0 if the API level is below M, the key is absent or the
            // value does not parse as an integer.
            int m = 0;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String temp = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
                    if (!TextUtils.isEmpty(temp)) {
                        m = Integer.parseInt(temp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The retriever is released before any parsing. If an earlier call throws, the outer
            // catch releases it.
            mmr.release();
            mmr = null;

            // If parsing fails, both stay -1. Neither size branch is then taken, so no compression
            // happens.
            int W = -1;
            int H = -1;
            try {
                // A rotation of 90 or 270 swaps the stored width and height, so W and H describe
                // the picture as it is displayed.
                if ("90".equals(d) || "270".equals(d)) {
                    //翻转
                    W = Integer.parseInt(height);
                    H = Integer.parseInt(width);
                } else {
                    W = Integer.parseInt(width);
                    H = Integer.parseInt(height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean need = false;
            // Only the longer side is compared with 1920. Equal sides take neither branch, so a
            // square video is left as is.
            if (W > H) {
                //横屏
                if (W > 1920) {
                    // Example: 3840x2162 gives t = 2.0 and h = 1081. That is odd, so h becomes
                    // 1082, and the target is 1920x1082.
                    double t = W * 1.00D / 1920D;
                    need = true;
                    int w = 1920;
                    int h = (int) ((H / t));
                    // Integer truncation can leave the scaled side odd. Adding one keeps it even.
                    if ((h & 1) == 1) {
                        h++;
                    }
                    H = h;
                    W = w;
                }
            } else if (H > W) {
                //竖屏
                if (H > 1920) {
                    // Example: 1080x3840 gives t = 2.0 and w = 540, which is already even, so the
                    // target is 540x1920.
                    double t = H * 1.00D / 1920D;
                    need = true;
                    int h = 1920;
                    int w = (int) ((W / t));
                    if ((w & 1) == 1) {
                        w++;
                    }
                    W = w;
                    H = h;
                }
            }

            // The frame rate passed to compression is capped at 30. It is 0 when it was unknown.
            if(m>30){
                m=30;
            }

            if (need) {
                // The session is kept so that the progress dialog and onDestroy can cancel it.
                // Progress and the result arrive through this activity's VideoTrimListener
                // methods.
                fFmpegSession = VideoTrimmerUtil.compressionVideo(item, getCacheDir() + "/", W, H, m, this);
            }
            return need;

        } catch (Exception e) {
            e.printStackTrace();
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }

    /**
     * Sets isInitFolder only when there is at least one folder; the folder button depends on this
     * flag.
     */
    private void initFolderList() {
        if (mFolders == null || mFolders.isEmpty()) {
            return;
        }
        isInitFolder = true;
        rvFolder.setLayoutManager(new LinearLayoutManager(this));
        SingleFolderAdapter adapter = new SingleFolderAdapter(this, mFolders);
        adapter.setOnFolderSelectListener(folder -> {
            setFolder(folder);
            closeFolder();
        });
        rvFolder.setAdapter(adapter);
    }

    //隐藏文件夹列表，重置箭头和展开状态
    private void hideFolderList() {
        // Posted so that it runs after layout, when rvFolder.getHeight() has been measured.
        rvFolder.post(() -> {
            rvFolder.setTranslationY(rvFolder.getHeight());
            rvFolder.setVisibility(View.GONE);
            masking.setVisibility(View.GONE);
            iv_arrow.setRotation(0);
            isOpenFolder = false;
        });
    }

    /**
     * The adapter data is replaced only when a different folder is chosen, and the list then
     * scrolls back to the top. The empty view is created once and reused.
     */
    private void setFolder(Folder folder) {
        if (mAdapter == null) {
            return;
        }
        if (folder != null && !folder.equals(mFolder)) {
            mFolder = folder;
            tvFolderName.setText(folder.getName());
            rvImage.scrollToPosition(0);
            mAdapter.setNewData(folder.getImages());
        }

        //是否显示空页面
        if (mAdapter.getEmptyView() != null) {
            return;
        }

        ErrorLoadView empty_view = new ErrorLoadView(this);
        empty_view.setActionVisibility(View.GONE);
        empty_view.setErrorText("暂未找到视频作品哦");
        empty_view.setErrorImage(R.drawable.lib_default_novideo);

        mAdapter.setEmptyView(empty_view);

    }

    private void openFolder() {
        if (!isOpenFolder) {
            masking.setVisibility(View.VISIBLE);
            // The list starts one height above its resting place. It is made visible when the
            // animation starts, so the slide can be seen.
            ObjectAnimator translationAnim = ObjectAnimator.ofFloat(rvFolder, "translationY", -rvFolder.getHeight(), 0).setDuration(300);
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(iv_arrow, "Rotation", 0, 180).setDuration(300);
            translationAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    rvFolder.setVisibility(View.VISIBLE);
                }
            });
            translationAnim.start();
            rotationAnim.start();

            isOpenFolder = true;
        }
    }

    private void closeFolder() {
        if (isOpenFolder) {
            masking.setVisibility(View.GONE);
            // Visibility is set to GONE only when the animation ends, so the list stays visible
            // while it slides out.
            ObjectAnimator translationAnim = ObjectAnimator.ofFloat(rvFolder, "translationY", 0, -rvFolder.getHeight()).setDuration(300);
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(iv_arrow, "Rotation", 180, 0).setDuration(300);
            translationAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    rvFolder.setVisibility(View.GONE);
                }
            });
            translationAnim.start();
            rotationAnim.start();

            isOpenFolder = false;
        }
    }

    /**
     * Puts a list under the same "select_result" key as the single-item path. Unlike
     * returnMediaInfo, it does not call finish.
     */
    private void setResult(ArrayList<MediaInfo> images) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("select_result", images);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the folder list is always collapsed when the activity returns to
        // the foreground.
        hideFolderList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SYSTEM_PICKER_REQUEST_CODE) {
            // The pick was cancelled or failed. Finishing without a result gives the caller
            // RESULT_CANCELED.
            if (resultCode != RESULT_OK) {
                finish();
                return;
            }
            // The limit is 1, and only the first URI is used even if more come back.
            List<Uri> uris = StorageAccessFacade.parseVisualResult(
                    resultCode,
                    data,
                    MediaSelectorStorageMapper.toVisualMediaKind(selectType),
                    1
            );
            if (uris == null || uris.isEmpty()) {
                finish();
                return;
            }
            // Files are copied before any check, because the later checks and compression need an
            // app-owned file path.
            copyPickedUri(uris.get(0));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only adjusts an existing layout manager: three columns in portrait, five in landscape.
        // The whole grid is then rebound.
        if (mLayoutManager != null && mAdapter != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLayoutManager.setSpanCount(3);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mLayoutManager.setSpanCount(5);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any compression still running, so no trim callback arrives after the activity is
        // gone.
        if (fFmpegSession != null) {
            fFmpegSession.cancel();
            fFmpegSession = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only closes an open folder list. It is consumed, so the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isOpenFolder) {
                closeFolder();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean setStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        return true;
    }

    @Override
    public void initData(final Context context) {
    }

    /**
     * If launching the picker throws, the user sees a toast and the activity finishes, since the
     * activity has no other way in.
     */
    private void launchSystemPicker() {
        if (systemPickerStarted) {
            return;
        }
        systemPickerStarted = true;
        try {
            StorageAccessFacade.launchVisual(
                    this,
                    SYSTEM_PICKER_REQUEST_CODE,
                    MediaSelectorStorageMapper.toVisualMediaKind(selectType),
                    1
            );
        } catch (Exception e) {
            e.printStackTrace();
            ToastLibUtils.show("打开相册失败");
            finish();
        }
    }

    private void copyPickedUri(Uri uri) {
        // The loading indicator stays up until the copy callback runs, and both callback branches
        // hide it.
        showLoadingNow("");
        StorageAccessFacade.copyToAppFileAsync(
                this,
                uri,
                MediaSelectorStorageMapper.copyOptions(),
                new PickerCopyCallback() {
                    @Override
                    public void onSuccess(PickedFile file) {
                        hideLoading();
                        MediaInfo mediaInfo = MediaSelectorStorageMapper.toMediaInfo(file);
                        // Checks run in this order: GIF rejection, then minimum duration, then
                        // compression. A rejection finishes the activity with no result.
                        if (MediaSelectorStorageMapper.shouldRejectGif(selectType, mediaInfo)) {
                            ToastLibUtils.show("不支持GIF图片");
                            finish();
                            return;
                        }
                        if (MediaSelectorStorageMapper.isBelowVideoMinDuration(selectType, mediaInfo, videoMinDuration)) {
                            ToastLibUtils.show("发布视频时长需在" + videoMinDuration / 1000 + "s以上");
                            finish();
                            return;
                        }
                        // Compression has started. onFinishTrim will return the result, or onError
                        // will report the failure.
                        if (checkVideo(mediaInfo)) {
                            return;
                        }
                        returnMediaInfo(mediaInfo);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        hideLoading();
                        ToastLibUtils.show("读取文件失败");
                        finish();
                    }
                }
        );
    }

    private void returnMediaInfo(MediaInfo mediaInfo) {
        Intent intent = new Intent();
        intent.putExtra("select_result", mediaInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The photo is written to a file in AppStoragePaths.cameraOutputDir, shared through the
     * FileProvider authority "<package>.fileprovider". mPhotoPath keeps the absolute path of that
     * file.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            ToastLibUtils.show("打开相机失败");
            finish();
            return;
        }

        try {
            File cameraFile = createImageFile();
            if (cameraFile == null) {
                ToastLibUtils.show("打开相机失败");
                finish();
                return;
            }

            mPhotoPath = cameraFile.getAbsolutePath();
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The flags and the ClipData together grant the camera app read and write access to
            // the FileProvider URI.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.setClipData(ClipData.newUri(getContentResolver(), cameraFile.getName(), fileUri));

            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastLibUtils.show("打开相机失败");
            finish();
        }
    }

    /**
     * The name is "JPEG_" followed by a yyyyMMdd_HHmmss timestamp and ".jpg". It returns null when
     * the output directory is missing and cannot be created.
     */
    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = String.format("JPEG_%s.jpg", timeStamp);
        File storageDir = AppStoragePaths.cameraOutputDir(this);
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            return null;
        }
        return new File(storageDir, imageFileName);
    }

    @Override
    public void onStartTrim() {
        // Shows the progress dialog built by createProgressDialog while compression runs.
        showLoadingNow("");
    }

    @Override
    public void onFinishTrim(MediaInfo info, String dst) {
        hideLoading();
        fFmpegSession = null;
        info.setPath(dst);
        returnMediaInfo(info);
    }

    @Override
    public void onError(String message) {
        hideLoading();
        ToastLibUtils.show("视频处理失败");
        fFmpegSession = null;
        finish();
    }

    @Override
    public Dialog createProgressDialog() {
        CustuomProgressDialog instance = CustuomProgressDialog.getInstance(this,"视频正在处理中", R.drawable.ic_lyfvideo_logo, true);
        instance.setOnClickCancelListener(new CustuomProgressDialog.onClickCancelListener() {
            @Override
            public void onClickCancel(Dialog dialog) {
                //取消压缩视频
                hideLoading();
                if (fFmpegSession != null) {
                    fFmpegSession.cancel();
                    fFmpegSession = null;
                }
            }
        });

        instance.setCanceledOnTouchOutside(false);
        instance.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hideLoading();
                    if (fFmpegSession != null) {
                        fFmpegSession.cancel();
                        fFmpegSession = null;
                    }
                    // Back is consumed here, so it cannot reach onKeyDown or close the activity
                    // while compression is being cancelled.
                    return true;
                }
                return false;
            }
        });
        return instance;
    }

    /**
     * Progress text is ignored. Only onStartTrim, onFinishTrim and onError drive the UI.
     */
    @Override
    public void onProgress(String text) {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinishChange(String outputFile) {

    }
}

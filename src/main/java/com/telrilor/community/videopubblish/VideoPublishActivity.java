/*
 * Lets the user finish a chosen or recorded video before posting it: it shows a cover, a caption
 * with a length counter and an optional linked product. The inputs come from intent extras, or
 * from a passed VideoDraft whose values replace them. There are three exits. Publish hands a
 * filled VideoDraft to the shared ShortVideoUploadTask. Draft copies the video into the cache
 * directory and stores the draft through DaoHelper on a pool thread. Local hands the file to
 * FileUtils. The cover picker and the product search return through onActivityResult and set
 * coverPath, mpid and mpname, which publishing and drafting read later.
 */
package com.telrilor.community.videopubblish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.community.R;
import com.telrilor.community.video.ShortVideoUploadTask;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.db.DaoHelper;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.utils.FileUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.NetUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class VideoPublishActivity extends CommonActivity {

    /**
     * Request code for the cover picker, matched in onActivityResult; the product search uses the
     * literal 10000 instead.
     */
    private final static int REQUEST_COVER_CODE = 10010;
    private ImageView iv_cover, iv_clear;
    private TextView tv_draft, tv_local, tv_publish, tv_select_cover, tv_product_name, tv_index;
    private EditText et_content;
    /**
     * Empty or null means no chosen cover, so a frame is taken from the video whenever a cover is
     * needed.
     */
    private String coverPath;
    private String videoPath;
    /**
     * Built lazily by getRequestOptions and then reused for every video-frame load on this screen.
     */
    private RequestOptions options;
    /**
     * Non-null when an existing draft is opened or after the first save or publish; the same
     * object is reused so later saves fill it again instead of starting a new one.
     */
    private VideoDraft videoDraft;
    /**
     * Route of the screen that opened this one; it decides what the toolbar back does and where
     * the stay dialog's positive button goes.
     */
    private String fromPage;
    /**
     * Linked product id and name; both null means no product, and iv_clear resets them to null.
     */
    private String mpid;
    private String mpname;
    private CommonDialog stayDialog;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_video_publish;
    }

    @Override
    public void initView(Activity activity) {
        try {
            setTitleText("发布");
            // backView comes from the base class and may be absent, so the custom back handling is
            // attached only when it exists.
            if (backView != null) {
                backView.setOnClickListener(v -> {
                    // Coming from the draft list, the toolbar back closes directly; every other
                    // source asks through the stay dialog first.
                    if ("lyf://draftlist".equals(fromPage)) {
                        finish();
                    } else {
                        showStayDialog();
                    }
                });
            }
            coverPath = getIntent().getStringExtra("ImageUrl");
            videoPath = getIntent().getStringExtra("URL");
            videoDraft = getIntent().getParcelableExtra("VIDEO_DRAFT");
            fromPage = getIntent().getStringExtra("FROMPAGE");
            String content = null;
            // A draft replaces all of the extras, including a null cover, so a draft without a
            // cover falls back to a video frame.
            if (null != videoDraft) {
                coverPath = videoDraft.getCoverPath();
                videoPath = videoDraft.getVideoPath();
                content = videoDraft.getContent();
                mpid = videoDraft.getMpid();
                mpname = videoDraft.getMpname();
            }

            // With no video there is nothing to show, so the screen closes before any view is
            // looked up or wired.
            if (TextUtils.isEmpty(videoPath)) {
                finish();
                return;
            }

            // The path must name an existing, readable file; for example, a draft whose cached
            // video is gone closes here with a toast.
            if (!isReadableLocalVideo(videoPath)) {
                ToastLibUtils.show("视频文件已失效，请重新选择");
                finish();
                return;
            }

            iv_clear = activity.findViewById(R.id.iv_clear);
            et_content = activity.findViewById(R.id.et_content);
            iv_cover = activity.findViewById(R.id.iv_cover);
            tv_select_cover = activity.findViewById(R.id.tv_select_cover);
            tv_draft = activity.findViewById(R.id.tv_draft);
            tv_local = activity.findViewById(R.id.tv_local);
            tv_publish = activity.findViewById(R.id.tv_publish);
            tv_product_name = activity.findViewById(R.id.tv_product_name);
            tv_index = activity.findViewById(R.id.tv_index);

            iv_cover.setOnClickListener(this);
            tv_select_cover.setOnClickListener(this);
            tv_draft.setOnClickListener(this);
            tv_local.setOnClickListener(this);
            tv_publish.setOnClickListener(this);
            iv_clear.setOnClickListener(this);
            tv_product_name.setOnClickListener(this);

            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter shows the current length against 50, e.g. 12 characters gives
                    // "12/50"; the 50 is only display text here.
                    tv_index.setText(String.format(Locale.CHINA, "%d/50", s.length()));
                }
            });
            // Restored text is set after the watcher is added, so the counter already matches a
            // reopened draft.
            if (!TextUtils.isEmpty(content)) {
                et_content.setText(content);
            }
            // A non-null name means a product is linked, so the clear button and the highlighted
            // name are shown.
            if (mpname != null) {
                iv_clear.setVisibility(View.VISIBLE);
                tv_product_name.setTextColor(getResources().getColor(R.color.mainColor));
                tv_product_name.setText(mpname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The picker returns its path under "Image_Url", not the "ImageUrl" key read in
            // initView; the old request is cleared before the new cover loads.
            if (requestCode == REQUEST_COVER_CODE && resultCode == Activity.RESULT_OK && data != null) {
                String path = data.getStringExtra("Image_Url");
                this.coverPath = path;
                Glide.with(this).clear(iv_cover);
                Glide.with(this).load(path).apply(getRequestOptions()).into(iv_cover);
            } else if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
                mpid = data.getStringExtra("MPID");
                mpname = data.getStringExtra("product_name");
                tv_product_name.setTextColor(getResources().getColor(R.color.mainColor));
                tv_product_name.setText(mpname);
                iv_clear.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests frame 1 with OPTION_CLOSEST, so a video path loads as the frame nearest its start;
     * memory and disk caching are both off, so every load decodes again.
     */
    public RequestOptions getRequestOptions() {
        if (options == null) {
            synchronized (GlideUtil.class) {
                if (options == null) {
                    options = new RequestOptions()
                            .disallowHardwareConfig()
                            .frame(1)
                            .set(VideoBitmapDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
                            .placeholder(com.telrilor.library.R.drawable.lib_replactimage)
                            .error(com.telrilor.library.R.drawable.lib_replactimage)
                            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                            .fallback(com.telrilor.library.R.drawable.lib_replactimage)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                }
            }
        }
        return options;
    }

    /**
     * A chosen cover is an image and uses the shared GlideUtil options; without one, the video
     * path itself is loaded with getRequestOptions so a frame becomes the preview.
     */
    @Override
    public void initData(Context context) {
        try {
            Glide.with(this).clear(iv_cover);
            if (!TextUtils.isEmpty(coverPath)) {
                Glide.with(this).load(coverPath).apply(GlideUtil.getRequestOptions()).into(iv_cover);
            } else {
                Glide.with(this).load(videoPath).apply(getRequestOptions()).into(iv_cover);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        try {
            // The cover label and the cover image both open the same picker with the video path
            // and delete_temp set to false.
            if (v == tv_select_cover) {
                Bundle bundle = new Bundle();
                bundle.putString("URL", videoPath);
                bundle.putBoolean("delete_temp", false);
                JumpUtils.startActivityForResult(this, REQUEST_COVER_CODE, "lyf://selectcover", bundle);
            } else if (v == iv_cover) {
                Bundle bundle = new Bundle();
                bundle.putString("URL", videoPath);
                bundle.putBoolean("delete_temp", false);
                JumpUtils.startActivityForResult(this, REQUEST_COVER_CODE, "lyf://selectcover", bundle);
            } else if (v == tv_product_name) {
                JumpUtils.startActivityForResult(this, 10000, "lyf://searchselect", null);
            } else if (v == tv_draft) {
                saveToDraft();
            } else if (v == tv_local) {
                saveToLocal();
            } else if (v == tv_publish) {//发布
                // Only one upload may run at a time; this is checked before the draft object is
                // touched.
                if (ShortVideoUploadTask.getInstance().isUpLoading()) {
                    ToastLibUtils.show("当前有视频正在发布，请稍后重试");
                    return;
                }
                if (null == videoDraft) {
                    videoDraft = new VideoDraft();
                }
                // whd holds width, height and duration in milliseconds, and is all zeros if the
                // metadata can't be read.
                long[] whd = getVideoWHD();
                videoDraft.setContent(et_content.getText().toString().trim());
                videoDraft.setVideoPath(videoPath);
                // With no chosen cover this extracts a frame and writes a new JPEG into the cache
                // directory, or yields null.
                videoDraft.setCoverPath(getVideoCoverPath());
                videoDraft.setDuration(whd[2]);
                videoDraft.setVideoWidth((int) whd[0]);
                videoDraft.setVideoHeight((int) whd[1]);
                videoDraft.setCreateTime(System.currentTimeMillis());
                videoDraft.setMpid(mpid);
                videoDraft.setMpname(mpname);

                // The network check comes after the draft is filled, so on failure videoDraft
                // keeps the new values but nothing is sent.
                if (!NetUtils.isConnected()) {
                    ToastLibUtils.show("您的网络异常，请稍后重试");
                    return;
                }
                LogUtilsLib.i("VideoPublishActivity", videoDraft.toString());
                ShortVideoUploadTask.getInstance().uploadFile(videoDraft);
                // The screen closes right after the handoff; the upload goes on inside the upload
                // task.
                finish();
            } else if (v == iv_clear) {
                // Returns the product row to its "添加商品" default and drops the link, so later saves
                // and publishes carry no product.
                iv_clear.setVisibility(View.GONE);
                tv_product_name.setText("添加商品");
                tv_product_name.setTextColor(getResources().getColor(R.color.c333333));
                mpid = null;
                mpname = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the chosen cover if there is one; otherwise it grabs the frame nearest 1
     * microsecond, saves it as cover_temp_<millis>.jpg in the cache directory and returns that
     * path. coverPath is not updated, so each call without a cover writes a new file. It returns
     * null if no frame comes back or any step throws.
     */
    private String getVideoCoverPath() {
        try {
            if (!TextUtils.isEmpty(coverPath)) {//这种情况是用户自己选取的封面或者拍摄草稿本身有封面
                return coverPath;
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap bitmap;
                try {
                    retriever.setDataSource(videoPath);
                    bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
                } finally {
                    retriever.release();
                }
                if (null != bitmap) {
                    File file = new File(getCacheDir(), "cover_temp_" + System.currentTimeMillis() + ".jpg");
                    FileUtils.saveBitmapFile(bitmap, file);
                    return file.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads one metadata key as a long and gives 0 when the value is missing or not numeric.
     */
    private long getVideoInfo(int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String infoStr = retriever.extractMetadata(key);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long info = 0;
        try {
            info = Long.parseLong(infoStr);
        } catch (Exception e) {

        }
        return info;
    }

    /**
     * Returns {width, height, durationMs} in display orientation: a 1920x1080 stream with rotation
     * "90" or "270" gives width 1080 and height 1920. The array is filled only after every parse
     * succeeds, so any failure leaves all three at zero.
     */
    private long[] getVideoWHD() {
        long[] whd = new long[3];//宽-高-时长
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String widthStr, heightStr, durationStr, dir;
            try {
                retriever.setDataSource(videoPath);

                widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                dir = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            } finally {
                retriever.release();
            }
            long duration = Long.parseLong(durationStr);
            int width, height;
            if ("90".equals(dir) || "270".equals(dir)) {
                width = Integer.parseInt(heightStr);
                height = Integer.parseInt(widthStr);
            } else {
                width = Integer.parseInt(widthStr);
                height = Integer.parseInt(heightStr);
            }
            whd[0] = width;
            whd[1] = height;
            whd[2] = duration;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return whd;
    }

    /**
     * Checks the file on the calling thread, then shows loading and does the copy, metadata read,
     * cover extraction and database write on a pool thread, coming back to the UI thread to report
     * and close.
     */
    public void saveToDraft() {
        try {
            if (!isReadableLocalVideo(videoPath)) {
                ToastLibUtils.show("视频文件已失效，请重新选择");
                return;
            }

            showLoading();
            ThreadPoolManager.getInstance().executeTask(() -> {
                String message;
                try {
                    String toSaveVideoPath = videoPath;
                    File videoFile = new File(videoPath);
                    File parentFile = videoFile.getParentFile();
                    String cachePath = getCacheDir().getAbsolutePath();
                    // A video outside the cache directory is copied there under its own name, so
                    // the draft points at the app's copy; a file already directly in the cache
                    // directory is used as is.
                    if (parentFile != null && !cachePath.equals(parentFile.getAbsolutePath())) {
                        toSaveVideoPath = cachePath + "/" + videoFile.getName();
                        FileUtils.copyFile(videoPath, toSaveVideoPath);
                    }

                    // Reusing an existing draft object keeps repeated saves from adding a second
                    // record.
                    if (null == videoDraft) {//避免重复插入
                        videoDraft = new VideoDraft();
                    }
                    long[] whd = getVideoWHD();
                    videoDraft.setContent(et_content.getText().toString().trim());
                    videoDraft.setVideoPath(toSaveVideoPath);
                    videoDraft.setCoverPath(getVideoCoverPath());
                    videoDraft.setVideoWidth((int) whd[0]);
                    videoDraft.setVideoHeight((int) whd[1]);
                    videoDraft.setDuration(whd[2]);
                    videoDraft.setCreateTime(System.currentTimeMillis());
                    videoDraft.setMpid(mpid);
                    videoDraft.setMpname(mpname);

                    // Stores the filled draft; the success message is set only if this call
                    // returns without throwing.
                    DaoHelper.getDao().getVideoDraftDao().insertOrReplace(videoDraft);
                    message = "已保存至草稿箱";
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "保存失败";
                }
                // message is assigned in both branches, and this final copy lets the UI lambda
                // capture it.
                final String finalMessage = message;
                // Views and toasts must be touched on the main thread; the screen closes after
                // both success and failure.
                runOnUiThread(() -> {
                    hideLoading();
                    ToastLibUtils.show(finalMessage);
                    finish();
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the original videoPath, not a cached copy, after the same readability check as the
     * other actions.
     */
    public void saveToLocal() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        if (!isReadableLocalVideo(videoPath)) {
            ToastLibUtils.show("视频文件已失效，请重新选择");
            return;
        }

        FileUtils.saveVideoToPic(this, videoPath, null);
    }

    /**
     * Only plain file paths pass; a path must exist and be readable as a File, so any other form
     * of location returns false.
     */
    private boolean isReadableLocalVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.canRead();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back always asks through the dialog, even when opened from the draft list,
        // unlike the toolbar back; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showStayDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当前页停留弹框
     */
    public void showStayDialog() {
        try {
            // The dialog is built once; its listeners read fromPage and videoPath when clicked,
            // not when built.
            if (null == stayDialog) {
                stayDialog = new CommonDialog(this);
                stayDialog.setTitle("温馨提示")
                        .setMessage("需要重新拍摄/上传视频么？")
                        .setCanceledOnTouch(true)
                        .setPositive("需要")
                        .setNegtive("不用了")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // Coming from the media selector it goes to draft editing with
                                // this video; otherwise it opens recording and passes the publish
                                // route so recording can come back here.
                                if ("lyf://mediainfosingleselector".equals(fromPage)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("URL", videoPath);
                                    JumpUtils.toActivity("lyf://draftedit", bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("TYPE_PUBLISH_URL", "lyf://publishvideo");
                                    JumpUtils.toActivity("lyf://recordvideo", bundle);
                                }
                                // The screen may already be closing, so finish is called only
                                // once.
                                if (isFinishing()) {
                                    return;
                                }
                                finish();
                            }

                            @Override
                            public void onNegativeClick() {
                                if (isFinishing()) {
                                    return;
                                }
                                finish();
                            }
                        });
            }

            // A second back press while the dialog is up does nothing.
            if (stayDialog.isShowing()) {
                return;
            }
            stayDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed when the activity is destroyed so its window does
        // not outlive the activity.
        if (stayDialog != null && stayDialog.isShowing()) {
            stayDialog.dismiss();
        }
    }
}

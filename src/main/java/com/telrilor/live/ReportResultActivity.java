/*
 * Shows the outcome of a submitted report from the LiveReportResultBean passed in the "result"
 * extra: time, type, streamer nickname, number, content and up to three thumbnails. The pic field
 * is split on commas into a Uri list, which the full-screen image watcher uses. The first three
 * entries of that list are loaded into the three image views. Both the close icon and the back
 * key open LiveActivity; back also closes this screen.
 */
package com.telrilor.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StatusBarUtil;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.live.bean.LiveReportResultBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报结果
 */
public class ReportResultActivity extends CommonActivity {

    private LiveReportResultBean liveReportResultBean;
    private TextView reportText;
    private ImageView canceImage;
    private TextView timeText;
    private TextView reporType;
    private TextView liverName;
    private TextView reporyNum;
    private QMUIRadiusImageView image1;
    private QMUIRadiusImageView image2;
    private QMUIRadiusImageView image3;
    private ImageWatcherHelper mImageWatcherHelper;
    /**
     * Holds the Uris in the same order as the pic string; each thumbnail passes its position, 0 to
     * 2, into this list.
     */
    private List<Uri> imageUrl = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.live_report_result_layout;
    }

    @Override
    public void initView(final Activity activity) {
        liveReportResultBean = (LiveReportResultBean) getIntent().getSerializableExtra("result");

        reportText = findViewById(R.id.report_text);
        canceImage = findViewById(R.id.cancel_image);
        canceImage.setOnClickListener(this);
        timeText = findViewById(R.id.time_text);
        reporType = findViewById(R.id.repot_type);
        liverName = findViewById(R.id.liver_name);
        reporyNum = findViewById(R.id.report_num);
        image1 = findViewById(R.id.image1);
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher helper is created at the end of initView, so it already exists
                // before any tap can arrive.
                mImageWatcherHelper.show(0, imageUrl);
            }
        });
        image2 = findViewById(R.id.image2);
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageWatcherHelper.show(1, imageUrl);
            }
        });
        image3 = findViewById(R.id.image3);
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageWatcherHelper.show(2, imageUrl);
            }
        });

        if (liveReportResultBean != null) {

            try {
                // createTime is parsed as a long for DateTimeUtils; if it is not numeric, the raw
                // string is shown instead.
                timeText.setText(DateTimeUtils.formatDateTime(Long.parseLong(liveReportResultBean.createTime)));
            } catch (Exception e) {

                timeText.setText(liveReportResultBean.createTime);
            }
            reporType.setText(liveReportResultBean.type);
            liverName.setText(liveReportResultBean.nickName);
            reporyNum.setText(liveReportResultBean.number);
            reportText.setText(liveReportResultBean.content);
            // When pic is null or empty, imageUrl stays empty and the image views keep the
            // visibility set in the layout.
            if (!TextUtils.isEmpty(liveReportResultBean.pic)) {
                String[] imageUrls = liveReportResultBean.pic.split(",");

                // Every URL goes into the watcher list, even past the third, so only the
                // thumbnails are capped at three.
                for (int i = 0; i < imageUrls.length; i++) {
                    imageUrl.add(Uri.parse(imageUrls[i]));
                }

                // Each pass repeats the work of the earlier ones, so only the last matching branch
                // decides the result. With two URLs, image1 and image2 are shown and image3 is
                // gone. With four or more URLs, indexes past 2 match no branch and the three-image
                // state from i == 2 stays.
                for (int i = 0; i < imageUrls.length; i++) {
                    if (i == 0) {
                        GlideUtil.load(activity, imageUrls[0], image1);
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.GONE);
                        image3.setVisibility(View.GONE);
                    } else if (i == 1) {
                        GlideUtil.load(activity, imageUrls[0], image1);
                        GlideUtil.load(activity, imageUrls[1], image2);
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.GONE);
                    } else if (i == 2) {
                        GlideUtil.load(activity, imageUrls[0], image1);
                        GlideUtil.load(activity, imageUrls[1], image2);
                        GlideUtil.load(activity, imageUrls[2], image3);
                        image1.setVisibility(View.VISIBLE);
                        image2.setVisibility(View.VISIBLE);
                        image3.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Called after the click listeners are set but before any tap can be handled, which is
        // what makes mImageWatcherHelper available to them.
        intImageWatcherHelper();

    }

    private void intImageWatcherHelper() {
        // The null check builds the helper only once, so calling this again keeps the existing
        // instance.
        if (mImageWatcherHelper == null) {
            // Uses Glide-based loading, is given the computed status bar height, and sets an error
            // image plus the default long-press handling.
            mImageWatcherHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                    .setTranslucentStatus(StatusBarUtil.calcStatusBarHeight(this))
                    .setErrorImageRes(R.drawable.lib_replactimage) // 配置error图标
                    .setOnPictureLongPressListenerDefault(); // 长按图片的时候给出一个提示
        }
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.cancel_image) {
            // The close icon opens LiveActivity instead of finishing this screen.
            startActivity(new Intent(this, LiveActivity.class));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key-down opens LiveActivity; other keys and repeats get the default
        // handling, which closes this screen on back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(new Intent(this, LiveActivity.class));
        }
        return super.onKeyDown(keyCode, event);
    }
}

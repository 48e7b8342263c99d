/*
 * The chat's viewer of pictures and videos: the picture viewer, whose video pages play in a
 * SuVideoView under the chat's video controls (play button, cover, progress reported to the
 * StatusBarListener). Only the page on screen plays; more items can be put before or after the
 * current ones while it is open.
 */
package com.telrilor.library.view.imagewatcher.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrilor.library.video.SuVideoView;
import com.telrilor.library.video.control.BaseVideoController;
import com.telrilor.library.video.control.impl.IMMedialVideoController;
import com.telrilor.library.video.listener.StatusBarListener;
import com.telrilor.library.view.imagewatcher.ImageWatcher;
import com.telrilor.library.view.imagewatcher.LoadCallback;

import java.util.ArrayList;
import java.util.List;

public class IMImageWatcher extends ImageWatcher {

    private final List<ImImageDataBean> mDataList = new ArrayList<>();
    private final List<SuVideoView> mVideoViews = new ArrayList<>();
    private StatusBarListener mStatusBarListener;
    private BaseVideoController.OnVideoOperateListener mVideoOperateListener;

    public IMImageWatcher(Context context) {
        super(context);
        addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pauseVideo();
            }
        });
    }

    public void setVideoStatusBarListener(StatusBarListener statusBarListener) {
        mStatusBarListener = statusBarListener;
    }

    public void setVideoOperateListener(BaseVideoController.OnVideoOperateListener listener) {
        mVideoOperateListener = listener;
    }

    /**
     * Opens at the tapped picture's item (the one whose picture the view shows, by its tag when
     * set to the url), else at the first.
     */
    public boolean show(ImageView imageView, ArrayList<ImImageDataBean> list) {
        int index = 0;
        Object tag = imageView == null ? null : imageView.getTag();
        if (tag != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (tag.equals(list.get(i).imageUrl) || tag.equals(list.get(i).videoUrl)) {
                    index = i;
                    break;
                }
            }
        }
        return show(index, list, false);
    }

    /**
     * isShowOffImg: pictures are loaded at their original size rather than the screen's.
     */
    public boolean show(int index, ArrayList<ImImageDataBean> list, boolean isShowOffImg) {
        if (list == null || list.isEmpty() || index < 0 || index >= list.size()) {
            return false;
        }
        mShowOriginal = isShowOffImg;
        mDataList.clear();
        mDataList.addAll(list);
        syncUrls();
        return showPages(index);
    }

    public void appendDataHead(List<ImImageDataBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int current = getCurrentPosition();
        mDataList.addAll(0, list);
        syncUrls();
        if (mPager.getAdapter() != null) {
            mPager.getAdapter().notifyDataSetChanged();
            mPager.setCurrentItem(current + list.size(), false);
        }
    }

    public void appendDataFoot(List<ImImageDataBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mDataList.addAll(list);
        syncUrls();
        if (mPager.getAdapter() != null) {
            mPager.getAdapter().notifyDataSetChanged();
        }
    }

    public boolean isVideoPlaying() {
        for (SuVideoView videoView : mVideoViews) {
            if (videoView.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    public void pauseVideo() {
        for (SuVideoView videoView : mVideoViews) {
            videoView.pause();
        }
    }

    @Override
    public void hide() {
        for (SuVideoView videoView : new ArrayList<>(mVideoViews)) {
            videoView.release();
        }
        mVideoViews.clear();
        super.hide();
    }

    private void syncUrls() {
        mUrlList.clear();
        for (ImImageDataBean bean : mDataList) {
            mUrlList.add(Uri.parse(bean.isVideo() ? bean.videoUrl : (bean.imageUrl == null ? "" : bean.imageUrl)));
        }
    }

    @Override
    protected View createPage(ViewGroup container, int position) {
        ImImageDataBean bean = mDataList.get(position);
        if (!bean.isVideo()) {
            return super.createPage(container, position);
        }
        FrameLayout page = new FrameLayout(getContext());
        SuVideoView videoView = new SuVideoView(getContext());
        IMMedialVideoController controller = new IMMedialVideoController(getContext());
        controller.setStatusBarListener(mStatusBarListener);
        controller.setOnVideoOperateListener(mVideoOperateListener);
        videoView.setVideoController(controller);
        videoView.setUrl(bean.videoUrl);
        page.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView thumb = controller.getThumb();
        if (loader != null && bean.imageUrl != null) {
            loader.load(getContext(), Uri.parse(bean.imageUrl), new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    thumb.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                }
            });
        }
        controller.setOnLongClickListener(v -> {
            if (mPictureLongPressListener != null) {
                mPictureLongPressListener.onPictureLongPress(v, Uri.parse(bean.videoUrl), position);
            }
            return true;
        });
        page.setTag(videoView);
        mVideoViews.add(videoView);
        return page;
    }

    @Override
    protected void onPageDestroyed(View page) {
        if (page.getTag() instanceof SuVideoView) {
            SuVideoView videoView = (SuVideoView) page.getTag();
            videoView.release();
            mVideoViews.remove(videoView);
        }
    }
}

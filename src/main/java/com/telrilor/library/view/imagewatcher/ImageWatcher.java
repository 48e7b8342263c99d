/*
 * The full-screen picture viewer laid over an activity: a pager of pictures (each loaded through
 * the Loader, with the LoadingUIProvider's view while it loads and the error picture if it
 * fails). show() opens it at a page, a tap on a picture or the back key closes it. Listeners hear
 * it open (STATE_ENTER_DISPLAYING) and close (STATE_EXIT_HIDING), page changes, and long presses;
 * the IndexProvider's view shows which page is on.
 */
package com.telrilor.library.view.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;

    protected final ViewPager mPager;
    protected final List<Uri> mUrlList = new ArrayList<>();
    protected Loader loader;
    protected int mErrorImageRes;
    protected OnPictureLongPressListener mPictureLongPressListener;
    protected LoadingUIProvider mLoadingUIProvider;
    protected IndexProvider mIndexProvider;
    protected View mIndexView;
    protected final List<OnStateChangedListener> mStateChangedListeners = new ArrayList<>();
    protected final List<ViewPager.OnPageChangeListener> mPageChangeListeners = new ArrayList<>();
    protected boolean mDetachAffirmative;
    protected int mTranslucentStatus;
    protected boolean mShowOriginal;
    protected boolean mShowing;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setErrorImageRes(int res) {
        mErrorImageRes = res;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        mPictureLongPressListener = listener;
    }

    public void setLoadingUIProvider(LoadingUIProvider provider) {
        mLoadingUIProvider = provider;
    }

    public void setIndexProvider(IndexProvider provider) {
        mIndexProvider = provider;
        if (mIndexView != null) {
            removeView(mIndexView);
            mIndexView = null;
        }
        if (provider != null) {
            mIndexView = provider.initialView(getContext());
            if (mIndexView != null) {
                addView(mIndexView);
            }
        }
    }

    /**
     * Height of a see-through status bar the pages start below.
     */
    public void setTranslucentStatus(int statusBarHeight) {
        mTranslucentStatus = statusBarHeight;
        mPager.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Closing takes the viewer out of its parent as well.
     */
    public void setDetachAffirmative() {
        mDetachAffirmative = true;
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        if (!mStateChangedListeners.contains(listener)) {
            mStateChangedListeners.add(listener);
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (!mPageChangeListeners.contains(listener)) {
            mPageChangeListeners.add(listener);
            mPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * Opens the viewer at page index; false (and nothing shown) for no pictures or an index out
     * of them.
     */
    public boolean show(int index, List<Uri> urlList) {
        if (urlList == null || urlList.isEmpty() || index < 0 || index >= urlList.size()) {
            return false;
        }
        mUrlList.clear();
        mUrlList.addAll(urlList);
        return showPages(index);
    }

    protected boolean showPages(int index) {
        mPager.setAdapter(new PagesAdapter());
        mPager.setCurrentItem(index, false);
        setVisibility(VISIBLE);
        mShowing = true;
        onPageChanged(index);
        notifyState(index, STATE_ENTER_DISPLAYING);
        return true;
    }

    /**
     * Closes the viewer when it is open; true then (the back key was used).
     */
    public boolean handleBackPressed() {
        if (!mShowing) {
            return false;
        }
        hide();
        return true;
    }

    public void hide() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        int position = getCurrentPosition();
        setVisibility(GONE);
        notifyState(position, STATE_EXIT_HIDING);
        if (mDetachAffirmative && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public int getCurrentPosition() {
        return mPager.getCurrentItem();
    }

    public List<Uri> getUrlList() {
        return mUrlList;
    }

    protected void onPageChanged(int position) {
        if (mIndexProvider != null) {
            mIndexProvider.onPageChanged(this, position, mUrlList);
        }
    }

    protected void notifyState(int position, int state) {
        Uri uri = position >= 0 && position < mUrlList.size() ? mUrlList.get(position) : null;
        for (OnStateChangedListener listener : new ArrayList<>(mStateChangedListeners)) {
            listener.onStateChanged(position, uri, state);
        }
    }

    /**
     * The page of one position; a picture page unless a subclass shows something else.
     */
    protected View createPage(ViewGroup container, int position) {
        return createPicturePage(container, position, mUrlList.get(position));
    }

    protected View createPicturePage(ViewGroup container, int position, Uri uri) {
        FrameLayout page = new FrameLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View loadingView = mLoadingUIProvider == null ? null : mLoadingUIProvider.initialView(getContext());
        if (loadingView != null) {
            page.addView(loadingView);
        }
        imageView.setOnClickListener(v -> hide());
        imageView.setOnLongClickListener(v -> {
            if (mPictureLongPressListener != null) {
                mPictureLongPressListener.onPictureLongPress(v, uri, position);
            }
            return true;
        });
        if (loader != null) {
            LoadCallback callback = new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    stopLoading(loadingView);
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    if (loadingView != null && mLoadingUIProvider != null) {
                        mLoadingUIProvider.start(loadingView);
                    }
                    if (placeholder != null) {
                        imageView.setImageDrawable(placeholder);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    stopLoading(loadingView);
                    if (mErrorImageRes != 0) {
                        imageView.setImageResource(mErrorImageRes);
                    } else if (errorDrawable != null) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                }
            };
            if (mShowOriginal) {
                loader.load(getContext(), uri, callback);
            } else {
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                loader.load(getContext(), uri, width, height, callback);
            }
        }
        return page;
    }

    private void stopLoading(View loadingView) {
        if (loadingView != null && mLoadingUIProvider != null) {
            mLoadingUIProvider.stop(loadingView);
        }
    }

    /**
     * Called when a page is taken off the pager.
     */
    protected void onPageDestroyed(View page) {
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = createPage(container, position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            onPageDestroyed((View) object);
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}

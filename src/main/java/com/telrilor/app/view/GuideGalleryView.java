/*
 * Shows a full-screen, swipeable introduction: entries read from the guide.json asset drive a
 * ViewPager with one image page each. Page changes update the dot row and reveal the home button
 * on the last page. Construction reads the "splash" preferences to decide whether this intro
 * version was already seen; showGuideGallery records the version and fades the view in, and
 * hideGuideGallery fades it out. The host should call setGuideHideListener before the user can
 * reach the last page, because homeBtnClick does nothing without a listener. The init prefetch,
 * the adapter and the last-page check all share the same entry list.
 */
package com.telrilor.app.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.app.entity.php.GuideEntity;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.lyfframework.utils.FrescoUtils;
import com.umaman.telrilor.R;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GuideGalleryView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.bottomView)
    View mBottomView;
    @Bind(R.id.dotLinear)
    LinearLayout mDotLinear;
    @Bind(R.id.btnHome)
    TextView mBtnHome;

    /**
     * Told to hide the guide when the home button is tapped; while null, taps are ignored.
     */
    private OnGuideHideListener mGuideHide;
    /**
     * Filled lazily from mDotLinear's children on the first page selection, so the dot count comes
     * from the layout, not from the number of entries.
     */
    private List<View> mDotList = new ArrayList<>();
    /**
     * Parsed once in init; its size sets the page count and which position counts as the last
     * page.
     */
    private List<GuideEntity> mEnvFromInsideApk;
    private Animation mFadeInAnim;
    private Animation mFadeOutAnim;
    private Animation mBottomUPAnim;

    private static final String HISTORYVERSION = "historyVersion";
    private static final String INTRO_VERSION = "intro-2.0.0";
    /**
     * Fixed at construction, so the version written by showGuideGallery only affects views built
     * afterwards; calling it again on this instance still returns true.
     */
    private boolean mShowGuide;

    public GuideGalleryView(Context context) {
        super(context);
        init(context);
    }

    public GuideGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuideGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
        inflate(context, R.layout.guide_galley_view, this);
        ButterKnife.bind(this);
        // The asset is read and parsed synchronously on the constructing thread.
        mEnvFromInsideApk = getEnvFromInsideApk(context);
        for (int i = 0; i < mEnvFromInsideApk.size(); i++) {
            // Warms Fresco's bitmap cache for every entry image so pages can appear without
            // waiting; homeBtnClick later releases the same images through removeImgFromMemory.
            FrescoUtils.fetchToBitmapCache(mEnvFromInsideApk.get(i).img);
        }

        SharedPreferences share = context.getSharedPreferences("splash", Context.MODE_PRIVATE);
        String version = share.getString(HISTORYVERSION, "");
        // Example: on a fresh install the stored value defaults to "", which differs from
        // INTRO_VERSION, so the guide is shown; once showGuideGallery stores it, a later view
        // reads an equal value and skips the guide.
        mShowGuide = !(INTRO_VERSION.equals(version));

        mPager.setAdapter(new BaseAdapter(context));
        mPager.addOnPageChangeListener(this);

        mPager.setVisibility(VISIBLE);
        mDotLinear.setVisibility(VISIBLE);

        // The home button starts hidden and only onPageSelected reveals it.
        mBtnHome.setVisibility(INVISIBLE);
        mBottomView.setVisibility(INVISIBLE);

        mFadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        mFadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        // The fade animations are shared: the same instances run on this whole view and on the dot
        // row.
        mBottomUPAnim = AnimationUtils.loadAnimation(context, R.anim.tra_in);
    }

    @OnClick(R.id.btnHome)
    public void homeBtnClick() {
        // Images are released only when a listener exists, and only after it has been told to hide
        // the guide.
        if (mGuideHide != null) {
            mGuideHide.guideHide();

            for (int i = 0; i < mEnvFromInsideApk.size(); i++) {
                FrescoUtils.removeImgFromMemory(mEnvFromInsideApk.get(i).img);
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened or the JSON cannot be parsed; in either case
     * the reader is closed in finally.
     */
    private static List<GuideEntity> getEnvFromInsideApk(Context context) {
        List<GuideEntity> result = null;
        InputStreamReader reader = null;
        try {
            Gson gson = new Gson();
            reader = new InputStreamReader(context.getAssets().open("guide.json"));
            result = gson.fromJson(reader, new TypeToken<List<GuideEntity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void setGuideHideListener(OnGuideHideListener guideHide) {
        this.mGuideHide = guideHide;
    }

    /**
     * Returns whether the guide was shown so the caller can react. It stores INTRO_VERSION under
     * the same key as HISTORYVERSION before fading in.
     */
    public boolean showGuideGallery() {
        if (mShowGuide) {
            SharedPreferences share = getContext().getSharedPreferences("splash", Context.MODE_PRIVATE);
            share.edit().putString("historyVersion", INTRO_VERSION).apply();
            startAnimation(mFadeInAnim);
            setVisibility(VISIBLE);
        }
        return mShowGuide;
    }

    /**
     * Only acts when the view is VISIBLE, fading it out and returning true in that case; an
     * already hidden guide is left as is and false is returned.
     */
    public boolean hideGuideGallery() {
        boolean hide = getVisibility() == VISIBLE;
        if (hide) {
            startAnimation(mFadeOutAnim);
            setVisibility(INVISIBLE);
        }
        return hide;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Collected on the first call only, because the dots are children of the inflated layout
        // and never change.
        if (mDotList.size() == 0) {
            for (int i = 0; i < mDotLinear.getChildCount(); i++) {
                mDotList.add(mDotLinear.getChildAt(i));
            }
        }
        // Enables only the dot at the selected index; for position 2 in a four-dot row, dots 0, 1
        // and 3 are disabled.
        for (int i = 0; i < mDotList.size(); i++) {
            mDotList.get(i).setEnabled(i == position);
        }
        //在最后一页显示底部进入按钮，隐藏dot
        if (position == mEnvFromInsideApk.size() - 1) {
            // Example with three entries: position 2 is last, so the button slides up and the dots
            // fade out; swiping back to position 1 hides the button at once.
            mBtnHome.startAnimation(mBottomUPAnim);
            mBtnHome.setVisibility(VISIBLE);
            mDotLinear.startAnimation(mFadeOutAnim);
            mDotLinear.setVisibility(INVISIBLE);
        } else {
            mBtnHome.setVisibility(INVISIBLE);
            // Checking visibility keeps the fade-in from replaying on every swipe between pages
            // that are not last.
            if (mDotLinear.getVisibility() != VISIBLE) {
                mDotLinear.startAnimation(mFadeInAnim);
                mDotLinear.setVisibility(VISIBLE);
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check makes a second detach a no-op; after the first one the dot list is gone
        // and every child view is removed.
        if (mDotList != null) {
            mDotList.clear();
            mDotList = null;
            removeAllViews();
        }
    }

    /**
     * Supplies one image page per entry of mEnvFromInsideApk.
     */
    class BaseAdapter extends PagerAdapter {

        private Context context;

        public BaseAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mEnvFromInsideApk.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            final SimpleDraweeView item = new SimpleDraweeView(container.getContext());
            ViewUtils.setSimpleViewHierarchy(item, ScalingUtils.ScaleType.FOCUS_CROP);
            // Without subscribeOn, the emission and bindView run synchronously on the calling
            // thread, before the view is added to the container.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(mEnvFromInsideApk.get(position).img);
                    subscriber.onCompleted();
                }
            })
            .unsubscribeOn(Schedulers.io())
            .subscribe(new Action1<String>() {
                @Override
                public void call(String url) {
                    ViewUtils.bindView(item, url);
                }
            });
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the page view that instantiateItem returned for this position.
            collection.removeView((View) view);
        }
    }


    /**
     * Implemented by the host to dismiss the guide when the home button is tapped.
     */
    public interface OnGuideHideListener {
        void guideHide();
    }
}

/*
 * The live rooms stacked one above the other: a pager turned on its side, so an upward swipe goes
 * to the next room. Its listener can refuse a change (the pager then stays on the current room) and
 * is told each room chosen; while an inner list takes the touch, the pager lets it.
 */
package com.telrilor.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class VerticalViewPager extends ViewPager {

    public interface OnVerticalPageChangeListener {
        boolean onInterceptSelected();

        void onVerticalPageSelected(int position);
    }

    private List<? extends View> viewList;
    private OnVerticalPageChangeListener listener;
    private boolean touchRecy;
    private int current;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, (page, position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == current) {
                    return;
                }
                if (listener != null && listener.onInterceptSelected()) {
                    setCurrentItem(current, false);
                    return;
                }
                current = position;
                if (listener != null) {
                    listener.onVerticalPageSelected(position);
                }
            }
        });
    }

    public void setOnVerticalPageChangeListener(OnVerticalPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewList(List<? extends View> views) {
        viewList = views;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
            return;
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                int index = viewList.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = viewList.get(position);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Shows the given room's page.
     */
    public void setCurrentLive(View live) {
        int index = viewList == null ? -1 : viewList.indexOf(live);
        if (index >= 0 && index != getCurrentItem()) {
            current = index;
            setCurrentItem(index, false);
        }
    }

    public void setTouchRecy(boolean touchRecy) {
        this.touchRecy = touchRecy;
    }

    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchRecy) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}

/*
 * A PagerAdapter that builds pages like a list adapter: getView gets a page removed earlier of the
 * same view type to reuse (or null). A view type of IGNORE_ITEM_VIEW_TYPE (-1) is never reused.
 */
package com.telrilor.library.view.slidepager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    static final int IGNORE_ITEM_VIEW_TYPE = -1;

    private final SparseArray<List<View>> scrapViews = new SparseArray<>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            List<View> scrap = scrapViews.get(viewType);
            if (scrap != null && !scrap.isEmpty()) {
                view = scrap.remove(scrap.size() - 1);
            }
        }
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewGroup) container).removeView(view);
        int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            List<View> scrap = scrapViews.get(viewType);
            if (scrap == null) {
                scrap = new ArrayList<>();
                scrapViews.put(viewType, scrap);
            }
            scrap.add(view);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * The page at position; convertView is a page to reuse, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}

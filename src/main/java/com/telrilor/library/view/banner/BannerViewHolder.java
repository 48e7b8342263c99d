/*
 * Builds and fills one page of a Banner: createView makes the page's view, onBind puts the data of
 * that position into it.
 */
package com.telrilor.library.view.banner;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}

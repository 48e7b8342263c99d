/*
 * The bold pager tab title (BoldPagerTitleView) with the side padding given.
 */
package com.telrilor.library.view;

import android.content.Context;

public class SimplePagerBoldTitleView extends BoldPagerTitleView {

    public SimplePagerBoldTitleView(Context context, int padding) {
        super(context);
        setPadding(padding, 0, padding, 0);
    }
}

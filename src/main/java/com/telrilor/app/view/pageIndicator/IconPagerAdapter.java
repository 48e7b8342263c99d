/*
 * Supplies a drawable resource id for each page index from zero up to getCount.
 */
package com.telrilor.app.view.pageIndicator;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}

/*
 * Indicator tied to a ViewPager. It receives the pager's page-change events itself, attaches with
 * setViewPager, optionally at a starting page, and accepts an extra listener.
 */
package com.telrilor.app.view.pageIndicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener
{
	void setViewPager(ViewPager view);
	
	void setViewPager(ViewPager view, int initialPosition);
	
	void setCurrentItem(int item);
	
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}

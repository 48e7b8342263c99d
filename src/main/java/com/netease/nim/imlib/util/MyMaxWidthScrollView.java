/*
 * A horizontal scroll view whose width is capped, at most, at two thirds of the screen width plus
 * 120 pixels. The cap is taken from the hosting activity's display metrics on every measure pass.
 */
package com.netease.nim.imlib.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.HorizontalScrollView;

public class MyMaxWidthScrollView extends HorizontalScrollView {
	private Context mContext;
    //设置View的最大宽度
	public MyMaxWidthScrollView(Context context) {
		super(context);
		init(context);
	}

	public MyMaxWidthScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyMaxWidthScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		mContext = context;
	}
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpec = widthMeasureSpec;
		try {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			// Example: on a screen 1080 pixels wide, 1080*2/3+120 = 840.
			int maxWidth = dm.widthPixels * 2 / 3 + 120;
			widthSpec =
					MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
		} catch (Exception e) {
			// If the context is not an Activity, the cast throws and the caller's original width
			// spec is used with no cap.
			e.printStackTrace();
		}
		super.onMeasure(widthSpec, heightMeasureSpec);
	}
}

/*
 * A GridView subclass with a transparent cache colour hint and a transparent selector, so no
 * background is painted while scrolling or on selection. Only the one- and two-argument
 * constructors call init to apply this.
 */
package com.telrilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.telrilor.app.utils.UIUtils;

/**
 * 自定义的GridView
 */
public class BaseGridview extends GridView {
    public BaseGridview(Context context) {
        super(context);
        init();
    }


    public BaseGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public BaseGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        setCacheColorHint(UIUtils.getColor(android.R.color.transparent));   //释放拖动时的背景
        setSelector(android.R.color.transparent);   //选中时的背景色
    }

}

/*
 * Adds a smooth scroll to a given child to the consecutive-scroller layout by writing the parent's
 * private scroll fields through reflection; the constructors only pass through.
 */
package com.telrilor.library.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.telrilor.library.utils.ReflectionUtil;

public class LyfProductDetailConsecutiveScrollerLayout extends ConsecutiveScrollerLayout {



    public LyfProductDetailConsecutiveScrollerLayout(Context context) {
        super(context);
    }

    public LyfProductDetailConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyfProductDetailConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 平滑滚动到指定的子view
     * 通过反射修改父类的mScrollToIndex和mSmoothScrollOffset，大于0表示向下，小于0表示向上
     *
     * @param view   目标子view
     * @param offset 比较滚动方向时从子view顶部减去的距离
     */
    public void smoothScrollToChild(View view, int offset) {
        int position = indexOfChild(view);
        // A view that is not a direct child gives -1, and then the call does nothing.
        if (position != -1) {
            ReflectionUtil.setFieldValue(this,"mScrollToIndex",position);
            ReflectionUtil.invokeMethod(this,"stopScroll",null);
            // Example: scrollY 500, padding 0, child top 800, offset 100 gives 500 >= 700, false,
            // so 200 (downward) is set; equality picks -200.
            if (getScrollY() + getPaddingTop() >= view.getTop() - offset) {
                ReflectionUtil.setFieldValue(this,"mSmoothScrollOffset",-200);
            } else {
                ReflectionUtil.setFieldValue(this,"mSmoothScrollOffset",200);
            }
            // Only a redraw is requested; nothing here moves the scroll position directly.
            invalidate();
        }
    }
}

package com.telrilor.merchant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.merchant.bean.TabChooserBean;

import java.util.List;

/**
 * The store page's row of tabs: each tab shows its title (a count) over its content (a name) and,
 * where given, its selected or default image; a tap selects the tab and tells the listener.
 */
public class CommonTabChooser extends LinearLayout {

    public interface TabSelectListener {
        void onSelect(int index);
    }

    private TabSelectListener tabSelectListener;
    private List<TabChooserBean> tabs;

    public CommonTabChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    /** Shows the tabs, the first selected, with the text size in pixels. */
    public void setTabList(List<TabChooserBean> list, int textSize) {
        tabs = list;
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TabChooserBean bean = list.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setText(bean.tabTitle == null || bean.tabTitle.isEmpty() ? bean.tabcontent : bean.tabTitle + "\n" + bean.tabcontent);
            final int index = i;
            tab.setOnClickListener(v -> selectIndex(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mark(0);
    }

    public void selectIndex(int index) {
        if (tabs == null || index < 0 || index >= tabs.size()) {
            return;
        }
        mark(index);
        if (tabSelectListener != null) {
            tabSelectListener.onSelect(index);
        }
    }

    private void mark(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            TabChooserBean bean = tabs.get(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.parseColor("#D5540F") : Color.parseColor("#333333"));
            int image = i == index ? bean.imagesrcSelect : bean.imagesrcDefault;
            tab.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        }
    }
}

/*
 * Shows a bubble popup, anchored to a view, that lists extra actions from a supplied BaseAdapter
 * in a ListView. The caller passes the adapter and a row click listener. onCreate, which runs when
 * the popup's layout is built, wires both to the list and then styles the bubble.
 */
package com.telrilor.order2.orderitemlist.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telrilor.order.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Description: 自定义气泡弹窗
 */
public class CustomBubbleAttachPopup extends BubbleAttachPopupView {
    /**
     * Receives every row click and must be non-null, because onItemClick calls it without a check.
     */
    private AdapterView.OnItemClickListener onItemChildClickListener;
    private BaseAdapter adapter;
    private View iv_more;

    //实现自定义弹窗的时候，一定要传Context，因为需要Context对象的一些操作
    public CustomBubbleAttachPopup(Context context, BaseAdapter adapter, View iv_more, AdapterView.OnItemClickListener onItemChildClickListener) {
        super(context);
        this.onItemChildClickListener = onItemChildClickListener;
        this.adapter = adapter;
        this.iv_more = iv_more;
    }

    //指定内部的布局，必须实现
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bubble_attach_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ListView mListView = findViewById(R.id.mListView);
        mListView.setAdapter(adapter);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs first and the popup closes after it, so one tap both
                // triggers the action and hides the list.
                onItemChildClickListener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        //隐藏分割线
        mListView.setDivider(null);

        bubbleContainer.setShadowY(1);
        bubbleContainer.setShadowX(0);

        setBubbleBgColor(getResources().getColor(R.color.white));
        setBubbleShadowColor(getResources().getColor(R.color.order_shadow_color));
        // Sizes are given in dp and converted to pixels. The arrow offset is negative, so the
        // arrow moves -8dp from its default position.
        setArrowOffset(-QMUIDisplayHelper.dpToPx(8));
        setBubbleShadowSize(QMUIDisplayHelper.dpToPx(2));
        setBubbleRadius(QMUIDisplayHelper.dpToPx(8));
        setArrowWidth(QMUIDisplayHelper.dpToPx(16));
    }
}

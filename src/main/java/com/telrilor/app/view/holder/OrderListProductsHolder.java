/*
 * Shows the products of one order as a nested list that starts collapsed to the first two products
 * when there are more than two, with a text toggle to reveal the rest. refreshView picks topBeans,
 * sets the toggle's text and visibility, and feeds one OrderProductsListAdapter that it creates on
 * first use and reuses afterwards. The toggle state lives in the Boolean tag of mArrow:
 * refreshView resets it to false, and each click goes through onClick to expandList, which flips
 * it and swaps the adapter between topBeans and the full list. The adapter builds an
 * OrderListProductsItemHolder for every row.
 */
package com.telrilor.app.view.holder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.entity.php.ProductListBean;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.view.MyListView;
import com.telrilor.app.view.adapter.DefaultAdapter;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListProductsHolder extends BaseHolder<List<ProductListBean>> implements View.OnClickListener {
    @Bind(R.id.des_content)
    MyListView mContent;
    @Bind(R.id.des_arrow)
    TextView mArrow;
    @Bind(R.id.des_layout)
    RelativeLayout mLayout;
    private ScrollView mScrollView;
    /**
     * The list shown while collapsed: a new list of the first two products, the data list itself
     * when it has two or fewer, or null when the data is null.
     */
    private List<ProductListBean> topBeans;

    public OrderListProductsHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.order_products_des, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshView() {

        final List<ProductListBean> beans = getData();

        // Example: with 5 products topBeans holds items 0 and 1 and the toggle shows the remaining
        // count 5 - 2 = 3; with 2, 1 or 0 products, or null data, the whole list (or null) goes to
        // the adapter and mLayout is hidden.
        if (beans != null && beans.size() > 2) {
            //如果总个数大于2个的话，默认显示其中2个
            topBeans = new ArrayList<>();
            topBeans.add(beans.get(0));
            topBeans.add(beans.get(1));
            mLayout.setVisibility(View.VISIBLE);
            mArrow.setText("显示其余" + (beans.size() - 2) + "件");
        } else {
            //不超过两个，全显示
            topBeans = beans;
            mLayout.setVisibility(View.GONE);

        }
        // The listener and the false tag are set on every refresh, so a reused holder always
        // starts collapsed and expandList always finds a tag to unbox.
        mArrow.setOnClickListener(this);
        mArrow.setTag(false);
        // The adapter is built and attached to mContent only once; later refreshes just replace
        // its data and notify it.
        if (adapter == null) {
            adapter = new OrderProductsListAdapter(context, mContent, topBeans);
            mContent.setAdapter(adapter);
        } else {
            adapter.setData(topBeans);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created on the first refreshView; expandList uses it, so the toggle must not be clicked
     * before a refresh has run.
     */
    OrderProductsListAdapter adapter;

    @Override
    public void onClick(View view) {
        // Only the toggle's id is handled, since mArrow is the only view this holder registers
        // itself on.
        switch (view.getId()) {
            case R.id.des_arrow:
                expandList();
                break;
            default:
                break;
        }
    }

    private void expandList() {
        // Unboxing the tag depends on refreshView having set it; a null tag would throw here.
        boolean flag = (boolean) mArrow.getTag();
        // Expanded to collapsed: shows topBeans again and restores the remaining-count text, e.g.
        // 3 for 5 products.
        if (flag) {
            mArrow.setTag(false);
            adapter.setData(topBeans);
            adapter.notifyDataSetChanged();
            mArrow.setText("显示其余" + (getData().size() - 2) + "件");
        } else {
            // Collapsed to expanded: shows every product from getData() and switches the text to
            // the collapse label.
            mArrow.setTag(true);
            adapter.setData(getData());
            adapter.notifyDataSetChanged();
            mArrow.setText("收缩起来");
        }

    }

    private void expand() {
        //动画处理
        final AbsListView.LayoutParams params = (AbsListView.LayoutParams) mContent.getLayoutParams();
        int count = mContent.getCount();
        for (int i = 0; i < count; i++) {
            View childAt = mContent.getChildAt(i);//要求此时子控件已经全部绘制过了
            int measuredHeight = childAt.getMeasuredHeight();
            System.out.println("measuredHeight-->" + measuredHeight);
        }

        //获取文本控件的精确高度，调用他的measure方法，
        //展开之前和之后的显示高度
        int shortHeight = measureShortHeight();
        int longHeight = measureLongHeight();


        final boolean flag = (boolean) mArrow.getTag();
        //如果之前是简短的则变为详细的，如果之前是详细的，则变为简短的
        final ValueAnimator va;
        if (flag) {
            mArrow.setTag(false);
            va = ValueAnimator.ofInt(longHeight, shortHeight);
        } else {
            mArrow.setTag(true);
            va = ValueAnimator.ofInt(shortHeight, longHeight);
        }
        mLayout.setEnabled(false);
        //如果监听到动画的改变，会自动调用它的update方法
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //更新layoutparams的高度，然后重新设置给列表
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                params.height = animatedValue;
                mContent.setLayoutParams(params);
                //自动滑动到最底部
                if (!flag) {
                    //只有展开时才滑动到底部
                    if (mScrollView == null) {
                        mScrollView = getScrollView();
                    }
                    if (mScrollView != null) {
                        mScrollView.scrollTo(0, mScrollView.getHeight());
                    }
                }

            }
        });
        //给va设置监听，当动画变化结束的时候，会回调它的上面的方法
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                //重新设置文本
                boolean f = (boolean) mArrow.getTag();
                mArrow.setText(f ? "收缩起来" : "显示其余" + (getData().size() - 2) + "件");
                mLayout.setEnabled(true);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        va.setDuration(300);
        va.start();
    }

    private int measureShortHeight() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mContent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST);

        TextView textView = getTextView();
        textView.setLines(7);
        textView.setMaxLines(7);
        textView.measure(widthSpec, heightSpec);
        return textView.getMeasuredHeight();
    }

    private int measureLongHeight() {

        int widthSpec = View.MeasureSpec.makeMeasureSpec(mContent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST);

        TextView textView = getTextView();
        textView.measure(widthSpec, heightSpec);
        return textView.getMeasuredHeight();

    }

    private TextView getTextView() {
        TextView textView = new TextView(UIUtils.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return textView;
    }

    /**
     * Walks up from mLayout one parent at a time and returns the first ScrollView ancestor, or
     * null when the chain ends or reaches a parent that is not a View.
     */
    private ScrollView getScrollView() {
        //找到整个scrollview容器
        ScrollView scroView = null;
        View mLayout2 = mLayout;
        while (true) {
            ViewParent parent = mLayout2.getParent();
            if (parent == null) {
                break;
            } else if (!(parent instanceof View)) {
                break;
            } else if (parent instanceof ScrollView) {
                scroView = (ScrollView) parent;
                break;
            }
            //使用它的父容器继续寻找
            mLayout2 = (View) parent;

        }
        return scroView;
    }

    /**
     * 当前订单下所有商品的适配器
     */
    private class OrderProductsListAdapter extends DefaultAdapter<ProductListBean> {

        /**
         * mContent is passed as the list view so the adapter serves that nested list; its data is
         * replaced later through setData.
         */
        public OrderProductsListAdapter(Context context, AbsListView listView, List<ProductListBean> productListBeans) {
            super(context, listView, productListBeans);
        }

        @Override
        protected BaseHolder getHolder() {
            // Each row gets its own OrderListProductsItemHolder created with the outer holder's
            // context.
            return new OrderListProductsItemHolder(context);

        }

        @Override
        public boolean hasMore() {
            // Returns false, so the adapter reports no items beyond the products it is given.
            return false;
        }
    }
}

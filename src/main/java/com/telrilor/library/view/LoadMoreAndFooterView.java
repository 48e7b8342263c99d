/*
 * Supplies the footer layout and its loading, failed and finished view ids to the
 * BaseRecyclerViewAdapterHelper load-more base class. When the list has reached its end, it also
 * restyles the finished view with optional settings. The setters only store values, and those
 * values take effect the next time convert runs for the footer, so set them before the adapter
 * binds it.
 */
package com.telrilor.library.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telrilor.library.R;

public class LoadMoreAndFooterView extends LoadMoreView {
    private String loadEndText;
    private int startEndImage;
    /**
     * A text color or image resource of 0 means unset, so neither is applied; as a result, a fully
     * transparent color value of 0 can never be chosen.
     */
    private int loadEndTextColor;
    /**
     * A value of 0 leaves the height from the layout untouched.
     */
    private int loadMoreEndViewHeight;//加载更多完成的高度

    @Override
    public int getLayoutId() {
        return R.layout.lib_main_rv_loadmore_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_loadmore;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.ll_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.ll_loadfinish;
    }

    public void setLoadEndText(String loadEndText) {
        this.loadEndText = loadEndText;
    }

    public void setLoadEndTextColor(int loadEndTextColor) {
        this.loadEndTextColor = loadEndTextColor;
    }

    public void setStartEndImage(int startEndImage) {
        this.startEndImage = startEndImage;
    }

    public void setLoadMoreEndViewHeight(int loadMoreEndViewHeight) {
        this.loadMoreEndViewHeight = loadMoreEndViewHeight;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The base class runs first, so the end-state styling below is layered on top of whatever
        // it has just set on the holder's views.
        super.convert(holder);
        int status = getLoadMoreStatus();
        if (status == STATUS_END) {
            if (loadMoreEndViewHeight != 0) {//设置加载更多完成的高度
                View view=holder.getView(R.id.ll_loadfinish);
                if(view!=null){
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // The height is written into the view's existing params object rather than a
                    // newly built one.
                    layoutParams.height=loadMoreEndViewHeight;
                }
            }
            // The color and images below are applied only when a text has been set; with a null
            // text, the layout's own text, color and images stay.
            if (loadEndText != null) {
                TextView tv_load_end = holder.getView(R.id.tv_load_end);
                if (tv_load_end != null) {
                    tv_load_end.setText(loadEndText);
                }
                if (tv_load_end != null && loadEndTextColor != 0) {
                    tv_load_end.setTextColor(loadEndTextColor);
                }
                ImageView iv_end = holder.getView(R.id.iv_end);
                ImageView iv_start = holder.getView(R.id.iv_start);
                if (iv_start != null && iv_end != null && startEndImage != 0) {
                    iv_start.setBackgroundResource(startEndImage);
                    iv_end.setBackgroundResource(startEndImage);
                }
            }

        }

    }

}

/*
 * Provides the same end-of-list footer as the plain variant, but it inflates a white-background
 * layout and has no height override. When the load-more status is the end state, convert applies a
 * stored text. It then applies a nonzero text color and one drawable used as the background of
 * both the leading and trailing images. All three are used only when a text was set, and a value
 * of 0 for the color or drawable counts as unset.
 */
package com.telrilor.library.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telrilor.library.R;

public class LoadMoreAndFooterWithWhiteBgView extends LoadMoreView {
    private String loadEndText;
    private int startEndImage;
    private int loadEndTextColor;

    @Override
    public int getLayoutId() {
        return R.layout.lib_main_rv_loadmore_footer_white_bg;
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

    @Override
    public void convert(BaseViewHolder holder) {
        // The base class handles its state first, so the styling below only adds to it for the end
        // status.
        super.convert(holder);
        int status = getLoadMoreStatus();
        if (status == STATUS_END) {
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
                // Both image views must exist and the resource must be nonzero; the same drawable
                // then goes on both sides of the text.
                if (iv_start != null && iv_end != null && startEndImage != 0) {
                    iv_start.setBackgroundResource(startEndImage);
                    iv_end.setBackgroundResource(startEndImage);
                }
            }
        }
    }
}

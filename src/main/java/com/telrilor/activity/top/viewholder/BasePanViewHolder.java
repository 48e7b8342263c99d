/*
 * Common base for the list's row holders. It holds the add-to-cart listener and header title pair
 * that TopAdapter fills in, and its bind does nothing until a subclass overrides it.
 */
package com.telrilor.activity.top.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.activity.top.OnTopAddCartListener;
import com.telrilor.activity.top.beans.TopBean;

public class BasePanViewHolder extends BaseViewHolder {
    public OnTopAddCartListener onTopAddCartListener;
    public String title;
    public String titleTOPSubtitle;

    public void setTitle(String title, String titleTOPSubtitle) {
        this.title = title;
        this.titleTOPSubtitle = titleTOPSubtitle;
    }

    public BasePanViewHolder(View view) {
        super(view);
    }


    public void bind(TopBean data) {

    }
}

/*
 * Pull-up footer of paged lists that load the next page: the app's footer with its own text.
 */
package com.telrilor.library.view.widget;

import android.content.Context;

import com.telrilor.library.refresh.LyfRefreshFooter;

public class NextItemFooter extends LyfRefreshFooter {

    public NextItemFooter(Context context) {
        super(context);
    }
}

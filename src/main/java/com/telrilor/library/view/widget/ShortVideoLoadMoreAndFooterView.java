package com.telrilor.library.view.widget;

import com.telrilor.library.view.LoadMoreAndFooterView;

/**
 * The load-more row under the short-video pages: the library's loading, failed and finished row.
 */
public class ShortVideoLoadMoreAndFooterView extends LoadMoreAndFooterView {
}

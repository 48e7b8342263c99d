/*
 * The headline floor's banner: the display titles of a HeadLinesBean's articles, one after another.
 */
package com.telrilor.library.view.scrollbanner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class LyfScrollBanner extends ScrollBanner {

    public LyfScrollBanner(Context context) {
        super(context);
    }

    public LyfScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(HeadLinesBean bean) {
        List<String> titles = new ArrayList<>();
        if (bean != null && bean.data != null && bean.data.pageResult != null && bean.data.pageResult.listObj != null) {
            for (HeadLinesBean.CmsPageArticleVO article : bean.data.pageResult.listObj) {
                titles.add(article.displayTitle);
            }
        }
        setTexts(titles);
    }
}

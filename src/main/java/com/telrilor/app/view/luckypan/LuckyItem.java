/*
 * One cell of the lucky-draw panel. It inflates an icon-and-text layout into itself and offers
 * setters for the text and for the icon, which can come from a drawable resource or from a URL
 * loaded through ViewUtils. Every constructor chains to the three-argument one, so init runs
 * exactly once per instance.
 */
package com.telrilor.app.view.luckypan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.utils.ViewUtils;
import com.umaman.telrilor.R;

public class LuckyItem extends RelativeLayout {

    private SimpleDraweeView mIvIcon;
    private TextView mTextView;
    protected final String TAG = "LuckyItem";

    public LuckyItem(Context context) {
        this(context, null);
    }

    public LuckyItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        RelativeLayout.inflate(getContext(), R.layout.layout_lucky_draw_item, this);
        mIvIcon = (SimpleDraweeView) findViewById(R.id.iv_lucky_draw_item);
        mTextView = (TextView) findViewById(R.id.common_tv_horizontal_number_1);
    }

    /**
     * Passes the selected state on to the icon so that a state-based drawable can change. The text
     * view does not receive it.
     */
    @Override public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIvIcon.setSelected(selected);
    }

    /**
     * 设置文字
     */
    public void setText(String text) {
        // The null checks guard against a layout that lacks one of these ids, since findViewById
        // would then have returned null.
        if (null != mTextView) {
            mTextView.setText(text);
        }
    }

    /**
     * 设置图片
     */
    public void setImageResource(int resourcesId) {
        if (null != mIvIcon) {
            mIvIcon.setImageResource(resourcesId);
        }
    }

    public void setImageUrl(String backUrl) {
        if (null != mIvIcon) {
            ViewUtils.bindView(mIvIcon,backUrl);
        }
    }
}

/*
 * Shows a description text with an arrow image that expands or collapses the text when tapped. The
 * arrow click flips isExpand, and changeisExpand applies that state: it sets the text's line limit
 * and rotates the arrow with a short linear animation. setText replaces the text and, once the
 * view has been laid out, shows the arrow only when the text needs more than one line.
 */
package com.telrilor.cloud_store.confirm_order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.cloud_store.R;

//展开折叠布局控件
public class CStoreExpandTextLayout extends RelativeLayout{

    private ImageView mIvDescExpand;
    private TextView theme_desc;
    /**
     * False means collapsed. Only the arrow click changes it, and changeisExpand reads it to pick
     * the line limit and the arrow angle.
     */
    private boolean isExpand = false;


    public CStoreExpandTextLayout(Context context) {
        this(context, null);
    }

    public CStoreExpandTextLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CStoreExpandTextLayout(Context context, AttributeSet attr, int defValue) {
        super(context, attr, defValue);
        inflate(context, R.layout.cstore_expand_text_layout, this);
        theme_desc = (TextView) findViewById(R.id.theme_desc);
        mIvDescExpand = (ImageView) findViewById(R.id.mIvDescExpand);
        mIvDescExpand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped before changeisExpand runs, so that method always applies
                // the new state, not the old one.
                if (isExpand) {//展开中
                    isExpand = false;
                    changeisExpand();
                } else {//折叠时
                    isExpand = true;
                    changeisExpand();
                }
            }
        });

    }

    private void changeisExpand() {
        if (theme_desc != null) {
            if (isExpand){
                // Integer.MAX_VALUE lifts the line limit entirely. The arrow turns to -180
                // degrees, and collapsing returns it to 0 with a one-line cap.
                theme_desc.setMaxLines(Integer.MAX_VALUE);
                startAnimations(-180);
            }else{
                theme_desc.setMaxLines(1);
                startAnimations(0);
            }
        }
    }

    private void startAnimations(int value){
        // rotation() animates to an absolute angle, so repeated taps swing between 0 and -180
        // instead of adding up.
        mIvDescExpand.animate().rotation(value).setDuration(250).setInterpolator(new LinearInterpolator()).start();
    }

    public void setText(String str) {
        if (theme_desc != null) theme_desc.setText(str);
        // getLineCount only reflects the new text after layout, so the check is posted to run
        // after the text view is laid out.
        theme_desc.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = theme_desc.getLineCount();//获取行数
                if (lineCount > 1) {
                    mIvDescExpand.setVisibility(VISIBLE);
                } else {
                    mIvDescExpand.setVisibility(GONE);
                }
            }
        });
    }
}

/*
 * One card cell showing an icon, a title and a subtitle. After layout its width is set to a
 * quarter of the window width minus 24dp, so four cells share a row. setContent fills the cell
 * from a MySmallOrangeCardItemBean and prints any exception instead of throwing.
 */
package com.telrilor.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.user.R;
import com.telrilor.user.bean.MySmallOrangeCardBean;

/**
 * description:我的会员卡-各个卡的 item
 */
public class SmallOrangeCardItemView extends ConstraintLayout {
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvDesc;

    public SmallOrangeCardItemView(Context context) {
        this(context,null);
    }

    public SmallOrangeCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SmallOrangeCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.my_small_orange_card_layout,this);
        mIvIcon = findViewById(R.id.mIvIcon);
        mTvName = findViewById(R.id.mTvName);
        mTvDesc = findViewById(R.id.mTvDesc);

        // Computed once at construction from the window width, not from the parent's measured
        // width.
        int finalScreenWidth = RunningEnv.getWindowWidth(context) - DensityUtils.dip2px(context,24);
        // Posted so that getLayoutParams runs after the view has been added to a parent. Example:
        // a 1080px window at density 3 gives 1080 - 72 = 1008, then 1008 / 4 = 252px.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    int itemWidth = finalScreenWidth / 4;
                    // Skips the reassign when the cached width already matches. Failures such as
                    // null params are printed and not thrown.
                    if(mLayoutParams == null || mLayoutParams.width != itemWidth){
                        mLayoutParams = getLayoutParams();
                        mLayoutParams.width = itemWidth;
                        setLayoutParams(mLayoutParams);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void setContent(MySmallOrangeCardBean.MySmallOrangeCardItemBean bean){
        try {
            mTvName.setText(bean.title);
            mTvDesc.setText(bean.subTitle);
            // Icon loading goes through GlideUtil.loadAvatar into mIvIcon; a null bean lands in
            // the catch below.
            GlideUtil.loadAvatar(getContext(),bean.icon,mIvIcon);
        }catch (Exception e){
            e.printStackTrace();

        }

    }

    /**
     * Cached by the posted runnable and compared there to avoid setting the same width again.
     */
    private ViewGroup.LayoutParams mLayoutParams;

}

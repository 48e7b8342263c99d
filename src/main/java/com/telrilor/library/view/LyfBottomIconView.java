/*
 * Builds one bottom navigation tab from a TabBean: an icon, a title, message badges and, for the
 * tab at position 0, an alternate back-to-top face. Callers must call setTabBean and setPosition
 * before updateState. updateState resizes the icon, picks the text colors and icon for the
 * selected or unselected state, and snaps the position-0 faces into place. changeToTop and reset
 * animate between those faces, and isBackToTop records which face is current. Clicks on the normal
 * face go to the registered listener, while a click on the top arrow posts a back-to-top event on
 * the default EventBus.
 */
package com.telrilor.library.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrilor.library.R;
import com.telrilor.library.commons.bean.lib.TabBean;
import com.telrilor.library.commons.event.MainPageScrollEvent;
import com.telrilor.library.utils.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

import org.greenrobot.eventbus.EventBus;

public class LyfBottomIconView extends RelativeLayout {

    RelativeLayout rl_normal;
    private Context mContext;
    TextView tv_tab_title, tv_tab_msg;
    ImageView iv_tab_icon, tv_tab_msg_tip;

    RelativeLayout rl_tab;
    private boolean select;//是否选中

    private int mPosition;//位置
    private String url;//链接地址
    private TabBean mTabBean;
    /**
     * Static, so one setColors call applies to every tab instance; index 0 is the unselected text
     * color and index 1 the selected one. While it is null, resource colors and bold or normal
     * typefaces are used instead.
     */
    public static int[] colors;//颜色配置

    RelativeLayout rl_to_top;
    ImageView iv_top;
    TextView tv_tab_top;
    /**
     * True while the position-0 tab shows its back-to-top face; it guards changeToTop and reset so
     * that each animates only when the face actually changes.
     */
    private boolean isBackToTop = false;

    public LyfBottomIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public LyfBottomIconView(Context context) {
        this(context, null);
    }

    public LyfBottomIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View contentView = inflate(mContext, R.layout.lib_layout_customer_tab_item, this);
        tv_tab_title = contentView.findViewById(R.id.tv_tab_title);
        iv_tab_icon = contentView.findViewById(R.id.iv_tab_icon);
        tv_tab_msg_tip = contentView.findViewById(R.id.tv_tab_msg_tip);//tab更新提示
        tv_tab_msg = contentView.findViewById(R.id.tv_tab_msg);//消息
        rl_tab = contentView.findViewById(R.id.rl_tab);

        rl_normal = contentView.findViewById(R.id.rl_normal);
        rl_to_top = contentView.findViewById(R.id.rl_to_top);
        iv_top = contentView.findViewById(R.id.iv_top);
        tv_tab_top = contentView.findViewById(R.id.tv_tab_top);

        initListener();
    }

    private void initListener() {
        rl_normal.setOnClickListener(view -> {
            // Reads the position and bean at click time, so later setPosition or setTabBean calls
            // are reflected.
            if (mViewClickListener != null)
                mViewClickListener.onClick(mPosition, mTabBean);

        });
        iv_top.setOnClickListener(view -> {
            // The back-to-top arrow never calls the listener; it only broadcasts a scroll request
            // for subscribers to handle.
            MainPageScrollEvent event = new MainPageScrollEvent();
            event.type = MainPageScrollEvent.BACK_TO_TOP;
            EventBus.getDefault().post(event);
        });
    }

    /**
     * 更新tab状态
     *
     * @param select 是否选中
     */
    public void updateState(boolean select) {
        this.select = select;
        // A duration of 0 snaps both faces to their resting offsets: the back-to-top face shows
        // only when the tab is selected and already switched, otherwise the normal face shows.
        if (mPosition == 0) {
            if (isBackToTop && select) {
                translate(rl_normal, 0, 0, -DensityUtils.dip2px(getContext(), 46), View.INVISIBLE);
                translate(rl_to_top, 0, DensityUtils.dip2px(getContext(), 46), 0, View.VISIBLE);
            } else {
                translate(rl_normal, 0, -DensityUtils.dip2px(getContext(), 46), 0, View.VISIBLE);
                translate(rl_to_top, 0, 0, DensityUtils.dip2px(getContext(), 46), View.INVISIBLE);
            }
        }

        ViewGroup.LayoutParams layoutParams = iv_tab_icon.getLayoutParams();
        // Throws if setTabBean has not been called. With an image tip, the icon is 44 dp tall and
        // takes its width from its content; otherwise it is a fixed 28 dp square.
        if (mTabBean.isShowImageTip) {
            layoutParams.height = DensityUtils.dip2px(getContext(), 44);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = DensityUtils.dip2px(getContext(), 28);
            layoutParams.width = DensityUtils.dip2px(getContext(), 28);
        }

        iv_tab_icon.setLayoutParams(layoutParams);

        if (colors != null) {
            tv_tab_title.setTextColor(select ? colors[1] : colors[0]);//设置字体颜色  选中时的颜色 未选中时颜色
            tv_tab_top.setTextColor(select ? colors[1] : colors[0]);//设置字体颜色  选中时的颜色 未选中时颜色
        } else {
            // When selected, the color is white on an immersed tab and base_333333 otherwise; when
            // unselected, it is always text_med_grey, whatever the immersed flag.
            tv_tab_title.setTextColor(getResources().getColor(select ? mTabBean.isImmersed ? R.color.white : R.color.base_333333 : R.color.text_med_grey));//设置字体颜色 color
            tv_tab_top.setTextColor(getResources().getColor(select ? mTabBean.isImmersed ? R.color.white : R.color.base_333333 : R.color.text_med_grey));//设置字体颜色 color
            // The typeface is changed only in this branch, so with custom colors the titles keep
            // their current weight.
            tv_tab_title.setTypeface(Typeface.DEFAULT, select ? Typeface.BOLD : Typeface.NORMAL);
            tv_tab_top.setTypeface(Typeface.DEFAULT, select ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (mTabBean.showType == 1 || mTabBean.showType == 2) {//指定图片的
            tv_tab_title.setText(mTabBean.text);
            // resid is read as index 0 for unselected, 1 for selected and 2 for selected on an
            // immersed tab; for example, select true with isImmersed false picks resid[1].
            iv_tab_icon.setImageResource(select ? mTabBean.isImmersed ? mTabBean.resid[2] : mTabBean.resid[1] : mTabBean.resid[0]);
        } else {
            tv_tab_title.setText(mTabBean.text);
            // Other show types load remote images instead: srcUsed when selected, src otherwise.
            String src = mTabBean.src;
            String srcUsed = mTabBean.srcUsed;
            //按选中状态加载对应的图标
            Glide.with(this).load(select ? srcUsed : src).into(iv_tab_icon);
        }
        // A null or empty text hides the title with GONE, so it takes no space in the layout.
        tv_tab_title.setVisibility(TextUtils.isEmpty(mTabBean.text) ? GONE : VISIBLE);

    }

    public void updateTextColor(float ratio) {
        // Unselected tabs keep the colors set by updateState and ignore the scroll ratio.
        if (!select) {
            return;
        }
        // A ratio of 0 gives white and 1 gives c333333, with values in between blended per ARGB
        // channel; only the title follows it, not tv_tab_top.
        int evaluate = ArgbEvaluatorHolder.eval(ratio, getResources().getColor(R.color.white), getResources().getColor(R.color.c333333));
        tv_tab_title.setTextColor(evaluate);
    }

    /**
     * 设置tab数据对象
     */
    public void setTabBean(TabBean tabBean) {
        mTabBean = tabBean;
        setUrl(tabBean.getUrl());
    }

    public TabBean getTabBean() {
        return mTabBean;
    }

    /**
     * 设置url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置位置
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * 获取位置
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * 设置tab对应颜色
     */
    public void setColors(int[] colors) {
        // Writes the shared static array, so it changes the colors of all tabs; each tab shows
        // them once updateState runs on it again.
        LyfBottomIconView.colors = colors;
    }


    /**
     * 设置未读消息图标 可见or不可见
     *
     * @param visibility 可见性
     */
    public void setTabMsgTipVisiblity(int visibility) {
        if (tv_tab_msg_tip != null)
            tv_tab_msg_tip.setVisibility(visibility);
    }

    /**
     * 设置未读消息
     */
    public void setTabMsgVisiblity(int visibility) {
        if (tv_tab_msg != null)
            tv_tab_msg.setVisibility(visibility);
    }

    /**
     * 设置tab消息
     */
    public void setTabMsg(String text) {
        if (tv_tab_msg != null)
            tv_tab_msg.setText(text);
    }


    OnViewClickListener mViewClickListener;

    public void setViewClickListener(OnViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }

    public interface OnViewClickListener {
        void onClick(int position, TabBean tabBean);
    }

    public void changeToTop() {
        if (mPosition == 0 && !isBackToTop) {
            // The normal face slides up from 0 to -46 dp and ends invisible, while the top face
            // rises from +46 dp to 0 and ends visible, both over 300 ms.
            translate(rl_normal, 300, 0, -DensityUtils.dip2px(getContext(), 46), View.INVISIBLE);
            translate(rl_to_top, 300, DensityUtils.dip2px(getContext(), 46), 0, View.VISIBLE);
            isBackToTop = true;
        }
    }

    public void reset() {
        if (mPosition == 0 && isBackToTop) {
            // This reverses changeToTop: the normal face comes back down from -46 dp to 0, while
            // the top face drops to +46 dp and is hidden.
            translate(rl_normal, 300, -DensityUtils.dip2px(getContext(), 46), 0, View.VISIBLE);
            translate(rl_to_top, 300, 0, DensityUtils.dip2px(getContext(), 46), View.INVISIBLE);
            isBackToTop = false;
        }
    }

    private void translate(View view, int duration, float y1, float y2, int visibility) {
        // Animates translationY from y1 to y2 and applies the target visibility only when the
        // animation ends.
        ObjectAnimator mAnimatorTranslate = ObjectAnimator.ofFloat(view, "translationY", y1, y2);
        mAnimatorTranslate.setDuration(duration);
        mAnimatorTranslate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                view.setVisibility(visibility);
            }
        });
        // For animated moves, the view is made visible first, so a leaving face is still seen
        // sliding out before it is hidden; with a duration of 0, the visibility is left for the
        // end listener to set.
        if (duration != 0)
            view.setVisibility(VISIBLE);
        mAnimatorTranslate.start();
    }
}

/*
 * A filter bar for a product list: one pair of exclusive tabs switches between all products and
 * promotion-only, a time control steps through sort orders, and a state control slides down a
 * three-column grid of four state labels. Every change that takes effect ends in callBack, which
 * turns the selected label into a CollectionProducState value and reports it to the registered
 * ShopSelectedCallBack, together with the promotion flag and the time sort ID. The shared state is
 * mPromotion, mTimeState, mCurrentState and mStateDialogOpened. The selected state is kept as its
 * label text and is always compared by text against mStateArry. An optional QMUIFrameLayout, set
 * through setFlAddCarRoot, loses its shadow while the dropdown is open and gets it back on close.
 */
package com.telrilor.user.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.user.R;
import com.telrilor.user.adapter.StateAdapter;
import com.telrilor.user.bean.CollectionProducState;
import com.telrilor.user.bean.StateBean;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * description:商品的筛选
 */
public class ShopSelectLayout extends RelativeLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private View mBgView;
    private TextView mTvDefault;
    private TextView mTvPromotion;
    private LinearLayout mLlTop;
    private LinearLayout mLlStateBottom;
    private RecyclerView mRecyclerView;
    private TextView mTvTime;
    private ImageView mIvTime;
    private TextView mTvState;
    private ImageView mIvState;
    private boolean mPromotion = false;
    //排序
    private int mTimeState = TimeState.DEFAULT.ID;
    /**
     * Order matters here: each index becomes the StateBean id and grid position, and callBack maps
     * indexes 0 to 3 onto ALL, ON_SOLD, SOLD_OUT and REMOVED.
     */
    private String[] mStateArry = {"全部", "在售", "已售罄", "已下架"};
    private List<StateBean> mStateList = new ArrayList<>();
    /**
     * Set to true before the open animation starts and cleared at the start of closeStateDialog,
     * so a second tap during an animation still toggles the right way.
     */
    private boolean mStateDialogOpened = false;
    /**
     * The selected state is kept as its label. It starts at index 0, which every display and icon
     * check treats as the unfiltered case.
     */
    private String mCurrentState = mStateArry[0];
    private StateAdapter mAdapter;
    //回调
    private ShopSelectedCallBack mCallBack;
    /**
     * Optional; every use checks it for null.
     */
    private QMUIFrameLayout mFlAddCarRoot;

    public enum TimeState {
        DEFAULT(0), POSITIVE_SEQUENCE(1), FLASHBACK(2);
        int ID;

        TimeState(int ID) {
            this.ID = ID;
        }
    }

    public interface ShopSelectedCallBack {
        /**
         * timeState is a TimeState ID, and selectedState is a CollectionProducState state value,
         * not a grid position.
         */
        void onSelectedCall(boolean promotion, int timeState, int selectedState);
    }

    public ShopSelectLayout(Context context) {
        this(context, null);
    }

    public ShopSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopSelectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.shop_select_view_layout, this);
        initView(context);
    }

    private void initView(Context context) {
        mBgView = findViewById(R.id.bgView);
        mBgView.setOnClickListener(this);
        mTvDefault = findViewById(R.id.mTvDefault);
        mTvDefault.setOnClickListener(this);
        mTvPromotion = findViewById(R.id.mTvPromotion);
        mTvPromotion.setOnClickListener(this);

        findViewById(R.id.mLlTime).setOnClickListener(this);
        mTvTime = findViewById(R.id.mTvTime);
        mIvTime = findViewById(R.id.mIvTime);

        findViewById(R.id.mLlState).setOnClickListener(this);
        mTvState = findViewById(R.id.mTvState);
        mIvState = findViewById(R.id.mIvState);
        mLlStateBottom = findViewById(R.id.mLlStateBottom);

        mLlTop = findViewById(R.id.mLlTop);
        mRecyclerView = findViewById(R.id.mRecyclerView);

        // Must run before the adapter is built, because the adapter is handed mStateList directly.
        initData();
        mAdapter = new StateAdapter(mStateList);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Three columns, so the four states fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    }

    /**
     * Each StateBean gets id equal to its array index. It is called once from initView; a second
     * call would append duplicate entries.
     */
    private void initData() {
        for (int i = 0; i < mStateArry.length; i++) {
            StateBean bean = new StateBean(i, mStateArry[i]);
            mStateList.add(bean);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Default and promotion are exclusive, and each branch acts only when the flag actually
        // changes, so tapping the tab that is already active fires no callback.
        if (id == R.id.mTvDefault) {
            //默认
            if (mPromotion) {
                mPromotion = false;
                mTvDefault.setTextColor(getResources().getColor(R.color.mainColor));
                mTvPromotion.setTextColor(getResources().getColor(R.color.c666666));
                callBack();
            }

        } else if (id == R.id.mTvPromotion) {
            //促销商品
            if (!mPromotion) {
                mPromotion = true;
                mTvDefault.setTextColor(getResources().getColor(R.color.c666666));
                mTvPromotion.setTextColor(getResources().getColor(R.color.mainColor));
                callBack();
            }

        } else if (id == R.id.mLlTime) {
            // Returns early when AntiShakeUtils.isInvalidClick rejects the click for the 300
            // window, so repeated taps do not step the sort twice.
            if (AntiShakeUtils.isInvalidClick(view, 300)) {
                return;
            }
            //时间排序
            //切换状态 0-1-2
            switchTimeState();
            callBack();

        } else if (id == R.id.mLlState) {
            // Uses the same 300 guard, so a double tap cannot start an open and a close animation
            // together.
            if (AntiShakeUtils.isInvalidClick(view, 300)) {
                return;
            }
            //状态排序
            if (mStateDialogOpened) {
                //是关闭动画
                closeStateDialog();
            } else {
                mStateDialogOpened = true;
                // setStateText shows the label, but the next line forces the main colour even for
                // the unfiltered state while the dropdown is open.
                setStateText();
                mTvState.setTextColor(getResources().getColor(R.color.mainColor));
                mIvState.setImageResource(R.drawable.shop_select_state_open_main_color_icon);
                // Must be VISIBLE before it is animated; closeStateDialog sets it back to GONE
                // only when its animation ends.
                mLlStateBottom.setVisibility(View.VISIBLE);
                //从上往下移动下拉框
                ObjectAnimator animator = ObjectAnimator.ofFloat(mLlStateBottom, "translationY", -getAnimationHeight(), 0.0f);
                animator.setDuration(250);
                animator.start();

                // The dimmed background covers the content and catches taps, and the bgView branch
                // below uses those taps to close the dropdown.
                mBgView.setBackgroundColor(getResources().getColor(R.color.color_38000000));
                mBgView.setVisibility(VISIBLE);
                if (mFlAddCarRoot != null) {
                    // The shadow is dropped to 0 while open; closeStateDialog restores it to 25dp.
                    mFlAddCarRoot.setShadowElevation(0);
                }
                // Plain white while open; on close the rounded-corner drawable replaces it.
                mLlTop.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } else if (id == R.id.bgView) {
            if (mStateDialogOpened) {
                closeStateDialog();
            }
        }
    }

    /**
     * Does nothing without a listener. A label that matches none of the four keeps ALL. Example:
     * picking the third label sends SOLD_OUT.state along with the current mPromotion and
     * mTimeState.
     */
    private void callBack() {
        if (mCallBack != null) {
            //给一个初始数据
            int state = CollectionProducState.ALL.state;
            if (TextUtils.equals(mStateArry[0], mCurrentState)) {
                state = CollectionProducState.ALL.state;
            } else if (TextUtils.equals(mStateArry[1], mCurrentState)) {
                state = CollectionProducState.ON_SOLD.state;
            } else if (TextUtils.equals(mStateArry[2], mCurrentState)) {
                state = CollectionProducState.SOLD_OUT.state;
            } else if (TextUtils.equals(mStateArry[3], mCurrentState)) {
                state = CollectionProducState.REMOVED.state;
            }
            mCallBack.onSelectedCall(mPromotion, mTimeState, state);
        }
    }

    /**
     * 关闭显示状态
     */
    private void closeStateDialog() {
        // Cleared at once rather than when the animation ends, so the next tap opens the dropdown
        // again.
        mStateDialogOpened = false;
        //从下往上收起下拉框
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlStateBottom, "translationY", 0.0f, -getAnimationHeight());
        animator.setDuration(250);
        // GONE is applied only when the animation ends, so the slide-up stays visible while it
        // runs.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mStateDialogOpened) {
                    mLlStateBottom.setVisibility(View.GONE);
                }
            }
        });
        animator.start();

        setStateText();
        // The arrow stays neutral for the unfiltered state and takes the main colour when a filter
        // is active, in step with setStateText's colouring.
        if (TextUtils.equals(mCurrentState, mStateArry[0])) {
            mIvState.setImageResource(R.drawable.shop_select_state_close_icon);
        } else {
            mIvState.setImageResource(R.drawable.shop_select_state_close_main_color_icon);
        }
        mBgView.setBackgroundColor(getResources().getColor(R.color.transparent));
        mBgView.setVisibility(GONE);
        if (mFlAddCarRoot != null) {
            mFlAddCarRoot.setShadowElevation(UIUtil.dip2px(getContext(), 25));
        }
        mLlTop.setBackgroundResource(R.drawable.round_buttom_12dp_wirth_bg);
    }

    /**
     * 切换时间排序状态
     */
    private void switchTimeState() {
        // The cycle is 0 to 1, 1 to 2, then 2 to 1. Only the first step changes the text colour;
        // after that only the arrow icon swaps.
        if (TimeState.DEFAULT.ID == mTimeState) {
            //切换为正序
            mTimeState = TimeState.POSITIVE_SEQUENCE.ID;
            mTvTime.setTextColor(getResources().getColor(R.color.mainColor));
            mIvTime.setImageResource(R.drawable.shop_select_time_up_icon);
        } else if (TimeState.POSITIVE_SEQUENCE.ID == mTimeState) {
            //切换为倒序
            mTimeState = TimeState.FLASHBACK.ID;
            mIvTime.setImageResource(R.drawable.shop_select_time_down_icon);
        } else if (TimeState.FLASHBACK.ID == mTimeState) {
            //切换为正序
            mTimeState = TimeState.POSITIVE_SEQUENCE.ID;
            mIvTime.setImageResource(R.drawable.shop_select_time_up_icon);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            StateAdapter stateAdapter = (StateAdapter) adapter;
            List<StateBean> data = stateAdapter.getData();
            StateBean bean = data.get(position);
            String name = bean.getName();
            //与上一次不一样，才切换
            if (!TextUtils.equals(mCurrentState, name)) {
                mAdapter.setCurrentSelectedPosition(position);
                mCurrentState = name;

                // Runs before callBack; its setStateText call already shows the new label.
                closeStateDialog();
                callBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unfiltered state shows the generic R.string.state text in grey; any other state shows
     * its own label in the main colour.
     */
    private void setStateText() {
        if (TextUtils.equals(mCurrentState, mStateArry[0])) {
            mTvState.setText(getResources().getString(R.string.state));
            mTvState.setTextColor(getResources().getColor(R.color.c666666));

        } else {
            mTvState.setText(mCurrentState);
            mTvState.setTextColor(getResources().getColor(R.color.mainColor));
        }
    }

    /**
     * Uses the measured height once the view has been laid out, otherwise 108dp, so the two
     * animations move by the same distance once a measurement exists.
     */
    private int getAnimationHeight() {
        try {
            if (mLlStateBottom.getHeight() == 0) {
                return DensityUtils.dp2px(getContext(), 108);
            } else {
                return mLlStateBottom.getHeight();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return DensityUtils.dp2px(getContext(), 108);
    }


    public void setFlAddCarRoot(QMUIFrameLayout mFlAddCarRoot) {
        this.mFlAddCarRoot = mFlAddCarRoot;
    }

    public void setCallBack(ShopSelectedCallBack callBack) {
        mCallBack = callBack;
    }
}

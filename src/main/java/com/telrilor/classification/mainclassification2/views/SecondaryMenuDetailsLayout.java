/*
 * A drop-down panel that lists second-level categories in a three-column grid under a title and
 * slides in from above. setData fills the title and grid, open highlights one item and slides the
 * content down, and close slides it back up and hides the whole layout when done. isClose guards
 * both so repeated calls do not restart an animation, and the adapter reads mCheckedPosition to
 * mark the highlighted cell. Tapping a cell closes the panel and reports the cell's position to
 * onClickTowMenuItemCallBack.
 */
package com.telrilor.classification.mainclassification2.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.classification.R;
import com.telrilor.classification.mainclassification2.beans.TowClassificationBean;

import java.util.List;

public class SecondaryMenuDetailsLayout extends RelativeLayout {
    private RecyclerView mRecyclerView;
    private ItemAdapter mAdapter;
    private OnClickTowMenuItemCallBack onClickTowMenuItemCallBack;
    /**
     * open only acts while this is true and close only while it is false.
     */
    private boolean isClose = true;
    private TextView mClassTitle;
    private ConstraintLayout mContent;
    /**
     * Grid position drawn as selected; only open sets it.
     */
    private int mCheckedPosition = 0;

    public SecondaryMenuDetailsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.secondary_menu_details_layout, this);
        mContent = findViewById(R.id.content);
        findViewById(R.id.mRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.flow_rv_fliter_all);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mClassTitle = (TextView) findViewById(R.id.flow_tv_fliter_class_title);
        mAdapter = new ItemAdapter(null);
        // Closes first, then reports the tapped cell's adapter position; with no callback set, the
        // panel still closes.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                close();
                if (onClickTowMenuItemCallBack != null) {
                    onClickTowMenuItemCallBack.onClickTowMenuItem(position);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    public SecondaryMenuDetailsLayout(Context context) {
        this(context, null);
    }

    public SecondaryMenuDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private class ItemAdapter extends BaseQuickAdapter<TowClassificationBean, BaseViewHolder> {
        public ItemAdapter(List<TowClassificationBean> data) {
            super(R.layout.classification_filtertitle_item_grid, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TowClassificationBean item) {
            if (item == null) return;
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            tvTitle.setText(item.frontCategoryName);
            // Compares against the holder's adapter position, so after open(2) only the third cell
            // gets the checked background and mainColor text, and the rest get the normal look.
            if (helper.getAdapterPosition() == mCheckedPosition) {
                tvTitle.setBackgroundResource(R.drawable.classify_checked_bg);
                tvTitle.setTextColor(tvTitle.getResources().getColor(R.color.mainColor));
            } else {
                tvTitle.setBackgroundResource(R.drawable.classify_normal_bg);
                tvTitle.setTextColor(tvTitle.getResources().getColor(R.color.text_med_grey));
            }
        }
    }


    /**
     * classificationBean must not be null, because its name is read without a check; the list
     * replaces the grid's data as a whole.
     */
    public void setData(TowClassificationBean classificationBean, List<TowClassificationBean> data) {
        mClassTitle.setText(classificationBean.frontCategoryName);
        mAdapter.setNewData(data);
    }

    /**
     * Sets the highlight and rebinds every row before the slide, so the grid is drawn with the new
     * selection; while already open it ignores the call and keeps the old highlight.
     */
    public void open(int checkPosition) {
        try {
            if (isClose) {
                mCheckedPosition = checkPosition;
                mAdapter.notifyDataSetChanged();
                isClose = false;
                startOpenAnim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Made visible first, with the height read in a posted runnable, so the slide distance comes
     * from the laid-out content; it starts one full content height above its resting place and
     * reaches 0 in 250 ms.
     */
    private void startOpenAnim() {
        try {
            setVisibility(View.VISIBLE);
            mContent.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mContent, "translationY", -mContent.getHeight(), 0);
                    animator.setDuration(250);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            if (!isClose) {
                // Set at once rather than when the animation ends, so an open call during the
                // slide-up is accepted right away.
                isClose = true;
                startCloseAnim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCloseAnim() {
        try {
            mContent.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mContent, "translationY", 0, -mContent.getHeight());
                    animator.setDuration(250);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The layout is hidden only after the content has slid out of sight,
                            // so the slide-up stays visible.
                            if (isClose) {
                                setVisibility(GONE);
                            }
                        }
                    });
                    animator.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnClickTowMenuItemCallBack {
        void onClickTowMenuItem(int position);
    }

    public void setOnClickTowMenuItemCallBack(OnClickTowMenuItemCallBack onClickTowMenuItemCallBack) {
        this.onClickTowMenuItemCallBack = onClickTowMenuItemCallBack;
    }
}

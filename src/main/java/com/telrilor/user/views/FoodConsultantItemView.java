/*
 * A list row for a food consultant that either shows a footer view or fills in name, rating,
 * position, served-order count and store name from a MyFoodConsultantItemBean. The constructors
 * chain to the three-argument one, which inflates the layout into this view and caches its
 * children. Fields that are null on the bean are skipped, so a reused view keeps the text it had
 * before.
 */
package com.telrilor.user.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.library.view.RatingBar;
import com.telrilor.user.R;
import com.telrilor.user.bean.MyFoodConsultantBean;
import com.telrilor.user.bean.MySmallOrangeCardBean;

public class FoodConsultantItemView extends ConstraintLayout {

    private TextView foodConsultantOrange;
    private TextView mTvRating;
    private TextView mTvAddress;
    private TextView mTvServiceCount;
    private RatingBar mRatingBar;
    private TextView mTvName;
    private ViewGroup.LayoutParams mLayoutParams;
    private MySmallOrangeCardBean.MySmallOrangeCardItemBean bean;
    private View content, bottom;

    public FoodConsultantItemView(Context context) {
        this(context, null);
    }

    public FoodConsultantItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodConsultantItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.my_food_consultant_layout, this);
        mTvName = (TextView) findViewById(R.id.mTvConsultantName);
        mRatingBar = (RatingBar) findViewById(R.id.mRatingBar);
        mTvRating = (TextView) findViewById(R.id.mTvRating);
        foodConsultantOrange = (TextView) findViewById(R.id.food_consultant_orange);
        mTvServiceCount = (TextView) findViewById(R.id.mTvServiceCount);
        mTvAddress = (TextView) findViewById(R.id.mTvAddress);
        content = findViewById(R.id.content);
        bottom = findViewById(R.id.bottom);
    }

    public void setContent(MyFoodConsultantBean.MyFoodConsultantItemBean bean) {
        try {
            // isBottom marks the footer item: the content block is hidden, the bottom view is
            // shown instead, and no other field is read.
            if (bean.isBottom) {
                content.setVisibility(GONE);
                bottom.setVisibility(VISIBLE);
            } else {
                content.setVisibility(VISIBLE);
                bottom.setVisibility(GONE);
                if (bean.name != null) {
                    mTvName.setText(bean.name);
                }
                float grade = 0;
                try {
                    // A score that does not parse shows "0.0" but leaves the rating bar at its
                    // previous star value.
                    grade = Float.parseFloat(bean.score);
                    mRatingBar.setStar(grade);
                    mTvRating.setText(String.valueOf(grade));
                } catch (NumberFormatException | NullPointerException e) {
                    mTvRating.setText("0.0");
                }
                if (bean.position != null) {
                    foodConsultantOrange.setText(bean.position);
                }
                if (bean.orderNum != null) {
                    String str = String.valueOf(bean.orderNum);
                    String textStr = "已为您服务 " + str + "单";
                    SpannableString spannableString = new SpannableString(textStr);
                    // The prefix "已为您服务 " is five characters plus a space, so the number starts at
                    // index 6. For orderNum 12 the text is "已为您服务 12单", and indices 6 to 8 are
                    // colored.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD6800")), 6, 6 + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvServiceCount.setText(spannableString);
                }
                if (bean.storeName != null) {
                    mTvAddress.setText(bean.storeName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

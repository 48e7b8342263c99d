/*
 * Turns a star rating into a short verdict label and a text colour on a TextView.
 */
package com.telrilor.evaluate.utils;

import android.widget.TextView;

import com.telrilor.evaluate.R;

public class AppraiseUtils {

    public static void setAppraise(TextView tvAppraise, float rating) {
        try {
            // Uses exact float matches on half steps from 0.5 to 5; any other value, such as 0 or
            // 3.2, gives an empty label.
            tvAppraise.setText(
                            rating == 0.5f ? "差评" :
                            rating == 1 ? "凑合" :
                            rating == 1.5f ? "不理想" :
                            rating == 2 ? "普通" :
                            rating == 2.5f ? "一般般" :
                            rating == 3 ? "还可以" :
                            rating == 3.5f ? "还不错" :
                            rating == 4 ? "满意" :
                            rating == 4.5f ? "很满意" :
                            rating == 5 ? "超赞" : ""
            );

            // Ratings of 2.5 and above use mainColor; lower ones, for example 2.0, use ff999999.
            tvAppraise.setTextColor(tvAppraise.getContext().getResources().getColor(rating >= 2.5 ? R.color.mainColor : R.color.ff999999));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

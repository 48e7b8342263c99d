/*
 * Picks the like icon for an ImageView: from 0 uses the big icon pair, any other value the small
 * pair, and flag b inverts which icon an isfav of "0" gets.
 */
package com.telrilor.app.utils;

import android.widget.ImageView;

import com.umaman.telrilor.R;

public class LikeSetState {

    public static void tvState(ImageView iv_like, boolean b, String isfav,int from) {
        int defRouce = R.drawable.like_lblack;
        int defRouceBig = R.drawable.big_like_lblack;
        if (from == 0){
            // Example with from 0: isfav "0" shows big_like_lblack when b is true and big_like
            // when false; any other isfav gives the opposite.
            if (b) {
                iv_like.setImageResource("0".equals(isfav) ? defRouceBig:R.drawable.big_like);
            } else {
                iv_like.setImageResource("0".equals(isfav) ? R.drawable.big_like:defRouceBig);
            }
        }else {
            if (b) {
                iv_like.setImageResource("0".equals(isfav) ? R.drawable.like_lblack:R.drawable.like);
            } else {
                iv_like.setImageResource("0".equals(isfav) ? R.drawable.like:defRouce);
            }
        }

    }
}

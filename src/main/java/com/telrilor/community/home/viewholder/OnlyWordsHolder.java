/*
 * Holder for posts with text only; it adds nothing beyond its base.
 */
package com.telrilor.community.home.viewholder;

import android.view.View;

public class OnlyWordsHolder extends BaseFriendCircleViewHolder {
    public OnlyWordsHolder(View itemView) {
        super(itemView);
    }
}

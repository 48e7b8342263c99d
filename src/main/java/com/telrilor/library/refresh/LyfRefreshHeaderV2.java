/*
 * The second refresh header of the library: the V5 header (a centred Lottie animation, white or
 * not) under the name the live square and the wallet use. The category page's ClassRefreshHeaderV2
 * passes each onMoving call on to its HeaderRefreshOnMoveingListener, as the V3 to V5 headers do
 * with theirs.
 */
package com.telrilor.library.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class LyfRefreshHeaderV2 extends LyfRefreshHeaderV5 {

    public LyfRefreshHeaderV2(Context context) {
        super(context);
    }

    public LyfRefreshHeaderV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyfRefreshHeaderV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives the header's onMoving arguments unchanged.
     */
    public interface HeaderRefreshOnMoveingListener {
        void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    }
}

/*
 * The second refresh header of the library. So far only its drag observer is in the build: the
 * category page's ClassRefreshHeaderV2 passes each onMoving call on to a
 * HeaderRefreshOnMoveingListener, as the V3 to V5 headers do with theirs.
 */
package com.telrilor.library.refresh;

public class LyfRefreshHeaderV2 {

    /**
     * Receives the header's onMoving arguments unchanged.
     */
    public interface HeaderRefreshOnMoveingListener {
        void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    }
}

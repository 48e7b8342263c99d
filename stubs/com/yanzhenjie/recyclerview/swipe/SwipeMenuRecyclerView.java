/*
 * Stand-in for yanzhenjie SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
 * the served 1.1.4 is built on the support library's RecyclerView, the callers use androidx): an
 * androidx RecyclerView whose items can be long-pressed and dragged onto other items (when
 * setLongPressDragEnabled(true), or at once by startDrag); each move is offered to the OnItemMoveListener.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

public class SwipeMenuRecyclerView extends RecyclerView {
    private OnItemMoveListener mOnItemMoveListener;
    private boolean mLongPressDragEnabled;
    private ItemTouchHelper mItemTouchHelper;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        mOnItemMoveListener = onItemMoveListener;
        attachTouchHelper();
    }

    public void setLongPressDragEnabled(boolean canDrag) {
        mLongPressDragEnabled = canDrag;
        attachTouchHelper();
    }

    /** Starts dragging the item at once (from a drag handle), long press or not. */
    public void startDrag(ViewHolder viewHolder) {
        attachTouchHelper();
        mItemTouchHelper.startDrag(viewHolder);
    }

    private void attachTouchHelper() {
        if (mItemTouchHelper != null) {
            return;
        }
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return mLongPressDragEnabled;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                return mOnItemMoveListener != null && mOnItemMoveListener.onItemMove(viewHolder, target);
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                if (mOnItemMoveListener != null) {
                    mOnItemMoveListener.onItemDismiss(viewHolder);
                }
            }
        });
        mItemTouchHelper.attachToRecyclerView(this);
    }
}

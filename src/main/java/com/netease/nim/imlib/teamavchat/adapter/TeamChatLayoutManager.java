/*
 * Lays out up to nine RecyclerView children as a fixed, non-scrolling grid of squares sized from
 * the window width, choosing a pattern by item count. Counts of 1 to 4 use two columns of
 * half-width cells, and 5 to 9 use three columns of third-width cells. When the last row of 3 or 5
 * items is short, its items are shifted right by half a cell to center them. onLayoutChildren
 * scraps all attached views and calls one pattern method, which fetches each position from the
 * recycler, adds it and places it in an explicit rectangle.
 */
package com.netease.nim.imlib.teamavchat.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.config.RunningEnv;

public class TeamChatLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Upper bound on the item count the patterns cover; with more items onLayoutChildren returns
     * early and leaves the current children where they are.
     */
    private int maxItemCount = 9;

    private Context mContext;
    private RecyclerView.Recycler mRecycler;
    /**
     * Window width read once at construction; every cell size is derived from it, so a later width
     * change is not picked up.
     */
    private int mMScreenWidth;

    public TeamChatLayoutManager(Context context){
        mContext = context;
        mMScreenWidth = RunningEnv.getWindowWidth(context);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children default to match-parent params; their real bounds come from the explicit
        // rectangles in the pattern methods.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling is off in both directions because all children are placed at once, with no
        // offscreen positions to scroll to.
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        super.onLayoutChildren(recycler, state);
        mRecycler = recycler;

        int itemCount = getItemCount();
        // An empty adapter clears every attached view and stops, leaving the grid blank.
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // A pre-layout pass with nothing attached yet has nothing to animate, so the real layout
        // pass does the work.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        if(itemCount > maxItemCount){
            return;
        }
        // All children are scrapped before the pattern method re-adds them, so each pass rebuilds
        // the whole grid rather than updating it in place.
        detachAndScrapAttachedViews(recycler);
        layoutItem(recycler);
    }

    private void layoutItem(RecyclerView.Recycler recycler) {
        adjustItemParamsAccordingToPosition(recycler, getItemCount());
    }

    private void adjustItemParamsAccordingToPosition(RecyclerView.Recycler recycler, int count) {
        // Picks a pattern by exact count; counts with no case, including 0, add no views.
        switch (count) {
            case 0:
                break;
            case 1:
            case 2:
            case 4:
                caseLargeItemZeroOneTwoFour(recycler, count);
                break;
            case 3:
                caseLargeItemThree(recycler, count);
                break;
            case 5:
                caseMiddleItemFive(recycler, count);
                break;
            case 6:
            case 9:
                caseMiddleItemSixNine(recycler, count);
                break;
            case 7:
                caseMiddleItemSeven(recycler, count);
                break;
            case 8:
                caseMiddleItemEight(recycler, count);
                break;
            default:
                break;
        }
    }

    private void caseMiddleItemEight(RecyclerView.Recycler recycler, int count) {

        // Cell side is a third of the width; row holds the column and line the row, and row is
        // stepped from its previous value, so positions must be visited in order.
        int itemWidth = mMScreenWidth/3;

        //行号
        int line =0;
        //列号
        int row =0;
        for(int index =0 ; index < count; index ++){
            //初始化参数
            View view = recycler.getViewForPosition(index);
            addView(view);
            // The extra arguments are passed as used width and height; the final size comes from
            // layoutDecoratedWithMargins below.
            measureChildWithMargins(view, itemWidth*2, itemWidth*2);
            // Indexes 0, 3 and 6 start a row at column 0 and the others step one column right, so
            // index 7 lands at column 1 of the third row and the last cell stays empty.
            switch (index){
                case 0:
                case 3:
                case 6:
                    line = index / 3 ;
                    row = 0;
                    //第1列
                    layoutDecoratedWithMargins(view, row * itemWidth, line * itemWidth, (row +1)*itemWidth, (line +1) * itemWidth);

                    break;
                case 1:
                case 2:
                case 4:
                case 5:
                case 7:
                    line = index /3 ;
                    row = row +1;
                    layoutDecoratedWithMargins(view, row * itemWidth, line * itemWidth, (row +1)*itemWidth, (line +1) * itemWidth);
                    break;
                default:
                    break;
            }
        }
    }

    private void caseMiddleItemFive(RecyclerView.Recycler recycler, int count) {

        int itemWidth = mMScreenWidth/3;

        //行号
        int line =0;
        //列号
        int row =0;
        for(int index =0 ; index < count; index ++){
            //初始化参数
            View view = recycler.getViewForPosition(index);
            addView(view);
            measureChildWithMargins(view, itemWidth*2, itemWidth*2);

            // Indexes 0 to 2 fill the first row of three cells.
            if(index == 0 || index == 1 || index == 2){
                //1 2 3
                line =0;
                row = index;
                layoutDecoratedWithMargins(view, row * itemWidth, line * itemWidth, (row +1)*itemWidth, (line +1) * itemWidth);
            }else if(index ==3 || index == 4){
                line = 1;

                // The two second-row items are shifted right by half a cell to center them; with a
                // width of 1080 the cell is 360, so index 3 spans 180 to 540 and index 4 spans 540
                // to 900, both from 360 to 720 vertically.
                if(index == 3){
                    row = 0;
                    layoutDecoratedWithMargins(view, row * itemWidth + itemWidth/2, itemWidth, (row +1)*itemWidth + itemWidth/2, 2 * itemWidth);
                }else{
                    row = 1;
                    layoutDecoratedWithMargins(view, row * itemWidth + itemWidth/2, itemWidth, (row +1)*itemWidth + itemWidth/2, 2 * itemWidth);
                }

            }
        }
    }

    private void caseMiddleItemSeven(RecyclerView.Recycler recycler, int count) {

        int itemWidth = mMScreenWidth/3;

        //行号
        int line =0;
        //列号
        int row =0;
        for(int index =0 ; index < count; index ++){
            //初始化参数
            View view = recycler.getViewForPosition(index);
            addView(view);
            measureChildWithMargins(view, itemWidth*2, itemWidth*2);
            // Same stepping as the eight-item pattern; index 6 alone fills column 0 of the third
            // row.
            switch (index){
                case 0:
                case 3:
                case 6:
                    line = index / 3 ;
                    row = 0;
                    //第1列
                    layoutDecoratedWithMargins(view, row * itemWidth, line * itemWidth, (row +1)*itemWidth, (line +1) * itemWidth);

                    break;
                case 1:
                case 2:
                case 4:
                case 5:
                    line = index /3 ;
                    row = row +1;
                    layoutDecoratedWithMargins(view, row * itemWidth, line * itemWidth, (row +1)*itemWidth, (line +1) * itemWidth);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 如果只有1,2,4三个条目的话走这里
     * @param recycler
     * @param count
     */
    private void caseLargeItemZeroOneTwoFour(RecyclerView.Recycler recycler, int count) {

        int itemWidth = mMScreenWidth/2;

        //行号
        int line =0;
        //列号
        int row =0;
        for(int index =0 ; index < count; index ++){
            //初始化参数
            View view = recycler.getViewForPosition(index);
            addView(view);
            measureChildWithMargins(view, itemWidth, itemWidth);
            // Even indexes go to the left column and odd ones to the right, with index/2 as the
            // row; with 4 items index 3 sits at column 1, row 1, and a single item uses only the
            // top-left cell.
            if(index%2 == 0){
                //第1列
                row = 0;
                line = index/2;
                layoutDecoratedWithMargins(view, row*itemWidth, line*itemWidth, (1+row)*itemWidth, (1+line)*itemWidth);
            }else{
                row = 1;
                line = index/2;
                layoutDecoratedWithMargins(view, row*itemWidth, line*itemWidth, (1+row)*itemWidth, (1+line)*itemWidth);
            }
        }
    }

    private void caseLargeItemThree(RecyclerView.Recycler recycler, int count) {

        int itemWidth = mMScreenWidth/2;

        //行号
        int line =0;
        //列号
        int row =0;
        for(int index =0 ; index < count; index ++){
            //初始化参数
            View view = recycler.getViewForPosition(index);
            addView(view);
            measureChildWithMargins(view, itemWidth, itemWidth);
            if(index == 0){
                //第1列
                row = 0;
                line = index;
                layoutDecoratedWithMargins(view, row*itemWidth, line*itemWidth, (1+row)*itemWidth, (1+line)*itemWidth);
            }else if(index == 1){
                row = 1;
                line = 0;
                layoutDecoratedWithMargins(view, row*itemWidth, line*itemWidth, (1+row)*itemWidth, (1+line)*itemWidth);
            }else if(index == 2){
                line = 1 ;
                row = 0 ;
                // The third item is centered under the first row by a half-cell shift; with a
                // width of 1080 the cell is 540, so it spans 270 to 810 horizontally and 540 to
                // 1080 vertically.
                layoutDecoratedWithMargins(view, row*itemWidth + itemWidth/2, line*itemWidth, (1+row)*itemWidth +itemWidth/2, (1+line)*itemWidth);
            }
        }
    }

    /**
     * 当数量为6,9的时候走这里
     * @param recycler
     * @param count
     */
    private void caseMiddleItemSixNine(RecyclerView.Recycler recycler, int count) {

        int itemWidth = mMScreenWidth/3;

        //行号
        int line =0;
        //列号
        int row =0;
        for(int index =0 ; index < count; index ++){
            //初始化参数
            View view = recycler.getViewForPosition(index);
            addView(view);
            measureChildWithMargins(view, itemWidth*2, itemWidth*2);
            // A plain three-column grid: index/3 is the row and the column restarts at 0 on each
            // row, so index 8 of nine lands at row 2, column 2.
            if(index %3 == 0){
                //第1列
                line = index / 3 ;
                row = 0;
                layoutDecoratedWithMargins(view, row * itemWidth, line * itemWidth, (row +1)*itemWidth, (line +1) * itemWidth);
            }else{
                line = index /3 ;
                row = row +1;
                layoutDecoratedWithMargins(view, row * itemWidth, line * itemWidth, (row +1)*itemWidth, (line +1) * itemWidth);
            }
        }
    }
}

/*
 * Lists FilterBeanL1 top-level categories and keeps a single selection mark in each bean's
 * selected flag, reporting each selection to SelectItemListener. setSelectNewPositionNext and
 * setSelectNewPositionPreNext step from selectPosition with clamping, and moveParentToPosition
 * scrolls the list toward a row, jumping first and retrying after a layout pass when the row is
 * off screen.
 */
package com.telrilor.classification.mainclass.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.classification.R;
import com.telrilor.classification.bean.FilterBeanL1;
import com.telrilor.classification.mainclass.viewholder.ParentCategoryViewHolder;
import com.telrilor.library.utils.LogUtilsLib;

import java.util.ArrayList;
import java.util.List;

public class ParentCategoryAdapter extends BaseQuickAdapter<FilterBeanL1, ParentCategoryViewHolder> {

    private SelectItemListener selectItemListener;

    /**
     * setSelectPosition stores the last applied row here; it starts at -1, when there is no
     * previous mark to clear and steps start from -1.
     */
    public int selectPosition=-1;

    public ParentCategoryAdapter(int layoutResId, List<FilterBeanL1> data) {
        super(layoutResId, data);
    }

    public ParentCategoryAdapter() {
        this(R.layout.classification_item_categoty,new ArrayList<FilterBeanL1>());
    }

    @Override
    protected void convert(ParentCategoryViewHolder helper, FilterBeanL1 item) {
        helper.bindViewHolder(item,this);
    }

    public void setSelectPosition(int selectNewPosition) {
        // Reselecting the current row is ignored only for middle rows; row 0 and rows from size-1
        // up are applied and reported again. With 5 items, reselecting 2 returns early while
        // reselecting 4 calls the listener again.
        if (selectNewPosition<getData().size() - 1&&selectNewPosition!=0&&selectNewPosition == selectPosition) {
            return;
        }
        if (selectPosition>=0){
            //取消上一个选择
            getData().get(selectPosition).setSelected(false);
            notifyItemChanged(selectPosition);
        }
        //设置当前选择
        if (selectNewPosition>=0&&getData().size()>selectNewPosition){
            getData().get(selectNewPosition).setSelected(true);
            notifyItemChanged(selectNewPosition);
            selectPosition = selectNewPosition;
            if (selectItemListener!=null){
                selectItemListener.SelectItemLister(selectNewPosition,getItem(selectNewPosition));
            }
        }
    }

    /**
     * From -1 this gives 0; on the last row it stays there, and setSelectPosition reports that row
     * again.
     */
    public void setSelectNewPositionNext() {
        int selectNewPositionNext;
        //选择的下一位置
        selectNewPositionNext = selectPosition + 1;
        if (selectNewPositionNext >= getData().size() ) {
            selectNewPositionNext = getData().size() - 1;
        }
        setSelectPosition(selectNewPositionNext);
    }

    public void setSelectNewPositionPreNext(){
        int selectNewPositionPreNext;
        //选择的上一位置
        selectNewPositionPreNext = selectPosition - 1;
        // From -1 or 0 this gives 0.
        if (selectNewPositionPreNext <= 0 ){
            selectNewPositionPreNext =0;
        }
        setSelectPosition(selectNewPositionPreNext);
    }

    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }


    public void moveParentToPosition(final RecyclerView mRecyclerView , final int position) {

        try {
            // Layout positions of the first and last attached children; if both are negative there
            // is no usable child and nothing moves.
            int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0)); //第一个可见view的position
            int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1)); //最后一个可见view的position
            if (firstItem < 0 && lastItem < 0)
                return;

            // Example: with rows 0 to 9 attached, centerPosition is 3; target 5 reads child index
            // 2 and scrolls by its top, while target 1 also reads child 2 and scrolls by minus its
            // top.
            int centerPosition = (firstItem + lastItem) / 2 - 1;  //获取屏幕上部分view时，view目标位置就是 centerPosition+1
            LogUtilsLib.d("ClassificationFragment moveToPosition", " firstItem:" + firstItem + " lastItem:" + lastItem + " centerPosition:" + centerPosition);
            if (position < firstItem) {  //目标view第一个可见view之前
                // scrollToPosition only jumps; 100 ms later the method runs again, when the target
                // should be attached, and then takes the smooth-scroll branch. A target that never
                // becomes attached keeps rescheduling.
                mRecyclerView.scrollToPosition(position); //使用RecyclerView自带方法,滑动到当前位置
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveParentToPosition(mRecyclerView , position);
                    }
                }, 100);
            }else if (position <= lastItem) { //目标view在可见范围内
                if (centerPosition > position) {
                    View childAt = mRecyclerView.getChildAt(centerPosition - position);
                    int top = childAt.getTop();
                    mRecyclerView.smoothScrollBy(0, -top);
                }else if (centerPosition==position){
                    View childAt = mRecyclerView.getChildAt(centerPosition - position);
                    int top = childAt.getTop();
                    mRecyclerView.smoothScrollBy(0, top);
                }else {
                    View childAt = mRecyclerView.getChildAt(position - centerPosition);
                    int top = childAt.getTop();
                    mRecyclerView.smoothScrollBy(0,top);
                }
            } else {  //目标view在不存在，向下滑动
                mRecyclerView.scrollToPosition(position); //这时由于centerPosition < position,执行该语句此时目标view也属于最后一个可见view位置之后
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moveParentToPosition(mRecyclerView,position);
                    }
                }, 100);
            }

        } catch (Exception e) {
            // Failures such as a null child at a computed index are printed and the scroll is
            // dropped.
            e.printStackTrace();
        }
    }



    public interface SelectItemListener {
        void SelectItemLister( int leftPosition, FilterBeanL1 filterBean);
    }

}

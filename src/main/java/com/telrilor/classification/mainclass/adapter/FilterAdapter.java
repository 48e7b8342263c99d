/*
 * Lists FilterBeanL2 subcategories with one of them selected: selectPosition holds the index, each
 * bean's selected flag mirrors it, and FilterViewHolder binds each row with a reference to this
 * adapter. Selection changes are reported to SelectItemListener, and moveToPosition scrolls the
 * list so the selected row comes into view.
 */
package com.telrilor.classification.mainclass.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.classification.bean.FilterBeanL2;
import com.telrilor.classification.mainclass.viewholder.FilterViewHolder;
import com.telrilor.library.utils.LogUtilsLib;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<FilterBeanL2, FilterViewHolder> {
    /**
     * -1 means nothing is selected; only an index that was in range when set is ever stored here.
     */
    public int selectPosition=-1;

    private SelectItemListener selectItemListener;

    public FilterAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(FilterViewHolder helper, FilterBeanL2 item) {
        helper.bindViewHolder(item,this);
    }

    public void setSelectPosition(int selectNewPosition) {
        setSelectPosition(selectNewPosition,true);
    }

    /**
     * With flag false the marks move and the list redraws but the listener is not called; an
     * out-of-range index clears the old mark yet keeps selectPosition at the old index.
     */
    public void setSelectPosition(int selectNewPosition,boolean flag) {
        LogUtilsLib.d("FilterAdapter", selectNewPosition +" selectNewPosition "+ selectPosition+"  this.selectPosition");
        if (selectPosition>=0&&selectPosition<getData().size()){
            getData().get(selectPosition).setSelected(false);
        }
        if (selectNewPosition>=0&&selectNewPosition<getData().size()){
            getData().get(selectNewPosition).setSelected(true);
            this.selectPosition=selectNewPosition;
            if (selectItemListener!=null&&flag){
                selectItemListener.SelectItemLister(getData(),selectPosition);
            }
        }
        // The whole list is redrawn because both the old row and the new row may have changed.
        notifyDataSetChanged();


    }

    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    /**
     * Returns the item only when its L2Position equals the index, so a list out of step with the
     * L2 numbering built in ClassificationM yields null instead of the wrong subcategory.
     */
    public FilterBeanL2 getFilterBeanL2ByPosition(int selectNewPosition){
        //对比查找的参数
        FilterBeanL2 l2=null;
        if (selectNewPosition>=0&&selectNewPosition<getData().size()){
            try {
                l2=getData().get(selectNewPosition);
                if (l2.L2Position !=selectNewPosition){
                    l2=null;
                }
            }catch (Exception e){
                e.printStackTrace();
                l2=null;
            }
        }

        return l2;
    }

    public void moveToPosition(RecyclerView recyclerView){
        try {
            int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            if (firstItem < 0 && lastItem < 0) {
                return;
            }

            // Example: with rows 3 to 8 visible and selectPosition 6, centerPosition is 4, child
            // index 2 is read and the list scrolls by that child's top; a selection at or beyond
            // either visible edge uses smoothScrollToPosition instead.
            int centerPosition = firstItem + 1;
            LogUtilsLib.d("ClassificationFragment moveToPosition", " firstItem:" + firstItem + " lastItem:" + lastItem + " centerPosition:" + centerPosition);
            if (selectPosition <= firstItem) {//当选择器等于第一个位置是
                recyclerView.smoothScrollToPosition(selectPosition);
            } else if (selectPosition >= lastItem) {//当选择器等于最后一个位置是
                recyclerView.smoothScrollToPosition(selectPosition);
            } else {
                if (centerPosition>selectPosition){
                    View childAt = recyclerView.getChildAt(centerPosition - selectPosition);
                    recyclerView.smoothScrollBy(0, -childAt.getTop());
                }else {
                    View childAt = recyclerView.getChildAt(selectPosition - centerPosition);
                    recyclerView.smoothScrollBy(0, childAt.getTop());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SelectItemListener{
        void SelectItemLister(List<FilterBeanL2> data,int currentPostion);
    }
}

/*
 * Supplies the tags of a TagFlowLayout: one view per item from getView, the positions selected at
 * first (setSelectedList), and hooks for selection changes and for tags that can't be tapped.
 */
package com.telrilor.library.view.flow2;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    /** Set by the TagFlowLayout the adapter is attached to: rebuilds its tags with the preselection. */
    Runnable mOnChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * The positions to show selected; a layout the adapter is already attached to selects them at once.
     */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        if (mOnChanged != null) {
            mOnChanged.run();
        }
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Called when the tag at position becomes selected.
     */
    public void onSelected(int position, View view) {
    }

    /**
     * Called when the tag at position stops being selected.
     */
    public void unSelected(int position, View view) {
    }

    /**
     * False for tags that don't react to taps.
     */
    public boolean isCanClick(int position) {
        return true;
    }
}

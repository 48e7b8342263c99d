/*
 * Limits a FlexboxLayoutManager to maxLines rows by cutting the end off the line list the base
 * class returns, and tells an optional listener whenever lines were dropped.
 */
package com.telrilor.library.view;

import android.content.Context;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * 设置最大显示的行数 超过则不接收
 */
public class FlexboxLayoutManagerMaxLine extends FlexboxLayoutManager {

    // 最大显示行数 如设置为 3则显示3行
    private int maxLines;

    public FlexboxLayoutManagerMaxLine(Context context, int maxLines) {
        super(context);
        this.maxLines = maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * Delegates unchanged, so it reports the base class's own limit, not maxLines.
     */
    @Override
    public int getMaxLine() {
        return super.getMaxLine();
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        // 获取有序布局内部的，每一行的布局数据，通过线性布局的结果来去掉超出最大显示的行
        List<FlexLine> lines =  super.getFlexLinesInternal();
        // 删除超出大小的行数
        int lineSize = lines.size();
        // A maxLines of 0 or less means no limit. With maxLines 3 and five lines, subList(3,
        // 5).clear() removes the last two from the returned list itself. The listener is called on
        // every call that cuts lines, not just once.
        if (maxLines > 0 && lineSize > maxLines){ // 当集合数据大于设置的最大显示的行数，则删除后面的行数据
            lines.subList(maxLines, lineSize).clear();
            if(onOutMaxLineListener != null) onOutMaxLineListener.onOutMaxLine();
        }
        return lines;
    }

    private OnOutMaxLineListener onOutMaxLineListener;

    public interface OnOutMaxLineListener {
        void onOutMaxLine(); // 超出最大行数的回调
    }

    public void setOnOutMaxLineListener(OnOutMaxLineListener onOutMaxLineListener) {
        this.onOutMaxLineListener = onOutMaxLineListener;
    }
}

/*
 * A CommentItem with a fixed name that calls report on the listener when clicked. It is silently
 * skipped when the listener is null.
 */
package com.telrilor.library.commons.bean.comment;

public class ReportBean implements CommentItem {
    private String itemName;
    public ReportBean(String itemName){
        this.itemName=itemName;
    }
    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public void startClick(CommentItemListener listener) {
        if (listener!=null){
            listener.report();
        }
    }
}

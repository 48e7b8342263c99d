/*
 * A CommentItem with a fixed name that calls copy on the listener when clicked. It does nothing if
 * the listener is null.
 */
package com.telrilor.library.commons.bean.comment;

public class CopyBean implements CommentItem {
    private String itemName;
    public CopyBean(String itemName){
        this.itemName=itemName;
    }
    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public void startClick(CommentItemListener listener) {
        if (listener!=null){
            listener.copy();
        }
    }
}

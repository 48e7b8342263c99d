/*
 * A CommentItem with a fixed name that calls delete on the listener when clicked. It is silently
 * skipped when the listener is null.
 */
package com.telrilor.library.commons.bean.comment;

public class DeleteBean implements CommentItem {
    private String itemName;
    public DeleteBean(String itemName){
        this.itemName=itemName;
    }
    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public void startClick(CommentItemListener listener) {
        if (listener!=null){
            listener.delete();
        }
    }
}

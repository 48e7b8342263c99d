/*
 * Groups a CommentBeans, a FirstCommentBeans and a reply list behind view type 1 at expand level
 * 0; all fields are public and there is no constructor, so each stays null until assigned.
 */
package com.telrilor.community.comment.beans;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SecondCommentBean extends AbstractExpandableItem<CommentBeans> implements MultiItemEntity {

    public CommentBeans commentBeans;

    public String commentId;

    public List<CommentBeans> subCommentList;

    public FirstCommentBeans firstCommentBeans;

    /**
     * Only delegates to the superclass, so expanding behaves exactly as in AbstractExpandableItem.
     */
    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}

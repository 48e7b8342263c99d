/*
 * Holds one top-level comment for the same multi-item adapter, always reporting view type 0.
 * Besides the display fields passed to the constructor, it carries list state that callers update
 * through setters: the expanded flag, the reply counters subReplies, allChildNum and
 * addChildCount, and two child lists, childs of the same type and subCommentList of CommentBeans.
 * None of these counters is computed here from the lists, so whoever adds or removes replies must
 * update them as well.
 */
package com.telrilor.community.comment.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class FirstCommentBeans implements MultiItemEntity {

    private String authorId;
    private String id;
    private boolean isAuthor;
    private boolean isLike;
    private int commentDiggCount;
    private String commentUserId;
    private String commentContent;
    private String nickName;
    private String createTime;
    private String commentHeadImage;
    private int subReplies = 0;
    private List<FirstCommentBeans> childs;
    /**
     * Stored only: getItemType does not read temType and returns 0 whatever its value.
     */
    private int temType = 0;
    private boolean isExpand;
    /**
     * Starts as an empty list so a fresh instance can be appended to at once; setSubCommentList
     * can still replace it with null, after which getSubCommentList returns null.
     */
    private List<CommentBeans> subCommentList = new ArrayList<>();
    /**
     * allChildNum and addChildCount start at 0 and only change through their setters; no method
     * here derives them from subCommentList.size(), so they can drift from the list if a caller
     * forgets to update them.
     */
    private int allChildNum = 0;
    private int addChildCount = 0;

    public int getAllChildNum() {
        return allChildNum;
    }

    public void setAllChildNum(int allChildNum) {
        this.allChildNum = allChildNum;
    }

    public int getAddChildCount() {
        return addChildCount;
    }

    public void setAddChildCount(int addChildCount) {
        this.addChildCount = addChildCount;
    }

    public List<CommentBeans> getSubCommentList() {
        return subCommentList;
    }

    public void setSubCommentList(List<CommentBeans> subCommentList) {
        this.subCommentList = subCommentList;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getCommentHeadImage() {
        return commentHeadImage;
    }

    public void setCommentHeadImage(String commentHeadImage) {
        this.commentHeadImage = commentHeadImage;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getCommentDiggCount() {
        return commentDiggCount;
    }

    public void setCommentDiggCount(int commentDiggCount) {
        this.commentDiggCount = commentDiggCount;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTemType() {
        return temType;
    }

    public void setTemType(int temType) {
        this.temType = temType;
    }

    public List<FirstCommentBeans> getChilds() {
        return childs;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setChilds(List<FirstCommentBeans> childs) {
        this.childs = childs;
    }

    public int getSubReplies() {
        return subReplies;
    }

    public void setSubReplies(int subReplies) {
        this.subReplies = subReplies;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Leaves subReplies, temType, isExpand, allChildNum, addChildCount and subCommentList at their
     * field defaults, and stores childs as given, which may be null.
     */
    public FirstCommentBeans(String authorId,
                             String id,
                             boolean isAuthor,
                             boolean isLike,
                             int commentDiggCount,
                             String nickName,
                             String commentUserId,
                             String commentContent,
                             String createTime,
                             String commentHeadImage,
                             List<FirstCommentBeans> childs) {
        this.authorId = authorId;
        this.id = id;
        this.isAuthor = isAuthor;
        this.isLike = isLike;
        this.commentDiggCount = commentDiggCount;
        this.nickName = nickName;
        this.commentUserId = commentUserId;
        this.commentContent = commentContent;
        this.createTime = createTime;
        this.commentHeadImage = commentHeadImage;
        this.childs = childs;
    }

    /**
     * Always 0, so every instance maps to the top-level row layout no matter how deep it sits in
     * another instance's childs.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}

/*
 * Holds one reply-level comment as a plain data object for a multi-item list adapter: the
 * constructor fills the display fields, setters fill the rest, and getItemType tags every instance
 * with view type 3 so the adapter can tell it apart from FirstCommentBeans (0), SecondCommentBean
 * (1) and LeftNumBean (2). Instances can nest through childCommentList and can point to a
 * FirstCommentBeans, but no code here keeps either link in step with childCommentCount.
 */
package com.telrilor.community.comment.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommentBeans implements MultiItemEntity {

    //一级评论的id
    private String parentCommentId;
    //作品作者的Id
    private String authorId;
    //评论人的userId
    private String commentUserId;
    //评论人名称
    private String commentUserName;
    //评论人头像
    private String commentHeadImage;
    //评论内容
    private String commentContent;
    //评论点赞数
    private int commentDiggCount;
    //评论的Id
    private String commentId;
    //被评论人的Id
    private String replyAuthorId;
    //被评论人的名称
    private String replyUserName;
    //子评论数
    private int childCommentCount;
    //1为作者自评 0为非作者自评
    private int isAuthor;
    /**
     * Kept as the raw string given to the constructor or setter; nothing here parses or formats
     * it.
     */
    private String createTime;
    //1为点赞 0为没点赞
    private int isLike;
    //被评论者Id
    private String replyUserId;

    /**
     * Never set by the constructor, so it stays null until setFirstCommentBeans is called, and
     * callers reading it must handle null.
     */
    private FirstCommentBeans firstCommentBeans;

    /**
     * Holds nested CommentBeans of the same type; it starts null rather than empty, and its size
     * is not tied to childCommentCount, which callers set on their own.
     */
    private List<CommentBeans> childCommentList;

    public FirstCommentBeans getFirstCommentBeans() {
        return firstCommentBeans;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setFirstCommentBeans(FirstCommentBeans firstCommentBeans) {
        this.firstCommentBeans = firstCommentBeans;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCommentHeadImage() {
        return commentHeadImage;
    }

    public void setCommentHeadImage(String commentHeadImage) {
        this.commentHeadImage = commentHeadImage;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCommentDiggCount() {
        return commentDiggCount;
    }

    public void setCommentDiggCount(int commentDiggCount) {
        this.commentDiggCount = commentDiggCount;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getChildCommentCount() {
        return childCommentCount;
    }

    public void setChildCommentCount(int childCommentCount) {
        this.childCommentCount = childCommentCount;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyAuthorId() {
        return replyAuthorId;
    }

    public void setReplyAuthorId(String replyAuthorId) {
        this.replyAuthorId = replyAuthorId;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<CommentBeans> getChildCommentList() {
        return childCommentList;
    }

    public void setChildCommentList(List<CommentBeans> childCommentList) {
        this.childCommentList = childCommentList;
    }

    /**
     * Sets thirteen of the fields; authorId, childCommentCount, firstCommentBeans and
     * childCommentList keep their defaults (null or 0). The parameter order does not follow the
     * field order: replyAuthorId comes second, and replyUserName and replyUserId come last. With
     * this many adjacent String parameters, a swapped argument still compiles and only shows up as
     * wrong data on screen.
     */
    public CommentBeans(String parentCommentId,
                        String replyAuthorId,
                        String commentUserId,
                        String commentUserName,
                        String commentHeadImage,
                        String commentContent,
                        int commentDiggCount,
                        String commentId,
                        int isAuthor,
                        String createTime,
                        int isLike,
                        String replyUserName,
                        String replyUserId) {
        this.parentCommentId = parentCommentId;
        this.replyAuthorId = replyAuthorId;
        this.commentUserId = commentUserId;
        this.commentUserName = commentUserName;
        this.commentHeadImage = commentHeadImage;
        this.commentContent = commentContent;
        this.commentDiggCount = commentDiggCount;
        this.commentId = commentId;
        // An int flag, 1 or 0 per the field comment, unlike the boolean isAuthor in
        // FirstCommentBeans, so moving a value between the two needs an explicit conversion such
        // as isAuthor == 1.
        this.isAuthor = isAuthor;
        this.createTime = createTime;
        this.isLike = isLike;
        this.replyUserName = replyUserName;
        this.replyUserId = replyUserId;
    }

    /**
     * The adapter picks the layout from this value; it is a constant, so every CommentBeans,
     * nested or not, renders with view type 3 and no field value changes that.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}

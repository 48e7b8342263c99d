/*
 * Holds the state of a row that carries the remaining reply count for a top-level comment, shown
 * as view type 2 at expand level 0. It extends the library's expandable item with its own paging
 * and loading fields (currentPage, localPageNo, isLoadMore, isLoadDataFromLocal, selectPosition)
 * and its own subCommentList, all set by callers; nothing here moves data between them.
 */
package com.telrilor.community.comment.beans;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LeftNumBean extends AbstractExpandableItem<CommentBeans> implements MultiItemEntity {
    //剩余的评论数
    private String leftNum;
    private String mainCommentId;
    private String commentId;
    //是否展开
    private boolean isMexpand;

    private int currentPage;

    private int allNum;

    /**
     * Its own list, starting empty; entries added here are not returned by the inherited
     * getSubItems, which this class does not override.
     */
    private List<CommentBeans> subCommentList = new ArrayList<>();

    private int selectPosition;

    private FirstCommentBeans firstCommentBeans;

    private boolean isLoadMore;

    private int localPageNo;

    private boolean isLoadDataFromLocal;

    public FirstCommentBeans getFirstCommentBeans() {
        return firstCommentBeans;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public boolean isLoadDataFromLocal() {
        return isLoadDataFromLocal;
    }

    public int getLocalPageNo() {
        return localPageNo;
    }

    public void setLocalPageNo(int localPageNo) {
        this.localPageNo = localPageNo;
    }

    public void setLoadDataFromLocal(boolean loadDataFromLocal) {
        isLoadDataFromLocal = loadDataFromLocal;
    }

    public void setFirstCommentBeans(FirstCommentBeans firstCommentBeans) {
        this.firstCommentBeans = firstCommentBeans;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public List<CommentBeans> getSubCommentList() {
        return subCommentList;
    }

    public void setSubCommentList(List<CommentBeans> subCommentList) {
        this.subCommentList = subCommentList;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isMexpand() {
        return isMexpand;
    }

    public String getMainCommentId() {
        return mainCommentId;
    }

    public void setMainCommentId(String mainCommentId) {
        this.mainCommentId = mainCommentId;
    }

    public void setMexpand(boolean mexpand) {
        isMexpand = mexpand;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(String leftNum) {
        this.leftNum = leftNum;
    }

    /**
     * Sets six fields; the paging fields start at 0 or false, and subCommentList starts empty.
     */
    public LeftNumBean(FirstCommentBeans firstCommentBeans, String mainCommentId, String commentId, String leftNum, int allNum, boolean isMexpand) {
        this.firstCommentBeans = firstCommentBeans;
        this.mainCommentId = mainCommentId;
        this.commentId = commentId;
        this.leftNum = leftNum;
        this.allNum = allNum;
        this.isMexpand = isMexpand;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Level 0 puts this row at the top of the library's expand hierarchy, the same level
     * SecondCommentBean reports.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}

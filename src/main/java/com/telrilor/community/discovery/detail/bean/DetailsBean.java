/*
 * One row of the post-detail list: its type field, one of the four constants below, is returned by
 * getItemType and decides which holder the adapter creates, while the other fields carry that
 * row's post, comment and like data.
 */
package com.telrilor.community.discovery.detail.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.library.commons.discovery.bean.FeedCommentVO;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.UpUserBean;

import java.io.Serializable;
import java.util.List;

public class DetailsBean implements Serializable , MultiItemEntity {
    /**
     * Each value selects one layout in the adapter's viewType switch.
     */
    public static final int DetailsBean_CommentL1 = 1;
    public static final int DetailsBean_Details = 2;
    public static final int DetailsBean_CommentL2 = 3;
    public static final int DetailsBean_Empty = 4;
    //首先从这里获取type，也可以通过type去区分数据类型
    public int type;

    @Override
    public int getItemType() {
        return type;
    }

    //id
    public String feedId;

    //点赞人
    public List<UpUserBean> upUserList;

    //是否需要显示隔线
    public boolean isShowLine = true;

    //评论显示
    public FeedCommentVO feedCommentVO;

    //贴子详情
    public FriendMessage friendMessage;

    public String postType;

}

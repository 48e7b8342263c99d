/*
 * Combines two kinds of search hits: anchor profiles and live rooms, each as its own list type.
 */
package com.telrilor.live.bean;

import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;

import java.util.List;

/**
 * 社区搜索结果
 */
public class LiveSearchResultBean {
    public List<LiveAnchorUserInfo> anchorInfos;//主播信息
    public List<LiveHotBean> liveInfos;//直播间
}

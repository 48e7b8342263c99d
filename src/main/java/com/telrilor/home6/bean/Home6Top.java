/*
 * Serializable container for the top section of the home page: a list of Home6TopDataBean modules
 * plus separately held flow picture, tabs, search, location, user and bully-screen data, with a
 * flag for a bully background that starts false.
 */
package com.telrilor.home6.bean;

import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.bean.floor.SearchBean;
import com.telrilor.home5.top.bean.floor.TabBean;
import com.telrilor.home5.top.bean.floor.TopLocationBean;
import com.telrilor.home5.top.bean.floor.UserBean;

import java.io.Serializable;
import java.util.List;

/**
 * 新的顶部数据，可滑动部分（广告flowPicV2)
 */
public class Home6Top implements Serializable {

    public PicBean __Local_flow;
    public List<TabBean> __Local_recommendTab;
    public SearchBean __Local_search;
    public TopLocationBean __Local_topLocation;
    public UserBean __Local_user;

    public PicBean _bullyScreen;

    public List<Home6TopDataBean> dataList;

    public boolean isExistBullBg = false;
}

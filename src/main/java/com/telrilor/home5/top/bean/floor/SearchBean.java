/*
 * Search module payload: background color, search words and a list of PicBean icons, following the
 * JSON shape in the class comment.
 */
package com.telrilor.home5.top.bean.floor;

import java.io.Serializable;
import java.util.List;

/**
 * {
 * "ceilingIconList": [
 * { // icon列表
 * "activityName": "", // 活动名称
 * "backUrl": "", // 背景图
 * "bgColor": "", // 背景色
 * "height": "", // 高
 * "isNeedLogin": 0, // 是否需要登录，0:不需要登录；1:需要登录
 * "linkUrl": "", // 跳转链接
 * "name": "", // icon名称
 * "picUrl": "", // 图片链接
 * "width”: “” // 宽
 * }
 * ......
 * ],
 * "searchBgColor": "", // 搜索肯颜色
 * "searchWords": "" // 搜索词
 * }
 */

public class SearchBean implements Serializable {

    public String searchBgColor;
    public String searchWords;
    /**
     * The icons reuse PicBean, so their width and height go through its parsing getters.
     */
    public List<PicBean> ceilingIconList;
}

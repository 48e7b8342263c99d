/*
 * Top module payload: a subtitle, a route link and a list of PicBean items, which can use
 * PicBean's color and tagUrl fields.
 */
package com.telrilor.home5.top.bean.floor;

import java.io.Serializable;
import java.util.List;

/**
 * {
 * "topItemList": [
 * {
 * "activityName": "", // 活动名称
 * "backUrl": "", // 背景图
 * "bgColor": "", // 背景色
 * "color": "", // 字体颜色
 * "height": "", // 高
 * "isNeedLogin": 0, // 是否需要登录，0:不需要登录；1:需要登录
 * "linkUrl": "", // 跳转链接
 * "name": "", // icon名称
 * "picUrl": "", // 图片链接
 * "tagUrl": "", // 角标标签
 * "width”: “" // 宽
 * }
 * ......
 * ],
 * "subtitle": "", // 副标题
 * routeUrl: “”，// 跳转链接
 * }
 */
public class TopBean implements Serializable {

    public String subtitle;
    public String routeUrl;
    public List<PicBean> topItemList;

}

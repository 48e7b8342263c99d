/*
 * Member-area payload for the top section. It holds level and level-name info, a link for
 * logged-out users, background images and a PicBean icon list. Growth data is carried as a
 * TaskGrowthBean, not as the growth fields listed in the class comment.
 */
package com.telrilor.home5.top.bean.floor;

import com.telrilor.library.commons.bean.growth.TaskGrowthBean;

import java.io.Serializable;
import java.util.List;

/**
 * {
 * "backUrl": "", // 背景图
 * "blackGoldUrl": "", // 宝石图
 * "growthValueStr": "", // 成长值
 * "growthValueUrl": "", // 成长值图
 * "iconList": [ // 跳转链接ICon列表
 * {
 * "activityName": "", // 活动名称
 * "backUrl": "", // 背景图
 * "color": "", // 颜色
 * "height": "", // 图片高
 * "isNeedLogin": 0, // 是否需要登录
 * "linkUrl": "", // 跳转链接
 * "name": "", // ICON名称
 * "picUrl": "", // ICON图片链接
 * "width": "" // 图片宽
 * }
 * .......
 * ],
 * "levelIcon": "", // 等级icon图片
 * "unLoginUrl": "", // 未登录跳转链接
 * "userLevel": "", // 用户等级
 * "userLevelName": ""//用户等级图标--在首页上面的的那个星号钻石
 * }
 */
public class UserBean implements Serializable {

    /**
     * This field is not among the documented JSON keys. The growth values are held in the
     * library's TaskGrowthBean type instead.
     */
    public TaskGrowthBean taskGrowthBean;  //成长值bean
    public String levelIcon;
    public String userLevel;
    public String userLevelName;
    public String unLoginUrl;
    public String memberBackgroundUrl;
    public String blackGoldUrl;
    /**
     * Entries reuse PicBean, so their login flag and sizes follow that class's rules.
     */
    public List<PicBean> iconList;

    public String __address;
    public boolean ___urlChanged;
}

/*
 * Header row reporting USER_INFO_BY_MINE_HEAD that bundles user info with a growth-task bean;
 * either may be null.
 */
package com.telrilor.user.bean;

import com.telrilor.library.commons.bean.growth.TaskGrowthBean;

public class UserHeaderBean extends MineItemType {
    public MineUserInfoBeanType mineUserInfoBean;
    public TaskGrowthBean taskGrowthBean;

    @Override
    public int getItemType() {
        return USER_INFO_BY_MINE_HEAD;
    }
}

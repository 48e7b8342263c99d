/*
 * Reuses MineUserInfoBean's fields and adds only the USER_INFO row type.
 */
package com.telrilor.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.library.commons.bean.user.MineUserInfoBean;

public class MineUserInfoBeanType extends MineUserInfoBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return MineItemType.USER_INFO;
    }
}

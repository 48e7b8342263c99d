package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.GroupPurchaseListBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 团购列表 (promotion.groupon). Its caller names no address (HOST), so it loads nothing until one is set.
 */
public class GroupPurchaseProtocol extends BaseProtocol<GroupPurchaseListBean> {

	public GroupPurchaseProtocol(Context context) {
		super(context);
		isSavaData = false;
	}

	@Override
	protected GroupPurchaseListBean parseFromJson(String json) {
		if (!TextUtils.isEmpty(json)) {
			return GsonUtils.json2Bean(json, GroupPurchaseListBean.class);
		}
		return null;
	}
}

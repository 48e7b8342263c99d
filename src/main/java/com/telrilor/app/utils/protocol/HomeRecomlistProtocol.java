/*
 * Maps JSON text to a HomeRecomlistBean via GsonUtils, with the inherited isSavaData flag set to
 * false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.HomeRecomlistBean;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.UIUtils;

/**
 * 首页推荐列表
 */
public class HomeRecomlistProtocol extends BaseProtocol<HomeRecomlistBean> {

	public HomeRecomlistProtocol(Context context) {
		// The context argument is not used; UIUtils.getContext() is passed to the base instead.
		super(UIUtils.getContext());
		isSavaData = false;
	}


	@Override
	protected HomeRecomlistBean parseFromJson(String json) {
		// Null or empty text returns null.
		if (!TextUtils.isEmpty(json)) {
			return GsonUtils.json2Bean(json, HomeRecomlistBean.class);
		}
		return null;
	}

}

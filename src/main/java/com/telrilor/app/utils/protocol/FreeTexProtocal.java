package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.freetex.FreeTexBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 免税专区 (home.recomdetail or product.list). Its caller names no address (HOST), so it loads nothing until one is set.
 */
public class FreeTexProtocal extends BaseProtocol<FreeTexBean> {

	public FreeTexProtocal(Context context) {
		super(context);
		isSavaData = false;
	}

	@Override
	protected FreeTexBean parseFromJson(String json) {
		if (!TextUtils.isEmpty(json)) {
			return GsonUtils.json2Bean(json, FreeTexBean.class);
		}
		return null;
	}
}

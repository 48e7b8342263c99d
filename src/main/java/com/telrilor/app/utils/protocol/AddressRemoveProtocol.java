package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

/** Removes an address (consignee.remove): the answer's text, nothing kept. */
public class AddressRemoveProtocol extends BaseProtocol<String> {

	public AddressRemoveProtocol(Context context) {
		super(context);
		isSavaData = false;
	}

	@Override
	protected String parseFromJson(String json) {
		return TextUtils.isEmpty(json) ? null : json;
	}
}

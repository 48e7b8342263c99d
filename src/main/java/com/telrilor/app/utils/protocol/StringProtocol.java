/*
 * Hands the text back unparsed as the String result, turning null or empty text into null;
 * isSavaData is off.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

public class StringProtocol extends BaseProtocol<String> {

	public StringProtocol(Context context) {
		super(context);
		isSavaData = false;
	}

	@Override
	protected String parseFromJson(String json) {
		if(TextUtils.isEmpty(json)){
			return null;
		}
		return json;
	}

}

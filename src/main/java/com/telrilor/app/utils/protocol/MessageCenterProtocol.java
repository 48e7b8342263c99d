/*
 * Converts JSON text into a MessageCenterBeen through GsonUtils.json2Bean, with the inherited
 * isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.MessageCenterBeen;
import com.telrilor.app.utils.GsonUtils;

/**
 * 消息中心协议
 */
public class MessageCenterProtocol extends BaseProtocol<MessageCenterBeen>{
	public MessageCenterProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected MessageCenterBeen parseFromJson(String json) {
		// Null or empty text returns null without parsing.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, MessageCenterBeen.class);
		}
		return  null;
	}
}

/*
 * Copies text to the system clipboard as a plain-text clip labelled "Label".
 */
package com.telrilor.library.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtils {

	/**
	 * 复制内容到剪切板
	 * @param copyStr
	 * @return
	 */
	public static boolean copy(Context context,String copyStr) {
		// Returns true only with a non-null context, non-empty text and an available manager.
		if (context != null && !TextUtils.isEmpty(copyStr)) {
			// 得到剪贴板管理器
		    ClipboardManager cmb =  (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			if(cmb != null){
			cmb.setPrimaryClip(ClipData.newPlainText("Label",copyStr));
			return true;
			}
		}
		return false;
	}

}

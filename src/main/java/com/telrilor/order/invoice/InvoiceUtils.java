/*
 * Receiver-email checks: checkEmail accepts an empty value and toasts on a bad one, while isEmail
 * is the bare pattern test.
 */
package com.telrilor.order.invoice;

import android.text.TextUtils;

import com.telrilor.library.utils.ToastLibUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvoiceUtils {
    public static boolean checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return true;
        }
        if (isEmail(email)) {
            return true;
        }
        ToastLibUtils.show("请填写正确的收票人邮箱");
        return false;
    }

    /**
     * 校验邮箱的合法性
     */
    public static boolean isEmail(String strEmail) {
        boolean isEmail = false;
        if (strEmail == null || "".equals(strEmail)) {
            return false;
        }
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        isEmail = m.matches();
        return isEmail;
    }
}

package com.netease.nim.imlib.common.util.string;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.PhoneUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

/**
 * Text helpers of the IM module: empty checks, blanks removal, the length counted the way the
 * message box limits it (a Chinese character counts 2), two-decimal amounts, 32-character UUIDs,
 * writing a mail and what a tapped link in a message's text opens (the page, the mail, the call).
 */
public class StringUtil {
    /** "0" until the first picture is loaded without Wi-Fi in this run, then "1" */
    public static String appFist = "0";

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static String removeBlanks(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\s", "");
    }

    /** The text's length with each character outside ASCII counted twice. */
    public static int counterChars(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) > 127 ? 2 : 1;
        }
        return count;
    }

    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The amount with two decimals ("12.5" gives "12.50"); "0.00" when it is no number. */
    public static String getTwoDecimal(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    public static String getTwoDecimal(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static void sendMail(Context context, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static QMUILinkTextView.OnLinkClickListener getOnLinkClickListener(Context context) {
        return new QMUILinkTextView.OnLinkClickListener() {
            @Override
            public void onWebUrlLinkClick(String url) {
                JumpUtils.toActivity(url);
            }

            @Override
            public void onMailLinkClick(String mailAddress) {
                sendMail(context, mailAddress);
            }

            @Override
            public void onTelLinkClick(String phoneNumber) {
                PhoneUtils.toCallPhoneActivity(context, phoneNumber);
            }
        };
    }
}

/*
 * String helpers for prices, area codes and ids.
 */
package com.telrilor.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a digit from 3 to 9.
     */
    public static boolean isMobileNumber(String input) {
        return input != null && input.matches("1[3-9]\\d{9}");
    }

    /**
     * Empty as UiUtils.isEmpty judges it: null, "", "null" or only blanks.
     */
    public static boolean isEmpty(String input) {
        return UiUtils.isEmpty(input);
    }

    /**
     * A price with only zero decimals loses them ("25.00" gives "25"); any other price is kept as
     * given ("9.90" stays "9.90"). Null or empty gives "", text that is no number is returned as
     * it is.
     */
    public static String trimPrice(double price) {
        return trimPrice(BigDecimal.valueOf(price).toPlainString());
    }

    public static String trimPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        String p = price.trim();
        try {
            BigDecimal value = new BigDecimal(p);
            if (value.signum() == 0 || value.stripTrailingZeros().scale() <= 0) {
                return value.setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
            }
            return p;
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * An amount with two decimals ("12.5" gives "12.50"); null, empty or text that is no number
     * gives "0.00".
     */
    public static String formatAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    /** Compares two amounts as numbers: below 0 when a is less than b; 0 when either is no number. */
    public static int compareNumber(String a, String b) {
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * 去零处理: drops trailing zeros of the decimals and a dangling dot, "100.00" gives "100" and
     * "9.50" gives "9.5". Null gives "".
     */
    public static String removeZero(String number) {
        if (number == null) {
            return "";
        }
        String s = number.trim();
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("\\.$", "");
        }
        return s;
    }

    /**
     * 格式化为两位小数, as UiUtils.getDoubleForDouble(String).
     */
    public static String getDoubleForDouble(String money) {
        return UiUtils.getDoubleForDouble(money);
    }

    /**
     * A random id: a UUID without its dashes.
     */
    public static String gainUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The province code of a six-digit area code: its first two digits followed by "0000".
     */
    public static String getProvinceCodeByAreaCode(String areaCode) {
        return areaCode.substring(0, 2) + "0000";
    }

    /**
     * The city code of a six-digit area code: its first four digits followed by "00".
     */
    public static String getCityCodeByAreaCode(String areaCode) {
        return areaCode.substring(0, 4) + "00";
    }

    /**
     * Major version of the system WebView's Chromium, read from its default user agent
     * ("... Chrome/89.0.4389.72 ..." gives 89); 0 when it can't be read.
     */
    public static int getChromiumVersionFromUA(Context context) {
        try {
            String ua = WebSettings.getDefaultUserAgent(context);
            Matcher m = Pattern.compile("Chrome/(\\d+)").matcher(ua == null ? "" : ua);
            return m.find() ? Integer.parseInt(m.group(1)) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Groups the integer digits of a number in thousands, keeping its sign and decimals as given:
     * "1234567.50" gives "1,234,567.50". Text that is not a plain number comes back unchanged.
     */
    public static String addFormatNumber(String number) {
        if (number == null || !number.matches("-?\\d+(\\.\\d+)?")) {
            return number;
        }
        boolean negative = number.startsWith("-");
        String digits = negative ? number.substring(1) : number;
        int dot = digits.indexOf('.');
        String integer = dot < 0 ? digits : digits.substring(0, dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                sb.append(',');
            }
            sb.append(integer.charAt(i));
        }
        if (dot >= 0) {
            sb.append(digits.substring(dot));
        }
        return (negative ? "-" : "") + sb;
    }

    /**
     * Focuses the field and opens the soft keyboard on it.
     */
    public static void showForcedSoftinput(EditText editText) {
        AppUtils.showForcedSoftinput(editText);
    }

    /**
     * Closes the soft keyboard opened for the field.
     */
    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * True for a non-empty text of digits only.
     */
    public static boolean isNumeric(String input) {
        if (isEmpty(input)) {
            return false;
        }
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Focuses the field and asks for the soft keyboard on it.
     */
    public static void showSoftInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Decodes a Base64 image (with or without its "data:image/...;base64," prefix) into a bitmap;
     * null when it isn't one.
     */
    public static Bitmap stringToBitmap(String string, BitmapFactory.Options options) {
        try {
            byte[] bytes = Base64.decode(string.substring(string.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            return null;
        }
    }

    /** A number with one decimal, as a distance in km is shown. */
    public static String getOnePointCount(double value) {
        return new java.math.BigDecimal(Double.toString(value)).setScale(1, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A count as the community shows it: as it is below 10000, else in 万 with one decimal (12345 gives "1.2万"). */
    public static String getCountUnit(long count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return getOnePointCount(count / 10000d) + "万";
    }

    /** The text in groups of the given length, a space between groups ("12345678", 4 gives "1234 5678"). */
    public static String addSpace(String text, int group) {
        if (TextUtils.isEmpty(text) || group <= 0) {
            return text;
        }
        StringBuilder spaced = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0 && i % group == 0) {
                spaced.append(' ');
            }
            spaced.append(text.charAt(i));
        }
        return spaced.toString();
    }

    /** Shows the clear view while the field holds text; tapping it empties the field. */
    public static void operateCha(final EditText editText, final android.view.View clear) {
        clear.setVisibility(TextUtils.isEmpty(editText.getText()) ? android.view.View.GONE : android.view.View.VISIBLE);
        clear.setOnClickListener(v -> editText.setText(""));
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                clear.setVisibility(s.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
            }
        });
    }

    /** A name with all but its last character hidden: *明. */
    public static String showPrivacyName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < name.length(); i++) {
            builder.append('*');
        }
        return builder.append(name.charAt(name.length() - 1)).toString();
    }

    /** True when all characters of the text are the same one (111111). */
    public static boolean equalStr(String text) {
        return !TextUtils.isEmpty(text) && text.replace(text.substring(0, 1), "").isEmpty();
    }

    /** True when each digit is one more than the one before (123456). */
    public static boolean isOrderNumeric(String text) {
        return isStep(text, 1);
    }

    /** True when each digit is one less than the one before (654321). */
    public static boolean isOrderNumeric_(String text) {
        return isStep(text, -1);
    }

    private static boolean isStep(String text, int step) {
        if (!isNumeric(text) || text.length() < 2) {
            return false;
        }
        for (int i = 1; i < text.length(); i++) {
            if (text.charAt(i) - text.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    /** Cuts the field's amount to at most the given number of decimals. */
    public static void keepDoubleText(EditText editText, CharSequence text, int decimals) {
        String value = text.toString();
        int dot = value.indexOf('.');
        if (dot >= 0 && value.length() - dot - 1 > decimals) {
            value = value.substring(0, dot + decimals + 1);
            editText.setText(value);
            editText.setSelection(value.length());
        }
    }
}

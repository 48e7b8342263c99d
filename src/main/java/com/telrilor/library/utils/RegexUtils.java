/*
 * Checks of what a user types: an e-mail address; a mainland identity card number (15 digits, or 17 digits and a
 * check character that the weighted sum of the others gives).
 */
package com.telrilor.library.utils;

public class RegexUtils {

    private static final java.util.regex.Pattern EMAIL = java.util.regex.Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIDCard(String text) {
        if (text == null) {
            return false;
        }
        if (text.matches("\\d{15}")) {
            return true;
        }
        if (!text.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(text.charAt(17)) == CHECKS[sum % 11];
    }
}

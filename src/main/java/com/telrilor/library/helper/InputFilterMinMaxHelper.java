/*
 * Rejects an edit that inserts characters unless the text it would produce parses as a float
 * inside the range given at construction, or below it while digits typed after it can still bring
 * it inside (with min 10, the 1 of 15). min and max may be passed in either order. Returning
 * null keeps the typed characters, and an empty string discards them.
 */
package com.telrilor.library.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * <pre>
 *     desc  : 输入过滤，限制输入范围
 * </pre>
 */
public class InputFilterMinMaxHelper implements InputFilter {
    private float min, max;

    public InputFilterMinMaxHelper(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMaxHelper(String min, String max) {
        this.min = Float.valueOf(min);
        this.max = Float.valueOf(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // A dot that arrives as a plain String is refused outright.
            if (".".equals(source)) {
                return "";
            }
            if (start == end) {
                return null;
            }
            // 将要输入的内容和已经输入的内容拼接起来，并将输入非数字内容删除（输入该内容后不可能再有数字输入）
            float input = Float.valueOf(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input)) {
                return null;
            }
            for (float low = input * 10, high = input * 10 + 9; input >= 0 && low <= Math.max(min, max); low *= 10, high = high * 10 + 9) {
                if (high >= Math.min(min, max)) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean isInRange(float min, float max, float input) {
        // Orders the bounds first and includes both ends, so with min 10 and max 1 the values 1
        // and 10 both pass.
        return max > min ? input >= min && input <= max : input >= max && input <= min;
    }
}

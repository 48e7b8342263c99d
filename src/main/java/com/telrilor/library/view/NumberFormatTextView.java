/*
 * Shows a number with a text label as one compound view, filled first from XML attributes and
 * later through setters. The three-argument constructor reads the attributes into fields, then
 * inflates the layout and writes those fields into the two text views, so the attribute read must
 * come first. Every setter formats the number through StringUtils.addFormatNumber and catches and
 * prints any exception instead of throwing it.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.utils.StringUtils;

import java.math.BigDecimal;

public class NumberFormatTextView extends FrameLayout {

    private int numberValue;
    private String numberText;
    private int numberImage;

    private TextView tv_number_value;
    private TextView tv_number_key;

    public NumberFormatTextView(Context context) {
        this(context, null);
    }

    public NumberFormatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Both shorter constructors chain here, so the attributes are always read before the views
     * exist.
     */
    public NumberFormatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeAttrs(attrs);
        initView(context);
    }


    private void initializeAttrs(AttributeSet attrs) {
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NumberFormatTextView);
        // numberValue数字
        this.numberValue = mTypedArray.getInt(R.styleable.NumberFormatTextView_numberValue, 0);
        this.numberText = mTypedArray.getString(R.styleable.NumberFormatTextView_numberText);
        this.numberImage = mTypedArray.getInt(R.styleable.NumberFormatTextView_numberImage, 0);
        // The TypedArray is recycled only after its values are copied into fields.
        mTypedArray.recycle();
    }


    private void initView(Context context) {
        try {
            // With attachToRoot true the layout's children are added to this FrameLayout, and
            // rootView is this view itself.
            View rootView = LayoutInflater.from(context).inflate(R.layout.lib_numberformat_textview, this, true);
            tv_number_value = (TextView) rootView.findViewById(R.id.tv_number_value);
            tv_number_key = (TextView) rootView.findViewById(R.id.tv_number_key);
            tv_number_value.setText(StringUtils.addFormatNumber(String.valueOf(this.numberValue)));
            // If there is no numberText attribute, the label keeps the text the layout gives it.
            if (!TextUtils.isEmpty(this.numberText)) {
                tv_number_key.setText(this.numberText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 赋值
     */
    public void setNumberValue(Double num) {
        try {
            // The null check covers a failed inflation in initView, where the exception was caught
            // and the views were left unset.
            if (tv_number_value != null) {
                // BigDecimal.valueOf goes through Double.toString, and toPlainString drops
                // exponent form, so 1.0E7 becomes "10000000" before formatting. A null num fails
                // on unboxing and is caught below.
                BigDecimal decimal = BigDecimal.valueOf(num);
                tv_number_value.setText(StringUtils.addFormatNumber(decimal.toPlainString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNumberValue(int num) {
        try {
            if (tv_number_value != null) {
                tv_number_value.setText(StringUtils.addFormatNumber(String.valueOf(num)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProjectsAssistedValue(int num) {
        try {
            if (tv_number_value != null) {
                // Values above 999 are capped, so 1000 shows "999+" unformatted, while 999 or any
                // negative number goes through the formatter.
                if (num > 999) {
                    tv_number_value.setText("999+");
                } else {
                    tv_number_value.setText(StringUtils.addFormatNumber(String.valueOf(num)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

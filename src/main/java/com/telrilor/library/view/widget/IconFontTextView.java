/*
 * Text view that draws with a custom typeface, taken from the asset path in the font_path
 * attribute or, when that path is empty, from FontManager's icon font, with font padding turned
 * off.
 */
package com.telrilor.library.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrilor.library.R;
import com.telrilor.library.utils.FontManager;

public class IconFontTextView extends AppCompatTextView {
    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    void initView(Context context, AttributeSet attrs) {
        try {
            // With no attributes, as from the one-argument constructor, the path reads as null and
            // the icon font is used. Any failure, such as a missing asset, is printed and the view
            // keeps its default typeface.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFontTextView);
            String path = a.getString(R.styleable.IconFontTextView_font_path);
            a.recycle();
            this.setTypeface(TextUtils.isEmpty(path) ? FontManager.INSTANCE.getIconFont() :
                    Typeface.createFromAsset((getContext().getAssets()), path));
            this.setIncludeFontPadding(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

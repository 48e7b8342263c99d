/*
 * Shows an empty-list placeholder made of an inflated image and text. Their content comes from XML
 * attributes at construction, or later from the chainable setters, which can change either one at
 * any time.
 */
package com.telrilor.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.live.R;

public class LiveListEmptyLayout extends LinearLayout {

    private TextView textTv;
    private ImageView imageIv;

    public LiveListEmptyLayout(Context context) {
        this(context, null);
    }

    public LiveListEmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveListEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this layout itself, so text_tv and image_iv become its children and must
        // exist before the lookups below.
        LayoutInflater.from(context).inflate(R.layout.live_list_empty_layout, this);

        textTv = findViewById(R.id.text_tv);
        imageIv = findViewById(R.id.image_iv);

        // Built from code with null attrs, the view keeps whatever the layout file sets;
        // attributes are read only when inflated from XML.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveListEmptyLayout);
            setText(typedArray.getString(R.styleable.LiveListEmptyLayout_empty_text));
            // A missing empty_image falls back to lib_empty_data, while a missing empty_text gives
            // null, which setText passes straight to the TextView.
            setImage(typedArray.getResourceId(R.styleable.LiveListEmptyLayout_empty_image, R.drawable.lib_empty_data));
            typedArray.recycle();
        }
    }

    /**
     * Returns this so calls chain, e.g. setText("No data").setImage(id).
     */
    public LiveListEmptyLayout setText(CharSequence text) {
        textTv.setText(text);
        return this;
    }

    public LiveListEmptyLayout setImage(int id) {
        imageIv.setImageResource(id);
        return this;
    }

}

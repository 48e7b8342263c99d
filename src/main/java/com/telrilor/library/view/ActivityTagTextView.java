/*
 * Shows a short bordered tag label. The constructor inflates a layout holding one TextView and
 * sets dip-based default padding, corner radius and stroke width. initView then lets XML
 * attributes override those defaults and draws the first background. Later, setTextAndColor
 * replaces the label and picks a color from a label code. setColor applies that color to both the
 * text and the stroke, and setBackgroundColorImp rebuilds the rounded GradientDrawable. All
 * styling lives in mutable fields, so each rebuild uses whatever sizes and stroke color were last
 * stored.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;

public class ActivityTagTextView extends RelativeLayout {
    /**
     * Default size, handed to the TextView in sp units.
     */
    private float mTextSize = 10f;
    private int mTagTextPaddingTop ;
    private int mTagTextPaddingLeft;
    private int mTagTextPaddingBottom;
    private int mTagTextPaddingRight;
    private int mTagTextCornerRadius;
    private int mTagTextStrokeWidth;
    private String mTagText = "活动";
    private int mTagTextColor = Color.parseColor("#FD6800");
    private int mTagTextStrokeColor = Color.parseColor("#FD6800");
    private TextView mTv;
    public ActivityTagTextView(Context context) {
        this(context, null);
    }

    public ActivityTagTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ActivityTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are converted from dip to pixels here because a Context is needed; attributes
        // read in initView may overwrite them.
        mTagTextPaddingTop = DensityUtils.dip2px(context,1.5f);
        mTagTextPaddingBottom = DensityUtils.dip2px(context,1.5f);
        mTagTextPaddingLeft = DensityUtils.dip2px(context,4);
        mTagTextPaddingRight = DensityUtils.dip2px(context,4);
        mTagTextCornerRadius = DensityUtils.dip2px(context,2f);
        mTagTextStrokeWidth =  DensityUtils.dip2px(context,0.5f);

        // Inflating into this view must come before findViewById, otherwise mTv would be null and
        // the setText calls in initView would throw.
        inflate(context, R.layout.activity_tag_textview_layout, this);
        mTv = (TextView) findViewById(R.id.mTvTags);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        if(attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActivityTagTextView);
            float scale = context.getResources().getDisplayMetrics().scaledDensity;
            mTextSize = a.getDimension(R.styleable.ActivityTagTextView_tagTextSize,mTextSize * scale) / scale;
            // Unlike the other reads, this one has no fallback argument, so an absent tagText
            // attribute keeps the initial label.
            String tagText = a.getString(R.styleable.ActivityTagTextView_tagText);
            if (tagText != null) {
                mTagText = tagText;
            }
            mTagTextColor = a.getColor(R.styleable.ActivityTagTextView_tagTextColor,mTagTextColor);
            // getDimension returns pixels as a float and the cast truncates, e.g. 4.8 becomes 4.
            mTagTextPaddingTop = (int) a.getDimension(R.styleable.ActivityTagTextView_tagTextPaddingTop,mTagTextPaddingTop);
            mTagTextPaddingBottom = (int) a.getDimension(R.styleable.ActivityTagTextView_tagTextPaddingBottom,mTagTextPaddingBottom);
            mTagTextPaddingLeft = (int) a.getDimension(R.styleable.ActivityTagTextView_tagTextPaddingLeft,mTagTextPaddingLeft);
            mTagTextPaddingRight = (int) a.getDimension(R.styleable.ActivityTagTextView_tagTextPaddingRight,mTagTextPaddingRight);
            mTagTextCornerRadius = (int) a.getDimension(R.styleable.ActivityTagTextView_tagTextCornerRadius,mTagTextCornerRadius);
            mTagTextStrokeWidth = (int) a.getDimension(R.styleable.ActivityTagTextView_tagTextStrokeWidth,mTagTextStrokeWidth);
            mTagTextStrokeColor = a.getColor(R.styleable.ActivityTagTextView_tagTextStrokeColor,mTagTextStrokeColor);

            a.recycle();
        }
        mTv.setText(mTagText);
        mTv.setTextColor(mTagTextColor);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        mTv.setPadding(mTagTextPaddingLeft,mTagTextPaddingTop,mTagTextPaddingRight,mTagTextPaddingBottom);

        // An empty code never matches the special code, so the first background is a stroke in the
        // current stroke color with no fill.
        setBackgroundColorImp("");

    }

    /**
     * Builds a fresh drawable on every call, so no fill or stroke from an earlier code carries
     * over. Only 10001013 gets a solid fill with a stroke of the same literal. Every other value,
     * including null, gets an unfilled body and a stroke in mTagTextStrokeColor.
     */
    private void setBackgroundColorImp(String text) {
        GradientDrawable gd = new GradientDrawable();
        if(TextUtils.equals(text,"10001013")){
            gd.setColor(Color.parseColor("#FFD80B"));
            gd.setStroke(mTagTextStrokeWidth, Color.parseColor("#FFD80B"));
        }else{
            gd.setStroke(mTagTextStrokeWidth, mTagTextStrokeColor);
        }
        gd.setCornerRadius( mTagTextCornerRadius);
        mTv.setBackground(gd);

    }

    /**
     * Null or empty text falls back to the default label; the label code then sets the text and
     * border colors through setColor.
     */
    public void setTextAndColor(String text,String labelCode) {
        if(TextUtils.isEmpty(text)){
            mTagText = "活动";
        }else{
            mTagText = text;
        }
        mTv.setText(mTagText);
        setColor(labelCode);
    }

    /**
     * Maps each listed code to one of four color literals, and unknown or null codes get the
     * default. The result is stored in mTagTextStrokeColor, so it replaces any tagTextStrokeColor
     * from XML. Example: 10001013 sets the text to #422210, while setBackgroundColorImp paints
     * that tag's fill and stroke with #FFD80B.
     */
    private void setColor(String labelCode) {
        try{
            if(TextUtils.equals(labelCode,"10001005")){
                mTagTextStrokeColor = Color.parseColor("#FF3B30");
            }else if(TextUtils.equals(labelCode,"10001012")){
                mTagTextStrokeColor = Color.parseColor("#FF3B30");

            }else if(TextUtils.equals(labelCode,"10001011")){
                mTagTextStrokeColor = Color.parseColor("#FF3B30");

            }else if(TextUtils.equals(labelCode,"10001010")){
                mTagTextStrokeColor = Color.parseColor("#FF3B30");

            }else if(TextUtils.equals(labelCode,"10001009")){
                mTagTextStrokeColor = Color.parseColor("#FD6800");

            }else if(TextUtils.equals(labelCode,"10001008")){
                mTagTextStrokeColor = Color.parseColor("#C7A97A");

            }else if(TextUtils.equals(labelCode,"10001004")){
                mTagTextStrokeColor = Color.parseColor("#FF3B30");

            }else if(TextUtils.equals(labelCode,"10001001")){
                mTagTextStrokeColor = Color.parseColor("#C7A97A");
            }else if(TextUtils.equals(labelCode,"10001003")){
                mTagTextStrokeColor = Color.parseColor("#FD6800");
            }else if(TextUtils.equals(labelCode,"10001002")){
                mTagTextStrokeColor = Color.parseColor("#C7A97A");
            }else if(TextUtils.equals(labelCode,"10001006")){
                mTagTextStrokeColor = Color.parseColor("#FD6800");
            }else if(TextUtils.equals(labelCode,"10001007")){
                mTagTextStrokeColor = Color.parseColor("#FD6800");

            }else if(TextUtils.equals(labelCode,"10001013")){
                mTagTextStrokeColor = Color.parseColor("#422210");
            }else{
                mTagTextStrokeColor = Color.parseColor("#FD6800");//默认
            }

        }catch (Exception e){
            // parseColor throws IllegalArgumentException for a malformed literal; falling back
            // keeps a usable color.
            e.printStackTrace();
            mTagTextStrokeColor = Color.parseColor("#FD6800");//默认
        }
        // Text color always follows the chosen stroke color, which overrides tagTextColor from
        // XML.
        mTv.setTextColor(mTagTextStrokeColor);
        setBackgroundColorImp(labelCode);
    }
}

/*
 * Wraps an image and a tip label, inflated from a layout, inside a RelativeLayout. It styles the
 * label from XML attributes and hides it whenever its text is empty. All three constructors chain
 * to the last one, which inflates the children, looks them up, then calls init to read and apply
 * the styled attributes. The tipsText field is shared by init, setTipText and clearTip, and each
 * of them ends by calling checkTipsHind, so the label's visibility always follows that field.
 */
package com.telrilor.library.view.tipview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.R;

public class TipsLayout extends RelativeLayout {

    private Drawable srcDrawable;
    private ImageView mIvSrc;

    private Drawable tipsBgDrawable;
    private String tipsText;
    private int tipsTextColor;
    private float tipsTextSize;
    private TextView mTvTips;
    private int tipsTextPaddingLeft;
    private int tipsTextPaddingRight;
    private int tipsTextPaddingTop;
    private int tipsTextPaddingBottom;
    private int tipsTextMiniHeight;
    private int tipsTextMiniWidth;
    private float tipsMarginLeft;

    public TipsLayout(Context context) {
        this(context,null);
    }

    public TipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before the lookups and before init, because init writes straight
        // into mIvSrc and mTvTips, which are found here.
        inflate(context, R.layout.tips_layout,this);

        mIvSrc = findViewById(R.id.mIvSrc);
        mTvTips = findViewById(R.id.mTvTips);

        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){

        try {
            // Any failure from here on is caught below and only printed, so the view keeps
            // whatever properties were applied before the failing step.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TipsLayout);


            srcDrawable = typedArray.getDrawable(R.styleable.TipsLayout_imgSrc);
            tipsBgDrawable = typedArray.getDrawable(R.styleable.TipsLayout_tipsBgDrawable);
            tipsText = typedArray.getString(R.styleable.TipsLayout_tipsText);
            tipsTextColor = typedArray.getColor(R.styleable.TipsLayout_tipsTextColor,Color.BLACK);
            // The default 13 is passed through unconverted and later applied as pixels, so without
            // the attribute the text is 13px, not 13sp.
            tipsTextSize = typedArray.getDimension(R.styleable.TipsLayout_tipsTextSize,13f);
            // Dimensions are truncated to whole pixels; for example, a padding of 7.8px becomes 7.
            tipsTextPaddingLeft = (int) typedArray.getDimension(R.styleable.TipsLayout_tipsTextPaddingLeft,0f);
            tipsTextPaddingRight = (int) typedArray.getDimension(R.styleable.TipsLayout_tipsTextPaddingRight,0f);
            tipsTextPaddingTop = (int) typedArray.getDimension(R.styleable.TipsLayout_tipsTextPaddingTop,0f);
            tipsTextPaddingBottom = (int) typedArray.getDimension(R.styleable.TipsLayout_tipsTextPaddingBottom,0f);
            tipsTextMiniHeight = (int) typedArray.getDimension(R.styleable.TipsLayout_tipsTextMiniHeight,0f);
            tipsTextMiniWidth = (int) typedArray.getDimension(R.styleable.TipsLayout_tipsTextMiniWidth,0f);
            tipsMarginLeft = typedArray.getDimension(R.styleable.TipsLayout_tipsMarginLeft,0f);

            typedArray.recycle();

            if (srcDrawable != null){
                mIvSrc.setImageDrawable(srcDrawable);
            }
            if (tipsBgDrawable != null){
                mTvTips.setBackgroundDrawable(tipsBgDrawable);
            }

            mTvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX,tipsTextSize);
            mTvTips.setText(tipsText);
            mTvTips.setTextColor(tipsTextColor);
            mTvTips.setPadding(tipsTextPaddingLeft,tipsTextPaddingTop,tipsTextPaddingRight,tipsTextPaddingBottom);
            mTvTips.setMinimumHeight(tipsTextMiniHeight);
            mTvTips.setMinimumWidth(tipsTextMiniWidth);


            // These params are the ones the inflated layout gave the label as a child of this
            // RelativeLayout, so the cast holds. Only the left margin comes from the attribute;
            // top, right and bottom are set to zero.
            LayoutParams layoutParams = (LayoutParams) mTvTips.getLayoutParams();
            layoutParams.setMargins((int) tipsMarginLeft,0,0,0);

            checkTipsHind();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when a tip
     * appears or clears. Null and "" both count as empty.
     */
    private void checkTipsHind() {
        if (TextUtils.isEmpty(tipsText)){
            mTvTips.setVisibility(INVISIBLE);
        }else {
            mTvTips.setVisibility(VISIBLE);
        }
    }

    public void setTipText(String text){
        tipsText = text;
        mTvTips.setText(text);
        checkTipsHind();
    }

    /**
     * Only the field is cleared. The label still holds its old text but is hidden, and a later
     * setTipText replaces that text.
     */
    public void clearTip(){
        tipsText = "";
        checkTipsHind();
    }
}

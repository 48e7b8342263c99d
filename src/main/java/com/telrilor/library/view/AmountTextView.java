/*
 * Formats money strings as they are set. Each String passed to setText has trailing decimal zeros
 * removed unless keepTrailingZeros is on. When decimalsSplit is on, changFloatSize restyles the
 * currency sign and the decimal part at a smaller relative size; optionally, everything after the
 * sign is struck through. Settings come from XML in initView and from setters, and every setter
 * re-runs setText on the displayed text so the change shows at once. Non-String text, such as a
 * Spanned, skips all formatting.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrilor.library.R;
import com.telrilor.library.utils.FontManager;

/**
 * 金额TextView
 * 
 * 使用示例：
 * <AmountTextView
 *     android:layout_width="wrap_content"
 *     android:layout_height="wrap_content"
 *     android:text="¥100.00"
 *     android:textSize="16sp"
 *     android:textColor="#333333"
 *     app:decimals_split_type="0"
 *     app:decimals_split="true"
 *     app:decimals_split_size="0.6"
 *     app:decimals_unit_spacing="0.2"
 *     app:keep_trailing_zeros="false" />
 */
public class AmountTextView extends AppCompatTextView {

    private boolean decimalsSplit;           // 是否启用小数点分割
    private float decimalsSplitSize;         // 小数点后字体大小比例
    private int decimalsSplitType;           // 分割类型：0-全部前，1-小数点后，2-单位前
    /**
     * Used as a ScaleXSpan factor on the non-breaking space inserted after the currency sign, so
     * 0.2 draws that space at a fifth of its width; 0 inserts no space.
     */
    private float unitSpacing = 0.0f;        // 货币单位与数字之间的间距（通过ScaleXSpan实现）
    private boolean strikethrough;           // 是否添加删除线
    private boolean keepTrailingZeros;       // 是否保留后导零（默认false，即不保留后导零）
    
    /**
     * 构造方法
     */
    public AmountTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 构造方法
     */
    public AmountTextView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     */
    public AmountTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * 初始化视图
     * @param context 上下文
     * @param attrs 属性集
     */
    void initView(Context context, AttributeSet attrs) {
        setTypeface(FontManager.INSTANCE.getAmountFont());
        // attrs is null when the one-argument constructor is used, and then every default below
        // applies.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AmountTextView);
        decimalsSplit = a.getBoolean(R.styleable.AmountTextView_decimals_split, false);
        // 默认小数部分字体比例0.6
        decimalsSplitSize = a.getFloat(R.styleable.AmountTextView_decimals_split_size, 0.6f);
        // 默认分割类型为全部前缀(0)，其他可选值：1-小数后缀，2-单位前缀
        decimalsSplitType = a.getInt(R.styleable.AmountTextView_decimals_split_type, 0);
        // 默认无单位和数字之间间距
        unitSpacing = a.getFloat(R.styleable.AmountTextView_decimals_unit_spacing, 0.0f);
        // 默认不添加删除线
        strikethrough = a.getBoolean(R.styleable.AmountTextView_strikethrough, false);
        // 默认不保留后导零
        keepTrailingZeros = a.getBoolean(R.styleable.AmountTextView_keep_trailing_zeros, false);
        a.recycle();
        
        // 初始化时设置会触发setText，让applyStrikethrough处理
        TypedArray textArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence xmlText = textArray.getText(0);
        textArray.recycle();
        setText(xmlText instanceof String ? xmlText : getText());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Only plain String input is formatted; Spanned text, including this class's own output,
        // passes through untouched.
        if(text instanceof String){
            CharSequence resultText;
            if(decimalsSplit){
                resultText = changFloatSize((String) text, decimalsSplitSize);
            } else {
                // 当不启用小数分割时，也需要处理后导零
                String plainText = formatNumber((String) text);
                resultText = plainText;
            }
            
            // 处理删除线（最后统一应用，避免被覆盖）
            resultText = applyStrikethrough(resultText);
            
            super.setText(resultText, type);
        } else {
            super.setText(text, type);
        }
    }
    
    /**
     * 应用删除线
     * @param text 文本内容
     * @return 应用删除线后的文本
     */
    private CharSequence applyStrikethrough(CharSequence text) {
        if (!strikethrough) {
            return text;
        }
        
        String textStr = text.toString();
        int startIndex = 0;
        int endIndex = textStr.length();
        
        // 查找货币符号位置（¥或￥）
        int currencyIndex = textStr.indexOf("￥");
        if (currencyIndex == -1) {
            currencyIndex = textStr.indexOf("¥");
        }
        
        if (currencyIndex != -1) {
            // 货币符号后是数字（可能有不间断空格），从数字开始添加删除线
            startIndex = currencyIndex + 1;
            if (startIndex < textStr.length() && textStr.charAt(startIndex) == '\u00A0') {
                startIndex++; // 跳过不间断空格
            }
        }
        
        if (startIndex >= endIndex) {
            return text;
        }
        
        // 创建SpannableString来应用删除线
        SpannableString spannableText;
        // Reuses the SpannableString from changFloatSize so its size spans survive; a plain String
        // is wrapped instead.
        if (text instanceof SpannableString) {
            spannableText = (SpannableString) text;
        } else {
            spannableText = new SpannableString(text);
        }
        
        // 从数字开始到结尾应用删除线（不包括货币符号）
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableText.setSpan(strikethroughSpan, startIndex, endIndex, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        return spannableText;
    }

    /**
     * 修改小数位字号以及货币符号显示形式
     * 注意：后导零的过滤在 formatNumber 中处理
     * @param text 输入文本
     * @param proportion 缩小部分的大小比例(1f为不缩小)
     * @return SpannableString 富文本对象
     */
    public SpannableString changFloatSize(String text, float proportion) {
        // 先格式化数字，确保后导零被正确处理
        String formattedText = formatNumber(text);
        
        // 如果设置了unitSpacing > 0，在¥和数字之间添加不间断空格，以便对其应用ScaleXSpan
        StringBuilder textBuilder = new StringBuilder(formattedText);
        int currencyIndex = formattedText.indexOf("￥");
        if (currencyIndex == -1) {
            currencyIndex = formattedText.indexOf("¥");
        }
        // The space is inserted only when unitSpacing is positive and a character other than that
        // space follows the sign; the ScaleXSpan below then resizes that space.
        if (currencyIndex != -1 && currencyIndex + 1 < formattedText.length() && unitSpacing > 0
                && formattedText.charAt(currencyIndex + 1) != '\u00A0') {
            // 只有当unitSpacing > 0时才插入空格
            textBuilder.insert(currencyIndex + 1, "\u00A0"); // 使用不间断空格
        }
        String modifiedText = textBuilder.toString();
        
        SpannableString ss = new SpannableString(modifiedText);
        
        // 获取货币符号位置（¥或￥）
        int currencyIndexInMod = modifiedText.indexOf("￥");
        if (currencyIndexInMod == -1) {
            currencyIndexInMod = modifiedText.indexOf("¥");
        }
        
        if (decimalsSplitType == 0) {
            // 全部前缀：货币符号和小数部分都会被缩小
            if (currencyIndexInMod != -1) {
                // 首先应用ScaleXSpan（如果需要）
                if (unitSpacing != 0) {
                    int unitEndIndex = currencyIndexInMod + 2;
                    if (unitEndIndex <= modifiedText.length()) {
                        // 只对货币符号后的一个字符应用缩放
                        ss.setSpan(new ScaleXSpan(unitSpacing), currencyIndexInMod + 1, unitEndIndex, 
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // 然后应用字号比例
                ss.setSpan(new RelativeSizeSpan(proportion), currencyIndexInMod, currencyIndexInMod + 1, 
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 小数点后缩小
            if(modifiedText.contains(".")) {
                // Everything from the first dot to the end shrinks, including the dot.
                int pointIndex = modifiedText.indexOf(".");
                ss.setSpan(new RelativeSizeSpan(proportion), pointIndex, modifiedText.length(), 
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if(decimalsSplitType == 1){
            // 小数点后缩小
            if(modifiedText.contains(".")) {
                // Type 1 leaves the sign at full size and adds no ScaleXSpan, although the space
                // may already have been inserted above.
                int pointIndex = modifiedText.indexOf(".");
                ss.setSpan(new RelativeSizeSpan(proportion), pointIndex, modifiedText.length(), 
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if(decimalsSplitType == 2){
            // 仅单位前缀缩小
            if (currencyIndexInMod != -1) {
                // 首先应用ScaleXSpan（如果需要）
                if (unitSpacing != 0) {
                    int unitEndIndex = currencyIndexInMod + 2;
                    if (unitEndIndex <= modifiedText.length()) {
                        // 只对货币符号后的一个字符应用缩放
                        ss.setSpan(new ScaleXSpan(unitSpacing), currencyIndexInMod + 1, unitEndIndex, 
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // 然后应用字号比例
                ss.setSpan(new RelativeSizeSpan(proportion), currencyIndexInMod, currencyIndexInMod + 1, 
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        
        // 添加删除线（从数字开始到结尾，不包括货币符号）
        if (strikethrough) {
            // Same range rule as applyStrikethrough, except the space is skipped only when
            // unitSpacing is positive, which is when it was inserted.
            int startIndex = 0;
            int endIndex = modifiedText.length(); // 后导零已由formatNumber处理
            
            // 如果有货币符号，跳过它
            if (currencyIndexInMod != -1) {
                startIndex = currencyIndexInMod + 1;
                // 跳过不间断空格（如果添加了）
                if (unitSpacing > 0 && startIndex < modifiedText.length() && modifiedText.charAt(startIndex) == '\u00A0') {
                    startIndex++;
                }
            }
            
            if (startIndex < endIndex) {
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                ss.setSpan(strikethroughSpan, startIndex, endIndex, 
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        
        return ss;
    }
    
    /**
     * 格式化数字字符串，过滤掉后导零
     * @param text 输入文本
     * @return 格式化后的文本
     */
    private String formatNumber(String text) {
        // 如果设置了保留后导零，直接返回原文本
        if (keepTrailingZeros) {
            return text;
        }
        
        // 检查是否包含小数点
        if (text.indexOf(".") > 0) {
            // 去掉后导零，然后如果小数点后都是0，也去掉小数点
            String cleanText = text.replaceAll("0+?$", "").replaceAll("[.]$", "");
            return cleanText;
        }
        
        // 如果没有小数点，直接返回原文本
        return text;
    }

    /**
     * 设置是否启用小数点分割
     * @param decimalsSplit 是否启用
     */
    public void setDecimalsSplit(boolean decimalsSplit) {
        // Setters re-format the string currently displayed, not the one originally passed in, so
        // zeros already removed are not restored and earlier inserted characters are formatted
        // again; empty text is left alone.
        this.decimalsSplit = decimalsSplit;

        // 刷新文本
        String currentText = getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            setText(currentText);
        }
    }

    /**
     * 设置小数点后字体大小比例
     * @param decimalsSplitSize 大小比例
     */
    public void setDecimalsSplitSize(float decimalsSplitSize) {
        this.decimalsSplitSize = decimalsSplitSize;

        // 刷新文本
        String currentText = getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            setText(currentText);
        }
    }

    /**
     * 设置分割类型
     * @param decimalsSplitType 分割类型：0-全部前缀，1-小数点后缀，2-仅单位前缀
     */
    public void setDecimalsSplitType(int decimalsSplitType) {
        this.decimalsSplitType = decimalsSplitType;

        // 刷新文本
        String currentText = getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            setText(currentText);
        }
    }

    /**
     * 设置货币单位与数字之间的间距
     * @param unitSpacing 间距值（用作货币符号后字符的水平缩放比例）
     */
    public void setUnitSpacing(float unitSpacing) {
        this.unitSpacing = unitSpacing;

        // 刷新文本
        String currentText = getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            setText(currentText);
        }
    }

    /**
     * 设置是否添加删除线
     * @param strikethrough 是否添加删除线
     */
    public void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;

        // 刷新文本
        String currentText = getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            setText(currentText);
        }
    }

    /**
     * 获取是否添加删除线
     * @return 是否添加删除线
     */
    public boolean isStrikethrough() {
        return strikethrough;
    }

    /**
     * 设置是否保留后导零
     * @param keepTrailingZeros 是否保留后导零（默认false，即不保留后导零）
     */
    public void setKeepTrailingZeros(boolean keepTrailingZeros) {
        this.keepTrailingZeros = keepTrailingZeros;

        // 刷新文本
        String currentText = getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            setText(currentText);
        }
    }

    /**
     * 获取是否保留后导零
     * @return 是否保留后导零
     */
    public boolean isKeepTrailingZeros() {
        return keepTrailingZeros;
    }

    @Override
    public void setTextSize(float size) {
        // Only this one-argument overload re-runs formatting; setTextSize(unit, size) does not
        // pass through here.
        super.setTextSize(size);
        //调整文字大小后需要重新设置
        String currentText = getText().toString();
        if (!TextUtils.isEmpty(currentText)) {
            setText(currentText);
        }
    }
}

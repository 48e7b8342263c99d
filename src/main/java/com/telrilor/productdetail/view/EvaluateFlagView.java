/*
 * Shows one review tag made of an optional icon, a label and a count, inflating its row layout
 * into this RelativeLayout and filling it through setInfo.
 */
package com.telrilor.productdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.productdetail2.R;

/**
 * 商品评论标签
 */
public class EvaluateFlagView extends RelativeLayout {

    private ImageView iv_icon;
    private TextView tv_content;
    private TextView tv_number;

    public EvaluateFlagView(Context context) {
        this(context,null);
    }

    public EvaluateFlagView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EvaluateFlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views as children, which is why the
        // findViewById calls below can find them.
        inflate(context, R.layout.evaluate_flag_item_layout,this);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_number = (TextView) findViewById(R.id.tv_number);
    }

    public void setInfo(String image,String content,String number){
        // A null or empty image URL hides the icon with GONE, so it leaves no space.
        if(TextUtils.isEmpty(image)){
            iv_icon.setVisibility(GONE);
        }else{
            iv_icon.setVisibility(VISIBLE);
            GlideUtil.load(getContext(),image,iv_icon);
        }
        tv_content.setText(content);
        // A null, empty or "0" count shows blank text instead of a zero. For example, "0" becomes
        // "" and "12" stays "12".
        if(number==null || number.isEmpty() || "0".equals(number))
            number = "";
        tv_number.setText(number);
    }
}

/*
 * Shows a bottom panel with shipping rules text, a close icon and an underlined link that opens a
 * web page. The constructor only fixes the theme. setData must be called before show(), because it
 * styles the window, inflates the layout, fills in the text and sets the content view; it then
 * returns the dialog so calls can be chained. One onClick handler serves both clickable views and
 * tells them apart by identity.
 */
package com.telrilor.library.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.commons.router.JumpUtils;

public class ShippingRulesDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "BlackDialog";
    private final Context context;
    private LinearLayout liner_bottom_detail;
    private ImageView iv_close;
    private TextView tv_shipping_rules;
    /**
     * Kept from setData so the detail link click knows which path to open.
     */
    private String mShippingCmsPath;
    private TextView tv_click_look_detail;



    public ShippingRulesDialog(Activity context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
    }


    /**
     * isshipFree is unboxed, so passing null throws a NullPointerException. An empty shippingrules
     * leaves the layout's own text in place.
     */
    public ShippingRulesDialog setData(String shippingcmsPath, String shippingrules, Boolean isshipFree) {
        Window w = this.getWindow();
        this.mShippingCmsPath = shippingcmsPath;
        w.setWindowAnimations(R.style.Animation_Bottom_Rising);

        View decorView = w.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = w.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        w.setAttributes(wlp);
        w.setDimAmount(0.5f);
        w.setGravity(Gravity.BOTTOM);

        // The translucent status flag was added in API 19, which is why the version is checked
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        View contentView  = LayoutInflater.from(context).inflate(R.layout.common_shipping_rules_open, null);

        liner_bottom_detail =  contentView.findViewById(R.id.liner_bottom_detail);
        iv_close = contentView.findViewById(R.id.iv_close);
        tv_shipping_rules = contentView.findViewById(R.id.tv_shipping_rules);
        tv_click_look_detail =  contentView.findViewById(R.id.tv_click_look_detail);
        iv_close.setOnClickListener(this);
        tv_click_look_detail.setOnClickListener(this);
        tv_click_look_detail.getPaint().setUnderlineText(true);//下划线
        if(!TextUtils.isEmpty(shippingrules)){
            tv_shipping_rules.setText(shippingrules);
        }

        if(isshipFree){
            liner_bottom_detail.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the detail row's space, so the panel height does not
            // change with the free-shipping flag.
            liner_bottom_detail.setVisibility(View.INVISIBLE);
        }
        setContentView(contentView);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == iv_close) {
            dismiss();
        } else if (v == tv_click_look_detail) {
            // Opens the path stored by setData and leaves this dialog open.
            JumpUtils.toWebActivity(context,mShippingCmsPath);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}

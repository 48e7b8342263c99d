/*
 * Shows a bottom-sheet prompt with an icon and a price, plus a confirm button that opens a web
 * page and a close button. setData must run before show: it sets up the window, inflates and binds
 * the content view and installs it, returning this so calls can be chained. onClick tells the two
 * buttons apart by identity; confirm navigates through JumpUtils and then dismisses, while close
 * only dismisses.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.GlideUtil;

/**
 * 黑金卡购买提示弹框
 */
public class BlackDialog extends Dialog implements View.OnClickListener {
    /**
     * The activity, used to inflate the layout and to load the icon.
     */
    private Context context;
    private static final String TAG = "BlackDialog";
    private ImageView iv_vip_icon;
    private ImageView iv_close;
    private TextView vip_amount,tv_confirm;
    public BlackDialog(Activity context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
        this.context = context;
    }

    public BlackDialog setData(String vip_amount,String img_icon){
        Window window = this.getWindow();
        //设置弹窗在底部
        window.setWindowAnimations(R.style.Animation_Bottom_Rising);
        // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度铺满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度default
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        //黑色遮罩
        window.setDimAmount(0.5f);
        // Dims the content behind to half strength, then anchors the sheet to the bottom of the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        // 状态栏背景透明（4.4）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status flag is applied only from API 19 upward.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.vip_heijin_open, null);
        iv_vip_icon = (ImageView) view.findViewById(R.id.iv_vip_icon);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        this.vip_amount = (TextView) view.findViewById(R.id.vip_amount);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // An empty icon or amount leaves the layout's own content in place.
        if(!TextUtils.isEmpty(img_icon)){
            GlideUtil.load(context, img_icon,iv_vip_icon);
        }
        if(!TextUtils.isEmpty(vip_amount)){
            // The parameter hides the field of the same name, hence this; for example "99" is
            // shown as "¥99".
            this.vip_amount.setText("¥"+vip_amount);
        }
        setContentView(view);
        return this;
    }

    @Override
    public void onClick(View view) {
        if(view==tv_confirm){
            try {
                // Opens the H5 base URL from HttpConfig with a fixed path and query; dismiss sits
                // inside the try, so if navigation throws, the dialog stays open.
                JumpUtils.toActivity(HttpConfig.H5URL+"/hj/index?tracecode=f72675f3a39e467aaf6ea023b52353a1");
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(view == iv_close){
            dismiss();
        }
    }
    @Override
    public void show() {
        super.show();
    }
}

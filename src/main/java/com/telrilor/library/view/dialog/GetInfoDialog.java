/*
 * Shows a bottom sheet asking the user to authorize an app, with the app's icon and name, the
 * user's avatar and nickname, and the list of requested fields, then reports the choice through
 * AuthCallBack. setData does all the window setup, inflation and binding, so it must run before
 * show. Calling it again rebuilds and replaces the content view. onClick passes either (false,
 * null) or (true, the bean's lyfcode, null without a bean) to the callback and then dismisses.
 */
package com.telrilor.library.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.commons.bean.lib.LyfAuthBean;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.QRadiusImageView;

import java.util.List;

public class GetInfoDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "GetInfoDialog";

    private TextView tv_username;
    private QRadiusImageView iv_logo;
    private QRadiusImageView iv_header;
    private TextView tv_name;
    private TextView tv_content;
    private TextView bt_cancel;
    private TextView bt_ok;
    private Context context;
    private AuthCallBack authCallBack;
    /**
     * Kept after setData so onClick can read lyfcode when the user confirms.
     */
    LyfAuthBean lyfAuthBeanf;


    /**
     * Only stores the Activity for later inflation and image loading; no content exists until
     * setData is called.
     */
    public GetInfoDialog(Activity context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);

        this.context = context;
    }

    public void setAuthCallBack(AuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    public void setData(LyfAuthBean lyfAuthBeanf) {
        this.lyfAuthBeanf = lyfAuthBeanf;

        Window window = this.getWindow();

        //设置窗口进入、退出动画
        window.setWindowAnimations(R.style.Animation_Bottom_Rising);
        View decorView = window.getDecorView();
        // Zero decor padding lets the sheet reach the screen edges once the width below is set to
        // MATCH_PARENT.
        decorView.setPadding(0, 0, 0, 0);


        //设置对话框大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width and content height, together with the bottom gravity set below, make the
        // dialog a sheet along the bottom edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        window.setDimAmount(0.4f);
        window.setGravity(Gravity.BOTTOM);

        // The translucent status flag is only added from KitKat on, because the flag does not
        // exist before API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        View view = LayoutInflater.from(context).inflate(R.layout.lib_getinfo_chroose, null);

        iv_header = view.findViewById(R.id.iv_header);
        tv_name = view.findViewById(R.id.tv_name);
        tv_content = view.findViewById(R.id.tv_content);

        tv_username = view.findViewById(R.id.tv_username);
        bt_cancel = view.findViewById(R.id.bt_cancel);
        bt_ok = view.findViewById(R.id.bt_ok);

        iv_logo = view.findViewById(R.id.iv_logo);

        bt_cancel = view.findViewById(R.id.bt_cancel);
        bt_ok = view.findViewById(R.id.bt_ok);

        bt_cancel.setOnClickListener(this);
        bt_ok.setOnClickListener(this);

        setContentView(view);

        if (lyfAuthBeanf != null) {
            if (lyfAuthBeanf.user != null) {
                LyfAuthBean.UserBean user = lyfAuthBeanf.user;

                // The user's avatar goes into iv_logo and the app icon into iv_header. Each block
                // is skipped when its bean is null, which leaves the layout defaults.
                GlideUtil.load(context, user.headUrl, iv_logo);
                tv_username.setText(user.nickName);
            }

            if (lyfAuthBeanf.app != null) {
                LyfAuthBean.AppBean app = lyfAuthBeanf.app;

                GlideUtil.load(context, app.appIcon, iv_header);

                tv_name.setText(app.appName);

                // Joins field names with 、 and puts 及 before the last one. Names A, B, C give
                // 获取你的A、B及C, a single name gives 获取你的A, and an empty list leaves just 获取你的.
                StringBuilder stringBuilder = new StringBuilder();
                List<LyfAuthBean.AppBean.FieldsBean> fields = app.fields;
                stringBuilder.append("获取你的");
                for (int i = 0; i < fields.size(); i++) {
                    LyfAuthBean.AppBean.FieldsBean fieldsBean = fields.get(i);

                    if (i == fields.size() - 1) {
                        stringBuilder.append(fieldsBean.name);
                    } else if (i == fields.size() - 2) {
                        stringBuilder.append(fieldsBean.name + "及");
                    } else {
                        stringBuilder.append(fieldsBean.name + "、");
                    }
                }
                tv_content.setText(stringBuilder.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Buttons are matched by reference to the instances bound in setData, and the dialog is
        // dismissed whether or not a callback is set.
        if (v == bt_cancel) {
            if (authCallBack != null) {
                authCallBack.callBack(false, null);
            }
            this.dismiss();
        } else if (v == bt_ok) {
            if (authCallBack != null) {
                authCallBack.callBack(true, lyfAuthBeanf != null ? lyfAuthBeanf.lyfcode : null);
            }
            this.dismiss();
        }
    }

    @Override
    public void show() {
        super.show();

    }


    /**
     * Receives isOk true with the bean's lyfcode on confirm, or false with null on cancel.
     */
    public interface AuthCallBack {
        void callBack(boolean isOk, String code);
    }
}

/*
 * Shows a centred dialog that presents the paid-membership check. A ShopCarMemberCheck is passed
 * in through the arguments Bundle, and the dialog loads its background image and adds one
 * equal-width column per benefit. On create the view is inflated, then views are bound, then the
 * data is read, then the columns are built; the window is styled once the activity exists. Tapping
 * the background opens the purchase link when there is one, and the close icon dismisses the
 * dialog.
 */
package com.telrilor.shopcart.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.shopcart.R;
import com.telrilor.shopcart.beans.RightsListItem;
import com.telrilor.shopcart.beans.ShopCarMemberCheck;

public class ShopCarMemberCheckFragment extends DialogFragment implements View.OnClickListener {

    private ShopCarMemberCheck data;
    private View cl_dialog_bg;
    private ImageView iv_bg;
    private ImageView iv_close;
    private LinearLayout ll_equity;

    /**
     * The bean is stored under the key "data", which initData reads back, so both places must use
     * the same key.
     */
    public static ShopCarMemberCheckFragment newInstance(ShopCarMemberCheck data) {
        ShopCarMemberCheckFragment fragment = new ShopCarMemberCheckFragment();
        Bundle args = new Bundle();
        args.putParcelable("data",data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Window styling is done here because the dialog window exists by this point. It makes the
     * window full width and wrap height, removes the background and dims what lies behind.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window dialogWindow = this.getDialog().getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.dimAmount = 0.6f;
        dialogWindow.setAttributes(lp);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature throws if window content has already been set. The exception is caught
        // and logged so inflation still goes ahead.
        try {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.fragment_shop_car_member_check_dialog, container, false);
    }

    /**
     * The order is required. initView binds ll_equity and the click targets, and initData loads
     * the bean, before fillView uses both.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        fillView();
    }

    /**
     * Returns with nothing drawn when the arguments held no bean or the fragment has no context.
     * The padding is computed before this check but used only after it.
     */
    private void fillView() {
        Context context = getContext();
        int padding = DensityUtils.dip2px(context,2);
        if(data == null || context == null){
            return;
        }
        GlideUtil.loadNoReplace(context, data.getBackgroundPicUrl(), iv_bg);
        if(data.getRightsList()!=null && !data.getRightsList().isEmpty()) {
            for (RightsListItem rightsListItem : data.getRightsList()) {
                String rightsPicUrl = rightsListItem.getRightsPicUrl();
                String rightsTextUp = rightsListItem.getRightsTextUp();
                String rightsTextDown = rightsListItem.getRightsTextDown();
                // Each text is cut to its first five characters, so "ABCDEFG" shows as "ABCDE".
                // Null, empty and short strings are left unchanged.
                if(!TextUtils.isEmpty(rightsTextUp) && rightsTextUp.length() > 5){
                    rightsTextUp = rightsTextUp.substring(0,5);
                }
                if(!TextUtils.isEmpty(rightsTextDown) && rightsTextDown.length() > 5){
                    rightsTextDown = rightsTextDown.substring(0,5);
                }
                String rightsMainTextColor = rightsListItem.getRightsMainTextColor();
                String rightsSubTextColor = rightsListItem.getRightsSubTextColor();
                // Each benefit becomes a vertical column holding a 46dp icon, the main text 8dp
                // below it and the sub text 2dp below that. Both texts are limited to one line,
                // 12sp and centred.
                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setGravity(Gravity.CENTER);

                ImageView iv_image = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context,46), DensityUtils.dip2px(context,46));
                iv_image.setLayoutParams(layoutParams);
                ll.addView(iv_image);
                TextView tv_textUp = new TextView(context);
                tv_textUp.setPadding(padding,0,padding,0);
                tv_textUp.setMaxLines(1);
                tv_textUp.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
                tv_textUp.setGravity(Gravity.CENTER);
                // A fixed opaque default colour is passed alongside the colour string from the
                // bean. The sub text uses a different default.
                tv_textUp.setTextColor(ColorUtils.getColorByStr(rightsMainTextColor,0xFF463E2E));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.topMargin = DensityUtils.dip2px(context,8);
                tv_textUp.setLayoutParams(layoutParams2);
                ll.addView(tv_textUp);
                TextView tv_textDown = new TextView(context);
                tv_textDown.setPadding(padding,0,padding,0);
                tv_textDown.setMaxLines(1);
                tv_textDown.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
                tv_textDown.setGravity(Gravity.CENTER);
                tv_textDown.setTextColor(ColorUtils.getColorByStr(rightsSubTextColor,0xFFC0AF95));
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams3.topMargin = DensityUtils.dip2px(context,2);
                tv_textDown.setLayoutParams(layoutParams3);
                ll.addView(tv_textDown);

                GlideUtil.load(context,rightsPicUrl,iv_image);
                tv_textUp.setText(rightsTextUp);
                tv_textDown.setText(rightsTextDown);

                // A width of 0 with weight 1 splits the row evenly, so four benefits each take a
                // quarter of ll_equity.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.weight = 1;
                ll_equity.addView(ll, layoutParams1);
            }
        }

    }

    /**
     * If the fragment was built without arguments, data stays null and fillView draws nothing.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if(arguments!=null) {
            data = arguments.getParcelable("data");
        }
    }

    private void initView(View view) {
        iv_bg = view.findViewById(R.id.iv_bg);
        ll_equity = view.findViewById(R.id.ll_equity);
        cl_dialog_bg = view.findViewById(R.id.cl_dialog_bg);
        iv_close = view.findViewById(R.id.iv_close);
        cl_dialog_bg.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    /**
     * A background tap opens the link only when it is non-empty and does not close the dialog. The
     * close icon uses dismissAllowingStateLoss so dismissing also works after state has been
     * saved.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cl_dialog_bg) {
            if(data!=null && !TextUtils.isEmpty(data.getPaidMemberJumpUrl())) {
                JumpUtils.toActivity(data.getPaidMemberJumpUrl());
            }
        } else if (i == R.id.iv_close) {
            dismissAllowingStateLoss();
        }
    }


}

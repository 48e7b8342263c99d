/*
 * Shows a centered donation-campaign dialog. The caller fills in the project data through build()
 * and setDialogData, and onViewCreated binds that data to the layout once the view exists. The
 * project picture, title and beneficiaries are set only when non-empty, the contributor count is
 * formatted by StringUtils, and the total amount is split into one inflated cell per digit. The
 * window is capped in width and dimmed, and it closes from either the image or the close button.
 * show removes any earlier add of this instance first, and errors are printed instead of thrown.
 */
package com.telrilor.library.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.telrilor.library.R;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;

/**
 * 发起助力弹框
 */

public class LoveExpressDialog extends DialogFragment implements View.OnClickListener {

    private long assistanceTotalAmount; //累计公益金额
    private long assistanceUserCount;//累计捐赠人数
    private String projectDonors;//帮扶对象
    private String projectPic;//项目图片
    private String projectTitle;//项目标题

    private TextView tv_project_name;
    private TextView tv_number_contributors_value;
    private TextView tv_help_object_value;
    private ImageView imageBg;
    private ImageView imageClose;


    public static LoveExpressDialog build() {
        return new LoveExpressDialog();
    }

    /**
     * Only stores the values and returns this. Nothing is drawn until onViewCreated, so this must
     * be called before show for the data to appear.
     */
    public LoveExpressDialog setDialogData(long assistanceTotalAmount, long assistanceUserCount, String projectDonors, String projectPic, String projectTitle) {
        this.assistanceTotalAmount = assistanceTotalAmount;
        this.assistanceUserCount = assistanceUserCount;
        this.projectDonors = projectDonors;
        this.projectPic = projectPic;
        this.projectTitle = projectTitle;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogChoose);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setDimAmount(0.6f);
        return inflater.inflate(R.layout.lib_dialog_love_express, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            LinearLayout linerNumber = view.findViewById(R.id.liner_number);
            tv_project_name = view.findViewById(R.id.tv_project_name);
            tv_number_contributors_value = view.findViewById(R.id.tv_number_contributors_value);
            tv_help_object_value = view.findViewById(R.id.tv_help_object_value);
            imageBg = (ImageView) view.findViewById(R.id.imageBg);
            imageClose = (ImageView) view.findViewById(R.id.imageClose);
            imageBg.setOnClickListener(this);
            imageClose.setOnClickListener(this);

            // Empty or null strings keep whatever the layout shows by default.
            if (!TextUtils.isEmpty(projectPic)) {
                GlideUtil.load(getContext(), projectPic, imageBg);
            }

            if (!TextUtils.isEmpty(projectTitle)) {
                tv_project_name.setText(projectTitle);
            }

            if (!TextUtils.isEmpty(projectDonors)) {
                tv_help_object_value.setText(projectDonors);
            }

            // Unlike the strings, the count is always written, passed to
            // StringUtils.addFormatNumber as its decimal string.
            tv_number_contributors_value.setText(StringUtils.addFormatNumber(String.valueOf(assistanceUserCount)));


            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();


            // Width is the smaller of the window width and 430dp. On a 1080px-wide screen at
            // density 3, 430dp is 1290px, so 1080 is used; on a wider screen the dialog stops at
            // 430dp.
            int windowWidth = DensityUtils.dip2px(view.getContext(), 430);
            lp.width = Math.min(RunningEnv.getWindowWidth(getActivity()), windowWidth);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            // 每位金额数字单独显示一格
            char[] charAssistanceTotal = String.valueOf(assistanceTotalAmount).toCharArray();
            // An amount of 1205 yields four cells showing 1, 2, 0 and 5, each with a 2dp end
            // margin, appended in order to liner_number.
            for (char c : charAssistanceTotal) {
                // Each cell is inflated without a parent, so the LayoutParams built on the next
                // line supply its size when it is added.
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.lib_item_love_express, null, false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginEnd(DensityUtils.dip2px(view.getContext(), 2));
                linerNumber.addView(relativeLayout, layoutParams);
                TextView textView = (TextView) relativeLayout.findViewById(R.id.tv_asset_des);
                textView.setText(String.valueOf(c));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing and committing before super.show clears an earlier add of this same
            // instance, so the fragment is not added twice.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // A click on either the close button or the image only dismisses the dialog.
            if (id == R.id.imageClose) {
                dismiss();
            } else if (id == R.id.imageBg) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

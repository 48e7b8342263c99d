/*
 * Shows the final score of a linked-mic PK match in a centered dialog, which closes on the close
 * button or by itself after 15 seconds. The caller builds it with newInstance, passing the current
 * user's number and the result bean. The base class's window setup then calls setWindowAttributes,
 * which binds the views and runs initData. initData always puts the current user's side on the
 * left, compares the two counts to pick win, lose or draw visuals, and labels the counts according
 * to the result type.
 */
package com.telrilor.live.dailog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.bean.PkResultBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class LianMaiPkResultFragment extends LiveBaseDialogFragment {


    ImageView ivMainImg;
    FrameLayout flHeadLeft, flHeadRight;
    QMUIRadiusImageView ivHeadLeft, ivHeadRight;
    TextView tvNumLeft, tvInfoLeft, tvNumRight, tvInfoRight;
    ImageView ivWinLeft, ivWinRight;


    private String number;//当前用户
    private PkResultBean.DataBean dataBean;//pk结果

    /**
     * Stores number and dataBean straight on the instance, not in the arguments Bundle, which
     * stays empty. dataBean and its number field must be non-null by the time the window is set
     * up, because initData dereferences them.
     */
    public static LianMaiPkResultFragment newInstance(String number, PkResultBean.DataBean dataBean) {
        Bundle args = new Bundle();
        LianMaiPkResultFragment fragment = new LianMaiPkResultFragment();
        fragment.number = number;
        fragment.dataBean = dataBean;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_lianmai_pk_dialog;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // The views are looked up after the window is configured, and all of them must be bound
        // before initData below writes to them.
        ivMainImg = findViewById(R.id.iv_main_img);
        flHeadLeft = findViewById(R.id.ll_head_left);
        flHeadRight = findViewById(R.id.ll_head_right);
        ivHeadLeft = findViewById(R.id.iv_head_left);
        ivHeadRight = findViewById(R.id.iv_head_right);
        tvNumLeft = findViewById(R.id.tv_num_left);
        tvNumRight = findViewById(R.id.tv_num_right);
        tvInfoLeft = findViewById(R.id.tv_info_left);
        tvInfoRight = findViewById(R.id.tv_info_right);
        ivWinLeft = findViewById(R.id.iv_win_left);
        ivWinRight = findViewById(R.id.iv_win_right);

        findViewById(R.id.iv_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initData();
    }

    private void initData() {
        // Equal numbers mean the current user started the PK, so their own count, getNumberNum,
        // goes on the left. Otherwise the left side shows getPkNumberNum, which keeps the left
        // column as the current user in both branches.
        if (dataBean.number.equals(number)) {//我是PK发起方
            // Both counts are decimal integer strings parsed as long, and a null or non-numeric
            // value throws NumberFormatException. Example: as initiator with numberNum "120" and
            // pkNumberNum "80", 120 > 80 selects the win image, the left head background, the
            // #FEAE30 left count and the left win badge.
            if (Long.parseLong(dataBean.getNumberNum()) > Long.parseLong(dataBean.getPkNumberNum())) {//我赢了
                ivMainImg.setImageResource(R.drawable.icon_live_lianmai_pk_win);
                flHeadLeft.setBackgroundResource(R.drawable.bg_pk_result_head_bg);
                tvNumLeft.setTextColor(Color.parseColor("#FEAE30"));
                tvNumRight.setTextColor(Color.parseColor("#666666"));
                ivWinLeft.setVisibility(View.VISIBLE);
                ivWinRight.setVisibility(View.GONE);
            } else if (Long.parseLong(dataBean.getNumberNum()) < Long.parseLong(dataBean.getPkNumberNum())) {
                ivMainImg.setImageResource(R.drawable.icon_live_lianmai_pk_fail);
                flHeadRight.setBackgroundResource(R.drawable.bg_pk_result_head_bg);
                tvNumLeft.setTextColor(Color.parseColor("#666666"));
                tvNumRight.setTextColor(Color.parseColor("#FEAE30"));
                ivWinLeft.setVisibility(View.GONE);
                ivWinRight.setVisibility(View.VISIBLE);
            } else {
                ivMainImg.setImageResource(R.drawable.icon_live_lianmai_pk_p);
                tvNumLeft.setTextColor(Color.parseColor("#666666"));
                tvNumRight.setTextColor(Color.parseColor("#666666"));
                ivWinLeft.setVisibility(View.GONE);
                ivWinRight.setVisibility(View.GONE);
            }
            GlideUtil.load(getContext(), dataBean.getPic(), ivHeadLeft);
            GlideUtil.load(getContext(), dataBean.getPkPic(), ivHeadRight);
            tvNumLeft.setText(dataBean.getNumberNum() + "");
            tvNumRight.setText(dataBean.getPkNumberNum() + "");
        } else {//我是应邀方
            // Mirrors the initiator branch with the two counts swapped. For the same 120 and 80,
            // the invitee's own value 80 is below 120, so the lose image and the right-side
            // highlight show.
            if (Long.parseLong(dataBean.getPkNumberNum()) > Long.parseLong(dataBean.getNumberNum())) {
                ivMainImg.setImageResource(R.drawable.icon_live_lianmai_pk_win);
                flHeadLeft.setBackgroundResource(R.drawable.bg_pk_result_head_bg);
                tvNumLeft.setTextColor(Color.parseColor("#FEAE30"));
                tvNumRight.setTextColor(Color.parseColor("#666666"));
                ivWinLeft.setVisibility(View.VISIBLE);
                ivWinRight.setVisibility(View.GONE);
            } else if (Long.parseLong(dataBean.getPkNumberNum()) < Long.parseLong(dataBean.getNumberNum())) {
                ivMainImg.setImageResource(R.drawable.icon_live_lianmai_pk_fail);
                flHeadRight.setBackgroundResource(R.drawable.bg_pk_result_head_bg);
                tvNumLeft.setTextColor(Color.parseColor("#666666"));
                tvNumRight.setTextColor(Color.parseColor("#FEAE30"));
                ivWinLeft.setVisibility(View.GONE);
                ivWinRight.setVisibility(View.VISIBLE);
            } else {
                ivMainImg.setImageResource(R.drawable.icon_live_lianmai_pk_p);
                tvNumLeft.setTextColor(Color.parseColor("#666666"));
                tvNumRight.setTextColor(Color.parseColor("#666666"));
                ivWinLeft.setVisibility(View.GONE);
                ivWinRight.setVisibility(View.GONE);
            }
            // Heads and counts are swapped too, so the invitee's own picture and count sit on the
            // left.
            GlideUtil.load(getContext(), dataBean.getPkPic(), ivHeadLeft);
            GlideUtil.load(getContext(), dataBean.getPic(), ivHeadRight);
            tvNumLeft.setText(dataBean.getPkNumberNum() + "");
            tvNumRight.setText(dataBean.getNumberNum() + "");
        }

        // Type "1" labels both counts as 种草 totals; any other type, including null, labels them as
        // 点赞 totals.
        if ("1".equals(dataBean.getType())) {
            tvInfoLeft.setText("我方种草");
            tvInfoRight.setText("对方种草");
        } else {
            tvInfoLeft.setText("我方点赞");
            tvInfoRight.setText("对方点赞");
        }

        // Posts a dismiss 15000 ms after the data is filled in, whether or not the close button
        // was used; by then the screen may be in the background or gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) dismissAllowingStateLoss();
            }
        }, 15000);

    }


}

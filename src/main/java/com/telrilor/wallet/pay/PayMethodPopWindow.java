/*
 * Full-screen bottom popup that lists wallet payment methods, keeps one selected method and
 * reports the choice to an OnConfirmListener. The constructor stores the mode flags, finds the
 * item already marked checked, builds the list and sets the title and button through checkConfirm,
 * which every selection change calls again. The confirm button hands the selection to onConfirm,
 * and a tap on the backdrop calls onCancel.
 */
package com.telrilor.wallet.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.wallet.R;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.pay.adapter.PayMethodAdapter;

import java.util.List;

public class PayMethodPopWindow extends PopupWindow implements View.OnClickListener {

    public static final int PAY_TYPE = 0;
    public static final int RECHARGE_TYPE = 1;

    private Button btn_confirm;
    private View mMenuView;
    private TextView tv_title;
    private PayMethodAdapter adapter;
    /**
     * The single selected item, shared by the tap handler, setData and onClick; null means nothing
     * is chosen and keeps the confirm button disabled.
     */
    private WalletPayTypeBean selectItem;
    private ProgressBar progressBar;

    private Context mContext;
    private OnConfirmListener onConfirmListener;

    private int type;
    private boolean noPwd;
    private boolean showLimit;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Flags and type are assigned before initView because the adapter reads showLimit when built
     * and checkConfirm reads type and noPwd.
     */
    public PayMethodPopWindow(View mMenuView, int width, int height, Context context, List<WalletPayTypeBean> list, boolean isNoPwd,boolean isShowLimit, int type) {
        super(mMenuView, width, height);
        this.mContext = context;
        this.noPwd = isNoPwd;
        this.showLimit = isShowLimit;
        this.type = type;
        this.mMenuView = mMenuView;
        getDefaultSelectItem(list);
        initView(list);
        checkConfirm();
    }

    /**
     * Keeps the first item whose isChecked is true and leaves selectItem untouched when the list
     * is null or has no checked item, so callers clear it first when that matters.
     */
    private void getDefaultSelectItem(List<WalletPayTypeBean> list) {
        if (list != null) {
            for (WalletPayTypeBean item : list) {
                if (item.isChecked()) {
                    selectItem = item;
                    break;
                }
            }
        }
    }

    /**
     * The window is sized to fill the parent, so the root view acts as a tap-to-cancel backdrop;
     * the zero-colour drawable makes the window background fully transparent.
     */
    public static PayMethodPopWindow createPayMethodPopWindow(Context context, List<WalletPayTypeBean> list, boolean isNoPwd,boolean isShowLimit,int type) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.wallet_select_pay_type_pop, null);
        PayMethodPopWindow payPop = new PayMethodPopWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, context, list, isNoPwd,isShowLimit, type);
        // 设置弹出窗体的动画效果
        payPop.setAnimationStyle(com.telrilor.library.R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        payPop.setBackgroundDrawable(dw);
        return payPop;
    }

    /**
     * These setters only store values; title and button text change at the next checkConfirm, and
     * showLimit is read only when the adapter is created.
     */
    public void setNoPwd(boolean isNoPwd) {
        this.noPwd = isNoPwd;
    }

    public void setShowLimit(boolean isShowLimit){
        this.showLimit = isShowLimit;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void initView(List<WalletPayTypeBean> list) {
        RecyclerView recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recyle_pop_coupon);
        btn_confirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
        progressBar = (ProgressBar) mMenuView.findViewById(R.id.pb_progress);
        tv_title = mMenuView.findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        btn_confirm.setOnClickListener(new ViewClickProxy(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PayMethodAdapter(list,showLimit);
        recyclerView.setAdapter(adapter);
        mMenuView.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items with pay type "03" open the add-bank-card route with request code 10002
                // and are not selected, which needs mContext to be an Activity.
                WalletPayTypeBean type = (WalletPayTypeBean) PayMethodPopWindow.this.adapter.getItem(position);
                if (type == null) {
                    return;
                }
                if ("03".equals(type.getPayType())) {
                    JumpUtils.startActivityForResult((Activity) mContext, 10002, "lyf://addbankcard", null);
                    return;
                }
                // The old item is unchecked first; if the tapped item cannot be checked,
                // selectItem stays the same and is checked again, so with A selected a tap on a
                // non-checkable B leaves A selected.
                if (selectItem != null) {
                    selectItem.setChecked(false);
                }
                if(type.isCanCheck()) {
                    selectItem = type;
                }
                if (selectItem != null) {
                    selectItem.setChecked(true);
                }
                PayMethodPopWindow.this.adapter.notifyDataSetChanged();
                checkConfirm();

            }
        });
        getDefaultSelectItem(list);

        checkConfirm();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_confirm) {
            if (selectItem == null) {
                return;
            }
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(selectItem);
            }
        } else if (v == mMenuView) {
            if (onConfirmListener != null) {
                onConfirmListener.onCancel();
            }
        }
    }

    /**
     * Disables confirm during a request; hideProgressBar re-enables it even without a selection,
     * but onClick still ignores that case.
     */
    public void showProgressBar() {
        btn_confirm.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        btn_confirm.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface OnConfirmListener {
        void onConfirm(WalletPayTypeBean type);

        void onCancel();
    }

    public void setData(List<WalletPayTypeBean> payTypeBeans) {
        if (adapter != null) {
            adapter.setNewData(payTypeBeans);
        }
        // Cleared before the rescan so an item from the old list is not kept when the new list has
        // no checked entry.
        selectItem = null;
        getDefaultSelectItem(payTypeBeans);

        checkConfirm();
    }

    /**
     * In PAY_TYPE mode the button asks for a choice until one is made, then reads 免密支付 when noPwd
     * is set or 立即支付 otherwise; in every mode the button is enabled only with a selection.
     */
    private void checkConfirm() {
        switch (type) {
            case PAY_TYPE:
                tv_title.setText("付款方式");
                if(selectItem == null){
                    btn_confirm.setText("请选择支付方式");
                }else {
                    btn_confirm.setText(noPwd ? "免密支付" : "立即支付");
                }
                break;
            case RECHARGE_TYPE:
                tv_title.setText("选择充值银行卡");
                btn_confirm.setText("确定");
                break;
            default:
                tv_title.setText("付款方式");
                btn_confirm.setText("确定");
                break;
        }
        btn_confirm.setEnabled(selectItem != null);
    }

    /**
     * The argument goes to setBackgroundColor as a colour value; it is not resolved as a resource.
     */
    public void setMenuBackgroundColor(int colorId){
        if(mMenuView != null){
            mMenuView.setBackgroundColor(colorId);
        }
    }
}

/*
 * Shows a bottom pop-up that lists WalletTextBean entries through WalletNoPwdPayPopAdapter and
 * offers confirm, close and protocol actions. The constructor inflates the layout in init, then
 * binds views in initView. Confirm only calls the listener set by setOnConfirmListener, so whoever
 * shows the pop-up must dismiss it, while the close icon dismisses it directly.
 */
package com.telrilor.wallet.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.wallet.R;
import com.telrilor.wallet.common.bean.WalletTextBean;
import com.telrilor.wallet.setting.adapter.WalletNoPwdPayPopAdapter;

import java.util.List;

public class WalletNoPwdPayPopWindow extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    private ImageView iv_close;
    private TextView tv_title;
    private Button btn_confirm;
    private RecyclerView recyclerView;
    private WalletNoPwdPayPopAdapter adapter;
    private TextView tv_open_protocol;

    private Context mContext;

    /**
     * Should be set before the user can tap confirm; without a listener the tap does nothing.
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    private OnConfirmListener onConfirmListener;

    public static WalletNoPwdPayPopWindow createNoPwdPayPopWindow(Context context, List<WalletTextBean> textBeans) {
        return new WalletNoPwdPayPopWindow(context, textBeans);
    }

    /**
     * init has to run before initView because initView looks up views inside mMenuView. mContext
     * is set before initView because the layout manager uses it.
     */
    public WalletNoPwdPayPopWindow(Context mContext, List<WalletTextBean> textBeans) {
        super(mContext);
        init(mContext, R.layout.wallet_no_pwd_pay_comfirm_pop);
        this.mContext = mContext;
        initView(textBeans);
    }

    /**
     * @param resId 传入底部弹窗的id
     */
    public void init(Context context, int resId) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the width and height set below decide the pop-up's size.
        mMenuView = inflater.inflate(resId, null);
        setContentView(mMenuView);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        setFocusable(true);
        //设置弹出窗体动画效果
        setAnimationStyle(com.telrilor.library.R.style.AnimBottom);
        //实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        setBackgroundDrawable(dw);
    }

    /**
     * The adapter gets the list as passed in, and every view is looked up in the inflated content,
     * not in the activity.
     */
    private void initView(List<WalletTextBean> textBeans) {
        recyclerView = mMenuView.findViewById(R.id.recyle_pop_coupon);
        btn_confirm = mMenuView.findViewById(R.id.btn_confirm);
        tv_title = mMenuView.findViewById(R.id.tv_title);
        iv_close = mMenuView.findViewById(R.id.iv_close);
        tv_open_protocol = mMenuView.findViewById(R.id.tv_open_protocol);

        tv_title.getPaint().setFakeBoldText(true);

        // All three clickables route through ViewClickProxy to this class's onClick, which tells
        // them apart by identity.
        btn_confirm.setOnClickListener(new ViewClickProxy(this));
        iv_close.setOnClickListener(new ViewClickProxy(this));
        tv_open_protocol.setOnClickListener(new ViewClickProxy(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WalletNoPwdPayPopAdapter(textBeans);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Confirm leaves the pop-up open; the caller's listener decides when it closes.
        if (v == btn_confirm) {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        } else if (v == iv_close) {
            // Dismissing fires any OnDismissListener set on the window, such as the activity's
            // background hiding.
            dismiss();
        } else if (v == tv_open_protocol) {
            ToastLibUtils.show("占个位置，待提供协议");
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * These overrides only delegate to PopupWindow and add no behaviour; the activity shows the
     * pop-up through showAtLocation at the bottom of its root layout.
     */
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
}

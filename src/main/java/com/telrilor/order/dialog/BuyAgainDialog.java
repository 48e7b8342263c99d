/*
 * Dialog that lists products in a list with a capped height and offers cancel and confirm buttons.
 * Confirm calls the optional OnBuyAgainClick listener and then dismisses the dialog, while cancel
 * only dismisses it.
 */
package com.telrilor.order.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrilor.library.view.dialog.CustomDialog;
import com.telrilor.order.R;
import com.telrilor.order.bean.BuyAgainBean;
import com.telrilor.order.orderlist.BuyAgainListAdapter;
import com.telrilor.order.view.MaxHeightRecyclerView;

import java.util.List;

public class BuyAgainDialog extends CustomDialog implements View.OnClickListener {
    private OnBuyAgainClick onBuyAgainClick;
    private List<BuyAgainBean.AvailableProductListEntity> list;

    public void setOnBuyAgainClick(OnBuyAgainClick onBuyAgainClick) {
        this.onBuyAgainClick = onBuyAgainClick;
    }

    /**
     * The list must be assigned before initView runs, because initView hands it to the adapter.
     */
    public BuyAgainDialog(Context context, List<BuyAgainBean.AvailableProductListEntity> list) {
        super(context, R.layout.order_buy_again_dialog);
        this.list = list;
        initView();
    }

    private void initView() {
        // tv_dialog_confirm and tv_dialog_cancel are inherited from CustomDialog and are bound to
        // this layout's views here.
        tv_dialog_confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        tv_dialog_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        MaxHeightRecyclerView recyclerview = (MaxHeightRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(new BuyAgainListAdapter(list));
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_cancel) {
            dismiss();
        }
        if (v.getId() == R.id.tv_dialog_confirm) {
            // With no listener set, confirm behaves just like cancel.
            if (onBuyAgainClick != null) {
                onBuyAgainClick.onConfirm();
            }
            dismiss();
        }
    }

    /**
     * Callback run when the user confirms, before the dialog is dismissed.
     */
    public interface OnBuyAgainClick {
        void onConfirm();

    }
}

/*
 * Shows a popup list where the user picks one refund reason from AfterSaleReasonBean entries, and
 * passes the reason text and its id to a listener. The constructor stores the title and a preset
 * reason id, then inflates the shared layout and calls initView. initView takes the current choice
 * from entries already flagged selected, flags the entry matching the preset id and attaches the
 * adapter. onItemClick changes the choice by id. onClick confirms only when a reason text is
 * present; otherwise it keeps the window open and shows a toast.
 */
package com.telrilor.takeout2.aftersales.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.aftersales.adapter.RefundReasonPopAdapter;
import com.telrilor.takeout2.aftersales.bean.AfterSaleReasonBean;

import java.util.List;

public class ChooseRefundReasonPopWindow extends BasePopupWindow<List<AfterSaleReasonBean>> implements BaseQuickAdapter.OnItemClickListener {

    private ImageView ivClose;

    private RecyclerView chooseRecyclerView;
    private RefundReasonPopAdapter refundReasonPopAdapter;
    private String mDesc;

    private OnInputResultListner onInputResultListner;
    private TextView tv_title;
    private Button btn_confirm;
    private String mTitle;
    private String mId;
    /**
     * This preset id comes from the caller and is used only to flag a matching entry before the
     * list is shown. mId holds the id of the current choice.
     */
    private String returnReasonId;

    public void setOnInputResultListner(OnInputResultListner onInputResultListner) {
        this.onInputResultListner = onInputResultListner;
    }

    public interface OnInputResultListner {
        void setResult(String desc, String id);
    }


    /**
     * The id comes before the title here, which is the reverse of the title-only constructor of
     * the type popup.
     */
    public ChooseRefundReasonPopWindow(Context context, List<AfterSaleReasonBean> data, String id, String title) {
        super(context, data);
        this.mTitle = title;
        this.returnReasonId = id;
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init(context, R.layout.takeout2_choose_aftersales_popwindow);
        initView();
    }

    private void initView() {
        tv_title = mMenuView.findViewById(R.id.tv_title);
        ivClose = mMenuView.findViewById(R.id.iv_close);
        chooseRecyclerView = mMenuView.findViewById(R.id.chooseRecyclerView);
        btn_confirm = mMenuView.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tv_title.setText(mTitle);
        try {
            // This loop runs before the FIND block, which may then replace mDesc and mId with the
            // entry matching the preset id.
            for (AfterSaleReasonBean bean : mData) {
                if (bean.getSelected()) {
                    mDesc = bean.getReturnReason();
                    mId = bean.getReturnReasonId();
                    break;
                }
            }
            // mark the reason matching the given returnReasonId as selected
            FIND:{
                // A null or empty preset id skips the search. Otherwise, break FIND leaves both
                // loops at the first matching entry, and other entries keep their existing flags.
                if (!TextUtils.isEmpty(returnReasonId)) {
                    for (AfterSaleReasonBean bean : mData) {
                        if (TextUtils.equals(bean.getReturnReasonId(), returnReasonId)) {
                            bean.setSelected(true);
                            mDesc = bean.getReturnReason();
                            mId = bean.getReturnReasonId();
                            break FIND;
                        }
                    }
                }
            }

            chooseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            refundReasonPopAdapter = new RefundReasonPopAdapter();
            chooseRecyclerView.setAdapter(refundReasonPopAdapter);
            refundReasonPopAdapter.setNewData(mData);
            refundReasonPopAdapter.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            try {
                // Confirm needs both a listener and a non-empty description. If either is missing,
                // the window stays open and a toast asks the user to choose a reason, so without a
                // listener confirm never closes it.
                if (onInputResultListner != null && !TextUtils.isEmpty(mDesc)) {
                    onInputResultListner.setResult(mDesc, mId);
                    dismiss();
                } else {
                    ToastLibUtils.show("请选择售后原因");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AfterSaleReasonBean typeBean = (AfterSaleReasonBean) refundReasonPopAdapter.getData().get(position);
        mDesc = typeBean.getReturnReason();
        mId = typeBean.getReturnReasonId();
        for (AfterSaleReasonBean bean : refundReasonPopAdapter.getData()) {
            // TextUtils.equals treats two null ids as equal, so tapping an entry whose id is null
            // flags every entry with a null id.
            bean.setSelected(TextUtils.equals(bean.getReturnReasonId(), typeBean.getReturnReasonId()));
        }
        // Every row is redrawn so both the cleared flags and the new flag show.
        refundReasonPopAdapter.notifyItemRangeChanged(0, refundReasonPopAdapter.getData().size());
    }

}

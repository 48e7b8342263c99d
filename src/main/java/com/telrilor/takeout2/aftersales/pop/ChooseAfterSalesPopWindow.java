/*
 * Shows a popup list where the user picks one after-sales type from TypeBean entries, and passes
 * the chosen description and type to a listener when the user confirms. The constructor sets the
 * soft-input mode, inflates the shared layout and then calls initView. initView takes the current
 * choice from the first entry already flagged selected and attaches the adapter. Tapping a row in
 * onItemClick updates that choice and the flags. In onClick, the confirm button reports the choice
 * and closes the window, while the close icon only dismisses it.
 */
package com.telrilor.takeout2.aftersales.pop;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.aftersales.adapter.AfterSalesPopAdapter;
import com.telrilor.takeout2.aftersales.bean.TypeBean;

import java.util.List;

public class ChooseAfterSalesPopWindow extends BasePopupWindow<List<TypeBean>> implements BaseQuickAdapter.OnItemClickListener {

    private ImageView ivClose;

    private RecyclerView chooseRecyclerView;
    private AfterSalesPopAdapter afterSalesPopAdapter;
    /**
     * These hold the current choice. mDesc stays null and mType stays 0 until a flagged entry is
     * found or a row is tapped, and confirm reports them as they are.
     */
    private String mDesc;
    private int mType;

    private OnInputResultListner onInputResultListner;
    private TextView tv_title;
    private Button btn_confirm;
    private String mTitle;

    public void setOnInputResultListner(OnInputResultListner onInputResultListner) {
        this.onInputResultListner = onInputResultListner;
    }

    public interface OnInputResultListner {
        void setResult(String desc, int type);
    }


    /**
     * init must run before initView, because initView looks up every view inside mMenuView.
     */
    public ChooseAfterSalesPopWindow(Context context, List<TypeBean> data, String mTitle) {
        super(context, data);
        this.mTitle = mTitle;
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
        // Any exception in this block, such as a null list in the loop, is only printed, and the
        // list is then left without an adapter.
        try {
            // Only the first flagged entry sets the choice. Later flagged entries keep their flag
            // but are ignored here.
            for (TypeBean bean : mData) {
                if (bean.getSelected()) {
                    mDesc = bean.getDesc();
                    mType = bean.getType();
                    break;
                }
            }

            chooseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            afterSalesPopAdapter = new AfterSalesPopAdapter();
            chooseRecyclerView.setAdapter(afterSalesPopAdapter);
            afterSalesPopAdapter.setNewData(mData);
            afterSalesPopAdapter.setOnItemClickListener(this);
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
                if (onInputResultListner != null) {
                    // This is called even when nothing was chosen, passing null and 0. Without a
                    // listener, confirm still closes the window.
                    onInputResultListner.setResult(mDesc, mType);
                }
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TypeBean typeBean = (TypeBean) afterSalesPopAdapter.getData().get(position);
        mDesc = typeBean.getDesc();
        mType = typeBean.getType();
        // Entries are matched by type, not by position. If rows 0 and 2 both have type 3 and row 0
        // is tapped, both rows end up flagged.
        for (TypeBean bean : afterSalesPopAdapter.getData()) {
            bean.setSelected(bean.getType() == typeBean.getType());
        }
        // Every row is redrawn so the old selection mark is cleared as well as the new one shown.
        afterSalesPopAdapter.notifyItemRangeChanged(0, afterSalesPopAdapter.getData().size());
    }

}

/*
 * Shows a popup grid of labels, lets the user toggle them, and returns the choice through
 * OnClickBtnResultListner. Tapping an item flips its selected flag and rebuilds storeLabel, a
 * comma-joined list of the selected names. Confirm hands storeLabel and the adapter's list to the
 * listener. Reset clears every flag and hands over an empty string. Because the beans are changed
 * in place, toggles persist in the caller's list even when the popup is simply closed.
 */
package com.telrilor.takeout2.store.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.widget.BasePopupWindow;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.store.adapter.LablePopAdapter;
import com.telrilor.takeout2.store.bean.LableBean;

import java.util.List;

public class SelectLablePopWindow extends BasePopupWindow<List<LableBean>> implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private LablePopAdapter lablePopAdapter;
    private Button btn_confirm, btnReset;
    private OnClickBtnResultListner onClickBtnResultListner;
    private ImageView ivClose;
    /**
     * Rebuilt on every item tap and again on confirm from the current selection flags.
     */
    private String storeLabel;

    public interface OnClickBtnResultListner {
        void setClickBtnResult(String storeLabel,List<LableBean> list);
    }

    public void setOnClickBtnResultListner(OnClickBtnResultListner onClickBtnResultListner) {
        this.onClickBtnResultListner = onClickBtnResultListner;
    }

    public SelectLablePopWindow(Context context, List<LableBean> list) {
        super(context, list);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        init(context, R.layout.takeout2_select_lable_popwindow);
        // init inflates the layout into mMenuView, so initView must run after it, because it looks
        // every view up there.
        initView();
    }

    private void initView() {
        mRecyclerView = mMenuView.findViewById(R.id.mRecyclerView);
        ivClose = mMenuView.findViewById(R.id.iv_close);
        btn_confirm = mMenuView.findViewById(R.id.btnConfirm);
        btnReset = mMenuView.findViewById(R.id.btnReset);

        btn_confirm.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // Any exception during grid setup is printed and swallowed, so the popup still opens.
        try {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dip2px(mContext, 12), false));
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            lablePopAdapter = new LablePopAdapter(R.layout.takeout2_lable_pop_item);
            mRecyclerView.setAdapter(lablePopAdapter);
            lablePopAdapter.setNewData(mData);
            lablePopAdapter.setOnItemClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.btnReset) {
            // Reset acts only when a listener is set; without one, the flags stay unchanged and
            // the popup stays open.
            if (onClickBtnResultListner != null) {
                if(mData != null && mData.size()>0){
                    for (LableBean lableBean : mData){
                        lableBean.setSelected(false);
                    }
                }
                // An empty string signals that nothing is selected; storeLabel itself is not
                // cleared and keeps its last value.
                onClickBtnResultListner.setClickBtnResult("",mData);
                dismiss();
            }
        } else if (id == R.id.btnConfirm) {
            if (onClickBtnResultListner != null) {
                updateStoreLabel(lablePopAdapter.getData());
                onClickBtnResultListner.setClickBtnResult(storeLabel,lablePopAdapter.getData());
                dismiss();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LableBean bean = (LableBean) adapter.getData().get(position);
        bean.setSelected(!bean.isSelected());
        adapter.notifyItemChanged(position);
        updateStoreLabel(adapter.getData());
    }

    /**
     * Sets storeLabel to the selected label names joined with commas, or to "" when none is selected.
     */
    private void updateStoreLabel(List<LableBean> list) {
        // join the selected label names with commas
        StringBuffer stringBuffer = new StringBuffer();
        for (LableBean lableBean : list){
            if(lableBean.isSelected()){
                // Every selected name gets a comma in front, so selecting A and C builds ",A,C".
                stringBuffer.append(",");
                stringBuffer.append(lableBean.getLableName());
            }
        }
        if(!TextUtils.isEmpty(stringBuffer.toString())){
            // Dropping the first character strips the leading comma, turning ",A,C" into "A,C";
            // when nothing is selected, storeLabel becomes empty.
            storeLabel = stringBuffer.toString().substring(1);
        }else{
            storeLabel = "";
        }
    }
}

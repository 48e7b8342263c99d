/*
 * Bottom popup that lets the user pick one of six record types from a three-column grid and
 * reports the chosen label and code to a listener. The constructor builds the popup, fills the
 * label list and then binds the adapter, highlighting the cell that matches the code passed in.
 * show dims the host window to half opacity and the dismiss listener restores it, so every way of
 * closing undoes the dimming. A cell tap records its position as the highlight, closes the popup
 * and calls the listener with that position's label and mapped code.
 */
package com.telrilor.wallet.record;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.wallet.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeView extends PopupWindow {
    private final Activity activity;
    private final View contentView;
    private OnTypeSelectClick onTypeSelectClick;
    private RecyclerView recyclerView;
    private SelectTypteAdapter adapter;
    /**
     * Code passed to the constructor, used only to pick the initial highlight; a tap does not
     * update it.
     */
    private String selectCode;
    /**
     * Position of the highlighted cell; -1 matches no adapter position, so nothing is highlighted.
     */
    private int selectPos = -1;
    /**
     * Labels in grid order; their positions are what initViews maps to and from type codes.
     */
    private List<String> list = new ArrayList<>();

    public SelectTypeView(Activity context,String selectCode) {
        super();
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.wallet_popup_select_type, null);
        this.selectCode = selectCode;
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setAnimationStyle(R.style.dialogWindowAnim);
        // Runs on every dismissal, whether from the cancel text, an outside touch or a cell tap,
        // and sets the alpha lowered by show back to 1.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1.0f;
                context.getWindow().setAttributes(lp);
            }
        });

        // The list must be filled before initViews, because the adapter is built over it and the
        // preselection indexes into it.
        initList();

        initViews();

    }

    public void setOnTypeSelectClick(OnTypeSelectClick onTypeSelectClick) {
        this.onTypeSelectClick = onTypeSelectClick;
    }

    private void initList() {
        list.add("消费");
        list.add("充值");
        list.add("提现");
        list.add("转账");
        list.add("退款");
        list.add("红包");
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    private void initViews() {
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new SelectTypteAdapter(list);
        recyclerView.setAdapter(adapter);

        // Each of the six codes the tap handler emits maps back to its cell; any other code, or
        // an empty one, leaves selectPos at -1.
        if (!TextUtils.isEmpty(selectCode)) {
            switch (selectCode) {
                case "03":
                    selectPos = 0;
                    adapter.notifyDataSetChanged();
                    break;
                case "00":
                    selectPos = 1;
                    adapter.notifyDataSetChanged();
                    break;
                case "01":
                    selectPos = 2;
                    adapter.notifyDataSetChanged();
                    break;
                case "A02":
                    selectPos = 3;
                    adapter.notifyDataSetChanged();
                    break;
                case "04":
                    selectPos = 4;
                    adapter.notifyDataSetChanged();
                    break;
                case "A07":
                    selectPos = 5;
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPos = position;
                adapter.notifyDataSetChanged();
                // Dismissal happens before the callback, so the window alpha is already back to 1
                // when the listener sees the choice.
                dismiss();
                if (onTypeSelectClick != null) {
                    // This local shadows the field, so the tapped code only goes to the listener.
                    // Position 2, for example, yields name "提现" and code "01".
                    String selectCode = null;
                    switch (position) {
                        case 0:
                            selectCode = "03";
                            break;
                        case 1:
                            selectCode = "00";
                            break;
                        case 2:
                            selectCode = "01";
                            break;
                        case 3:
                            selectCode = "A02";
                            break;
                        case 4:
                            selectCode = "04";
                            break;
                        case 5:
                            selectCode = "A07";
                            break;
                    }
                    onTypeSelectClick.typeSelect(list.get(position), selectCode);
                }
            }
        });

    }

    public interface OnTypeSelectClick {
        void typeSelect(String name, String code);
    }

    class SelectTypteAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelectTypteAdapter(List data) {
            super(R.layout.wallet_select_tpye_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(item);
            // Compares each cell's live position with selectPos, so a full refresh is needed
            // whenever selectPos changes to move the highlight.
            boolean isSelect = selectPos == holder.getAdapterPosition();
            tvTitle.setSelected(isSelect);
        }
    }


}

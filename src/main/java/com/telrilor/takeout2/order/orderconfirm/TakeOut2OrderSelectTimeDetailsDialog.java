/*
 * Shows a bottom popup where the user picks a delivery day on one list and then a time slot on a
 * second list, and hands the chosen slot back through a callback. The day list comes from the
 * constructor, and the time list is refilled with the chosen day's slots whenever the day adapter
 * reports a selection. While the popup is shown, the host activity window is dimmed, and dismiss
 * restores it; both go through one shared layout params object. Register setSelectTime before a
 * slot is tapped, or the choice is not passed on and the popup just closes.
 */
package com.telrilor.takeout2.order.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.adapter.TakeOut2OrderSendDayAdapter;
import com.telrilor.takeout2.order.adapter.TakeOut2OrderSendTimeAdapter;
import com.telrilor.takeout2.order.beans.SendDayBean;
import com.telrilor.takeout2.order.beans.SendTimeBean;

import java.util.List;

public class TakeOut2OrderSelectTimeDetailsDialog extends PopupWindow implements View.OnClickListener , BaseQuickAdapter.OnItemClickListener {
    public View mMenuView;
    private TextView tv_title;
    private Activity mContext;
    private RecyclerView rlv_time;
    private RecyclerView rlv_day;
    private TakeOut2OrderSendDayAdapter takeOut2OrderSendDayAdapter;
    private TakeOut2OrderSendTimeAdapter takeOut2OrderSendTimeAdapter;
    private SelectTimeCallBack selectTimeCallBack;
    /**
     * Attributes of the host activity window, fetched once in the constructor and reused to set
     * the alpha on show and on dismiss.
     */
    private WindowManager.LayoutParams params;
    private int orderType;
    private String title;
    /**
     * Day list passed in by the caller; the constructor marks its first entry selected, so the
     * caller's own objects are changed.
     */
    private List<SendDayBean> data;


    public TakeOut2OrderSelectTimeDetailsDialog(Activity context, List<SendDayBean> data, int orderType, String title) {
        super(context);
        this.mContext = context;
        this.orderType = orderType;
        this.title = title;
        if (params == null) {
            params = mContext.getWindow().getAttributes();
        }
        this.data = data;
        // 默认选中第一天
        if (data != null && data.size() > 0) {
            data.get(0).isSelect = true;
        }
        // initView reads data, orderType and title, so it must run after they are assigned.
        initView();
    }

    @Override
    public void dismiss() {
        // Restores full opacity after the popup closes; this runs on every dismiss path, including
        // after a slot is picked.
        super.dismiss();
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // An alpha of 0.7 dims the activity behind the popup; dismiss sets it back to 1.
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Same dimming as showAsDropDown, applied after the popup is placed.
        super.showAtLocation(parent, gravity, x, y);
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);
    }

    public int bindLayout() {
        return R.layout.takeout2_select_time_pop_layout;
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the popup's own width and height set below decide its size.
        mMenuView = inflater.inflate(bindLayout(), null);
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(com.telrilor.library.R.style.AnimBottom);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        tv_title = mMenuView.findViewById(R.id.tv_title);

        rlv_time = mMenuView.findViewById(R.id.rlv_time);
        rlv_day = mMenuView.findViewById(R.id.rlv_day);

        rlv_time.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_day.setLayoutManager(new LinearLayoutManager(mContext));

        // The time list starts with no data; it is filled only by the day adapter's select
        // callback set below.
        takeOut2OrderSendTimeAdapter = new TakeOut2OrderSendTimeAdapter(null,orderType);
        takeOut2OrderSendTimeAdapter.bindToRecyclerView(rlv_time);
        takeOut2OrderSendTimeAdapter.setOnItemClickListener(this);


        // Bound to the caller's list, which already has its first day flagged as selected.
        takeOut2OrderSendDayAdapter = new TakeOut2OrderSendDayAdapter(data);
        takeOut2OrderSendDayAdapter.bindToRecyclerView(rlv_day);

        // Without a title, the layout's default text stays.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        takeOut2OrderSendDayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The selection change is left to the adapter; any exception it throws is
                    // printed and the tap is ignored.
                    takeOut2OrderSendDayAdapter.setSelectPosition(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        takeOut2OrderSendDayAdapter.setSelectCallBack(new TakeOut2OrderSendDayAdapter.SelectCallBack() {
            @Override
            public void select(SendDayBean sendDayBean) {
                // Replaces the visible slots with the list of the day just reported.
                takeOut2OrderSendTimeAdapter.setNewData(sendDayBean.timeSelectionsDTOList);
            }
        });

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the time adapter's current data, which holds the slots of the last
        // reported day.
        SendTimeBean sendTimeBean = takeOut2OrderSendTimeAdapter.getData().get(position);

        if (selectTimeCallBack != null){
            selectTimeCallBack.select(sendTimeBean);
        }

        // The popup closes after every slot tap, whether or not a callback is set.
        dismiss();
    }

    public interface SelectTimeCallBack{
        void select(SendTimeBean sendTimeBean);
    }

    public void setSelectTime(SelectTimeCallBack selectTimeCallBack){
        this.selectTimeCallBack = selectTimeCallBack;
    }
}

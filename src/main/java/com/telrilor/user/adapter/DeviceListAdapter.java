/*
 * Shows the logged-in devices as swipeable rows. Each row is built in code as a DragLinearLayout
 * wrapping a content view and an 80dp delete panel, and convert fills in the device name and last
 * login time. Deleting from the swiped panel or from the inline icon, which shows only while the
 * item's isEdit is set, reaches the single onDeleteClickListener with the device bean.
 */
package com.telrilor.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.recycleviewutils.LinearDragHolder;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.cartView.DragLinearLayout;
import com.telrilor.user.R;
import com.telrilor.user.bean.MineDeviceBean;

import java.util.List;

public class DeviceListAdapter extends BaseQuickAdapter<MineDeviceBean, LinearDragHolder> {

    /**
     * Layout id 0 is passed because this adapter builds its rows itself in onCreateDefViewHolder.
     */
    public DeviceListAdapter(List<MineDeviceBean> data) {
        this(0, data);
    }

    public DeviceListAdapter(int layoutResId, List<MineDeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(LinearDragHolder helper, final MineDeviceBean item) {
        if (item == null) {
            return;
        }
        TextView tv_delete = (TextView) helper.getView(R.id.tv_delete);
        ImageView iv_delete = (ImageView) helper.getView(R.id.iv_delete);
        TextView tv_name = (TextView) helper.getView(R.id.tv_device_name);
        TextView tv_login_time = (TextView) helper.getView(R.id.tv_time);
        ImageView iv_right = (ImageView) helper.getView(R.id.iv_right);

        // Both delete views report the bean rather than a position, and do nothing when no
        // listener is set.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDeleteClickListener) {
                    mDeleteClickListener.onDeleteClick(item);
                }
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDeleteClickListener) {
                    mDeleteClickListener.onDeleteClick(item);
                }
            }
        });
        if (item.isEdit) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }

        // Falls back to deviceType when deviceName is null or empty.
        String deviceName = TextUtils.isEmpty(item.deviceName) ? item.deviceType : item.deviceName;
        tv_name.setText(deviceName);
        // lastLoginTime is treated as seconds and multiplied by 1000L into milliseconds, so 90
        // becomes 90000; the long factor keeps the product in long range.
        tv_login_time.setText(DateTimeUtils.formatDateTime(item.lastLoginTime * 1000L, "yyyy-MM-dd HH:mm:ss") + "");
    }


    @Override
    protected LinearDragHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent and stored in mContext, which the inflation and dp
        // conversion below use.
        mContext = parent.getContext();
        DragLinearLayout frameLayout = new DragLinearLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(layoutParams);
        // Both layouts are inflated without a parent, so the params set here decide their size:
        // the delete panel is 80dp wide at full height and the content fills the drag layout.
        View deleteView = LayoutInflater.from(mContext).inflate(R.layout.user_item_recyclerview_delete, null, false);
        deleteView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dip2px(mContext, 80), ViewGroup.LayoutParams.MATCH_PARENT));

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.user_item_mine_device, null, false);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // tracking edge flag 2 lets the item be dragged open from the side
        frameLayout.setmTrackingEdges(2);
        frameLayout.initView(contentView, deleteView);

        LinearDragHolder dragHolder = new LinearDragHolder(frameLayout);
        dragHolder.setAdapter(this);
        return dragHolder;
    }


    public void setOnDeleteClickListener(onDeleteClickListener listener) {
        this.mDeleteClickListener = listener;
    }

    private onDeleteClickListener mDeleteClickListener;

    public interface onDeleteClickListener {
        void onDeleteClick(MineDeviceBean item);
    }
}

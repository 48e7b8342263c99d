/*
 * Binds the entries of a "my apps" list: the title, an optional subtitle, and a logo loaded from a
 * URL or a local fallback icon. A tap sends an analytics event, then passes a login check and
 * routes to a page of child apps, the order list, customer service or the entry's own path. When
 * built with lastItemShowRound, the final row gets a white background with rounded bottom corners
 * and the other rows get plain white.
 */
package com.telrilor.user.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.ServiceExtToolKt;
import com.telrilor.user.R;
import com.telrilor.user.bean.UserMyAppNewBean2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mine2AppListAdapter extends BaseQuickAdapter<UserMyAppNewBean2, BaseViewHolder> {
    //最后一个item是否显示圆角
    private GradientDrawable mLastItemRoundDrawable;
    /**
     * Set only by the three-argument constructor; when false, row backgrounds are never touched.
     */
    private boolean mLastItemShowRound = false;

    /**
     * Takes a raw List; items are bound as UserMyAppNewBean2.
     */
    public Mine2AppListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public Mine2AppListAdapter(int layoutResId, List data, boolean lastItemShowRound) {
        super(layoutResId, data);
        mLastItemShowRound = lastItemShowRound;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMyAppNewBean2 item) {
        if (item == null) {
            return;
        }
        try {
            helper.setText(R.id.tv_app_name, item.getTitle());
            // The subtitle view collapses when the text is null or empty and is shown again on a
            // rebind that has text.
            if (!TextUtils.isEmpty(item.getSubTitle())) {
                helper.setText(R.id.tv_sub_text, item.getSubTitle());
                helper.getView(R.id.tv_sub_text).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_sub_text).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getLogo())) {
                GlideUtil.load(mContext, item.getLogo(), (ImageView) helper.getView(R.id.iv_app_img));
            } else {
                GlideUtil.load(mContext, R.drawable.mine_my_app_local_icon, (ImageView) helper.getView(R.id.iv_app_img));
            }

            // ViewClickProxy wraps the handler, which captures the item bound now.
            helper.itemView.setOnClickListener(new ViewClickProxy(v -> {
                onClickItem(helper, item);
            }));
            if (mLastItemShowRound) {
                setLastItemRound(helper, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last row is found by comparing the adapter position with the data size, so five items
     * round position 4. Corner radii pairs run top-left, top-right, bottom-right, bottom-left, so
     * only the bottom two corners get 8dp. Other rows are reset to plain white, so a recycled
     * former last row loses its corners.
     */
    private void setLastItemRound(BaseViewHolder helper, UserMyAppNewBean2 item) {
        try {
            int allSize = getData().size();
            int position = helper.getAdapterPosition();
            View rlRoot = helper.getView(R.id.rl_root);
            if (position == allSize - 1) {
                if (null == mLastItemRoundDrawable) {
                    mLastItemRoundDrawable = new GradientDrawable();
                    float lineRefX = DensityUtils.dip2px(mContext, 8);
                    mLastItemRoundDrawable.setCornerRadii(new float[]{0, 0, 0, 0, lineRefX, lineRefX,
                            lineRefX, lineRefX});
                    mLastItemRoundDrawable.setColor(mContext.getResources().getColor(R.color.WHITE));
                }
                rlRoot.setBackgroundDrawable(mLastItemRoundDrawable);
            } else {
                rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.WHITE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClickItem(BaseViewHolder helper, UserMyAppNewBean2 item) {
        try {
            // Analytics runs before the login check, so taps are counted even when login is
            // required. The position is 1-based: adapter position 0 is sent as "1".
            gioMyAppClick(String.valueOf(helper.getAdapterPosition() + 1), item.getTitle());
            // When needLogin() returns true, nothing more happens here.
            if (JumpUtils.needLogin()) {
                return;
            }
            // Entries with children open a page that lists them, passing the title and the
            // children list cast to Serializable.
            if (item.isHasChildren()) {
                Bundle bundle = new Bundle();
                bundle.putString("user_myapp_title", item.getTitle());
                bundle.putSerializable("user_apps_module", (Serializable) item.getChildren());
                JumpUtils.toActivity("lyf://mineappmore", bundle);
                return;
            }
            // Paths are matched by substring in this order: the order list with fixed position and
            // type values, then customer service, and otherwise the path is opened as is.
            if (item.getPath().contains("otoorderlist")) {
                Bundle bundle = new Bundle();
                bundle.putInt("Key_OrderList_Pos", 0);
                bundle.putInt("Key_Order_Type", 1);
                JumpUtils.toActivity("lyf://myorder", bundle);
            } else if (item.getPath().contains("lyf://callcustomservice")) {
                ServiceExtToolKt.getCustomerServiceTool().activateCustomerService(new HashMap<>());
            } else {
                JumpUtils.toActivity(item.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an untyped map holding a fixed area name, the previous page id, the position, the
     * title and an empty page id, and sends it as one event.
     */
    private void gioMyAppClick(String position, String flowName) {
        Map tagValue = new HashMap();
        tagValue.put("flowArea_var", "APP我的应用分类");//流量区域
        tagValue.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());//前序页面名称
        tagValue.put("position_var", position);//所在区域第几位
        tagValue.put("flowName_var", flowName);//元素标题
        tagValue.put("pageId_var", "");//页面ID 标题
        GrowingIOUtils.growingOne("APPWDyingyongfenl", tagValue);
    }

}

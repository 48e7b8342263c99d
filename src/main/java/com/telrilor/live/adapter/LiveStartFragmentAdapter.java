/*
 * Binds a list of LiveAnchorUserInfo records into rows of
 * R.layout.live_start_fragment_item_layout, each showing a cover, title, label, start time, a
 * status badge, up to three action buttons and a "more" view. convert fills the plain text and
 * then hands off to showButtonByStatus. showButtonByStatus first resets every button and the badge
 * to a neutral default, then applies the labels, colors and visibility chosen by the record's
 * auditStatus and, for audited records, its status. LiveViewHolder looks up all row views once per
 * holder, so each rebind only sets values. Button clicks are not handled here; they are registered
 * as child clicks for the host's listener.
 */
package com.telrilor.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.constant.LiveAuditStatus;
import com.telrilor.live.constant.LiveStatus;
import com.telrilor.live.utils.CornerTransform;

import java.util.List;

public class LiveStartFragmentAdapter extends BaseQuickAdapter<LiveAnchorUserInfo, LiveStartFragmentAdapter.LiveViewHolder> {

    /**
     * Built lazily by getRequestOptions and reused on every later call; it stays null until the
     * first call.
     */
    private RequestOptions options;


    /**
     * Every row uses the same layout, and the list is kept by BaseQuickAdapter as its data, so the
     * rows reflect that list.
     */
    public LiveStartFragmentAdapter(List<LiveAnchorUserInfo> anchorUserInfoList) {
        super(R.layout.live_start_fragment_item_layout, anchorUserInfoList);

    }

    @Override
    protected void convert(LiveViewHolder helper, LiveAnchorUserInfo userInfo) {
        // The value 10 is the corner argument GlideUtil.loadRounded receives; this load does not
        // go through getRequestOptions.
        GlideUtil.loadRounded(mContext, userInfo.getSquareCover(), helper.liveStartFragmentItemImage, 10);
        helper.liveStartFragmentItemTitle.setText(userInfo.getTitle());
        helper.veStartFragmentItemTag.setText(userInfo.getLabel());
        // The start time is shown as received, with no parsing, and String.format prints a null
        // value as the text null.
        helper.veStartFragmentItemTime.setText(String.format("直播时间：%s", userInfo.getStartTime()));
        showButtonByStatus(helper, userInfo);

    }

    /**
     * Works in two stages. The first stage, up to the click registration, restores every styled
     * view to a default: buttons invisible with a white background and dark text, and the badge in
     * the grey mix shape with white text. The second stage overrides only what the matched state
     * needs. The reset is required because holders are recycled: without it, a row bound earlier
     * as 待开播 would pass its orange btn3 on to a row that is rebound as 审核失败.
     */
    private void showButtonByStatus(LiveViewHolder helper, LiveAnchorUserInfo userInfo) {
        helper.llOperate.setVisibility(View.INVISIBLE);
        String authenticationStatus = userInfo.auditStatus;
        String status = userInfo.status;
        helper.liveStartFragmentItemMore.setVisibility(View.INVISIBLE);
        helper.veStartFragmentItemBtn1.setVisibility(View.INVISIBLE);
        helper.veStartFragmentItemBtn2.setVisibility(View.INVISIBLE);
        helper.veStartFragmentItemBtn3.setVisibility(View.INVISIBLE);
        helper.veStartFragmentItemBtn1.setBackgroundResource(R.drawable.live_buttom_circle_shape_white);
        helper.veStartFragmentItemBtn2.setBackgroundResource(R.drawable.live_buttom_circle_shape_white);
        helper.veStartFragmentItemBtn3.setBackgroundResource(R.drawable.live_buttom_circle_shape_white);
        helper.veStartFragmentItemBtn1.setTextColor(ContextCompat.getColor(mContext, R.color.c333333));
        helper.veStartFragmentItemBtn2.setTextColor(ContextCompat.getColor(mContext, R.color.c333333));
        helper.veStartFragmentItemBtn3.setTextColor(ContextCompat.getColor(mContext, R.color.c333333));
        helper.liveStartFragmentItemType.setBackgroundResource(R.drawable.live_buttom_circle_shape_mix_ffbfbfbf);
        helper.liveStartFragmentItemType.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        // The three buttons and the more view are registered as child-click targets on every bind,
        // whether or not they end up visible. The host receives only the view id and position and
        // must read the item's status to know the action, because one id carries different
        // actions: btn1 is 删除 before a live starts but 分享 while living.
        helper.addOnClickListener(R.id.live_start_fragment_item_btn1,
                R.id.live_start_fragment_item_btn2,
                R.id.live_start_fragment_item_btn3,
                R.id.live_start_fragment_item_more);
        // Each comparison calls equals on the constant's string, so a null auditStatus or status
        // never matches. A null auditStatus therefore falls to the final else branch and shows
        // 审核失败.
        if (LiveAuditStatus.LIVE_WAIT.getStatus().equals(authenticationStatus)) {
            //认证中
            helper.llOperate.setVisibility(View.VISIBLE);
            helper.veStartFragmentItemBtn3.setText("撤销审核");
            helper.veStartFragmentItemBtn3.setVisibility(View.VISIBLE);
            helper.liveStartFragmentItemType.setText("审核中");
            helper.liveStartFragmentItemType.setBackgroundResource(R.drawable.live_buttom_circle_shape_mix_orange);
        } else if (LiveAuditStatus.LIVE_AUDIT.getStatus().equals(authenticationStatus)) {
            helper.llOperate.setVisibility(View.VISIBLE);
            // If a record is audited but its status matches none of the branches below, llOperate
            // is shown while all three buttons and the more view stay invisible from the reset.
            if (LiveStatus.LIVE_WAIT.getStatus().equals(status)) {
                //待直播
                helper.veStartFragmentItemBtn1.setText("删除");
                helper.veStartFragmentItemBtn2.setText("分享");
                helper.veStartFragmentItemBtn3.setText("开始直播");
                helper.veStartFragmentItemBtn1.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn2.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn3.setVisibility(View.VISIBLE);
                // The primary action of a pending live gets the orange shape and the main color.
                // The living and editing states repeat this same emphasis on btn3.
                helper.veStartFragmentItemBtn3.setBackgroundResource(R.drawable.live_buttom_circle_shape_orange);
                helper.veStartFragmentItemBtn3.setTextColor(ContextCompat.getColor(mContext,R.color.mainColor));
                helper.liveStartFragmentItemType.setText("待开播");
                helper.liveStartFragmentItemType.setBackgroundResource(R.drawable.live_start_fragment_item_ready);
                helper.liveStartFragmentItemType.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
            } else if (LiveStatus.LIVE_LIVING.getStatus().equals(status)) {
                //直播中
                helper.veStartFragmentItemBtn1.setText("分享");
                helper.veStartFragmentItemBtn2.setText("中奖记录");
                helper.veStartFragmentItemBtn3.setText("继续直播");
                helper.veStartFragmentItemBtn1.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn2.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn3.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn3.setBackgroundResource(R.drawable.live_buttom_circle_shape_orange);
                helper.veStartFragmentItemBtn3.setTextColor(ContextCompat.getColor(mContext,R.color.mainColor));
                helper.liveStartFragmentItemType.setText("直播中");
                helper.liveStartFragmentItemType.setBackgroundResource(R.drawable.live_buttom_circle_shape_mix_orange);
            } else if (LiveStatus.LIVE_CLOSE.getStatus().equals(status)) {
                //已结束
                helper.veStartFragmentItemBtn1.setText("分享");
                helper.veStartFragmentItemBtn2.setText("中奖记录");
                helper.veStartFragmentItemBtn3.setText("查看数据");
                // Only the ended state makes the more view visible; every other branch leaves it
                // invisible from the reset.
                helper.liveStartFragmentItemMore.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn1.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn2.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn3.setVisibility(View.VISIBLE);
                helper.liveStartFragmentItemType.setText("回放");
                helper.liveStartFragmentItemType.setBackgroundResource(R.drawable.live_buttom_circle_shape_mix_gray);
            } else if (LiveStatus.LIVE_RULE.getStatus().equals(status)) {
                //违规
                helper.veStartFragmentItemBtn2.setText("删除记录");
                helper.veStartFragmentItemBtn3.setText("查看结果");
                helper.veStartFragmentItemBtn2.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn3.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn3.setVisibility(View.GONE);
                helper.liveStartFragmentItemType.setText("违规下线");
            } else if (LiveStatus.LIVE_EDIT.getStatus().equals(status)) {
                //待编辑
                helper.veStartFragmentItemBtn1.setText("删除");
                helper.veStartFragmentItemBtn2.setText("修改");
                helper.veStartFragmentItemBtn3.setText("发布");
                helper.veStartFragmentItemBtn1.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn2.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn3.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn3.setBackgroundResource(R.drawable.live_buttom_circle_shape_orange);
                helper.veStartFragmentItemBtn3.setTextColor(ContextCompat.getColor(mContext,R.color.mainColor));
                // Editing shares the 待开播 badge and its ready background with the pending state, so
                // only the button labels tell the two apart.
                helper.liveStartFragmentItemType.setText("待开播");
                helper.liveStartFragmentItemType.setBackgroundResource(R.drawable.live_start_fragment_item_ready);
                helper.liveStartFragmentItemType.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
            } else if (LiveStatus.LIVE_TIME_OUT.getStatus().equals(status)) {
                //直播超时
                helper.veStartFragmentItemBtn2.setText("删除记录");
                helper.veStartFragmentItemBtn3.setText("查看结果");
                helper.veStartFragmentItemBtn2.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn3.setVisibility(View.VISIBLE);
                helper.veStartFragmentItemBtn3.setVisibility(View.GONE);
                helper.liveStartFragmentItemType.setText("直播超时");
            }
        } else {
            // Any audit status other than the two matched above, including null or an unknown
            // value, is shown as a failed review.
            helper.llOperate.setVisibility(View.VISIBLE);
            //未通过
            helper.veStartFragmentItemBtn2.setText("删除记录");
            helper.veStartFragmentItemBtn3.setText("查看结果");
            helper.veStartFragmentItemBtn2.setVisibility(View.VISIBLE);
            helper.veStartFragmentItemBtn3.setVisibility(View.VISIBLE);;
            helper.liveStartFragmentItemType.setText("审核失败");
        }
    }


    /**
     * Holds direct references to every view that convert and showButtonByStatus touch. They are
     * found once by id when the holder is created.
     */
    static class LiveViewHolder extends BaseViewHolder {

        ImageView liveStartFragmentItemImage;
        TextView liveStartFragmentItemTitle;
        TextView liveStartFragmentItemType;
        TextView veStartFragmentItemTag;
        TextView veStartFragmentItemTime;
        TextView veStartFragmentItemBtn1;
        TextView veStartFragmentItemBtn2;
        TextView veStartFragmentItemBtn3;
        TextView liveStartFragmentItemMore;
        LinearLayout llOperate;

        public LiveViewHolder(View itemView) {
            super(itemView);
            liveStartFragmentItemImage = getView(R.id.live_start_fragment_item_image);
            liveStartFragmentItemType = getView(R.id.live_start_fragment_item_type);
            liveStartFragmentItemTitle = getView(R.id.live_start_fragment_item_title);
            veStartFragmentItemTag = getView(R.id.live_start_fragment_item_tag);
            veStartFragmentItemTime = getView(R.id.live_start_fragment_item_time);
            veStartFragmentItemBtn1 = getView(R.id.live_start_fragment_item_btn1);
            veStartFragmentItemBtn2 = getView(R.id.live_start_fragment_item_btn2);
            veStartFragmentItemBtn3 = getView(R.id.live_start_fragment_item_btn3);
            liveStartFragmentItemMore = getView(R.id.live_start_fragment_item_more);
            llOperate = getView(R.id.ll_operate);
        }
    }

    /**
     * Builds the Glide options once and returns the cached instance after that. The options give
     * rounded corners on all four sides, 10dp converted to pixels by DensityUtils; no hardware
     * bitmaps; a fallback image when the load model is null; and disk caching of both source and
     * transformed images. A new CornerTransform is made on every call, but only the first call's
     * transform is kept in options.
     */
    public RequestOptions getRequestOptions() {
        CornerTransform transformation = new CornerTransform(mContext, DensityUtils.dip2px(mContext, 10F));
        transformation.setNeedCorner(true, true, true, true);
        if (options == null) {
            options = new RequestOptions().disallowHardwareConfig().transform(transformation).fallback(R.drawable.lib_replactimage).diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        return options;
    }
}

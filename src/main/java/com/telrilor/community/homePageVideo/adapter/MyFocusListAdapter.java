/*
 * Binds follow and fan list entries to rows showing an avatar, a certification badge, a name, a
 * fan count and a follow button. The follow button's text, colour and background are chosen from
 * the entry's relation status. convert does the full bind. convertPayloads re-applies only the
 * follow button and the fan count, so a partial refresh can update those without reloading the
 * images. Taps on the follow button go to an optional external listener. Taps on the avatar frame
 * open either another user's profile or the current user's own page.
 */
package com.telrilor.community.homePageVideo.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.R;
import com.telrilor.community.homePageVideo.bean.FocusAndFansBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;

import java.util.List;

public class MyFocusListAdapter extends BaseQuickAdapter<FocusAndFansBean.ListDTO, BaseViewHolder> {


    /**
     * Optional, and checked only when a tap happens; while it is null, taps on the follow button
     * do nothing.
     */
    private OnClickFocusListener onClickFocusListener;

    public MyFocusListAdapter(int layoutResId) {
        super(layoutResId);
    }


    public void setOnClickFocusListener(OnClickFocusListener onClickFocusListener) {
        this.onClickFocusListener = onClickFocusListener;
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, FocusAndFansBean.ListDTO item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        try {
            // The button stays visible only when the entry's userId differs from the logged-in
            // member id, so the user's own row never offers to follow itself. Statuses 0 and 3
            // both get the highlighted colour and shape; 1 and 2 get the gray ones. If any getter
            // here throws, the catch skips the rest of the chain, and the row keeps whatever a
            // recycled view last showed.
            helper.setGone(R.id.tvFocus, !TextUtils.equals(item.getUserId(), GlobalUser.INSTANCE.getMemberId()))
                    .setText(R.id.tvFocus, getRelationStatusStr(item.getRelationStatus()))
                    .setTextColor(R.id.tvFocus, mContext.getResources().getColor(item.getRelationStatus() == 0 || item.getRelationStatus() == 3 ? R.color.mainColor : R.color.divider_color))
                    .setBackgroundRes(R.id.tvFocus, item.getRelationStatus() == 0 || item.getRelationStatus() == 3 ? R.drawable.community_focus_shape_focus : R.drawable.community_focus_shape_gray)
                    .setText(R.id.tvFansNum, mContext.getResources().getString(R.string.fans_num, StringUtils.getCountUnit(item.getFansCount())));
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    @Override
    protected void convert(BaseViewHolder helper, FocusAndFansBean.ListDTO item) {
        try {
            ImageView iconImg = helper.getView(R.id.imgAvatar);
            if (!TextUtils.isEmpty(item.getHeadImage())) {
                GlideUtil.load(mContext, item.getHeadImage(), iconImg);
            } else {
                iconImg.setImageDrawable(null);
            }
            // The badge image loads only when a URL exists, but its visibility is set separately
            // from certType further down.
            if (!TextUtils.isEmpty(item.getCertHeadIcon())) {
                ImageView certImg = helper.getView(R.id.certHeadIcon);
                GlideUtil.loadNoReplace(mContext, item.getCertHeadIcon(), certImg);
            }

            helper.setGone(R.id.tvFocus, !TextUtils.equals(item.getUserId(), GlobalUser.INSTANCE.getMemberId()))
                    .setText(R.id.tvName, (TextUtils.isEmpty(item.getNickName()) ? "" : item.getNickName()))
                    .setText(R.id.tvFansNum, mContext.getResources().getString(R.string.fans_num, StringUtils.getCountUnit(item.getFansCount())))
                    .setText(R.id.tvFocus, getRelationStatusStr(item.getRelationStatus()))
                    .setTextColor(R.id.tvFocus, mContext.getResources().getColor(item.getRelationStatus() == 0 || item.getRelationStatus() == 3 ? R.color.mainColor : R.color.divider_color))
                    .setBackgroundRes(R.id.tvFocus, item.getRelationStatus() == 0 || item.getRelationStatus() == 3 ? R.drawable.community_focus_shape_focus : R.drawable.community_focus_shape_gray)
                    .setGone(R.id.certHeadIcon, item.getCertType() == 0 ? false : true);

            // The position is read at tap time, not bind time, so it reflects moves since binding.
            // The status passed is the item's current value, and this adapter never changes it
            // itself.
            helper.getView(R.id.tvFocus).setOnClickListener(v -> {
                if (onClickFocusListener != null)
                    onClickFocusListener.onClickFocus(item, helper.getAdapterPosition(), item.getRelationStatus());
            });

            helper.getView(R.id.frameImage).setOnClickListener(view -> {
                startHomePageActivity(item.getAuthorId(), item.getUserId());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注状态： 0未关注，1已关注，2互关, 3 回粉
     */
    private String getRelationStatusStr(int status) {
        // Maps the status to a label. Any value outside 0 to 3, for example -1, falls through to
        // the same "follow" label as 0.
        if (status == 0) {
            return mContext.getResources().getString(R.string.follow_video);
        }
        if (status == 1) {
            return mContext.getResources().getString(R.string.concerned);
        }
        if (status == 3) {
            return mContext.getResources().getString(R.string.back_powder);
        }
        if (status == 2) {
            return mContext.getResources().getString(R.string.mutual_attention);
        }

        return mContext.getResources().getString(R.string.follow_video);
    }

    /**
     * 查看用户详情
     */
    private void startHomePageActivity(String authorId, String userId) {
        // A non-empty userId that differs from the member id opens the other profile, keyed by
        // authorId. An empty userId or the user's own id opens the personal page instead, but only
        // when needLogin() returns false.
        if (!TextUtils.isEmpty(userId) && !userId.equals(GlobalUser.INSTANCE.getMemberId())) {
            Bundle bundle = new Bundle();
            bundle.putString("authorId", authorId);
            JumpUtils.toActivity("lyf://impersonalinfo", bundle);
        } else {
            if (!JumpUtils.needLogin()) {
                JumpUtils.toActivity("lyf://mainpersonalinfo");
            }
        }
    }


    public interface OnClickFocusListener {
        /**
         * followStatus is the value the item held when the button was tapped.
         */
        void onClickFocus(FocusAndFansBean.ListDTO info, int position, int followStatus);
    }


}

/*
 * Binds the home page's top user panel: avatar, nickname, level badges, growth progress and up to
 * three shortcut cards, taken from the UserBean in Home6TopDataBean.userV3 and from the GlobalUser
 * login state. The constructor finds the views and sizes the root from the window width. It also
 * sends avatar, name, login-prompt and tip-close clicks through one ViewClickProxy to onClick.
 * bindViewHolder keeps the bean in the user field and fills each card through loadInfo; a card
 * click runs jumpLink and gioActionClick with the card's list index and name. Clicks report
 * GrowingIO events through the gio helpers, and card jumps also record a DotService event.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.telrilor.home4.R;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.bean.floor.UserBean;
import com.telrilor.home5.top.holder.JumpLink;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.home6.top.callback.OnGuideCallBackListener;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.growth.TaskGrowthBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopUserInfoViewHolderV2 extends BaseHome5TopViewHolder<Home6TopDataBean> implements View.OnClickListener {
    private final Context context;
    private final ConstraintLayout userinfo_root;
    private final ConstraintLayout user_icon_content;
    private final QMUIRadiusImageView2 user_icon;
    private final TextView user_name;
    private final TextView tvUnLogin;
    private final ImageView iv_userlevel;
    private final ImageView iv_second_leve_tag;
    private final ImageView userinfo_background;
    private final ProgressBar pb_progress;
    private final TextView tv_progress;
    private final ImageView iv_leve_up;
    private final LinearLayout ll_growing;
    private final ImageView right_card1;
    private final TextView right_card1_text;
    private final ImageView right_card2;
    private final TextView right_card1_text2;
    private final ImageView right_card3;
    private final TextView right_card1_text3;
    private LinearLayout ll_card1;
    private LinearLayout ll_card2;
    private LinearLayout ll_card3;
    /**
     * Root height in pixels, fixed once in the constructor from the window width and never
     * recomputed on bind.
     */
    private final int height;
    /**
     * Bean from the latest bind. It stays null until a bind with a non-null userV3, and onClick
     * never reads it.
     */
    private UserBean user;
    private final LinearLayout tip_changephoto;
    private final ImageView iv_tip_top;
    private final ImageView iv_tip_cancel;

    /**
     * Read only inside the runnable posted from the constructor. It must be set before that
     * runnable runs on the main thread, or onViewReady is never delivered.
     */
    private OnGuideCallBackListener onGuideCallBackListener;

    public void setOnGuideCallBackListener(OnGuideCallBackListener onGuideCallBackListener) {
        this.onGuideCallBackListener = onGuideCallBackListener;
    }


    public TopUserInfoViewHolderV2(Context context, ViewGroup parent) {
        super(parent, R.layout.home6_top_userinfo);
        this.context = context;
        userinfo_root = itemView.findViewById(R.id.userinfo_root);
        user_icon_content = itemView.findViewById(R.id.user_icon_content);
        user_icon = itemView.findViewById(R.id.user_icon);
        user_name = itemView.findViewById(R.id.user_name);
        tvUnLogin = itemView.findViewById(R.id.tvUnLogin);
        iv_userlevel = itemView.findViewById(R.id.iv_userlevel);
        iv_second_leve_tag = itemView.findViewById(R.id.iv_second_leve_tag);
        userinfo_background = itemView.findViewById(R.id.userinfo_background);
        pb_progress = itemView.findViewById(R.id.pb_progress);
        tv_progress = itemView.findViewById(R.id.tv_progress);
        iv_leve_up = itemView.findViewById(R.id.iv_leve_up);
        ll_growing = itemView.findViewById(R.id.ll_growing);
        right_card1 = itemView.findViewById(R.id.right_card1);
        right_card1_text = itemView.findViewById(R.id.right_card1_text);
        right_card2 = itemView.findViewById(R.id.right_card2);
        right_card1_text2 = itemView.findViewById(R.id.right_card1_text2);
        right_card3 = itemView.findViewById(R.id.right_card3);
        right_card1_text3 = itemView.findViewById(R.id.right_card1_text3);
        ll_card1 = itemView.findViewById(R.id.ll_card1);
        ll_card2 = itemView.findViewById(R.id.ll_card2);
        ll_card3 = itemView.findViewById(R.id.ll_card3);
        ViewClickProxy proxy = new ViewClickProxy(this);

        tip_changephoto = itemView.findViewById(R.id.tip_changephoto);
        iv_tip_top = itemView.findViewById(R.id.iv_tip_top);
        iv_tip_cancel = itemView.findViewById(R.id.iv_tip_cancel);
        iv_tip_cancel.setOnClickListener(proxy);

        // For example, a 1080-pixel-wide window gives (int)(1080 * 0.176) = (int)190.08 = 190
        // pixels; the cast truncates.
        height = (int) (RunningEnv.getWindowWidth(itemView.getContext()) * 0.176);
        userinfo_root.getLayoutParams().height = height;
        user_icon.setOnClickListener(proxy);
        user_name.setOnClickListener(proxy);
        user_icon_content.setOnClickListener(proxy);
        tvUnLogin.setOnClickListener(proxy);
        // Posting defers the callback until the main thread reaches it after construction, so a
        // listener set right after the constructor still receives the avatar view.
        user_icon.post(() -> {
            if (onGuideCallBackListener != null) {
                onGuideCallBackListener.onViewReady(user_icon);
            }
        });
    }

    @Override
    public void bindViewHolder(int position, Home6TopDataBean data) {
        super.bindViewHolder(position, data);
        try {
            // When userV3 is null the method returns before touching any view, so every view keeps
            // whatever the previous bind left in it.
            user = data.userV3;
            if (user == null) {
                return;
            }
            // The cast requires the root's layout params to be RecyclerView.LayoutParams. Any
            // other type throws here, and the catch then skips the whole rest of the bind.
            androidx.recyclerview.widget.RecyclerView.LayoutParams layoutParams = (androidx.recyclerview.widget.RecyclerView.LayoutParams) userinfo_root.getLayoutParams();
            // With hasBullyScreen the panel sits flush at the top. Otherwise it gets an 8.5dp top
            // margin, converted to pixels.
            if (data.hasBullyScreen) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = DensityUtils.dip2px(context, 8.5f);
            }
            userinfo_root.setLayoutParams(layoutParams);

            // Login state and the avatar and nickname come from GlobalUser, while badges, growth
            // data and the tip flag come from the bean.
            if (GlobalUser.INSTANCE.isLogin()) {
                tvUnLogin.setVisibility(View.GONE);
                // An empty head picture URL leaves the avatar unchanged, which may still be the
                // default head set by an earlier logged-out bind.
                if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getUserInfo().headPicUrl)) {
                    GlideUtil.loadAvatar(user_icon.getContext(), GlobalUser.INSTANCE.getUserInfo().headPicUrl, user_icon);
                }
                if (!TextUtils.isEmpty(GlobalUser.INSTANCE.getUserInfo().nickname)) {
                    user_name.setText(GlobalUser.INSTANCE.getUserInfo().nickname);
                }

                if (!TextUtils.isEmpty(user.blackGoldUrl)) {
                    iv_second_leve_tag.setVisibility(View.VISIBLE);
                    GlideUtil.loadNoReplace(iv_second_leve_tag.getContext(), user.blackGoldUrl, iv_second_leve_tag);
                } else {
                    iv_second_leve_tag.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(user.levelIcon)) {
                    iv_userlevel.setVisibility(View.VISIBLE);
                    GlideUtil.loadNoReplace(iv_userlevel.getContext(), user.levelIcon, iv_userlevel);
                } else {
                    iv_userlevel.setVisibility(View.GONE);
                }

                TaskGrowthBean taskGrowthBean = user.taskGrowthBean;
                if (taskGrowthBean != null) {//成长值
                    ll_growing.setVisibility(View.VISIBLE);
                    pb_progress.setVisibility(View.VISIBLE);
                    // The fraction is scaled by 100 and truncated, so 0.456 becomes 45; this fills
                    // the bar proportionally when its maximum is 100.
                    pb_progress.setProgress((int) (taskGrowthBean.getCurrentUpgradeProgress() * 100.0));
                    // A remind flag of exactly 1 shows the gap text and the rights text joined by
                    // a space; any other value shows the rate text.
                    if (taskGrowthBean.getIsRemindUpgrade() == 1) {
                        String info = taskGrowthBean.getGrowthGapStr() + " " + taskGrowthBean.getGrowthRightsStr();
                        tv_progress.setText(info);
                    } else {
                        tv_progress.setText(taskGrowthBean.getGrowthRateStr());
                    }
                    // The growth row gets a listener only when a jump URL exists. A click opens
                    // the URL first and then sends both analytics events, and their exceptions are
                    // caught inside the click.
                    if (!TextUtils.isEmpty(taskGrowthBean.getJumpUrl())) {
                        ll_growing.setOnClickListener(new ViewClickProxy(v -> {
                            JumpUtils.toActivity(taskGrowthBean.getJumpUrl());
                            try {
                                gioFunctionClick("橙长值");
                                growingClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }));
                    } else {
                        ll_growing.setOnClickListener(null);
                    }
                } else {
                    ll_growing.setVisibility(View.GONE);
                    pb_progress.setVisibility(View.GONE);
                }

                // The change-photo tip and its arrow follow the bean's ___urlChanged flag on every
                // bind; iv_tip_cancel only hides them until the next bind.
                if (user.___urlChanged) {
                    tip_changephoto.setVisibility(View.VISIBLE);
                    iv_tip_top.setVisibility(View.VISIBLE);
                } else {
                    tip_changephoto.setVisibility(View.GONE);
                    iv_tip_top.setVisibility(View.GONE);
                }
            } else {
                // When logged out, the level and growth views are hidden and the login prompt is
                // shown. The avatar and name are reset so a recycled view shows no earlier user.
                ll_growing.setVisibility(View.GONE);
                iv_second_leve_tag.setVisibility(View.GONE);
                pb_progress.setVisibility(View.GONE);
                iv_userlevel.setVisibility(View.GONE);
                tvUnLogin.setVisibility(View.VISIBLE);
                user_icon.setImageResource(R.drawable.home_user_default_head);
                user_name.setText("");
            }

            // The background loads in both login states; an empty URL keeps the current image.
            if (!TextUtils.isEmpty(user.memberBackgroundUrl)) {
                Glide.with(context).load(user.memberBackgroundUrl).into(userinfo_background);
            }

            // The first item goes to the highest-numbered slot in use. One item fills card1; two
            // put item 0 in card2 and item 1 in card1; three or more put items 0, 1 and 2 in
            // card3, card2 and card1 and ignore the rest. Unused slots receive a null bean and are
            // hidden.
            if (user.iconList != null && !user.iconList.isEmpty()) {

                List<PicBean> cardlist = user.iconList;

                switch (cardlist.size()) {
                    case 1:
                        loadInfo(0, cardlist.get(0), ll_card1, right_card1, right_card1_text);
                        loadInfo(1, null, ll_card2, right_card2, right_card1_text2);
                        loadInfo(2, null, ll_card3, right_card3, right_card1_text3);
                        break;
                    case 2:
                        loadInfo(0, cardlist.get(0), ll_card2, right_card2, right_card1_text2);
                        loadInfo(1, cardlist.get(1), ll_card1, right_card1, right_card1_text);
                        loadInfo(2, null, ll_card3, right_card3, right_card1_text3);

                        break;
                    default://否则>=3都显示3个
                        loadInfo(0, cardlist.get(0), ll_card3, right_card3, right_card1_text3);
                        loadInfo(1, cardlist.get(1), ll_card2, right_card2, right_card1_text2);
                        loadInfo(2, cardlist.get(2), ll_card1, right_card1, right_card1_text);
                        break;
                }
            } else {
                // A null or empty list hides all three slots.
                ll_card1.setVisibility(View.GONE);
                ll_card2.setVisibility(View.GONE);
                ll_card3.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one card slot for bean, or hides it when bean is null. An empty picture URL or name
     * leaves the slot's previous image or text. The text colour comes from bean.color and falls
     * back to white. The click captures index and bean, so it jumps through jumpLink and then
     * sends gioActionClick with the card name.
     */
    private void loadInfo(int index, PicBean bean, LinearLayout linearLayout, ImageView imageView, TextView textView) {
        if (bean != null) {
            linearLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.picUrl)) {
                GlideUtil.load(imageView.getContext(), bean.picUrl, imageView);
            }
            if (!TextUtils.isEmpty(bean.name)) {
                textView.setText(bean.name);
            }
            textView.setTextColor(ColorUtils.getColorByStr(bean.color, Color.WHITE));

            linearLayout.setOnClickListener(new ViewClickProxy(v -> {
                jumpLink(index, bean);
                gioActionClick(bean.name);
            }));

        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    private void jumpLink(int index, PicBean bean) {
        try {
            JumpLink.Jump(bean);
            // The DotService is looked up through ARouter on every click. When the lookup yields
            // null, the jump has still happened but no event is recorded.
            DotService  dotService= (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
            if(dotService!=null){
                UbtPageData ubtPageData = new UbtPageData();
                ubtPageData.tc="user";
                ubtPageData.href = bean.linkUrl;
                ubtPageData.type = bean.linkUrl;
                // pnum carries the item's list position as text, for example "0" for the first
                // item, no matter which slot shows it; href and type both carry the link URL.
                ubtPageData.pnum = index+"";
                dotService.addEvent("mainpage","32",ubtPageData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        if (iv_tip_cancel == v) {
            tip_changephoto.setVisibility(View.GONE);
            iv_tip_top.setVisibility(View.GONE);
        } else if (user_icon_content == v) {
            if (GlobalUser.INSTANCE.isLogin()) {
                JumpUtils.toActivity("lyf://personal");

            } else {
                bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("首页", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            }
            gioFunctionClick("头像");

        } else if (user_icon == v) {
            if (GlobalUser.INSTANCE.isLogin()) {
                JumpUtils.toActivity("lyf://personal");

            } else {
                bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("首页", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            }
            // Only this branch wraps the analytics call, so an exception from gioFunctionClick in
            // the container or name branches propagates out of onClick.
            try {
                gioFunctionClick("头像");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (user_name == v) {
            if (GlobalUser.INSTANCE.isLogin()) {
                JumpUtils.toActivity("lyf://personal");

            } else {
                bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("首页", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            }
            gioFunctionClick("用户id");
        } else if (v == tvUnLogin) {
            // The login check is repeated here, so a prompt still on screen after login does
            // nothing when tapped.
            if (!GlobalUser.INSTANCE.isLogin()) {
                bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("首页", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
            }

        }
    }

    /**
     * Only the two card names in the block comment map to an action id. Any other name, including
     * null, returns without sending an event.
     */
    private void gioActionClick(String name) {
        /*卡券包	APPSYkaquanb	APP首页卡券包Icon
        会员码	APPSYhuiyuanm	APP首页会员码Icon
         */
        String actionId = null;
        if ("卡券包".equals(name)) {
            actionId = "APPSYkaquanb";
        } else if ("会员码".equals(name)) {
            actionId = "APPSYhuiyuanm";
        }
        if (actionId == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());      //上一用户事件页面名称
        // The flow area is built from the card name, so each of the two cards reports its own area
        // string.
        map.put("flowArea_var", "APP首页" + name + "Icon");

        GrowingIOUtils.growingOne(actionId, map);
    }

    /**
     * Every function click uses one fixed event id, and clicks are told apart only by the
     * functionName_var label.
     */
    private void gioFunctionClick(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("functionName_var", name);
        map.put("flowArea_var", "APP首页用户权益栏");
        map.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());    //上一用户事件页面名称
        GrowingIOUtils.growingOne("APPSYyoughuquanyil", map);
    }

    /*首页上部分：头部橙长值点击事件*/
    private void growingClick() {
        // Sends a separate growth-row event with a fixed label. Its own catch keeps an analytics
        // failure inside this method.
        try {
            Map<String, String> map = new HashMap<>();
            map.put("growthClick", "APP首页-头部橙长值点击");
            GrowingIOUtils.growingOne("appindextopczzClick", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

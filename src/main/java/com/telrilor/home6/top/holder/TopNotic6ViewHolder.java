/*
 * Shows the home page notice bar as a flipping Home5RollView, with one inflated item view per
 * notice. The constructor registers a visibility callback under the key "notic" that pauses and
 * resumes flipping while the bar scrolls out of and back into view. Each bind stops flipping,
 * rebuilds the item views from the bean's notice list, hides the bar when nothing is usable, and
 * starts auto flipping only for more than one notice. Tapping an item jumps to its link and
 * records a DotService event and a GrowingIOUtils event.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.home4.R;
import com.telrilor.home5.scroll.ScrollVisibleListener;
import com.telrilor.home5.scroll.ScrollVisibleToUserChanged;
import com.telrilor.home5.top.bean.floor.NoticBean;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home5.view.Home5RollView;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.view.widget.RoundConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 首页公告
 */
public class TopNotic6ViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> {
    Home5RollView panic_img_right;
    private final RoundConstraintLayout rc_notic;

    public TopNotic6ViewHolder(ScrollVisibleListener scrollVisibleListener, Context context, ViewGroup parent) {
        super(parent, R.layout.home5_top_notic);
        panic_img_right = itemView.findViewById(R.id.panic_img_right);
        rc_notic = itemView.findViewById(R.id.rc_notic);

        // Without a listener, flipping is never paused when the bar scrolls off screen.
        if (scrollVisibleListener != null) {
            scrollVisibleListener.setSetScrollVisibleListener("notic", new ScrollVisibleToUserChanged() {
                @Override
                public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeManually) {
                    // The isAutoStart check keeps visibility changes from starting flipping for a
                    // single notice, because bind only enables auto start when there is more than
                    // one.
                    if (panic_img_right != null && panic_img_right.isAutoStart()) {
                        if (!isVisibleToUser) {
                            panic_img_right.stopFlipping();
                        } else {
                            panic_img_right.startFlipping();
                        }
                    }
                }

                @Override
                public void onDestroy() {
                    panic_img_right.stopFlipping();
                }
            });
        }
    }

    @Override
    public void bindViewHolder(int position, Home6TopDataBean topDataBean) {
        super.bindViewHolder(position, topDataBean);
        try {
            List<NoticBean> noticeesf = topDataBean.notice;
            List<View> views = new ArrayList<>();

            // Flipping is stopped and auto start cleared before rebuilding, so a rebind with fewer
            // notices does not keep running the old state.
            panic_img_right.stopFlipping();
            panic_img_right.setAutoStart(false);
            // A null notice list counts as empty, so the bar is hidden below.
            int currentSize = noticeesf == null ? 0 : noticeesf.size();
            for (int n = 0; n < currentSize; n++) {
                if (TextUtils.isEmpty(noticeesf.get(n).getContext())) {
                    currentSize = n;
                    break;
                }
            }
            for (int i = 0; i < currentSize; i++) {
                NoticBean t = noticeesf.get(i);

                // Views are built only up to the first notice with empty content, so view index i
                // always matches noticeesf index i, which the click handler relies on.
                if (TextUtils.isEmpty(t.getContext()))
                    break;

                View view = View.inflate(panic_img_right.getContext(), R.layout.home5_notic_item, null);
                views.add(view);

                TextView notice_more = view.findViewById(R.id.notic_more);
                TextView top_title = view.findViewById(R.id.top_title);

                if (TextUtils.isEmpty(t.getContext())) {
                    top_title.setVisibility(View.GONE);
                } else {
                    top_title.setVisibility(View.VISIBLE);
                    top_title.setText(t.getContext());
                }

                if (TextUtils.isEmpty(t.getSubtitle())) {
                    notice_more.setVisibility(View.GONE);
                } else {
                    notice_more.setVisibility(View.VISIBLE);

                    // A notice with a link gets " >>" after its subtitle. For example, subtitle
                    // "More" with a link shows "More >>", and without a link shows "More".
                    if (TextUtils.isEmpty(t.getLinkUrl())) {
                        notice_more.setText(t.getSubtitle());
                    } else {
                        notice_more.setText(t.getSubtitle() + " >>");
                    }

                }

                // A marquee only scrolls on a single-line, focusable, selected TextView, so all of
                // these are set. It is used only for a lone notice without a subtitle. Otherwise
                // the title is cut with an ellipsis at the end.
                if (currentSize == 1 && notice_more.getVisibility() == View.GONE) {
                    top_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    top_title.setSingleLine();//单行
                    top_title.setFocusable(true);
                    top_title.setFocusableInTouchMode(true);
                    top_title.setMarqueeRepeatLimit(-1);//-1为一直滚动，也可以设置你想要滚动的次数
                    top_title.setSelected(true);
                } else {
                    top_title.setEllipsize(TextUtils.TruncateAt.END);
                }

            }
            // An empty list, or one whose first notice has empty content, hides the whole card.
            if (views.isEmpty()) {
                rc_notic.setVisibility(View.GONE);
                return;
            } else {
                rc_notic.setVisibility(View.VISIBLE);
            }

            panic_img_right.setViews(views);
            // currentSize counts only the notices before the first one with empty content, so it
            // matches the number of views.
            if (currentSize > 1) {
                panic_img_right.setAutoStart(true);
                panic_img_right.startFlipping();
            }

            panic_img_right.setOnItemClickListener((position1, v) -> {
                try {
                    // position1 indexes straight into the notice list, and an empty link makes the
                    // tap do nothing.
                    String linkUrl = noticeesf.get(position1).getLinkUrl();
                    if (TextUtils.isEmpty(linkUrl))
                        return;

                    JumpUtils.toActivity(linkUrl);
                    // DotService is looked up through ARouter on every tap, and when none is found
                    // the dot event is skipped while the GrowingIO event is still sent.
                    DotService dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                    if (dotService != null) {
                        UbtPageData dotDetailsBean = new UbtPageData();
                        dotDetailsBean.tc = "notice";
                        dotDetailsBean.href = linkUrl;
                        dotDetailsBean.type = linkUrl;
                        // pnum is the tapped position as a string, for example "0" for the first
                        // notice.
                        dotDetailsBean.pnum = position1 + "";
                        dotService.addEvent("mainpage", "32", dotDetailsBean);
                    }

                    noticeLocationClick(noticeesf.get(position1).context);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 埋点
    private void noticeLocationClick(String content) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("flowArea_var", "APP首页公告");
        properties.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
        // A null or empty content is sent as an empty string, so the property is always present.
        properties.put("contentId_var", (TextUtils.isEmpty(content)) ? "" : content);
        GrowingIOUtils.growingOne("APPSYgongg", properties);
    }
}

/*
 * Fills a grid of live sessions whose status label depends on a status code and hands taps back to
 * the caller. Binding loads two images, sets the name, and then styles perNum in one of three
 * ways: a preview tag, a live viewer count with an icon, or a replay tag. A tap on a status "17"
 * session with no video URL opens LiveFinishLiveActivity directly. Every other tap goes to the
 * injected LiveOnItemClickListener with the number, status and home cover. The cover image is
 * clipped to rounded corners.
 */
package com.telrilor.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.LiveFinishLiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.utils.LiveDensityUtil;
import com.telrilor.live.viewholder.LiveFollowViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveGridAdapter extends RecyclerView.Adapter<LiveFollowViewHolder> {
    public Context mContext;
    /**
     * Replaced by the constructor's list; every bind and click reads the element at the bound
     * position.
     */
    List<LiveFocusBean> banner = new ArrayList<>();
    /**
     * Not null-checked before use, so the constructor must receive a non-null listener for clicks
     * to work.
     */
    private LiveOnItemClickListener liveOnItemClickListener;

    public LiveGridAdapter(Context mContext, List<LiveFocusBean> banner, LiveOnItemClickListener liveOnItemClickListener) {
        this.mContext = mContext;
        this.banner = banner;
        this.liveOnItemClickListener = liveOnItemClickListener;
    }


    @NonNull
    @Override
    public LiveFollowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = View.inflate(mContext, R.layout.live_grid_info_item, null);
        return new LiveFollowViewHolder(item);
    }


    @Override
    public void onBindViewHolder(@NonNull final LiveFollowViewHolder holder, final int position) {
        GlideUtil.load(mContext, banner.get(position).getSquareCover(), holder.homeCoverimageView);
        GlideUtil.load(mContext, banner.get(position).getPic(), holder.imageView);
        holder.name.setText(banner.get(position).getName());
        // Status "15" shows the preview tag, "16" shows the viewer count, and any other value,
        // including null, shows the replay tag.
        if ("15".equals(banner.get(position).getStatus())) {
            holder.perNum.setText("预告");
            holder.perNum.setBackgroundResource(R.drawable.live_or_jb_bg);
            // Clears the live icon, because rows are recycled and one that was previously bound to
            // a status "16" session would otherwise keep it.
            holder.perNum.setCompoundDrawables(null, null, null, null);
            // Side padding of 5dp on both ends matches the replay branch; only the live branch
            // changes it.
            holder.perNum.setPadding(DensityUtils.dip2px(mContext, 5), 0, DensityUtils.dip2px(mContext, 5), 0);
        } else if ("16".equals(banner.get(position).getStatus())) {
            holder.perNum.setText(banner.get(position).getVideoNum() + "观看");
            holder.perNum.setBackgroundResource(R.drawable.live_alpha_live_bg);
            // Context.getDrawable needs API 21 or later.
            Drawable end = mContext.getDrawable(R.drawable.live_tag_icon_living);
//左上右下
            end.setBounds(0, 0, end.getIntrinsicWidth(), end.getIntrinsicHeight());
            holder.perNum.setCompoundDrawables(end, null, null, null);
            holder.perNum.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 4));
            // No left padding, because the icon sits at the start of the text with 4dp of spacing.
            holder.perNum.setPadding(0, 0, DensityUtils.dip2px(mContext, 6), 0);
        } else {
            holder.perNum.setText("回放");
            holder.perNum.setCompoundDrawables(null, null, null, null);
            holder.perNum.setBackgroundResource(R.drawable.live_gray_jb_bg);
            holder.perNum.setPadding(DensityUtils.dip2px(mContext, 5), 0, DensityUtils.dip2px(mContext, 5), 0);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "17" with an empty video URL opens the finished-session screen; a
                // "17" session with a URL is passed to the listener just like any other status.
                if ("17".equals(banner.get(position).getStatus())) {
                    if (TextUtils.isEmpty(banner.get(position).getVideoUrl())) {
//                        直播已经结束，跳转结束详情
                        Intent intent = new Intent(mContext, LiveFinishLiveActivity.class);
                        // The finish screen receives the session number under the "number" extra.
                        intent.putExtra("number", banner.get(position).getNumber());
                        mContext.startActivity(intent);
                    } else {
                        liveOnItemClickListener.onClick(banner.get(position).getNumber(), banner.get(position).getStatus(), banner.get(position).getHomeCover());

                    }
                } else {
                    liveOnItemClickListener.onClick(banner.get(position).getNumber(), banner.get(position).getStatus(), banner.get(position).getHomeCover());
                }
            }
        });

        // View outlines exist only from Lollipop onward, so older devices keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.homeCoverimageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Rounds the cover to a 10dp radius using the view's size when the outline is
                    // asked for, so a resize is handled; clipping is switched on in the same call.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), LiveDensityUtil.dp2px(mContext, 10));
                    view.setClipToOutline(true);
                }
            });
        }
    }


    @Override
    public int getItemCount() {//获取条目个数
        // Counts every session in the list.
        return banner.size();
    }


}

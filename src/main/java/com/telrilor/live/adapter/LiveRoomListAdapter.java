/*
 * Binds live-room entries to grid cells, choosing a type tag, column spacers, avatar, cover,
 * product count and a status badge picked by the status code: "15" shows a countdown, while "16"
 * and "17" show a view count. The constructor starts a main-thread loop that calls
 * notifyDataSetChanged every minute so that countdowns stay current. The owner must call onDestroy
 * to stop that loop. convert also writes defaults back into the bound item: an empty status and
 * "0" counts.
 */
package com.telrilor.live.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.viewholder.LiveRoomListViewHolder;

public class LiveRoomListAdapter extends BaseQuickAdapter<LiveHotBean, LiveRoomListViewHolder> {
    private Handler handler = new Handler();
    /**
     * Each run re-posts itself with a 60 000 ms delay, so the refresh repeats every minute until
     * onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
            handler.postDelayed(this, 60 * 1000);
        }
    };

    private RequestOptions headImgOptions = RequestOptions.circleCropTransform()
            .disallowHardwareConfig()
            .placeholder(R.drawable.live_user_icon_head_default)
            .error(R.drawable.live_user_icon_head_default)
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
            .fallback(R.drawable.live_user_icon_head_default)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public LiveRoomListAdapter() {
        super(R.layout.live_square_room_list_item_layout);
        // Posting without a delay makes the first refresh run on the next pass of the looper;
        // every later one follows a minute after the one before.
        handler.post(runnable);
    }

    @Override
    protected void convert(LiveRoomListViewHolder holder, LiveHotBean item) {
        // Header views are subtracted so the index counts data items only, which keeps the column
        // parity below correct when headers exist.
        int layoutPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
        // Holders are recycled, so all three badges are hidden first and at most one is shown
        // again by the status switch below.
        holder.statusYg.setVisibility(View.GONE);
        holder.statusZb.setVisibility(View.GONE);
        holder.statusHf.setVisibility(View.GONE);

        switch (item.getType()) {
            case 1:
                holder.tvTagSheTuan.setVisibility(View.VISIBLE);
                holder.tvTagSheTuan.setImageResource(R.drawable.icon_live_type_tag_st);
                break;
            case 2:
                holder.tvTagSheTuan.setVisibility(View.VISIBLE);
                holder.tvTagSheTuan.setImageResource(R.drawable.icon_live_type_tag_ygj);
                break;
            case 0:
            default:
                holder.tvTagSheTuan.setVisibility(View.GONE);
                break;
        }

        // The two spacer flags are always opposite by parity: index 0 passes true for view_left
        // and false for view_right, and index 1 does the reverse.
        holder.setGone(R.id.view_left, layoutPosition % 2 == 0);
        holder.setGone(R.id.view_right, layoutPosition % 2 == 1);

        String videoState = item.getStatus();
        // A switch on a null String throws NullPointerException, so a null status becomes "" and
        // matches no case.
        if (videoState == null) {
            videoState = "";
            item.setStatus(videoState);
        }

        // Empty counts are stored back as "0" so the "%s" texts below never print an empty value.
        if (TextUtils.isEmpty(item.getVideoNum()))
            item.setVideoNum("0");

        if (TextUtils.isEmpty(item.getProductNum()))
            item.setProductNum("0");

        holder.titleText.setText(item.getTitle());

        // The anchor picture is used when present; otherwise the item's pic is loaded.
        GlideUtil.load(mContext, StringUtils.isEmpty(item.getAnchorPic()) ? item.getPic() : item.getAnchorPic(), holder.headImage);

        holder.countText.setText(String.format("%s个好物推荐", item.getProductNum()));

        Glide.with(mContext)
                .load(item.getSquareCover())
                .into(holder.coverImage);

        // Any positive sort value shows the top tag, while zero or a negative value hides it.
        holder.ivTagTop.setVisibility(item.getSort() > 0 ? View.VISIBLE : View.GONE);

        // An unmatched code leaves all badges hidden, and statusText keeps whatever text an
        // earlier binding gave it.
        switch (videoState) {
            case "15":
                long time = 0;
                try {
                    String startTime = item.getStartTime();
                    // startTime is parsed as milliseconds and compared with
                    // System.currentTimeMillis; a parse failure leaves time at 0.
                    time = Long.parseLong(startTime) - System.currentTimeMillis();
                } catch (Exception e) {
                    LogUtilsLib.e(e.getLocalizedMessage());
                }

                if (time > 0) {
                    holder.statusYg.setVisibility(View.VISIBLE);
                    holder.statusText.setText(getCountDown(Math.abs(time)));
                } else {
                    // start time reached or unparsable: show a zero countdown
                    holder.statusYg.setVisibility(View.VISIBLE);
                    holder.statusText.setText("00天00时00分");
                }
                break;
            case "16":
                holder.statusZb.setVisibility(View.VISIBLE);
                holder.statusText.setText(String.format("%s观看", item.getVideoNum()));
                break;
            case "17":
                holder.statusHf.setVisibility(View.VISIBLE);
                holder.statusText.setText(String.format("%s观看", item.getVideoNum()));
                break;
        }

    }


    public void onDestroy() {
        // Passing null removes every pending post of this handler, which ends the
        // self-rescheduling refresh loop.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Splits milliseconds into whole days, hours and minutes, truncating seconds. For example, 90
     * 061 000 gives 1 day, with 3 661 000 left, then 1 hour, with 61 000 left, then 1 minute, so
     * the result is "01天01时01分".
     */
    private String getCountDown(long countDown) {
        // dayMicros holds the milliseconds in one day, 86 400 000.
        long dayMicros = 24 * 60 * 60 * 1000;
        long dayNum = countDown / dayMicros;
        long hourNum = (countDown - dayNum * dayMicros) / (60 * 60 * 1000);
        long minuteNum = (countDown - hourNum * 60 * 60 * 1000 - dayNum * dayMicros) / (60 * 1000);
        StringBuilder builder = new StringBuilder();
        // Day counts of 10 or less are zero-padded to two digits; larger counts are printed as
        // they are.
        if (dayNum > 10) {
            builder.append(dayNum);
        } else {
            builder.append(String.format("%02d", dayNum));
        }
        builder.append("天").append(String.format("%02d", hourNum))
                .append("时").append(String.format("%02d", minuteNum)).append("分");
        return builder.toString();
    }

}

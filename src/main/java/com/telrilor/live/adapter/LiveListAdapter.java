/*
 * Shows a list of live-stream cards in a RecyclerView, each with a rounded cover, anchor avatar,
 * up to two product thumbnails, price, product count, like count and a status badge.
 * onBindViewHolder reads the LiveHotBean at each position and fills the LiveHotViewHolder. Covers
 * use one shared RequestOptions, built lazily by getRequestOptions around the CornerTransform made
 * in the constructor. Taps are routed by status: a replay with no video URL opens
 * LiveFinishLiveActivity directly, and every other case goes to the LiveOnItemClickListener.
 */
package com.telrilor.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.LiveFinishLiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.utils.CornerTransform;
import com.telrilor.live.utils.LiveNumberUtils;
import com.telrilor.live.viewholder.LiveHotViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveHotViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor argument. The reference is kept as is, so a caller that changes
     * that list must notify the adapter itself.
     */
    private List<LiveHotBean> liveHotBeans = new ArrayList<>();
    private LiveOnItemClickListener liveOnItemClickListener;
    private RequestOptions options;
    private boolean isShowFoot;
    private CornerTransform cornerTransform;

    public LiveListAdapter(Context context, List<LiveHotBean> liveHotBeans,
                           LiveOnItemClickListener liveOnItemClickListener) {
        this.context = context;
        this.liveHotBeans = liveHotBeans;
        this.liveOnItemClickListener = liveOnItemClickListener;
        // The corner radius is 10 dp converted to pixels for this context's density. The four
        // flags are passed to setNeedCorner unchanged.
        cornerTransform = new CornerTransform(context,DensityUtils.dip2px(context, 10));
        cornerTransform.setNeedCorner(true,false,true,false);
    }

    @Override
    public LiveHotViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.live_info_layout, null);
        return new LiveHotViewHolder(view);
    }

    /**
     * Falls back to the default, so every row shares one view type and one holder kind.
     */
    @Override
    public int getItemViewType(int i) {

        return super.getItemViewType(i);
    }

    @Override
    public void onBindViewHolder(LiveHotViewHolder liveInfoViewHolder, int i) {
        final int position = i;
        liveInfoViewHolder.itemLayout.setBackgroundResource(R.drawable.live_white_coner_bg);
        if(position == 0){
            liveInfoViewHolder.view.setBackgroundResource(R.drawable.live_or_white_bg);

        } else {
            liveInfoViewHolder.view.setBackgroundResource(0);
        }
        
        // Starts a cover load only when the item's number differs from the tag stored on proImage
        // under R.id.product_image. When they match, the image already in the view is kept.
        if (!liveHotBeans.get(i).getNumber().equals(liveInfoViewHolder.proImage.getTag(R.id.product_image))) {
            Glide.with(context).load(liveHotBeans.get(i).getSquareCover())
                        .apply(getRequestOptions())
                    .into(liveInfoViewHolder.proImage);
        }
        GlideUtil.load(context,liveHotBeans.get(i).getAnchorPic(),liveInfoViewHolder.imageView);

        // Thumbnail slots: with no first photo both are hidden, with only a first photo slot one
        // shows, and with both photos both show. INVISIBLE keeps each slot's space, so the card
        // layout does not shift.
        if (TextUtils.isEmpty(liveHotBeans.get(i).getProductPhoto())) {
            liveInfoViewHolder.pOneLayout.setVisibility(View.INVISIBLE);
            liveInfoViewHolder.pTwoLayout.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(liveHotBeans.get(i).getProductPhoto2())) {
                liveInfoViewHolder.pOneLayout.setVisibility(View.VISIBLE);
                liveInfoViewHolder.pTwoLayout.setVisibility(View.INVISIBLE);
            } else {
                liveInfoViewHolder.pOneLayout.setVisibility(View.VISIBLE);
                liveInfoViewHolder.pTwoLayout.setVisibility(View.VISIBLE);
            }
        }
        GlideUtil.load(context,liveHotBeans.get(i).getProductPhoto(),liveInfoViewHolder.productOneImage);
        GlideUtil.load(context,liveHotBeans.get(i).getProductPhoto2(),liveInfoViewHolder.productTowImage);
        liveInfoViewHolder.title.setText(liveHotBeans.get(i).getTitle());
        liveInfoViewHolder.name.setText(liveHotBeans.get(i).getAnchorName());
        liveInfoViewHolder.price.setText("¥" + liveHotBeans.get(i).getPrice());
        // Puts the count on two lines, e.g. productNum 5 gives "+5" and then "好物" below it.
        liveInfoViewHolder.num.setText("+" + liveHotBeans.get(i).getProductNum() + "\n好物");
        liveInfoViewHolder.likeNum.setText(LiveNumberUtils.formatNum(liveHotBeans.get(i).getLikeNum()));
        // A new listener is attached on every bind. It reads the list at the captured position
        // when tapped, not at bind time.
        liveInfoViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "17" is the replay case. With no video URL, the finish page opens with
                // the stream number as the "number" extra. With a video URL, the listener gets the
                // number, status and home cover like any other status.
                if ("17".equals(liveHotBeans.get(position).getStatus())) {
                    //回播需要判断有没有回播的视频
                    if (TextUtils.isEmpty(liveHotBeans.get(position).getVideoUrl())) {
                        //没有回播
                        Intent intent = new Intent(context, LiveFinishLiveActivity.class);
                        intent.putExtra("number", liveHotBeans.get(position).getNumber());
                        context.startActivity(intent);
                    } else {
                        //有回播
                        liveOnItemClickListener.onClick(liveHotBeans.get(position).getNumber(), liveHotBeans.get(position).getStatus(),liveHotBeans.get(position).getHomeCover());
                    }
                } else {
                    liveOnItemClickListener.onClick(liveHotBeans.get(position).getNumber(), liveHotBeans.get(position).getStatus(),liveHotBeans.get(position).getHomeCover());
                }
            }
        });
        // context.getDrawable needs API 21, so below it the badge's text, background and icon are
        // not updated at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Status "15" shows 预告 with no icon, "16" shows the view count plus 观看 with the living
            // icon, and any other value shows 回放. The icon is cleared in the other branches
            // because the holder may still carry one from an earlier row.
            if ("15".equals(liveHotBeans.get(i).getStatus())) {
                liveInfoViewHolder.perNum.setText("预告");
                liveInfoViewHolder.perNum.setBackgroundResource(R.drawable.live_or_jb_bg);
                liveInfoViewHolder.perNum.setCompoundDrawables(null, null, null, null);
                liveInfoViewHolder.perNum.setPadding(DensityUtils.dip2px(context, 5), 0, DensityUtils.dip2px(context, 5), 0);
            } else if ("16".equals(liveHotBeans.get(i).getStatus())) {

                liveInfoViewHolder.perNum.setText(liveHotBeans.get(i).getVideoNum()+ "观看");
                liveInfoViewHolder.perNum.setBackgroundResource(R.drawable.live_alpha_live_bg);
                Drawable drawable = context.getDrawable(R.drawable.live_tag_icon_living);
                // setCompoundDrawables draws nothing without bounds, so the drawable's intrinsic
                // size is set first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                liveInfoViewHolder.perNum.setCompoundDrawables(drawable, null, null, null);
                liveInfoViewHolder.perNum.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
                // Left padding is zero because the icon sits at the start, with 4 dp between it
                // and the text.
                liveInfoViewHolder.perNum.setPadding(0, 0, DensityUtils.dip2px(context, 6), 0);
            }else {
                liveInfoViewHolder.perNum.setText("回放");
                liveInfoViewHolder.perNum.setCompoundDrawables(null,null,null,null);
                liveInfoViewHolder.perNum.setBackgroundResource(R.drawable.live_gray_jb_bg);
                liveInfoViewHolder.perNum.setPadding(DensityUtils.dip2px(context, 5), 0, DensityUtils.dip2px(context, 5), 0);
            }
        }
        // The footer shows only on the last row and only while isShowFoot is set. Every other row
        // hides it with GONE, so it takes no space.
        if ((position + 1) == liveHotBeans.size() && isShowFoot) {
            liveInfoViewHolder.footView.setVisibility(View.VISIBLE);
        } else {
            liveInfoViewHolder.footView.setVisibility(View.GONE);
        }


    }

    /**
     * Only stores the flag. It takes effect the next time the last row is bound.
     */
    public void setShowFoot(boolean isShowFoot) {
        this.isShowFoot = isShowFoot;
    }

    @Override
    public int getItemCount() {
        return liveHotBeans.size();
    }
    /**
     * Creates the options on the first call and returns that same instance afterwards. The null
     * check is repeated inside the block synchronized on context, so a caller that was waiting
     * does not build a second instance.
     */
    public RequestOptions getRequestOptions() {
        if (options == null) {
            synchronized (context) {
                if (options == null) {


                    // Static images decode as RGB_565 and GIFs as ARGB_8888, and hardware bitmaps
                    // are disallowed. One drawable serves as the placeholder, error and fallback
                    // image, every cover gets the corner transform, and both source and
                    // transformed results are disk-cached.
                    options = new RequestOptions()
                            .disallowHardwareConfig()
                            .placeholder(R.drawable.lib_replactimage)
                            .error(R.drawable.lib_replactimage)
                            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                            .transform(cornerTransform)
                            .fallback(R.drawable.lib_replactimage)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                }
            }
        }
        return options;
    }

}

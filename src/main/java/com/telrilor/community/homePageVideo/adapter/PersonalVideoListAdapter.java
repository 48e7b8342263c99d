/*
 * Shows a user's video grid with two row kinds: published videos (item type 0) and local drafts
 * (item type 1), each with its own layout. The constructor's type flag decides what a published
 * row shows. TYPE_WATCH shows the review state or the watch count, and any other value shows the
 * like count. Draft rows show a cover and the duration formatted as minutes and seconds. hasDraft
 * and getDraft look only at position 0, so a draft is only detected when it is the first item in
 * the list.
 */
package com.telrilor.community.homePageVideo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.community.R;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PersonalVideoListAdapter extends BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder> {

    public static final int TYPE_WATCH = 0;
    public static final int TYPE_LIKE = 1;
    /**
     * The pattern has no hour field, so minutes wrap at 60. For example, a duration of 3,725,000
     * ms shows as 02:05.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
    /**
     * Compared only against TYPE_WATCH; any other value takes the like-count branch.
     */
    private int type;


    public PersonalVideoListAdapter(int type) {
        // No initial data; items are supplied later through the adapter's data methods.
        super(null);
        this.type = type;
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 0: published video, 1: local draft
        addItemType(0, R.layout.community_send_video_item);
        addItemType(1, R.layout.community_send_video_draft_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        switch (item.getItemType()) {
            case 0: {
                // An empty cover URL makes the video URL itself the image source for the cover
                // view.
                String coverImageUrl = item.getVideoInfo().getCoverImageUrl();
                if (TextUtils.isEmpty(coverImageUrl)) {
                    GlideUtil.load(helper.itemView.getContext(), item.getVideoInfo().getVideoUrl(),
                            (ImageView) helper.getView(R.id.imgCover));
                } else {
                    GlideUtil.load(helper.itemView.getContext(), coverImageUrl,
                            (ImageView) helper.getView(R.id.imgCover));
                }


                TextView tvPlayNum = helper.getView(R.id.tvPlayNum);
                // Status strings "0", "2" and "3" show a fixed review label: gray, size 10, on the
                // status background, with no icon. Any other status, including null, shows the
                // watch count. Every branch sets background, size, colour and icon, because a
                // recycled row may still carry the other branch's styling.
                if (type == TYPE_WATCH) {
                    if ("0".equals(item.getStatus())) {
                        helper.setBackgroundRes(R.id.tvPlayNum, R.drawable.community_bg_personal_video_status_bg);
                        helper.setText(R.id.tvPlayNum, "审核中")
                                .setTextColor(R.id.tvPlayNum, mContext.getResources().getColor(R.color.ccccccc));
                        ((TextView) helper.getView(R.id.tvPlayNum)).setTextSize(10);
                        tvPlayNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else if ("2".equals(item.getStatus())) {
                        helper.setBackgroundRes(R.id.tvPlayNum, R.drawable.community_bg_personal_video_status_bg);
                        helper.setText(R.id.tvPlayNum, "审核未通过")
                                .setTextColor(R.id.tvPlayNum, mContext.getResources().getColor(R.color.ccccccc));
                        ((TextView) helper.getView(R.id.tvPlayNum)).setTextSize(10);
                        tvPlayNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else if ("3".equals(item.getStatus())) {
                        helper.setBackgroundRes(R.id.tvPlayNum, R.drawable.community_bg_personal_video_status_bg);
                        helper.setText(R.id.tvPlayNum, "系统已屏蔽")
                                .setTextColor(R.id.tvPlayNum, mContext.getResources().getColor(R.color.ccccccc));
                        ((TextView) helper.getView(R.id.tvPlayNum)).setTextSize(10);
                        tvPlayNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        ((TextView) helper.getView(R.id.tvPlayNum)).setTextSize(14);
                        // Resource 0 removes the status background left by a label row.
                        helper.setBackgroundRes(R.id.tvPlayNum, 0)
                                .setTextColor(R.id.tvPlayNum, mContext.getResources().getColor(R.color.white));
                        helper.setText(R.id.tvPlayNum, StringUtils.getCountUnit(item.getVideoStatisticsInfo().getWatchCount()));
                        tvPlayNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_found_icon_mine_line_play, 0, 0, 0);

                    }
                } else {
                    helper.setText(R.id.tvPlayNum, StringUtils.getCountUnit(item.getVideoStatisticsInfo().getDiggCount()));
                    tvPlayNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.community_found_icon_mine_line_love, 0, 0, 0);
                }

                break;
            }
            // The draft's own cover path is preferred; when it is empty, the item's video source
            // is handed to the image loader instead.
            case 1: {
                VideoDraft draft = item.getVideoDraft();
                if (TextUtils.isEmpty(draft.getCoverPath())) {
                    GlideUtil.load(helper.itemView.getContext(), item.getVideoSource(), (ImageView) helper.getView(R.id.imgCover));
                } else {
                    GlideUtil.load(helper.itemView.getContext(), draft.getCoverPath(), (ImageView) helper.getView(R.id.imgCover));
                }
                helper.setText(R.id.tvPlayNum, simpleDateFormat.format(new Date(draft.getDuration())));

                break;
            }
            default:
                break;
        }

    }

    /**
     * An empty list gives false, since getItem returns null for an out-of-range position.
     */
    public boolean hasDraft() {
        VideoItem item = getItem(0);
        return item != null && item.getItemType() == 1;
    }

    /**
     * Returns the first item without checking its type, or null on an empty list, so callers check
     * hasDraft first.
     */
    public VideoItem getDraft() {
        return getItem(0);
    }
}

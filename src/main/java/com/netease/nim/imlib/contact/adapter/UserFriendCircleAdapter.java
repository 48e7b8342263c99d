/*
 * Displays a user's friend-circle feed, choosing a text, image or video holder by view type and
 * binding each post into it. The holder is created in onCreateDefViewHolder, where it also
 * receives the shared CommCallBack, and is bound in convert, where it gets common post data and
 * then its media. The activity and callback must be set before rows are created or bound, because
 * holders read them at that time.
 */
package com.netease.nim.imlib.contact.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.ImageBean;
import com.telrilor.library.commons.discovery.bean.VideoBean;
import com.telrilor.library.commons.discovery.holder.ADImageHolder;
import com.telrilor.library.commons.discovery.holder.ADVideoHolder;
import com.telrilor.library.commons.discovery.holder.ComBaseHolder;
import com.netease.nim.imlib.R;

import java.util.List;

/**
 * 社区
 *
 */
public class UserFriendCircleAdapter extends BaseMultiItemQuickAdapter<FriendMessage, ComBaseHolder> {
    private static final String TAG = "DiscoveryCommunityAdapter";

    /**
     * Handed to every holder at creation, so setting it after holders exist does not reach those
     * holders.
     */
    public CommCallBack communityCallBack;
    private LayoutInflater layoutInflater;

    /**
     * Passed to each holder's setPublicData on bind; it stays null until setActivity is called.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public UserFriendCircleAdapter(List<FriendMessage> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    public void setCommunityCallBack(CommCallBack communityCallBack) {
        this.communityCallBack = communityCallBack;
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected ComBaseHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ComBaseHolder holder = null;

        // 0: text, 1 and 4: image, 3: video
        switch (viewType) {
            case 0: {
                holder = new ComBaseHolder(layoutInflater.inflate(R.layout.discovery_home_item_text, parent, false));
                break;
            }
            case 1:
            case 4: {
                holder = new ADImageHolder(layoutInflater.inflate(R.layout.discovery_home_item_image, parent, false));
                break;
            }
            case 3: {
                holder = new ADVideoHolder(layoutInflater.inflate(R.layout.discovery_home_item_video, parent, false));
                break;
            }
            default: {

                break;
            }

        }
        if (holder != null) {
            holder.setCommunityCallBack(communityCallBack);
        }

        return holder;
    }

    @Override
    protected void convert(ComBaseHolder helper, FriendMessage content) {
        // The position given to the holder counts only data rows, so header views are subtracted:
        // with one header, adapter position 3 becomes 2.
        int p = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.setPublicData(activity, content, p);


        try {
            switch (helper.getItemViewType()) {
                default: {
                    break;
                }
                case 4:
                case 1: {
                    try {
                        ADImageHolder viewholder = (ADImageHolder) helper;
                        // Only the first image is loaded; an empty or missing list throws, is
                        // caught here, and the row is still resized.
                        ImageBean imageBean = content.post.source.image.get(0);
                        viewholder.loadImage(mContext, imageBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 3: {
                    try {
                        ADVideoHolder viewholder = (ADVideoHolder) helper;
                        // Like the image case, a failure here is caught locally, so the outer
                        // updateHeight still runs.
                        VideoBean videoBean = content.post.source.video.get(0);
                        viewholder.loadVideo(mContext, videoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

            }

            // Runs after the media is bound so the holder can size itself to it.
            helper.updateHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNewData(List<FriendMessage> data) {
        super.setNewData(data);
        // An explicit full refresh follows the base adapter's own data replacement.
        notifyDataSetChanged();
    }


}

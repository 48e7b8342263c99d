/*
 * Multi-type list adapter for feed posts: it picks a text, image or video holder by item view type
 * and gives every new holder the shared callback. On bind it passes the activity, the post and its
 * position without headers to the holder, then loads the post's first image or video.
 */
package com.telrilor.community.discovery.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.community.R;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.ImageBean;
import com.telrilor.library.commons.discovery.bean.VideoBean;
import com.telrilor.library.commons.discovery.holder.ADImageHolder;
import com.telrilor.library.commons.discovery.holder.ADVideoHolder;
import com.telrilor.library.commons.discovery.holder.ComBaseHolder;

import java.util.List;

public class DiscoveryCommunityAdapter extends BaseMultiItemQuickAdapter<FriendMessage,ComBaseHolder> {
    private LayoutInflater layoutInflater;
    private static final String TAG="DiscoveryCommunityAdapter";
    /**
     * Copied into each holder when the holder is created, so it must be set before the list
     * creates holders; holders made earlier keep what they were given.
     */
    public CommCallBack communityCallBack;
    /**
     * Passed to each holder on bind; set it before items are shown.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public DiscoveryCommunityAdapter(List<FriendMessage> data, Context context) {
        super(data);
        this.mContext=context;
        layoutInflater= LayoutInflater.from(mContext);
    }

    public void setCommunityCallBack(CommCallBack communityCallBack){
        this.communityCallBack=communityCallBack;
    }
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected ComBaseHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ComBaseHolder  baseHolder=null;
        switch (viewType) {
            case 0: // text
                baseHolder = new ComBaseHolder(layoutInflater.inflate(R.layout.discovery_home_item_text, parent, false));
                break;
            // Types 1 and 4 share the image holder, so a post with several images uses the same
            // layout as one with a single image.
            case 1: // image
            case 4: // images
                baseHolder = new ADImageHolder(layoutInflater.inflate(R.layout.discovery_home_item_image, parent, false));
                break;
            case 3: // video
                baseHolder = new ADVideoHolder(layoutInflater.inflate(R.layout.discovery_home_item_video, parent, false));
                break;
        }
        baseHolder.setCommunityCallBack(communityCallBack);
        return baseHolder;
    }

    @Override
    protected void convert(ComBaseHolder helper, FriendMessage item) {
        // The position counts only data rows, e.g. with one header the row at adapter position 3
        // is item 2.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.setPublicData(activity,item,position);
        try{
            switch (helper.getItemViewType()){
                case 0: // text
                    final ComBaseHolder comBaseHolder= helper;
                    comBaseHolder.updateHeight();
                    break;

                case 4: // images
                case 1: // image
                    // Only the first image is loaded; a post without images throws here and is
                    // caught, and the public data set above stays in place.
                    try{
                        ADImageHolder item2= (ADImageHolder) helper;
                        ImageBean imageBean = item.post.source.image.get(0);
                        item2.loadImage(mContext,imageBean);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 3: // video
                    ADVideoHolder item3= (ADVideoHolder) helper;
                    // As in the image case, only the first video is loaded; errors are caught by
                    // the outer try.
                    VideoBean videoBean=item.post.source.video.get(0);
                    item3.loadVideo(mContext,videoBean);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

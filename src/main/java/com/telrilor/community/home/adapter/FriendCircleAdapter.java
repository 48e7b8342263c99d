/*
 * Shows FriendMessage items in a multi-type list. It creates a holder by view type: 0 for words
 * only, 4 for one image, 1 for several images and 3 for video. Each bind passes the shared
 * callback, activity, position and options to the holder, then wires the click actions for that
 * type. Image taps open the ImageWatcherHelper supplied by the host activity, and video taps build
 * a CommonMediaActivity. Because of this, setActivity with an activity that provides the helper
 * must be called before any image is tapped.
 */
package com.telrilor.community.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.telrilor.community.R;
import com.telrilor.community.home.FriendCircleOptions;
import com.telrilor.community.home.viewholder.BaseCommunityViewHolder;
import com.telrilor.community.home.viewholder.MoreImageCircleHolder;
import com.telrilor.community.home.viewholder.OneImageFriendCircleHolder;
import com.telrilor.community.home.viewholder.OnlyWordsHolder;
import com.telrilor.community.home.viewholder.VideoHolder;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.ImageBean;
import com.telrilor.library.commons.discovery.bean.VideoBean;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.video.CommonMediaActivity;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;

import java.util.Arrays;
import java.util.List;

public class FriendCircleAdapter extends BaseMultiItemQuickAdapter<FriendMessage, BaseCommunityViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Null when the two-argument constructor is used. It is passed unchanged to every holder on
     * bind.
     */
    private FriendCircleOptions mFriendCircleOptions;

    private Activity activity;
    /**
     * Set only when the activity implements ImageWatcherHelper.Provider. Image clicks call it
     * without a null check.
     */
    public ImageWatcherHelper iwHelper;

    /**
     * Copied into each holder on every bind, so a later change reaches rows as they are rebound.
     */
    public CommCallBack communityCallBack;

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity instanceof ImageWatcherHelper.Provider) {
            iwHelper = ((ImageWatcherHelper.Provider) activity).iwHelper();
        }
    }



    public FriendCircleAdapter(List<FriendMessage> data, Context context) {
        super(data);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    public FriendCircleAdapter(List<FriendMessage> data, FriendCircleOptions options, Context context) {
        super(data);
        this.mFriendCircleOptions = options;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected BaseCommunityViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // View type numbers are not in order: 4 is a single image and 1 is several images. Any
        // type other than 0, 1, 3 or 4 returns null.
        switch (viewType) {
            case 0: // 纯文字
                return new OnlyWordsHolder(layoutInflater.inflate(R.layout.community_home_item_words, parent, false));
            case 4: // 单图
                return new OneImageFriendCircleHolder(layoutInflater.inflate(R.layout.community_home_item_image_one, parent, false));
            case 1: // 多图
                return new MoreImageCircleHolder(layoutInflater.inflate(R.layout.community_home_item_image_more, parent, false));
            case 3: // 视频
                return new VideoHolder(layoutInflater.inflate(R.layout.community_home_item_video, parent, false));
            default:
        }
        return null;
    }

    @Override
    protected void convert(BaseCommunityViewHolder helper, FriendMessage item) {

        // Subtracting the header count turns the adapter position into the data index. For
        // example, with one header, adapter position 3 becomes item 2.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.communityCallBack = communityCallBack;
        helper.setPublicData(activity,item, position, mFriendCircleOptions);

        final FriendMessage friendCircleBean = item;
        switch (helper.getItemViewType()) {
            case 4: // 单图
                final OneImageFriendCircleHolder oneImageFriendCircleHolder = (OneImageFriendCircleHolder) helper;

                // A single-image item is expected to have at least one image. The first image is
                // used for both the thumbnail and the viewer.
                final ImageBean imageBean = friendCircleBean.post.source.image.get(0);
                oneImageFriendCircleHolder.loadImage(mContext, imageBean);
                oneImageFriendCircleHolder.iv_image_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets a one-entry view array and a one-entry URL list, both at
                        // index 0. The post's author id, author context and creation time are also
                        // passed so the viewer can show them.
                        SparseArray<ImageView> imageViews = new SparseArray<>();
                        ImageView iv_image_one = (ImageView) v;
                        imageViews.append(0, iv_image_one);
                        List<Uri> UrlList = Arrays.asList(
                                Uri.parse(imageBean.sourceUrl)
                        );
                        iwHelper.show(iv_image_one, imageViews, UrlList, friendCircleBean.post.userContext.id, friendCircleBean.post.userContext, friendCircleBean.post.sourceCreateTime);
                    }
                });
                break;
            case 1: // 多图
                final MoreImageCircleHolder moreImageCircleHolder = (MoreImageCircleHolder) helper;
                // The holder reports which image was tapped, together with its views and URLs. The
                // adapter forwards these to the viewer with the post's author and time.
                moreImageCircleHolder.loadMoreImage(mContext, friendCircleBean.post.source.image, friendCircleBean.status, new MoreImageCircleHolder.OnItemCallBack() {
                    @Override
                    public void onImageClick(int position, View v, SparseArray<ImageView> imageViews, List<Uri> UrlList) {
                        iwHelper.show((ImageView) v, imageViews, UrlList, friendCircleBean.post.userContext.id, friendCircleBean.post.userContext, friendCircleBean.post.sourceCreateTime);
                    }
                });
                break;
            case 3: // 视频
                final VideoHolder videoHolder = (VideoHolder) helper;
                videoHolder.loadImage(mContext, friendCircleBean);

                videoHolder.iv_video_bg_pre.setOnClickListener(
                        new ViewClickProxy(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the first video's URL and cover image, and opens it looping
                                // with the activity animation on. If, for example, the video list
                                // is empty, the exception is printed and the tap does nothing.
                                try {
                                    VideoBean bean = friendCircleBean.post.source.video.get(0);
                                    new CommonMediaActivity.Builder(mContext, bean.sourceUrl)
                                            .setVideoUrlRemote(bean.sourceUrl).setImageUrl(bean.imageSourceUrl)
                                            .setActivityAnim(true).setContentAnim(false)
                                            .setLooper(true)
                                            .setSyncVoice(false).setSyncState(false)
                                            .setCommunityUser(friendCircleBean.post.userContext)
                                            .setCreateTime(friendCircleBean.post.sourceCreateTime)
                                            .build();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }));
                break;

            default:
                break;
        }
    }


    private static final String TAG = "FriendCircleAdapter";
}

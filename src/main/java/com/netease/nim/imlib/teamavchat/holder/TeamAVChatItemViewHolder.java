/*
 * Binds one participant tile in a group audio/video call. inflate caches the child views, and
 * refresh uses them to fill in the name and avatar. refresh then shows the loading animation, the
 * live video surface or a status text, depending on item.state. convert runs the base binding
 * first and then attaches click handlers that report surface taps and toggle the nickname. The
 * click and refresh callbacks come from setters and stay null until set. A per-holder Handler
 * hides a revealed nickname one second after the avatar is tapped.
 */
package com.netease.nim.imlib.teamavchat.holder;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.imlib.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.imlib.teamavchat.module.TeamAVChatItem;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.util.NosThumbImageUtil;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class TeamAVChatItemViewHolder extends TeamAVChatItemViewHolderBase {

    private ImageView avatarImage;
    private ImageView loadingImage;
    private AVChatSurfaceViewRenderer surfaceView;
    private TextView nickNameText;
    private TextView stateText;
    private ImageView ivMuteIcon;
    /**
     * Created on the constructing thread's Looper. It only ever carries hideNickNameRunnable, so
     * clearing all of its callbacks touches nothing else.
     */
    private Handler mHandler = new Handler();
    private OnItemClickListener mOnItemClickListener;
    private OnRefreshListener mOnRefreshListener;

    public TeamAVChatItemViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public void setOnRefreshListener(OnRefreshListener refreshListener){
        mOnRefreshListener=refreshListener;
    }

    @Override
    protected void inflate(BaseViewHolder holder) {
        // refresh, convert and the nickname runnable use these fields without null checks, so they
        // must be filled before any of them runs.
        avatarImage =  holder.getView(R.id.avatar_image);
        loadingImage = holder.getView(R.id.loading_image);
        surfaceView = holder.getView(R.id.surface);
        nickNameText = holder.getView(R.id.nick_name_text);
        stateText = holder.getView(R.id.avchat_state_text);
        ivMuteIcon =  (ImageView)holder.getView(R.id.iv_mute_icon);
    }

    @Override
    protected void refresh(final TeamAVChatItem item) {
        // info
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(item.account);
        // The label comes from the team cache, not from user, so it is set even when user is null.
        String userInfo = TeamDataCache.getInstance().getTeamMemberDisplayName(item.teamId,item.account);
        nickNameText.setText(userInfo);

        // avatar
        int defaultAvatar = R.drawable.nim_t_avchat_avatar_default;
        String  url = user == null  ? null : user.getAvatar();
        Glide.with(IMCache.getContext()).load(url).apply(new RequestOptions().placeholder(defaultAvatar)).into(avatarImage);

        // loading / surface / state text
        if (item.state == 0) {
            // The cast requires the loading view's drawable to be an AnimationDrawable; any other
            // drawable throws ClassCastException here.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            surfaceView.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.GONE);
            loadingImage.setVisibility(View.VISIBLE);
            animationDrawable.start();
        } else if (item.state == 1) {
            loadingImage.setVisibility(View.GONE);
            // The surface is visible only while the participant's video is live. The check below
            // reads this visibility back, so render setup is skipped whenever videoLive is false.
            surfaceView.setVisibility(item.videoLive ? View.VISIBLE : View.INVISIBLE);
            stateText.setVisibility(View.GONE);
            try {
                //只有surfaceView可见时才设置视频渲染
                if (surfaceView.getVisibility()== View.VISIBLE){

                    // The local account gets the local renderer and anyone else gets a remote
                    // renderer keyed by account. A null local account would throw here, and the
                    // catch below would only log it.
                    if (IMCache.getAccount().equals(item.account)){
                        AVChatManager.getInstance().setupLocalVideoRender(surfaceView,false,
                                2);
                        AVChatManager.getInstance().startVideoPreview();
                    }else {
                        AVChatManager.getInstance().setupRemoteVideoRender(item.account,surfaceView,false,
                                2);
                        AVChatManager.getInstance().startVideoPreview();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if ((item.state == 2) || (item.state == 3)) {
            loadingImage.setVisibility(View.GONE);
            surfaceView.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(item.state == 3 ? R.string.avchat_has_hangup : R.string.avchat_no_pick_up);
            if (mOnRefreshListener!=null && item.state==2){
                mOnRefreshListener.onItemRefresh(item);
            }
        }

        // mute
        if (item.isMute()) {
            ivMuteIcon.setVisibility(View.VISIBLE);
        } else {
            ivMuteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final TeamAVChatItem data, int position, boolean isScrolling) {
        // Listeners are re-set on every bind and capture this position and data, so a recycled
        // holder reports the item it currently shows.
        super.convert(holder, data, position, isScrolling);
        getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(holder.itemView,position,data);
                }
            }
        });
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar tap toggles the nickname. If the name is visible, it hides at once
                // and any pending hide is dropped. Otherwise it shows at size 10 (sp for this
                // overload) and the one-second timer restarts. Example: tap at 0 ms shows it, and
                // it hides at 1000 ms unless a tap at 500 ms hides it first.
                if (nickNameText.getVisibility()==View.VISIBLE){
                    mHandler.removeCallbacksAndMessages(null);
                    nickNameText.setVisibility(View.GONE);
                }else {
                    nickNameText.setVisibility(View.VISIBLE);
                    nickNameText.setTextSize(10);
                    mHandler.removeCallbacks(hideNickNameRunnable);
                    mHandler.postDelayed(hideNickNameRunnable,1000);
                }
            }
        });

    }

    /**
     * Built with the holder but posted only from the avatar click. By then inflate has set
     * nickNameText.
     */
    private Runnable hideNickNameRunnable=new Runnable() {
        @Override
        public void run() {
            nickNameText.setVisibility(View.GONE);
        }
    };

    /**
     * An empty url, or a size of 0 or less, returns the input unchanged. Otherwise the url becomes
     * a cropped size×size thumbnail url; for example, size 100 requests a 100×100 crop.
     */
    private static String makeAvatarThumbNosUrl(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return size > 0 ? NosThumbImageUtil.makeImageThumbUrl(url, NosThumbParam.ThumbType.Crop, size, size) : url;
    }

    public AVChatSurfaceViewRenderer getSurfaceView() {
        return surfaceView;
    }

    /**
     * Receives taps on the video surface, with the bound position and item.
     */
    public interface  OnItemClickListener{
        public void onItemClick(View view,int position,TeamAVChatItem item);
    }


    /**
     * Called from refresh each time an item in state 2 is bound.
     */
    public interface  OnRefreshListener{
        public void onItemRefresh(TeamAVChatItem item);
    }
}

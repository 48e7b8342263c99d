/*
 * Hosts a full-screen short-video fragment with a comment bar, a back button and a mute button
 * laid over it. initView copies the intent extras into the fragment's arguments, adds the fragment
 * at once, then wires clicks and the mute icon. Tapping the input or the smiley opens
 * BottomInputCommentFragment, but only for a logged-in user; its send callback posts through the
 * presenter for the fragment's current video. sendCommentResult raises the fragment's comment
 * count and closes the dialog. isSendComment blocks further sends until a result comes back.
 */
package com.telrilor.community.homePageVideo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.telrilor.community.R;
import com.telrilor.community.comment.beans.CommentBeans;
import com.telrilor.community.comment.beans.SendCommentBean;
import com.telrilor.community.comment.dialog.Comment;
import com.telrilor.community.comment.dialog.CommentM;
import com.telrilor.community.comment.dialog.CommentP;
import com.telrilor.community.video.BaseVideoFragment;
import com.telrilor.community.video.DiscoveryPersonalFragment;
import com.telrilor.library.comment.dialog.BottomInputCommentFragment;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.controller.VoiceControlUtils;
import com.telrilor.library.listener.OnVideoReleaseListener;
import com.telrilor.library.utils.AntiShakeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlobalOnItemClickManagerUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

// 播放短视频列表
public class PlayShortVideoListActivity extends CommonActivity<CommentM, CommentP> implements Comment.CommentV, BottomInputCommentFragment.OnSendDialogCommentListener, BottomInputCommentFragment.OnDialogDismissListener, OnVideoReleaseListener, CancelAdapt {


    /**
     * A new dialog is made each time one opens; the field keeps the latest so sendCommentResult
     * can close it.
     */
    private BottomInputCommentFragment bottomInputCommentFragment;
    private ImageView imageBack, imageSmile, mBtnVoiceControl;
    private TextView etInput;

    /**
     * Created in initView; every comment send reads the current video id from it.
     */
    private DiscoveryPersonalFragment discoveryVideoFragment;

    @Override
    public int bindLayout() {
        return R.layout.community_activity_play_video;
    }


    @Override
    protected boolean setStatusBar() {
        // The status bar is made translucent, and returning true reports it as handled; this is
        // why initView adds the status-bar height to the top padding.
        QMUIStatusBarHelper.translucent(this);
        return true;
    }


    @Override
    public void initData(Context context) {

    }

    @Override
    public void initView(Activity activity) {
        try {
            // Defaults to position 0 when the extra is missing.
            int position = getIntent().getIntExtra("play_video_position", 0);
            String last_id = getIntent().getStringExtra("play_video_last_id");
            String mVideoResultData = getIntent().getStringExtra("PLAY_VIDEO_DATA");
            String authorId = getIntent().getStringExtra("authorId");
            String videoId = getIntent().getStringExtra("VIDEOID");
            String videoSource = getIntent().getStringExtra("VIDEOSOURCE");
            String commentId = getIntent().getStringExtra("COMMENTID");
            int personal_type = getIntent().getIntExtra("personal_video_type", 0);
            mBtnVoiceControl = findViewById(R.id.mBtnVoiceControl);
            // The click is handled by this activity's onClick, not by the fragment.
            mBtnVoiceControl.setOnClickListener(this);
            imageBack = findViewById(R.id.imageBack);
            etInput = findViewById(R.id.etInput);
            imageSmile = findViewById(R.id.imageSmile);
            int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(PlayShortVideoListActivity.this);
            // Top padding is 8dp plus the status-bar height, so the back button sits below the
            // translucent bar.
            imageBack.setPadding(DensityUtils.dip2px(PlayShortVideoListActivity.this, 14), DensityUtils.dip2px(PlayShortVideoListActivity.this, 8) + statusbarHeight, DensityUtils.dip2px(PlayShortVideoListActivity.this, 14), DensityUtils.dip2px(PlayShortVideoListActivity.this, 14));
            mBtnVoiceControl.setPadding(0, statusbarHeight + DensityUtils.dip2px(PlayShortVideoListActivity.this, 9), DensityUtils.dip2px(PlayShortVideoListActivity.this, 14), 0);
            discoveryVideoFragment = new DiscoveryPersonalFragment();
            Bundle bundle = new Bundle();
            bundle.putString("PLAY_VIDEO_DATA", mVideoResultData);
            bundle.putString("play_video_last_id", last_id);
            bundle.putInt("play_video_position", position);
            bundle.putString("authorId", authorId);
            bundle.putString("VIDEOID", videoId);
            bundle.putString("VIDEOSOURCE", videoSource);
            bundle.putString("COMMENTID", commentId);
            bundle.putInt("personal_video_type", personal_type);
            discoveryVideoFragment.setArguments(bundle);
            FragmentManager childFragmentManager = getSupportFragmentManager();
            // The fragment is added under the tag "DiscoveryPersonalFragment";
            // executePendingTransactions runs the add at once, before initListener and
            // setSortVoiceViewState use it.
            childFragmentManager.beginTransaction().add(R.id.fl_content, discoveryVideoFragment, "DiscoveryPersonalFragment").commitAllowingStateLoss();
            childFragmentManager.executePendingTransactions();
            initListener();
            setSortVoiceViewState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        try {
            // Registers this activity so the fragment can call onVideoSelected when the video
            // changes.
            discoveryVideoFragment.setOnVideoReleaseListener(this);
            etInput.setOnClickListener(this);
            imageSmile.setOnClickListener(this);
            imageBack.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Resources getResources() {
        Resources resources=super.getResources();
        // Every call applies a fresh default Configuration, so resources here resolve with a font
        // scale of 1 whatever the system setting is.
        Configuration configuration=new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then each view gets its own branch.
        super.onClick(v);
        if (v == etInput) {
            // The flag goes into the dialog as show_emotion: false opens plain text input, true
            // opens the emoticon panel.
            showEmotionDialog(false);
        } else if (v == imageSmile) {
            //表情
            showEmotionDialog(true);
        } else if (v == imageBack) {
            finish();
        } else if (v == mBtnVoiceControl) { //短视频界面，声音静音控制
            // Repeated taps in quick succession are dropped before the mute state is toggled.
            if (AntiShakeUtils.isInvalidClick(v)) {
                return;
            }
            setSortVoiceState();
        }
    }


    /**
     * 短视频静音打开与否
     */
    private void setSortVoiceViewState() {
        // The icon follows the state held in the VoiceControlUtils singleton, not a field of this
        // activity.
        if (VoiceControlUtils.getInstance().getSortVideoVoiceState()) {
            mBtnVoiceControl.setImageResource(R.drawable.commend_sort_video_voice_open);
        } else {
            mBtnVoiceControl.setImageResource(R.drawable.commend_sort_video_voice_close);
        }
        if (discoveryVideoFragment != null && discoveryVideoFragment instanceof BaseVideoFragment) {
            ((BaseVideoFragment) discoveryVideoFragment).sortVoiceStateUpdateCurrentVideo();
        }
    }

    /**
     * 短视频界面，声音静音控制
     */

    private void setSortVoiceState() {
        // Toggles the shared state, then redraws the icon and updates the playing video.
        VoiceControlUtils.getInstance().setSortVideoVoiceState();
        setSortVoiceViewState();
    }


    private void showEmotionDialog(boolean isEmotion) {
        try {
            // A logged-out user is sent to phone verification with source-page data, and no dialog
            // opens.
            if (!GlobalUser.INSTANCE.isLogin()) {
                Bundle bundle = new Bundle();
                GIOSourcePageInfo giodata = new GIOSourcePageInfo("短视频", "", "", "APP", "");
                bundle.putParcelable("GIO_DATA", giodata);
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            String contentStr = etInput.getText().toString();
            FragmentManager fragmentManager = getSupportFragmentManager();
            bottomInputCommentFragment = new BottomInputCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_emotion", isEmotion);
            bundle.putString("commentUserName", "");
            // The current draft in the bar is handed to the dialog so typing picks up where it
            // stopped.
            bundle.putString("commentcontent", contentStr);
            bottomInputCommentFragment.setArguments(bundle);
            bottomInputCommentFragment.setOnSendDialogCommentListener(this);
            bottomInputCommentFragment.setOnDialogDismissListener(this);
            bottomInputCommentFragment.show(fragmentManager, "BottomInputCommentFragment");
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True means a send is allowed; it is set back to true on both a failed and a successful
     * result.
     */
    private boolean isSendComment = true; //为了防止短时间多次发送评论的功能

    @Override
    public void sendComment(String contentStr) {
        // Sends only when the fragment has a current video id and no earlier send is waiting for
        // its result; otherwise the call does nothing.
        if (!TextUtils.isEmpty(discoveryVideoFragment.getVideoId()) && isSendComment) {
            // The video id is the last argument; the other id fields are empty strings.
            mPresenter.sendComment("", contentStr, "", "", discoveryVideoFragment.getVideoId());
            isSendComment = false;
        }
    }


    @Override
    public void setComment(List<CommentBeans> commentList, String type, int currentpager, boolean success, int commentCount, boolean isMore) {

    }


    @Override
    public void commentDiggResult(boolean isPraise, String commentID, int praiseCount) {

    }

    @Override
    public void sendCommentResult(boolean isSuccess, SendCommentBean bean, String msg) {
        if (!isSuccess) {
            // A failure only allows sending again; the dialog stays open and the count is
            // unchanged.
            isSendComment = true;
            return;
        }
        if (discoveryVideoFragment != null) {
            // Lets the fragment raise the comment count shown for the current video.
            discoveryVideoFragment.setCommentNum();

        }
        if (bottomInputCommentFragment != null && !bottomInputCommentFragment.isHidden()) {
            // dismissAllowingStateLoss closes the dialog even when the activity state has already
            // been saved.
            bottomInputCommentFragment.dismissAllowingStateLoss();
        }
        ToastLibUtils.show(getResources().getString(R.string.comment_succeed));
        isSendComment = true;
    }

    @Override
    public void dismissCommentDialog(String contentStr) {
        // The dialog's leftover text goes back into the bar, with emoticon codes turned into
        // images through replaceEmoticons; empty text clears the bar.
        if (!TextUtils.isEmpty(contentStr)) {
            SpannableString spannableString = GlobalOnItemClickManagerUtils.getInstance().replaceEmoticons(contentStr, 0.5f, 0);
            etInput.setText(spannableString);
        } else {
            etInput.setText("");
        }

    }

    @Override
    public void onVideoSelected() {
        // Changing video throws away the draft typed for the previous one.
        etInput.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (discoveryVideoFragment != null) {
            // Detaches this activity so the fragment no longer calls back into it.
            discoveryVideoFragment.setOnVideoReleaseListener(null);
        }
    }

    /**
     * Shows or hides the comment input and the smiley together.
     */
    public void setViewVisibility(int visibility) {
        etInput.setVisibility(visibility);
        imageSmile.setVisibility(visibility);
    }

    /**
     * Nothing is written to outState and super is not called, so the base class saves no state for
     * this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

}

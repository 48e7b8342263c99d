/*
 * Shows a two-column grid of one user's short videos, either their published works or the ones
 * they liked, and pages them from a presenter using the id of the last loaded item as a cursor.
 * initView reads the arguments and wires up the adapter, the load-more footer and EventBus.
 * initData sends a page request, and the presenter answers through getPersonalVideo, which
 * replaces or appends rows and records the new cursor. In the owner's published list a draft row
 * may sit at adapter position 0; insetDraft brings it in line with the draft database on every
 * onStart, and several handlers skip or offset that row. EventBus events for likes, shares,
 * deletes, comments and login patch rows in place or reload, and the upload task's listener
 * reloads after a publish.
 */
package com.telrilor.community.homePageVideo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.community.R;
import com.telrilor.community.helper.DraftDbUtils;
import com.telrilor.library.ItemDecoration.GridSpacingItemDecoration;
import com.telrilor.community.homePageVideo.adapter.PersonalVideoListAdapter;
import com.telrilor.community.homePageVideo.mvp.PersonalVideoContact;
import com.telrilor.community.homePageVideo.mvp.PersonalVideoMImp;
import com.telrilor.community.homePageVideo.mvp.PersonalVideoPImp;
import com.telrilor.community.video.ShortVideoUploadTask;
import com.telrilor.community.video.utils.ListUtil;
import com.telrilor.library.comment.dialog.SelectCommentItemDialog;
import com.telrilor.library.commons.bean.comment.AbsCommentListner;
import com.telrilor.library.commons.bean.comment.CommentItem;
import com.telrilor.library.commons.bean.comment.DeleteBean;
import com.telrilor.library.commons.bean.video.VideoInfoBean;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.bean.video.VideoListResult;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.discovery.CommCallBack;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.event.CommentEvent;
import com.telrilor.library.commons.event.VideoDeleteEvent;
import com.telrilor.library.commons.event.VideoLikeEvent;
import com.telrilor.library.commons.event.VideoShareEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.dbbean.VideoDraft;
import com.telrilor.library.event.LoginEvent;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalVideoFragment extends CommonFragment<PersonalVideoMImp, PersonalVideoPImp> implements PersonalVideoContact.PersonalVideoV, View.OnClickListener, CommCallBack, BaseQuickAdapter.RequestLoadMoreListener, ShortVideoUploadTask.OnShortVideoPublishListener {
    /**
     * Page size sent with every request. A page shorter than this does not end paging; only a null
     * or empty appended page does (see getPersonalVideo).
     */
    private final int pageSize = 10;
    private RecyclerView mRecyclerView;
    private PersonalVideoListAdapter personalVideoListAdapter;
    /**
     * Paging cursor: the id of the last row in the adapter, set by setLastId after loads and
     * removals. Null means the next initData starts again from the first page.
     */
    private String lastId;
    private String authorId;
    private ImageView imageState;
    private TextView tvTakePhoto;
    /**
     * Together with isSelf, this decides whether the draft row, long-press delete and the shoot
     * button are offered.
     */
    private int type = 1;//1,我的发布；2,我的喜欢
    /**
     * Read from the arguments. It gates deletion handling, the upload listener and the draft row.
     */
    private boolean isSelf = false;
    /**
     * Set by initData and cleared only in getPersonalVideo, so a second load request is ignored
     * while one is pending.
     */
    private boolean isLoading;
    /**
     * Used only in onNetStart to decide whether the loading indicator is shown.
     */
    private boolean needShowLoading = false;
    /**
     * Records which state the empty view is in, so onClick on its button either retries the load
     * or opens the recorder.
     */
    private boolean isShowError;

    @Override
    public int bindLayout() {
        return R.layout.community_fragment_send_video;
    }

    @Override
    public void initData() {
        try {
            // Stops overlapping requests, for example a load-more firing while a refresh after
            // login is still pending.
            if (isLoading) return;
            isLoading = true;
            HashMap<String, Object> params = new HashMap<>();
            // authorId is left out when empty and lastId when null, so a null cursor asks for the
            // first page.
            if (!TextUtils.isEmpty(authorId))
                params.put("authorId", authorId);
            if (lastId != null)
                params.put("lastId", lastId);
            params.put("pageSize", pageSize);
            params.put("type", type);
            // The cursor is also passed on its own; getPersonalVideo decides between refresh and
            // append from the lastId it receives back, not from the field.
            mPresenter.getPersonalVideo(params, lastId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View rootView) {
        try {
            // Without arguments the defaults stay in place: no authorId, published list, not own
            // profile, no loading indicator.
            Bundle bundle = getArguments();
            if (bundle != null) {
                authorId = bundle.getString("authorId");
                type = bundle.getInt("personal_video_type", 1);
                isSelf = bundle.getBoolean("personal_video_is_myself", false);
                needShowLoading = bundle.getBoolean("personal_video_need_show_loading", false);
            }
            mRecyclerView = rootView.findViewById(R.id.recycler_view);
            // All item animations are set to run instantly, so rows changed or removed by the
            // event handlers update in place without animated transitions.
            RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
            if (itemAnimator != null) {
                itemAnimator.setRemoveDuration(0);
                itemAnimator.setAddDuration(0);
                itemAnimator.setChangeDuration(0);
                itemAnimator.setMoveDuration(0);
            }
            // Spacing of 8dp, converted to pixels, between the two grid columns.
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dip2px(getContext(), 8), false));
            // The adapter receives 0 only for the owner's published list and 1 for every other
            // combination of type and isSelf.
            personalVideoListAdapter = new PersonalVideoListAdapter((type == 1 && isSelf) ? 0 : 1);
            personalVideoListAdapter.setEnableLoadMore(true);
            personalVideoListAdapter.setLoadMoreView(new LoadMoreAndFooterView());
            // Reaching the footer calls onLoadMoreRequested, which simply runs initData with the
            // current cursor.
            personalVideoListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(personalVideoListAdapter);
            initListener();
            //注册事件，用于点赞，分享等状态同步
            EventBus.getDefault().register(this);
            //注册短视频监听
            if (isSelf) {
                // Only the owner's own list listens for finished uploads. onDestroyView removes
                // the listener in every case.
                ShortVideoUploadTask.getInstance().addOnShortVideoPublishListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //EventBus解除注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //短视频
        ShortVideoUploadTask.getInstance().removeOnShortVideoPublishListener(this);
    }

    /**
     * Created lazily on first use and then reused. Its button listener is replaced on every
     * deleteVideo call so that it acts on the current item.
     */
    private CommonDialog deleteDialog;

    private void initEmptyView(boolean isError) {
        try {
            // The inflation and resource lookups below need an attached context, so nothing is
            // built when detached.
            if (!isAttachedToActivity()) {
                return;
            }
            // A new empty view is built on every call and handed to the adapter, which shows it
            // only while it holds no rows.
            View emptyView = View.inflate(getContext(), R.layout.community_layout_empty, null);
            imageState = emptyView.findViewById(R.id.imageState);
            tvTakePhoto = emptyView.findViewById(R.id.tvTakePhoto);
            TextView tvTitle = emptyView.findViewById(R.id.tvTitle);
            tvTakePhoto.setTextColor(getResources().getColor(R.color.white));
            tvTakePhoto.setText(getResources().getString(isError ? R.string.refresh_it : R.string.shoot_now));
            tvTakePhoto.setBackgroundResource(R.drawable.community_focus_shape_orange_24);
            // Three states. An error shows a retry button. An empty owner's published list shows a
            // shoot button. Any other empty list hides the button and clears its listener.
            if (isError) {
                tvTitle.setText(getString(R.string.net_error_2));
                tvTakePhoto.setOnClickListener(this);
                imageState.setImageResource(R.drawable.lib_net_error);
            } else {
                if (type == 1 && isSelf) {
                    tvTitle.setText(getString(R.string.have_not_found_yet));
                    tvTakePhoto.setOnClickListener(this);
                    imageState.setImageResource(R.drawable.lib_default_novideo);
                } else {
                    tvTitle.setText(getString(R.string.discover_more));
                    tvTakePhoto.setVisibility(View.GONE);
                    tvTakePhoto.setOnClickListener(null);
                    imageState.setImageResource(R.drawable.communit_default_nolikevideo);
                }
            }
            // Must match the view just built, because onClick reads it to choose between reload
            // and record.
            isShowError = isError;
            personalVideoListAdapter.setEmptyView(emptyView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        try {
            personalVideoListAdapter.setOnItemClickListener((adapter, view, position) -> {
                try {
                    List<VideoItem> data = personalVideoListAdapter.getData();
                    VideoItem videoItem = data.get(position);
                    // Item type 1 is the draft row, which opens the draft list instead of the
                    // player.
                    if (videoItem.getItemType() == 1) {
                        JumpUtils.toActivity("lyf://draftlist");
                    } else {
                        if ("0".equals(videoItem.getStatus())) {//预处理状态，审核中不可点击
                            ToastLibUtils.show("该视频正在审核中,请稍后再试");
                        } else {
                            //草稿内容不带入播放列表
                            if (data.size() > 0 && data.get(0).getItemType() == 1) {
                                // A copy is taken so the adapter's own list keeps the draft row.
                                // The position is shifted to match: a tap at adapter row 3 with a
                                // draft at row 0 becomes index 2 in the saved list.
                                data = new ArrayList<>(data);
                                data.remove(0);
                                position = position - 1;
                            }
                            // The play list goes through preferences as JSON; the bundle carries
                            // only the key name under which it was stored.
                            PreferencesUtils.putString("PLAY_VIDEO_DATA", GsonUtils.toJson(data));
                            //传入观看的位置
                            Bundle bundle = new Bundle();
                            bundle.putString("PLAY_VIDEO_DATA", "PLAY_VIDEO_DATA");
                            bundle.putInt("play_video_position", position);
                            // The cursor, author and type are passed so the player can go on
                            // fetching pages in the same way this list does.
                            bundle.putString("play_video_last_id", lastId);
                            bundle.putString("authorId", authorId);
                            bundle.putInt("personal_video_type", type);
                            JumpUtils.toActivity("lyf://shortvideo", bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            //长按删除
            personalVideoListAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                try {
                    // Deletion is offered only on the owner's published list and never on the
                    // draft row.
                    if (isSelf && adapter.getItemViewType(position) != 1 && type == 1) {
                        FragmentManager fragmentManager = getFragmentManager();
                        SelectCommentItemDialog dialog = new SelectCommentItemDialog();
                        ArrayList<CommentItem> items = new ArrayList<>();
                        items.add(new DeleteBean(getContext().getString(R.string.delete)));
                        dialog.setData(items);
                        //添加选择回调
                        dialog.setListener(new AbsCommentListner() {
                            @Override
                            public void delete() {
                                super.delete();
                                // Uses the position and item as they were when the long press
                                // happened.
                                deleteVideo((VideoItem) adapter.getItem(position), position);
                            }
                        });
                        dialog.show(fragmentManager, "selectCommentItemDialog");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always returns false, whether or not a dialog was shown.
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the empty-view button is handled. isShowError picks between retrying the load and
        // shooting a new video.
        if (view == tvTakePhoto) {
            if (isShowError) {
                initData();
            } else {
                // Stops here when needLogin reports that the user must sign in first.
                if (JumpUtils.needLogin())
                    return;
                // A new recording is refused while an upload is still running.
                if (ShortVideoUploadTask.getInstance().isUpLoading()) {
                    ToastLibUtils.show("作品上传中，请稍后");
                    return;
                }
                //拍摄短视频
                Bundle bundle = new Bundle();
                bundle.putString("TYPE_PUBLISH_URL", "lyf://publishvideo");
                JumpUtils.toActivity("lyf://recordvideo", bundle);
            }
        }
    }

    @Override
    public void onNetStart(String classify, String message) {
        super.onNetStart(classify, message);
        // The indicator is shown only if the arguments asked for it.
        if (needShowLoading) {
            showLoading();
        }
    }


    @Override
    public void netWorkChange(boolean isConnected) {

    }

    @Override
    public void isExpandPostContent(int position, boolean isExpand) {
    }


    /*-----------------------------------------我的数据,start-----------------------------------------*/

    protected void deleteVideo(final VideoItem videoItem, final int pos) {
        try {
            if (deleteDialog == null) {
                deleteDialog = new CommonDialog(getActivity());
                deleteDialog.setTitle("永久删除提示");
                deleteDialog.setMessage("你的作品将被永久删除，并无法进行找回。确认删除？");
                // The negative button carries the delete label and the positive one cancels, so
                // onNegativeClick below performs the deletion.
                deleteDialog.setNegtive("删除");
                deleteDialog.setPositive("再想想");
            }
            deleteDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    deleteDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    deleteDialog.dismiss();
                    // The result comes back through showDeleteVideoItem with the same item and
                    // position.
                    mPresenter.deleteVideo(videoItem, pos);
                }
            });
            // Avoids showing the reused dialog twice when a long press repeats.
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取个人发布视频数据
     *
     * @param isSuccess   是否成功
     * @param videoResult 数据模型
     */
    @Override
    public void getPersonalVideo(boolean isSuccess, String lastId, VideoListResult videoResult) {
        try {
            // Cleared before anything else, so a failed or thrown response still allows the next
            // load.
            isLoading = false;
            if (isSuccess) {
                List<VideoItem> result = videoResult.getList();
                //刷新
                if (lastId == null) {
                    if (result == null)
                        result = new ArrayList<>();
                    // The draft row is carried across a refresh by inserting it at the front of
                    // the new page.
                    boolean hasDraft = personalVideoListAdapter.hasDraft();
                    if (hasDraft) {
                        result.add(0, personalVideoListAdapter.getDraft());
                    }
                    personalVideoListAdapter.setNewData(result);
                    // Paging ends when only the draft is left. For example, an empty page plus a
                    // draft gives a size of 1 and loadMoreEnd, while one real video and no draft
                    // gives loadMoreComplete.
                    if (hasDraft && personalVideoListAdapter.getData().size() == 1) {
                        personalVideoListAdapter.loadMoreEnd();
                    } else {
                        if (personalVideoListAdapter.getData().size() > 0) {
                            personalVideoListAdapter.loadMoreComplete();
                        } else {
                            personalVideoListAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    // An appended page that is null or empty ends paging; otherwise the rows are
                    // added and the footer is reset.
                    if (result == null || result.size() == 0) {
                        personalVideoListAdapter.loadMoreEnd();
                    } else {
                        personalVideoListAdapter.addData(result);
                        personalVideoListAdapter.loadMoreComplete();
                    }
                }
                // The non-error empty view is rebuilt after every success, even when rows exist,
                // so any earlier error state is replaced.
                initEmptyView(false);
                // Moves the cursor to the new last row.
                setLastId();
            } else {
                // On failure the error view is shown. A failed first page ends paging, while a
                // failed later page shows the footer's retry state.
                initEmptyView(true);
                if (lastId == null) {
                    personalVideoListAdapter.loadMoreEnd();
                } else {
                    personalVideoListAdapter.loadMoreFail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除回调
     *
     * @param isSuccess 是否成功
     * @param result    删除的视频
     * @param position  位置
     */
    @Override
    public void showDeleteVideoItem(boolean isSuccess, VideoItem result, int position, String message) {
        try {
            // The row is not removed here. A delete event is posted, and onDeleteVideo in this and
            // any other subscribed list removes the matching row.
            if (isSuccess) {
                //删除通知
                EventBus.getDefault().post(new VideoDeleteEvent(result.getVideoInfo().getVideoId(), position));
            } else {
                // The presenter's failure message is shown as it is.
                ToastLibUtils.show(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置lastId
     */
    private void setLastId() {
        // With no rows the old cursor is kept. With rows, the id of the last row becomes the
        // cursor, whatever its item type.
        if (personalVideoListAdapter.getData().size() > 0)
            lastId = ListUtil.getLastElement(personalVideoListAdapter.getData()).getId();
    }

    /**
     * Updates the draft row at position 0 in the owner's published list from the draft database,
     * using the first draft returned.
     */
    private void insetDraft() {
        try {
            /**
             * 在个人发布回显草稿箱
             */
            if (type == 1 && isSelf)
                DraftDbUtils.getVideoDraft((list) -> {
                    VideoItem videoItem = personalVideoListAdapter.getItem(0);
                    // A draft row exists and drafts remain: it is refreshed with the first draft.
                    if (videoItem != null && videoItem.getItemType() == 1 && list.size() > 0) {
                        videoItem.setVideoDraft(list.get(0));
                        personalVideoListAdapter.notifyItemChanged(0);
                    } else if (videoItem != null && videoItem.getItemType() == 1) {
                        // A draft row exists but the database has no drafts: the row is removed.
                        personalVideoListAdapter.remove(0);
                    } else if (videoItem == null || videoItem.getItemType() == 0) {
                        // There is no draft row yet and at least one draft exists: a new item
                        // holding the first draft is inserted at the top.
                        if (list.size() > 0) {
                            videoItem = new VideoItem();
                            videoItem.setVideoDraft(list.get(0));
                            personalVideoListAdapter.addData(0, videoItem);
                        }
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The log line is written only for the owner's published list; every list then loads the
        // next page with the current cursor.
        if (type == 1 && isSelf) {
            LogUtilsLib.i("PersonalVideoFragment", "onLoadMoreRequested");
        }
        initData();
    }

    @Override
    public void showDeleteDialog(int position, FriendMessage fm) {
    }

    @Override
    public void reportPost(int postId, FriendMessage message) {
    }

    @Override
    public void deleteComments(int position, String commentId, String replyId) {
    }

    @Override
    public void comment(int postId, String commentContent, String commentUserName, String commentUserId, String commentId) {
    }

    @Override
    public void favorite(int postId, String likeType) {

    }

    @Override
    public void onSuccess(VideoDraft videoDraft, String videoUrl) {
        //短视频发布成功后调用
        if (isSelf && type == 1) {
            // After a publish the cursor is reset and the draft row is updated before the list
            // reloads; the reload then puts the draft row back in front through hasDraft.
            lastId = null;
            insetDraft();
            initData();
        }
    }

    @Override
    public void onStart(VideoDraft videoDraft) {

    }

    @Override
    public void onFail(VideoDraft videoDraft, String message) {

    }

    @Override
    public void onUploadProgress(VideoDraft videoDraft) {

    }

    //点赞视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLike(VideoLikeEvent event) {
        // Events come from anywhere in the app, so every input is checked before the rows are
        // touched.
        if (event == null) return;
        try {
            if (personalVideoListAdapter == null) return;
            String videoId = event.getVideoId();
            if (TextUtils.isEmpty(videoId)) return;
            List<VideoItem> data = personalVideoListAdapter.getData();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                VideoItem video = data.get(i);
                if (video != null) {
                    VideoInfoBean info = video.getVideoInfo();
                    // Rows without video info are skipped. Only the first row with a matching id
                    // is updated.
                    if (info != null && videoId.equals(info.getVideoId())) {
                        video.getVideoStatisticsInfo().setIsLike(event.getStatus());
                        // Status 1 adds one to the count and any other status removes one. For
                        // example, 5 becomes 6 on status 1 and 4 otherwise.
                        if (event.getStatus() == 1) {//点赞
                            video.getVideoStatisticsInfo().diggCount = video.getVideoStatisticsInfo().diggCount + 1;
                        } else {
                            video.getVideoStatisticsInfo().diggCount = video.getVideoStatisticsInfo().diggCount - 1;
                        }
                        personalVideoListAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShare(VideoShareEvent event) {
        if (event == null) return;
        try {
            if (personalVideoListAdapter == null) return;
            String videoId = event.getVideoId();
            if (TextUtils.isEmpty(videoId)) return;
            List<VideoItem> data = personalVideoListAdapter.getData();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                VideoItem video = data.get(i);
                if (video != null) {
                    VideoInfoBean info = video.getVideoInfo();
                    if (info != null && videoId.equals(info.getVideoId())) {
                        // Each share event adds exactly one to the share count of the first
                        // matching row.
                        video.getVideoStatisticsInfo().shareCount = video.getVideoStatisticsInfo().shareCount + 1;
                        personalVideoListAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除视频条目
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteVideo(VideoDeleteEvent event) {
        if (event == null) return;
        try {
            // Only the owner's lists remove rows on deletion.
            if (!isSelf) return;
            final int position = event.getPosition();
            String videoId = event.getVideoId();
            if (videoId == null) return;
            if (personalVideoListAdapter == null) return;
            // The event's position is tried first. If the row there has the same video id, it is
            // removed without a scan.
            VideoItem videoItem = personalVideoListAdapter.getItem(position);
            if (videoItem != null && videoItem.getVideoInfo() != null && Objects.equals(videoItem.getVideoInfo().getVideoId(), videoId)) {
                personalVideoListAdapter.remove(position);
                setLastId();
                return;
            }
            int size = personalVideoListAdapter.getData().size();
            // Otherwise every non-draft row is searched for the video id.
            for (int i = 0; i < size; i++) {
                videoItem = personalVideoListAdapter.getItem(i);
                if (videoItem != null && videoItem.getItemType() != 1
                        && videoItem.getVideoInfo().getVideoId().equals(videoId)) {
                    personalVideoListAdapter.remove(i);
                }
            }
            // The cursor follows the new last row after the removal.
            setLastId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //评论数变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComment(CommentEvent event) {
        if (event == null) return;
        try {
            if (personalVideoListAdapter == null) return;
            if (personalVideoListAdapter.getData() == null) return;
            if (TextUtils.isEmpty(event.getVideoId())) return;
            List<VideoItem> data = personalVideoListAdapter.getData();
            // The raw event position is checked against the list size before the draft offset is
            // added.
            if (data.size() <= event.getPosition()) return;
            int position = event.getPosition();
            // When a draft row is at 0, the event's position counts from the list without the
            // draft, so it is shifted by one. For example, position 2 becomes adapter row 3.
            if (data.size() > 0 && data.get(0).getItemType() == 1) {
                position = event.getPosition() + 1;
            }
            VideoItem videoItem = data.size() > position ? data.get(position) : null;
            if (videoItem != null && videoItem.getVideoInfo().getVideoId().equals(event.getVideoId())) {
                videoItem.getVideoStatisticsInfo().setCommentCount(event.getCommentAllNum());
                // The payload lets the adapter refresh only the comment count instead of rebinding
                // the whole row.
                personalVideoListAdapter.notifyItemChanged(position, "updateCommentCount");
            } else {
                // If the row at that position has a different id, or the draft offset moved past
                // the end, the first row with the same id is updated instead.
                for (VideoItem item : data) {
                    if (item.getVideoInfo() != null && item.getVideoInfo().getVideoId().equals(event.getVideoId())) {
                        item.getVideoStatisticsInfo().setCommentCount(event.getCommentAllNum());
                        personalVideoListAdapter.notifyItemChanged(data.indexOf(item), "updateCommentCount");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts: rows that are no longer liked are pruned first, then
        // the draft row is brought in line with the database.
        removeUnLike();
        insetDraft();
    }

    private void removeUnLike() {
        try {
            // Only the owner's liked list drops rows whose like flag is 0, for example videos
            // unliked while viewing them in the player.
            if (isSelf && type == 2) {
                //删除取消喜欢视频
                List<VideoItem> data = personalVideoListAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    VideoItem videoItem = data.get(i);
                    if (videoItem != null) {
                        if (videoItem.getVideoStatisticsInfo().getIsLike() == 0) {
                            // The adapter's own list is changed directly and then notified.
                            // Decreasing i means the row that moves into slot i is checked too:
                            // removing A from [A, B] at i=0 makes i -1, and the next pass checks B
                            // at 0.
                            data.remove(i);
                            personalVideoListAdapter.notifyItemRemoved(i);
                            i--;
                        }
                    }
                }
                // The cursor must follow the last remaining row, or the next page would continue
                // from a removed item.
                setLastId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event == null) return;
        // After a successful login the list reloads from the first page; a logout event changes
        // nothing.
        if (event.isLogin) {
            lastId = null;
            initData();
        }
    }

    /*-----------------------------------------我的数据,end-----------------------------------------*/


}

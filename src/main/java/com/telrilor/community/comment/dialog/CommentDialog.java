/*
 * Bottom sheet that shows the comment thread of one video item, lets the user post top-level
 * comments or replies, copy a comment and like or unlike it. onActivityCreated reads the item from
 * the arguments, then either asks the presenter for the native comment list or embeds a web
 * comment page. Results come back through setComment, sendCommentResult and commentDiggResult,
 * which edit one flat adapter list made of top-level rows, their shown child rows and a count
 * footer row per thread. A tap or long press first stores the reply target in shared fields, and
 * the send result later reads them. Two boolean gates keep at most one send and one like request
 * in flight.
 */
package com.telrilor.community.comment.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.community.R;
import com.telrilor.community.comment.adapter.VideoCommentAdapter;
import com.telrilor.community.comment.beans.CommentBeans;
import com.telrilor.community.comment.beans.FirstCommentBeans;
import com.telrilor.community.comment.beans.LeftNumBean;
import com.telrilor.community.comment.beans.SecondCommentBean;
import com.telrilor.community.comment.beans.SendCommentBean;
import com.telrilor.library.base.BaseBottomSheetDialog;
import com.telrilor.library.comment.dialog.BottomInputCommentFragment;
import com.telrilor.library.comment.dialog.SelectCommentItemDialog;
import com.telrilor.library.commons.bean.comment.CommentItem;
import com.telrilor.library.commons.bean.comment.CommentItemListener;
import com.telrilor.library.commons.bean.comment.CopyBean;
import com.telrilor.library.commons.bean.comment.ReplayBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.event.CommentEvent;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.web.WebViewFragment;
import com.telrilor.library.helper.LoadErrorHelper;
import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.widget.LoadingImageView;
import com.telrilor.library.view.widget.RoundConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for the comment presenter and also as the listener for clicks, the long-press
 * action menu, the input sheet's send button and the adapter's like button. Adapter view types
 * used here are 0 for a top-level row, 3 for a child row and 2 for the footer that expands or
 * collapses a thread's children.
 */
public class CommentDialog extends BaseBottomSheetDialog implements View.OnClickListener, CommentItemListener, Comment.CommentV, BottomInputCommentFragment.OnSendDialogCommentListener, VideoCommentAdapter.OnCommentDiggClickListener {
    private RecyclerView mRecyclerView;
    private TextView tvTitle, tvSubTitle, tvExpandNum, etInpute, tvCommentNum;
    private View viewBg, headerView;
    private Dialog dialog;
    private ImageView imageClose, imageSmile, imageOnlyCommentClose;
    private RoundConstraintLayout roundConstraintLayout;
    private LoadingImageView loadingImageView, mLoadingImageView;
    private Group mGroup;
    private VideoCommentAdapter videoCommentAdapter;
    private CommentM mModel;
    private CommentP mPresenter;
    /**
     * Next top-level page to request. Starts at 1 and is advanced by setComment after every
     * main-list response, including an empty one.
     */
    private int currentPageNo = 1;
    /**
     * Top-level comments fetched per page.
     */
    private final int PAGESIZE = 10;
    /**
     * Child comments added per tap on a thread's footer, whether fetched from the server or taken
     * from the local cache.
     */
    private final int SUBPAGESIZE = 5;
    private List<CommentBeans> subCommentList = new ArrayList<>();
    /**
     * Rows built from the latest main-list page, then either replace the adapter data or are
     * appended to it.
     */
    private List<MultiItemEntity> commentBeansArrayList;

    //发送评论携带的参数
    private String commentUserName, childCommentId, commentId, replyToUserId, getCommentContent, authorId;
    /**
     * Send and like gates. Each is cleared when its request starts and set back to true when the
     * matching result arrives, success or not, so repeated taps during a request are ignored.
     */
    private boolean isSendComment = true, isClickDigg = true;
    /**
     * clickItemType is the type of the row being replied to, or 4 for a comment on the video
     * itself, and decides how sendCommentResult inserts the new comment. commentPosition only
     * gates setProductInfo.
     */
    private int clickItemType, commentPosition;
    /**
     * Row last tapped or long-pressed, kept so a successful reply can be placed under that row's
     * thread.
     */
    private CommentBeans itemClickCommentBeans;
    private FirstCommentBeans itemClickFirstCommentBeans;
    private View emptyView;
    /**
     * Footer row last tapped, kept with its tvExpandNum and mLoadingImageView so setComment can
     * update the same footer when the child page arrives.
     */
    private LeftNumBean mLeftNumBean;

    private String commentDetailurl, mpid;

    /**
     * Kept so sendCommentResult can dismiss the input sheet after a successful send.
     */
    private BottomInputCommentFragment bottomInputCommentFragment;

    private VideoItem itemData;
    /**
     * Position sent back in the CommentEvent posted after a successful comment, separate from
     * commentPosition.
     */
    private int commentItemPosition;
    private String commentSkuname, commentSkusubtitle, commentSkuprice, commentPromotionprice;

    private FrameLayout mFrameLayout;

    /**
     * The transparent window background lets the rounded layout show its corners.
     * SOFT_INPUT_ADJUST_NOTHING keeps the sheet from resizing when the keyboard opens, since text
     * is entered in a separate BottomInputCommentFragment.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Model and presenter are created once and reused if the view is rebuilt, but they are
        // bound to this view again on every onCreateView.
        if (mModel == null) {
            mModel = new CommentM();
        }
        if (mPresenter == null) {
            mPresenter = new CommentP();
        }
        mPresenter.setMV(mModel, this);
        // Passing the container as the root means the inflated tree is attached to it when the
        // container is non-null.
        View view = inflater.inflate(R.layout.community_dialog_comment, container);
        init(view);
        return view;
    }

    private void init(View view) {
        emptyView = getLayoutInflater().inflate(R.layout.community_layout_comment_empty, mRecyclerView, false);
        roundConstraintLayout = view.findViewById(R.id.roundConstraintLayout);
        loadingImageView = view.findViewById(R.id.loadingImageView);
        viewBg = view.findViewById(R.id.viewBg);
        headerView = view.findViewById(R.id.headerView);
        etInpute = view.findViewById(R.id.etInpute);
        mGroup = view.findViewById(R.id.mGroup);
        tvTitle = view.findViewById(R.id.tvTitle);
        imageClose = view.findViewById(R.id.imageClose);
        imageSmile = view.findViewById(R.id.imageSmile);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        imageOnlyCommentClose = view.findViewById(R.id.imageOnlyCommentClose);
        tvSubTitle = view.findViewById(R.id.tvSubTitle);
        tvCommentNum = view.findViewById(R.id.tvCommentNum);
        mFrameLayout = view.findViewById(R.id.mFrameLayout);
        imageClose.setOnClickListener(this);
        imageOnlyCommentClose.setOnClickListener(this);
        // Corner radius is 12dp converted to pixels for this screen's density.
        roundConstraintLayout.setRadius(DensityUtils.dip2px(getContext(), 12), 3);
        videoCommentAdapter = new VideoCommentAdapter();
        // The full-screen loader stays visible until onNetFinish or onNetError reports the
        // "commentList" tag.
        loadingImageView.setVisibility(View.VISIBLE);
        videoCommentAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        // Scrolling to the end loads the next top-level page. requestApi uses currentPageNo, which
        // setComment has already advanced.
        videoCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestApi();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(videoCommentAdapter);
        initListener();

    }

    /**
     * Fills the product header and the total comment count. A call whose position differs from
     * commentPosition is ignored, so only the item this dialog was opened for can change it. Any
     * exception, such as a call made before the views exist, is printed and swallowed.
     */
    public void setProductInfo(String mpid, String skuName, String skuSubTitle, String detailurl, String skuPrice, String promotionPrice, int position) {
        try {
            if (position != commentPosition) {
                return;
            }
            this.commentDetailurl = detailurl;
            this.mpid = mpid;
            // A non-empty skuName shows the product group. Without a product, only the standalone
            // close button is shown.
            mGroup.setVisibility(!TextUtils.isEmpty(skuName) ? View.VISIBLE : View.GONE);
            imageOnlyCommentClose.setVisibility(TextUtils.isEmpty(skuName) ? View.VISIBLE : View.GONE);
            tvTitle.setText(TextUtils.isEmpty(skuName) ? "" : skuName);
            tvCommentNum.setText(getResources().getString(R.string.all_comment, String.valueOf(itemData.getVideoStatisticsInfo().getCommentCount())));
            // The promotion price is used when present, otherwise the normal price, both passed
            // through trimPrice. An empty subtitle selects the product_subtitle_ format string
            // instead of product_subtitle.
            tvSubTitle.setText(getResources().getString(TextUtils.isEmpty(skuSubTitle) ? R.string.product_subtitle_ : R.string.product_subtitle, TextUtils.isEmpty(promotionPrice) ? StringUtils.trimPrice(skuPrice) : StringUtils.trimPrice(promotionPrice), TextUtils.isEmpty(skuSubTitle) ? "" : skuSubTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        videoCommentAdapter.setListener(this);
        imageSmile.setOnClickListener(this);
        etInpute.setOnClickListener(this);
        headerView.setOnClickListener(this);
        // Tapping a top-level or child row makes it the reply target and opens the input sheet
        // without the emoji panel. Tapping a footer either collapses the thread or loads the next
        // batch of its children.
        videoCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                switch (adapter.getItemViewType(position)) {
                    case 0:
                    case 3:
                        setSendCommentData((MultiItemEntity) adapter.getData().get(position));
                        showEmotionDialog(false);
                        break;
                    case 2:
                        tvExpandNum = view.findViewById(R.id.tvExpandNum);
                        mLoadingImageView = view.findViewById(R.id.loadingImageView);
                        mLeftNumBean = (LeftNumBean) videoCommentAdapter.getData().get(position);
                        // An expanded footer collapses the thread back to its first child. It
                        // resets the footer's paging state and marks it to load from the local
                        // cache next time, so a re-expand needs no request.
                        if (mLeftNumBean.isMexpand()) {
                            mLeftNumBean.setLoadMore(false);
                            mLeftNumBean.getSubCommentList().clear();
                            mLeftNumBean.setLocalPageNo(0);
                            mLeftNumBean.setAllNum(mLeftNumBean.getFirstCommentBeans().getAllChildNum());
                            mLeftNumBean.setLeftNum(String.valueOf(mLeftNumBean.getFirstCommentBeans().getAllChildNum()));
                            mLeftNumBean.setCurrentPage(0);
                            mLeftNumBean.setMexpand(false);
                            mLeftNumBean.setLoadDataFromLocal(true);

                            // The shown children sit between the parent's first child and the
                            // footer. For example, parent at 5, first child at 6, extra children
                            // at 7 to 9 and footer at 10 give start 7, end 10 and removeNum 3.
                            int startRemovePosition = videoCommentAdapter.getData().indexOf(mLeftNumBean.getFirstCommentBeans()) + 2;
                            int endRemovePosition = videoCommentAdapter.getData().indexOf(mLeftNumBean);
                            // The parent's cached child list is rebuilt from the rows being
                            // removed, so later local expands page through exactly these rows.
                            mLeftNumBean.getFirstCommentBeans().getSubCommentList().clear();
                            for (int i = startRemovePosition; i < endRemovePosition; i++) {
                                if (videoCommentAdapter.getData().get(i) instanceof CommentBeans) {
                                    mLeftNumBean.getFirstCommentBeans().getSubCommentList().add((CommentBeans) videoCommentAdapter.getData().get(i));
                                }
                            }
                            int removeNum = endRemovePosition - startRemovePosition;
                            // Rows are removed from the end backwards so the indices still to be
                            // removed do not shift. With the numbers above, 9, 8 and 7 are removed
                            // and the footer moves to 7.
                            for (int i = endRemovePosition - 1; i >= startRemovePosition; i--) {
                                videoCommentAdapter.getData().remove(i);
                            }
                            videoCommentAdapter.notifyItemRangeRemoved(startRemovePosition, removeNum);
                            videoCommentAdapter.notifyItemChanged(videoCommentAdapter.getData().indexOf(mLeftNumBean));
                        } else {
                            mLeftNumBean.setLoadMore(true);
                            // After a collapse, children come from the cached list and the local
                            // page counter advances. Before any collapse, they come from the
                            // server.
                            if (mLeftNumBean.isLoadDataFromLocal()) {
                                setChildDataFromLocal(mLeftNumBean, position);
                                mLeftNumBean.setLocalPageNo(mLeftNumBean.getLocalPageNo() + 1);
                            } else {
                                // The footer text is swapped for a spinner while the request runs.
                                // setComment swaps them back.
                                tvExpandNum.setVisibility(View.GONE);
                                mLoadingImageView.setVisibility(View.VISIBLE);
                                // The row just above the footer is always a child row, because
                                // children are inserted before the footer, so its id is the last
                                // child currently shown. The "expandSubComment" tag and the footer
                                // position send the result to the child-list branch of setComment.
                                mPresenter.getCommentList(mLeftNumBean.getMainCommentId(), mLeftNumBean.getCurrentPage(), SUBPAGESIZE, itemData.getVideoInfo().getVideoId(), ((CommentBeans) videoCommentAdapter.getData().get(position - 1)).getCommentId(), "expandSubComment", false, position);
                            }
                        }
                        // This call runs after both the collapse path and the expand path.
                        videoCommentAdapter.enableLoadMoreEndClick(true);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Long press on a footer does nothing. On a comment row it stores the reply target and the
        // text to copy, then opens a menu with reply and copy actions that call back into replay
        // and copy.
        videoCommentAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (adapter.getItemViewType(position) == 2) {
                return false;
            }
            if (adapter.getItemViewType(position) == 0 || adapter.getItemViewType(position) == 3) {
                setSendCommentData((MultiItemEntity) adapter.getData().get(position));
            }
            FragmentManager fragmentManager = getFragmentManager();
            SelectCommentItemDialog dialog = new SelectCommentItemDialog();
            ArrayList<CommentItem> data = new ArrayList<>();
            data.add(new ReplayBean(getContext().getString(com.telrilor.library.R.string.replay)));
            data.add(new CopyBean(getContext().getString(com.telrilor.library.R.string.copy)));
            dialog.setData(data);
            dialog.setListener(this);
            dialog.show(fragmentManager, "selectCommentItemDialog");
            return true;
        });
    }

    /*
     * @Description: 读取本地消息
     */
    private void setChildDataFromLocal(LeftNumBean mBean, int position) {
        // Takes the next page of at most SUBPAGESIZE children from the parent's cached list. With
        // 12 cached children, successive calls take rows 0 to 4, 5 to 9 and 10 to 11. The rows are
        // inserted at the footer position, which pushes the footer down.
        try {
            int leftNum = mBean.getFirstCommentBeans().getSubCommentList().size() - mBean.getSubCommentList().size();
            List<CommentBeans> subList = mBean.getFirstCommentBeans().getSubCommentList().subList(mBean.getLocalPageNo() * SUBPAGESIZE, leftNum > SUBPAGESIZE ? (mBean.getLocalPageNo() + 1) * SUBPAGESIZE : leftNum + mBean.getLocalPageNo() * SUBPAGESIZE);
            mBean.getSubCommentList().addAll(subList);
            videoCommentAdapter.addData(position, subList);
            // The remaining count is shown on the footer. When it reaches zero the footer is
            // marked expanded, so the next tap collapses the thread.
            mBean.setLeftNum(String.valueOf(mBean.getAllNum() - mBean.getSubCommentList().size()));
            if (mBean.getAllNum() - mBean.getSubCommentList().size() == 0) {
                mBean.setMexpand(true);
            } else {
                mBean.setMexpand(false);
            }
            videoCommentAdapter.notifyItemChanged(videoCommentAdapter.getData().indexOf(mBean));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the reply target out of the tapped row. A top-level row gives no child id or reply-to
     * user. A child row gives its own id as the child id and its parent's id as the comment id.
     * For a SecondCommentBean, authorId and clickItemType keep their previous values.
     */
    private void setSendCommentData(MultiItemEntity entity) {
        try {
            if (entity instanceof FirstCommentBeans) {
                itemClickFirstCommentBeans = (FirstCommentBeans) entity;
                commentUserName = itemClickFirstCommentBeans.getNickName();
                childCommentId = "";
                commentId = itemClickFirstCommentBeans.getId();
                replyToUserId = "";
                getCommentContent = itemClickFirstCommentBeans.getCommentContent();
                authorId = itemClickFirstCommentBeans.getAuthorId();
                clickItemType = itemClickFirstCommentBeans.getItemType();
            } else if (entity instanceof SecondCommentBean) {
                SecondCommentBean secondCommentBean = (SecondCommentBean) entity;
                commentUserName = secondCommentBean.commentBeans.getCommentUserName();
                childCommentId = secondCommentBean.commentBeans.getCommentId();
                commentId = secondCommentBean.commentId;
                replyToUserId = secondCommentBean.commentBeans.getCommentUserId();
                getCommentContent = secondCommentBean.commentBeans.getCommentContent();
            } else if (entity instanceof CommentBeans) {
                itemClickCommentBeans = (CommentBeans) entity;
                commentUserName = itemClickCommentBeans.getCommentUserName();
                childCommentId = itemClickCommentBeans.getCommentId();
                commentId = itemClickCommentBeans.getFirstCommentBeans().getId();
                replyToUserId = itemClickCommentBeans.getCommentUserId();
                getCommentContent = itemClickCommentBeans.getCommentContent();
                authorId = itemClickCommentBeans.getAuthorId();
                clickItemType = itemClickCommentBeans.getItemType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A logged-out user is routed to phone verification instead of getting the input sheet. A new
     * input sheet is created on each call and receives the reply-to name, which is empty for a
     * comment on the video itself.
     */
    private void showEmotionDialog(boolean showEmotion) {
        try {
            if (!GlobalUser.INSTANCE.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("评论", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://phonenumberverify", bundle);
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            bottomInputCommentFragment = new BottomInputCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_emotion", showEmotion);
            bundle.putString("commentUserName", commentUserName);
            bottomInputCommentFragment.setArguments(bundle);
            bottomInputCommentFragment.show(fragmentManager, "BottomInputCommentFragment");
            bottomInputCommentFragment.setOnSendDialogCommentListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments have to be read here, after onCreateView has built the views that setProductInfo
     * and the visibility calls touch.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {

            itemData = (VideoItem) getArguments().getParcelable("comment_item_data");
            commentItemPosition = getArguments().getInt("comment_item_position", 0);
            commentDetailurl = getArguments().getString("comment_detailUrl");
            commentSkuname = getArguments().getString("comment_skuName");
            commentSkusubtitle = getArguments().getString("comment_skuSubTitle");
            commentSkuprice = getArguments().getString("comment_skuPrice");
            commentPromotionprice = getArguments().getString("comment_promotionPrice");
            commentPosition = getArguments().getInt("comment_position");

            setProductInfo(itemData.getChannelSkuUnitId(), commentSkuname, commentSkusubtitle, commentDetailurl, commentSkuprice, commentPromotionprice, commentPosition);
            // A video source of "0" shows the native list and input bar and loads the first page.
            // Any other source hides them and shows the item's comment URL in an embedded web
            // page.
            mFrameLayout.setVisibility("0".equals(itemData.getVideoSource()) ? View.GONE : View.VISIBLE);
            etInpute.setVisibility("0".equals(itemData.getVideoSource()) ? View.VISIBLE : View.GONE);
            imageSmile.setVisibility("0".equals(itemData.getVideoSource()) ? View.VISIBLE : View.GONE);
            if ("0".equals(itemData.getVideoSource())) {
                requestApi();
            } else {
                WebViewFragment webViewFragment = (WebViewFragment) ARouter.getInstance().build("/library/WebViewFragment").navigation();
                Bundle bundle = new Bundle();
                bundle.putString("URL", itemData.getVideoInfo().getCommentUrl());
                webViewFragment.setArguments(bundle);
                getChildFragmentManager().beginTransaction().add(R.id.mFrameLayout, webViewFragment).commitAllowingStateLoss();
                // Runs the pending transaction right away so the web fragment is attached before
                // this method returns.
                getChildFragmentManager().executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Page 1 replaces the adapter data and later pages are appended. The empty tag sends the
     * result to the main-list branch of setComment.
     */
    private void requestApi() {
        boolean isNeedClear = currentPageNo == 1 ? true : false;
        mPresenter.getCommentList("", currentPageNo, PAGESIZE, itemData.getVideoInfo().getVideoId(), "", "", isNeedClear, 0);
    }

    @Override
    public int getHeight() {
        // For example, a screen 2400 px tall gives a sheet 1728 px tall.
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.72);
    }

    @Override
    public void onClick(View view) {

        // Both the emoji button and the input bar clear the reply target and set type 4, so the
        // comment is posted on the video itself. Only the emoji button opens the sheet with the
        // emoji panel.
        if (view.getId() == R.id.imageOnlyCommentClose || view.getId() == R.id.imageClose) {
            dismiss();
        } else if (view.getId() == R.id.imageSmile) {
            clickItemType = 4;
            commentUserName = "";
            childCommentId = "";
            commentId = "";
            replyToUserId = "";
            showEmotionDialog(true);
        } else if (view.getId() == R.id.etInpute) {
            clickItemType = 4;
            commentUserName = "";
            childCommentId = "";
            commentId = "";
            replyToUserId = "";
            showEmotionDialog(false);
        } else if (view.getId() == R.id.headerView) {
            // The header opens the detail URL in a web page when one is set. Otherwise it opens
            // the product detail page using the stored mpid.
            if (!TextUtils.isEmpty(commentDetailurl)) {
                JumpUtils.toWebActivity(getContext(), commentDetailurl);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("MPID", mpid);
                bundle.putString("SOURCEPAGE", "短视频");
                bundle.putString("SOURCEAREA", "短视频");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("短视频", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://productdetail", bundle);
            }
        }

    }

    @Override
    public void replay() {
        showEmotionDialog(false);
    }

    /**
     * Copies the text of the long-pressed comment as plain text.
     */
    @Override
    public void copy() {
        ClipboardManager mClipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, getCommentContent);
        mClipboardManager.setPrimaryClip(clipData);
        ToastLibUtils.show("复制成功");
    }

    @Override
    public void delete() {

    }

    @Override
    public void report() {
        JumpUtils.toActivity("lyf://reportvideo");
    }

    /**
     * Only the comment-list tag hides the loader and marks load-more as failed. Other tags are
     * ignored.
     */
    @Override
    public void onNetError(String tag, String code) {
        if (!TextUtils.isEmpty(tag) && "commentList".equals(tag)) {
            loadingImageView.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
            videoCommentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onNetStart(String tag, String code) {

    }

    @Override
    public void onNetFinish(String tag, String code) {
        if (!TextUtils.isEmpty(tag) && "commentList".equals(tag)) {
            loadingImageView.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every list response. On failure it shows a retry view that reloads the current
     * top-level page. Otherwise the tag decides whether the response is a page of one thread's
     * children or a page of top-level comments.
     */
    @Override
    public void setComment(List<CommentBeans> list, String tag, int pageNo, boolean needClear, int clickPosition, boolean isSuccessRequest) {
        try {
            if (!isSuccessRequest) {
                View view = LoadErrorHelper.getLoadErrorView(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestApi();
                    }
                });
                videoCommentAdapter.setEmptyView(view);
                mLoadingImageView.setVisibility(View.GONE);
                tvExpandNum.setVisibility(View.VISIBLE);
                return;
            }
            // Child page: the footer's page counter advances even when the page is empty. The new
            // rows are linked to their parent, inserted at the footer position and added to the
            // parent's cached child list.
            if (!TextUtils.isEmpty(tag) && tag.equals("expandSubComment")) {
                mLoadingImageView.setVisibility(View.GONE);
                tvExpandNum.setVisibility(View.VISIBLE);
                mLeftNumBean.setCurrentPage(mLeftNumBean.getCurrentPage() + 1);
                if (list == null || list.size() == 0) {
                    return;
                }
                for (CommentBeans commentBeans : list) {
                    commentBeans.setFirstCommentBeans(mLeftNumBean.getFirstCommentBeans());
                    commentBeans.setParentCommentId(mLeftNumBean.getMainCommentId());
                }
                videoCommentAdapter.addData(clickPosition, list);
                mLeftNumBean.getFirstCommentBeans().getSubCommentList().addAll(list);
                // Remaining is the footer's total minus the cached children. For example, a total
                // of 7 with 5 cached shows 2, and zero marks the footer expanded so the next tap
                // collapses.
                mLeftNumBean.setLeftNum(String.valueOf(mLeftNumBean.getAllNum() - mLeftNumBean.getFirstCommentBeans().getSubCommentList().size()));
                if (mLeftNumBean.getAllNum() - mLeftNumBean.getFirstCommentBeans().getSubCommentList().size() == 0) {
                    mLeftNumBean.setMexpand(true);
                } else {
                    mLeftNumBean.setMexpand(false);
                }
                videoCommentAdapter.notifyItemChanged(videoCommentAdapter.getData().indexOf(mLeftNumBean));
            } else {
                currentPageNo += 1;
                if (list == null || list.size() == 0) {
                    // An empty first page shows the empty view. An empty later page ends
                    // load-more.
                    if (pageNo == 1) {
                        videoCommentAdapter.setEmptyView(emptyView);
                        return;
                    } else {
                        videoCommentAdapter.loadMoreEnd(false);
                        return;
                    }
                }
                commentBeansArrayList = new ArrayList<>();
                FirstCommentBeans firstCommentBeans;
                // Each top-level comment becomes a top-level row. A comment with children also
                // gets its first child as a row and a footer counting the rest. For example, a
                // childCommentCount of 4 shows one child and a footer of 3.
                for (CommentBeans commentBeans : list) {
                    //父元素
                    firstCommentBeans = new FirstCommentBeans(commentBeans.getAuthorId(), commentBeans.getCommentId(), commentBeans.getIsAuthor() == 1, commentBeans.getIsLike() == 1, commentBeans.getCommentDiggCount(), commentBeans.getCommentUserName(), commentBeans.getCommentUserId(), commentBeans.getCommentContent(), commentBeans.getCreateTime(), commentBeans.getCommentHeadImage(), null);
                    commentBeansArrayList.add(firstCommentBeans);
                    if (commentBeans.getChildCommentList() != null && commentBeans.getChildCommentList().size() > 0) {
                        //第一条子元素
                        CommentBeans childCommentBeans = commentBeans.getChildCommentList().get(0);
                        childCommentBeans.setFirstCommentBeans(firstCommentBeans);
                        commentBeansArrayList.add(childCommentBeans);
                        firstCommentBeans.setAllChildNum(commentBeans.getChildCommentCount() - 1);
                        LeftNumBean mleftNumBean = new LeftNumBean(firstCommentBeans, commentBeans.getCommentId(), commentBeans.getChildCommentList().get(0).getCommentId(), String.valueOf(commentBeans.getChildCommentCount() - 1), commentBeans.getChildCommentCount() - 1, false);
                        commentBeansArrayList.add(mleftNumBean);
                    }
                }
                // needClear is true for page 1 and after posting a top-level comment, so a refresh
                // replaces the list instead of appending duplicates.
                if (needClear) {
                    videoCommentAdapter.setNewData(commentBeansArrayList);
                } else {
                    videoCommentAdapter.addData(commentBeansArrayList);
                    videoCommentAdapter.loadMoreComplete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendCommentResult(boolean isSuccess, SendCommentBean bean, String content) {
        try {
            if (!isSuccess) {
                isSendComment = true;
                return;
            }
            if (clickItemType == 4) {
                currentPageNo = 1;
                mPresenter.getCommentList("", 1, PAGESIZE, itemData.getVideoInfo().getVideoId(), "", "", true, 0);
                mRecyclerView.smoothScrollToPosition(0);
            } else if (clickItemType == 0) {
                CommentBeans commentBeans = new CommentBeans(commentId, authorId, GlobalUser.INSTANCE.getUserInfo().getMemberId(), GlobalUser.INSTANCE.getUserInfo().getNickname(), GlobalUser.INSTANCE.getUserInfo().getHeadPicUrl(), content, 0, bean.getCommentId(), bean.getIsAuthor(), DateTimeUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd"), 0, "", "");
                videoCommentAdapter.addData(videoCommentAdapter.getData().indexOf(itemClickFirstCommentBeans) + 1, commentBeans);
                commentBeans.setFirstCommentBeans(itemClickFirstCommentBeans);
                itemClickFirstCommentBeans.setAllChildNum(itemClickFirstCommentBeans.getAllChildNum() + 1);
            } else if (clickItemType == 3) {
                CommentBeans commentBeans = new CommentBeans(commentId, authorId, GlobalUser.INSTANCE.getUserInfo().getMemberId(), GlobalUser.INSTANCE.getUserInfo().getNickname(), GlobalUser.INSTANCE.getUserInfo().getHeadPicUrl(), content, 0, bean.getCommentId(), bean.getIsAuthor(), DateTimeUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd"), 0, commentUserName, replyToUserId);
                commentBeans.setFirstCommentBeans(itemClickCommentBeans.getFirstCommentBeans());
                itemClickCommentBeans.getFirstCommentBeans().setAllChildNum(itemClickCommentBeans.getFirstCommentBeans().getAllChildNum() + 1);
                videoCommentAdapter.addData(videoCommentAdapter.getData().indexOf(itemClickCommentBeans.getFirstCommentBeans()) + 1, commentBeans);
            }
            ToastLibUtils.show(getResources().getString(R.string.comment_succeed));
            // The shown total is the item's stored count plus one, and the same value is posted in
            // a CommentEvent with commentItemPosition and the video id.
            long comment = itemData.getVideoStatisticsInfo().getCommentCount() + 1L;
            tvCommentNum.setText(getResources().getString(R.string.all_comment, String.valueOf(comment)));
            EventBus.getDefault().post(new CommentEvent(commentItemPosition, itemData.getVideoInfo().getVideoId(), comment));
            if (bottomInputCommentFragment != null && !bottomInputCommentFragment.isHidden()) {
                bottomInputCommentFragment.dismissAllowingStateLoss();
            }
            isSendComment = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commentDiggResult(boolean isSuccess, String handler, int position) {
        try {
            if (!isSuccess) {
                isClickDigg = true;
                return;
            }
            if ("digg".equals(handler)) {
                if (videoCommentAdapter.getData().get(position) instanceof FirstCommentBeans) {
                    FirstCommentBeans firstCommentBeans = (FirstCommentBeans) videoCommentAdapter.getData().get(position);
                    firstCommentBeans.setCommentDiggCount(firstCommentBeans.getCommentDiggCount() + 1);
                    firstCommentBeans.setLike(true);
                } else if (videoCommentAdapter.getData().get(position) instanceof CommentBeans) {
                    CommentBeans commentBeans = (CommentBeans) videoCommentAdapter.getData().get(position);
                    commentBeans.setCommentDiggCount(commentBeans.getCommentDiggCount() + 1);
                    commentBeans.setIsLike(1);
                }
            } else {
                if (videoCommentAdapter.getData().get(position) instanceof FirstCommentBeans) {
                    FirstCommentBeans firstCommentBeans = (FirstCommentBeans) videoCommentAdapter.getData().get(position);
                    firstCommentBeans.setCommentDiggCount(firstCommentBeans.getCommentDiggCount() - 1);
                    firstCommentBeans.setLike(false);
                } else if (videoCommentAdapter.getData().get(position) instanceof CommentBeans) {
                    CommentBeans commentBeans = (CommentBeans) videoCommentAdapter.getData().get(position);
                    commentBeans.setCommentDiggCount(commentBeans.getCommentDiggCount() - 1);
                    commentBeans.setIsLike(0);
                }
            }
            videoCommentAdapter.notifyItemChanged(position, "Like");
            isClickDigg = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendComment(String content) {
        if (isSendComment) {
            mPresenter.sendComment(childCommentId, content, commentId, replyToUserId, itemData.getVideoInfo().getVideoId());
            isSendComment = false;
        }
    }

    @Override
    public void onCommentDiggClick(MultiItemEntity entity, int position) {
        try {
            String commentId = "";
            boolean isDigg = false;
            if (entity instanceof FirstCommentBeans) {
                FirstCommentBeans firstCommentBeans = (FirstCommentBeans) entity;
                commentId = firstCommentBeans.getId();
                isDigg = firstCommentBeans.isLike();
            } else if (entity instanceof CommentBeans) {
                CommentBeans commentBeans = (CommentBeans) entity;
                commentId = commentBeans.getCommentId();
                isDigg = commentBeans.getIsLike() == 1;
            }
            if (isClickDigg) {
                mPresenter.commentDigg(isDigg ? "undigg" : "digg", commentId, position);
                isClickDigg = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}

/*
 * Shows a product's reviews as a paged list whose header holds two filter rows: summary tags,
 * which set selectType, and content labels, which set selectLabelName. Taps on tags or labels
 * update these fields and ask the presenter for page one again. The presenter answers through
 * showCommentsList and showLabel, which fill the three adapters. Load-more pages are added to the
 * end of the list. The share button first asks for a share code, then a mini-program short link,
 * and stores both on the host ProductDetails2Activity before opening its share. initView must run
 * before initData, because every callback uses the views and adapters built there.
 */
package com.telrilor.productdetail.evaluate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.FlexboxLayoutManagerMaxLine;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.imagewatcher.GlideSimpleLoader;
import com.telrilor.library.view.imagewatcher.ImageWatcherHelper;
import com.telrilor.productdetail.ProductDetails2Activity;
import com.telrilor.productdetail.evaluate.adapter.ProductDetails2EvaluateAdapter;
import com.telrilor.productdetail.evaluate.adapter.ProductDetails2EvaluateLabelAdapter;
import com.telrilor.productdetail.evaluate.adapter.ProductDetails2EvaluateTagAdapter;
import com.telrilor.productdetail.evaluate.bean.EvaluateResponse;
import com.telrilor.productdetail.evaluate.bean.EvaluateSummaryBean;
import com.telrilor.productdetail.evaluate.mvp.EvaluateList;
import com.telrilor.productdetail.evaluate.mvp.EvaluateListM;
import com.telrilor.productdetail.evaluate.mvp.EvaluateListP;
import com.telrilor.productdetail2.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the view side of the EvaluateList contract and as the click, load-more and item-click
 * listener for every view and adapter it builds. Each callback therefore checks which view or
 * adapter fired it.
 */
public class EvaluateFragment extends CommonFragment<EvaluateListM, EvaluateListP> implements
        View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        EvaluateList.EvaluateListV{

    private View                                tv_refresh;
    private RecyclerView                        rv_evaluate;
    private ProductDetails2EvaluateAdapter      productDetails2EvaluateAdapter;
    /**
     * Starting backing list handed to the review adapter. Later pages go through the adapter's own
     * setNewData and addData.
     */
    private ArrayList<EvaluateResponse.ListDTO> evaluateBeans                   = new ArrayList<>();
    private ProductDetails2EvaluateTagAdapter   productDetails2EvaluateTagAdapter;
    private ProductDetails2EvaluateLabelAdapter productDetails2EvaluateLabelAdapter;
    /**
     * Content label filter; null means no label is chosen. It is sent with every comment request.
     */
    private String                              selectLabelName;
    /**
     * Summary tag type filter. It starts from the EVALUATE_TAG argument, or 0 when that argument
     * is absent, and resumeData sets it back to 0.
     */
    private int                                 selectType                      = 0;
    private String                              mpid;
    private LinearLayout                        mEvaluatedHeadTypeView;
    private String                              mSukCode, mChannel, mUnitCode;
    private TextView                            tv_develop;
    private ImageView                           iv_develop;
    private ConstraintLayout                    clt_title_bar;
    private ImageView                           iv_title_back;
    private ImageView                           iv_title_share;
    private FlexboxLayoutManagerMaxLine         mFlexboxLayout;
    private DotService                          dotService;
    private LinearLayout                        ll_develop;
    private View                                error;
    private NestedScrollView                    nsv_stock;
    /**
     * Notice of the chosen summary tag. It is used as the footer's load-end text and, when page
     * one is empty, as the text of the empty header.
     */
    private String                              mHiddenCountNotice;
    /**
     * True while the label row shows all lines; false while it is capped at one line.
     */
    private boolean                             isDevelop;
    private RecyclerView                        qfl_evaluate_type;
    private LoadMoreAndFooterView               loadMoreAndFooterView;
    private ImageWatcherHelper iwHelper;

    @Override
    public int bindLayout() {
        return R.layout.productdetail2_fragment_evaluate;
    }

    @Override
    public void initView(View view) {
        // Inherited schema that onItemClick passes with its tracking events.
        dotschema = "lyf://orderdetail";

        // The tracking service is looked up through ARouter and can be null, so each use checks it
        // first.
        dotService = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();

        Bundle arguments = getArguments();
        // Without arguments the ids stay null and selectType stays 0.
        if (arguments != null) {
            mpid = arguments.getString("MPID");
            mSukCode = arguments.getString("sukCode");
            mChannel = arguments.getString("channel");
            mUnitCode = arguments.getString("unitCode");
            selectType = arguments.getInt("EVALUATE_TAG",0);
        }

        nsv_stock = view.findViewById(R.id.nsv_stock);
        error = view.findViewById(R.id.error);
        tv_refresh = error.findViewById(R.id.tv_refresh);
        rv_evaluate = view.findViewById(R.id.rv_evaluate);
        clt_title_bar = view.findViewById(R.id.clt_title_bar);
        iv_title_back = view.findViewById(R.id.iv_title_back);
        iv_title_share = view.findViewById(R.id.iv_title_share);
        TextView tv_title = view.findViewById(R.id.tv_title);
        //设置字体加粗
        tv_title.getPaint().setFakeBoldText(true);

        iv_title_back.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        iv_title_share.setOnClickListener(this);

        // Inflated without a parent because it becomes the review adapter's header, so both filter
        // rows scroll with the list.
        mEvaluatedHeadTypeView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.productdetail2_evaluatedetails_item_top, null, false);

        ll_develop = mEvaluatedHeadTypeView.findViewById(R.id.ll_develop);
        // The expand row stays hidden until the label layout reports that its labels need more
        // than the line limit.
        ll_develop.setVisibility(View.GONE);
        ll_develop.setOnClickListener(this);
        tv_develop = mEvaluatedHeadTypeView.findViewById(R.id.tv_develop);
        iv_develop = mEvaluatedHeadTypeView.findViewById(R.id.iv_develop);
        qfl_evaluate_type = mEvaluatedHeadTypeView.findViewById(R.id.qfl_evaluate_type);

        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getActivity());
        // Top padding equal to the status bar height keeps the title bar's content below the
        // status bar.
        clt_title_bar.setPadding(0, statusBarHeight, 0, 0);
        iwHelper = ImageWatcherHelper.with(getActivity(), new GlideSimpleLoader())
                .setErrorImageRes(R.drawable.lib_replactimage); // 配置error图标

        productDetails2EvaluateLabelAdapter = new ProductDetails2EvaluateLabelAdapter(null);
        // A null selection means no label is highlighted.
        productDetails2EvaluateLabelAdapter.setSelectType(null);
        productDetails2EvaluateLabelAdapter.setOnItemClickListener(this);

        // The label layout starts with at most one line; when labels overflow, onOutMaxLine fires.
        mFlexboxLayout = new FlexboxLayoutManagerMaxLine(getContext(), 1);
        mFlexboxLayout.setOnOutMaxLineListener(new FlexboxLayoutManagerMaxLine.OnOutMaxLineListener() {
            @Override
            public void onOutMaxLine() {
                // Posted so the visibility change runs after the current layout pass instead of
                // inside it.
                ll_develop.post(new Runnable() {
                    @Override
                    public void run() {
                        ll_develop.setVisibility(View.VISIBLE);

                    }
                });
            }
        });
        qfl_evaluate_type.setLayoutManager(mFlexboxLayout);
        qfl_evaluate_type.setAdapter(productDetails2EvaluateLabelAdapter);

        RecyclerView qfl_evaluate_tag = mEvaluatedHeadTypeView.findViewById(R.id.qfl_evaluate_tag);

        productDetails2EvaluateTagAdapter = new ProductDetails2EvaluateTagAdapter(null);
        productDetails2EvaluateTagAdapter.setSelectType(null);
        productDetails2EvaluateTagAdapter.setOnItemClickListener(this);

        FlexboxLayoutManager flexboxLayout = new FlexboxLayoutManager(getContext());
        qfl_evaluate_tag.setLayoutManager(flexboxLayout);
        qfl_evaluate_tag.setAdapter(productDetails2EvaluateTagAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_evaluate.setLayoutManager(manager);

        productDetails2EvaluateAdapter = new ProductDetails2EvaluateAdapter(evaluateBeans, iwHelper);
        productDetails2EvaluateAdapter.addHeaderView(mEvaluatedHeadTypeView);
        // Keeps the header shown together with the empty view, so the filters can still be reached
        // when a filter returns no reviews.
        productDetails2EvaluateAdapter.setHeaderAndEmpty(true);

        rv_evaluate.setAdapter(productDetails2EvaluateAdapter);

        loadMoreAndFooterView = new LoadMoreAndFooterView();
        productDetails2EvaluateAdapter.setLoadMoreView(loadMoreAndFooterView);
        // Scrolling near the end of rv_evaluate calls onLoadMoreRequested.
        productDetails2EvaluateAdapter.setOnLoadMoreListener(this, rv_evaluate);
    }

    @Override
    public void netWorkChange(boolean isOk) {
        super.netWorkChange(isOk);
        // When the network comes back while the error page is showing, both requests are sent
        // again.
        if (isOk) {
            try {
                if (error.getVisibility() == View.VISIBLE) {
                    initData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        // Sends two separate requests: page one of the reviews, filtered by the current tag type
        // and label, and the tag and label lists. Their results come back in showCommentsList and
        // showLabel.
        mPresenter.getProductDetailsComments(mSukCode, mChannel, mUnitCode,
                selectType, selectLabelName);
        mPresenter.getLabels(mSukCode, mChannel, mUnitCode);
    }


    /**
     * Clears both filters and the label highlight, then reloads. The tag highlight is set again by
     * showLabel for the tag whose type is 0.
     */
    public void resumeData() {
        selectLabelName = null;
        selectType      = 0;
        productDetails2EvaluateLabelAdapter.setSelectType(null);
        initData();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Slides horizontally by the fragment's own width. On open, the entering fragment moves
        // from 1 width to the right to 0 and the leaving one from 0 to 1 width left. Close
        // reverses both directions.
        Animation animation = null;
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
            } else {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
            }
        } else if (FragmentTransaction.TRANSIT_FRAGMENT_CLOSE == transit) {
            if (enter) {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
            } else {
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
            }

        }

        if (animation == null) {
            // Any other transit gets a translate of zero distance, so every transition still runs
            // the same 300 ms animation.
            animation = new TranslateAnimation(0f, 0f, 0f, 0f);
        }
        animation.setDuration(300);
        return animation;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            // If the fragment is detached, getActivity() returns null and the resulting exception
            // is ignored.
            try {
                getActivity().onBackPressed();

            } catch (Exception e) {
            }
        } else if (v == tv_refresh) {
            initData();
        } else if (v == iv_title_share) {
            // When hosted by EvaluateListActivity, sharing is left entirely to that activity.
            if (getActivity() instanceof EvaluateListActivity){
                ((EvaluateListActivity) getActivity()).goToShare();
                return;
            }
            String shareCode     = getShareCode();
            String miniShortLink = getMiniShortLink();
            // Sharing needs both a share code and a short link. A missing code is requested first,
            // and showShareCode then asks for the link. A missing link is requested with the code
            // already held. Only when both exist does the share open at once.
            if (TextUtils.isEmpty(shareCode) || TextUtils.isEmpty(miniShortLink)) {
                if (TextUtils.isEmpty(shareCode)) {
                    mPresenter.getShareCode(mpid);
                } else if (TextUtils.isEmpty(miniShortLink)) {
                    requestShortLink(shareCode);
                }
            } else {
                if (getActivity() instanceof ProductDetails2Activity) {
                    ((ProductDetails2Activity) getActivity()).goToShare();
                }
            }
        } else if (v.getId() == R.id.ll_develop) {
            // Switches the label row between one line and unlimited lines. notifyDataSetChanged
            // makes the flexbox lay the labels out again under the new limit. The arrow turns to
            // -180 degrees when expanded and back to 0 when collapsed.
            if (isDevelop) {
                isDevelop = false;
                mFlexboxLayout.setMaxLines(1);
                productDetails2EvaluateLabelAdapter.notifyDataSetChanged();
                tv_develop.setText("展开");
                iv_develop.animate().rotation(0f).setDuration(200).start();
            } else {
                isDevelop = true;
                mFlexboxLayout.setMaxLines(Integer.MAX_VALUE);
                productDetails2EvaluateLabelAdapter.notifyDataSetChanged();
                tv_develop.setText("收起");
                iv_develop.animate().rotation(-180f).setDuration(200).start();
            }
        }
    }


    private String getShareCode() {
        // Returns null when the host is not ProductDetails2Activity; the share branch treats that
        // as a missing code.
        if (getActivity() instanceof ProductDetails2Activity) {
            return ((ProductDetails2Activity) getActivity()).getShareCode();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // The presenter keeps track of the page number. The next page arrives in showCommentsList
        // with currentPage above 1.
        mPresenter.loadMoreOrderList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // Both filter adapters share this listener, so the adapter is matched by identity.
            if (productDetails2EvaluateLabelAdapter != null && adapter == productDetails2EvaluateLabelAdapter) {

                EvaluateSummaryBean.CommentContentLabelResDTOS item = productDetails2EvaluateLabelAdapter.getItem(position);

                if (item == null) return;

                if (dotService != null) {
                    UbtPageData ubtPageData = new UbtPageData();
                    ubtPageData.mpid = mpid;
                    ubtPageData.type = String.valueOf(item.type);

                    // Tag taps and label taps send the same event id; the tapped item's type
                    // travels in the data.
                    dotService.addEvent(dotschema, "215", ubtPageData);
                }
                // Tapping the label that is already chosen, matched by labelName, clears it. The
                // footer text then falls back to the tag's notice. Choosing a new label shows that
                // label's own notice, or empty text if it has none.
                if (productDetails2EvaluateLabelAdapter.getSelectType() != null && Objects.equals(productDetails2EvaluateLabelAdapter.getSelectType().labelName, item.labelName)) {
                    productDetails2EvaluateLabelAdapter.setSelectType(null);
                    selectLabelName = null;

                    if (!TextUtils.isEmpty(mHiddenCountNotice)) {
                        loadMoreAndFooterView.setLoadEndText(mHiddenCountNotice);
                    } else {
                        loadMoreAndFooterView.setLoadEndText("");
                    }
                } else {
                    productDetails2EvaluateLabelAdapter.setSelectType(item);
                    selectLabelName = item.labelName;

                    if (!TextUtils.isEmpty(item.hiddenCountNotice)) {
                        loadMoreAndFooterView.setLoadEndText(item.hiddenCountNotice);
                    } else {
                        loadMoreAndFooterView.setLoadEndText("");
                    }
                }
                productDetails2EvaluateLabelAdapter.notifyDataSetChanged();
                // Reloads page one with the new label while keeping the current tag type.
                mPresenter.getProductDetailsComments(mSukCode, mChannel, mUnitCode,
                        selectType, selectLabelName);
            } else if (productDetails2EvaluateTagAdapter != null && adapter == productDetails2EvaluateTagAdapter) {
                EvaluateSummaryBean.CommentSummaryDTOS item = productDetails2EvaluateTagAdapter.getItem(position);

                if (item == null) return;

                if (dotService != null) {
                    UbtPageData ubtPageData = new UbtPageData();
                    ubtPageData.mpid = mpid;
                    ubtPageData.type = String.valueOf(item.type);

                    dotService.addEvent(dotschema, "215", ubtPageData);
                }

                // Tag taps always select and never toggle off. The tag's type and notice replace
                // the old ones, and the label filter is kept.
                mHiddenCountNotice = item.hiddenCountNotice;
                selectType         = item.type;

                if (!TextUtils.isEmpty(mHiddenCountNotice)) {
                    loadMoreAndFooterView.setLoadEndText(mHiddenCountNotice);
                } else {
                    loadMoreAndFooterView.setLoadEndText("");
                }

                productDetails2EvaluateTagAdapter.setSelectType(item);
                productDetails2EvaluateTagAdapter.notifyDataSetChanged();

                mPresenter.getProductDetailsComments(mSukCode, mChannel, mUnitCode, item.type,
                        selectLabelName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCommentsList(boolean isSuccess, int currentPage, EvaluateResponse response, String msg) {
        // nsv_stock is hidden on every result, whether it succeeded or not.
        nsv_stock.setVisibility(View.GONE);
        if (isSuccess) {
            // Page one replaces the list. When it has no reviews, the empty view is either the
            // placeholder or a header showing mHiddenCountNotice, depending on whether that notice
            // is empty.
            if (currentPage == 1) {
                if (response == null) {
                    return;
                }
                try {
                    if (response.list != null && response.list.size() != 0) {
                        // Clears the minimum height left behind by an earlier empty state.
                        rv_evaluate.setMinimumHeight(0);
                        productDetails2EvaluateAdapter.setNewData(response.list);
                    } else {
                        if (TextUtils.isEmpty(mHiddenCountNotice)) {
                            ErrorLoadView errorLoadView = new ErrorLoadView(getActivity());
                            errorLoadView.setErrorText("等待你来坐沙发哦～");
                            errorLoadView.setActionVisibility(View.GONE);
                            errorLoadView.setErrorImage(R.drawable.nim_recent_uncontact);
                            errorLoadView.setShiftingHeight(mEvaluatedHeadTypeView);
                            productDetails2EvaluateAdapter.setEmptyView(errorLoadView);
                            // 默认自己和 headerView 一样高。
                            rv_evaluate.setMinimumHeight(mEvaluatedHeadTypeView.getMinimumHeight());
                        } else {
                            View view = View.inflate(getContext(),
                                    R.layout.cloud_store_evaluate_header, null);
                            TextView tv_title = view.findViewById(R.id.tv_title);
                            tv_title.setText(mHiddenCountNotice);

                            productDetails2EvaluateAdapter.setEmptyView(view);

                            // 默认自己和 headerView 一样高。
                            rv_evaluate.setMinimumHeight(mEvaluatedHeadTypeView.getMinimumHeight());
                        }

                        // Set after the empty view so reviews from the previous filter are removed
                        // and only the header and empty view remain.
                        productDetails2EvaluateAdapter.setNewData(new ArrayList<>());
                    }
                    // A successful page one swaps the error page back for the list.
                    rv_evaluate.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Later pages: a null or empty result ends loading, and the footer shows its
                    // load-end text. Otherwise the reviews are added and the next request is
                    // allowed.
                    if (response == null || response.list == null || response.list.size() == 0) {
                        productDetails2EvaluateAdapter.loadMoreEnd();
                    } else {
                        productDetails2EvaluateAdapter.addData(response.list);
                        productDetails2EvaluateAdapter.loadMoreComplete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // On failure, page one replaces the list with the error page, where tv_refresh or
                // netWorkChange reloads. A failed later page shows a toast instead. Both cases
                // mark load-more as failed.
                if (currentPage == 1) {
                    rv_evaluate.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                } else {
                    ToastLibUtils.show(msg);
                }
                productDetails2EvaluateAdapter.loadMoreFail();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showShareCode(String shareCode, String msg) {
        // Stores the code on the host activity. If the short link is still missing, it is
        // requested, and showWeiXinShareSchemeBean then stores it and opens the share.
        if (getActivity() instanceof ProductDetails2Activity) {
            ((ProductDetails2Activity) getActivity()).setShareCode(shareCode,msg);
            if (TextUtils.isEmpty(getMiniShortLink())) {
                requestShortLink(shareCode);
            } else {
                ((ProductDetails2Activity) getActivity()).goToShare();
            }
        }
    }

    private String getMiniShortLink() {
        if (getActivity() instanceof ProductDetails2Activity) {
            return ((ProductDetails2Activity) getActivity()).getMiniShortLink();
        }
        return null;
    }

    /**
     * Builds the query string. For example, mpid 123 and code ab give "mpId=123&shareCode=ab"; the
     * shareCode part is left out when the code is empty. It is sent with the mini-program page
     * path.
     */
    private void requestShortLink(String shareCode) {
        //获取小程序短链
        StringBuffer sb = new StringBuffer();
        sb.append("mpId=");
        sb.append(mpid);
        if (!TextUtils.isEmpty(shareCode)) {
            sb.append("&");
            sb.append("shareCode=");
            sb.append(shareCode);
        }
        mPresenter.getWeiXinShareScheme(sb.toString(),"packageE/pages/detail/detail");
    }

    @Override
    public void showLabel(boolean isSuccess, EvaluateSummaryBean response) {
        // A failed request is ignored, so the filter rows keep their previous contents.
        if (isSuccess) {
            try {
                List<EvaluateSummaryBean.CommentContentLabelResDTOS> commentContentLabelResDTOS = response.commentContentLabelResDTOS;
                List<EvaluateSummaryBean.CommentSummaryDTOS>         commentSummaryDTOS         = response.commentSummaryDTOS;

                if (commentSummaryDTOS != null && commentSummaryDTOS.size() > 0) {
                    EvaluateSummaryBean.CommentSummaryDTOS selected = null;
                    for (EvaluateSummaryBean.CommentSummaryDTOS dtos : commentSummaryDTOS) {
                        // Highlights the tag whose type equals selectType, so the highlight
                        // matches the active filter after a reload. If several tags match, the
                        // last one wins.
                        if (dtos.type == selectType) {
                            productDetails2EvaluateTagAdapter.setSelectType(dtos);
                            selected = dtos;
                        }
                    }
                    // When the highlighted tag has a notice, that notice becomes
                    // mHiddenCountNotice and the footer text. A further comment request is then
                    // sent with that tag's type.
                    if (selected != null && !TextUtils.isEmpty(selected.hiddenCountNotice)) {
                        mHiddenCountNotice = selected.hiddenCountNotice;
                        loadMoreAndFooterView.setLoadEndText(selected.hiddenCountNotice);
                        mPresenter.getProductDetailsComments(mSukCode, mChannel, mUnitCode, selected.type,
                                selectLabelName);
                    }
                    // Set after the selection so the first bind already draws the highlight.
                    productDetails2EvaluateTagAdapter.setNewData(commentSummaryDTOS);
                }

                if (commentContentLabelResDTOS != null && commentContentLabelResDTOS.size() > 0) {
                    for (EvaluateSummaryBean.CommentContentLabelResDTOS dtos : commentContentLabelResDTOS) {
                        // Highlights the label again by name. Objects.equals lets a null
                        // selectLabelName match only entries whose name is also null.
                        if (Objects.equals(dtos.labelName, selectLabelName)) {
                            productDetails2EvaluateLabelAdapter.setSelectType(dtos);
                        }
                    }
                    productDetails2EvaluateLabelAdapter.setNewData(commentContentLabelResDTOS);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showWeiXinShareSchemeBean(String msg) {
        // Stores the short link on the host activity and opens its share.
        if (getActivity() instanceof ProductDetails2Activity) {
            ((ProductDetails2Activity) getActivity()).setMiniShortLink(msg);
            ((ProductDetails2Activity) getActivity()).goToShare();
        }
    }

    @Override
    public void onNetStart(String requestNo, String requestNoMsg) {
        super.onNetStart(requestNo, requestNoMsg);
        // The loading indicator appears only for the request tagged "shareCode".
        if ("shareCode".equals(requestNo)) {
            showLoading();
        }
    }
    /**
     * Returns true only when iwHelper has created an image viewer and that viewer is visible.
     */
    public boolean getImageDisPlayState(){
        if (iwHelper.getImageWatcher() == null){
            return false;
        }
        return iwHelper.getImageWatcher().getVisibility() == View.VISIBLE;
    }
}

/*
 * Shows one status tab of the user's e-card wallet as a paged list backed by MineWalletP, with
 * pull-to-refresh and the adapter's load-more. getData and onLoadMoreRequested send list requests
 * guarded by isLoading and pageNo. The presenter answers in setECardListView or onNetError, which
 * clear the guard, move paging on and set the empty view. Tapping a row opens a reused
 * bottom-sheet dialog; its gift button and the adapter's gift click both go through onGiftClick,
 * which either asks the presenter for a transfer-warning check (answered in checkTransferWarn) or
 * confirms a revoke. setStatus must run before initView, because the adapter is given mStatus when
 * it is built.
 */
package com.telrilor.user.fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.ErrorLoadView;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.library.view.dialog.CommonDialog;
import com.telrilor.library.view.dialog.InterceptionDialogFragment;
import com.telrilor.library.view.dialog.TransferWarningDialogFragment;
import com.telrilor.user.R;
import com.telrilor.user.adapter.WalletECardListNewAdapter;
import com.telrilor.user.bean.MineWalletECardListBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.presenter.MineWalletM;
import com.telrilor.user.presenter.MineWalletP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;

public class WalletECardFragment extends BaseWalletFragment<MineWalletM, MineWalletP> implements WalletECardListNewAdapter.OnClickLister, BaseQuickAdapter.RequestLoadMoreListener , OnRefreshListener {

    /**
     * Tab status given to the adapter and to every list request; the value 1 also turns on the
     * transfer-quota prompt and the gift and revoke actions in onGiftClick and the detail dialog.
     */
    private int mStatus;

    private WalletECardListNewAdapter mAdapter;

    private RecyclerView recycleview;
    private SmartRefreshLayout smart_refresh_layout;

    /**
     * Next page to request. getData resets it to 1, and it only grows after a non-empty page
     * arrives, so pageNo == 1 inside a callback means the response belongs to a fresh load.
     */
    private int pageNo = 1;

    /**
     * Sent unchanged with every list request.
     */
    private String queryCondition = "";

    /**
     * Bottom-sheet detail dialog, created on the first row tap and reused for every later card;
     * dismissDialogSafely and onDestroyView close it.
     */
    private Dialog dialog;

    /**
     * Revoke confirmation dialog; while one is showing, onGiftClick will not open a second.
     */
    private CommonDialog commonDialog;

    private ErrorLoadView errorLoadView;

    /**
     * Set before each list request and cleared in setECardListView or onNetError; while it is
     * true, refresh and load-more triggers are dropped so two page requests never overlap.
     */
    private boolean isLoading;

    /**
     * Root of the inflated tips stub; it stays null until the first successful prompt, so hiding
     * code must check it.
     */
    private View tipsLayout;

    private ViewStub tips;
    /**
     * Text view inside tipsLayout, looked up once right after the stub is inflated.
     */
    private AppCompatTextView tvTipsCached;
    /**
     * Last prompt type from setYiDianTransferQuotaPrompt; onGiftClick compares it with EXHAUSTED
     * to block gifting before any request.
     */
    private String type;

    private MineWalletECardListBean.EcardListBean currentShareECardBean;

    private CharSequence defaultValidTime;
    private CharSequence defaultUseRead1;
    private CharSequence defaultUseRead2;

    @Override
    public int bindLayout() {
        return R.layout.user_fragment_wallet_common_new;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Reloads page 1 every time the tab becomes visible, not just the first time.
        if (isVisibleToUser) {
            getData();
        }
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView(View contentView) {

        tips = contentView.findViewById(R.id.tips);
        smart_refresh_layout = contentView.findViewById(R.id.smart_refresh_layout);
        recycleview = contentView.findViewById(R.id.recycleview);


        // The adapter starts with no data and reads mStatus only here, so a later setStatus call
        // does not change how rows are drawn.
        mAdapter = new WalletECardListNewAdapter(null, mStatus);
        mAdapter.setonClickLister(this);
        mAdapter.setOnItemClickListener(new WalletECardListNewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(MineWalletECardListBean.EcardListBean ecardListBean) {
                showBottomDialog(ecardListBean);
            }
        });
        // SmartRefreshLayout only does pull-to-refresh; paging comes from the adapter's load-more
        // listener bound to recycleview below.
        smart_refresh_layout.setEnableLoadMore(false);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleview.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new LoadMoreAndFooterView());
        mAdapter.setOnLoadMoreListener(this, recycleview);
        smart_refresh_layout.setOnRefreshListener(this);


    }


    /**
     * Starts a page-1 reload. If a request is already in flight, it only stops the refresh spinner
     * so a pull during load-more does not spin forever. The quota prompt is fetched alongside the
     * list only on tab 1.
     */
    public void getData() {
        if (isLoading) {
            smart_refresh_layout.finishRefresh();
            return;
        }
        isLoading = true;
        pageNo = 1;
        mPresenter.getECardList(pageNo, mStatus, queryCondition);
        if (mStatus == 1) {
            mPresenter.getYiDianTransferQuotaPrompt();
        }
    }

    @Override
    public void setECardListView(MineWalletECardListBean bean) {

        try {
            smart_refresh_layout.finishRefresh();
            isLoading = false;

            if (bean.ecardList != null && !bean.ecardList.isEmpty()) {
                if (pageNo == 1) {
                    mAdapter.setNewData(bean.ecardList);
                } else {
                    mAdapter.addData(bean.ecardList);
                }
                mAdapter.loadMoreComplete();
                pageNo++;
            } else {
                if (pageNo == 1) {
                    mAdapter.setNewData(new ArrayList<>());
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
            // The empty view is built once and reused. Its action listener is set for every
            // response, so the button opens the latest appSkipUrl and does nothing when it is empty.
            if (errorLoadView == null) {
                errorLoadView = new ErrorLoadView(requireContext());
                errorLoadView.setErrorTextSize(14);
                errorLoadView.setErrorText("还没有伊点卡");
                errorLoadView.setActionColor(getResources().getColor(R.color.white));
                errorLoadView.setErrorImage(R.drawable.lib_no_data_h5);
                errorLoadView.setActionBackground(R.drawable.user_main_color_round_buy_bg_shape);
                errorLoadView.setActionSize(14);
                errorLoadView.setActionText("去购买吧");
                TextView tvRefresh = errorLoadView.getTvRefresh();
                ViewGroup.LayoutParams layoutParams = tvRefresh.getLayoutParams();
                // Resizes the action button to 118 by 36 dp.
                layoutParams.width = DensityUtil.dp2px(118);
                layoutParams.height = DensityUtil.dp2px(36);
                tvRefresh.setLayoutParams(layoutParams);
                errorLoadView.setBackgroundColor(getResources().getColor(R.color.base_F5F5F5));
            }
            errorLoadView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                @Override
                public void onAction(View view) {
                    if (!TextUtils.isEmpty(bean.appSkipUrl)) {
                        JumpUtils.toActivity(bean.appSkipUrl);
                    }
                }
            });
            mAdapter.setEmptyView(errorLoadView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void revokeECardGift(boolean isSuccess, String msg) {
        // A successful revoke reloads from page 1; the server message is shown as a toast either
        // way.
        if (isSuccess) {
            getData();
        }
        ToastLibUtils.show(msg);
    }

    @Override
    public void showUserBindECard(UserBindECardBean bean) {

    }

    @Override
    public void setYiDianTransferQuotaPrompt(boolean isSuccess, String prompt, String type) {
        this.type = type;
        if (!isSuccess || TextUtils.isEmpty(type)) {
            if (tipsLayout != null) {
                tipsLayout.setVisibility(View.GONE);
            }
        } else {
            if (tipsLayout == null) {
                tipsLayout = tips.inflate();
                if (tipsLayout != null) {
                    tvTipsCached = tipsLayout.findViewById(R.id.tips);
                }
            }
            if (tipsLayout != null && tvTipsCached != null) {
                tipsLayout.setVisibility(View.VISIBLE);
                tvTipsCached.setText("  " + prompt);
                switch (type) {
                    case "INACTIVE":
                    case "ACTIVE":
                        tipsLayout.setBackgroundColor(0xfffff8f0);
                        tvTipsCached.setTextColor(0xff996600);
                        tvTipsCached.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_exclamation_mark, 0, 0, 0);
                        break;
                    case "EXHAUSTED":
                        tipsLayout.setBackgroundColor(0xfffff0f0);
                        tvTipsCached.setTextColor(0xffCC0000);
                        tvTipsCached.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_prohibition_sign, 0, 0, 0);
                        break;
                }
            }
        }
    }

    @Override
    public void checkTransferWarn(boolean isSuccess, boolean isNeedPopup, int ecardType, MineWalletECardListBean.EcardListBean ecardListBean) {
        if (isSuccess) {
            if (ecardType == 1) {
                InterceptionDialogFragment.showSafe(getChildFragmentManager());
            } else {
                if (isNeedPopup) {
                    TransferWarningDialogFragment.showSafe(getChildFragmentManager(), new TransferWarningDialogFragment.OnDialogActionListener() {
                        @Override
                        public void onConfirm(boolean isChecked) {
                            // A ticked checkbox is acknowledged to the presenter; navigation
                            // happens whether it is ticked or not.
                            if (isChecked) {
                                mPresenter.ackTransferWarn();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("CARDCODE", ecardListBean.cardCode);
                            JumpUtils.toActivity("lyf://giftshare", bundle);

                            dismissDialogSafely();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("CARDCODE", ecardListBean.cardCode);
                    JumpUtils.toActivity("lyf://giftshare", bundle);

                    dismissDialogSafely();
                }
            }
        } else {

            Bundle bundle = new Bundle();
            bundle.putString("CARDCODE", ecardListBean.cardCode);
            JumpUtils.toActivity("lyf://giftshare", bundle);

            dismissDialogSafely();
        }
    }


    @Override
    public void onNetStart(String reqTag, String transactTime) {
        super.onNetStart(reqTag, transactTime);
        showLoading();
    }

    @Override
    public void onNetError(String code, String msg) {
        super.onNetError(code, msg);
        try {
            isLoading = false;
            smart_refresh_layout.finishRefresh();
            if (pageNo == 1) {
                mAdapter.setNewData(new ArrayList<>());
                ErrorLoadView errorLoadView = new ErrorLoadView(this.requireContext());
                errorLoadView.setOnActionListener(new ErrorLoadView.OnActionListener() {
                    @Override
                    public void onAction(View view) {
                        WalletECardFragment.this.getData();
                    }
                });
                mAdapter.setEmptyView(errorLoadView);
            } else {
                mAdapter.loadMoreFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must be called before the view is created, since initView hands mStatus to the adapter;
     * later calls only change what requests send and which actions are allowed.
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getStatus() {
        return this.mStatus;
    }

    @Override
    public void onGiftClick(MineWalletECardListBean.EcardListBean bean) {
        if (bean == null) {
            return;
        }
        try {
            if (mStatus == 1) {
                if (bean.canRevoke != 1) {
                    if (TextUtils.equals(type, "EXHAUSTED")) {
                        InterceptionDialogFragment.showSafe(getChildFragmentManager());
                        return;
                    }
                    mPresenter.checkTransferWarn(bean);

                } else {
                    if (commonDialog != null && commonDialog.isShowing()) {
                        return;
                    }
                    //撤销转赠
                    commonDialog = new CommonDialog(getContext())
                            .setTitle("确定撤销转赠？")
                            .setMessage("撤销之后对方将无法领取伊点卡")
                            .setPositive("确认").setNegtive("取消")
                            .setOnClickBottomListener(
                                    new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            mPresenter.revokeECardGift(bean.cardCode);
                                            commonDialog.dismiss();
                                            dismissDialogSafely();
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                            commonDialog.dismiss();
                                        }
                                    });
                    commonDialog.show();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDetailClick(MineWalletECardListBean.EcardListBean bean) {
        if (bean == null) {
            return;
        }
        try {
            // The detail page URL is the current environment's H5 base plus the card code appended
            // as-is.
            String url = EvnConstants.CurrentEvn.H5URL + "/activity/bank/detail?cardCode=" + bean.cardCode;
            JumpUtils.toWebActivity(getActivity(), url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        if (isLoading) {
            mAdapter.loadMoreComplete();
            return;
        }
        isLoading = true;
        mPresenter.getECardList(pageNo, mStatus, queryCondition);
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        getData();
    }

    /**
     * Closes the detail dialog only if it is showing; any exception from dismiss is ignored.
     */
    private void dismissDialogSafely() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The dialog, its rules link, its close and cancel handlers and its full-screen bottom window
     * are set up only on the first call. Every call then refills the card number, name, image,
     * scope text and gift button for the tapped card, and shows the dialog if it is not already
     * showing.
     */
    private void showBottomDialog(MineWalletECardListBean.EcardListBean ecardListBean) {
        try {
            if (dialog == null) {
                dialog = new Dialog(requireActivity(), R.style.PopDialogTheme);
                View view = View.inflate(getActivity(), R.layout.dialog_ecard_detail_layout, null);
                TextView ecardRuleText = view.findViewById(R.id.ecard_rule_text);
                defaultValidTime = ((TextView) view.findViewById(R.id.valid_time_text_detail)).getText();
                defaultUseRead1 = ((TextView) view.findViewById(R.id.use_read_text1)).getText();
                defaultUseRead2 = ((TextView) view.findViewById(R.id.use_read_text2)).getText();

                String string = "更多使用须知请参见《好味坊伊点卡章程》";
                SpannableString spannableString = new SpannableString(string);
                // Underlines the whole rules sentence so it reads as a link; the click handler
                // below opens the rules page.
                spannableString.setSpan(new UnderlineSpan(), 0, string.length(), 0);
                ecardRuleText.setText(spannableString);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    // 设置弹出的动画效果
                    window.setWindowAnimations(R.style.AnimBottom);
                    // The window fills the screen and is pinned to the bottom with the slide
                    // animation, so the sheet's own layout decides where content sits.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ecardRuleText.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JumpUtils.toWebActivity(WalletECardFragment.this.getActivity(), "https://m.shop.example/cms/view/h5/article/1024099601000025.html");

                    }
                }));

                view.findViewById(R.id.cancel_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Because the window fills the screen, taps on empty areas of the root land here
                // and close the dialog, acting like a touch outside.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            ((TextView) dialog.findViewById(R.id.card_num)).setText(String.format("卡号: %s", StringUtils.addSpace(ecardListBean.cardCode, 4)));
            ((TextView) dialog.findViewById(R.id.card_title)).setText(ecardListBean.cardName);


            ImageView ecardImg = dialog.findViewById(R.id.ecard_img);
            TextView useLimitText = dialog.findViewById(R.id.use_limit_text);
            TextView tvCardTitle = dialog.findViewById(R.id.tv_card_title);

            TextView validTimeText = dialog.findViewById(R.id.valid_time_text_detail);
            TextView useReadText1 = dialog.findViewById(R.id.use_read_text1);
            TextView useReadText2 = dialog.findViewById(R.id.use_read_text2);

            try {
                String useLimit = "";
                String title = "";
                validTimeText.setText(defaultValidTime);
                useReadText1.setText(defaultUseRead1);
                useReadText2.setText(defaultUseRead2);
                // isWalStoreECard chooses one of three scope texts: 1 and 2 have their own, and
                // any other value gets the default. Only value 2 also sets the validity text and
                // the two notice lines.
                if (ecardListBean.isWalStoreECard == 1) {
                    //仓储伊点卡
                    useLimit = "仓储伊点卡：全国好味坊门店(不含机场、火车站等特殊门店)、好味坊APP自营商品";
                    title = "仓储伊点卡适用范围：";
                } else if (ecardListBean.isWalStoreECard == 2) {
                    //上报伊点卡
                    validTimeText.setText("永久有效");
                    useReadText1.setText("- 本伊点卡不支持云店消费；\n" +
                            "- 本伊点卡不支持转赠他人功能；");
                    useReadText2.setText("- 本伊点卡不记名、不挂失、不提现、不透支，已经售出");
                    useLimit = "上报伊点卡：全国好味坊门店(不含仓储店、机场、火车站等特殊门店)、好味坊APP自营商品(不含仓储店商品)";
                    title = "上报伊点卡适用范围：";
                } else {
                    //常规伊点卡
                    useLimit = "常规伊点卡：全国好味坊门店(不含仓储店、机场、火车站等特殊门店)、好味坊APP自营商品（不含仓储店商品）";
                    title = "常规伊点卡适用范围：";
                }
                tvCardTitle.setText(title);
                //设置一部分字体加粗显示
                SpannableString spannableString = new SpannableString(useLimit);
                // Bolds and darkens the first six characters, which in each scope text here are
                // the five-character card-kind name plus its colon.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getInstance(),
                        R.color.base_333333)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                useLimitText.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The card image is loaded from cardPictureUrL into the dialog on every call,
            // replacing the previous card's image.
            GlideUtil.load(getActivity(), ecardListBean.cardPictureUrL, ecardImg);
            View giftShareIv = dialog.findViewById(R.id.gift_bt);
            //如果是伊点卡可撤销，则文本显示撤销转赠，否则为可赠送
            if (ecardListBean.status == 1 && ecardListBean.canRevoke == 1) {
                if (giftShareIv instanceof TextView) {
                    ((TextView) giftShareIv).setText("撤销转赠");
                }
                giftShareIv.setVisibility(View.VISIBLE);
            } else if (mStatus == 1
                    && ecardListBean.isPresent == 1
                    && ecardListBean.type != 0) {
                if (giftShareIv instanceof TextView) {
                    ((TextView) giftShareIv).setText("赠送好友");
                }

                giftShareIv.setVisibility(View.VISIBLE);
            } else {
                giftShareIv.setVisibility(View.GONE);
            }

            // The listener is replaced on every call so the button always acts on the card now
            // shown.
            giftShareIv.setOnClickListener(new ViewClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WalletECardFragment.this.onGiftClick(ecardListBean);
                }
            }));
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Both dialogs are closed with the view so neither outlives the fragment's window.
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }
}

/*
 * Shows a paged two-column grid of live rooms below three header views on one shared adapter: a
 * banner with a dot indicator, a card for a single pinned room, and two tabs that choose between
 * two list feeds. initData sends the presenter's requests for the pinned room, the banners and
 * page 1 of the current feed. The presenter answers through setTopLiver, setLiveSquareBanner and
 * setHotLive, which fill those views. pageNum and liveType are shared state: the tabs reset
 * pageNum to 1 and switch liveType, load-more raises pageNum, and setHotLive uses pageNum to
 * choose between replacing and appending rows. Tapping a grid item or the pinned card sends an
 * analytics event through GrowingIOUtils, then opens the live, playback or finished-live screen,
 * chosen from the room's status and whether it has a video URL.
 */
package com.telrilor.live.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.banner.Banner;
import com.telrilor.library.view.banner.Transformer;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.LiveFinishLiveActivity;
import com.telrilor.live.LivePlaybackActivity;
import com.telrilor.live.LiveSquare2Activity;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveRoomListAdapter;
import com.telrilor.live.bean.LiveBannerBean;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.bean.LiveHotBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.bean.LiveTopLiverInfoBean;
import com.telrilor.live.presenter.LiveSquareMainPresenterImp;
import com.telrilor.live.presenter.view.ILiveSquareFragmentView;
import com.telrilor.live.presenter.view.ILiveSquareLiveView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.utils.LiveCountDownTextViewUtils;
import com.telrilor.live.viewholder.LiveCustomViewHolder;
import com.telrilor.live.widget.LiveCountDownTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门直播
 */
public class LiveSquareMainFragment extends CommonFragment implements ILiveSquareLiveView, View.OnClickListener, ILiveSquareFragmentView {


    /**
     * Created in initView with this fragment as its view. Every network request goes through it,
     * and results come back through the ILiveSquareLiveView and ILiveSquareFragmentView callbacks
     * below.
     */
    private LiveSquareMainPresenterImp livePresenterImp;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView listview;
    private LayoutInflater layoutInflater;
    private View bannerLayout;
    private Banner banner;
    private LinearLayout indicator;
    private List<Integer> list = new ArrayList<>();//颜色数组
    /**
     * Index of the banner page whose indicator dot is currently wide. onPageSelected shrinks that
     * dot, widens the new one, then stores the raw new position here.
     */
    private int lastPosition = 0;
    private View startLoveLayout;
    private CheckBox txCheck;
    private TextView liveHintText;
    private LiveCountDownTextView liveCountDownTextView;
    private LinearLayout livePeseonLayout;
    private TextView  livePesronsText, liveGiftText,liveTopTitle,tv_name;
    private ImageView homeCoverImage;//直播封面
    private CircleImageView iv_icon;
    /**
     * setLiveList refills this list with each delivered list and sends it to LiveActivity.
     */
    private List<LiveRoomBean> liveList = new ArrayList<>();
    /**
     * The pinned room from the last non-null setTopLiver call. It is null until the first
     * delivery, and both click paths return early while it is null. A later null delivery hides
     * the card but keeps the previous value.
     */
    private LiveTopLiverInfoBean topLiver;//置顶的直播
    /**
     * One-based page number, sent to the presenter as a string. initData and both tabs reset it to
     * 1, and load-more increments it.
     */
    private int pageNum = 1;
    private TextView LikeTv, MultipleTv;
    /**
     * Created with the field, so initView can add the header views before bindToRecyclerView
     * attaches the adapter to the list.
     */
    private LiveRoomListAdapter mAdapter=new LiveRoomListAdapter();
    /**
     * Only the tabs set this value. getLiveData sends 0 to the hot feed, and any other value to
     * the multiple feed.
     */
    private int liveType = 0;//0 热门直播 1 多彩生活
    /**
     * Re-read on every onResume. While it is null, tapping the reminder checkbox opens phone
     * verification instead of changing the reminder.
     */
    private UserBean accountInfo;

    @Override
    public int bindLayout() {
        return R.layout.live_square_main_home_fragment_layout;
    }

    @Override
    public void initView(View bindView) {

        layoutInflater = LayoutInflater.from(getActivity());
        // The presenter must exist before initData, onResume or the click handlers call it, so
        // initView has to run first.
        livePresenterImp = new LiveSquareMainPresenterImp(getActivity(), this);
        //下拉刷新
        refreshlayout = (SmartRefreshLayout) bindView.findViewById(R.id.live_SwipeRefreshLayout);
        // Pull-to-refresh is off inside this layout. A full reload arrives only through onRefresh.
        refreshlayout.setEnableRefresh(false);
        //加载更多
        refreshlayout.setOnLoadMoreListener(refreshLayout -> {
            // finishLoadMore(200) closes the footer spinner after 200 ms, whatever the request's
            // outcome. pageNum then advances and the next page of the current feed is requested.
            refreshLayout.finishLoadMore(200);
            pageNum++;
            getLiveData();
        });

        listview = (RecyclerView) bindView.findViewById(R.id.recycler_view);
        listview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        //点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                LiveHotBean bean = mAdapter.getItem(position);
                if (bean == null) return;
                // The analytics position is one-based, so the first grid item reports 1. A null
                // name is sent as an empty string.
                appYZBpubuliuhaib(bean.getName() == null ? "" : bean.getName(), position + 1);
                String status = bean.getStatus();
                // Status "17" with an empty video URL opens the finished-live page, and "17" with
                // a URL opens playback. Any other status, including null, opens LiveActivity with
                // the room number and home cover.
                if ("17".equals(bean.getStatus()) && TextUtils.isEmpty(bean.getVideoUrl())) {
                    Intent intent = new Intent(getActivity(), LiveFinishLiveActivity.class);
                    intent.putExtra("number", bean.getNumber());
                    startActivity(intent);
                } else if ("17".equals(status)) {
                    Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                    intent.putExtra("number", bean.getNumber());
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), LiveActivity.class);
                    intent.putExtra(LiveConstants.LIVE_NUM, bean.getNumber());
                    intent.putExtra(LiveConstants.LIVE_PIC, bean.getHomeCover());
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        //banner
        initBanner();
        //顶部直播条
        initStartLiveLayout();
        //直播列表标题
        initListHeader();
        // Attached after the three addHeaderView calls, so the headers stack in the order they
        // were added: banner, pinned card, tabs.
        mAdapter.bindToRecyclerView(listview);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Account and pinned room are reloaded on every resume, so a login finished on another
        // screen takes effect when this fragment returns.
        accountInfo = AccountLoginHelper.getAccountInfo();
        livePresenterImp.getTopLiver();
    }

    public void initBanner() {
        bannerLayout = layoutInflater.inflate(R.layout.live_banner_layout, null);
        banner = bannerLayout.findViewById(R.id.live_banner_slider);
        indicator = bannerLayout.findViewById(R.id.indicator);
        indicator.removeAllViews();
        mAdapter.addHeaderView(bannerLayout);
        // The banner header stays hidden until setLiveSquareBanner receives a non-empty list.
        bannerLayout.setVisibility(View.GONE);
    }

    public void initStartLiveLayout() {
        final View startLayout = layoutInflater.inflate(R.layout.live_start_live_layout1, null);
        startLoveLayout = startLayout.findViewById(R.id.live_start_layout);
        // The card and the checkbox both go to this fragment's onClick, which dispatches by view
        // id. setTopLiver replaces the checkbox listener when the status is "16" or "17".
        startLoveLayout.setOnClickListener(this);
        txCheck = (CheckBox) startLoveLayout.findViewById(R.id.tx_chek);
        txCheck.setOnClickListener(this);
        tv_name= (TextView) startLoveLayout.findViewById(R.id.tv_name);
        iv_icon= (CircleImageView) startLoveLayout.findViewById(R.id.iv_icon);
        liveCountDownTextView = (LiveCountDownTextView) startLoveLayout.findViewById(R.id.count_view);
        livePeseonLayout = (LinearLayout) startLoveLayout.findViewById(R.id.live_person_layout);
        livePesronsText = (TextView) startLoveLayout.findViewById(R.id.live_per_no_text);
        liveGiftText = (TextView) startLoveLayout.findViewById(R.id.live_gift_text);
        homeCoverImage = (ImageView) startLoveLayout.findViewById(R.id.live_homeCover_image);
        liveTopTitle = (TextView) startLoveLayout.findViewById(R.id.live_title_text);//顶部文字
        liveHintText = (TextView) startLoveLayout.findViewById(R.id.live_hint_text);
        // The inflated root is added as the header, not startLoveLayout. Hiding startLoveLayout
        // therefore leaves its parent in the header list.
        mAdapter.addHeaderView(startLayout);
    }

    private void initListHeader() {
        View view = layoutInflater.inflate(R.layout.live_square_like, null);
        LikeTv = view.findViewById(R.id.like_tv);
        MultipleTv = view.findViewById(R.id.multiple_tv);
        mAdapter.addHeaderView(view);
        // Each tab switches the feed, resets to page 1, moves the bold text and underline drawable
        // to itself, and reloads. Because pageNum is 1, setHotLive then replaces the rows.
        LikeTv.setOnClickListener(v -> {
            liveType = 0;
            pageNum = 1;
            LikeTv.setTypeface(null, Typeface.BOLD);//给文本加粗
            MultipleTv.setTypeface(null, Typeface.NORMAL);
            LikeTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.live_bottom_index_shape_fd6800);
            MultipleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

            getLiveData();
        });
        MultipleTv.setOnClickListener(v -> {
            MultipleTv.setTypeface(null, Typeface.BOLD);//给文本加粗
            LikeTv.setTypeface(null, Typeface.NORMAL);
            liveType = 1;
            pageNum = 1;
            LikeTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            MultipleTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.live_bottom_index_shape_fd6800);
            getLiveData();
        });
    }

    @Override
    public void initData() {
        // The page is reset before requesting, so the response replaces the grid instead of being
        // appended.
        pageNum = 1;
        livePresenterImp.getTopLiver();
        livePresenterImp.getLiveSquareBanner();
        getLiveData();
    }

    public void getLiveData(){
        // For example, with liveType 0 and pageNum 3 this calls getHotLive("3").
        if (liveType == 0){
            livePresenterImp.getHotLive(String.valueOf(pageNum));
        }else {
            livePresenterImp.getMultipleLive(String.valueOf(pageNum));
        }
    }

    @Override
    public void setLiveSquareBanner(List<LiveBannerBean> bannerRespose) {
        // The banner is hidden first, so a null or empty response leaves it hidden.
        bannerLayout.setVisibility(View.GONE);
        if (bannerRespose != null && !bannerRespose.isEmpty()) {
            ImageView imageView;
            LinearLayout.LayoutParams params;
            bannerLayout.setVisibility(View.VISIBLE);
            final List<ImageView> indicatorImages = new ArrayList<>();
            // The dots are cleared on each call, so repeated responses do not stack extra dots.
            indicator.removeAllViews();
            lastPosition = 0;
            // One dot per banner: the first is 14dp wide with the orange background, the rest are
            // 3dp wide and white. All are 3dp high with 2dp side margins.
            for (int i = 0; i < bannerRespose.size(); i++) {
                imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                list.add(getResources().getColor(R.color.mainColor));
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_orange);
                    params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 14), LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_white);
                    params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 3), LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                params.leftMargin = DensityUtils.dp2px(getActivity(), 2);
                params.rightMargin = DensityUtils.dp2px(getActivity(), 2);
                params.height = DensityUtils.dp2px(getActivity(), 3);
                indicatorImages.add(imageView);
                indicator.addView(imageView, params);
            }
            final List<LiveBannerBean> banners = bannerRespose;
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
            // The banner width is set to the window width. The changed params are applied by
            // setLayoutParams after the listener is attached.
            int bannerW = RunningEnv.getWindowWidth(requireActivity());
            linearLayoutParams.width = bannerW;
            // Autoplays every 5000 ms from page 0, with the scale transition.
            banner.setAutoPlay(true)
                    .setDelayTime(5000)
                    .setPages(banners, new LiveCustomViewHolder(bannerRespose))
                    .setCurrentPage(0)
                    .setBannerStyle(0)
                    .setBannerAnimation(Transformer.Scale)
                    .start();
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    if (banners == null || banners.size() <= 0) {
                        return;
                    }
                    //上一个
                    ImageView lastImageView = indicatorImages.get((lastPosition + banners.size()) % banners.size());
                    //取上一个的布局参数
                    LinearLayout.LayoutParams lastLayoutParams = (LinearLayout.LayoutParams) lastImageView.getLayoutParams();
                    //上一个宽度设置少点
                    lastLayoutParams.width = DensityUtils.dp2px(banner.getContext(), 3);
                    //设置上一个背景
                    lastImageView.setBackgroundResource(R.drawable.lib_home4_index_banner_white);
                    //设置布局参数
                    lastImageView.setLayoutParams(lastLayoutParams);

                    //当前
                    ImageView currentImageView = indicatorImages.get((position + banners.size()) % banners.size());
                    //取当前的布局参数
                    ViewGroup.LayoutParams currentLayoutParams = currentImageView.getLayoutParams();
                    //当前的宽度拉宽点
                    currentLayoutParams.width = DensityUtils.dp2px(banner.getContext(), 14);
                    //设置当前的背景
                    currentImageView.setBackgroundResource(R.drawable.lib_home4_index_banner_orange);
                    //设置布局参数
                    currentImageView.setLayoutParams(currentLayoutParams);
                    //重置上一个坐标
                    lastPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            //重置父布局参数
            banner.setLayoutParams(linearLayoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // For the pinned card's checkbox, this branch runs only while setTopLiver has not replaced
        // the listener. Without an account, it opens phone verification with a source-page bundle
        // and forces the box back to checked.
        if (id == R.id.tx_chek) {
            //通知
            if (accountInfo==null){
                Bundle bundle = new Bundle();
                bundle.putParcelable("GIO_DATA",new GIOSourcePageInfo("直播","","","APP",""));
                JumpUtils.toActivity("lyf://phonenumberverify",bundle);
                txCheck.setChecked(true);
                return;
            }
            if (topLiver == null) return;
            // The CheckBox toggles itself before its click listener runs, so isChecked is the new
            // state. Checked now closes the reminder; unchecked now opens it.
            if ("15".equals(topLiver.getStatus())) {
                if (txCheck.isChecked()) {
                    txCheck.setText("开播提醒");
                    livePresenterImp.closeRemindRecord(topLiver.getNumber());
                } else {
                    txCheck.setText("取消提醒");
                    livePresenterImp.openLiveRemindRecord(topLiver.getNumber());
                }
            }

        } else if (id == R.id.live_start_layout) {
            // Logs the card tap with the room name, then picks the screen by the same status and
            // video URL rules as the grid items.
            if (topLiver == null) return;
            //点击
            appYZBzhongtonglij(topLiver.getName());
            if ("17".equals(topLiver.getStatus())) {
                if (TextUtils.isEmpty(topLiver.getVideoUrl())) {
                    Intent intent = new Intent(getActivity(), LiveFinishLiveActivity.class);
                    intent.putExtra("number", topLiver.getNumber());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                    intent.putExtra("number", topLiver.getNumber());
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra(LiveConstants.LIVE_NUM, topLiver.getNumber());
                intent.putExtra(LiveConstants.LIVE_PIC, topLiver.getHomeCover());
                startActivity(intent);
            }
        }
    }
    /**
     * Sends one analytics event for the pinned card with a fixed area name, the previous page id,
     * position "1" and the given name. Any exception is printed.
     */
    private void appYZBzhongtonglij(String flowName){
        try {
            Map<String, String> attributes = new HashMap<>();
            attributes.put("flowArea_var", "APP伊直播中通力荐");
            attributes.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            attributes.put("position_var", "1");
            attributes.put("flowName_var", flowName);
            attributes.put("pageId_var","");
            attributes.put("productId_var", "");
            GrowingIOUtils.growingOne("APPYZBzhongtonglij",attributes);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the same kind of event for grid items, using the caller's one-based position. Any
     * exception is printed.
     */
    private void appYZBpubuliuhaib(String flowName,int position){
            try {
                Map<String, String> attributes = new HashMap<>();
                attributes.put("flowArea_var", "APP伊直播瀑布流海报");
                attributes.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
                attributes.put("position_var", position+"");
                attributes.put("flowName_var", flowName);
                attributes.put("pageId_var","");
                GrowingIOUtils.growingOne("APPYZBpubuliuhaib",attributes);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    @Override
    public void setTopLiver(LiveTopLiverInfoBean live) {
        // The refresh indicator is finished whether or not a room came back.
        refreshlayout.finishRefresh();
        if (live == null) {
            startLoveLayout.setVisibility(View.GONE);
            return;
        }
        startLoveLayout.setVisibility(View.VISIBLE);
        topLiver = live;
        // Binding runs on a later pass of the main-thread queue. An exception inside it is
        // printed, not thrown; for example, a null status makes the string switch throw
        // NullPointerException.
        startLoveLayout.post(() -> {
            try {
                setTopLiver();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void setTopLiver() {
        // The main cover is preferred, and the home cover is used when it is empty.
        String mainCover = topLiver.getMainCover();
        if (StringUtils. isEmpty(mainCover)) {
            mainCover = topLiver.getHomeCover();
        }
        //封面·
        try {
            Glide.with(homeCoverImage.getContext()).load(mainCover).into(homeCoverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        liveTopTitle.setText(topLiver.getTitle());
        tv_name.setText(topLiver.getNickName());
        // The anchor picture is loaded into the round icon with the application context.
        GlideUtil.load(homeCoverImage.getContext().getApplicationContext(),topLiver.getAnchorPic(),iv_icon);
        //状态
        String status = topLiver.getStatus();
        txCheck.setVisibility(View.VISIBLE);
        // A switch on a null String throws NullPointerException, which the posted runnable
        // catches.
        switch (status) {
            case "16":
                liveHintText.setText("直播中");
                txCheck.setText("立即观看");
                txCheck.setChecked(true);
                // This replaces the fragment's onClick for the checkbox. Only initStartLiveLayout
                // and the "15" branch install that listener, so its reminder branch does not run
                // for this box until a preview room arrives.
                txCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has already toggled the box, so it is set back to checked.
                        txCheck.setChecked(true);
                        Intent intent = new Intent(getActivity(), LiveActivity.class);
                        intent.putExtra(LiveConstants.LIVE_NUM, topLiver.getNumber());
                        intent.putExtra(LiveConstants.LIVE_PIC, topLiver.getHomeCover());
                        startActivity(intent);
                    }
                });
                livePeseonLayout.setVisibility(View.VISIBLE);
                liveCountDownTextView.setVisibility(View.GONE);
                livePesronsText.setText(topLiver.getVideoNum() + "观看");
                liveGiftText.setText(topLiver.getProductNum() + "好物");
                break;
            case "15":
                txCheck.setOnClickListener(this);
                livePeseonLayout.setVisibility(View.GONE);
                liveCountDownTextView.setVisibility(View.VISIBLE);
                // A startRemind of "0" shows the box checked; any other value shows it unchecked.
                // onClick reads this pairing after each toggle to decide whether to close or open
                // the reminder.
                if ("0".equals(topLiver.getStartRemind())) {
                    txCheck.setChecked(true);
                    txCheck.setText("开播提醒");
                } else {
                    txCheck.setChecked(false);
                    txCheck.setText("取消提醒");
                }
                liveHintText.setText("预告");
                //倒计时
                liveCountDownTextView
                        .setBeforeIndex(0)
                        .setCountDownClickable(false)
                        .setIsShowComplete(true)//显示剩余00时00分00秒
                        .setShowFormatTime(true)//显示格式化时间

                        .setOnCountDownTickListener(new LiveCountDownTextView.OnCountDownTickListener() {
                            @Override
                            public void onTick(long millisUntilFinished, String formatTime, LiveCountDownTextView self) {
                                // Each tick resets the text size to 10. It then applies the mixed
                                // text, with the time digits at 13dp taken from getTimeIndexes.
                                self.setTextSize(10);
                                CharSequence formatCharSequence = LiveCountDownTextViewUtils.getMixedText(formatTime, self.getTimeIndexes(), DensityUtils.dip2px(self.getContext(),13));
                                self.setText(formatCharSequence);
                            }
                        })
                        .setOnCountDownFinishListener(new LiveCountDownTextView.OnCountDownFinishListener() {
                            @Override
                            public void onFinish() {

                            }
                        });

                // A negative timestamp shows the waiting text without starting a countdown.
                // Otherwise the value is divided by 1000 first, so 90000 becomes 90.
                if (topLiver.getTimeStamp() < 0) {
                    liveCountDownTextView.setText("主播正在赶来的路上");
                } else {
                    liveCountDownTextView.startCountDown((topLiver.getTimeStamp() / 1000));
                }

                break;
            case "17":
                liveHintText.setText("回放");
                liveHintText.setBackgroundResource(R.drawable.live_gray_jb_bg);
                txCheck.setText("精彩回顾");
                txCheck.setChecked(true);
                txCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txCheck.setChecked(true);
                        if (TextUtils.isEmpty(topLiver.getVideoUrl())) {
                            Intent intent = new Intent(getActivity(), LiveFinishLiveActivity.class);
                            intent.putExtra("number", topLiver.getNumber());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                            intent.putExtra("number", topLiver.getNumber());
                            startActivity(intent);
                        }
                    }
                });
                livePeseonLayout.setVisibility(View.VISIBLE);
                liveCountDownTextView.setVisibility(View.GONE);
                livePesronsText.setText(topLiver.getVideoNum() + "观看");
                liveGiftText.setText(topLiver.getProductNum() + "好物");
                break;
            // Any other status hides the whole card and the checkbox.
            default:
                liveHintText.setText("回放");
                liveHintText.setBackgroundResource(R.drawable.live_gray_jb_bg);
                startLoveLayout.setVisibility(View.GONE);
                txCheck.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void setHotLive(List<LiveHotBean> hotBeans) {

        // The end footer from an earlier empty page is removed first, so it does not stay once
        // rows arrive.
        mAdapter.removeAllFooterView();
        // A non-empty page 1 replaces the rows, and later pages are appended; both re-enable
        // load-more. An empty page disables load-more and adds the end footer, leaving the
        // existing rows in place.
        if (!hotBeans.isEmpty()) {
            //添加数据
            if (pageNum == 1) {
                mAdapter.replaceData(hotBeans);
            } else {
                mAdapter.addData(hotBeans);
            }
            refreshlayout.setEnableLoadMore(true);
        } else {
            refreshlayout.setEnableLoadMore(false);
            //添加尾部
            View mFooterView = layoutInflater.inflate(R.layout.live_foot_layout, null);
            mAdapter.addFooterView(mFooterView);
        }
        // The two tabs are made visible once any list response arrives.
        LikeTv.setVisibility(View.VISIBLE);
        MultipleTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void openLiveRemindRecordSuccess() {
        // The message is chosen from the checkbox's current, already toggled state: checked shows
        // the cancel message, unchecked shows the subscribe message.
        if (txCheck.isChecked()) {
            ToastLibUtils.show("取消订阅成功");
        } else {
            ToastLibUtils.show("订阅成功");
        }

    }


    @Override
    public void setLiveList(List<LiveRoomBean> liveJsonBeans) {
        // A null list is ignored. Otherwise the list is refilled with the rooms, and the whole list
        // is sent to LiveActivity.
        if (liveJsonBeans == null) return;
        liveList.clear();
        liveList.addAll(liveJsonBeans);
        Intent intent = new Intent();
        // The cast to Serializable works because liveList is an ArrayList.
        intent.putExtra(LiveConstants.LIVE_LIST, (Serializable) liveList);
        intent.setClass(getActivity(), LiveActivity.class);
        startActivity(intent);
    }

    @Override
    public void setLiveInfo(LiveRoomBean liveJsonBean, boolean isOpen){

        // isOpen is not read; only the room is sent to LiveActivity.
        Intent intent = new Intent();
        intent.putExtra(LiveConstants.LIVE_INFO,liveJsonBean);
        intent.setClass(getActivity(), LiveActivity.class);
        startActivity(intent);
    }

    @Override
    public void onNetStart(String domain, String key) {
        super.onNetStart(domain, key);
        "getLiveList".equals(key);

    }

    @Override
    public void onNetFinish(String domain, String key) {
        super.onNetFinish(domain, key);
        // Every finished request hides the loading indicator, whichever request it was.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the fragment's own teardown.
        mAdapter.onDestroy();
        super.onDestroy();

    }

    /**
     * Follow data is not shown in this fragment, so this callback does nothing.
     */
    @Override
    public void setFollow(List<LiveFocusBean> list) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        try {
            initData();
            if (getActivity() instanceof LiveSquare2Activity){
                ((LiveSquare2Activity) getActivity()).finishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

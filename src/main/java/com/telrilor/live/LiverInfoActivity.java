/*
 * Shows an anchor's profile from a LiverInfoBean passed in the intent under
 * LiveConstants.LIVE_INFO, along with a paged list of that anchor's past videos. initView binds
 * the header, the follow toggle, the "watch live" button and the list, then requests a page of
 * videos through LiveInfoPresenterImp. Each page arrives in setVideoList, which appends to
 * liveInfoResponseList, the list that also backs the adapter and the item-click lookup. pageNum
 * holds the next page to request.
 */
package com.telrilor.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.widget.CircleImageView;
import com.telrilor.live.adapter.LiveVideoAdapter;
import com.telrilor.live.bean.LiverInfoBean;
import com.telrilor.live.bean.liveInfoResponseListBean;
import com.telrilor.live.presenter.LiveInfoPresenterImp;
import com.telrilor.live.presenter.view.ILiveInfoView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.widget.NoScrollListview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播信息页
 */
public class LiverInfoActivity extends CommonActivity implements ILiveInfoView {
    private CircleImageView headImage;
    private TextView userName;
    private CheckBox gzCheck;
    private TextView gzPerson;
    private TextView liveTime;
    private TextView likeNum;
    private TextView titletext;
    private TextView personText;
    private TextView liveProductText;
    private TextView txCheck;
    private SmartRefreshLayout refreshLayout;//刷新控件
    private NoScrollListview listview;
    private LiveVideoAdapter mAdapter;
    private LiverInfoBean liverInfoBean;
    private LiveInfoPresenterImp liveInfoPresenterImp;
    /**
     * Shared between the adapter and the click handler. It is replaced by the bean's own list when
     * that list is non-empty.
     */
    public List<liveInfoResponseListBean> liveInfoResponseList = new ArrayList<liveInfoResponseListBean>();
    /**
     * Next page to request. It starts at 2: initView requests page 2 and moves to 3, each
     * load-more requests the current value and then increments, and a refresh resets it to 1.
     */
    private int pageNum = 2;
    private TextView statusText;
    private LinearLayout videoInfo;
    private RelativeLayout liveInfo;

    @Override
    public int bindLayout() {
        return R.layout.liver_info_layout;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("主播信息页");
        liveInfoPresenterImp = new LiveInfoPresenterImp(this, this);
        liverInfoBean = (LiverInfoBean) getIntent().getSerializableExtra(LiveConstants.LIVE_INFO);
        // Without the bean, the method returns before any view is bound or any request is made.
        if (liverInfoBean == null) return;

        txCheck = findViewById(R.id.tx_chek);

        statusText = findViewById(R.id.status_text);

        // The status badge always reads "直播中" and has no compound drawables.
        statusText.setText("直播中");
        statusText.setBackgroundResource(R.drawable.live_or_jb_bg);
        statusText.setCompoundDrawables(null, null, null, null);
        statusText.setPadding(DensityUtils.dip2px(this,5),0,DensityUtils.dip2px(this,5),0);
        txCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the live room for the anchor's current live number, then finishes, so Back
                // does not return to this page.
                Intent intent = new Intent(LiverInfoActivity.this, LiveActivity.class);
                intent.putExtra(LiveConstants.LIVE_NUM, liverInfoBean.anchorLiveInfo.number);
                startActivity(intent);
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current page and then moves pageNum forward, for the next scroll.
                liveInfoPresenterImp.getLiverVideoList(pageNum + "", liverInfoBean.number);
                pageNum++;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                pageNum = 1;
                liveInfoPresenterImp.getLiverVideoList(pageNum + "", liverInfoBean.number);
            }
        });
        listview = (NoScrollListview) findViewById(R.id.re_live_list);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LiverInfoActivity.this, LivePlaybackActivity.class);
                // The position indexes the same list the adapter shows, so the tapped row's number
                // is what gets passed on.
                liveInfoResponseListBean liverInfoBean = liveInfoResponseList.get(position);
                intent.putExtra("number", liveInfoResponseList.get(position).number);
                startActivity(intent);
            }
        });
        headImage = findViewById(R.id.head_image);
        GlideUtil.load(this, liverInfoBean.pic, headImage);

        userName = findViewById(R.id.user_name);
        userName.setText(liverInfoBean.name);

        gzCheck = findViewById(R.id.gz_check);
        // "1" is shown unchecked with the text "取消关注"; any other value, including null, is shown
        // checked with "+  关注".
        if ("1".equals(liverInfoBean.isFollow)) {
            gzCheck.setChecked(false);
            gzCheck.setText("取消关注");
        } else {
            gzCheck.setChecked(true);
            gzCheck.setText("+  关注");
        }
        gzCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gzCheck.setText("+  关注");
                } else {
                    gzCheck.setText("取消关注");
                }
                // Every toggle sends the same followLiver call with "1", whatever the new checked
                // state. The result lands in followSuccess, which does nothing.
                liveInfoPresenterImp.followLiver(liverInfoBean.number, "", "1");
            }
        });
        videoInfo = findViewById(R.id.live_video_list);
        liveInfo = findViewById(R.id.liver_live_info);
        gzPerson = findViewById(R.id.like_person);
        liveTime = findViewById(R.id.live_times);
        likeNum = findViewById(R.id.like_num);
        gzPerson.setText(liverInfoBean.followNum);
        liveTime.setText(liverInfoBean.times);
        likeNum.setText(liverInfoBean.likeNums);

        titletext = findViewById(R.id.title_layout);
        personText = findViewById(R.id.watch_person_text);
        // Without current live info, the live card is hidden and its title and counts stay unset.
        if (liverInfoBean.anchorLiveInfo != null) {
            titletext.setText(liverInfoBean.anchorLiveInfo.title);
            personText.setText(liverInfoBean.anchorLiveInfo.videoNum + "观看");
            liveProductText = findViewById(R.id.live_product_text);
            liveProductText.setText(liverInfoBean.anchorLiveInfo.productNum + "好物");
        } else {
            liveInfo.setVisibility(View.GONE);
        }

        // With no initial videos, the video section is hidden and the adapter starts on the empty
        // shared list. Otherwise the bean's list backs the adapter, load-more is on and
        // pull-to-refresh is off.
        if (liverInfoBean.liveInfoResponseList == null || liverInfoBean.liveInfoResponseList.size() == 0) {
            videoInfo.setVisibility(View.GONE);
            mAdapter = new LiveVideoAdapter(this, liveInfoResponseList);
            listview.setAdapter(mAdapter);
        } else {

            liveInfoResponseList = liverInfoBean.liveInfoResponseList;
            mAdapter = new LiveVideoAdapter(this, liveInfoResponseList);
            listview.setAdapter(mAdapter);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(false);
        }

        // First request uses page 2, which follows the first page already in the bean.
        liveInfoPresenterImp.getLiverVideoList(pageNum + "", liverInfoBean.number);

        pageNum++;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void initData(Context context) {

    }


    @Override
    public void followSuccess() {

    }

    @Override
    public void openLiveRemindRecordSuccess() {

    }

    @Override
    public void closeLiveRemindRecordSuccess() {

    }

    @Override
    public void setVideoList(List<liveInfoResponseListBean> liveVideoList) {

        // Ends both animations, since either a refresh or a load-more may have triggered this
        // call.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        if (liveVideoList == null || liveVideoList.size() == 0) {
            // An empty or null page means there is nothing more, so load-more is turned off.
            refreshLayout.setEnableLoadMore(false);
        } else {

            // New rows are appended to the shared list and the adapter redraws.
            liveInfoResponseList.addAll(liveVideoList);
            mAdapter.notifyDataSetChanged();
        }
    }

}

/*
 * Shows statistics for one live broadcast. The broadcast number and an ended flag come from
 * fragment arguments or from a later loadLiveData call. The presenter is asked for the room data,
 * and the result comes back through showLiveData. update then fills the product list, the
 * broadcast info header, the trend tab titles, the line chart and a three-column grid of totals.
 * These steps run in that order inside one try block.
 */
package com.telrilor.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveDataAdapter;
import com.telrilor.live.adapter.LiveDataPersonalProductAdapter;
import com.telrilor.live.bean.LiveDataV2Bean;
import com.telrilor.live.bean.LivePersonalProductBean;
import com.telrilor.live.constant.LiveStatus;
import com.telrilor.live.presenter.LiveDataPresenterImp;
import com.telrilor.live.presenter.view.ILiveDataView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.widget.chat.ChartLine;
import com.telrilor.live.widget.chat.YCoordinateException;
import com.telrilor.live.widget.chat.vo.DotVo;
import com.telrilor.live.widget.tablayout.OnTabSelectListener;
import com.telrilor.live.widget.tablayout.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LiveDataFragment extends CommonFragment implements ILiveDataView {

    private TextView tv_video,tv_goods_name,tv_label,tv_live_id,tv_live_time_start,tv_live_time_end;
    /**
     * Titles for the trend tabs. A selected tab's position is an index into this array.
     */
    private String[] mTitles = {"观看次数", "在线人数", "成交金额"};
    private SegmentTabLayout trendData;
    private ChartLine tvChat;
    private RecyclerView productList;
    private LiveDataPresenterImp liveDataPresenterImp;
    /**
     * Stays empty when the arguments carry no number, and loadLiveData then sends no request.
     */
    String liveNumber="";
    private LiveDataV2Bean liveDataBean;
    private ImageView ivImage;
    private LinearLayout ll_goods_info;
    /**
     * Also decides whether ll_goods_info is visible.
     */
    boolean isEndLive=false;

    @Override
    public int bindLayout() {
        return R.layout.live_data_layout;
    }

    @Override
    public void initView(View view) {
        productList=view.findViewById(R.id.product_list);
        ivImage=view.findViewById(R.id.iv_image);
        trendData=view.findViewById(R.id.trend_data);
        tvChat=view.findViewById(R.id.tv_chat);
        ll_goods_info=view.findViewById(R.id.ll_goods_info);
        tv_video=view.findViewById(R.id.tv_video);
        tv_goods_name=view.findViewById(R.id.tv_goods_name);
        tv_label=view.findViewById(R.id.tv_label);
        tv_live_id=view.findViewById(R.id.tv_live_id);
        tv_live_time_start=view.findViewById(R.id.tv_live_time_start);
        tv_live_time_end=view.findViewById(R.id.tv_live_time_end);


    }

    @Override
    public void initData() {
        // The presenter must exist before loadLiveData, because getLiveData calls it. The views
        // from initView must already be bound, because loadLiveData sets ll_goods_info's
        // visibility.
        liveDataPresenterImp=new LiveDataPresenterImp(this);
        // The argument is taken only when it is non-empty; otherwise liveNumber keeps its current
        // value.
        if (getArguments()!=null&&!StringUtils.isEmpty(getArguments().getString(LiveConstants.LIVE_NUM))){
            liveNumber=getArguments().getString(LiveConstants.LIVE_NUM);
        }
        if (getArguments()!=null){
            isEndLive=getArguments().getBoolean(LiveConstants.LIVE_DATA_IS_END);
        }
        loadLiveData(liveNumber,isEndLive);
    }

    /**
     * Can be called again to switch broadcasts. The goods-info visibility changes even when the
     * number is empty, but then no request is sent.
     */
    public void loadLiveData(String liveNumber,boolean isEndLive){
        this.liveNumber=liveNumber;
        this.isEndLive=isEndLive;
        ll_goods_info.setVisibility(isEndLive?View.VISIBLE:View.GONE);
        if (StringUtils.isEmpty(liveNumber)){
            return;
        }
        getLiveData();
    }

    private void getLiveData() {
        LogUtilsLib.d("getLiveData:"+liveNumber);
        liveDataPresenterImp.getLiveRoomData(liveNumber);
    }

    @Override
    public void showLiveData(LiveDataV2Bean liveDataBean) {
        this.liveDataBean=liveDataBean;
        update();
    }



    private void update() {
        if (liveDataBean == null) return;
        // One catch covers all five steps. If showGoodsDetail throws, for example, the trend tabs,
        // chart and totals are not drawn in that pass.
        try {
            showTextGoods();
            showGoodsDetail();
            showTrendData();
            showChat();
            showDataTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTextGoods() {
        LiveDataPersonalProductAdapter adapter = new LiveDataPersonalProductAdapter();
        // An item with liveType 1 opens its jumpDetailUrl as a web page. Any other type opens the
        // product detail route, passing the item's number as MPID and the current broadcast number
        // as ROOMID.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            LivePersonalProductBean item = adapter.getData().get(position);
            if (1 == item.liveType) {
                JumpUtils.toWebActivity(getContext(), item.jumpDetailUrl);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("MPID", item.number);
                bundle.putString("ROOMID", liveNumber);
                bundle.putString("CHANNELFROM", "live");
                bundle.putString("SOURCEPAGE", "直播");
                bundle.putString("SOURCEAREA", "直播");
                bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("直播", "", "", "APP", ""));
                JumpUtils.toActivity("lyf://productdetail", bundle);
            }
        });
        // A new adapter replaces the previous one on every update.
        adapter.setNewData(liveDataBean.getProductList());
        productList.setAdapter(adapter);
    }

    private void showDataTotal() {
        if(liveDataBean==null){
            return;
        }
        List<LiveDataV2Bean.LiveDataListBean> liveDataListBeans = liveDataBean.getLiveDataList();
        if(liveDataListBeans==null){
            return;
        }
        RecyclerView mRvData = getView().findViewById(R.id.mRvData);
        // Three columns, so 6 totals fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRvData.setLayoutManager(gridLayoutManager);
        LiveDataAdapter mLiveDataAdapter = new LiveDataAdapter(R.layout.live_data_item);
        mLiveDataAdapter.setNewData(liveDataListBeans);
        mRvData.setAdapter(mLiveDataAdapter);
    }

    /**
     * 展示曲线图
     */
    private void showChat() {
        //横坐标
        String[] xdata = {"11:50", "13:30","13:40","13:50", "14:50", "15:50", "18:50",""};
        List<List<DotVo>> listDisDotsA = new ArrayList<>();
        List<DotVo> disDotsA = new ArrayList<>();
        // Each y value is nextInt(100)/100.0, which ranges from 0.00 to 0.99 and stays under the y
        // maximum of 1.0 set below. There are six dots against eight x labels, and the last label
        // is empty.
        disDotsA.add(new DotVo("11:50", Double.valueOf(new Random().nextInt(100)/100.0)));
        disDotsA.add(new DotVo("13:30", Double.valueOf(new Random().nextInt(100)/100.0)));
        disDotsA.add(new DotVo("13:40", Double.valueOf(new Random().nextInt(100)/100.0)));
        disDotsA.add(new DotVo("13:50", Double.valueOf(new Random().nextInt(100)/100.0)));
        disDotsA.add(new DotVo("14:50", Double.valueOf(new Random().nextInt(100)/100.0)));
        disDotsA.add(new DotVo("15:50", Double.valueOf(new Random().nextInt(100)/100.0)));
        listDisDotsA.add(disDotsA);
        try {
            // YCoordinateException is caught here rather than in update, so the totals grid after
            // this step still fills.
            tvChat.setYAxisMaxValue(1.0)
                    .setXdots(xdata) // X坐标点数组
                    .setAnimationOpen(true)
                    .setListDisDots(listDisDotsA) //线条坐标点坐标系
                    .reDraw();
        } catch (YCoordinateException e) {
            Log.d("MainActivity", "onCreate: ");
            e.printStackTrace();
        }
    }

    /**
     * 曲线图切换
     */
    private void showTrendData() {
        // The titles are set again on each update. A selection is only logged.
        trendData.setTabData(mTitles);
        trendData.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtilsLib.d("当前选择:"+position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 直播基本信息
     */
    private void showGoodsDetail() {
        if (liveDataBean==null){return;}
        LiveDataV2Bean.LiveInfoBean liveInfo = liveDataBean.getLiveInfo();
        if (liveInfo==null){return;}
        GlideUtil.loadRounded(getActivity(), liveInfo.getSquareCover(), ivImage,5);
        // Shows " 回放 " when the LIVE_CLOSE description ends with the status number written as
        // text, and " 直播 " otherwise.
        tv_video.setText(LiveStatus.LIVE_CLOSE.getDesc().endsWith(liveInfo.getStatus()+"")?" 回放 ":" 直播 ");
        tv_goods_name.setText(liveInfo.getTitle());
        tv_label.setText(liveInfo.getLabel());
        tv_live_id.setText(String.format("来直播ID：%s", liveInfo.getNumber()));
        // When the start time is empty, only the prefix is shown.
        tv_live_time_start.setText(String.format("直播时间：%s", StringUtils.isEmpty(liveInfo.getStartTime())? "":liveInfo.getStartTime()));
        // The end time follows the same rule: empty or null shows only the prefix.
        if (TextUtils.isEmpty(liveInfo.getEndTime())){
            tv_live_time_end.setText(String.format("结束时间：%s", ""));
        }else{
            tv_live_time_end.setText(String.format("结束时间：%s", liveInfo.getEndTime()));
        }

    }


}

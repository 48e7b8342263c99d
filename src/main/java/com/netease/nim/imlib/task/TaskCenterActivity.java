/*
 * Screen showing the user's task list, with an optional image banner above it. onCreate sets up
 * the toolbar and views, then starts the reward refresh, a tracking call and the banner request.
 * The task list is requested again in every onResume, so it reflects changes made in screens
 * opened from here. Network results are parsed with Gson inside try blocks that drop malformed
 * responses silently. A RESULT_OK for REQUEST_TASK closes the screen, and other OK results are
 * handed to TaskHelper.
 */
package com.netease.nim.imlib.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.dot.GIOSourcePageInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.slidepager.BannerBean;
import com.telrilor.library.view.slidepager.BannerPager;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.task.model.BannerModel;
import com.netease.nim.imlib.task.model.GetBannerModel;
import com.netease.nim.imlib.task.model.GetTaskModel;
import com.netease.nim.imlib.task.model.TaskModel;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCenterActivity extends UI {
    private RecyclerView mRecyclerView;
    private TaskCenterAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter. getData clears and refills it in place and
     * then calls updateList.
     */
    private List<TaskModel> mModelList = new ArrayList<>();
    /**
     * Shown only from initBanner, when at least one banner entry arrives.
     */
    private BannerPager banner;
    /**
     * In onActivityResult, a RESULT_OK with this request code finishes the screen instead of going
     * to TaskHelper.
     */
    public static final int REQUEST_TASK = 10086;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TaskCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_task_center);
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "任务中心";
        setToolBar(R.id.toolbar, options);
        // Must run before the network calls, so mAdapter and banner exist when their callbacks
        // arrive.
        initViews();
        refreshTaskReward();
        TrackerHelper.tracker("97", "", this);
        getImBanner();
    }

    /**
     * GET request with the login token as a header. A parse error, or a response without data,
     * throws inside the try and leaves the banner untouched, and a failure callback is ignored.
     */
    private void getImBanner() {
        Map<String, String> taskBannerMap = new HashMap<>();
        taskBannerMap.put("token", GlobalUser.INSTANCE.getLoginUt());
        OKhttpHelper.getWithHeader(this, taskBannerMap, Common.BasePath + "api/dolphin/list?platform=3&pageCode=APP_IM&adCode=im_banner",
                new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String result) {

                        try {
                            Gson gson = new Gson();
                            GetBannerModel getBannerModel = gson.fromJson(result, GetBannerModel.class);
                            List<BannerModel> list = getBannerModel.getData().getIm_banner();
                            initBanner(list);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onSendFail(String result) {
                    }
                });
    }

    /**
     * Builds one BannerBean per model in the same order, so the index passed to the click listener
     * is a position in bannerModelList. An empty list configures nothing and the banner stays as
     * it was. Non-empty banners auto-scroll every 5000 ms and loop.
     */
    private void initBanner(List<BannerModel> bannerModelList) {

        ArrayList<BannerBean> bannerBeans = new ArrayList<>();
        for (int i = 0; i < bannerModelList.size(); i++) {
            BannerBean bannerBean = new BannerBean();
            bannerBean.image = bannerModelList.get(i).getImageUrl();
            bannerBean.title = bannerModelList.get(i).getTitle();
            bannerBean.url = bannerModelList.get(i).getLinkUrl();
            bannerBeans.add(bannerBean);
        }

        if (bannerBeans.size() > 0) {
            banner.setEasyData(bannerBeans);
            banner.setAuto(true);
            banner.setDuring(5000);
            banner.setLooper(true);
            banner.setIndicatorPosition(BannerPager.GRAVITY_CENTER, DensityUtils.dip2px(this, 8), 30, 20);

            banner.setImageClickListener(new BannerPager.ImageClickLintener() {
                @Override
                public void click(int index) {
                    // Entries without a refObject are not clickable. Returning here also leaves
                    // lastClickTime unchanged, so the debounce timer does not restart.
                    BannerModel.RefObject refObject = bannerModelList.get(index).getRefObject();
                    if (refObject == null) {
                        return;
                    }
                    // Debounce: a click within FAST_CLICK_DELAY_TIME of the last accepted click is
                    // ignored. Example: accepted at t=10000, a click at 10600 is dropped, and one
                    // at 11000 is accepted.
                    if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // Passes the product id and source labels in a Bundle to the router, which
                    // opens the product detail screen.
                    String mpId = refObject.getMpId();
                    Bundle bundle = new Bundle();
                    bundle.putString("MPID", mpId);
                    bundle.putString("SOURCEPAGE", "聊聊任务中心");
                    bundle.putString("SOURCEAREA", "聊聊任务中心");
                    bundle.putParcelable("GIO_DATA", new GIOSourcePageInfo("聊聊任务中心", "", "", "APP", ""));
                    JumpUtils.toActivity("lyf://productdetail", bundle);
                }
            });
            banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the user's account as user_id JSON, with the token as a header. Both callbacks are
     * empty, so the screen never reacts to the outcome.
     */
    public void refreshTaskReward() {
        Map<String, String> taskBannerMap = new HashMap<>();
        taskBannerMap.put("token", GlobalUser.INSTANCE.getLoginUt());
        Map<String, String> map = new HashMap<>();
        map.put("user_id", NimUIKit.getAccount());
        String json = GsonUtils.GsonString(map);
        OKhttpHelper.sendWithHeader(this, taskBannerMap, json,
                Common.AdapterPath + "refreshTaskReward", false,
                new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String result) {

                    }

                    @Override
                    public void onSendFail(String result) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than in onCreate, refreshes the list each time the screen comes
        // back to the front.
        getData();
    }

    private void getData() {
        Map<String, String> taskBannerMap = new HashMap<>();
        taskBannerMap.put("token", GlobalUser.INSTANCE.getLoginUt());
        String json = GsonUtils.GsonString(taskBannerMap);
        // Unlike the other two requests, the token is sent in the JSON body, not as a header.
        OKhttpHelper.send(this, json, Common.AdapterPath + "searchUserTask", true,
                new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            GetTaskModel getTaskModel = gson.fromJson(result, GetTaskModel.class);
                            List<TaskModel> list = getTaskModel.getTaskList();
                            // The list is cleared only after parsing succeeds, so a malformed
                            // response keeps the previous tasks on screen.
                            mModelList.clear();
                            if (list != null) {
                                mModelList.addAll(list);
                            }
                            mAdapter.updateList(mModelList);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onSendFail(String result) {
                        // Only a request failure shows a toast. Parse errors are swallowed in
                        // onSendSuccess.
                        ToastUtil.showToast(TaskCenterActivity.this, "加载失败");
                    }
                });
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findView(R.id.rcv);
        mAdapter = new TaskCenterAdapter(this, mModelList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        banner = (BannerPager) findView(R.id.page_banner);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped before either branch, so TaskHelper only ever sees RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TASK) {
            finish();
        } else {
            TaskHelper.get().onActivityResult(requestCode, resultCode, data, this);
        }
    }

    /**
     * Time of the last accepted banner click, shared by all banner entries.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
}

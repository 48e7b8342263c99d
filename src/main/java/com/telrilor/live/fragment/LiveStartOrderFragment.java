/*
 * Shows one page-by-page list of the current anchor's live-room applications, filtered by a
 * LiveAnchorStatus passed in the arguments under "liveStatus". Every server call goes through
 * LiveStartOrderPresenterImp, which answers through the ILiveStartOrderView callbacks below
 * (notifyDataSetChanged, anchorStatus, deleteLive, getLiveCameraInfo and the rest). Taps on item
 * buttons are sorted by audit status and live status into confirm dialogs, ARouter screens or
 * presenter calls. pageNum is shared between loadMoreListData and notifyDataSetChanged: page 1
 * replaces the rows, later pages are appended. Deletions are posted on EventBus, and every
 * registered instance drops the row with the matching number.
 */
package com.telrilor.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.GlobalLiveUser;
import com.telrilor.library.commons.bean.user.LiveAnchorUserInfo;
import com.telrilor.library.commons.common.CommonFragment;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.live.R;
import com.telrilor.live.adapter.LiveStartFragmentAdapter;
import com.telrilor.live.apply.LiveStartActivity;
import com.telrilor.live.bean.LiveAnchorParentInfo;
import com.telrilor.live.bean.LiveBroadcastBean;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.constant.LiveAnchorStatus;
import com.telrilor.live.constant.LiveAuditStatus;
import com.telrilor.live.constant.LiveStatus;
import com.telrilor.live.dailog.LivePrizeCreateDialog;
import com.telrilor.live.pop.LiveRoomMoreWindow;
import com.telrilor.live.pop.TipsDialog;
import com.telrilor.live.presenter.LiveStartOrderPresenterImp;
import com.telrilor.live.presenter.view.ILiveStartOrderView;
import com.telrilor.live.utils.LiveConstants;
import com.telrilor.live.utils.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveStartOrderFragment extends CommonFragment implements ILiveStartOrderView {
    /**
     * Backing list shared with the adapter, which is built over this same object. Rows are only
     * changed in place followed by notifyDataSetChanged, so the adapter and click positions always
     * see the current contents.
     */
    private List<LiveAnchorUserInfo> lists;
    private LiveStartFragmentAdapter liveStartFragmentAdapter;
    // Made with the fragment: the host's first resume and its refresh load the list before this
    // page's view exists (the pager adds its pages on its first layout), and createList attaches
    // the rows once the view is there.
    private LiveStartOrderPresenterImp liveStartOrderPresenterImp = new LiveStartOrderPresenterImp(this);
    private RecyclerView liveStartTragmentListview;

    /**
     * Last page requested; 0 means none yet. It is incremented before each request, so the first
     * request asks for page 1.
     */
    private int pageNum = 0;//分页
    /**
     * Holds the server-reported total from the most recent response.
     */
    private int total = 0;//总记录数
    /**
     * Read from the arguments on every loadMoreListData call, which dereferences it, so the
     * fragment needs a "liveStatus" argument before the first load.
     */
    LiveAnchorStatus status;

    @Override
    public int bindLayout() {
        return R.layout.live_start_fragment_layout;
    }

    @Override
    public void initView(View view) {
        createList();
    }

    /**
     * Can be called more than once: the list and adapter are each created only if missing, and the
     * RecyclerView is attached when missing or when the view was recreated. The RecyclerView is
     * looked up only once getView() is non-null, so the call made
     * after data arrives attaches it if the earlier call could not. The child-click listener is
     * set again on every call, replacing the previous one.
     */
    private void createList() {
        if (lists == null) {
            lists = new ArrayList<>();
        }
        if (liveStartFragmentAdapter == null) {
            liveStartFragmentAdapter = new LiveStartFragmentAdapter(lists);
        }
        if (getView() != null && liveStartTragmentListview != getView().findViewById(R.id.live_tart_fragment_listview)) {
            liveStartTragmentListview = (RecyclerView) getView().findViewById(R.id.live_tart_fragment_listview);
            liveStartTragmentListview.setLayoutManager(new LinearLayoutManager(getActivity()));
            liveStartTragmentListview.setAdapter(liveStartFragmentAdapter);
        }
        liveStartFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes lists directly, which works because the adapter renders
                // that same list.
                doActionByStatus(lists.get(position), view);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets paging so the next request is page 1. The old rows stay on screen until the response
     * arrives, because notifyDataSetChanged clears only when page 1 comes back.
     */
    public void refreshLiveData() {
        if (lists == null) {
            lists = new ArrayList<>();
        }
        pageNum = 0;
        loadMoreListData();
    }

    @Override
    public void initData() {

    }

    /**
     * 处理点击事件
     *
     * @param liveAnchorUserInfo
     * @param view
     */
    private void doActionByStatus(LiveAnchorUserInfo liveAnchorUserInfo, View view) {
        // Routes a tap by auditStatus first, then by live status, then by the tapped view id. For
        // example, approved plus LIVE_CLOSE plus btn3 opens the data screen. Any auditStatus other
        // than LIVE_WAIT or LIVE_AUDIT takes the final rejected branch. An approved row whose
        // status matches none of the listed values ignores the tap.
        int id = view.getId();
        String auditStatus = liveAnchorUserInfo.auditStatus;
        String status = liveAnchorUserInfo.status;
        if (LiveAuditStatus.LIVE_WAIT.getStatus().equals(auditStatus)) {
            if (id == R.id.live_start_fragment_item_btn3) {
                //待审核
                backApply(liveAnchorUserInfo);
            }
        } else if (LiveAuditStatus.LIVE_AUDIT.getStatus().equals(auditStatus)) {
            if (LiveStatus.LIVE_WAIT.getStatus().equals(status)) {
                //已通过-待直播
                if (id == R.id.live_start_fragment_item_btn1) {
                    deleteHistory(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_btn2) {
                    share(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_btn3) {
                    startLive(liveAnchorUserInfo);
                }
            } else if (LiveStatus.LIVE_LIVING.getStatus().equals(status)) {
                //已通过-直播中
                if (id == R.id.live_start_fragment_item_btn1) {
                    share(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_btn2) {
                    drawResult(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_btn3) {
                    retryLive(liveAnchorUserInfo);
                }
            } else if (LiveStatus.LIVE_CLOSE.getStatus().equals(status)) {
                //已通过-已关闭
                if (id == R.id.live_start_fragment_item_btn1) {
                    share(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_btn2) {
                    drawResult(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_btn3) {
                    lookLiveData(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_more) {
                    deleteLive(liveAnchorUserInfo, view);
                }
            } else if (LiveStatus.LIVE_RULE.getStatus().equals(status)) {
                if (id == R.id.live_start_fragment_item_btn2) {
                    deleteHistory(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_btn3) {
                    lookResult(liveAnchorUserInfo);
                }
            } else if (LiveStatus.LIVE_EDIT.getStatus().equals(status)) {
                //已通过-编辑中
                if (id == R.id.live_start_fragment_item_btn1) {
                    deleteHistory(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_btn2) {
                    //编辑
                    getLiveBroadcastBean(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_btn3) {
                    //发布
                    roomRelease(liveAnchorUserInfo);
                }
            } else if (LiveStatus.LIVE_TIME_OUT.getStatus().equals(status)) {
                //已通过-已超时
                if (id == R.id.live_start_fragment_item_btn2) {
                    deleteHistory(liveAnchorUserInfo);
                } else if (id == R.id.live_start_fragment_item_btn3) {
                    lookResult(liveAnchorUserInfo);
                }
            }
        } else {
            //未通过
            if (id == R.id.live_start_fragment_item_btn2) {
                deleteHistory(liveAnchorUserInfo);
            } else if (id == R.id.live_start_fragment_item_btn3) {
                lookResult(liveAnchorUserInfo);
            }
        }
    }

    /**
     * 开始直播
     *
     * @param liveAnchorUserInfo
     */
    public void startLive(LiveAnchorUserInfo liveAnchorUserInfo) {
        // The presenter checks the anchor's state first and, when it allows, calls back
        // anchorStatus, which opens the camera screen.
        liveStartOrderPresenterImp.anchorStatus(liveAnchorUserInfo);
    }

    @Override
    public void anchorStatus(LiveAnchorUserInfo liveAnchorUserInfo) {
        // Passes both the full serializable row and its number to the camera screen.
        ARouter.getInstance().build("/live/LiveCameraActivity")
                .withSerializable(LiveConstants.LIVE_ROOM_INFO, liveAnchorUserInfo)
                .withString(LiveConstants.LIVE_NUM, liveAnchorUserInfo.number)
                .navigation(getActivity());
    }

    /**
     * 恢复直播
     *
     * @param liveAnchorUserInfo
     */
    public void retryLive(final LiveAnchorUserInfo liveAnchorUserInfo) {
        // Follows the same presenter path as startLive, but only after the user confirms. The
        // message names the logged-in global user, not the row.
        LiveAnchorUserInfo userInfo = GlobalLiveUser.INSTANCE.getUserInfo();
        new TipsDialog(getActivity()).builder()
                .setGone().setTitle("提示")
                .setMsg("您的账号[" + userInfo.getNickName() + "]有正在进行的直播，现在恢复吗？")
                .setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liveStartOrderPresenterImp.anchorStatus(liveAnchorUserInfo);
            }
        }).show();
    }

    /**
     * 删除审核记录
     *
     * @param liveAnchorUserInfo
     */

    public void deleteHistory(final LiveAnchorUserInfo liveAnchorUserInfo) {
        // The negative button has no listener, so cancelling just closes the dialog; only the
        // positive button reaches deleteLiveRoom.
        new TipsDialog(getActivity()).builder().setGone().setTitle("提示").setMsg("是否确认删除？").setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLiveRoom(liveAnchorUserInfo);
            }
        }).show();
    }

    /**
     * 删除直播
     *
     * @param liveAnchorUserInfo
     */
    public void deleteLive(final LiveAnchorUserInfo liveAnchorUserInfo, View v) {
        // The popup is anchored to the tapped more button. Its click first opens the delete
        // confirmation and then dismisses itself.
        final LiveRoomMoreWindow pop = new LiveRoomMoreWindow(getActivity());
        pop.showPop(v);
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteHistory(liveAnchorUserInfo);
                pop.dismiss();
            }
        });

    }

    /**
     * 撤销申请
     *
     * @param liveAnchorUserInfo
     */
    public void backApply(final LiveAnchorUserInfo liveAnchorUserInfo) {
        // Withdrawing a pending application uses the same presenter delete as deleteHistory; only
        // the dialog text differs.
        new TipsDialog(getActivity()).builder().setGone().setTitle("撤销申请").setMsg("是否确认撤销直播申请？").setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLiveRoom(liveAnchorUserInfo);
            }
        }).show();
    }

    /**
     * 删除直播间
     *
     * @param liveAnchorUserInfo
     */
    private void deleteLiveRoom(LiveAnchorUserInfo liveAnchorUserInfo) {
        liveStartOrderPresenterImp.deleteLiveRoom(liveAnchorUserInfo);
    }

    @Override
    public void deleteLive(LiveAnchorUserInfo liveAnchorUserInfo) {
        // Posting the deleted row lets onEventMainThread in this and any other registered list
        // remove the row with the same number, so lists update without reloading.
        ToastLibUtils.show("删除成功");
        EventBus.getDefault().post(liveAnchorUserInfo);
    }

    /**
     * 查看审核详情
     *
     * @param liveAnchorUserInfo
     */
    public void lookResult(LiveAnchorUserInfo liveAnchorUserInfo) {
        // A null remark is shown as an empty message rather than passed on as null.
        new TipsDialog(getActivity()).builder().setGone().setTitle("详情").setMsg(liveAnchorUserInfo.getRemark() == null ? "" : liveAnchorUserInfo.getRemark()).setPositiveButton("我知道了", null).show();
    }

    /**
     * 查看直播数据
     *
     * @param liveAnchorUserInfo
     */
    public void lookLiveData(LiveAnchorUserInfo liveAnchorUserInfo) {
        LogUtilsLib.d(liveAnchorUserInfo.number);
        // LIVE_DATA_IS_END is always true here, because this is reached only from the closed-room
        // branch.
        ARouter.getInstance().build("/live/LiveDataActivity")
                .withBoolean(LiveConstants.LIVE_DATA_IS_END, true)
                .withString(LiveConstants.LIVE_NUM, liveAnchorUserInfo.number)
                .navigation(getActivity());
    }

    /**
     * 分享
     *
     * @param liveAnchorUserInfo
     */
    public void share(LiveAnchorUserInfo liveAnchorUserInfo) {
        // Fetches room details by number; the presenter then calls getLiveCameraInfo, which opens
        // the share flow with them.
        liveStartOrderPresenterImp.getLiveCameraInfo(liveAnchorUserInfo.getNumber());
    }

    @Override
    public void getLiveCameraInfo(LiveRoomBean liveRoomBean) {
        ShareUtil.share(getActivity(), liveRoomBean);
    }

    /**
     * 开奖
     *
     * @param liveAnchorUserInfo
     */
    public void drawResult(LiveAnchorUserInfo liveAnchorUserInfo) {
        // Same two-step fetch as share, but the presenter answers through
        // getLiveCameraInfoForDraw, which opens the prize dialog.
        liveStartOrderPresenterImp.getLiveCameraInfoForDraw(liveAnchorUserInfo.getNumber());
    }

    @Override
    public void getLiveCameraInfoForDraw(LiveRoomBean liveRoomBean) {
        new LivePrizeCreateDialog().build(getActivity(), liveRoomBean, false);
    }

    /**
     * 跳转编辑页面
     *
     * @param liveAnchorUserInfo
     */
    public void getLiveBroadcastBean(LiveAnchorUserInfo liveAnchorUserInfo) {
        // The presenter loads the editable LiveBroadcastBean, then setLiveBroadcastBean opens the
        // editor with it.
        liveStartOrderPresenterImp.getLiveBroadcastBean(liveAnchorUserInfo);
    }

    @Override
    public void setLiveBroadcastBean(LiveBroadcastBean liveBroadcastBean) {
        ARouter.getInstance().build("/live/LiveBroadcastActivity")
                .withSerializable(LiveConstants.LIVE_INFO, liveBroadcastBean)
                .navigation(getActivity());
    }

    /**
     * 发布直播间
     *
     * @param liveAnchorUserInfo
     */
    private void roomRelease(LiveAnchorUserInfo liveAnchorUserInfo) {
        liveStartOrderPresenterImp.roomRelease(liveAnchorUserInfo);
    }

    @Override
    public void roomReleaseSuccess(LiveAnchorUserInfo liveAnchorUserInfo) {
        // Changes the status on the same object held in lists instead of reloading. After the
        // redraw, doActionByStatus routes later taps on this row by the new value "15".
        liveAnchorUserInfo.setStatus("15");
        liveStartFragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 加载下一页数据
     */
    public void loadMoreListData() {
        // Incremented before the request is built. After refreshLiveData, 0 becomes 1; a following
        // load-more turns 1 into 2.
        pageNum++;
        // Uses the globally stored anchor; a null number is sent as an empty string.
        LiveAnchorUserInfo userInfo = GlobalLiveUser.INSTANCE.getUserInfo();
        String anchorNum = userInfo.getNumber();
        HashMap<String, String> map = new HashMap<>();
        // The page size is fixed at 10 rows and sent as a string, like every other parameter.
        map.put("pageSize", "10");
        map.put("pageNum", String.valueOf(pageNum));
        if (getArguments() != null) {//接受参数
            // If there are no arguments, the status from the previous call is kept.
            status = (LiveAnchorStatus) getArguments().getSerializable("liveStatus");
        }
        // The type filter is added only when the status string is non-empty; otherwise every type
        // is requested.
        if (!StringUtils.isEmpty(status.getStatus())) {
            map.put("type", status.getStatus());
        }
        liveStartOrderPresenterImp.getAnchorList(anchorNum == null ? "" : anchorNum, map);
    }

    @Override
    public void loadMoreOrRefreshFinish() {
        //加载完成
        try {
            // Ends the host's refresh or load-more indicator. A null activity (fragment detached)
            // returns early. A host that is not a LiveStartActivity fails the cast, and the
            // exception is caught and printed.
            LiveStartActivity liveStartActivity = (LiveStartActivity) getActivity();
            if (liveStartActivity == null) {
                return;
            }
            liveStartActivity.loadMoreOrRefreshFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void notifyDataSetChanged(BaseResponse<LiveAnchorParentInfo> liveAnchorParentInfoBaseResponse) {
        try {
            // A null response or null data leaves the list as it is.
            if (liveAnchorParentInfoBaseResponse == null || liveAnchorParentInfoBaseResponse.data == null) {
                return;
            }
            // Page 1 replaces the rows, later pages append. For example, page 1 with 10 rows gives
            // 10, and page 2 with 10 more gives 20.
            if (pageNum == 1) {
                lists.clear();
            }
            total = liveAnchorParentInfoBaseResponse.data.getTotal();
            lists.addAll(liveAnchorParentInfoBaseResponse.data.getRows());
            // Makes sure the RecyclerView is attached before the adapter is told to redraw.
            createList();
            liveStartFragmentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy. Failures, such as EventBus rejecting a
        // second registration, are only logged.
        try {
            //注册事件订阅者
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogUtilsLib.e(e.getLocalizedMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            //注销事件订阅者
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LogUtilsLib.e(e.getLocalizedMessage());
        }

    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread; the method name does not
     * change that. Only the first row with an equal number is removed, and the loop stops there,
     * so removing through the iterator cannot clash with further iteration.
     */
    @Subscribe
    public void onEventMainThread(LiveAnchorUserInfo info) {
        for (Iterator<LiveAnchorUserInfo> iterator = lists.iterator(); iterator.hasNext(); ) {
            LiveAnchorUserInfo next = iterator.next();
            if (TextUtils.equals(next.getNumber(), info.getNumber())) {
                iterator.remove();
                liveStartFragmentAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}

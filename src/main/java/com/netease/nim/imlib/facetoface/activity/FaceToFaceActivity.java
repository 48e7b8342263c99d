/*
 * Runs a face-to-face group screen. Launched with a code, location and user id, it polls the
 * searchFaceGroup endpoint every three seconds and shows the returned users in a four-column grid.
 * Tapping the join button posts the code to intoFaceGroup. The reply either opens an existing
 * team, applies to join one through the NIM TeamService, or marks a return. Each path ends in
 * enterTeam, which saves a local tip message, opens the team session, stops polling and finishes.
 * Cancel or back tells the server to delete this user's entry for the code.
 */
package com.netease.nim.imlib.facetoface.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.facetoface.adapter.FaceToFaceAdapter;
import com.netease.nim.imlib.facetoface.model.IntoFaceGroupModel;
import com.netease.nim.imlib.facetoface.model.SearchFaceGroupModel;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 面对面建群
 */
public class FaceToFaceActivity extends AppCompatActivity {
    private RecyclerView mRcv;
    private FaceToFaceAdapter mFaceToFaceAdapter;
    /**
     * Bound to the main looper, so every queued search starts on the UI thread; both the cancel
     * path and onDestroy clear it to end polling.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View cancel;
    private TextView tv_code;
    private String mCode;
    /**
     * One shared instance, so removeCallbacks(mRunnable) can drop a queued search by identity.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            searchFaceGroup(mCode);
        }
    };
    /**
     * The adapter holds this same list, so refreshes must clear and refill it in place rather than
     * assign a new list.
     */
    private List<SearchFaceGroupModel.UserListBean> mListBeans = new ArrayList<>();
    private String longitude;
    private String latitude;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_face_to_face);
        // Views must exist before initData, which writes tv_code, wires cancel and starts a search
        // that touches the adapter.
        initViews();
        initData();
        QMUIStatusBarHelper.translucent(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Extra keys must match those written by start(); a missing extra leaves the field null,
        // and that null then goes into the request maps.
        mCode = intent.getStringExtra("CODE");
        longitude = intent.getStringExtra("LONGITUDE");
        latitude = intent.getStringExtra("LATITUDE");
        userid = intent.getStringExtra("FACEUSERID");
        tv_code.setText(mCode);
        cancel.setOnClickListener(v -> {
            deleteFaceGroup(mCode);
            finish();
        });
        // Searches once now and also queues a delayed search; after that, every search response
        // queues the next one.
        searchFaceGroup(mCode);
        mHandler.postDelayed(mRunnable, 3000);
    }

    private void initViews() {
        mRcv = findViewById(R.id.rcv);
        mFaceToFaceAdapter = new FaceToFaceAdapter(this, mListBeans);
        ((SimpleItemAnimator) mRcv.getItemAnimator()).setSupportsChangeAnimations(false);
        mRcv.setAdapter(mFaceToFaceAdapter);
        mRcv.setLayoutManager(
                new GridLayoutManager(this, 4));
        tv_code = findViewById(R.id.tv_code);
        cancel = findViewById(R.id.tv_cancel);
        findViewById(R.id.goto_team).setOnClickListener(v -> {
            goToTeam();
        });

    }

    private void goToTeam() {

        // Uses the user id from the launch intent, while deleteFaceGroup uses the logged-in NIM
        // account.
        Map<String, String> map = new HashMap();
        map.put("id", userid);
        map.put("code", mCode);

        OKhttpHelper.send(this, GsonUtils.GsonString(map), Common.AdapterPath + "intoFaceGroup", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    IntoFaceGroupModel intoFaceGroupModel = GsonUtils.GsonToBean(result, IntoFaceGroupModel.class);
                    // Only status "1" is acted on; any other status shows a server-error toast
                    // that includes the status value.
                    if ("1".equals(intoFaceGroupModel.getStatus())) {
                        String isgroup = intoFaceGroupModel.getIsgroup();
                        String group_id = intoFaceGroupModel.getGroup_id();
                        StringBuilder sb = new StringBuilder();
                        List<IntoFaceGroupModel.UserintogroupListBean> userintogroupList = intoFaceGroupModel.getUserintogroupList();
                        // Builds the list of other participants, joined by "、". Empty names are
                        // skipped, and no separator follows the last index. For example,
                        // "A","B","C" gives "A、B、C", but "A","B","" gives "A、B、".
                        if (userintogroupList != null && !userintogroupList.isEmpty()) {
                            for (int i = 0; i < userintogroupList.size(); i++) {
                                IntoFaceGroupModel.UserintogroupListBean bean = userintogroupList.get(i);
                                if (!TextUtils.isEmpty(bean.getUserName())) {
                                    if (i == userintogroupList.size() - 1) {
                                        sb.append(bean.getUserName());
                                    } else {
                                        sb.append(bean.getUserName()).append("、");
                                    }
                                }
                            }
                        }
                        // isgroup "1" opens the team with the started-chat tip, "2" applies to
                        // join first, and "3" opens it with the welcome-back tip. Any other value
                        // does nothing.
                        if ("1".equals(isgroup)) {
                            enterTeam(group_id, 1, sb.toString());
                        } else if ("2".equals(isgroup)) {
                            //加入群
                            applyJoinTeam(group_id, sb.toString());
                        } else if ("3".equals(isgroup)) {
                            enterTeam(group_id, 3, sb.toString());
                        }
                    } else {
                        ToastUtil.showToast(FaceToFaceActivity.this, getString(R.string.server_error) + " , 状态码:" + intoFaceGroupModel.getStatus());
                    }
                } catch (Exception e) {
                    // A parse failure or a null model ends here with a generic server-error toast.
                    ToastUtil.showToast(FaceToFaceActivity.this, getString(R.string.server_error));
                }

            }


            @Override
            public void onSendFail(String error) {
                ToastUtil.showToast(FaceToFaceActivity.this, getString(R.string.net_error));
            }
        });

    }

    private void applyJoinTeam(String group_id, String userName) {
        // Applies with no message. On success the team id comes from the returned Team rather than
        // from group_id.
        NIMClient.getService(TeamService.class).applyJoinTeam(group_id, null).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                enterTeam(team.getId(), 2, userName);
            }

            @Override
            public void onFailed(int code) {
                // Each failure code only shows its toast, except 803 and 809. Code 803 also closes
                // the screen. Code 809 shows no toast and opens the team with the welcome-back
                // tip, as isgroup "3" does.
                switch (code) {
                    case 801: {
                        ToastLibUtils.show("进群失败,群人数超过上限");
                        break;
                    }
                    case 803: {
                        ToastLibUtils.show("进群失败,该群已不存在");
                        finish();
                        break;
                    }
                    case 408: {
                        ToastLibUtils.show("进群失败,操作超时");
                        break;
                    }
                    case 809: {
                        enterTeam(group_id, 3, userName);
                        break;
                    }
                    case 449: {
                        ToastLibUtils.show("当前活动太火爆了，请稍后再试");
                        break;
                    }
                    case 20001: {
                        ToastLibUtils.show("此群为示例公司内部群，请用员工账号进群");
                        break;
                    }
                    case 20002: {
                        ToastLibUtils.show("服务器内部错误，20002");
                        break;
                    }
                    default: {
                        ToastLibUtils.show("申请失败，code:" + code);
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastLibUtils.show("申请失败，网络异常:" + exception.getLocalizedMessage());
            }
        });
    }

    private void enterTeam(String teamId, int type, String userName) {
        // A null or empty id shows the capacity toast and keeps the screen and its polling
        // running.
        if (teamId == null || "".equals(teamId)) {
            Toast.makeText(this, getString(R.string.over_team_capacity), Toast.LENGTH_SHORT).show();
        } else {
            // type selects the local tip. 1 says the user started the chat and includes mCode so
            // others can join with it. 2 lists the other participants. 3 welcomes the user back.
            if (type == 1) {
                IMMessage message = MessageBuilder.createTipMessage(teamId, SessionTypeEnum.Team);
                message.setContent("你发起了聊天,身边的朋友可通过数字" + mCode + "加入");
                message.setStatus(MsgStatusEnum.success);
                // The tip is stored only on this device as an already-successful message; it is
                // not sent to other members.
                NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
            } else if (type == 2) {// 加入群聊成功
                // A type 2 join with no named participants adds no tip but still opens the
                // session.
                if (userName != null && !userName.isEmpty()) {
                    IMMessage message = MessageBuilder.createTipMessage(teamId, SessionTypeEnum.Team);
                    message.setContent("你加入了群聊,群聊参与人还有: " + userName);
                    message.setStatus(MsgStatusEnum.success);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
                }
            } else if (type == 3) {// 重新进群
                IMMessage message = MessageBuilder.createTipMessage(teamId, SessionTypeEnum.Team);
                message.setContent("欢迎回到群聊");
                message.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
            }
            // Opens the chat, then clears every queued search before finishing so no poll runs
            // after the user has moved on.
            SessionHelper.startTeamSession(FaceToFaceActivity.this, teamId);
            mHandler.removeCallbacks(mRunnable);
            mHandler.removeCallbacksAndMessages(null);
            finish();
        }
    }


    private void addFaceGroupUser(String userid, String group_id) {
        Map<String, String> map = new HashMap();
        map.put("id", userid);
        map.put("group_id", group_id);
        OKhttpHelper.send(this, GsonUtils.GsonString(map), Common.AdapterPath + "addFaceGroupUser", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {

            }


            @Override
            public void onSendFail(String error) {

            }
        });
    }

    /**
     * Entry point for this screen; the extra keys here are the ones initData reads back.
     */
    public static void start(Context context, String code, String longitude, String latitude, String userId) {
        Intent intent = new Intent(context, FaceToFaceActivity.class);
        intent.putExtra("CODE", code);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("FACEUSERID", userId);
        context.startActivity(intent);
    }

    private void searchFaceGroup(String code) {
        Map<String, String> map = new HashMap();
        map.put("code", code);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // The false flag here (true in goToTeam) is passed through to OKhttpHelper.send; its
        // effect is not visible in this class.
        OKhttpHelper.send(this, GsonUtils.GsonString(map), Common.AdapterPath + "searchFaceGroup", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    SearchFaceGroupModel searchFaceGroupModel = GsonUtils.GsonToBean(result, SearchFaceGroupModel.class);
                    // On status "1" the grid is replaced with the returned users; a null user list
                    // leaves it empty.
                    if ("1".equals(searchFaceGroupModel.getStatus())) {
                        mListBeans.clear();
                        if (searchFaceGroupModel.getUserList() != null) {
                            mListBeans.addAll(searchFaceGroupModel.getUserList());
                        }
                        mFaceToFaceAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!isFinishing()) {
                        mHandler.postDelayed(mRunnable, 3000);
                    }
                }
            }


            @Override
            public void onSendFail(String error) {
                // Network failures keep polling too, three seconds later, until the activity
                // finishes.
                if (!isFinishing()) {
                    mHandler.postDelayed(mRunnable, 3000);
                }
            }
        });
    }

    private void deleteFaceGroup(String code) {
        Map<String, String> map = new HashMap();
        map.put("code", code);
        // Identifies the user by the logged-in NIM account, not the launch userid. Both result
        // callbacks are empty, so the outcome is ignored.
        map.put("user_id", NimUIKit.getAccount());
        OKhttpHelper.send(this, GsonUtils.GsonString(map), Common.AdapterPath + "deleteFaceGroup", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {

            }


            @Override
            public void onSendFail(String error) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first. deleteFaceGroup still runs because it needs
        // only mCode and the account.
        super.onBackPressed();
        deleteFaceGroup(mCode);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued search so the handler does not run searchFaceGroup after destruction.
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacksAndMessages(null);
    }
}

/*
 * Shows the profile of a team looked up by the id passed in the intent, and lets the current user
 * apply to join it. `start` stores the id under "TEAMID". `onCreate` reads it into `mCode`, binds
 * the views, then `initData` searches the team asynchronously, fills the header, name,
 * introduction and latest announcement, and keeps the result in `mTeam`. The apply button does
 * nothing until `mTeam` is set; it then gathers a message through `AddBuddyHelper` and hands it to
 * `appleyTeam`, which calls the SDK's `applyJoinTeam`. A direct join posts an `addFriend` request
 * and opens the team session, while a pending application (or error 808) posts a notice through
 * `applyTeam` to the backend adapter.
 */
package com.netease.nim.imlib.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.dialog.AddBuddyHelper;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.team.helper.AnnouncementHelper;
import com.netease.nim.imlib.team.model.Announcement;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 群详细资料界面
 */
public class TeamApplyActivity extends UI {

    /**
     * Stays null until the search in `initData` succeeds; the apply click and the 808 branch both
     * check it before using it.
     */
    private Team mTeam;
    /**
     * Id read from the intent; used for the team search, as the team id passed to `applyJoinTeam`,
     * and as the key for the announcement lookup.
     */
    private String mCode;

    /**
     * 群信息
     */
    private HeadImageView mTeamHead;
    private TextView mTeamName;
    private TextView mTeamNo;
    private TextView mApply;

    // 基本项
    private View layoutTeamName;
    private TextView tvTeamNameDetail;
    private TextView tvTeamIntroductionDetail;
    private TextView tvTeamAnnouncementDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_activity_team_apply);

        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.team_info;
        setToolBar(R.id.toolbar, options);

        // Order matters: `mCode` must be read before `initData` searches by it, and the views must
        // be bound before the search callback writes into them.
        inIntents();
        findViews();
        initData();
    }

    public static void start(Context context, String teamId) {
        Intent intent = new Intent();
        intent.putExtra("TEAMID", teamId);
        // The new-task flag lets this be started from a context that is not an `Activity`.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, TeamApplyActivity.class);
        context.startActivity(intent);
    }

    private void inIntents(){
        mCode = getIntent().getStringExtra("TEAMID");
    }

    private void findViews() {
        //群信息
        mTeamHead = findViewById(R.id.head);
        mTeamName = findViewById(R.id.tv_name);
        mTeamNo = findViewById(R.id.tv_id);
        mApply = findViewById(R.id.apply);
        // Clicks made before the team search has returned fall through, because `mTeam` is still
        // null.
        mApply.setOnClickListener(new ViewClickProxy(v -> {
            if (mTeam != null) {
                AddBuddyHelper.getInstance().appleyTeam(this, mTeam,mCode, content -> {
                    appleyTeam(content);
                });
            }
        }));

        // 基本
        layoutTeamName = findViewById(R.id.team_name_layout);
        tvTeamNameDetail = (TextView) findView(R.id.item_detail);
        tvTeamIntroductionDetail = (TextView) findView(R.id.team_introduction);
        tvTeamAnnouncementDetail = (TextView) findView(R.id.team_announcement);

        // Clears the compound drawables so the name row shows only text.
        tvTeamNameDetail.setCompoundDrawables(null, null, null, null);
        ((TextView) layoutTeamName.findViewById(R.id.item_title)).setText(R.string.team_name);

        // The toolbar's right text view is hidden when the layout has one; the null check covers
        // layouts without it.
        View view = findView(R.id.action_bar_right_clickable_textview);
        if (view != null){
            view.setVisibility(View.GONE);
        }

    }

    /**
     * `content` is the message the user entered in the apply dialog; it is sent together with
     * `mCode`.
     */
    private void appleyTeam(String content){
        NIMClient.getService(TeamService.class).applyJoinTeam(mCode, content)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        // When the returned team's join verification type is `Free`, the user is treated
                        // as already in the team: `addFriend` posts the contact record, the team
                        // chat opens and this page closes. Any other type only confirms that the
                        // application was sent and posts the notice.
                        if (team.getVerifyType() == VerifyTypeEnum.Free) {
                            addFriend(team);
                            SessionHelper.startTeamSession(TeamApplyActivity.this, team.getId());
                            finish();
                        } else {
                            ToastUtil.showLongToast(TeamApplyActivity.this, "发送申请成功");
                            applyTeam(team);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 808 is handled like a sent application, using the cached `mTeam`
                        // because no team is returned. Code 803 closes the page, 809 stays silent,
                        // and unlisted codes show the numeric code in a long toast.
                        switch (code) {
                            case 808:
                                if (mTeam != null) {
                                    ToastLibUtils.show("发送申请成功");
                                    applyTeam(mTeam);
                                }
                                break;
                            case 803:
                                ToastLibUtils.show("申请失败,该群已不存在");
                                finish();
                                break;
                            case 806:
                                ToastLibUtils.show("申请失败,群数量达到上限");
                                break;
                            case 801:
                                ToastLibUtils.show("群人数超过上限");
                                break;
                            case 408:
                                ToastLibUtils.show("申请失败,操作超时");
                                break;
                            case 449:
                                ToastLibUtils.show("当前活动太火爆了，请稍后再试");
                                break;
                            case 809://不提示
                                break;
                            case 20001://加入的是我们内部群、但是用的普通账号加入的
                                ToastLibUtils.show("此群为示例公司内部群，请用员工账号进群");
                                break;
                            case 20002://服务器内部错误
                                ToastLibUtils.show("服务器内部错误，20002");
                                break;
                            default:
                                ToastUtil.showLongToast(TeamApplyActivity.this, "申请失败,出现异常:"+code);
                                break;
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ToastUtil.showLongToast(TeamApplyActivity.this, "申请失败,出现异常");
                    }
                });
    }

    private void initData() {
        // 若通过code获取id
        TeamDataCache.getInstance().searchTeamById(mCode, (isSuccess, team) -> {
            if (isSuccess && team != null) {
                mTeam = team;
                String teamName = team.getName();
                // An empty or null name is shown as "未命名" in both the header and the detail row.
                if (TextUtils.isEmpty(teamName)){
                    teamName = "未命名";
                }
                mTeamHead.loadTeamIconByTeam(team);
                tvTeamNameDetail.setText(teamName);
                mTeamName.setText(teamName);
                // Renders as "ID:" followed by the team id, then "于" and the creation day
                // formatted by `dateToStamp` as yyyy-MM-dd.
                mTeamNo.setText(String.format("ID:%s 于%s",team.getId(),dateToStamp(team.getCreateTime())));
                tvTeamIntroductionDetail.setText(team.getIntroduce());
                setAnnouncement(team.getAnnouncement());
            } else {
                ToastUtil.showToast(NimUIKit.getContext(), "获取群信息失败，此群可能已不存在");
                finish();
            }
        });

    }

    private void setAnnouncement(String extension) {
        // The team's announcement field is parsed by `AnnouncementHelper`. A missing announcement,
        // or one with empty content, clears the text view.
        Announcement lastAnnouncement = AnnouncementHelper.getLastAnnouncement(mCode, extension);
        if (lastAnnouncement == null) {
            tvTeamAnnouncementDetail.setText("");
        } else {
            if (TextUtils.isEmpty(lastAnnouncement.getContent())) {
                tvTeamAnnouncementDetail.setText("");
            } else {
                tvTeamAnnouncementDetail.setText(lastAnnouncement.getContent());
            }
        }
    }

    /**
     * 将时间戳转换为时间
     */
    public static String dateToStamp(long time) {
        // Formats a millisecond timestamp as a calendar day in the device's default time zone, so
        // the same team can show different days on devices in different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Long(time));
    }

    /**
     * 把申请消息发送到服务器
     * @param team
     */
    private void applyTeam(Team team){
        // Builds JSON of the form {"type":"11","data":{...}} and posts it to the "qrCodeGroup"
        // adapter path. Both outcomes of the request are ignored.
        String name = team.getName();
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(NimUIKit.getAccount());
        Map<String,Object> map = new HashMap<>();
        Map<String,String> data = new HashMap<>();
        data.put("sysFriendInfoTitle", "入群申请");
        // An empty team name is replaced by "群聊" inside the angle brackets.
        data.put("sysFriendInfoMessage", userInfo.getName() + "申请加入群组<"
                + (TextUtils.isEmpty(name) ? "群聊" : team.getName()) + ">");
        data.put("sysFriendInfoFormid", "desmart4");
        data.put("sysFriendInfoFormName", "系统");
        data.put("sysFriendInfoToId",userInfo.getAccount());
        data.put("sysFriendInfoToName",userInfo.getName());
        data.put("sysFriendInfoGroupId",team.getId());
        data.put("sysFriendInfoIsTip","0");
        data.put("sysFriendInfoValidID", "");
        map.put("type", "11");
        map.put("data", data);
        String s = GsonUtils.GsonString(map);
        OKhttpHelper.send(this, s, Common.AdapterPath + "qrCodeGroup", true,
                new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String result) { }

                    @Override
                    public void onSendFail(String error) {}
                });
    }

    /**
     * 申请加群成功后主动将群添加进通讯录中。
     * @param team
     */
    public void addFriend(Team team) {
        // Sender and recipient fields both carry the current account. The sender name comes from
        // `NimUserInfoCache` and the recipient name from the UIKit provider. The request carries
        // the stored main token in a "token" header, and the page finishes whether the request
        // succeeds or fails.
        NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(IMCache.getAccount());
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(NimUIKit.getAccount());
        Map<String,String> map = new HashMap<>();
        map.put("sysFriendInfoFormid", NimUIKit.getAccount());
        map.put("sysFriendInfoFormName", nimUserInfo.getName());
        map.put("sysFriendInfoFormTelephone", "");
        map.put("sysFriendInfoToId", NimUIKit.getAccount());
        map.put("sysFriendInfoToName", userInfo.getName());
        map.put("sysFriendInfoToTelephone", "");
        map.put("sysFriendInfoGroupId",team.getId());
        // Only an exactly empty name falls back to "群聊"; otherwise the name is wrapped in angle
        // brackets.
        map.put("sysFriendInfoGroupName","<" + ("".equals(team.getName()) ? "群聊" : team.getName()) + ">");
        map.put("source", "");
        map.put("type", "3");
        String send = GsonUtils.GsonString(map);
        HashMap<String, String> head = new HashMap<>();
        head.put("token", Preferences.getUserMainToken());
        OKhttpHelper.sendWithHeader(null, head, send, Common.AdapterPath + "addFriend", false,
                new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String result) {
                        finish();
                    }

                    @Override
                    public void onSendFail(String error) {
                        finish();
                    }
                });
    }

}

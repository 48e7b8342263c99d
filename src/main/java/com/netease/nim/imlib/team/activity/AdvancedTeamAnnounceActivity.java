/*
 * Shows a team's announcement and lets an owner or manager edit and republish it. On create it
 * reads the team id and role flags from the intent, sets up a read-only text field and a toolbar
 * button, then loads the team (cache first, then fetch) and fills the field from the first parsed
 * announcement. The first button press switches into editing; the second confirms through a
 * dialog, wraps the trimmed text as announcement JSON, writes it to the team's Announcement field,
 * and on success posts the same text as a flagged team message and closes. The shared field
 * lastAnnouncement, set when the team loads, is the baseline the text watcher compares against to
 * enable the button.
 */
package com.netease.nim.imlib.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.library.utils.DialogUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.CommonDialog;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.SimpleCallback;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.adapter.TAdapterDelegate;
import com.netease.nim.imlib.common.adapter.TViewHolder;
import com.netease.nim.imlib.common.ui.dialog.DialogMaker;
import com.netease.nim.imlib.common.util.sys.TimeUtil;
import com.netease.nim.imlib.main.helper.MessageHelpers;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.team.helper.AnnouncementHelper;
import com.netease.nim.imlib.team.model.Announcement;
import com.netease.nim.imlib.team.viewholder.TeamAnnounceHolder;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the adapter delegate, reporting a single view type whose rows all use
 * TeamAnnounceHolder and are never enabled for clicks.
 */
public class AdvancedTeamAnnounceActivity extends UI implements TAdapterDelegate {
    /**
     * Intent extra keys; start() writes them and parseIntentData() reads the team id and both role
     * flags back.
     */
    private static final String EXTRA_TID = "EXTRA_TID";
    private static final String EXTRA_AID = "EXTRA_AID";
    /**
     * Request code that onActivityResult answers by reloading the team data when the result is OK.
     */
    private static final int RES_ANNOUNCE_CREATE_CODE = 0x10;
    private static final String IS_SELF_ADMIN = "isSelfAdmin";
    private static final String IS_SELF_MANAGER = "isSelfManager";
    /**
     * Limit enforced twice: by a LengthFilter on the field and by the length check in save().
     */
    private static final int MAX_LENGTH = 500;
    private String teamId;

    // 扩展
    private boolean isMember = false;//是否为群成员
    /**
     * Role flags taken as given from the intent; they decide whether the no-admin tip, the edit
     * button and the editable field are shown.
     */
    private boolean isSelfAdmin = false;
    private boolean isSelfManager = false;
    /**
     * Set to true on the first button press and never reset here; it gates the text watcher, the
     * button's second action and the back-press prompt.
     */
    private boolean isEditorState = false;

    /**
     * Toolbar text button whose label changes from "editor" to "complete" when editing starts, and
     * whose colour tracks its enabled state.
     */
    private TextView rightComplete;//完成或者编辑

    public static void start(Activity context, String teamId, boolean isSelfAdmin, boolean isSelfManager) {
        // Passes a null announcement id, so no EXTRA_AID extra is added.
        start(context, teamId, null, isSelfAdmin, isSelfManager);
    }

    public static void start(Activity context, String teamId, String announceId, boolean isSelfAdmin, boolean isSelfManager) {
        Intent intent = new Intent();
        intent.setClass(context, AdvancedTeamAnnounceActivity.class);
        intent.putExtra(EXTRA_TID, teamId);
        if (announceId != null) {
            intent.putExtra(EXTRA_AID, announceId);
        }
        intent.putExtra(IS_SELF_ADMIN, isSelfAdmin);
        intent.putExtra(IS_SELF_MANAGER, isSelfManager);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_advanced_team_announce);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.team_annourcement;
        setToolBar(R.id.toolbar, options);
        // Intent parsing must come first because findViews() and initActionbar() both read the
        // role flags.
        parseIntentData();
        findViews();
        initActionbar();
        // If the team is already cached, setAnnounceItem runs here before requestMemberData, while
        // isMember is still false.
        requestTeamData();
        requestMemberData();
        TrackerHelper.tracker("109", "", AdvancedTeamAnnounceActivity.this);

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    private void initAdapter() {

    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return TeamAnnounceHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        return false;
    }


    // 解析intent
    private void parseIntentData() {
        // teamId stays null if the caller omitted the extra.
        teamId = getIntent().getStringExtra(EXTRA_TID);
        if (getIntent().hasExtra(IS_SELF_ADMIN)) {
            isSelfAdmin = getIntent().getBooleanExtra(IS_SELF_ADMIN, false);
        }
        if (getIntent().hasExtra(IS_SELF_MANAGER)) {
            isSelfManager = getIntent().getBooleanExtra(IS_SELF_MANAGER, false);
        }
    }

    private TextView teamName, announceCreateTime;
    private RelativeLayout mRlRoot, mRlTitle;
    private EditText mEdText;
    private RelativeLayout mRlNoAdminTips;

    private void findViews() {
        mRlNoAdminTips = (RelativeLayout) findViewById(R.id.mRlNoAdminTips);
        // Users who are neither admin nor manager see the tip banner; it is otherwise left as the
        // layout defines it.
        if (!isSelfAdmin && !isSelfManager) {
            mRlNoAdminTips.setVisibility(View.VISIBLE);
        }
        mRlRoot = (RelativeLayout) findViewById(R.id.mRlRoot);
        teamName = (TextView) findViewById(R.id.team_name);
        announceCreateTime = (TextView) findViewById(R.id.announce_create_time);
        mRlTitle = (RelativeLayout) findViewById(R.id.mRlTitle);
        mEdText = (EditText) findViewById(R.id.mEdText);
        // The field starts read-only; only the edit branch for admins or managers makes it
        // focusable again.
        mEdText.setFocusable(false);
        mEdText.setCursorVisible(false);
        mEdText.setFocusableInTouchMode(false);
        mEdText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAX_LENGTH)
        });
        //edittext高度占据整个界面的60%
        mEdText.post(new Runnable() {
            @Override
            public void run() {
                float targetheitht = mRlRoot.getHeight() * 0.6f;
                mEdText.setMinHeight((int) targetheitht);
            }
        });
        //edittext更改事件
        mEdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Changes before editing starts, such as the setText in setAnnounceItem, are
                    // ignored. With no previous announcement the button enables once the text is
                    // non-empty; otherwise it enables whenever the text differs from the last
                    // content, so clearing an existing announcement also enables it.
                    if (isEditorState) {
                        String currentContent = mEdText.getText().toString();
                        if (lastAnnouncement == null) {
                            setRightCompleteEnable(!TextUtils.isEmpty(currentContent));
                        } else {
                            setRightCompleteEnable(!TextUtils.equals(currentContent, lastAnnouncement.getContent()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initActionbar() {
        rightComplete = findView(R.id.action_bar_right_clickable_textview);// 完成 按钮
        rightComplete.setText(R.string.editor);
        rightComplete.setTextColor(getResources().getColor(R.color.c333333));
        rightComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Second press. isClear uses the trimmed text, so whitespace-only counts as
                // clearing. The clear-specific message appears only when an announcement exists;
                // clearing when none exists shows the update message. Confirming calls save().
                if (isEditorState) {
                    boolean isClear = TextUtils.isEmpty(mEdText.getText().toString().trim());
                    String posiText = getResources().getString(isClear ? R.string.clear : R.string.publish);
                    String message = getResources().getString(isClear && lastAnnouncement != null ? R.string.clear_announce_tips : R.string.update_announce_tips);
                    CommonDialog commonDialog = new CommonDialog(AdvancedTeamAnnounceActivity.this).setTitle("发布提示");
                    commonDialog.setMessage(message)
                            .setNegtive(getResources().getString(R.string.cancel))
                            .setPositive(posiText)
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    save();
                                    commonDialog.dismiss();
                                }

                                @Override
                                public void onNegativeClick() {
                                    commonDialog.dismiss();

                                }
                            }).show();
                } else {
                    try {
                        // First press: the button switches to "complete" and stays disabled until
                        // the text watcher sees a real change.
                        isEditorState = true;//进入编辑状态
                        rightComplete.setText(R.string.complete);//正在编辑
                        setRightCompleteEnable(false);//设置完成不可用，内容修改时才可用
                        //管理员自动弹出键盘
                        if (isSelfAdmin || isSelfManager) {//不是管理员进来也不让编辑哦
                            mEdText.setFocusable(true);
                            mEdText.setCursorVisible(true);
                            mEdText.setFocusableInTouchMode(true);
                            mEdText.requestFocus();
                            mEdText.setSelection(mEdText.getText().toString().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Hidden for users who are neither admin nor manager, so they can never enter editing
        // state.
        if (isSelfAdmin || isSelfManager) {
            rightComplete.setVisibility(View.VISIBLE);
        } else {
            rightComplete.setVisibility(View.GONE);
        }
    }


    /**
     * 完成按钮的状态
     */
    private void setRightCompleteEnable(boolean isEnable) {

        // Colour and enabled flag are always changed together, so the grey colour means the button
        // is disabled.
        if (isEnable) {
            rightComplete.setTextColor(getResources().getColor(R.color.mainColor));
        } else {
            rightComplete.setTextColor(getResources().getColor(R.color.gray_text_color));
        }
        rightComplete.setEnabled(isEnable);

    }


    private void save() {
        try {

            // Text is trimmed before the length check and before publishing; text over MAX_LENGTH
            // gets a one-button dialog and is not published.
            String announce = mEdText.getText().toString().trim();
            if (announce.length() > MAX_LENGTH) {
                DialogUtils.showIOSTipsSingleButtonDialog(this, getResources().getString(R.string.annource_text_outof_length), getResources().getString(R.string.sure), new DialogUtils.OnClickListener() {
                    @Override
                    public void clickOKBtn() {

                    }
                });
            } else {
                createAnnouncement(announce);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void createAnnouncement(final String json) {
        // Empty text is sent as an empty string, which clears the team field; anything else is
        // wrapped by makeAnnounceJson under the fixed title "公告".
        String jsonValue=TextUtils.isEmpty(json)?"":AnnouncementHelper.makeAnnounceJson("公告",json);
        // Disabled to block repeat submissions; every saveToService callback enables it again.
        rightComplete.setEnabled(false);
        // 更新公告
        saveToService(jsonValue);
    }

    private void saveToService(final String json) {
        // Asynchronous update of only the team's Announcement field; the callbacks run later,
        // after save() has already returned.
        NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Announcement, json).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                // Compares the JSON argument, which is empty exactly when the trimmed text was
                // empty, so clearing sends no chat message.
                if (!TextUtils.isEmpty(json)) {//空的不发送消息
                    sendMessage();
                }
                showKeyboard(false);
                ToastLibUtils.show(R.string.update_success);
                rightComplete.setEnabled(true);
                // The activity closes only on success; on failure or exception it stays in editing
                // state so the user can retry.
                AdvancedTeamAnnounceActivity.this.finish();
            }

            @Override
            public void onFailed(int code) {
                String str = getString(R.string.update_failed);
                // update_failed is a format string that receives the numeric error code.
                ToastLibUtils.show(String.format(str, code));
                rightComplete.setEnabled(true);

            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                ToastLibUtils.show("修改失败");
                rightComplete.setEnabled(true);
            }
        });
    }

    private void sendMessage() {
        // Sends the trimmed plain text, not the JSON stored on the team, re-read from the field
        // when the update succeeds.
        final IMMessage textMessage = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, mEdText.getText().toString().trim());
        Map<String, Object> map = new HashMap<>();
        // Remote extension flag that lets receivers tell this message apart from ordinary team
        // chat.
        map.put("isTeamAnnouncement", true);//标记为群公告消息
        textMessage.setRemoteExtension(map);
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {
                // For these two failure codes a tip message is written only to the local database,
                // with unread counting off and status success, so the sender sees the notice
                // without it being sent.
                if (code == 802) {//禁言，本地给出提示：
                    Map<String, Object> pushMap = new HashMap<>(1);
                    pushMap.put("content", "您已被禁言，请联系管理员！");
                    IMMessage tipMessage = MessageBuilder.createTipMessage(textMessage.getSessionId(), SessionTypeEnum.Team);
                    //设置扩展字段
                    tipMessage.setRemoteExtension(pushMap);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    tipMessage.setConfig(config);
                    tipMessage.setStatus(MsgStatusEnum.success);
                    //保存到本地数据库
                    NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
                } else if (code == 7101) {//被拉黑
                    Map<String, Object> pushMap = new HashMap<>(1);
                    pushMap.put("content", "对方已设置拒绝接收您的消息");
                    IMMessage tipMessage = MessageBuilder.createTipMessage(textMessage.getSessionId(), SessionTypeEnum.Team);
                    //设置扩展字段
                    tipMessage.setRemoteExtension(pushMap);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    tipMessage.setConfig(config);
                    tipMessage.setStatus(MsgStatusEnum.success);
                    //保存到本地数据库
                    NIMClient.getService(MsgService.class).saveMessageToLocal(tipMessage, true);
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        // Posted right after sendMessage is called, before its callback, so listeners get the
        // message whatever the send outcome.
        MessageHelpers helpers = new MessageHelpers();
        helpers.setImMessage(textMessage);
        //通过EventBus通知已发送的消息
        EventBus.getDefault().post(helpers);
    }


    /**
     * 请求群基本数据
     */
    private void requestTeamData() {
        // Cache first; on a miss the fetch callback fills the view only on success with a non-null
        // team, and does nothing on failure.
        Team t = TeamDataCache.getInstance().getTeamById(teamId);
        if (t != null) {
            updateAnnounceInfo(t);
        } else {
            TeamDataCache.getInstance().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        updateAnnounceInfo(result);
                    }
                }
            });
        }
    }

    // 请求自己的群成员信息
    private void requestMemberData() {
        // Same cache-then-fetch pattern for the current account's member record; a failed fetch
        // leaves isMember false.
        TeamMember member = TeamDataCache.getInstance().getTeamMember(teamId, NimUIKit.getAccount());
        if (member != null) {
            updateTeamMember(member);
        } else {
            // 缓存中没有则重新获取
            TeamDataCache.getInstance().fetchTeamMember(teamId, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {
                @Override
                public void onResult(boolean success, TeamMember member) {
                    if (success && member != null) {
                        updateTeamMember(member);
                    }
                }
            });
        }
    }

    // 数据获取成功
    private void updateAnnounceInfo(final Team t) {
        if (t == null) {
            ToastLibUtils.show(getString(R.string.team_not_exist));
            finish();
        } else {
            setAnnounceItem(t.getAnnouncement());
        }
    }

    private void updateTeamMember(TeamMember member) {
        // isMember is set only for the Normal member type and is never cleared.
        if (member.getType() == TeamMemberType.Normal)
            isMember = true;
    }

    // 最新的一条群公告
    private Announcement lastAnnouncement;

    private void setAnnounceItem(String announce) {
        // Empty announcement: non-admins get a "no content" hint, admins get an empty field ready
        // to write into.
        if (TextUtils.isEmpty(announce)) {// json 为空的情况要过滤调
            if (!isSelfAdmin && !isSelfManager) {//公告被设置为空白，在进来的时候直接显示没有公告哦
                mEdText.setHint(getResources().getString(R.string.without_content));
            }
            return;
        }
        LogUtilsLib.d("AdvancedTeamAnnounceActivity", "announce =1 " + announce);
        // The limit is 5 when isMember is true and effectively unlimited otherwise; only element 0
        // of the result is used.
        getLastAnnouncement(AnnouncementHelper.getAnnouncements(teamId, announce, isMember ? 5 : Integer.MAX_VALUE));
        if (lastAnnouncement != null) {
            mEdText.setText(lastAnnouncement.getContent());
            mRlTitle.setVisibility(View.VISIBLE);
            // The header shows the creator's display name within the team, resolved through the
            // team data cache.
            teamName.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(lastAnnouncement.getTeamId(), lastAnnouncement.getCreator()));
            // Announcement time is in seconds and is multiplied by 1000 for milliseconds, e.g.
            // 1000 becomes 1,000,000.
            announceCreateTime.setText(TimeUtil.getTimeShowString(lastAnnouncement.getTime() * 1000L, false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RES_ANNOUNCE_CREATE_CODE:
                    // 创建公告
                    requestTeamData();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While editing, back asks for confirmation: the cancel button (labelled "back") closes
        // the activity, and the OK button ("continue editing") does nothing.
        if (isEditorState) {
            DialogUtils.showIOSTipsDialog(this, getResources().getString(R.string.back_on_editoring), getResources().getString(R.string.back), getResources().getString(R.string.continue_editing), new DialogUtils.OnClickListener2() {
                @Override
                public void clickCancelBtn() {
                    finish();
                }

                @Override
                public void clickOKBtn() {

                }
            });
        } else {
            finish();
        }

    }

    private void getLastAnnouncement(List<Announcement> announcements) {
        // A null or empty list leaves lastAnnouncement unchanged, so a reload with no parsed
        // entries keeps the earlier value.
        if (announcements != null && !announcements.isEmpty()) {
            lastAnnouncement = announcements.get(0);
        }
    }
}

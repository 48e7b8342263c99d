/*
 * Shows one incoming friend request or group join/invite request, taken from a SystemMessage, and
 * lets the user accept or decline it. The launcher puts the message and an "addType" of "friend"
 * or "team" into the Intent; onCreate reads them, binds the views, picks the buttons from the
 * message's status, and fills in profile and request text. onResume refreshes the remark and
 * grouping, either from the local friend cache or from the server's friendRemark and
 * searchGroupSource endpoints. A click on the main button acts on its current label, so the
 * setView* helpers that change that label also set what the next click does. An accept or decline
 * calls the IM SDK first, then updates the stored message status, the friend fields and the
 * server's addFriend record.
 */
package com.netease.nim.imlib.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.contact.activity.UserProfileEditItemActivity;
import com.netease.nim.imlib.contact.model.GetRemarkModel;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.discount.model.SendYHQModel;
import com.netease.nim.imlib.group.GroupEditActivity;
import com.netease.nim.imlib.main.util.TimeUtil;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.uinfo.UserInfoHelper;
import com.netease.nim.imlib.util.ContellationUtil;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.SetExtension;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one pending request; it also acts as the click listener for its own action rows and
 * buttons.
 */
public class ApplyingGroupActivity extends UI implements View.OnClickListener{

    /**
     * Intent extra key for the request kind; the code only checks for the values "friend" and
     * "team".
     */
    private static final String ADD_TYPE = "addType";
    /**
     * Intent extra key for the Serializable SystemMessage that the screen acts on.
     */
    private static final String EXTEND_INFO = "extend_info";

    private TextView toolbar_title;
    private ImageView toolbar_back;
    private HeadImageView headImageView;
    private ImageView gender_img;
    private NimUserInfo mUserInfo;
    private TextView tv_nickname;
    private TextView address;

    private TextView apply_info;
    private TextView group_name;
    private TextView apply_time;
    private TextView apply_introduce;

    private Button refuse_apply;
    private Button apply_or_other;

    /**
     * The request being handled; it supplies the sender account, the target team id, the status
     * and the type for every branch below.
     */
    private SystemMessage systemMessage;

    /**
     * Either "friend" or "team"; it picks the title, the chat started by "send message", and the
     * body sent to addFriend.
     */
    private String addType;

    private View set_note;
    private TextView setting_note;
    private TextView note;

    private View set_group;
    private TextView grouping;
    private TextView setting_grouping;

    private RelativeLayout source_rl;
    private TextView source;
    private TextView source_info;

    private Team team;

    /**
     * Built by getLoctionAndContellation as an optional constellation plus a space, then the
     * location or alias.
     */
    private String mLoctionAndContellation = "";            //location and constellation
    /**
     * Guard so the location is appended only once: "1" allows the append, and the first append
     * sets it to "2".
     */
    private String mLoctionType = "1";                      //address type

    /**
     * Request source text, filled by upDateFrom or showGroupOrOtherInfo and sent to the server as
     * "source"; both responses write it, so whichever arrives later wins.
     */
    private String sourceVarir = "";
    /**
     * Remark to store as the friend alias after acceptance; empty means none.
     */
    private String upLoadNote = "";
    /**
     * Group tag to store in the friend extension under "tags" after acceptance; empty means none.
     */
    private String upLoadGroup = "";

    /**
     * Static launcher; the SystemMessage must be Serializable because it travels as an Intent
     * extra.
     */
    public static final void start(Context context, String addType, SystemMessage systemMessage){
        Intent intent = new Intent();
        intent.setClass(context, ApplyingGroupActivity.class);
        intent.putExtra(EXTEND_INFO, systemMessage);
        intent.putExtra(ADD_TYPE, addType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_apply_group);
        // Must run before initView, because setGender reads mUserInfo and setVisibleOrGone reads
        // systemMessage.
        parseIntent();
        initView();
        // Runs after initView because it writes into the views bound there; onResume runs
        // afterwards and can overwrite the placeholder remark and grouping text set here.
        setViewInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the remark and grouping shown are reloaded after returning from
        // the remark or group edit screens.
        showNoteAndGrouping();
    }

    /**
     * For a known friend found in the local cache, shows the cached alias and "tags" extension;
     * otherwise falls back to the server lookup in showRequestInfo.
     */
    private void showNoteAndGrouping()
    {
        if (isMyFriend())
        {
            Friend friend = FriendDataCache.getInstance().getFriendByAccount(systemMessage.getFromAccount());
            if (null == friend)
            {
                showRequestInfo();
            }
            else
            {
                // An empty alias leaves the current nickname, remark text and upLoadNote
                // unchanged.
                if (null != friend.getAlias() && !TextUtils.isEmpty(friend.getAlias()))
                {
                    tv_nickname.setText(friend.getAlias());
                    setting_note.setText(friend.getAlias());
                    upLoadNote = friend.getAlias();
                }

                // The tag is built by concatenating onto ""; a map value of null therefore becomes
                // the text "null", which the next check treats as no tag.
                String tag = "";
                if (null != friend.getExtension() && friend.getExtension().containsKey("tags"))
                {
                    tag = tag + friend.getExtension().get("tags");
                }
                // For example, a "tags" value of "work" shows "work" and uploads it, while a
                // missing key, an empty value or "null" clears both.
                if (null != tag && !TextUtils.isEmpty(tag) && !"null".equals(tag))
                {
                    setting_grouping.setText(tag);
                    upLoadGroup = tag;
                }
                else
                {
                    setting_grouping.setText("");
                    upLoadGroup = "";
                }
            }
        }
        else
        {
            showRequestInfo();
        }

    }

    private void parseIntent(){
        addType = getIntent().getStringExtra(ADD_TYPE);
        systemMessage = (SystemMessage) getIntent().getSerializableExtra(EXTEND_INFO);
        // Profile from the SDK's local user store; it may be null, and setGender then hides the
        // gender icon.
        mUserInfo = NIMClient.getService(UserService.class).getUserInfo(systemMessage.getFromAccount());
    }

    private void initView()
    {
        //标题
        toolbar_title = findViewById(R.id.toolbar_title);
        // Title styling is set in code: 18sp, bold sans-serif, dark grey.
        toolbar_title.setTextSize(18);
        toolbar_title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        toolbar_title.setTextColor(getResources().getColor(R.color.color_black_333333));
        //返回
        toolbar_back = findViewById(R.id.toolbar_back);
        //头像
        headImageView = (HeadImageView)findViewById(R.id.user_head_image);
        //性别
        gender_img = (ImageView)findViewById(R.id.gender_img);
        //姓名
        tv_nickname = (TextView)findViewById(R.id.user_nick);
        //地址星座
        address = (TextView)findViewById(R.id.user_loction);
        // Depends on mUserInfo from parseIntent.
        setGender(); //性别修改

        //申请信息
        apply_info = findViewById(R.id.apply_info);
        //加群信息
        group_name = findViewById(R.id.group_name);
        //申请时间
        apply_time = findViewById(R.id.apply_time);
        //申请说明
        apply_introduce = findViewById(R.id.apply_introduce);

        //备注名称
        note = findViewById(R.id.item_title);
        //备注
        setting_note = findViewById(R.id.item_detail);
        //分组名称
        grouping = findViewById(R.id.group_item_title);
        //分组
        setting_grouping = findViewById(R.id.group_item_detail);
        //来源名称
        source = findViewById(R.id.apply_item_title);
        //来源
        source_info = findViewById(R.id.apply_item_detail);



        //加群申请|||好友同意
        apply_or_other = findViewById(R.id.apply_or_other);
        //拒绝
        refuse_apply = findViewById(R.id.refuse_apply);


        //修改备注
        set_note = findViewById(R.id.set_note);
        //修改分组
        set_group = findViewById(R.id.set_group);
        //来源
        source_rl = findViewById(R.id.source_rl);

        // Chooses the button labels and visibility from the message status before the click
        // handlers are attached.
        setVisibleOrGone();

        apply_or_other.setOnClickListener(this);
        refuse_apply.setOnClickListener(this);
        set_note.setOnClickListener(this);
        set_group.setOnClickListener(this);
        // source_rl gets this listener, but onClick has no branch for its id, so a click there
        // does nothing.
        source_rl.setOnClickListener(this);
    }

    /**
     * 设置页面显示内容
     */
    private void setViewInfo()
    {
        // Every exception in this block is swallowed, so one failure skips all the text setup
        // after it.
        try {
            toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            headImageView.loadBuddyAvatar(systemMessage.getFromAccount());
            tv_nickname.setText(UserInfoHelper.getUserTitleName(systemMessage.getFromAccount(), SessionTypeEnum.P2P));
            address.setText(getLoctionAndContellation());
            // Request note shown in quotes; a missing note shows an empty label.
            String introduce = "";
            if (!TextUtils.isEmpty(systemMessage.getContent()))
            {
                introduce = systemMessage.getContent();
                // A note containing "<(null)>" gets every "null" replaced with "群聊" (group chat),
                // so "…<(null)>" becomes "…<(群聊)>".
                if (introduce.contains("<(null)>"))
                {
                    introduce = introduce.replace("null","群聊");
                }
            }
            apply_introduce.setText(TextUtils.isEmpty(introduce) ? "" : "\"" + introduce + "\"");
            apply_time.setText(TimeUtil.getHM(systemMessage.getTime()));
            // Any addType other than "friend" or "team" leaves the title, request text and group
            // name as the layout defines them.
            if ("friend".equals(addType)){
                //显示好友申请信息
                toolbar_title.setText("好友申请");
                apply_info.setText("申请添加好友");

                group_name.setVisibility(View.INVISIBLE);

            }else if ("team".equals(addType)){
                group_name.setVisibility(View.VISIBLE);
                //显示群聊申请信息
                toolbar_title.setText("加群申请");
                apply_info.setText("申请加入");

                // Looks the team up in the local cache only; when it is missing or has no name,
                // the generic "群聊" label is shown.
                team = TeamDataCache.getInstance().getTeamById(systemMessage.getTargetId());
                if (null != team)
                {
                    group_name.setText(TextUtils.isEmpty(team.getName()) ? "群聊" : team.getName());
                }
                else
                {
                    group_name.setText("群聊");
                }
            }

            // Default labels; setting_note and setting_grouping here are text rather than hints,
            // and showNoteAndGrouping or showGroupOrOtherInfo may replace them later.
            note.setText("备注");
            setting_note.setText("设置备注");
            grouping.setText("分组");
            setting_grouping.setText("设置分组");
            source.setText("来源");
            source_info.setText(" ");
        }catch (Exception e){

        }
    }

    /**
     * 设置显示或者隐藏
     */
    private void setVisibleOrGone(){

        // Checks are ordered: status init with type value 0 shows both buttons; passed shows "send
        // message"; declined, or type value 1 or 3, shows "declined"; expired shows "expired". Any
        // other combination, such as init with type value 5, keeps the layout's default labels and
        // visibility.
        if (systemMessage.getStatus().getValue() == SystemMessageStatus.init.getValue() &&
                systemMessage.getType().getValue() == 0){
            apply_or_other.setVisibility(View.VISIBLE);
            refuse_apply.setVisibility(View.VISIBLE);
        }else if (systemMessage.getStatus().getValue() == SystemMessageStatus.passed.getValue()){  //同意
            //设置发消息
            apply_or_other.setText("发消息");
            // With the decline button hidden, only the main button is left, and its label decides
            // what onClick does.
            refuse_apply.setVisibility(View.GONE);
        }else if (systemMessage.getStatus().getValue() == SystemMessageStatus.declined.getValue() ||
                systemMessage.getType().getValue() == 1 ||
                systemMessage.getType().getValue() == 3)
        {       //拒绝
            //设置已拒绝
            apply_or_other.setText("已拒绝");
            refuse_apply.setVisibility(View.GONE);
        }else if (systemMessage.getStatus().getValue() == SystemMessageStatus.expired.getValue())
        {   //已过期
            apply_or_other.setText("已过期");
            refuse_apply.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the subtitle from the sender's birthday and profile extension, and hides the address
     * view when no profile is stored locally.
     */
    private String getLoctionAndContellation()
    {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(systemMessage.getFromAccount());

        if (null == info){
            address.setVisibility(View.GONE);
            return "";
        }

        // The birthday is expected in "yyyy-MM-dd" form: "1995-08-21" splits into
        // {"1995","08","21"}, so ContellationUtil gets month 8 and day 21 and a trailing space is
        // added.
        String constellation = info.getBirthday();
        if (!TextUtils.isEmpty(constellation))
        {
            String[] strs = constellation.split("-");
            mLoctionAndContellation = ContellationUtil.getConstellation(Integer.parseInt(strs[1]), Integer.parseInt(strs[2])) + " ";
        }
        // The extension is a JSON object string; the location is read only when its text contains
        // the key "NTESUserExtAtLocation".
        String extension = info.getExtension();
        if (!TextUtils.isEmpty(extension)){
            if (extension.contains("NTESUserExtAtLocation"))
            {
                try {
                    JSONObject object = new JSONObject(extension);
                    String loction = object.get("NTESUserExtAtLocation").toString();
                    // On the first call mLoctionType is "1", so the location is appended and the
                    // flag becomes "2"; a later call skips the append.
                    if ("1".equals(mLoctionType))
                    {
                        mLoctionType = "2";
                        // An empty location value falls back to the alias from NimUserInfoCache.
                        mLoctionAndContellation = mLoctionAndContellation + (TextUtils.isEmpty(loction) ? NimUserInfoCache.getInstance().getAlias(systemMessage.getFromAccount()) : loction);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Without a birthday or location this returns the field's current value, which starts as
        // "".
        return mLoctionAndContellation;
    }

    private void setGender()
    {
        // A null profile or a gender other than male or female hides the icon.
        if (null == mUserInfo)
        {
            gender_img.setVisibility(View.GONE);
            return;
        }

        if (mUserInfo.getGenderEnum() == GenderEnum.MALE){
            gender_img.setVisibility(View.VISIBLE);
            gender_img.setBackgroundResource(R.drawable.nim_male);
        }else if (mUserInfo.getGenderEnum() == GenderEnum.FEMALE){
            gender_img.setVisibility(View.VISIBLE);
            gender_img.setBackgroundResource(R.drawable.nim_female);
        }else{
            gender_img.setVisibility(View.GONE);
        }
    }

    /**
     * 本地没有好友信息时从服务器获取备注、分组和来源
     */
    private void showRequestInfo(){
        // Used when the sender is not a cached friend: asks the server for remark, tags and
        // source, and for team requests also asks for the group source.
        setNoteName(true);
        if ("team".equals(addType))
        {
            upDateFrom();
        }
    }

    /**
     * 群来源服务器端数据
     */
    private void upDateFrom() {

        // Keys match the server's searchGroupSource parameters: the team id as group id and the
        // sender as from-id.
        Map<String,Object> map = new HashMap<>();
        map.put("sysFriendInfoGroupId", systemMessage.getTargetId());
        map.put("sysFriendInfoFormid", systemMessage.getFromAccount());

        OKhttpHelper.send(this, GsonUtils.GsonString(map), Common.AdapterPath + "searchGroupSource", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try {
                    // Expects a JSON object with a string "source"; a parse error or missing field
                    // is swallowed and leaves the row unchanged. A failed request is ignored.
                    JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                    String source = object.get("source").getAsString();

                    // An empty source hides the whole source row instead of showing a blank value.
                    if (null == source || "".equals(source)){
                        source_rl.setVisibility(View.GONE);
                    }else {
                        source_rl.setVisibility(View.VISIBLE);
                        sourceVarir = source;
                        source_info.setText(sourceVarir);
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onSendFail(String errInfo) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The main button is dispatched by its label text, which setVisibleOrGone and the setView*
        // helpers keep in step with the request state.
        if (v.getId() == R.id.apply_or_other){
            String apply_or_otherStr = apply_or_other.getText().toString();
            // After acceptance: for friends this opens a one-to-one chat with the sender;
            // otherwise it opens the team chat for the target id.
            if ("发消息".equals(apply_or_otherStr)){
                //消息聊天
                if ("friend".equals(addType)){
                    //两个人聊天
                    NimUIKitImpl.startP2PSession2(this, systemMessage.getFromAccount(), null);
                }else {
                    //多人聊天
                    NimUIKitImpl.startTeamSession(this, systemMessage.getTargetId());
                }
            }else if ("已拒绝".equals(apply_or_otherStr)){
                //已处理，不响应
            }else if ("已过期".equals(apply_or_otherStr)){
                //已处理，不响应
            }
            else if (systemMessage.getStatus().getValue() == SystemMessageStatus.init.getValue()){
                // Only a request still in init status can be accepted: type value 5 goes through
                // the friend path, and type values 0 and 2 go through the team path. Other types
                // do nothing.
                if (5 == systemMessage.getType().getValue()){
                    //好友同意
                    applyOK(systemMessage.getFromAccount());
                }else if (systemMessage.getType().getValue() == 0 ||
                        systemMessage.getType().getValue() == 2){  //群聊同意加入
                    appliGroup();
                }
            }
        }else if(v.getId() == R.id.refuse_apply){
            String refuse_apply_txt = refuse_apply.getText().toString();

            // Acts only while the decline button's text equals "拒绝" (decline); that text is not
            // set anywhere in this class.
            if ("拒绝".equals(refuse_apply_txt))
            {
                // Type value 5 declines a friend request; type values 0 and 2 decline a team
                // request.
                if (systemMessage.getType().getValue() == 5)
                {
                    refuseFriend();
                }
                else if (systemMessage.getType().getValue() == 0 ||
                        systemMessage.getType().getValue() == 2)
                {
                    //多人聊天 拒绝
                    refuseGroup();
                }
            }
        }else if (v.getId() == R.id.set_note){

            //修改备注
            UserProfileEditItemActivity.startActivity(this, 7, systemMessage.getFromAccount(), setting_note.getText().toString());
        }else if (v.getId() == R.id.set_group){
            //设置分组
            GroupEditActivity.startActivity(this, systemMessage.getFromAccount());
        }
    }

    /**
     * 拒绝好友申请
     */
    private void refuseFriend(){

        // Rejects the friend request through the SDK; on success addFriend both records the
        // decline on the server and marks the stored message declined inside its own callback.
        NIMClient.getService(FriendService.class).ackAddFriendRequest(systemMessage.getFromAccount(), false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        setViewResfuce();
                        addFriend(SystemMessageStatus.declined.getValue(), "2");
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure the stored message gets state 3, which systemMessage turns
                        // into expired unless 3 equals the passed or declined value; the button
                        // then reads "expired".
                        setViewExpired();
                        systemMessage(3);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        setViewExpired();
                        systemMessage(3);
                    }
                });
    }

    /**
     * 拒绝加群
     */
    private void refuseGroup(){

        try {
            // Reads the team from the local store; when it is missing the message is treated as an
            // invitation, as in appliGroup.
            Team t = NIMClient.getService(TeamService.class).queryTeamBlock(systemMessage.getTargetId());

            // A team the user has not joined means this message is an invitation to decline; a
            // joined team means someone applied and is rejected as the owner/admin.
            if (null == t || !t.isMyTeam())
            {
                //被邀请
                NIMClient.getService(TeamService.class).declineInvite(systemMessage.getTargetId(), systemMessage.getFromAccount(), "")
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // The invitation branch updates the stored status directly and
                                // does not report to the server through addFriend.
                                systemMessage(SystemMessageStatus.declined.getValue());
                                setViewResfuce();
                            }

                            @Override
                            public void onFailed(int code) {
                                systemMessage(3);
                                setViewExpired();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                systemMessage(3);
                                setViewExpired();
                            }
                        });
            }
            else
            {
                //申请加入
                NIMClient.getService(TeamService.class).rejectApply(systemMessage.getTargetId(), systemMessage.getFromAccount(), "")
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // The application branch reports the decline to the server as type
                                // "2"; addFriend sets the declined status after fetching the
                                // sender's profile.
                                setViewResfuce();
                                addFriend(SystemMessageStatus.declined.getValue(), "2");
                            }

                            @Override
                            public void onFailed(int code) {
                                systemMessage(3);
                                setViewExpired();
                            }

                            @Override
                            public void onException(Throwable exception) {
                                systemMessage(3);
                                setViewExpired();
                            }
                        });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 同意好友申请
     */
    private void applyOK(final String account){
        // Uses the shared requestCallback, whose success path updates the local alias and tags and
        // reports type "1" to the server.
        NIMClient.getService(FriendService.class).ackAddFriendRequest(account, true).setCallback(requestCallback);
    }

    private void appliGroup() {

        // Like refuseGroup: a joined team means approving an application, anything else, including
        // a missing team, is treated as accepting an invitation.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(systemMessage.getTargetId());

        if (null != team && team.isMyTeam())
        {
            //申请加入
            NIMClient.getService(TeamService.class).passApply(systemMessage.getTargetId(), systemMessage.getFromAccount())
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            setViewVisible();
                            updateFriendInfo();
                            // Server type "3" marks a team application that has been approved;
                            // addFriend also sets the stored status to passed.
                            addFriend(SystemMessageStatus.passed.getValue(), "3");
                        }

                        @Override
                        public void onFailed(int code) {
                            systemMessage(3);
                            setViewExpired();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            systemMessage(3);
                            setViewExpired();
                        }
                    });
        }
        else
        {
            //被邀请
            NIMClient.getService(TeamService.class).acceptInvite(systemMessage.getTargetId(), systemMessage.getFromAccount())
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            // The invitation branch sets the passed status itself and makes no
                            // addFriend call.
                            systemMessage(SystemMessageStatus.passed.getValue());
                            setViewVisible();
                            updateFriendInfo();
                        }

                        @Override
                        public void onFailed(int code) {
                            systemMessage(3);
                            setViewExpired();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            systemMessage(3);
                            setViewExpired();
                        }
                    });
        }

    }

    /**
     * Raw-typed callback for accepting a friend request; success switches the button to "send
     * message" before the follow-up updates run.
     */
    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onSuccess(Object param) {
            setViewVisible();

            callBackAddFriendSuccess();
        }

        @Override
        public void onFailed(int code) {
            systemMessage(3);
            setViewExpired();
        }

        @Override
        public void onException(Throwable exception) {
            systemMessage(3);
            setViewExpired();
        }
    };

    /**
     * Runs only after the SDK has accepted: stores the chosen alias and tags locally, then reports
     * the acceptance to the server as type "1".
     */
    private void callBackAddFriendSuccess(){
        //更新本地好友备注和分组
        updateFriendInfo();
        //服务器端填写用户信息
        addFriend(SystemMessageStatus.passed.getValue(), "1");
    }
    /**
     * Writes upLoadNote as the friend alias and upLoadGroup under the extension key "tags", with
     * empty strings when unset.
     */
    private void updateFriendInfo(){
        Map<FriendFieldEnum, Object> fields = new HashMap<>();
        HashMap<String, String> ex = new HashMap<>();
        ex.put("tags",TextUtils.isEmpty(upLoadGroup) ? "" : upLoadGroup);
        fields.put(FriendFieldEnum.ALIAS,TextUtils.isEmpty(upLoadNote) ? "" : upLoadNote);
        fields.put(FriendFieldEnum.EXTENSION,ex);

        // The update is skipped only when both the remark and the grouping label text are empty;
        // the grouping check reads the label's text, not upLoadGroup.
        if(!TextUtils.isEmpty(upLoadNote) || !TextUtils.isEmpty(setting_grouping.getText().toString()))
        {
            NIMClient.getService(FriendService.class).updateFriendFields(systemMessage.getFromAccount(), fields).setCallback(callbackWrapper);
        }
    }

    /**
     * Takes the local status value to store and the server type code ("1" accept friend, "2"
     * decline, "3" team approval), fetches the sender's profile from the server, then posts the
     * record.
     */
    private void addFriend(final int type, final String typeToServer){

        NimUserInfoCache.getInstance().getUserInfoFromRemote(systemMessage.getFromAccount(), new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                // The stored message status is set here; a failed fetch also runs this path with
                // whatever profile is cached locally.
                systemMessage(type);

                NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(systemMessage.getFromAccount());

                Map<String, String> params = new HashMap<>();

                String teamId = "";
                String teamName = "";
                String account = "";
                String strName = "";
                String strPhone = "";
                // Team requests send the group id and name and leave the "from" fields empty;
                // friend requests send the current user's account, name and mobile as "from".
                if ("team".equals(addType))
                {
                    Team t = NIMClient.getService(TeamService.class).queryTeamBlock(systemMessage.getTargetId());
                    teamId = systemMessage.getTargetId();
                    teamName = t.getName();

                }
                else
                {
                    NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(IMCache.getAccount());
                    account = info.getAccount();
                    strName = info.getName();
                    strPhone = info.getMobile();
                }

                params.put("sysFriendInfoFormid", account);
                params.put("sysFriendInfoFormName", strName);
                params.put("sysFriendInfoFormTelephone", strPhone);

                // The "to" fields always describe the request's sender, read from the cache that
                // was just refreshed.
                params.put("sysFriendInfoToId", systemMessage.getFromAccount());
                params.put("sysFriendInfoToName", null == nimUserInfo ? "" : nimUserInfo.getName());
                params.put("sysFriendInfoToTelephone", null == nimUserInfo ? "" : nimUserInfo.getMobile());
                params.put("sysFriendInfoGroupId", teamId);
                params.put("sysFriendInfoGroupName", teamName);
                // sourceVarir comes from whichever server lookup finished last, or is "" if none
                // has.
                params.put("source", sourceVarir);
                params.put("type",typeToServer);
                final String s = GsonUtils.GsonString(params);

                HashMap<String, String> header = new HashMap<>();
                header.put("token", Preferences.getUserMainToken());

                // The token header comes from stored preferences; a failed request is ignored.
                OKhttpHelper.sendWithHeader(ApplyingGroupActivity.this, header, s, Common.AdapterPath + "addFriend", true, new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String result) {
                        try{
                            // Called before the response is parsed, so it runs whenever the HTTP
                            // request itself succeeds.
                            SetExtension.setSource(systemMessage.getFromAccount(), systemMessage.getContent());
                            SendYHQModel sendYHQModel = GsonUtils.GsonToBean(result, SendYHQModel.class);
                            // The tip message is sent only when the server status is "1", the
                            // request was accepted and it is a friend request.
                            if ("1".equals(sendYHQModel.getStatus())){
                                if (type == SystemMessageStatus.passed.getValue() && "friend".equals(addType))
                                {
                                    sendTipMsg(systemMessage.getFromAccount());
                                }
                            }
                        }catch (Exception e){

                        }

                    }

                    @Override
                    public void onSendFail(String errInfo) {

                    }
                });

            }

            @Override
            public void onFailed(int code) {
                onSuccess(null);
            }

            @Override
            public void onException(Throwable exception) {
                onSuccess(null);
            }
        });


    }

    /**
     * Creates a local "we are now friends" tip in the one-to-one session; it is already marked
     * successful and does not raise the unread count.
     */
    private void sendTipMsg(String sessionId)
    {
        Map<String, Object> remote = new HashMap<>(1);
        remote.put("content","我们已经成为好友了,现在可以聊天了");
        IMMessage message = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
        message.setContent("我们已经成为好友了,现在可以聊天了");
        message.setRemoteExtension(remote);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setStatus(MsgStatusEnum.success);

        NIMClient.getService(MsgService.class).sendMessage(message, true);
    }

    /**
     * Final state after acceptance: the decline button is hidden and the main button reads "send
     * message", which opens a chat on the next click.
     */
    private void setViewVisible()
    {
        refuse_apply.setVisibility(View.GONE);
        apply_or_other.setText("发消息");
    }

    /**
     * Final state after decline: the main button reads "declined", and onClick ignores it.
     */
    private void setViewResfuce()
    {
        refuse_apply.setVisibility(View.GONE);
        apply_or_other.setText("已拒绝");
    }

    /**
     * Used on every SDK failure or exception; the main button reads "expired" and further clicks
     * are ignored.
     */
    private void setViewExpired()
    {
        refuse_apply.setVisibility(View.GONE);
        apply_or_other.setText("已过期");
    }

    /**
     * Result handler for the friend field update; every outcome is ignored, so a failed alias or
     * tag update is not shown.
     */
    RequestCallbackWrapper callbackWrapper = new RequestCallbackWrapper() {
        @Override
        public void onResult(int code, Object result, Throwable exception) {
        }

        @Override
        public void onFailed(int code) {
            super.onFailed(code);
        }

        @Override
        public void onException(Throwable exception) {
            super.onException(exception);
        }
    };

    /**
     * Both overloads only post userId and friendsId; the alias and flag arguments are not used in
     * the request.
     */
    private void setNoteName(boolean isInit){
        setNoteName("", isInit);
    }
    private void setNoteName(String newAlias, final boolean isInit)
    {
        Map<String, String> params = new HashMap<>();
        params.put("userId", NimUIKit.getAccount());
        params.put("friendsId", systemMessage.getFromAccount());

        // Runs without the progress flag used by upDateFrom; parse errors and request failures are
        // swallowed, which leaves the placeholders in place.
        OKhttpHelper.send(this, GsonUtils.GsonString(params), Common.AdapterPath + "friendRemark", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                try{

                    GetRemarkModel getRemarkModel = GsonUtils.GsonToBean(result, GetRemarkModel.class);
                    showGroupOrOtherInfo(getRemarkModel);

                }catch (Exception e){

                }

            }

            @Override
            public void onSendFail(String errInfo) {

            }
        });
    }

    /**
     * Serialises the model's ex object back to JSON and reads "sourceNote", "name" and "tags" from
     * it.
     */
    private void showGroupOrOtherInfo(GetRemarkModel getRemarkModel) {

        String exString = GsonUtils.GsonString(getRemarkModel.ex);
        try {
            // An empty or "null" ex hides the source row; JSONObject then throws on that text, and
            // the catch ends the method with the remark and grouping unchanged.
            if (null == exString || TextUtils.isEmpty(exString) || "null".equals(exString))
            {
                sourceVarir = "";
                source_rl.setVisibility(View.GONE);
            }

            JSONObject object = new JSONObject(exString);
            // optString returns "" for missing keys, so an absent field takes the empty branch
            // below.
            String sourceNoteTmp = object.optString("sourceNote");
            String nameNoteTmp = object.optString("name");
            String groupTmp = object.optString("tags");
            // An empty name sets only the hint, so any text already shown stays while upLoadNote
            // is cleared; a non-empty name becomes both the text and the value to upload.
            if (TextUtils.isEmpty(nameNoteTmp)){
                setting_note.setHint("设置备注");
                upLoadNote = "";
            }else {
                setting_note.setText(nameNoteTmp);
                upLoadNote = nameNoteTmp;
            }
            if (TextUtils.isEmpty(groupTmp)){
                setting_grouping.setHint("设置分组");
                upLoadGroup = "";
            }else {
                setting_grouping.setText(groupTmp);
                upLoadGroup = groupTmp;
            }
            // An empty source hides the row and clears sourceVarir, so a later addFriend sends ""
            // as source.
            if (TextUtils.isEmpty(sourceNoteTmp)){
                sourceVarir = "";
                source_rl.setVisibility(View.GONE);
            }else {
                source_rl.setVisibility(View.VISIBLE);
                sourceVarir = sourceNoteTmp;
            }
            source_info.setText(sourceVarir);
        } catch (Exception e) {

        }



    }

    /**
     * Asks the SDK's friend service whether the sender is already a friend; showNoteAndGrouping
     * branches on this.
     */
    private boolean isMyFriend(){
        return NIMClient.getService(FriendService.class).isMyFriend(systemMessage.getFromAccount());
    }

    /**
     * 设置消息表里该条消息的状态
     * @param state 1 同意，2 拒绝，其他为过期
     */
    private void systemMessage(int state){

        // Maps the int onto a status: the passed or declined value stays as is, and anything else,
        // such as the 3 passed on failures, becomes expired. The result is written to the stored
        // system message by id.
        SystemMessageStatus status = state == SystemMessageStatus.passed.getValue() ? SystemMessageStatus.passed
                : state == SystemMessageStatus.declined.getValue() ? SystemMessageStatus.declined : SystemMessageStatus.expired;
        NIMClient.getService(SystemMessageService.class)
                .setSystemMessageStatus(systemMessage.getMessageId(), status);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

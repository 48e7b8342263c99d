/*
 * Settings screen for a single chat contact whose account arrives in the "UID" extra. It shows
 * alias and group rows, a row for recommending the contact to others, special-care and blacklist
 * switches, and an add or remove friend button. For friends, values come from the local friend
 * cache and FriendService. For non-friends, and for the special-care flag, they come from the
 * remote friendRemark endpoint. onCreate builds the rows once through initIntent and findViews;
 * onResume and updateUserOperatorView refresh them. All switches share one listener that tells
 * them apart by the key stored as each view's tag, and toggleStateMap records each switch's last
 * requested state.
 */
package com.netease.nim.imlib.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.FriendDataCache;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.widget.SwitchButton;
import com.netease.nim.imlib.common.util.sys.NetworkUtil;
import com.netease.nim.imlib.contact.model.GetRemarkModel;
import com.netease.nim.imlib.group.GroupEditActivity;
import com.netease.nim.imlib.groupsend.GroupSendActivity;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.recent.UserEvent;
import com.netease.nim.imlib.session.extension.BusinessCardAttachment;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.team.helper.AddAndDeleceFriendHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the add or remove friend button; every other row installs
 * its own lambda in findViews.
 */
public class UserSettingActivity extends UI implements View.OnClickListener {
    /**
     * Debounce window in milliseconds for the recommend row, compared against lastClickTime.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    private String mAccount;
    /**
     * Null whenever the account is not in FriendDataCache, for example a non-friend, so readers
     * must check it.
     */
    private Friend mFriend;
    private TextView mTextView;
    /**
     * JSON text of the ex object returned by friendRemark, filled by initOther and merged into the
     * request when the special-care flag is saved.
     */
    private String remark;
    /**
     * These keys are stored as each SwitchButton's tag and compared in onChangedListener to decide
     * which remote call to make.
     */
    private final String KEY_PARTICULARLY = "particularly";//特别关心
    private final String KEY_BLACKLIST = "key_blacklist";
    private final String KEY_MSG_NOTICE = "msg_notice";
    private final String KEY_MSG_TOP = "msg_top";
    private ViewGroup toggleLayout;
    private TextView mGroupName;
    private View mPush_tofriend_layout;
    private Button removeFriendBtn;
    /**
     * Recent-session record for mAccount, set by updateToggleView when the session list contains
     * it; it is never cleared back to null afterwards.
     */
    private RecentContact contact = null;
    /**
     * Passed to AddAndDeleceFriendHelper as the source label of an add-friend request.
     */
    private String way = "陌生人聊天添加";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntent must run before initListener, because removeFriendBtn is only assigned inside
        // findViews, which initIntent calls; reversing them would call setOnClickListener on null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_user_setting);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.user_setting;
        setToolBar(R.id.toolbar, options);
        initIntent();
        initListener();
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        removeFriendBtn.setOnClickListener(this);
    }

    /**
     * Each row reuses the same child layout, so the title and detail views are looked up under
     * each row's own parent rather than on the activity.
     */
    private void findViews() {
        toggleLayout = (ViewGroup) findView(R.id.toggle_layout);

        View layoutChildSearch = findViewById(R.id.p2p_search_content_layout);
        TextView itemTitle = (TextView) layoutChildSearch.findViewById(R.id.item_title);
        itemTitle.setText(R.string.alias);
        mTextView = (TextView) layoutChildSearch.findViewById(R.id.item_detail);
        mTextView.setHint("");
        // Opens the edit screen with field code 7 and the alias currently shown, so the editor
        // starts from the displayed text.
        layoutChildSearch.setOnClickListener(v -> {
            UserProfileEditItemActivity.startActivity(UserSettingActivity.this, 7, mAccount, mTextView.getText().toString());
            TrackerHelper.tracker("40", "92", UserSettingActivity.this);

        });
        findViewById(R.id.p2p_custombac_config_layout).setVisibility(View.GONE);// 自定义背景
        View layoutChildClear = findViewById(R.id.p2p_clear_content_layout);
        TextView itemTitle2 = (TextView) layoutChildClear.findViewById(R.id.item_title);
        itemTitle2.setText(R.string.group);
        mGroupName = (TextView) layoutChildClear.findViewById(R.id.item_detail);
        layoutChildClear.findViewById(R.id.line).setVisibility(View.GONE);
        mGroupName.setHint("");
        // Group row opens the group editor for this account; its text comes from the "tags" value
        // shown by initClearLayout or showGroupOrOtherInfo.
        layoutChildClear.setOnClickListener(v -> {
            GroupEditActivity.startActivity(this, mAccount);
            TrackerHelper.tracker("40", "91", this);
        });


        mPush_tofriend_layout = findViewById(R.id.push_tofriend_layout);
        TextView itemTitle4 = (TextView) mPush_tofriend_layout.findViewById(R.id.item_title);
        itemTitle4.setText(R.string.recommendstr);
        ((TextView) mPush_tofriend_layout.findViewById(R.id.item_detail)).setHint("");
        mPush_tofriend_layout.setOnClickListener(v -> {
            // Ignores taps closer together than 1000 ms. For example, a tap at 5000 ms sets
            // lastClickTime; a tap at 5600 ms gives 600 < 1000 and is dropped, while one at 6100
            // ms passes. lastClickTime starts at 0, so the first tap always passes.
            if ((System.currentTimeMillis() - lastClickTime) < FAST_CLICK_DELAY_TIME) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            // Request code 64 is the one onActivityResult checks before showing the confirmation
            // dialog.
            GroupSendActivity.start(this, mAccount, 64);
            TrackerHelper.tracker("40", "93", this);
        });

        // These fill the rows immediately; onResume calls the same two methods again whenever the
        // screen returns.
        initClearLayout();
        initSearchLayout();

        initPushToFriend();

        removeFriendBtn = (Button) findView(R.id.remove_buddy);
        // The label reflects friendship when the screen is created; updateUserOperatorView
        // relabels it after a successful add.
        if (isMyFriend()) {
            removeFriendBtn.setText(R.string.remove_friend);
        } else {
            removeFriendBtn.setText(R.string.add_friend);
        }
    }

    /**
     * The recommend row is shown only for friends; nothing after onCreate calls this method again.
     */
    private void initPushToFriend() {
        if (isMyFriend()) {
            mPush_tofriend_layout.setVisibility(View.VISIBLE);
        } else {
            mPush_tofriend_layout.setVisibility(View.GONE);
        }

    }

    private void initIntent() {
        // mAccount must be set before the cache lookup and findViews, which both read it.
        mAccount = getIntent().getStringExtra("UID");
        mFriend = FriendDataCache.getInstance().getFriendByAccount(mAccount);
        findViews();
    }

    /**
     * Puts the account under the same "UID" key that initIntent reads.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, UserSettingActivity.class);
        intent.putExtra("UID", account);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached friend on every resume so the alias and group rows use the current
        // cache entry, not the one captured in onCreate.
        mFriend = FriendDataCache.getInstance().getFriendByAccount(mAccount);
        initClearLayout();
        initSearchLayout();

        // Switches exist only for friends; for non-friends the whole container is hidden and not
        // rebuilt.
        if (isMyFriend()) {
            toggleLayout.setVisibility(View.VISIBLE);
            updateToggleView();
        } else {
            toggleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * *********************** 黑名单 **********************
     */

    private void updateToggleView() {
        // Skips the switch rebuild when no account is logged in or the contact is the current
        // user, yet initOther still runs in both cases.
        if (IMCache.getAccount() != null && !IMCache.getAccount().equals(mAccount)) {
            boolean isAddedToBlackList = NIMClient.getService(FriendService.class).isInBlackList(mAccount);
            boolean isNeedMsgNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(mAccount);
            // The session list is fetched asynchronously, so the switches appear only once the
            // callback runs.
            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                @Override
                public void onResult(int i, List<RecentContact> recentContacts, Throwable throwable) {
                    for (RecentContact r : recentContacts) {
                        // A match stores the session and builds the switches with isRecent true.
                        if (r.getContactId().equals(mAccount)) {
                            contact = r;
                            addToggleBtn(isAddedToBlackList, isNeedMsgNotify, true);
                        }
                    }

                    // If no session matched in this or any earlier call, the switches are still
                    // built, with isRecent false.
                    if (contact == null)
                        addToggleBtn(isAddedToBlackList, isNeedMsgNotify, false);
                }

            });
        }
        // Runs right after the async query starts, so its reply can arrive before
        // particularlySwitch exists; addToggleBtn then applies the stored value.
        initOther();
    }

    /**
     * Posts the current user id and this contact's id to friendRemark. It reads "s" from the
     * returned ex object: "1" checks the special-care switch, and any other value, including a
     * missing one, unchecks it.
     */
    private void initOther() {
        Map<String, String> maps = new HashMap();
        maps.put("userId", NimUIKit.getAccount());
        maps.put("friendsId", mAccount);
        OKhttpHelper.send(UserSettingActivity.this, GsonUtils.GsonString(maps), Common.AdapterPath + "friendRemark", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String data) {
                try {
                    GetRemarkModel mGetRemarkModel = new Gson().fromJson(data, GetRemarkModel.class);
                    // ex is serialized back to text and kept in remark so a later save can keep
                    // the other keys of the object.
                    remark = GsonUtils.GsonString(mGetRemarkModel.ex);
                    JSONObject jsonObject = new JSONObject(remark);
                    String getS = jsonObject.optString("s");
                    particularlyChecked = "1".equals(getS);
                    if ("1".equals(getS)) {
                        setToggleBtn(particularlySwitch, true);
                    } else {
                        setToggleBtn(particularlySwitch, false);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onSendFail(String errorMsg) {

            }
        });
    }

    /**
     * 是否是好友
     */
    private boolean isMyFriend() {
        // Queried from FriendService on every call, so the result follows friend changes without
        // local state.
        return NIMClient.getService(FriendService.class).isMyFriend(mAccount);
    }

    /**
     * Bit mask within RecentContact's tag field that marks a session as pinned; msgTop flips it.
     */
    public static final long RECENT_TAG_STICKY = 1; //置顶tag
    private SwitchButton particularlySwitch;
    private SwitchButton blackSwitch;
    private boolean particularlyChecked;

    /**
     * Null-safe because the target switch may not have been created yet, or at all for blacklisted
     * contacts.
     */
    private void setToggleBtn(SwitchButton mSwitchButton, boolean value) {
        if (mSwitchButton != null) {
            mSwitchButton.setCheck(value);
        }
    }

    private void addToggleBtn(boolean isAddedToBlackList, boolean isNeedMsgNotify, boolean isRecent) {
        // Clearing first keeps repeated calls, from onResume or after blacklist changes, from
        // stacking duplicate rows.
        toggleLayout.removeAllViews();
        if (isMyFriend() && !isAddedToBlackList) {
            // Created only for non-blacklisted friends. Inside this branch isAddedToBlackList is
            // always false, so the switch starts unchecked until initOther applies the server
            // value. When the branch is skipped, particularlySwitch keeps its previous reference.
            particularlySwitch =
                    addToggleItemView(KEY_PARTICULARLY, R.string.particularly, isAddedToBlackList);
            setToggleBtn(particularlySwitch, particularlyChecked);
        }
        // The blacklist row is always added and starts from FriendService's blacklist state.
        blackSwitch =
                addToggleItemView(KEY_BLACKLIST, R.string.black_list2, isAddedToBlackList);

    }

    private SwitchButton addToggleItemView(String key, int titleResId, boolean initState) {
        // Rows are inflated without a parent, so their height is set explicitly from the
        // isetting_item_height dimension.
        ViewGroup holder = (ViewGroup) getLayoutInflater().inflate(
                R.layout.nim_user_profile_toggle_item, null);
        holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.isetting_item_height)));
        TextView titleText = (TextView) holder.findViewById(R.id.user_profile_title);
        titleText.setText(titleResId);
        // The blacklist row is added last, so its divider is hidden.
        if (R.string.black_list2 == titleResId) {
            holder.findViewById(R.id.line).setVisibility(View.GONE);
        }
        SwitchButton toggle = (SwitchButton) holder.findViewById(R.id.user_profile_toggle);
        // The initial state is applied before the shared listener is attached.
        toggle.setCheck(initState);
        toggle.setOnChangedListener(onChangedListener);
        // The tag is the only way onChangedListener learns which setting this switch controls.
        toggle.setTag(key);
        toggleLayout.addView(holder);

        // The map is created on first use and afterwards only updated; keys from earlier builds
        // stay in it.
        if (toggleStateMap == null) {
            toggleStateMap = new HashMap<>();
        }
        toggleStateMap.put(key, initState);
        return toggle;
    }

    private Map<String, Boolean> toggleStateMap;
    private long lastClickTime = 0;
    /**
     * **************************** 监听 *******************************
     */
    private SwitchButton.OnChangedListener onChangedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, final boolean checkState) {
            final String key = (String) v.getTag();
            // With no network the switch is flipped back at once and no state is recorded. It uses
            // the stored field for the key rather than v.
            if (!NetworkUtil.isNetAvailable(UserSettingActivity.this)) {
                Toast.makeText(UserSettingActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                if (key.equals(KEY_BLACKLIST))
                    blackSwitch.setCheck(!checkState);
                if (key.equals(KEY_PARTICULARLY))
                    particularlySwitch.setCheck(!checkState);
                return;
            }

            // The new state is recorded before the remote call; each failure callback writes back
            // the opposite value.
            updateStateMap(checkState, key);

            if (key.equals(KEY_MSG_NOTICE)) {
                // The switch means "mute", so the notify flag sent is its inverse: checking it
                // sends false.
                NIMClient.getService(FriendService.class).setMessageNotify(mAccount, !checkState).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // no op
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 408 gets the no-network message; any other code is shown raw.
                        if (code == 408) {
                            Toast.makeText(UserSettingActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UserSettingActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                        }
                        // 恢复
                        updateStateMap(!checkState, key);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // no op
                    }
                });
            } else if (key.equals(KEY_MSG_TOP)) {
                msgTop(contact);
            } else if (key.equals(KEY_BLACKLIST)) {
                // Checked adds the contact to the blacklist, unchecked removes it.
                if (checkState) {
                    NIMClient.getService(FriendService.class).addToBlackList(mAccount).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // A successful change rebuilds the switches, which drops or restores
                            // the special-care row, then reports the change to the server through
                            // the frozenFriend endpoint.
                            updateToggleView();
                            addBlack(mAccount, "frozenFriend");
                        }

                        @Override
                        public void onFailed(int code) {
                            if (code == 408) {
                                Toast.makeText(UserSettingActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UserSettingActivity.this, "on failed：" + code, Toast.LENGTH_SHORT).show();
                            }
                            // 把按钮恢复
                            updateStateMap(!checkState, key);
                            blackSwitch.setCheck(!checkState);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Toast.makeText(UserSettingActivity.this, "on exception:" + exception, Toast.LENGTH_SHORT).show();
                            updateStateMap(!checkState, key);
                            blackSwitch.setCheck(!checkState);
                        }
                    });
                } else {
                    NIMClient.getService(FriendService.class).removeFromBlackList(mAccount).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            updateToggleView();
                            // Removal reports to the doFrozenFriend endpoint, the counterpart of
                            // frozenFriend.
                            addBlack(mAccount, "doFrozenFriend");
                        }

                        @Override
                        public void onFailed(int code) {
                            if (code == 408) {
                                Toast.makeText(UserSettingActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UserSettingActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                            }
                            updateStateMap(!checkState, key);
                            blackSwitch.setCheck(!checkState);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Toast.makeText(UserSettingActivity.this, "on exception:" + exception, Toast.LENGTH_SHORT).show();
                            updateStateMap(!checkState, key);
                            blackSwitch.setCheck(!checkState);
                        }
                    });
                }
            } else if (key.equals(KEY_PARTICULARLY)) {
                // Special care: starts from the last fetched remark so other keys survive, then
                // sets "s". For example, remark {"name":"A","s":"0"} with the switch turned on is
                // saved as {"name":"A","s":"1"}.
                String isTopValue = "0";
                JSONObject jsonObject = new JSONObject();
                if (TextUtils.isEmpty(remark)) {
                    jsonObject = new JSONObject();
                } else {
                    // If remark does not parse, the empty object created above is kept and only
                    // "s" is sent.
                    try {
                        jsonObject = new JSONObject(remark);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (checkState) {
                    isTopValue = "1";
                } else {
                    isTopValue = "0";
                }
                try {
                    jsonObject.put("s", isTopValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String, String> maps = new HashMap();
                maps.put("userId", NimUIKit.getAccount());
                maps.put("friendsId", mAccount);
                maps.put("ex", jsonObject.toString());
                // The save result is ignored, and remark is not updated locally until initOther
                // runs again.
                OKhttpHelper.send(UserSettingActivity.this, GsonUtils.GsonString(maps), Common.AdapterPath + "friendRemarkSave", false, new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String data) {


                    }

                    @Override
                    public void onSendFail(String errorMsg) {

                    }
                });

                Map<FriendFieldEnum, Object> fields = new HashMap<>();
                // The flag is also mirrored into the friend's extension. Non-friends have no cache
                // entry, so for them only the server save above happens.
                Friend friend = FriendDataCache.getInstance().getFriendByAccount(mAccount);
                if (friend == null)
                    return;

                Map<String, Object> extMap;
                // Starts from the existing extension map so keys such as "tags", read by
                // initClearLayout, are kept alongside "s".
                if (friend.getExtension() != null) {
                    extMap = friend.getExtension();
                } else {
                    extMap = new HashMap<String, Object>();
                }
                if (checkState) {
                    extMap.put("s", "1");
                } else {
                    extMap.put("s", "0");
                }

                fields.put(FriendFieldEnum.EXTENSION, extMap);
                // The update result is ignored; the server remark saved above is what initOther
                // reads back.
                NIMClient.getService(FriendService.class)
                        .updateFriendFields(mAccount, fields).setCallback
                        (new RequestCallbackWrapper() {
                            @Override
                            public void onResult(int code, Object result, Throwable exception) {
                            }
                        });

            }
        }
    };

    /**
     * Only keys already registered by addToggleItemView are updated. It is reached only from
     * switch callbacks, by which time the map exists.
     */
    private void updateStateMap(boolean checkState, String key) {
        if (toggleStateMap.containsKey(key)) {
            toggleStateMap.put(key, checkState);
        }
    }

    /**
     * Clears the given bits and keeps the others. For example, tags 3 with tag 1 gives 3 & ~1 = 2.
     */
    private void removeTag(RecentContact recent, long tag) {
        long tags = recent.getTag();
        recent.setTag(tags & ~tag);
    }

    /**
     * True only when every bit of tag is set. For example, tags 2 with tag 1 gives 2 & 1 = 0,
     * which is not 1, so false.
     */
    private boolean isTagSet(RecentContact recent, long tag) {
        return (recent.getTag() & tag) == tag;
    }

    /**
     * Flips the pinned bit, persists the session through updateRecent, and posts UserEvent(1) so
     * subscribers can react.
     */
    private void msgTop(RecentContact recent) {
        if (isTagSet(recent, RECENT_TAG_STICKY)) {
            removeTag(recent, RECENT_TAG_STICKY);
        } else {
            addTag(recent, RECENT_TAG_STICKY);
        }
        NIMClient.getService(MsgService.class).updateRecent(recent);
        EventBus.getDefault().post(new UserEvent(1));
    }

    /**
     * Sets the given bits and keeps the others. For example, tags 2 with tag 1 gives 2 | 1 = 3.
     */
    private void addTag(RecentContact contact, long tag) {
        long tags = contact.getTag();
        contact.setTag(tags | tag);
    }

    @Subscribe
    public void onEvent(UserEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register in onCreate, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Friends show their cached alias, and an empty alias clears the row; non-friends get the name
     * from the remote remark instead.
     */
    private void initSearchLayout() {
        if (isMyFriend()) {
            if (mFriend != null && !TextUtils.isEmpty(mFriend.getAlias())) {
                mTextView.setText(mFriend.getAlias());
            } else {
                mTextView.setText("");
            }
        } else {
            setNoteName();
        }
    }

    private void setNoteName() {
        // Same friendRemark request as initOther, but here the reply fills the alias and group
        // rows for non-friends.
        Map<String, String> maps = new HashMap();
        maps.put("userId", NimUIKit.getAccount());
        maps.put("friendsId", mAccount);
        OKhttpHelper.send(UserSettingActivity.this, GsonUtils.GsonString(maps), Common.AdapterPath + "friendRemark", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String data) {
                try {
                    GetRemarkModel getRemarkModel = GsonUtils.GsonToBean(data, GetRemarkModel.class);
                    showGroupOrOtherInfo(getRemarkModel);
                } catch (Exception e) {

                }

            }

            @Override
            public void onSendFail(String errorMsg) {

            }
        });

    }

    private void showGroupOrOtherInfo(GetRemarkModel getRemarkModel) {
        try {
            // ex is re-serialized to text. A missing ex can come out as the literal "null", which
            // is filtered before parsing.
            String tempString = GsonUtils.GsonString(getRemarkModel.ex);
            if (!TextUtils.isEmpty(tempString) && !"null".equals(tempString)) {
                JSONObject jsonObject = new JSONObject(tempString);
                String getName = jsonObject.optString("name");
                String getTags = jsonObject.optString("tags");
                // Empty "name" or "tags" values leave the current row text unchanged rather than
                // clearing it.
                if (!TextUtils.isEmpty(getName)) {
                    mTextView.setText(getName);
                }
                if (!TextUtils.isEmpty(getTags)) {
                    mGroupName.setText(getTags);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Non-friends are left untouched here; their group row is filled by showGroupOrOtherInfo.
     */
    private void initClearLayout() {
        if (isMyFriend()) {
            if (mFriend == null) {
                mGroupName.setText("");
                return;
            }
            String group = "";
            if (mFriend.getExtension() != null && mFriend.getExtension().containsKey("tags")) {
                // Concatenating onto "" turns a stored null into the text "null", which the next
                // check treats as empty. For example, an extension of {"tags":null} clears the
                // row.
                group = group + mFriend.getExtension().get("tags");
            }
            if (TextUtils.isEmpty(group) || "null".equals(group)) {
                mGroupName.setText("");
            } else {
                mGroupName.setText(group);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the recommend picker, request code 64, is handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 64) {
            // The picked recipients; a null list shows the "choose at least one" toast below
            // instead of the dialog.
            final List<GroupSendModel> groupSendModel = (List<GroupSendModel>) data.getSerializableExtra("DATA");
            if (groupSendModel != null) {
                final IOSDialog exitDialog = new IOSDialog(this, R.style.CustomDialog, R.layout.nim_dialog_m);
                exitDialog.show();
                TextView cancel = (TextView) exitDialog.findViewById(R.id.cancel);
                TextView msg = (TextView) exitDialog.findViewById(R.id.msg);
                TextView tv_title = (TextView) exitDialog.findViewById(R.id.tv_titile);
                tv_title.setVisibility(View.GONE);
                TextView ok = (TextView) exitDialog.findViewById(R.id.ok);

                // Builds the recipient summary. Names are joined with "、" and the last one ends
                // with "?". Once the text reaches 15 characters before a non-last entry, the total
                // count is appended and the loop stops. For five names Alice, Bob, Carol, Dave and
                // Eve: after "Alice、Bob、Carol、" the length is 16, so at Dave the suffix "等5个人?" is
                // added.
                StringBuffer buf = new StringBuffer();
                String name = null;
                for (int i = 0; i < groupSendModel.size(); i++) {
                    GroupSendModel m = groupSendModel.get(i);
                    name = m.getName();
                    if (name == null) {
                        // When a recipient has no name, it falls back to the user info of its p2p
                        // account.
                        name = NimUIKit.getUserInfoProvider().getUserInfo(m.getP2pAccount()).getName();
                    }

                    if (i == groupSendModel.size() - 1) {
                        buf.append(name + "?");
                    } else {
                        if (buf.length() >= 15) {
                            buf.append("等" + groupSendModel.size() + "个人" + "?");
                            break;
                        }
                        buf.append(name + "、");
                    }
                }
                msg.setText("确认推荐" + "\"" + NimUIKit.getUserInfoProvider().getUserInfo(mAccount).getName() + "\"" + "给 " + buf);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One business-card attachment for this contact is sent to every
                        // recipient. Item type 2 goes as a P2P message to the p2p account; every
                        // other type goes as a team message to the team id.
                        BusinessCardAttachment attachment = new BusinessCardAttachment(mAccount);
                        for (GroupSendModel m : groupSendModel) {
                            if (m.getItemType() == 2) {
                                IMMessage message = MessageBuilder.createCustomMessage(m.getP2pAccount(), (SessionTypeEnum) SessionTypeEnum.P2P, "", attachment);
                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                            } else {
                                IMMessage message = MessageBuilder.createCustomMessage(m.getTeamId(), (SessionTypeEnum) SessionTypeEnum.Team, "", attachment);
                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                            }

                        }
                        Toast.makeText(UserSettingActivity.this, "已发送", Toast.LENGTH_SHORT).show();
                        exitDialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
            } else {
                ToastUtil.showToast(this, "请选择至少一个联系人！");
            }

        }

    }


    @Override
    public void onClick(View v) {
        // Only the add or remove friend button is registered with this listener.
        if (v == removeFriendBtn) {
            onAddFriendByVerify();
        }
    }

    private void onAddFriendByVerify() {
        // Skips starting the flow if the screen is already closing.
        if (isFinishing()) {
            return;
        }

        // The helper receives the current friendship state and decides whether to add or delete. A
        // successful add refreshes the screen, a delete closes it, and a pending request disables
        // the button.
        AddAndDeleceFriendHelper.getInstance().onAddAndDeleceFriend(this, isMyFriend(), mAccount, way, new AddAndDeleceFriendHelper.OnAddFriendCallBack() {
            @Override
            public void onAddFriendSuccess() {
                updateUserOperatorView();
            }

            @Override
            public void onDelectFriendSuccess() {
                finish();
            }

            @Override
            public void onAddFriendWaiting() {
                removeFriendBtn.setText("已添加,等待对方同意");
                removeFriendBtn.setClickable(false);
            }
        });
    }

    /**
     * Same refresh as onResume, plus relabeling the friend button; the recommend row's visibility
     * is not recalculated.
     */
    private void updateUserOperatorView() {
        mFriend = FriendDataCache.getInstance().getFriendByAccount(mAccount);
        initClearLayout();
        initSearchLayout();

        if (isMyFriend()) {
            toggleLayout.setVisibility(View.VISIBLE);
            removeFriendBtn.setText("删除好友");
            updateToggleView();
        } else {
            toggleLayout.setVisibility(View.GONE);
            removeFriendBtn.setText("添加好友");
        }
    }

    private void addBlack(String addFriendId, String addTag) {
        // Both users' names and phone numbers are read from the local user-info cache and sent to
        // the endpoint named by addTag, frozenFriend or doFrozenFriend. The reply is ignored.
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        NimUserInfo userInfo2 = NimUserInfoCache.getInstance().getUserInfo(addFriendId);

        Map<String, String> maps = new HashMap();
        maps.put("sysFriendInfoFormid", NimUIKit.getAccount());
        maps.put("sysFriendInfoFormName", userInfo.getName());
        maps.put("sysFriendInfoFormTelephone", userInfo.getMobile());
        maps.put("sysFriendInfoToId", addFriendId);
        maps.put("sysFriendInfoToName", userInfo2.getName());
        maps.put("sysFriendInfoToTelephone", userInfo2.getMobile());
        OKhttpHelper.send(UserSettingActivity.this, GsonUtils.GsonString(maps), Common.AdapterPath + addTag, false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String data) {
            }

            @Override
            public void onSendFail(String errorMsg) {

            }
        });
    }

}

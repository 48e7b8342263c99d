/*
 * Shows the contacts tab: while the user is logged in it embeds a ContactsFragment as a child,
 * topped by function rows for groups, phone contacts, labels and the blacklist, and otherwise
 * shows a not-logged-in view. A NIM online-status observer, registered in onActivityCreated and
 * removed in onDestroyView, re-checks the login state, and the isInitComplete flag keeps the child
 * fragment from being added more than once. Tapping a contact opens a P2P session, or looks the
 * person up by mobile and opens their org profile. The video and audio entries run a contact
 * selector, then create an AV room on the result, notify each chosen account and start the team
 * call screen.
 */
package com.netease.nim.imlib.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.utils.CacheUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimConstants;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.common.fragment.TabFragment;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.common.util.sys.ScreenUtil;
import com.netease.nim.imlib.contact.ContactsCustomization;
import com.netease.nim.imlib.contact.ContactsFragment;
import com.netease.nim.imlib.contact.activity.BlackListActivity;
import com.netease.nim.imlib.contact.core.item.AbsContactItem;
import com.netease.nim.imlib.contact.core.item.ContactIdFilter;
import com.netease.nim.imlib.contact.core.model.ContactDataAdapter;
import com.netease.nim.imlib.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.imlib.contact_selector.activity.ContactSelectActivity;
import com.netease.nim.imlib.label.CreateLabelActivity;
import com.netease.nim.imlib.main.activity.ContactListActivity;
import com.netease.nim.imlib.main.activity.RobotListActivity;
import com.netease.nim.imlib.interaction.activity.InteractionMessageActivity;
import com.netease.nim.imlib.main.activity.TeamListActivity;
import com.netease.nim.imlib.model.GetMemberResult;
import com.netease.nim.imlib.model.GetMembersFriendResult;
import com.netease.nim.imlib.model.MemberFriend;
import com.netease.nim.imlib.organization.activity.OrgActivity;
import com.netease.nim.imlib.organization.activity.OrgInfoActivity;
import com.netease.nim.imlib.organization.model.OrgContactModel;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.team.TeamAVChatHelper;
import com.netease.nim.imlib.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.SelectDialog;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListFragment extends TabFragment {

    /**
     * Child list, created in addContactFragment; stays null until the first successful init, so
     * every use checks it.
     */
    private ContactsFragment fragment;

    private View rootView;
    private View llNologin;
    private boolean isShowBack = true;
    /**
     * Set only after addContactFragment returns without throwing. If that fails, the next login
     * event or initLoginState call tries again.
     */
    private boolean isInitComplete = false; // 是否初始化成功，成功了就不调用初始化方法了。

    public ContactListFragment() {
        // Sets the container id this tab is placed in, ahead of any lifecycle call.
        setContainerId(R.id.welcome_container);
    }

    /**
     * Adds the child list and wires its function rows and contact-click callback. It is called
     * only from onInit, at most once per successful init.
     */
    private void addContactFragment() {
        fragment = new ContactsFragment();
        fragment.setContainerId(R.id.contact_fragment);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(fragment.getContainerId(), fragment);
        // commitAllowingStateLoss does not throw if the host state was already saved, but then the
        // add may be lost. The commit is scheduled rather than run at once, and it is not put on
        // the back stack, so the count logged below only reports entries pushed elsewhere.
        transaction.commitAllowingStateLoss();
        int count = fm.getBackStackEntryCount();
        LogUtilsLib.i("ContactListFragment", "childCount:" + count);

        // The customization supplies the fixed FuncItem rows, the holder class that draws them,
        // and the click dispatch, which uses the host activity as its context.
        fragment.setContactsCustomization(new ContactsCustomization() {
            @Override
            public Class<? extends AbsContactViewHolder<? extends AbsContactItem>> onGetFuncViewHolderClass() {
                return FuncItem.FuncViewHolder.class;
            }

            @Override
            public List<AbsContactItem> onGetFuncItems() {
                return FuncItem.provide();
            }

            @Override
            public void onFuncItemClick(AbsContactItem item) {
                FuncItem.handle(ContactListFragment.this.getActivity(), item);
            }
        });
        // An empty account means the contact has no IM account yet, so the person is looked up by
        // mobile number instead of opening a chat.
        fragment.setCallback((account, mobile) -> {
            if (TextUtils.isEmpty(account)) {
                getMemberInfo(mobile);
            } else {
                SessionHelper.startP2PSession(getActivity(), account);
                TrackerHelper.tracker("62", "66", getContext());
            }
        });
    }


    /**
     * *****************************************  生命周期  **********************************************
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.nim_fragment_contact, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // getInt returns 0 when the key is absent, so the status-bar padding is applied
                // only when a caller passes exactly 1.
                int padding = bundle.getInt("MainPageUserPadding");
                isShowBack = bundle.getBoolean("show_back", true);
                if (padding == 1) {
                    ViewGroup rlContent = (ViewGroup) rootView.findViewById(R.id.mainfragment_root_view);
                    // Adds top padding equal to the status-bar height on API levels above 19, so
                    // content is not drawn under a translucent status bar.
                    if (rlContent != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        rlContent.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(getContext()), 0, 0);
                    }
                }
            } catch (Exception e) {

            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initViews must run before initLoginState, because initLoginState and the observer both
        // dereference llNologin.
        super.onActivityCreated(savedInstanceState);
        initViews();
        initLoginState();
        // Registered here and unregistered in onDestroyView, so the observer only fires while
        // llNologin belongs to a live view.
        registerLoginObservers(true);
    }

    // 注册 / 注销网易云信观察者
    private void registerLoginObservers(boolean register) {
        // The same observer instance must be passed for register and unregister, which is why it
        // is held in a field.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * LOGINING only hides the prompt. LOGINED and UNLOGIN defer to GlobalUser through
     * initLoginState, so the app's own login flag decides, not the status code.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.LOGINING) {
                llNologin.setVisibility(View.GONE);
            }
            if (code == StatusCode.LOGINED) {
                initLoginState();
            }
            if (code == StatusCode.UNLOGIN) {
                initLoginState();
            }
        }
    };

    /**
     * Logged in: hides the prompt and runs onInit once, until it has succeeded. Logged out: shows
     * the prompt, but leaves any child list already added in place.
     */
    private void initLoginState() {
        if (GlobalUser.INSTANCE.isLogin()) {
            llNologin.setVisibility(View.GONE);
            if (!isInitComplete) {
                onInit();
            }
        } else {
            llNologin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The org friend fetch runs on every onInit call, including retries after a failed
     * addContactFragment, and it does not wait on the list being added.
     */
    protected void onInit() {

        if (NimConstants.IS_ORG_SHOW) {
            initFriendList();
        }

        try {
            addContactFragment();
            isInitComplete = true;
        } catch (Exception e) {
            ToastLibUtils.show("页面加载异常");
            e.printStackTrace();
        }

    }

    /**
     * findView resolves against the inflated root, so this works only after onCreateView has run.
     */
    private void initViews() {
        llNologin = findView(R.id.ll_nologin);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Re-syncs only the prompt's visibility on return to the tab. It never triggers onInit, which
     * stays the job of initLoginState and the observer.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (GlobalUser.INSTANCE.isLogin()) {
            llNologin.setVisibility(View.GONE);
        } else {
            llNologin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * *****************************************  选项菜单  **********************************************
     */
    private void showSelectDialog() {
        // The order of these labels sets the positions checked below: 0 starts video, 1 starts
        // audio.
        List<String> listDatas = new ArrayList<>();

        listDatas.add("视频通话");
        listDatas.add("语音通话");
        showSelectDialog(new SelectDialog.SelectDialogListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    createVideo();
                    TrackerHelper.tracker("104", "64", getActivity());
                } else if (position == 1) {
                    createAudio();
                    TrackerHelper.tracker("104", "63", getActivity());
                }
            }
        }, listDatas);
    }

    /**
     * Shows a transparent-framed SelectDialog over the host activity and returns it, so a caller
     * could dismiss it later.
     */
    private SelectDialog showSelectDialog(SelectDialog.SelectDialogListener listener, List<String> items) {

        SelectDialog selectDialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle, listener, items);
        selectDialog.show();
        return selectDialog;
    }

    /**
     * Gathers the friend accounts and opens the selector with request code 0x20, which
     * onActivityResult maps to a video call.
     */
    private void createVideo() {
        // 获取自己的通信录
        List<NimUserInfo> users = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
        ArrayList<String> accounts = new ArrayList<>();
        for (NimUserInfo user : users) {
            accounts.add(user.getAccount());
        }
        // 启动
        NimUIKit.startContactSelector(getActivity(), getContactSelectOption(accounts), 0x20);
    }

    /**
     * Same as createVideo, but with request code 0x30, which onActivityResult treats as audio.
     */
    private void createAudio() {
        // 获取自己的通信录
        List<NimUserInfo> users = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
        ArrayList<String> accounts = new ArrayList<>();
        for (NimUserInfo user : users) {
            accounts.add(user.getAccount());
        }
        // 启动
        NimUIKit.startContactSelector(getActivity(), getContactSelectOption(accounts), 0x30);
    }

    /**
     * When disables is non-null, the only account made unselectable is the current user's own, so
     * nobody can invite themself. With null, no disable filter is set.
     */
    private ContactSelectActivity.Option getContactSelectOption(ArrayList<String> disables) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = NimUIKit.getContext().getString(R.string.invite_member);
        if (disables != null) {
            // 禁止选择自己的账号
            ArrayList<String> uneditableAccounts = new ArrayList<>();
            uneditableAccounts.add(IMCache.getAccount());

            option.itemDisableFilter = new ContactIdFilter(uneditableAccounts);
        }

        return option;
    }

    /**
     * Sends a JSON body {"mobile": mobile} to the searchMembers endpoint and opens OrgInfoActivity
     * for the member it returns. A null data field or a parse error leads to nothing being shown.
     */
    private void getMemberInfo(String mobile) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);

        OKhttpHelper.send(getActivity(), GsonUtils.GsonString(param), Common.AdapterPath + "searchMembers", false,
                new OKhttpHelper.OnSendSuccessListener() {
                    @Override
                    public void onSendSuccess(String json) {
                        // The request is async, so the fragment may have lost its activity by the
                        // time the reply arrives. Returning here avoids starting an activity from
                        // a dead context.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        try {
                            GetMemberResult result = new Gson().fromJson(json, GetMemberResult.class);
                            MemberFriend data = result.getData();
                            if (data != null) {
                                // Maps the MemberFriend fields into the org member model
                                // positionally. The constructor's argument order must match, since
                                // the arguments are mostly strings and a swap would still compile.
                                OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean model =
                                        new OrgContactModel.BlocListBean.CompanyListBean.DepartmentListBean.MembersListBean(
                                                data.getDepartment_code(),
                                                data.getDepartment_name(),
                                                data.getPosition_name(),
                                                data.getTelnr(),
                                                data.getEname(),
                                                data.getPhone(),
                                                data.getPosition_level(),
                                                "",
                                                data.getPernr(),
                                                data.getParent_code(),
                                                data.getId(),
                                                data.getPhotoUrl(),
                                                data.getPosition(),
                                                data.getPlan(),
                                                data.getEmail(),
                                                0,
                                                data.getShort_code()
                                        );
                                OrgInfoActivity.start(getActivity(), model);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onSendFail(String msg) {
                    }
                });
    }


    /**
     * Reselecting the tab scrolls the child list to the top. Before the first successful init
     * there is no child, and the call does nothing.
     */
    @Override
    public void onCurrentTabClicked() {

        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    /**
     * Fetches members-and-friends for the current IM account. The parsed result goes both into
     * CacheUtils, under a key that includes the account so users don't share entries, and into the
     * static NimConstants.org_friend for other screens.
     */
    private void initFriendList() {

        Map<String, String> param = new HashMap<>();
        param.put("userid", NimUIKit.getAccount());

        OKhttpHelper.send(getActivity(), GsonUtils.GsonString(param), Common.AdapterPath + "searchMembersAndFriend", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {

                try {
                    // A parse failure is swallowed, which leaves the previous cache entry and
                    // static value as they were.
                    GetMembersFriendResult data = GsonUtils.GsonToBean(json, GetMembersFriendResult.class);
                    CacheUtils.getInstance().put("key_community_pager_bean_" + NimUIKit.getAccount(), data);
                    NimConstants.org_friend = data;
                } catch (Exception e) {
                    // 更新数据出错。
                }


            }

            @Override
            public void onSendFail(String msg) {
            }
        });
    }

    /**
     * Shows the "no friends yet" prompt only when the list exists, ContactsFragment.mFriends is
     * zero or less, and mFriendsRefresh is true. It then clears mFriendsRefresh so the prompt
     * appears once per refresh.
     */
    public void showDialog(SelectDialog.SelectDialogListener listener, List<String> items) {

        if (fragment == null) {
            return;
        }
        if (ContactsFragment.mFriends > 0) {
            return;
        }
        if (!ContactsFragment.mFriendsRefresh) {
            return;
        }
        IOSDialog iosDialog = new IOSDialog(getActivity(), R.style.CustomDialog, R.layout.nim_dialog_chat_audio);
        iosDialog.show();
        // The field names are crossed: the view with id cancel is held in ok and only dismisses,
        // while the view with id ok is held in cancel and opens the phone-contacts screen.
        TextView ok = iosDialog.findViewById(R.id.cancel);
        TextView content = iosDialog.findViewById(R.id.content);
        TextView cancel = iosDialog.findViewById(R.id.ok);


        content.setText("您现在还一个好友都没有,\n可导入通讯里看看");

        cancel.setOnClickListener(v -> {
            ContactListActivity.start(getContext(), "手机通讯录添加");
            iosDialog.dismiss();
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iosDialog.dismiss();
            }
        });
        // Cleared after showing, so repeated calls do nothing until ContactsFragment sets the flag
        // to true again.
        ContactsFragment.mFriendsRefresh = false;

    }

    /**
     * *****************************************  组件点击回调  **********************************************
     */

    // 功能条目
    static final class FuncItem extends AbsContactItem {
        /**
         * Each row is a singleton compared by reference in handle and refresh, so new instances
         * must never be created for these rows.
         */
        static final FuncItem VERIFY = new FuncItem();  // 验证提醒
        static final FuncItem ROBOT = new FuncItem();  // 机器人
        static final FuncItem NORMAL_TEAM = new FuncItem();  // 普通群
        static final FuncItem ADVANCED_TEAM = new FuncItem();  // 企业群
        static final FuncItem BLACK_LIST = new FuncItem();  // 黑名单
        static final FuncItem MY_COMPUTER = new FuncItem();  // 我的电脑
        static final FuncItem MY_LABEL = new FuncItem();  // 我的分组
        static final FuncItem MY_GROUP = new FuncItem();
        static final FuncItem MY_CONTACT = new FuncItem();  // 手机通讯录
        static final FuncItem ORG_CONTACT = new FuncItem();  // 组织架构

        /**
         * Only these four rows are shown, in this order. The holder styles the first
         * (ADVANCED_TEAM) as the top of a card and the last (BLACK_LIST) as the bottom, so
         * reordering breaks the card look.
         */
        static List<AbsContactItem> provide() {
            List<AbsContactItem> items = new ArrayList<>();
            items.add(ADVANCED_TEAM);
            items.add(MY_CONTACT);
            items.add(MY_LABEL);
            items.add(BLACK_LIST);
            return items;
        }

        /**
         * Dispatches by identity to the screen for each row. Rows that provide() leaves out stay
         * reachable here only if some other caller passes them, and an unknown item does nothing.
         */
        static void handle(Context context, AbsContactItem item) {
            if (item == VERIFY) {
                // 验证提醒
                InteractionMessageActivity.start(context);
            } else if (item == ROBOT) {
                // 机器人
                RobotListActivity.start(context);
            } else if (item == NORMAL_TEAM) {
                // 普通群
                TeamListActivity.start(context, 131073);
            } else if (item == ADVANCED_TEAM) {
                // 企业群
                TeamListActivity.start(context, 131074);
            } else if (item == MY_COMPUTER) {
                // 电脑，依赖IMCache
                SessionHelper.startP2PSession(context, IMCache.getAccount());
            } else if (item == BLACK_LIST) {
                // 黑名单
                BlackListActivity.start(context);
            } else if (item == MY_CONTACT) {
                // 我的手机通讯录
                ContactListActivity.start(context, "手机通讯录添加");
            } else if (item == MY_LABEL) {
                // 我的分组
                CreateLabelActivity.start(context);
            } else if (item == ORG_CONTACT) {
                // 组织联系人。
                OrgActivity.start(context);
            }
        }

        @Override
        public int getItemType() {
            // Every function row reports type 0 and no group, so the adapter treats them as one
            // ungrouped block.
            return 0;
        }

        @Override
        public String belongsGroup() {
            return null;
        }


        /**
         * Draws one function row. refresh sets the label and icon per item, plus the top or bottom
         * card styling for the first and last rows.
         */
        public static final class FuncViewHolder extends AbsContactViewHolder<FuncItem> {
            private TextView funcName;
            private HeadImageView image;
            private TextView unreadNum;
            private View view;
            private View bottomLine;
            private RelativeLayout rl_layout;
            private Drawable defaultBg;

            @Override
            public View inflate(LayoutInflater inflater) {
                // Inflated with a null parent, so the root layout params from the XML are not
                // applied here.
                view = inflater.inflate(R.layout.nim_func_contacts_item, null);
                image = (HeadImageView) view.findViewById(R.id.img_head);

                rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
                defaultBg = rl_layout.getBackground();
                funcName = (TextView) view.findViewById(R.id.tv_func_name);
                unreadNum = (TextView) view.findViewById(R.id.tab_new_msg_label);
                bottomLine = view.findViewById(R.id.bottomLine);
                return view;
            }

            @Override
            public void refresh(ContactDataAdapter adapter, int position, FuncItem item) {
                getView().setPadding(0, 0, 0, 0);
                bottomLine.setVisibility(View.VISIBLE);
                rl_layout.setBackgroundDrawable(defaultBg);
                if (item == FuncItem.ADVANCED_TEAM) {
                    funcName.setText("我的群组");
                    image.setImageResource(R.drawable.nim_icon_address_myygroup);

                    // Top padding of 12dp, converted to pixels, separates the card from the
                    // content above, and the top background rounds its upper edge.
                    getView().setPadding(0, ScreenUtil.dip2px(12.0F), 0, 0);
                    rl_layout.setBackgroundResource(R.drawable.nim_touch_top_bg);
                } else if (item == FuncItem.BLACK_LIST) {
                    funcName.setText("黑名单");
                    image.setImageResource(R.drawable.nim_icon_address_blacklist);
                    // As the last row, BLACK_LIST hides its divider and takes the bottom-rounded
                    // background.
                    bottomLine.setVisibility(View.GONE);
                    rl_layout.setBackgroundResource(R.drawable.nim_touch_bottom_select_bg);
                } else if (item == FuncItem.MY_CONTACT) {
                    // 我的手机通讯录
                    funcName.setText("手机通讯录");
                    image.setImageResource(R.drawable.nim_icon_findfriend_addlist);
                } else if (item == FuncItem.MY_LABEL) {
                    // 我的分组
                    funcName.setText("我的分组");
                    image.setImageResource(R.drawable.nim_icon_address_mytags);
                } else if (item == FuncItem.ORG_CONTACT) {
                    // 组织架构
                    funcName.setText("组织架构");
                    image.setImageResource(R.drawable.nim_icon_org);
                }

                // Every row except VERIFY stretches its icon and hides the unread badge.
                if (item != FuncItem.VERIFY) {
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    unreadNum.setVisibility(View.GONE);
                }
            }

            // 更新未读数
            private void updateUnreadNum(int unreadNum) {
                // The badge shows only for a positive count on a row whose current label is
                // exactly 验证提醒. A count of 0 or less, or any other label, hides it.
                if (unreadNum <= 0 || !"验证提醒".equals(funcName.getText().toString())) {
                    this.unreadNum.setVisibility(View.GONE);
                } else {
                    this.unreadNum.setVisibility(View.VISIBLE);
                    this.unreadNum.setText("" + unreadNum);
                }

            }

            @Override
            public void setShowC(boolean show) {
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as the user backing out of the selector, is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x20) {
                // 创建多人视频
                NimConstants.chatStatus = 0;
                // The selector returns the chosen accounts under the RESULT_DATA extra, and the
                // room flow expects this list to be non-null.
                onSelectedAccountsResult(data.getStringArrayListExtra("RESULT_DATA"));
            } else if (requestCode == 0x30) {
                // 创建多人语音
                NimConstants.chatStatus = 1;
                onSelectedAccountsResultAudio(data.getStringArrayListExtra("RESULT_DATA"));
            }
        }
    }

    /**
     * Creates a video room named by StringUtil.get32UUID. On success it notifies the invitees with
     * type "2", marks a team call as active, and opens the call screen. Failure or an exception
     * only shows a toast.
     */
    private void onSelectedAccountsResult(ArrayList<String> selected) {
        final String roomName = StringUtil.get32UUID();
        // 创建房间
        AVChatManager.getInstance().createRoom(roomName, "视频", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo info) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                onCreateRoomSuccess(roomName, selected, "2");
                String teamName = TeamDataCache.getInstance().getTeamName("");
                // The chatting flag is set before the call screen starts, so the helper already
                // reports an active call when the activity reads it.
                TeamAVChatHelper.sharedInstance().setTeamAVChatting(true);
                TeamAVChatActivity.startActivity(activity, false, "", roomName, selected, teamName);
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.showLongToast(getActivity(), "创建多人视频失败");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showLongToast(getActivity(), "创建多人视频失败");
            }
        });
    }

    /**
     * Mirrors onSelectedAccountsResult for audio: the same steps, but the room is labelled 音频 and
     * the notification type is "1".
     */
    private void onSelectedAccountsResultAudio(ArrayList<String> selected) {
        final String roomName = StringUtil.get32UUID();
        // 创建房间
        AVChatManager.getInstance().createRoom(roomName, "音频", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo info) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                onCreateRoomSuccess(roomName, selected, "1");
                String teamName = TeamDataCache.getInstance().getTeamName("");
                TeamAVChatHelper.sharedInstance().setTeamAVChatting(true);
                TeamAVChatActivity.startActivity(activity, false, "", roomName, selected, teamName);
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.showLongToast(getActivity(), "创建多人语音失败");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showLongToast(getActivity(), "创建多人语音失败");
            }
        });
    }

    /**
     * 建立房间成功
     *
     * @param roomName 房间号
     * @param selected 选中的人员
     * @param type     "1" 为语音，"2" 为视频
     */
    private void onCreateRoomSuccess(String roomName, ArrayList<String> selected, String type) {
        // Builds the invite payload once for all recipients. type "1" picks the 多人语音 label, and
        // any other value, such as "2", picks 多人视频.
        String content = TeamAVChatHelper.sharedInstance().buildContent(roomName, "", selected, "1".equals(type) ? "多人语音" : "多人视频", type);
        // 通知
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enablePushNick = false;
        config.enableUnreadCount = true;

        // One P2P notification per selected account. An empty selection sends none, yet the room
        // and call screen are still started by the caller.
        for (String account : selected) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(account);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setConfig(config);
            notification.setContent(content);
            notification.setApnsText(getString(R.string.t_avchat_push_content) + "");
            // false means the notification is also kept for offline accounts, so they can receive
            // the invite when they come online.
            notification.setSendToOnlineUserOnly(false);
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the observer that onActivityCreated registered, so it stops touching
        // llNologin once the view is gone.
        registerLoginObservers(false);

    }
}

/*
 * Shows the phone's address book as a letter-indexed, searchable list and lets the user add a
 * listed contact as an IM friend or send an invitation by phone number. The start overloads ask
 * for READ_CONTACTS and only then open the screen, and onStart reads the local contacts.
 * initResponse parses each JSON result into one sorted list, mFriendsBeen, which feeds the
 * adapter, the sidebar letters and the search tasks. A local read always triggers a remote fetch
 * afterwards, so the list is filled twice through the same path. Adapter callbacks go through
 * toInviteFriend, which branches into the IM add-friend flow or the HTTP invitation request.
 */
package com.netease.nim.imlib.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrilor.library.base.BasePermissionRequest;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.net.rx.ComObserver;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.ui.dialog.AddBuddyHelper;
import com.netease.nim.imlib.common.ui.dialog.DialogMaker;
import com.netease.nim.imlib.common.util.sys.NetworkUtil;
import com.netease.nim.imlib.contact.core.query.PinYin;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.main.adapter.SortAdapterEdit;
import com.netease.nim.imlib.main.model.ContactModel;
import com.netease.nim.imlib.main.util.Cn2Spell;
import com.netease.nim.imlib.main.util.GetContactUtil;
import com.netease.nim.imlib.main.widget.PinyinComparator;
import com.netease.nim.imlib.main.widget.SideBar;
import com.netease.nim.imlib.model.TaskCall;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.extension.CustomAttachmentType;
import com.netease.nim.imlib.session.module.SendMsgModel;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.SetExtension;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 通讯录界面
 */
public class ContactListActivity extends CommonActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public PinyinComparator comparator = new PinyinComparator();

    private SideBar sideBar;
    private ListView sortListView;
    private EditText mSearch;
    private TextView cancelNima;
    private SortAdapterEdit adapter;

    //跳进来的类型
    private String source;
    private boolean permissionSetting = false;
    //放置好友数据
    private List<ContactModel.FriendsBean> mFriendsBeen = new ArrayList<>();
    /**
     * Set true when the search box gets text and false when it is cleared.
     */
    private boolean isShowing = false;

    /**
     * Every search task started is kept here so that the next keystroke, or clearing the box, can
     * cancel all earlier ones. Entries stay after they finish; cancelling an AsyncTask that has
     * already finished has no effect.
     */
    private final List<SearchContactNima> tasks = new ArrayList<>();
    /**
     * The task started for the most recent query.
     */
    private SearchContactNima searchContactNima = null;
    /**
     * The latest query with all spaces removed, as passed to the search task.
     */
    private String queryText;

    /**
     * Opens the screen with the "way" extra, which initView reads into source. Nothing happens
     * unless the context implements BasePermissionRequest, and the activity starts only after
     * READ_CONTACTS is granted.
     */
    public static void start(Context context, String source) {

        if (context instanceof BasePermissionRequest) {
            ((BasePermissionRequest) context).requestRxPermissionsEach(R.string.string_contact_im_content, permission -> {
                if (permission.granted) {
                    Intent intent = new Intent();
                    intent.setClass(context, ContactListActivity.class);
                    // SINGLE_TOP reuses an instance that is already on top instead of stacking a
                    // second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("way", source);
                    context.startActivity(intent);
                } else {
                    // After a denial, a false rationale flag means the system will no longer show
                    // the prompt, so the only route left is the settings page. A plain denial that
                    // still allows a rationale does nothing.
                    if (!permission.shouldShowRequestPermissionRationale) {
                        if (context instanceof Activity)
                            PhoneUtils.gotoPermissionSetting(((Activity) context), R.string.string_contact_im_content);
                    }
                }
            }, Manifest.permission.READ_CONTACTS);

        }
    }

    /**
     * Same permission flow, but it puts only the int "pos" extra, so source is null in initView
     * and requests sent from this screen carry a null source.
     */
    public static void start(Context context, int pos) {
        if (context instanceof BasePermissionRequest) {
            ((BasePermissionRequest) context).requestRxPermissionsEach(R.string.string_contact_im_content, permission -> {
                if (permission.granted) {
                    Intent intent = new Intent();
                    intent.setClass(context, ContactListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("pos", pos);
                    context.startActivity(intent);
                } else {
                    if (!permission.shouldShowRequestPermissionRationale) {
                        if (context instanceof Activity)
                            PhoneUtils.gotoPermissionSetting(((Activity) context), R.string.string_contact_im_content);
                    }
                }
            }, Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * Same permission flow, passing both the "way" and "pos" extras.
     */
    public static void start(Context context, String source, int pos) {
        if (context instanceof BasePermissionRequest) {
            ((BasePermissionRequest) context).requestRxPermissionsEach(R.string.string_contact_im_content, permission -> {
                if (permission.granted) {
                    Intent intent = new Intent();
                    intent.setClass(context, ContactListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("way", source);
                    intent.putExtra("pos", pos);
                    context.startActivity(intent);
                } else {
                    if (!permission.shouldShowRequestPermissionRationale) {
                        if (context instanceof Activity)
                            PhoneUtils.gotoPermissionSetting(((Activity) context), R.string.string_contact_im_content);
                    }
                }
            }, Manifest.permission.READ_CONTACTS);

        }
    }

    @Override
    public int bindLayout() {
        return R.layout.nim_activity_contactlist;
    }

    @Override
    public void initData(Context context) {

    }

    /**
     * Reads source before wiring the views. initView() must run before initAdapter, because
     * initAdapter sets the adapter on sortListView, which initView looks up.
     */
    @Override
    public void initView(Activity activity) {
        setTitle("手机通讯录");

        source = getIntent().getStringExtra("way");
        initView();
        initAdapter();

        TrackerHelper.tracker("64", "", this);
    }


    /**
     * Runs each time the screen becomes visible, so the contacts are reloaded on every return,
     * including a return from the settings page after the permission was granted there.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (checkPermissionsIsGranted(Manifest.permission.READ_CONTACTS)) {
            showContacts();
        } else {
            requestPermissions();
        }
    }

    /**
     * On a grant the contacts load. On a permanent denial a dialog offers the settings page, and
     * cancelling it finishes the activity, because the list cannot be shown without the
     * permission.
     */
    private void requestPermissions() {
        requestRxPermissionsEach(R.string.string_contact_im_content, permission -> {
            if (permission.granted) {
                showContacts();
            } else {
                if (!permission.shouldShowRequestPermissionRationale) {
                    //跳转到设置页
                    PhoneUtils.gotoPermissionSetting(ContactListActivity.this, R.string.string_contact_im_content, new PhoneUtils.OnPermissionDialogClickListener() {
                        @Override
                        public void onCancelClick() {
                            finish();
                        }
                    });
                }

            }

        }, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 初始化View
     */
    public void initView() {
        cancelNima = (TextView) findViewById(R.id.cancelNima);
        sideBar = (SideBar) findViewById(R.id.sild_bar);
        sortListView = (ListView) findViewById(R.id.list_view_user_list);
        mSearch = (EditText) findViewById(R.id.et_search);

        //搜索框输入事件
        searchEditData();
        // Looked up once and captured by the cancel click listener below.
        final InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //点击取消事件
        cancelNima.setOnClickListener(view -> {
            // Clearing the text fires afterTextChanged with an empty string, which cancels pending
            // searches and restores the full list.
            mSearch.setText("");
            if (systemService != null) {
                systemService.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        //侧边栏滑动事件
        sideBar.setOnTouchingLetterChangedListener(leter -> Observable.<Integer>create(emitter -> {
            try {
                // An exception inside the scan is caught and printed, so a bad entry ends the scan
                // without notifying the observer.
                if (mFriendsBeen == null) return;
                //遍历通讯录名字的首字母，比较leter和首字母的大小
                for (int i = 0; i < mFriendsBeen.size(); i++) {
                    if (leter.equals(getAlpha(mFriendsBeen.get(i).getName()))) {
                        if (sortListView != null) {
                            emitter.onNext(i);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComObserver<Integer>() {
                    @Override
                    public void onNext(Integer position) {
                        sortListView.smoothScrollToPosition(position);
                    }
                }));
    }


    //获取通讯录数据
    private void showContacts() {
        //读取本地通讯录
        getContactDataLocal();
        EventBus.getDefault().post(new TaskCall(1));
    }

    /**
     * 初始化列表控件
     */
    private void initAdapter() {
        //每条联系人操作接口
        adapter = new SortAdapterEdit(this, mFriendsBeen, new SortAdapterEdit.ContactFunction() {
            @Override
            public void inviteFriendToInternet(int status, ContactModel.FriendsBean contact) {
                toInviteFriend(2, "-1", status, contact);//好友手机邀请，参数含义参照toInviteFriend
            }

            @Override
            public void addFriendToInternet(int status, ContactModel.FriendsBean bean) {
                toInviteFriend(0, bean.getAccid(), status, bean); //添加好友，参数含义参照toInviteFriend
            }

            // Opens the profile through the router, passing the contact's accid as "UID" and an
            // empty "Key_way".
            @Override
            public void toUserProfileActivity(ContactModel.FriendsBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("UID", bean.getAccid());
                bundle.putString("Key_way", "");
                //跳转到对应界面
                JumpUtils.toActivity("lyf://impersonalinfo", bundle);

            }
        });
        sortListView.setAdapter(adapter);
    }

    /**
     * 搜索框输入事件
     */
    public void searchEditData() {
        // Only afterTextChanged does any work. An empty box restores the full list; any other text
        // starts a filtered search.
        mSearch.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            /**
             * 编辑框的内容正在发生改变时的回调方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            /**
             * 编辑框的内容改变以后,用户没有继续输入 的回调方法
             */
            @Override
            public void afterTextChanged(Editable s) {
                final String edittext = s.toString();
                // On empty text, every pending task is cancelled before the full list is restored.
                // A cancelled AsyncTask never reaches onPostExecute, so a late result cannot
                // overwrite the restored list.
                if ("".equals(edittext)) {
                    cancelNima.setVisibility(View.GONE);
                    isShowing = false;
                    //取消掉原来正在进行的异步任务
                    for (int i = 0; i < tasks.size(); i++) {
                        if (tasks.get(i) != null) {
                            tasks.get(i).cancel(true);
                        }
                    }
                    if (adapter != null) {
                        adapter.setNewdata(mFriendsBeen);
                    }
                    return;
                }
                // The cancel button appears only while there is text to clear.
                cancelNima.setVisibility(View.VISIBLE);
                isShowing = true;
                //根据名字、首字母、手机号、全拼进行模糊筛选
                searchContactData(edittext);
            }
        });

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     **/
    public void searchContactData(String queryText) {
        // Spaces are dropped before matching, so "zhang san" is searched as "zhangsan".
        if (queryText.contains(" ")) {
            this.queryText = queryText.replaceAll(" ", "");
        } else {
            this.queryText = queryText;
        }

        //先取消之前的所有任务，始终让最后一个任务执行
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i) != null) {
                tasks.get(i).cancel(true);
            }
        }
        // A new instance is needed on every call, because an AsyncTask can be executed only once.
        searchContactNima = new SearchContactNima(this);
        searchContactNima.execute(this.queryText);
        //记录任务，以便之后取消
        tasks.add(searchContactNima);
    }

    /**
     * 更新完通讯录之后，重新获取通讯录数据
     */
    private void getContactDataForRemote() {
        GetContactUtil.getInstance().getContact(getApplicationContext(), new GetContactUtil.OnGetContactListener() {
            @Override
            public void onGetContact(String result) {
                initResponse(result, false);
            }

            @Override
            public void onError() {
                ToastLibUtils.show("查询通讯录失败");
            }
        });
    }

    /**
     * 读取本地通讯录
     */
    private void getContactDataLocal() {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                GetContactUtil.getInstance().readContactFromLocal(new GetContactUtil.ReadLocalContactCallBack() {
                    @Override
                    public void success(String data) {
                        initResponse(data, true);
                    }
                });
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initResponse(String result, boolean isLocal) {
        try {
            if (!TextUtils.isEmpty(result)) {
                //将通讯录数据进行分类，排序，最终结果放到mFriendsBeen中
                Observable.create(new ObservableOnSubscribe<List<ContactModel.FriendsBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ContactModel.FriendsBean>> emitter) throws Exception {
                        try {
                            // Any exception from here on is caught and printed without emitting,
                            // so neither the list update nor the error toast happens.
                            ContactModel contactModel = GsonUtils.GsonToBean(result, ContactModel.class);
                            // A code other than "0" goes to onError, which shows the network error
                            // toast.
                            if ("0".equals(contactModel.getCode())) {
                                List<ContactModel.FriendsBean> list = new ArrayList<>();
                                //将陌生人数据放在list中
                                List<ContactModel.StrangersBean> strangers = contactModel.getStrangers();
                                // Strangers become entries of type 0 with status "1".
                                if (strangers != null && strangers.size() > 0) {
                                    for (ContactModel.StrangersBean stranger : strangers) {
                                        ContactModel.FriendsBean friend = new ContactModel.FriendsBean();
                                        friend.setIcon("");
                                        friend.setMobile(stranger.getMobile());
                                        // A null or empty name falls back to the mobile number.
                                        // This matters because getAlpha and the search task both
                                        // call getName on every entry.
                                        friend.setName(stranger.getName() != null && !"".equals(stranger.getName()) ? stranger.getName() : stranger.getMobile());
                                        friend.setIcon(stranger.getIcon());
                                        friend.setAccid(stranger.getAccid());
                                        friend.setStatus("1");
                                        friend.setType(0);
                                        list.add(friend);
                                    }
                                }
                                //将朋友数据放在list中
                                List<ContactModel.FriendsBean> friends = contactModel.getFriends();
                                // Friends are copied into new beans of type 1 that keep the
                                // server's status.
                                if (friends != null && friends.size() > 0) {
                                    for (ContactModel.FriendsBean bean : friends) {
                                        ContactModel.FriendsBean friend = new ContactModel.FriendsBean();
                                        friend.setIcon(bean.getIcon());
                                        friend.setMobile(bean.getMobile());
                                        friend.setName(bean.getName() != null && !"".equals(bean.getName()) ? bean.getName() : bean.getMobile());
                                        friend.setAccid(bean.getAccid());
                                        friend.setStatus(bean.getStatus());
                                        friend.setType(1);
                                        list.add(friend);
                                    }
                                }
                                //将外部人数据放在list中
                                List<ContactModel.OutsidersBean> outsiders = contactModel.getOutsiders();
                                // Outsiders become entries of type 2 with an empty icon and no
                                // accid.
                                if (outsiders != null && outsiders.size() > 0) {
                                    for (ContactModel.OutsidersBean outsider : outsiders) {
                                        ContactModel.FriendsBean friend = new ContactModel.FriendsBean();
                                        friend.setIcon("");
                                        friend.setMobile(outsider.getMobile());
                                        friend.setName(outsider.getName() != null && !"".equals(outsider.getName()) ? outsider.getName() : outsider.getMobile());
                                        friend.setStatus(outsider.getStatus());
                                        friend.setType(2);
                                        list.add(friend);
                                    }
                                }
                                //根据首字母的顺序对通讯录数据进行排序
                                Collections.sort(list, (o1, o2) -> {
                                    String first = o1.getName();
                                    String second = o2.getName();

                                    String fistAlpha = getAlpha(first);
                                    String secondAlpha = getAlpha(second);
                                    return fistAlpha.compareTo(secondAlpha);
                                });
                                emitter.onNext(list);
                            } else {
                                emitter.onError(new Throwable(""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ComObserver<List<ContactModel.FriendsBean>>() {
                            // On the main thread the shared list is refilled in place, then the
                            // adapter and the sidebar letters are rebuilt from it.
                            @Override
                            public void onNext(List<ContactModel.FriendsBean> friendsBeans) {
                                mFriendsBeen.clear();
                                mFriendsBeen.addAll(friendsBeans);
                                adapter.updateListView(mFriendsBeen);
                                initSilderBar(new ArrayList<>(friendsBeans));
                                if (isShowing) {
                                    searchContactData(mSearch.getText().toString());
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                ToastLibUtils.show("网络错误");
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Runs even when the result is empty or parsing throws, so a local read is always
            // followed by the remote fetch. The remote call passes false, which ends the chain.
            if (isLocal) {
                getContactDataForRemote();
            }
        }

    }

    /**
     * 初始化侧边栏
     */
    public void initSilderBar(List<ContactModel.FriendsBean> mFriendsBeen) {
        Observable.create(new ObservableOnSubscribe<String[]>() {
            @Override
            public void subscribe(ObservableEmitter<String[]> emitter) throws Exception {
                try {
                    List<String> mPdataList = new ArrayList<>();
                    for (ContactModel.FriendsBean mFriendsBean : mFriendsBeen) {
                        String name = mFriendsBean.getName();
                        String firstLetter = getAlpha(name);
                        if (!mPdataList.contains(firstLetter)) {
                            mPdataList.add(firstLetter);
                        }
                    }
                    String[] strings = mPdataList.toArray(new String[mPdataList.size()]);
                    if (strings.length > 0) {
                        emitter.onNext(strings);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComObserver<String[]>() {
                    @Override
                    public void onNext(String[] mPdataList) {
                        sideBar.setChilden(mPdataList);
                    }
                });
    }

    /**
     * 获取联系人名称的首字母
     */
    private String getAlpha(String str) {
        if (str.trim().isEmpty()) {
            return "#";
        }
        String sortStr = str.trim().substring(0, 1).toUpperCase();

        sortStr = PinYin.getPinYin(sortStr).substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     * 通讯录好友邀请或添加
     * type  0：添加好友  2：邀请好友
     * contactAccount: id
     * mContent: 某个人
     */
    private void toInviteFriend(int type, String contactAccount, int contactStatus, ContactModel.FriendsBean mContent) {
        NimUserInfo userInfoMe = NimUserInfoCache.getInstance().getUserInfo(IMCache.getAccount());

        if (type == 0) {
            AddBuddyHelper.getInstance().AddFriend(this, userInfoMe, contactAccount, new AddBuddyHelper.OnSendListener() {
                @Override
                public void onSendClick(String option) {
                    doAddFriend(mContent, contactAccount, contactStatus, option);
                }
            });
        } else if (type == 2) {

            AddBuddyHelper.getInstance().InviteFriend(this, userInfoMe, contactAccount, "type", mContent.getName(), new AddBuddyHelper.OnSendListener() {
                @Override
                public void onSendClick(String option) {
                    doInviteFriend(mContent, option, contactStatus);
                }
            });
        }
    }

    /**
     * 通过手机号邀请好友
     *
     * @param mContent
     * @param option        用户自定义的邀请内容
     * @param contactStatus
     */
    private void doInviteFriend(ContactModel.FriendsBean mContent, String option, int contactStatus) {
        NimUserInfo userInfoMe = NimUserInfoCache.getInstance().getUserInfo(IMCache.getAccount());
        Map<String, Object> paramM = new HashMap<>();
        paramM.put("token", GlobalUser.INSTANCE.getLoginUt());
        paramM.put("name", option + "(" + userInfoMe.getMobile() + ")");
        List<String> mobiles = new ArrayList<>();
        // Only the last 11 characters are checked. A 13-character entry keeps characters 2 through
        // 12, and anything shorter than 11 characters is rejected.
        if (mContent.getMobile().length() >= 11) {
            String mobile = mContent.getMobile();
            //取号码的后11位
            String lastEleven = mobile.substring(mobile.length() - 11, mobile.length());
            // The number must start with one of the listed prefixes and continue with digits to 11
            // in total. A number that fails the check leaves the list empty and produces the
            // format toast below, and no request is sent.
            if (lastEleven.matches("^(((13[0-9]{1})|(15[0-9]{1})|(18[0-9]{1})|145|147|149|173|175|176|177|178|170)+\\d{8})$")) {
                mobiles.add(lastEleven);
            }
        }
        if (mobiles.size() == 0) {
            ToastUtil.showLongToast(this, "手机号码格式不正确");
            return;
        }
        paramM.put("userMobiles", mobiles);

        // On success the contact's status is set to "1" and the rows are redrawn. A failure only
        // shows a toast.
        OKhttpHelper.send(this, GsonUtils.GsonString(paramM), Common.AdapterPath + "/address_book/friends_invitation", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
                ToastUtil.showLongToast(ContactListActivity.this, "发送邀请成功");
                if (mContent == null) {
                    return;
                }
                mContent.setStatus("1");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSendFail(String message) {
                ToastUtil.showLongToast(ContactListActivity.this, "发送邀请失败");
            }
        });
    }

    /**
     * 加好友
     *
     * @param mContent
     * @param contactAccount
     * @param contactStatus
     * @param option         用户自定义的申请内容
     */
    private void doAddFriend(ContactModel.FriendsBean mContent, String contactAccount, int contactStatus, String option) {
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastLibUtils.show(R.string.network_is_not_available);
            return;
        }

        if (!TextUtils.isEmpty(contactAccount) && contactAccount.equals(IMCache.getAccount())) {
            ToastUtil.showToast(this, "不能加自己为好友");
            return;
        }

        addIMFriend(mContent, contactAccount, contactStatus, option);
    }

    /**
     * 添加IM好友
     *
     * @param mContent
     * @param contactAccount
     * @param contactStatus
     * @param option         用户自定义的申请内容
     */
    private void addIMFriend(ContactModel.FriendsBean mContent, String contactAccount, int contactStatus, String option) {
        if (isFinishing()) {
            return;
        }
        // If the target's info is not cached, userInfo is null and getVerifyType falls into its
        // catch, so a verification request is sent.
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(contactAccount);
        VerifyType verifyType = getVerifyType(userInfo); // 根据对方的验证方式选择请求的验证方式
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(contactAccount, verifyType, option))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (isFinishing()) {
                            return;
                        }
                        DialogMaker.dismissProgressDialog();
                        // A direct add marks the row as type 1 (friend), opens the chat, inserts a
                        // local tip and records the friendship through addFriend. A verification
                        // request marks status "0", records the source and notifies the target
                        // through sendMsg.
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            if (mContent != null)
                                mContent.setType(1);
                            ToastLibUtils.show("添加好友成功");
                            SessionHelper.startP2PSession(ContactListActivity.this, contactAccount);
                            sendTipMsg(contactAccount);
                            addFriend(contactAccount);
                        } else {
                            if (mContent != null)
                                mContent.setStatus("0");
                            SetExtension.setSource(contactAccount, source);
                            ToastLibUtils.show("请求发送成功");
                            sendMsg(mContent, contactAccount, contactStatus, option);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (isFinishing()) {
                            return;
                        }
                        DialogMaker.dismissProgressDialog();
                        // Code 408 shows the network message, 404 the unregistered-user message,
                        // and any other code is shown raw.
                        if (code == 408) {
                            ToastLibUtils.show(R.string.network_is_not_available);
                        } else if (code == 404) {
                            ToastLibUtils.show(R.string.unregister_user_info);
                        } else {
                            ToastLibUtils.show("on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (isFinishing()) {
                            return;
                        }
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * Reads NTESUserExtOperationAdd from the user's JSON extension: true gives VERIFY_REQUEST, and
     * false or a missing key gives DIRECT_ADD. For example, {"NTESUserExtOperationAdd":false}
     * gives DIRECT_ADD. A null user, unparsable JSON or a non-boolean value throws into the catch,
     * leaving needVerify true.
     */
    private static VerifyType getVerifyType(NimUserInfo userInfo) {
        boolean needVerify = true;
        try {
            String ex = userInfo.getExtension();
            if (ex != null && ex.contains("NTESUserExtOperationAdd")) {
                JsonParser js = new JsonParser();
                JsonObject j = js.parse(ex).getAsJsonObject();
                needVerify = j.get("NTESUserExtOperationAdd").getAsBoolean();
            } else {
                needVerify = false;
            }
        } catch (Exception e) {

        }

        return needVerify ? VerifyType.VERIFY_REQUEST : VerifyType.DIRECT_ADD;
    }

    // 云信-发送提示信息到服务器(IM添加好友)
    private void sendTipMsg(String accountId) {
        final Map<String, Object> content = new HashMap<>(1);
        content.put("content", "我们已经成为好友了,现在可以聊天了");
        IMMessage msg = MessageBuilder.createTipMessage(accountId, SessionTypeEnum.P2P);
        msg.setContent("我们已经成为好友了,现在可以聊天了");
        msg.setRemoteExtension(content);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        msg.setConfig(config);
        msg.setStatus(MsgStatusEnum.success);
        // 发送到服务器
        NIMClient.getService(MsgService.class).sendMessage(msg, true);
    }

    /*
    * 类型- 联系人
    * 操作类型- 添加好友
    * 控件-  添加好友按钮
    * 控件值 - 添加好友成功后，调用好友添加接口。
    */
    private void addFriend(String accountId) {
        NimUserInfo fromInfo = NimUserInfoCache.getInstance().getUserInfo(accountId);
        NimUserInfo myfriendInfo = NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        Map<String, Object> paramM = new HashMap<>();
        paramM.put("sysFriendInfoFormid", NimUIKit.getAccount());
        paramM.put("sysFriendInfoFormName", NimUserInfoCache.getInstance().getUserDisplayName(NimUIKit.getAccount()));
        paramM.put("sysFriendInfoFormTelephone", myfriendInfo.getMobile());

        paramM.put("sysFriendInfoToId", accountId);
        paramM.put("sysFriendInfoToName", "" + fromInfo.getName());
        paramM.put("sysFriendInfoToTelephone", fromInfo.getMobile());
        paramM.put("sysFriendInfoGroupId", "");
        paramM.put("sysFriendInfoGroupName", "");
        paramM.put("source", "");
        paramM.put("type", 3);

        OKhttpHelper.send(this, GsonUtils.GsonString(paramM), Common.AdapterPath + "addFriend", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String result) {
            }

            @Override
            public void onSendFail(String message) {

            }
        });
    }

    /*
     * 添加好友接口，向对方发出好友申请消息
     * 接口请求参数说明
     * type: 11(接口序号)
     * data: 封装好的SendMsgModel对象，包含以下参数
     *sysFriendInfoFormid：申请方账号id
     *sysFriendInfoFormName：申请方姓名
     *sysFriendInfoTitle: 消息标题
     *sysFriendInfoMessage: 消息内容
     *sysFriendInfoToId: 接收方账号id
     *sysFriendInfoToName: 接收方名字
     *sysFriendInfoIsTip: 是否需要展示在提示栏
     *sysFriendInfoGroupId: 群id，此处留空
     *source: 来源
     */
    private void sendMsg(ContactModel.FriendsBean mContent, String to, int contactStatus, String option) {
        final NimUserInfo userInfoMe = NimUserInfoCache.getInstance().getUserInfo(IMCache.getAccount());
        NimUserInfoCache.getInstance().getUserInfoFromRemote(to, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                try {
                    HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                    SendMsgModel sendMsgModel = new SendMsgModel();
                    // Used when no reason text was entered; it repeats the user's own name around
                    // ":我是".
                    String defaultReason = (userInfoMe.getName()) + ":我是" + userInfoMe.getName();
                    sendMsgModel.setSysFriendInfoTitle("新好友提醒");
                    sendMsgModel.setSysFriendInfoFormid(NimUIKitImpl.getAccount());
                    sendMsgModel.setSysFriendInfoFormName(userInfoMe.getName());
                    // With option "hello" and user name "Li", the message reads Li:"hello"
                    // followed by 申请加您为好友. An empty option uses defaultReason followed by the same
                    // suffix.
                    sendMsgModel.setSysFriendInfoMessage(TextUtils.isEmpty(option) ? defaultReason + "申请加您为好友" : userInfoMe.getName() + ":" + "\"" + option + "\"" + "申请加您为好友");
                    sendMsgModel.setSysFriendInfoToId(to);
                    sendMsgModel.setSysFriendInfoToName(param.getName());
                    sendMsgModel.setSysFriendInfoIsTip("0");
                    sendMsgModel.setSysFriendInfoGroupId("");
                    sendMsgModel.setSource(source);
                    objectObjectHashMap.put("type", CustomAttachmentType.SysFriendInfo);
                    objectObjectHashMap.put("data", sendMsgModel);

                    DialogMaker.dismissProgressDialog();
                    OKhttpHelper.send(ContactListActivity.this, GsonUtils.GsonString(objectObjectHashMap), Common.AdapterPath + "sendMsg", true, new OKhttpHelper.OnSendSuccessListener() {
                        @Override
                        public void onSendSuccess(String result) {
                            // Only after the notification is accepted is the source stored against
                            // the recipient's account and the list redrawn.
                            SetExtension.setSource(to, source);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSendFail(String message) {

                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable thr) {

            }

        });
    }

    /**
     * Filters the loaded contacts for one query off the main thread. It holds the activity only
     * through a WeakReference, so a pending search does not keep a closed screen in memory.
     */
    private static class SearchContactNima extends AsyncTask<String, Void, List<ContactModel.FriendsBean>> {
        private final WeakReference<ContactListActivity> weakActivity;
        private final List<ContactModel.FriendsBean> contacts;

        public SearchContactNima(ContactListActivity activity) {
            this.weakActivity = new WeakReference<>(activity);
            this.contacts = new ArrayList<>(activity.mFriendsBeen);
        }

        @Override
        protected List<ContactModel.FriendsBean> doInBackground(String... queryText) {
            ContactListActivity activity = weakActivity.get();
            try {
                // A task cancelled before it started produces no result.
                if (isCancelled()) {
                    return null;
                }
                List<ContactModel.FriendsBean> number = new ArrayList<>();
                // Each contact is tested against the mobile number, then the name, then the full
                // pinyin, then the pinyin initials. The first match adds it, so no contact appears
                // twice, and matches keep the sorted order of mFriendsBeen.
                String s = queryText[0];
                //当搜索的内容符合 姓名 姓名拼音 姓名拼音首字母 号码 那么才用相关搜索内容替换
                for (ContactModel.FriendsBean contactBeen : contacts) {
                    //号码
                    if (contactBeen.getMobile().contains(s)) {
                        number.add(contactBeen);
                    }
                    //姓名
                    else if (contactBeen.getName().contains(s)) {
                        number.add(contactBeen);
                    }
                    //姓名全拼
                    else if (Cn2Spell.getPinYin(contactBeen.getName()).contains(s)) {
                        number.add(contactBeen);
                    }
                    //姓名首字的全拼
                    else if (Cn2Spell.getPinYinHeadChar(contactBeen.getName()).contains(s)) {
                        number.add(contactBeen);
                    }
                }
                // Any exception during filtering returns null instead of a partial list.
                return number;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<ContactModel.FriendsBean> result) {
            super.onPostExecute(result);
            // A null result leaves the list as it is; otherwise the adapter shows only the
            // matches.
            if (result != null && weakActivity.get().adapter != null) {
                weakActivity.get().adapter.setNewdata(result);
            }
        }
    }
}

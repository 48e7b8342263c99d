/*
 * Lets the user pick an IM conversation (a recent chat, a group or a friend) and sends content
 * that another app shared into it. The flow is: log in to NIM if needed, work out the share kind
 * from the incoming Intent, load groups, friends and recent contacts on a pool thread, and build
 * the list on the UI thread. Picking a row either sends an emoticon card at once or opens a
 * confirm dialog that calls the matching send method. Each send goes through one helper that
 * records the message and opens a progress dialog. Two SDK observers update that dialog and return
 * to the main page once sends succeed.
 */
package com.netease.nim.imlib.share;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.base.BaseActivity;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.dialog.ProgressDialog;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.util.string.MD5;
import com.netease.nim.imlib.groupsend.adapter.BillItemAdapter;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.login.IMHelper;
import com.netease.nim.imlib.login.LoginHelper;
import com.netease.nim.imlib.main.util.Cn2Spell;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.session.extension.EmotionShareAttachment;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nim.imlib.util.FileUtils;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nim.imlib.util.IMPushConfigPayloadHelper;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.ShareUtil;
import com.netease.nim.imlib.util.TrimVideoMessageManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 外部分享。
 * <p/>
 */
public class ShareIMSelectActivity extends UI {
    //请求码
    public final static int RequestCode_Select = 1001;
    //会话类对应的id
    public final static String IntentKey_Type = "IntentKey_Type";
    /**
     * Matches the item type that initData gives friend rows (2), so `getItemType() == P2P` picks
     * the single-chat path.
     */
    public final static int P2P = 2;
    /**
     * Matches the item type given to group rows (1).
     */
    public final static int TEAM = 1;
    //官方表情分享标签
    public final static String IntentKey_ID = "IntentKey_ID";
    public final static String IntentKey_Name = "IntentKey_Name";
    public final static String IntentKey_Detail = "IntentKey_Detail";
    /**
     * Prefix that marks a local file path inside shared text; it is 14 characters long, which
     * handleSendText relies on when cutting it off.
     */
    private final static String LOCAL_FILE = "local:file:///";     //本地文件前缀
    private final static int TYPE_IMAGE = 1;              //图片类型
    private final static int TYPE_TEXT = 2;               //文本类型
    private final static int TYPE_VIDEO = 3;              //视频类型
    private final static int TYPE_FILE = 4;               //文件类型
    private final static int TYPE_TEXT_URL = 5;               //包含URL的文本
    /**
     * Holds one of the TYPE_* values chosen by initIntent or handleSendText; it stays 0 when the
     * Intent is not understood, and 0 blocks sending of anything but emoticons.
     */
    private int SHARE_TYPE;
    //查询出的数据
    private volatile List<String> friends;
    /**
     * The three query results are written on a pool thread and read on the UI thread, so they are
     * volatile.
     */
    private volatile List<RecentContact> recentContacts;
    private volatile List<Team> teams;
    private RecyclerView recyclerview;
    /**
     * Every selectable row, in display priority order; it is built once by initData and only read
     * by the search filter.
     */
    private List<GroupSendModel> datas = new ArrayList<>();
    /**
     * The list the adapter actually shows; the search clears and refills it from datas.
     */
    private List<GroupSendModel> searchDatas = new ArrayList<>();
    private BillItemAdapter adapter;
    private EditText etSearch;
    //分享文字内容
    private String sharedText;
    //分享发送的文件
    private Uri fileUri;
    //分享发送的视频
    private Uri videoUri;
    //接受到的分享
    private String type;
    /**
     * Blocking spinner shown while a video or file is being resolved before its send starts.
     */
    private Dialog loadingDialog;
    /**
     * Progress dialog created lazily by showsProgressDialog and reused for every send in this
     * screen.
     */
    private IOSDialog mProgressDialog;
    private ProgressBar progressBar;
    /**
     * Each message handed to sendMessage, in send order; the attachment observer only tracks the
     * first one.
     */
    private List<IMMessage> sendMessageList = new ArrayList<>();
    private List<Uri> imglist = new ArrayList<>();
    /**
     * Count of success status events received; for images it is compared with imglist's size to
     * decide when every image has gone out.
     */
    private int SEND_SUCCESS_MESSAGE_NUM = 0;
    /**
     * Reports a toast on each failed status; each success adds one to the counter and re-evaluates
     * whether the screen can close.
     */
    private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            MsgStatusEnum status = message.getStatus();
            if (status == MsgStatusEnum.fail) {
                ToastLibUtils.show("图片发送失败");
            } else if (status == MsgStatusEnum.success) {
                SEND_SUCCESS_MESSAGE_NUM = SEND_SUCCESS_MESSAGE_NUM + 1;
                updateProgressText();
            }
        }
    };
    Handler mHandler = new Handler();
    /**
     * Drives the progress bar with byte counts during video and file uploads. Events for any other
     * message uuid are ignored.
     */
    private Observer<AttachmentProgress> attachmentProgressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progressis) {
            if (SHARE_TYPE == TYPE_VIDEO || SHARE_TYPE == TYPE_FILE) {
                if (sendMessageList == null || sendMessageList.size() <= 0) {
                    return;
                }
                if (!sendMessageList.get(0).getUuid().equals(progressis.getUuid())) {
                    return;
                }
                // The first progress event replaces the spinner with the progress dialog. The bar
                // is bound there, so progressBar is non-null below.
                hideLoading(loadingDialog);
                if (mProgressDialog == null) {
                    showsProgressDialog();
                }
                // The totals are cast to int. Example: 2,500,000 of 5,000,000 bytes gives max
                // 5,000,000 and progress 2,500,000, so the bar shows half.
                progressBar.setMax((int) progressis.getTotal());
                progressBar.setProgress((int) progressis.getTransferred());
            }
        }
    };
    /**
     * shareUrl is the first web URL matched in shared text; urlTitle comes from the Intent's title
     * or subject, or from the fetched page's title tag.
     */
    private String shareUrl, urlTitle;
    //分享链接商品默认图
    private String mGoodsPrice = "";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.nim_activity_share_im_select);
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "选择发送对象";
        setToolBar(R.id.toolbar, options);

        // Without an app login the method returns before init, so the screen keeps only its
        // toolbar and nothing is loaded.
        if (!GlobalUser.INSTANCE.isLogin()) {
            ToastLibUtils.show("请先打开app进行登录");
            return;
        }
        // The IM session may lag behind the app login. When it is not logged in, init runs only
        // from the login success callback, and a failed login leaves the list empty.
        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            UserBean userInfo = GlobalUser.INSTANCE.getUserInfo();
            IMHelper.login(userInfo.getLoginUserId(), userInfo.getLoginPhone(),
                    userInfo.getHeadPicUrl(), userInfo.getNickname(), userInfo.getUt()
                    , userInfo.getSex(), userInfo.birthdayStr, userInfo.addressDetail, new LoginHelper.OnLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            init();
                        }

                        @Override
                        public void onLoginFail(String errMsg) {
                        }
                    });
        } else {
            init();
        }
    }

    /**
     * Reads the share kind and registers observers before any send can happen. Emoticon shares
     * (type "Emotion") skip the SHARE_TYPE check because their content comes from extras, not from
     * the Intent stream.
     */
    private void init() {
        type = getIntent().getStringExtra(IntentKey_Type);
        registerObservers(true);
        initIntent();
        if (SHARE_TYPE == 0 && !"Emotion".equals(type)) {
            //其它格式
            ToastLibUtils.show("当前格式无法分享");
            return;
        }
        // The three SDK queries are blocking, so they run on a pool thread. Building the list and
        // hooking up the search must happen on the UI thread, and in that order, because initData
        // creates etSearch via initView.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                //获取群聊
                teams = NIMClient.getService(TeamService.class).queryTeamListBlock();
                //获取朋友列表
                friends = NIMClient.getService(FriendService.class).getFriendAccounts();
                //获取最近联系
                recentContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        setSearchView();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both observers and dismisses any open dialog, so that no callback updates
        // views after the activity is gone.
        registerObservers(false);
        hideLoading(loadingDialog);
        hideLoading(mProgressDialog);
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeMsgStatus(messageStatusObserver, register);
        service.observeAttachmentProgress(attachmentProgressObserver, register);
    }

    /**
     * For images the screen closes only when the success count equals the number of queued images.
     * Example: with 3 images the third success posts the close. For every other kind the first
     * success closes it. The 200 ms delay lets the bar's last update show before the dialog is
     * dismissed.
     */
    private void updateProgressText() {
        if (SHARE_TYPE == TYPE_IMAGE) {
            if (progressBar != null) {
                progressBar.setProgress(SEND_SUCCESS_MESSAGE_NUM);
            }
            if (SEND_SUCCESS_MESSAGE_NUM == imglist.size()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading(mProgressDialog);
                        JumpToHomeIm();
                    }
                }, 200);
            }
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading(mProgressDialog);
                    JumpToHomeIm();
                }
            }, 200);
        }
    }

    /**
     * Routes to the main page with an index tag that selects its IM tab, then finishes this
     * screen.
     */
    private void JumpToHomeIm() {
        Bundle bundle = new Bundle();
        bundle.putString(BaseActivity.Index_Tag, "lyf://index_DSMainItemView");
        JumpUtils.toActivity("lyf://mainpage", bundle);
        finish();
    }

    private void initIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // This local variable shadows the field of the same name; here it is the MIME type, not
        // the "Emotion" marker.
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                SHARE_TYPE = TYPE_TEXT;
                handleSendText(intent);
            } else if (type.startsWith("image/")) {
                SHARE_TYPE = TYPE_IMAGE;
                handleSendImage(intent);
            } else if (type.startsWith("video/") || type.startsWith("audio/x-pn-realaudio") || type.startsWith("audio/x-wav")) {
                SHARE_TYPE = TYPE_VIDEO;
                handleSendVideo(intent);
            } else {
                //其它类型当作子文件处理
                SHARE_TYPE = TYPE_FILE;
                handleFile(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                SHARE_TYPE = TYPE_IMAGE;
                handleSendMultipleImages(intent);
            } else {
                ToastLibUtils.show("所选图片中含有非图片文件");
            }
        }
    }

    /**
     * Decides between plain text, a URL card and a local file. Shared text with no body falls back
     * to the EXTRA_STREAM file.
     */
    void handleSendText(Intent intent) {
        sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        intent.getExtras();
        // A "title" extra wins; the standard subject extra is used only when it is empty.
        if (TextUtils.isEmpty(urlTitle = intent.getStringExtra("title"))) {
            urlTitle = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        }
        intent.getStringExtra("");
        if (TextUtils.isEmpty(sharedText)) {
            handleFile(intent);
            return;
        }
        if (sharedText.contains("http")) {
            try {
                sharedText = sharedText.substring(sharedText.indexOf("http"), sharedText.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (sharedText.contains(LOCAL_FILE)) {
            try {
                SHARE_TYPE = TYPE_FILE;
                fileUri = Uri.parse("file:///" + sharedText.substring(sharedText.indexOf(LOCAL_FILE) + 14, sharedText.length()));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fetches the page in the background with a 5000 ms timeout to fill urlTitle and the card
        // image. Text that is not a URL throws a MalformedURLException, which is an IOException
        // and is caught here. Sending does not wait for this task.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Document doc = Jsoup.parse(new URL(sharedText), 5000);
                    if (TextUtils.isEmpty(urlTitle)) {
                        urlTitle = doc.head().getElementsByTag("title").text();
                    }
                    Elements images = doc.getElementsByTag("img");
                    if (images.size() > 0) {
                        mGoodsPrice = images.get(0).attr("abs:src");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Only a matched URL without CJK characters turns the share into a URL card; otherwise
        // SHARE_TYPE stays TYPE_TEXT and the text is sent as is.
        Matcher matcher = ShareUtil.WEB_URL.matcher(sharedText);
        if (matcher.find()) {
            shareUrl = matcher.group(0);
            Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
            Matcher m = p.matcher(shareUrl);
            if (m.find()) {
                //证明有中文，不处理
                return;
            }
            SHARE_TYPE = TYPE_TEXT_URL;
        }
    }

    private void handleFile(Intent intent) {
        // Forces the file type, because handleSendText can also land here for text shares without
        // a body.
        SHARE_TYPE = TYPE_FILE;
        fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private void handleSendVideo(Intent intent) {
        videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * A missing stream leaves imglist empty, so the image send then does nothing.
     */
    private void handleSendImage(Intent intent) {
        Uri shareUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (shareUri != null) {
            imglist.add(shareUri);
        }
    }

    /**
     * Only indices 0 to 8 are added. Example: 12 shared images queue the first 9, and the rest are
     * dropped silently.
     */
    private void handleSendMultipleImages(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imageUris != null) {
            for (int i = 0; i < imageUris.size(); i++) {
                if (i < 9) {
                    imglist.add(imageUris.get(i));
                }
            }
        }
    }

    /**
     * Each edit rebuilds searchDatas from datas and refreshes the adapter. An empty query matches
     * every row, because contains("") is true.
     */
    private void setSearchView() {
        etSearch.addTextChangedListener(new TextWatcher() {
            //编辑框内容改变之前调用的方法
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            //编辑框内容改变之后调用的方法
            public void afterTextChanged(Editable arg0) {
                String content = etSearch.getText().toString();
                searchDatas.clear();
                getmDataSub(content);
                adapter.notifyDataSetChanged();
            }

            //编辑框内容改变的时候调用的方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    /**
     * Builds rows in three passes: recent contacts first (groups found in teams, friends present
     * in the user cache), then remaining groups, then remaining friends. The duplicate checks keep
     * each group or account to a single row.
     */
    private void initData() {
        if (teams == null) {
            teams = new ArrayList<>();
        }
        if (friends == null) {
            friends = new ArrayList<>();
        }
        if (recentContacts == null) {
            recentContacts = new ArrayList<>();
        }
        // Accounts are joined as "\nacc\n" so the later contains test only matches whole accounts.
        // Example: "ab" is not found inside "\nabc\n".
        StringBuffer stringBuffer = new StringBuffer();
        List<NimUserInfo> nimUserInfos = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
        for (NimUserInfo imUserInfo : nimUserInfos) {
            stringBuffer.append('\n').append(imUserInfo.getAccount()).append('\n');
        }
        for (RecentContact contact : recentContacts) {
            String contactId = contact.getContactId();
            if (contact.getSessionType() == SessionTypeEnum.Team) {
                for (Team info : teams) {
                    String teamid = info.getId();
                    if (contactId.equals(teamid)) {
                        GroupSendModel model = new GroupSendModel(TEAM);
                        model.setName(info.getName());
                        model.setIconUrl(info.getIcon());
                        model.setSelect(false);
                        model.setTeamId(info.getId());
                        model.setItemType(1);
                        datas.add(model);
                    }
                }
            }
            if (contact.getSessionType() == SessionTypeEnum.P2P) {
                for (String account1 : friends) {
                    if (account1.equals(contactId)) {
                        if (stringBuffer.toString().contains("\n" + account1 + "\n")) {
                            GroupSendModel model = new GroupSendModel(P2P);
                            model.setSelect(false);
                            model.setItemType(2);
                            model.setP2pAccount(account1);
                            datas.add(model);
                        }
                    }
                }
            }
        }
        for (Team info : teams) {
            String teamid = info.getId();
            boolean isContains = false;
            for (GroupSendModel model : datas) {
                if (teamid.equals(model.getTeamId())) {
                    isContains = true;
                }
            }
            if (isContains) {
                continue;
            }
            GroupSendModel model = new GroupSendModel(TEAM);
            model.setName(info.getName());
            model.setIconUrl(info.getIcon());
            model.setSelect(false);
            model.setTeamId(info.getId());
            model.setItemType(1);
            datas.add(model);
        }
        for (String account1 : friends) {
            boolean isContains = false;
            for (GroupSendModel model : datas) {
                if (account1.equals(model.getP2pAccount())) {
                    isContains = true;
                }
            }
            if (isContains) {
                continue;
            } else {
                // A "TAG" extra names one friend account to leave out of the friends pass. That
                // account can still appear if it is among the recent contacts.
                if (getIntent().getStringExtra("TAG") != null) {
                    if (account1.equals(getIntent().getStringExtra("TAG"))) {
                        continue;
                    }
                }
            }
            if (stringBuffer.toString().contains("\n" + account1 + "\n")) {
                GroupSendModel model = new GroupSendModel(P2P);
                model.setSelect(false);
                model.setItemType(2);
                model.setP2pAccount(account1);
                datas.add(model);
            }
        }
        // searchDatas starts as a full copy so the unfiltered list shows before any search.
        searchDatas.addAll(datas);
        initView();
    }

    /**
     * Binds the list to searchDatas, so positions in the click listener index that list and not
     * datas.
     */
    private void initView() {
        etSearch = findViewById(R.id.et_search);
        recyclerview = findViewById(R.id.recyclerview);
        adapter = new BillItemAdapter(R.layout.nim_item_groupsend_list, searchDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final GroupSendModel model = searchDatas.get(position);
                // Emoticon shares send a custom card built from the Intent extras at once, with no
                // confirmation, then show success and close. The send result is not awaited.
                if ("Emotion".equals(type)) {
                    String url = getIntent().getStringExtra("IntentKey_url");
                    String headId = getIntent().getStringExtra(IntentKey_ID);
                    String headPhen = getIntent().getStringExtra(IntentKey_Name);
                    String headDetail = getIntent().getStringExtra(IntentKey_Detail);
                    IMMessage message;
                    EmotionShareAttachment attachment = new EmotionShareAttachment();
                    attachment.setShareCustomExpId(headId);
                    attachment.setShareCustomExpName(headPhen);
                    attachment.setShareCustomExpDetail(headDetail);
                    attachment.setShareCustomExpImgUrl(url);
                    if (model.getItemType() == P2P) {
                        message = MessageBuilder.createCustomMessage(model.getP2pAccount(), SessionTypeEnum.P2P, "", attachment);
                    } else {
                        message = MessageBuilder.createCustomMessage(model.getTeamId(), SessionTypeEnum.Team, "", attachment);
                    }
                    IMPushConfigPayloadHelper.appendPushConfig(message);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    ToastLibUtils.show("分享成功");
                    finish();
                } else {
                    // Other shares need a known SHARE_TYPE; 0 means initIntent did not recognise
                    // the content.
                    if (SHARE_TYPE == 0) {
                        //其它格式
                        ToastLibUtils.show("当前格式无法分享");
                        return;
                    }
                    showConfirmDialog(model);
                }
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager1);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Shows the target's display name (for a group, its name, or "群聊" when blank). OK dismisses
     * the dialog and dispatches on SHARE_TYPE; Cancel only dismisses.
     */
    private void showConfirmDialog(final GroupSendModel model) {
        String dialogMsg = "群聊";
        if (model.getItemType() == P2P) {
            dialogMsg = NimUserInfoCache.getInstance().getUserDisplayNameEx(model.getP2pAccount());
        } else {
            dialogMsg = TextUtils.isEmpty(model.getName()) ? "群聊" : model.getName();
        }

        final IOSDialog dialog;
        dialog = new IOSDialog(this, R.style.CustomDialog, R.layout.nim_dialog_m);
        dialog.show();
        TextView mTvCancel = dialog.findViewById(R.id.cancel);
        TextView mTvMsg = dialog.findViewById(R.id.msg);
        TextView mTvOk = dialog.findViewById(R.id.ok);
        mTvMsg.setText("确认发送给" + dialogMsg);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (SHARE_TYPE == TYPE_IMAGE) {
                    sendImgMessage(model);
                } else if (SHARE_TYPE == TYPE_TEXT) {
                    sendTextMessage(model);
                } else if (SHARE_TYPE == TYPE_VIDEO) {
                    sendVideoMessage(model);
                } else if (SHARE_TYPE == TYPE_FILE) {
                    sendFileMessage(model);
                } else if (SHARE_TYPE == TYPE_TEXT_URL) {
                    sendTextUrlMessage(model);
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Creates the dialog once and rebinds progressBar each time. For image and text kinds the max
     * is reset to the current queue size on each call, while video and file maxima come from the
     * attachment observer. "hidden" only dismisses the dialog and sending continues.
     */
    private void showsProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new IOSDialog(this, R.style.CustomDialog, R.layout.nim_dialog_progress);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        TextView mTvHidden = mProgressDialog.findViewById(R.id.hidden);
        progressBar = mProgressDialog.findViewById(R.id.progressBar);
        if (SHARE_TYPE == TYPE_IMAGE || SHARE_TYPE == TYPE_TEXT || SHARE_TYPE == TYPE_TEXT_URL) {
            progressBar.setMax(sendMessageList.size());
        }
        mTvHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * When neither the Intent nor the page fetch supplied a title, the URL itself becomes the card
     * name. The image may still be empty if the fetch had not finished.
     */
    private void sendTextUrlMessage(GroupSendModel model) {
        if (TextUtils.isEmpty(urlTitle)) {
            urlTitle = shareUrl;
        }
        ShareAttachment attachment = new ShareAttachment();
        attachment.setGoodsImg(mGoodsPrice);
        attachment.setGoodsName(urlTitle);
        attachment.setGoodsPrice("");
        attachment.setGoodsSource("");
        attachment.setGoodsSubtitle("");
        attachment.setGoodsUrl(shareUrl);
        attachment.setSysMessageOrderCode("");
        IMMessage message;
        if (model.getItemType() == P2P) {
            message = MessageBuilder.createCustomMessage(model.getP2pAccount(), SessionTypeEnum.P2P, "", attachment);
        } else {
            message = MessageBuilder.createCustomMessage(model.getTeamId(), SessionTypeEnum.Team, "", attachment);
        }
        sendMessage(message);
    }

    /**
     * Shows the spinner, then resolves the file and its MD5 on a pool thread, and goes back to the
     * UI thread to build the message.
     */
    private void sendVideoMessage(final GroupSendModel model) {
        if (loadingDialog == null) {
            loadingDialog = createProgressDialog();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // URIs that resolve inside the app's own data directory are treated as missing
                // files.
                File mTmpFile = isPrivateFile(videoUri) ? null : FileUtils.getFileByUri(videoUri);
                //获取MD5文件名
                final String state = mTmpFile != null && mTmpFile.exists() ? MD5.getStreamMD5(mTmpFile.getAbsolutePath()) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTmpFile != null && mTmpFile.exists()) {
                            initVideoMessageHelper(mTmpFile, state, model);
                        } else {
                            hideLoading(loadingDialog);
                            ToastLibUtils.show("未找到文件,无法发送");
                        }
                    }
                });
            }
        });
    }

    private void hideLoading(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only file URIs are checked; content URIs and null return false. Canonical paths resolve "."
     * and ".." before the compare. Example with data dir /data/user/0/app:
     * /data/user/0/app/files/a returns true, while /data/user/0/appX/a returns false thanks to the
     * separator. Failing to canonicalise returns true.
     */
    private boolean isPrivateFile(Uri uri) {
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            String path = new File(uri.getPath()).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Reads duration and size from a MediaPlayer and releases it before sending. Any exception
     * hides the spinner and shows the same failure toast as a null player.
     */
    private void initVideoMessageHelper(File file, String state, GroupSendModel model) {
        try {
            MediaPlayer mediaPlayer = ShareUtil.getVideoMediaPlayer(this, file);
            if (mediaPlayer == null) {
                hideLoading(loadingDialog);
                ToastLibUtils.show("获取视频失败，请稍后重试");
                return;
            }
            // 视频文件的长度
            long duration = mediaPlayer.getDuration();
            //获取视频高度
            int height = mediaPlayer.getVideoHeight();
            //获取视频宽度
            int width = mediaPlayer.getVideoWidth();
            mediaPlayer.release();
            //检测视频时长
            int limit = Preferences.getSendMovieLimit(NimUIKit.getAccount());
            // The limit is in minutes and duration is in milliseconds; the long maths avoids int
            // overflow. Example: a limit of 5 allows up to 300,000 ms, so 300,001 is rejected.
            if (duration > limit * 60L * 1000L) {
                hideLoading(loadingDialog);
                ToastLibUtils.show("视频时长超过" + limit + "分钟,无法发送");
                return;
            }
            IMMessage message;
            if (model.getItemType() == P2P) {
                message = MessageBuilder.createVideoMessage(model.getP2pAccount(), SessionTypeEnum.P2P, file, duration,
                        width, height, state);
            } else {
                message = MessageBuilder.createVideoMessage(model.getTeamId(), SessionTypeEnum.Team, file, duration,
                        width, height, state);
            }
            // When the trim manager takes over the message, this screen does not send it here and
            // goes straight to the main page.
            if (TrimVideoMessageManager.needVideoTrimmer(message, true)) {
                JumpToHomeIm();
                return;
            }
            sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading(loadingDialog);
            ToastLibUtils.show("获取视频失败，请稍后重试");
        }
    }

    /**
     * The spinner cannot be cancelled by touch or Back, so it stays until hideLoading runs.
     */
    private Dialog createProgressDialog() {
        ProgressDialog instance = ProgressDialog.getInstance(this);
        instance.setCanceledOnTouchOutside(false);
        instance.setCancelable(false);
        return instance;
    }

    private void sendTextMessage(GroupSendModel model) {
        IMMessage message;
        if (model.getItemType() == P2P) {
            message = MessageBuilder.createTextMessage(model.getP2pAccount(), SessionTypeEnum.P2P, sharedText);
        } else {
            message = MessageBuilder.createTextMessage(model.getTeamId(), SessionTypeEnum.Team, sharedText);
        }
        sendMessage(message);
    }

    /**
     * Resolves each image on its own pool task. Messages are therefore sent in completion order,
     * which may differ from the shared order. An image whose file cannot be found shows a toast
     * and is not sent.
     */
    private void sendImgMessage(final GroupSendModel model) {
        for (final Uri uri : imglist) {
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    final File mTmpFile = isPrivateFile(uri) ? null : FileUtils.getFileByUri(uri);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mTmpFile != null && mTmpFile.exists()) {
                                IMMessage message;
                                if (model.getItemType() == P2P) {
                                    message = MessageBuilder.createImageMessage(model.getP2pAccount(), SessionTypeEnum.P2P, mTmpFile, mTmpFile.getName());
                                } else {
                                    message = MessageBuilder.createImageMessage(model.getTeamId(), SessionTypeEnum.Team, mTmpFile, mTmpFile.getName());
                                }
                                sendMessage(message);
                            } else {
                                ToastLibUtils.show("未找到文件,无法发送");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Resolves the file on a pool thread, then checks its size on the UI thread before sending.
     */
    private void sendFileMessage(final GroupSendModel model) {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                final File mTmpFile = isPrivateFile(fileUri) ? null : FileUtils.getFileByUri(fileUri);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTmpFile != null && mTmpFile.exists()) {
                            IMMessage message;
                            if (model.getItemType() == P2P) {
                                message = MessageBuilder.createFileMessage(model.getP2pAccount(), SessionTypeEnum.P2P, mTmpFile, mTmpFile.getName());
                            } else {
                                message = MessageBuilder.createFileMessage(model.getTeamId(), SessionTypeEnum.Team, mTmpFile, mTmpFile.getName());
                            }
                            FileAttachment attachment = (FileAttachment) message.getAttachment();
                            //获取限制发送文件
                            double fileLimit = Preferences.getSendFileLimit(NimUIKit.getAccount());
                            // Bytes are converted to megabytes. Example: 15,728,640 bytes is 15.0
                            // MB, which fails a limit of 10.
                            if (attachment.getSize() / 1024.0 / 1024.0 > fileLimit) {
                                ToastLibUtils.show("文件过大(超过" + fileLimit + "M),无法发送");
                            } else {
                                sendMessage(message);
                            }
                        } else {
                            ToastLibUtils.show("未找到文件,无法发送");
                        }
                    }
                });
            }
        });
    }

    /**
     * The message is added to the queue before the dialog opens, so the dialog's max already
     * counts it. Push config is attached before the SDK send, and false marks this as a first
     * send, not a resend.
     */
    private void sendMessage(IMMessage message) {
        sendMessageList.add(message);
        showsProgressDialog();
        IMPushConfigPayloadHelper.appendPushConfig(message);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Friend rows match on mobile, name, the two pinyin forms of the name, or display name, tested
     * in that order with the first hit adding the row once. Group rows match on name or its pinyin
     * forms. The tests are case-sensitive contains checks.
     */
    private void getmDataSub(String content) {
        for (GroupSendModel model : datas) {
            if (model.getItemType() == P2P) {
                NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(model.getP2pAccount());
                if (nimUserInfo.getMobile() != null && nimUserInfo.getMobile().contains(content)) {
                    searchDatas.add(model);
                } else {
                    if (nimUserInfo.getName().contains(content)) {
                        searchDatas.add(model);
                    } else {
                        if (Cn2Spell.getPinYin(nimUserInfo.getName()).contains(content)) {
                            searchDatas.add(model);
                        } else if (Cn2Spell.getPinYinHeadChar(nimUserInfo.getName()).contains(content)) {
                            searchDatas.add(model);
                        } else if (NimUserInfoCache.getInstance().getUserDisplayNameEx(model.getP2pAccount()).contains(content)) {
                            searchDatas.add(model);
                        }
                    }
                }
            } else {
                if (model.getName().contains(content)) {
                    searchDatas.add(model);
                } else {
                    if (Cn2Spell.getPinYin(model.getName()).contains(content)) {
                        searchDatas.add(model);
                    } else if (Cn2Spell.getPinYinHeadChar(model.getName()).contains(content)) {
                        searchDatas.add(model);
                    }
                }
            }
        }
    }
}

/*
 * Builds the settings screen for a one-to-one chat with the account passed as the "UID" extra.
 * onCreate moves a pending source value in SetExtension, then assignViews wires the rows, loads
 * the avatar and calls initView. initView reads the peer's notify flag and recent contact and sets
 * the switches before initClick attaches listeners. The switches write the mute flag and the pin
 * tag bit back through the NIM services. Chat backgrounds are stored per account in the "SET"
 * preferences, from either the media picker or the camera. The contact selector, background picker
 * and camera all return through onActivityResult, each under its own request code.
 */
package com.netease.nim.imlib.contact.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.mediaselector.MediaInfo;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.storage.AppStoragePaths;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.ui.widget.SwitchButton;
import com.netease.nim.imlib.main.activity.GlobalSearchP2PActivity;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.recent.ClearEvent;
import com.netease.nim.imlib.recent.UserEvent;
import com.netease.nim.imlib.team.TeamCreateHelper;
import com.netease.nim.imlib.team.helper.TeamHelper;
import com.netease.nim.imlib.uinfo.UserInfoHelper;
import com.netease.nim.imlib.util.BottomSelectView;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nim.imlib.util.PhotoUtils;
import com.netease.nim.imlib.util.SetExtension;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 点对点聊天设置
 */

public class P2PMessageSettingActivity extends UI implements View.OnClickListener {

    /**
     * Request code for the media picker opened by openBackgroundImagePicker; onActivityResult
     * matches it to save the chosen image path.
     */
    private static final int REQUEST_CODE_SETBG = 105;
    private HeadImageView           userHeadImage; // 好友头像
    private ImageView               msgSettingAdd; // 发起群聊
    private View                    findMsg;       // 查找聊天内容
    private View                    setMsgDnd;     // 消息免打扰
    private View                    setMsgTop;     // 置顶聊天
    private View                    setMsgBg;      // 设置聊天背景
    private View                    reportUser;    // 举报用户
    private Button                  removeBuddy;   // 删除好友并清空消息记录
    /**
     * Checked means notifications are muted for this peer, the inverse of the FriendService notify
     * flag.
     */
    private SwitchButton            mDndToggleBt;
    private SwitchButton            mMsgTopToggleBt;
    /**
     * Recent-contact record for this peer, set if the async query in initView finds a matching
     * contact id; otherwise an empty record is created when the pin switch is first toggled.
     */
    private RecentContact           contact     = null;
    private String                  account;
    /**
     * Holds only the peer account; passed to the contact selector when starting a group chat.
     */
    private List<String>            memberAccounts         = new ArrayList<>();
    /**
     * Request code for the camera intent; onActivityResult uses it to pick up the photo written to
     * path.
     */
    private static final int        CODE_CAMERA_REQUEST    = 0xa1;
    /**
     * Absolute path of the file the camera was told to write, set in takePhoto just before
     * launching; empty means no shot was started, and onActivityResult then does nothing.
     */
    private String path = "";

    /**
     * Single-top flag so that starting this screen while it is already on top reuses that instance
     * instead of stacking a copy.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, P2PMessageSettingActivity.class);
        intent.putExtra("UID", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activiti_ptopmsg_setting);
        // Everything below keys off this account (preferences, services, events), so the "UID"
        // extra must be present when the screen is launched.
        account = getIntent().getStringExtra("UID");
        memberAccounts.clear();
        memberAccounts.add(account);
        // When a "my source" value is pending for this account, it is copied into the source slot
        // and then cleared, so the move happens only once.
        if(!TextUtils.isEmpty(SetExtension.getMySource(account))) {
            SetExtension.setSource(account, SetExtension.getMySource(account));
            SetExtension.setMySource(account, "");
        }
        initActionbar();
        assignViews();
    }

    private void assignViews() {
        userHeadImage = (HeadImageView) findViewById(R.id.user_head_image);
        msgSettingAdd = (ImageView) findViewById(R.id.msg_setting_add);
        setMsgDnd = findViewById(R.id.set_msg_dnd);
        setMsgTop = findViewById(R.id.set_msg_top);
        findMsg = findViewById(R.id.find_msg);
        setMsgBg = findViewById(R.id.set_msg_bg);
        reportUser = findViewById(R.id.report_user);
        removeBuddy = (Button) findViewById(R.id.remove_buddy);
        // Lambdas capture the account field, so they use whatever value onCreate read from the
        // intent.
        findMsg.setOnClickListener(v -> GlobalSearchP2PActivity.start(this, account));
        userHeadImage.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("UID", account);
            bundle.putString("Key_way", "");
            JumpUtils.toActivity("lyf://impersonalinfo", bundle);
        });
        // initView must run after the findViewById calls above, since it looks up the child views
        // inside these row containers.
        initView();
        getMemberInfo();
    }

    private void initView() {
        TextView msgDndText = setMsgDnd.findViewById(R.id.user_profile_title);
        mDndToggleBt = (SwitchButton) setMsgDnd.findViewById(R.id.user_profile_toggle);
        msgDndText.setText(R.string.msg_notice);
        TextView msgTopText = setMsgTop.findViewById(R.id.user_profile_title);
        mMsgTopToggleBt = (SwitchButton) setMsgTop.findViewById(R.id.user_profile_toggle);
        // The pin row is the last in its group, so its divider is hidden; the report row's divider
        // is removed the same way further down.
        setMsgTop.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        msgTopText.setText(R.string.msg_top);
        TextView findMsgTitle = findMsg.findViewById(R.id.item_title);
        TextView findMsgDetail = findMsg.findViewById(R.id.item_detail);
        findMsgTitle.setText(R.string.search_content);
        findMsgDetail.setHint(" ");
        TextView setMsgBgTitle = setMsgBg.findViewById(R.id.item_title);
        TextView setMsgBgDetail = setMsgBg.findViewById(R.id.item_detail);
        setMsgBgTitle.setText("设置聊天背景");
        setMsgBgDetail.setHint(" ");
        TextView reportUserTitle = reportUser.findViewById(R.id.item_title);
        TextView reportUserDetail = reportUser.findViewById(R.id.item_detail);
        reportUser.findViewById(R.id.line).setVisibility(View.GONE);
        reportUserTitle.setText("举报");
        reportUserDetail.setHint(" ");
        // The peer's settings are only queried when a logged-in account exists and differs from
        // the peer, so a chat with oneself leaves both switches in their default state.
        if (IMCache.getAccount() != null && !IMCache.getAccount().equals(account)) {
            // Read synchronously before the async query so the callback can set the mute switch
            // from it; the switch is inverted because checked means muted.
            final boolean newPush = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
            NIMClient.getService(MsgService.class).queryRecentContacts()
                    .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                        @Override
                        public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                            try {
                                // Scans all recent contacts for the one whose id equals the peer;
                                // any exception, for example a null list, is caught and only
                                // printed, leaving the pin switch unset.
                                mDndToggleBt.setCheck(!newPush);
                                for (RecentContact recent : recents) {
                                    if (recent.getContactId().equals(account)) {
                                        contact = recent;
                                        if (contact != null) {
                                            mDndToggleBt.setCheck(!newPush);
                                            mMsgTopToggleBt.setCheck(isTagSet(contact, 1L));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        // Listeners are attached here, before the async query returns, so setCheck inside the
        // callback may run after they are registered.
        initClick();
    }

    private void initClick() {
        msgSettingAdd.setOnClickListener(this);
        setMsgBg.setOnClickListener(v -> {
            setMessageBG();
        });
        reportUser.setOnClickListener(v -> {
            // Reuses the peer account as both postId and userid, with type 1, when opening the
            // report screen.
            ARouter.getInstance()
                    .build("/community/ReportPostActivity")
                    .withInt("type", 1)
                    .withString("postId",account)
                    .withString("userid", account)
                    .withString("nickName", UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P))
                    .navigation(this);
        });
        mDndToggleBt.setOnChangedListener((v, checkState) -> {
            msgNotify(checkState);
        });
        mMsgTopToggleBt.setOnChangedListener((v, checkState) -> {
            // The new switch state is ignored; msgTop flips the tag bit based on the contact's
            // current tag.
            if (contact == null) {
                contact = NIMClient.getService(MsgService.class).createEmptyRecentContact(account, SessionTypeEnum.P2P, 0, System.currentTimeMillis(), true);
            }
            msgTop(contact);
        });
        removeBuddy.setOnClickListener(this);
    }

    private void msgNotify(final boolean checkState) {
        // The mute switch maps to the notify flag inverted: checking it sends false (do not
        // notify), unchecking sends true.
        NIMClient.getService(FriendService.class).setMessageNotify(account, !checkState).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailed(int errorCode) {
                // Error 408 shows the network-unavailable message; any other code shows the raw
                // number.
                if (errorCode == 408) {
                    ToastLibUtils.show(R.string.network_is_not_available);
                } else {
                    ToastLibUtils.show("on failed:" + errorCode);
                }
                // Puts the switch back to its state before the tap, so the UI matches the
                // unchanged server flag.
                mDndToggleBt.setCheck(!checkState);
            }

            @Override
            public void onException(Throwable exception) {
                ToastLibUtils.show("on exception:" + exception);
                mDndToggleBt.setCheck(!checkState);
            }
        });
    }

    private void initActionbar() {
        ToolBarOptions options = new ToolBarOptions();
        setToolBar(R.id.toolbar, options);
        TextView titleText = findView(R.id.toolbar_title);
        TextView rightButton = findView(R.id.action_bar_right_clickable_textview);
        rightButton.setVisibility(View.GONE);
        titleText.setText("聊天设置");
    }

    /**
     * 置顶
     *
     * @param contact
     */
    private void msgTop(RecentContact contact) {
        // Toggles bit 1L: a contact whose tag is 5 (101) has it set and drops to 4, while 4 gains
        // it and becomes 5.
        if (isTagSet(contact, 1L)) {
            removeTag(contact, 1L);
        } else {
            addTag(contact, 1L);
        }
        // The changed tag only lives on the local object until updateRecent persists it; the
        // UserEvent lets other screens refresh their ordering.
        NIMClient.getService(MsgService.class).updateRecent(contact);
        EventBus.getDefault().post(new UserEvent(1));
    }

    private boolean isTagSet(RecentContact recent, long tag) {
        if (recent == null) {
            return false;
        } else {
            // True only when every bit of the mask is present: tag 5 with mask 1 gives 5 & 1 = 1,
            // so true; tag 4 gives 0, so false. A null contact counts as not set.
            return (recent.getTag() & tag) == tag;
        }
    }

    private void removeTag(RecentContact recent, long tag) {
        // XOR with -1 flips every bit, giving the complement of the mask; for 1L that keeps all
        // bits except bit 0.
        long tagResult = tag ^ -1;
        long oldTag = recent.getTag();
        // For example, old tag 5 AND ~1 gives 4, clearing only the masked bit and keeping the
        // others.
        long newTag = oldTag & tagResult;
        recent.setTag(newTag);
    }

    private void addTag(RecentContact recent, long tag) {
        if (recent != null) {
            long oldTag = recent.getTag();
            // OR sets the masked bit and keeps the rest; 4 | 1 gives 5, and adding a bit that is
            // already set changes nothing. A null contact is skipped.
            recent.setTag(tag | oldTag);
        }
    }

    private void getMemberInfo() {
        // The avatar is loaded in the callback whatever the result code, so result may be null
        // when the remote fetch fails.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo result, Throwable exception) {
                userHeadImage.loadBuddyAvatar(account, result);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.msg_setting_add) {
            // 5001 is the request code that onActivityResult uses to turn the selected accounts
            // into a new team.
            NimUIKit.startContactSelector(this, TeamHelper.getContactSelectOption(memberAccounts), 5001);
        } else if (v.getId() == R.id.remove_buddy) {
            showDeleteMsgDialog("清空聊天记录", "清空后的消息将无法恢复哦~");
        }
    }

    private void setMessageBG() {
        SharedPreferences sharedPreferences = getSharedPreferences("SET", MODE_PRIVATE);
        // Backgrounds are keyed by peer account in the private "SET" file; a null value here means
        // no background is saved.
        String preBackground = sharedPreferences.getString(account, null);
        String[] arr;
        // The delete option is offered only when a background exists, so position 2 can only be
        // chosen in that case.
        if (preBackground != null) {
            arr = new String[]{"从手机相册选择", "拍照", "删除背景图片"};
        } else {
            arr = new String[] {"从手机相册选择", "拍照"};
        }
        BottomSelectView builder = new BottomSelectView.Builder(this)
                .setContents(arr)
                .build();
        builder.setOnItemClick(position -> {
            switch (position) {
                case 0: //从相册选取背景
                    openBackgroundImagePicker();
                    break;
                case 1:
                    autoObtainCameraPermission();
                    break;
                case 2: //删除背景
                    SharedPreferences.Editor edit = getSharedPreferences("SET", MODE_PRIVATE).edit();
                    // Writing null for a key through SharedPreferences.Editor removes it, so the
                    // next call to setMessageBG sees no background. commit writes synchronously
                    // before the event is posted.
                    edit.putString(account, null);
                    edit.commit();
                    // Posts a plain string so subscribers listening for "successful" can reload
                    // the background.
                    EventBus.getDefault().post("successful");
                    ToastUtil.showLongToast(P2PMessageSettingActivity.this, "清除聊天背景成功");
                    break;

            }
            builder.dismiss();
        });
        // Shown only while the activity is not finishing, so the dialog is never attached to a
        // closing window.
        if (!isFinishing() && !builder.isShowing()) {
            builder.show();
        }
    }

    /**
     * 清空聊天记录
     */
    private void clearMsg() {
        // Clears only the local history; showDeleteMsgDialog also clears the server copy and
        // removes the recent contact.
        BottomSelectView builder = new BottomSelectView.Builder(this)
                .setContents(new String[] {"清空聊天记录"})
                .build();
        builder.setOnItemClick(position -> {
            if (position == 0) {
                // 清空聊天记录
                NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
                ToastUtil.showLongToast(P2PMessageSettingActivity.this, "清空聊天记录成功!");
                EventBus.getDefault().post(new ClearEvent());
            }
            builder.dismiss();
        });
        if (!isFinishing() && !builder.isShowing()) {
            builder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SETBG://背景图片处理
                    //保存图片
                    List<MediaInfo> mediaInfoList = data == null ? null :data.getParcelableArrayListExtra("select_result");
                    if (mediaInfoList != null && !mediaInfoList.isEmpty() && mediaInfoList.get(0) != null) {
                        MediaInfo mediaInfo = mediaInfoList.get(0);
                        saveBackgroundPath(mediaInfo.getPath());
                    } else {
                        ToastUtil.showLongToast(this, "保存背景失败");
                    }
                    break;
                case CODE_CAMERA_REQUEST://拍照图片处理
                    // An empty path means takePhoto never got as far as launching the camera, so
                    // there is no file to save.
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    String backname = dateFormat.format(new Date());
                    // Unlike the gallery path, the camera image goes through
                    // PhotoUtils.saveBitmap, and the URL it reports is what gets stored for this
                    // account.
                    PhotoUtils.saveBitmap(this,path, backname, new PhotoUtils.OnSaveSuccessListener(){

                        @Override
                        public void onSuccess(String url) {
                            SharedPreferences.Editor edit = getSharedPreferences("SET", MODE_PRIVATE).edit();
                            edit.putString(account, url);
                            edit.commit();
                            ToastUtil.showLongToast(P2PMessageSettingActivity.this, "保存背景成功");
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtil.showLongToast(P2PMessageSettingActivity.this, "保存失败");
                        }

                    });
                    break;
                case 5001:
                    ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                    if (selected == null) {
                        return;
                    }
                    // The peer is added if the selector left it out, so the new team always
                    // includes the person from this chat.
                    if (!selected.contains(account))
                        selected.add(account);
                    TeamCreateHelper.createAdvancedTeam(this, selected);
                    break;
            }
        }
    }
    /**
     * 打开选择相册背景图片方法
     */
    private void openBackgroundImagePicker() {
        Bundle bundle = new Bundle();
        // Configures the media selector for one image only, with no camera entry and no videos.
        bundle.putInt("max_select_count", 1);
        bundle.putBoolean("isSingleVideoMaxEnd", true);
        bundle.putBoolean("is_single", true);
        bundle.putBoolean("is_camera", false);
        bundle.putInt("ContainsVideo", 0);
        bundle.putParcelableArrayList("selected", null);
        JumpUtils.startActivityForResult(this, REQUEST_CODE_SETBG, "lyf://mediainfoselector", bundle);
    }
    /**
     * //保存图片
     * @param imagePath
     */
    private void saveBackgroundPath(String imagePath) {
        // Empty or null picker paths are rejected so the preferences never store an unusable
        // background.
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.showLongToast(this, "保存背景失败");
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences("SET", MODE_PRIVATE).edit();
        edit.putString(account, imagePath);
        edit.commit();
        ToastUtil.showLongToast(this, "保存背景成功");
    }
    /**
     * 需要自动获取camera权限
     */
    private void autoObtainCameraPermission() {
        // If the camera permission is missing, it is requested first and takePhoto runs only when
        // the user grants it.
        if (checkPermissionsIsGranted(Manifest.permission.CAMERA)) {
            //有权限，直接拍照
            takePhoto();
        } else {
            //没有权限，申请权限。
            requestRxPermissions(R.string.string_camera_content,
                    granted -> {
                        if (granted) {
                            takePhoto();
                        } else {
                            ToastLibUtils.show("权限未开启");
                        }
                    }, Manifest.permission.CAMERA);
        }
    }

    /**
     * 拍照采集
     */
    private void takePhoto() {
        // 启动相机程序
        try {
            // A timestamp to the millisecond forms the file name, so each shot gets its own file
            // in the camera output directory.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String backname = dateFormat.format(new Date());
            File outFile = new File(AppStoragePaths.cameraOutputDir(this), backname + ".jpg");
            // Stored in a field because the camera result carries no path; onActivityResult reads
            // it back under CODE_CAMERA_REQUEST.
            path = outFile.getAbsolutePath();
            File file = new File(path);
            // The camera app receives a content URI from this package's file provider rather than
            // a file path; the authority must match the provider declared for the app.
            Uri uri = FileProvider.getUriForFile(this, getPackageName()+".generic.file.provider", file);
            PhotoUtils.takePicture(this, uri, CODE_CAMERA_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the file or URI, or while launching the camera, ends here
            // with a toast and leaves path as it was set.
            ToastUtil.showLongToast(this, "打开相机失败");
        }

    }
    private void showDeleteMsgDialog(String title, String content) {
        final IOSDialog mPlayCallDialog = new IOSDialog(this, R.style.CustomDialog, R.layout.nim_dialog_black_withtitile);
        // The dialog is shown before its views are looked up and filled in.
        mPlayCallDialog.show();
        TextView cancle = (TextView) mPlayCallDialog.findViewById(R.id.cancel);
        cancle.setText("取消");
        TextView ok = (TextView) mPlayCallDialog.findViewById(R.id.ok);
        ok.setText("清空");
        ok.setTextColor(getResources().getColor(R.color.mainColor));

        TextView tv_title = (TextView) mPlayCallDialog.findViewById(R.id.tv_titile);
        tv_title.setText(title);
        TextView msgview = (TextView) mPlayCallDialog.findViewById(R.id.msg);
        // Empty content hides the message line instead of showing a blank area.
        if ("".equals(content))
            msgview.setVisibility(View.GONE);
        else
            msgview.setText(content);
        ok.setOnClickListener(view -> {
            mPlayCallDialog.dismiss();
            // 清空聊天记录
            NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
            NIMClient.getService(MsgService.class).clearServerHistory(account, SessionTypeEnum.P2P,false,"");
            NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
            ToastUtil.showLongToast(P2PMessageSettingActivity.this, "清空聊天记录成功!");
            // ClearEvent lets the open chat screen drop its displayed messages.
            EventBus.getDefault().post(new ClearEvent());
        });
        cancle.setOnClickListener(view -> mPlayCallDialog.dismiss());
    }
}

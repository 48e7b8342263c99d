/*
 * Shows up to seven recommended strangers in a RecyclerView, each with an avatar, name, mobile
 * number and an add button, and runs the friend-request flow for one row or for all rows. A click
 * opens an AddBuddyDialog prefilled with a greeting. On confirm, the three-argument doAddFriend
 * checks the network and self-adding, then fetches the target's profile remotely. addIMFriend then
 * picks direct add or verification from that profile's extension. The outcome is reported to the
 * backend through OKhttpHelper, as an addFriend record or a sendMsg notification. Each bean's
 * status, set to "1" once a request is sent, is the shared state that disables its button when the
 * row is rebound.
 */
package com.netease.nim.imlib.main.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.ui.dialog.AddBuddyDialog;
import com.netease.nim.imlib.common.ui.imageview.HeadImageView;
import com.netease.nim.imlib.common.util.sys.NetworkUtil;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.main.model.ContactModel;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.extension.CustomAttachmentType;
import com.netease.nim.imlib.session.module.SendMsgModel;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nim.imlib.util.Preferences;
import com.netease.nim.imlib.util.SetExtension;
import com.netease.nim.imlib.util.TrackerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐好友
 */
public class RecommendAdapter extends RecyclerView.Adapter {
    /**
     * Upper bound on rows. getItemCount caps the list at this value, so beans past the seventh are
     * never bound, although addFriendALL still walks the whole list.
     */
    private static int NUM = 7;
    private Context mContext;
    private List<ContactModel.StrangersBean> mStrangersBeans;

    public RecommendAdapter(Context mContext, List<ContactModel.StrangersBean> strangersBeans) {
        this.mContext = mContext;
        mStrangersBeans = strangersBeans;
    }

    /**
     * Swaps in the new list reference and redraws every row; later setStatus calls mutate the
     * beans of whatever list was passed here.
     */
    public void notifyModel(List<ContactModel.StrangersBean> strangersBeans) {
        mStrangersBeans = strangersBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_item_recommend_im, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int positions) {
        if (holder instanceof ViewHolder) {
            // positions is captured by the click path so that the confirm handler can refresh
            // exactly this row with notifyItemChanged.
            final ContactModel.StrangersBean strangersBean = mStrangersBeans.get(positions);
            final String accid = strangersBean.getAccid();
            String userIcon = "";
            // The avatar comes only from the local NimUserInfoCache. A null accid, an uncached
            // user or an empty avatar all leave an empty string for GlideUtil.load.
            if (accid != null) {
                NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(accid);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                    userIcon = userInfo.getAvatar();
                }
            }
            ViewHolder viewHolder = (ViewHolder) holder;
            GlideUtil.load(mContext, userIcon, viewHolder.icon);
            // Concatenating with "" turns a null name or mobile into the text "null" instead of
            // throwing.
            viewHolder.name.setText(strangersBean.getName() + "");
            viewHolder.phone.setText(strangersBean.getMobile() + "");

            viewHolder.addFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A bean without an accid makes the button do nothing: no tracking event and
                    // no dialog.
                    if (accid != null) {
                        TrackerHelper.tracker("104", "114", mContext);
                        doAddFriend(accid, strangersBean, positions);

                    }
                }
            });
            // Status "1" means a request was already sent from this list, so the button is
            // relabelled, greyed and made non-clickable.
            if (strangersBean.getStatus() != null && "1".equals(strangersBean.getStatus())) {
                viewHolder.addFriend.setText("已发送");
                viewHolder.addFriend.setTextColor(Color.parseColor("#808080"));
                viewHolder.addFriend.setClickable(false);
                viewHolder.addFriend.setBackgroundResource(R.drawable.nim_border_normal);
            } else {
                viewHolder.addFriend.setText(viewHolder.addFriendText);
                viewHolder.addFriend.setTextColor(viewHolder.addFriendColors);
                viewHolder.addFriend.setBackground(viewHolder.addFriendBackground);
            }
        }
    }

    /**
     * Any exception thrown while building or showing the dialog is printed and swallowed, and in
     * that case no dialog appears.
     */
    private void doAddFriend(String accid, ContactModel.StrangersBean strangersBean, int positions) {
        try {

            AddBuddyDialog addDialog = new AddBuddyDialog(mContext, R.style.dialog, NimUserInfoCache.getInstance().getUserName(accid));
            addDialog.setListener(new AddBuddyDialog.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        Toast.makeText(mContext, "发送验证", Toast.LENGTH_SHORT).show();
                        String message = addDialog.getEditMessage();
                        // The bean is marked sent and its row redrawn as soon as the user
                        // confirms; a failed profile fetch or request exception clears the mark again.
                        doAddFriend(accid, message, false);
                        strangersBean.setStatus("1");
                        notifyItemChanged(positions);
                    }
                    dialog.dismiss();
                }
            });
            addDialog.setTitle("添加好友", accid);
            //设置默认值
            addDialog.setEditMessage("我是" + NIMClient.getService(UserService.class).getUserInfo(NimUIKitImpl.getAccount()).getName());
            addDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards run in order: network availability first, then refusing the user's own account; an
     * empty account skips the self check. The profile is fetched remotely because its extension
     * decides the verification mode; failure and exception callbacks show a message and clear the
     * row's sent mark.
     */
    private void doAddFriend(final String account, final String msg, final boolean needVerify) {
        boolean netAvailable = NetworkUtil.isNetAvailable(mContext);
        if (!netAvailable) {
            Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(account) && account.equals(IMCache.getAccount())) {
            Toast.makeText(mContext, "不能加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                addIMFriend(param, msg, needVerify, account);
            }

            @Override
            public void onFailed(int code) {
                ToastLibUtils.show("添加好友失败");
                markUnsent(account);
            }

            @Override
            public void onException(Throwable exception) {
                ToastLibUtils.show("添加好友失败");
                markUnsent(account);
            }
        });
    }

    private void markUnsent(String account) {
        for (int i = 0; i < mStrangersBeans.size(); i++) {
            if (account != null && account.equals(mStrangersBeans.get(i).getAccid())) {
                mStrangersBeans.get(i).setStatus(null);
                notifyItemChanged(i);
            }
        }
    }

    private void addIMFriend(NimUserInfo userInfo, final String msg, final boolean needVerify, final String account) {
        // Verification is required by default. Only an extension that parses as a JSON object with
        // a boolean NTESUserExtOperationAdd changes it. For example
        // {"NTESUserExtOperationAdd":false} gives DIRECT_ADD, while a null extension, invalid JSON
        // or a missing key (whose exception is swallowed) leaves VERIFY_REQUEST.
        boolean needVerifyBol = true;
        try {
            String extension = userInfo.getExtension();
            if (extension != null) {
                needVerifyBol = new JsonParser().parse(extension).getAsJsonObject().get("NTESUserExtOperationAdd").getAsBoolean();
            }
        } catch (Exception e) {
        }
        final VerifyType verifyType = needVerifyBol ? VerifyType.VERIFY_REQUEST : VerifyType.DIRECT_ADD;
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // A direct add is recorded on the backend and then opens a one-to-one
                        // chat. A verification request instead posts a notification message and
                        // clears the stored source for that account.
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            addFriend(account);
                            ToastLibUtils.show("添加好友成功");
                            SessionHelper.startP2PSession(mContext, account);
                        } else {
                            sendMsg(msg, account);
                            SetExtension.setSource(account, "");
                            ToastLibUtils.show("请求发送成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Code 408 is shown as the network-unavailable message; any other code is
                        // shown raw, e.g. "on failed:404".
                        if (code == 408) {
                            ToastLibUtils.show(R.string.network_is_not_available);
                        } else {
                            ToastLibUtils.show("on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastLibUtils.show("添加好友失败");
                        markUnsent(account);
                    }
                });
    }

    /**
     * Builds a type 11 notification from the current account to fromId. Both users must already be
     * in the local cache for their names to be read.
     */
    private void sendMsg(String msg, final String fromId) {
        NimUserInfo userInfo1 = NimUserInfoCache.getInstance().getUserInfo(IMCache.getAccount());
        NimUserInfo userInfo2 = NimUserInfoCache.getInstance().getUserInfo(fromId);

        String sys = userInfo1.getName() + ":我是" + userInfo1.getName();
        HashMap<String, Object> map = new HashMap<>();

        SendMsgModel data = new SendMsgModel();
        data.setSysFriendInfoTitle("新好友提醒");
        data.setSysFriendInfoFormid(IMCache.getAccount());
        data.setSysFriendInfoFormName(userInfo1.getName());
        // Message example with sender name A: an empty msg gives A:我是A申请加您为好友, while msg "hi"
        // gives A:"hi"申请加您为好友.
        data.setSysFriendInfoMessage("".equals(msg) ? sys + "申请加您为好友" : userInfo1.getName() + ":" + "\"" + msg + "\"" + "申请加您为好友");
        data.setSysFriendInfoToId(fromId);
        data.setSysFriendInfoToName(userInfo2.getName());
        data.setSysFriendInfoIsTip("0");
        data.setSysFriendInfoGroupId("");
        data.setSource("");
        map.put("type", CustomAttachmentType.SysFriendInfo);
        map.put("data", data);
        // The source for fromId is cleared only after the post succeeds; a failed post does
        // nothing.
        OKhttpHelper.send(mContext, GsonUtils.GsonString(map), Common.AdapterPath + "sendMsg", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {
                SetExtension.setSource(fromId, "");
            }

            @Override
            public void onSendFail(String error) {

            }
        });
    }


    /**
     * Reports a completed direct add as a type 3 request. Names and mobiles for both sides come
     * from the local cache, and the user's main token is sent as a header.
     */
    private void addFriend(final String fromId) {
        NimUserInfo userInfo1 = NimUserInfoCache.getInstance().getUserInfo(fromId);
        NimUserInfo userInfo2 = NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());

        Map<String, Object> params = new HashMap<>();
        params.put("sysFriendInfoFormid", NimUIKit.getAccount());
        params.put("sysFriendInfoFormName", NimUserInfoCache.getInstance().getUserDisplayName(NimUIKit.getAccount()));
        params.put("sysFriendInfoFormTelephone", userInfo2.getMobile());
        params.put("sysFriendInfoToId", fromId);
        params.put("sysFriendInfoToName", "" + userInfo1.getName());
        params.put("sysFriendInfoToTelephone", userInfo1.getMobile());
        params.put("sysFriendInfoGroupId", "");
        params.put("sysFriendInfoGroupName", "");
        // The same label is stored through SetExtension once the backend confirms, with any
        // exception there ignored.
        params.put("source", "推荐好友添加");
        params.put("type", 3);
        String s = GsonUtils.GsonString(params);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", Preferences.getUserMainToken());
        OKhttpHelper.sendWithHeader(mContext, headers, s, Common.AdapterPath + "addFriend", true, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {
                try {
                    SetExtension.setSource(fromId, "推荐好友添加");
                } catch (Exception e) {
                }
            }

            @Override
            public void onSendFail(String error) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 10 beans give 7 rows and 3 beans give 3.
        return mStrangersBeans.size() >= NUM ? NUM : mStrangersBeans.size();
    }

    /**
     * Holds the views of nim_item_recommend_im, looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public HeadImageView icon;
        public TextView name, phone;
        public TextView addFriend;
        public CharSequence addFriendText;
        public ColorStateList addFriendColors;
        public Drawable addFriendBackground;

        public ViewHolder(View inflate) {
            super(inflate);

            icon = inflate.findViewById(R.id.icon);
            name = inflate.findViewById(R.id.name);
            phone = inflate.findViewById(R.id.phone);
            addFriend = inflate.findViewById(R.id.add_friend);
            addFriendText = addFriend.getText();
            addFriendColors = addFriend.getTextColors();
            addFriendBackground = addFriend.getBackground();
        }
    }

    /**
     * Bulk version that uses one dialog and one message for every bean, including those beyond the
     * seven visible rows. Beans already at status "1" are skipped, and each other bean with an
     * accid gets its own request. Every unsent bean is marked "1", even one with a null accid. The
     * passed IOSDialog is dismissed once any unsent bean has been processed.
     */
    public void addFriendALL(IOSDialog iosDialog) {
        try {

            AddBuddyDialog addDialog = new AddBuddyDialog(mContext, R.style.dialog, "添加所有人");
            addDialog.setListener(new AddBuddyDialog.OnCloseListener() {

                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        Toast.makeText(mContext, "发送验证", Toast.LENGTH_SHORT).show();
                        String message = addDialog.getEditMessage();
                        for (int i = 0; i < mStrangersBeans.size(); i++) {
                            ContactModel.StrangersBean strangersBean = mStrangersBeans.get(i);
                            if (strangersBean.getStatus() != null && "1".equals(strangersBean.getStatus())) {

                            } else {
                                String accid = strangersBean.getAccid();
                                if (accid != null) {
                                    doAddFriend(accid, message, false);
                                }
                                strangersBean.setStatus("1");
                                notifyItemChanged(i);
                                if (iosDialog != null) {
                                    iosDialog.dismiss();
                                }
                            }
                        }
                    }
                    dialog.dismiss();
                }
            });
            addDialog.setTitle("添加所有人", "");
            //设置默认值
            addDialog.setEditMessage("我是" + NIMClient.getService(UserService.class).getUserInfo(NimUIKitImpl.getAccount()).getName());
            addDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

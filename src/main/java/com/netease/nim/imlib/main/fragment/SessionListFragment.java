/*
 * Hosts the recent-conversation list as a child fragment and adds a login-status bar and a
 * notification-permission banner above it. The first onCreateView inflates the layout, starts two
 * server requests, finds the views and attaches the child list. The list's callbacks open chats,
 * forward unread counts and build preview text for custom attachments. The fragment is registered
 * on EventBus from onCreate to onDestroy so that tip clicks and team-chat events can open chat
 * screens. One of the requests fetches recognize and filter word lists and caches them in files,
 * keyed by a version string kept in shared preferences.
 */
package com.netease.nim.imlib.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.PhoneUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.core.NimUIKitImpl;
import com.netease.nim.imlib.main.model.RecognizeFilterModel;
import com.netease.nim.imlib.main.model.SystemFriendModel;
import com.netease.nim.imlib.main.reminder.ReminderManager;
import com.netease.nim.imlib.recent.RecentContactsCallback;
import com.netease.nim.imlib.recent.RecentContactsFragment;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.extension.BusinessCardAttachment;
import com.netease.nim.imlib.session.extension.CustomExpressionAttachment;
import com.netease.nim.imlib.session.extension.DiscountAttachment;
import com.netease.nim.imlib.session.extension.DistinguishAttachment;
import com.netease.nim.imlib.session.extension.EmotionShareAttachment;
import com.netease.nim.imlib.session.extension.GuessAttachment;
import com.netease.nim.imlib.session.extension.MergerForwardAttachment;
import com.netease.nim.imlib.session.extension.MessageOnlyLiveTextAttachment;
import com.netease.nim.imlib.session.extension.RedPacketAttachment;
import com.netease.nim.imlib.session.extension.RedPacketOpenedAttachment;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nim.imlib.session.extension.SnapChatAttachment;
import com.netease.nim.imlib.session.extension.StickerAttachment;
import com.netease.nim.imlib.session.extension.SysFriendInfoAttachment;
import com.netease.nim.imlib.session.extension.SysFriendInfoRemindAttachment;
import com.netease.nim.imlib.session.extension.SystemMessageImageNewAttachment;
import com.netease.nim.imlib.session.extension.SystemMessageOnlyTextAttachment;
import com.netease.nim.imlib.session.extension.TransferAttachment;
import com.netease.nim.imlib.session.extension.YiDianCardAttachment;
import com.netease.nim.imlib.session.extension.YiDouAttachment;
import com.netease.nim.imlib.session.model.SystemMessageTextModel;
import com.netease.nim.imlib.session.module.TipClickBean;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.team.model.TeamChatEvent;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.SaveFile;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SessionListFragment extends Fragment {

    /**
     * Inflated once and kept for the life of the fragment instance, so the list, the banners and
     * the child fragment survive view re-creation.
     */
    private View view;

    /**
     * Created in addRecentContactsFragment; null until the first onCreateView, which is why
     * moveToUnRead checks it.
     */
    private RecentContactsFragment recentContactsFragment;

    //----------  公告栏  -----------
    private View mStatusNetBar;

    /**
     * The notification-permission banner; onResume shows it or hides it, and its close button
     * hides it.
     */
    private View mNotificationItemLayout;
    /**
     * Set when the user closes the banner. It is only held in memory, so a new fragment instance
     * shows the banner again while notifications stay off.
     */
    private boolean isDisableShowNotifyLayout = false;

    RecyclerView topListView;

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        final Context context = getContext();
        // Network requests, view lookup and the child fragment setup run only on the first
        // inflation; later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.nim_session_list, container, false);
            getMsgList(NimUIKit.getAccount());
            saveRecognizeFilterFronts();
            onInit(context);
        }
        // A cached view can still be attached to the old container, and adding a view that already
        // has a parent throws, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep calling this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * findViews must run first because addRecentContactsFragment relies on the inflated
     * message_list container.
     */
    protected void onInit(Context context) {
        findViews(context);
        addRecentContactsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the banner disappears after the user turns notifications on
        // in system settings and comes back.
        boolean enable = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();

        // Once the user has closed the banner, its visibility is no longer changed, whatever the
        // permission state.
        if (!isDisableShowNotifyLayout) {
            if (enable) {
                mNotificationItemLayout.setVisibility(View.GONE);
            } else {
                mNotificationItemLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void findViews(Context context) {
        // 公告栏
        mStatusNetBar = view.findViewById(R.id.status_notify_bar);

        initNotificationItemLayout(context);

        // QMUI rounded container with a 22dp radius, a 5dp shadow elevation and a shadow alpha of
        // 0.5.
        QMUILinearLayout layout = (QMUILinearLayout) mStatusNetBar.findViewById(R.id.nim_wifi_radio_bg);
        layout.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 22), QMUIDisplayHelper.dp2px(context, 5), 0.5f);
        topListView = view.findViewById(R.id.recycler_view);

    }

    private void initNotificationItemLayout(Context context) {
        mNotificationItemLayout = view.findViewById(R.id.nim_recent_notification_item_layout);
        // Same styling as the status bar, but with a 6dp radius and a 3dp elevation.
        QMUILinearLayout layout2 = (QMUILinearLayout) mNotificationItemLayout.findViewById(R.id.nim_notification_item_layout);
        layout2.setRadiusAndShadow(QMUIDisplayHelper.dp2px(context, 6), QMUIDisplayHelper.dp2px(context, 3), 0.5f);

        // Opens the system notification settings for this app so the user can turn notifications
        // on.
        mNotificationItemLayout.findViewById(R.id.tv_open_notifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent();

                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

                    // API 26 及以上

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // API 26 and above read the package from the documented EXTRA_APP_PACKAGE
                        // extra.
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, getActivity().getApplicationInfo().uid);
                    }

                    // API 26 以下

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // Below API 26 the settings screen is given the package and uid under the
                        // plain "app_package" and "app_uid" keys.
                        intent.putExtra("app_package", getActivity().getPackageName());
                        intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
                    }

                    startActivity(intent);
                } catch (Exception e) {

                    e.printStackTrace();
                    // If the settings activity cannot be started, the app-details settings screen
                    // is opened instead.
                    startActivity(PhoneUtils.getAppDetailSettingIntent());
                }
            }
        });

        mNotificationItemLayout.findViewById(R.id.tv_close_notifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered so that onResume does not show the banner again for this instance.
                isDisableShowNotifyLayout = true;
                mNotificationItemLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Delegates to the child list. Before the view exists this does nothing.
     */
    public void moveToUnRead() {
        if (recentContactsFragment != null) {
            recentContactsFragment.moveToUnRead();
        }
    }

    //----------------  公告栏    ------------------

    public void onLoginState(int state) {
        // state 1: login succeeded
        if (state == 1) {
            // The bar shows only when state is not 1. It uses mStatusNetBar, so callers must wait
            // until onCreateView has run.
            mStatusNetBar.setVisibility(View.GONE);
        } else {
            mStatusNetBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * ****************************** 最近联系人列表 ***************************************
     */

    private void addRecentContactsFragment() {
        // The container id is passed to the child as well as to the transaction, so both refer to
        // the same layout slot.
        recentContactsFragment = new RecentContactsFragment();
        recentContactsFragment.setContainerId(R.id.message_list);

        // Uses the child fragment manager so the list's lifecycle follows this fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.message_list, recentContactsFragment);
        transaction.commit();

        // commit is asynchronous, so the callback is set before the child fragment runs its
        // lifecycle.
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                String account = recent.getContactId();
                // Only P2P and Team sessions open a chat; clicks on any other session type are
                // ignored.
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(getActivity(), account);
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getActivity(), account);
                        break;
                }
            }

            // Maps each custom attachment type to the preview text shown under the contact. Most
            // types return a fixed bracketed label, and null comes back when no branch matches.
            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系人列表的消息缩略栏上
                if (attachment instanceof GuessAttachment) {
                    GuessAttachment guess = (GuessAttachment) attachment;
                    return guess.getValue().getDesc();
                } else if (attachment instanceof StickerAttachment) {
                    return "[贴图]";
                } else if (attachment instanceof SnapChatAttachment) {
                    return "[阅后即焚]";
                } else if (attachment instanceof RedPacketAttachment) {
                    return "[来伊份红包]";
                } else if (attachment instanceof SysFriendInfoAttachment) {
                    try {
                        // The attachment content is JSON; a parse failure is caught and gives an
                        // empty preview, not a crash.
                        SystemFriendModel model = new Gson().fromJson(((SysFriendInfoAttachment) attachment).getContent(), new TypeToken<SystemFriendModel>() {
                        }.getType());
                        return "[" + model.getSysFriendInfoTitle() + "]";
                    } catch (Exception e) {
                        return "";
                    }
                } else if (attachment instanceof SystemMessageImageNewAttachment) {
                    return "[系统信息]";
                } else if (attachment instanceof SystemMessageOnlyTextAttachment) {
                    // Building this preview also has a side effect on stored messages, handled
                    // below when a transfer code is present. Malformed or missing content gives an
                    // empty preview, not a crash.
                    try {
                        SystemMessageTextModel model = new Gson().fromJson(((SystemMessageOnlyTextAttachment) attachment).getContent(), new TypeToken<SystemMessageTextModel>() {
                        }.getType());

                        if (!TextUtils.isEmpty(model.getSysMessageTransferCode())) {

                            List<String> uuids = new ArrayList<>();
                            uuids.add(model.getSysMessageTransferCode());
                            // Looks up the message whose uuid equals the transfer code. Every match
                            // has its transfer status set to "5" and is saved through
                            // updateIMMessageStatus, so showing the list also updates those messages.
                            List<IMMessage> imMessagesList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

                            for (IMMessage message : imMessagesList) {
                                ((TransferAttachment) message.getAttachment()).setStatus("5");
                                NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                            }
                        }

                        // The preview is the model's title, whether or not a transfer code was
                        // handled.
                        return model.getSysMessageTitle();
                    } catch (Exception e) {
                        return "";
                    }
                } else if (attachment instanceof YiDianCardAttachment) {
                    return "[伊点储值卡]";
                } else if (attachment instanceof YiDouAttachment) {
                    return "[伊豆]";
                } else if (attachment instanceof DiscountAttachment) {
                    return "[优惠券]";
                } else if (attachment instanceof BusinessCardAttachment) {
                    return "[名片分享]";
                } else if (attachment instanceof RedPacketOpenedAttachment) {
                    // The label depends on the session type and contact id, so the attachment
                    // builds it itself.
                    return ((RedPacketOpenedAttachment) attachment).getDesc(recentContact.getSessionType(), recentContact.getContactId());
                } else if (attachment instanceof DistinguishAttachment) {
                    return "[产品推荐]";
                } else if (attachment instanceof SysFriendInfoRemindAttachment) {
                    return "[提醒]";
                } else if (attachment instanceof ShareAttachment) {
                    return "[链接]";
                } else if (attachment instanceof CustomExpressionAttachment) {
                    // A named expression shows its name in brackets; an empty or null name falls
                    // back to a generic label.
                    String name = ((CustomExpressionAttachment) attachment).getCustomExpressionName();
                    if (!TextUtils.isEmpty(name)) {
                        return "[" + name + "]";
                    } else {
                        return "[表情]";
                    }
                } else if (attachment instanceof EmotionShareAttachment) {
                    return "[表情分享]";
                } else if (attachment instanceof MergerForwardAttachment) {
                    return "[聊天记录]";
                } else if (attachment instanceof TransferAttachment) {
                    return "[转账]";
                } else if (attachment instanceof MessageOnlyLiveTextAttachment) {
                    // Uses the content of the latest message, fetched by its uuid. If the query
                    // finds nothing, the recent contact's own content is used.
                    List<String> uuids = new ArrayList<>();
                    uuids.add(recentContact.getRecentMessageId());
                    List<IMMessage> imMessagesList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

                    if (imMessagesList != null && imMessagesList.size() > 0) {
                        return imMessagesList.get(0).getContent();
                    }
                    return recentContact.getContent();
                }
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // Builds the preview of a tip message from the stored copy of the most recent
                // message. Returns null if that message cannot be found or neither rule below
                // applies.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<String>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();

                    String localContent = msg.getContent();
                    // Group-rename tips are checked first, so for them the remote extension is
                    // never read.
                    if (!TextUtils.isEmpty(localContent) && localContent.startsWith("更新了群名称")) {
                        String joinId = msg.getFromAccount();
                        // When the current account made the change, a "you" prefix is added; for
                        // example, content "X" gives "你X".
                        if (NimUIKit.getAccount().equals(joinId)) {
                            return "你" + localContent;
                        } else {
                            // Otherwise the member's display name in this team is used as the
                            // prefix.
                            String joinName = TeamDataCache.getInstance().getTeamMemberDisplayName(msg.getSessionId(), msg.getFromAccount());

                            return joinName + localContent;
                        }
                    }
                    // Other tip messages use the "content" entry of the remote extension, cast to
                    // String.
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }
                return null;
            }
        });
    }

    private void getMsgList(String sysFriendInfoToId) {
        // The current account is passed in as sysFriendInfoToId, together with the login token.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("token", GlobalUser.INSTANCE.getLoginUt());
        requestMap.put("sysFriendInfoToId", sysFriendInfoToId);
        // The map is sent as a JSON body to the getMsgList adapter path.
        OKhttpHelper.send(getActivity(), GsonUtils.GsonString(requestMap), Common.AdapterPath + "getMsgList", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {

            }

            @Override
            public void onSendFail(String Msg) {

            }
        });
    }

    private void saveRecognizeFilterFronts() {
        // The cached version, or an empty string on first run, is sent so the server can compare
        // it with its current lists.
        SharedPreferences spf = getActivity().getSharedPreferences("DATA", Context.MODE_PRIVATE);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("version", spf.getString("version", ""));
        OKhttpHelper.send(getActivity(), GsonUtils.GsonString(requestMap), Common.AdapterPath + "getRecognizeFilter", false, new OKhttpHelper.OnSendSuccessListener() {
            @Override
            public void onSendSuccess(String json) {
                try {
                    RecognizeFilterModel model = new Gson().fromJson(json, new TypeToken<RecognizeFilterModel>() {
                    }.getType());
                    // A body that parses to nothing is ignored. Malformed JSON throws and is
                    // caught below.
                    if (model == null) {
                        return;
                    }

                    // Only the code "1" counts as success; any other code leaves the cached files
                    // and version as they are.
                    if ("1".equals(model.getCode())) {
                        List<String> recognizeData = model.getRecognizeData();
                        if (recognizeData != null) {
                            // 按长度从长到短排序
                            Collections.sort(recognizeData, new Comparator<String>() {
                                @Override
                                public int compare(String s, String t1) {

                                    // Null entries count as empty strings, so they sort to the end
                                    // without throwing.
                                    if (s == null) {
                                        s = "";
                                    }
                                    if (t1 == null) {
                                        t1 = "";
                                    }

                                    // Longer strings come first: for "abc" and "a" the result is 1
                                    // - 3 = -2, so "abc" sorts before "a".
                                    return t1.length() - s.length();
                                }
                            });
                            // Written to the "RecognizeData" file as a JSON array, after sorting.
                            SaveFile.write(GsonUtils.GsonString(recognizeData), "RecognizeData");
                        }

                        List<String> filterData = model.getFilterData();
                        // The version is saved only when non-empty filter data arrives. If only
                        // recognize data comes back, the old version is sent again next time.
                        if (filterData != null && filterData.size() > 0) {
                            SaveFile.write(GsonUtils.GsonString(filterData), "FilterData");
                            spf.edit().putString("version", model.getVersion()).apply();
                        }
                    }

                } catch (Exception e) {
                    // Any failure while parsing or saving is logged and ignored; earlier file
                    // writes in this call are not undone.
                    e.printStackTrace();
                }

            }

            @Override
            public void onSendFail(String Msg) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and not in onCreateView, so events arrive for the whole fragment
        // lifetime, even while the view is detached.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onTipClick(TipClickBean bean) {

        // Friends go straight into a one-to-one chat through the second start method, with no
        // extra argument.
        if (NIMClient.getService(FriendService.class).isMyFriend(bean.getId())) {
            NimUIKitImpl.startP2PSession2(getActivity(), bean.getId(), null);
        } else {
            // Non-friends are sent to a personal-info page by route, given the uid and an empty
            // Key_way.
            Bundle bundle = new Bundle();
            bundle.putString("UID", bean.getId());
            bundle.putString("Key_way", "");
            JumpUtils.toActivity("lyf://impersonalinfo", bundle);
        }


    }

    @Subscribe
    public void onTeamChat(TeamChatEvent event) {
        // Opens a one-to-one session with the event's id through SessionHelper, the same call used
        // for P2P list clicks.
        SessionHelper.startP2PSession(getActivity(), event.getId());
    }


}

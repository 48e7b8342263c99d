/*
 * Adding a friend or applying to join a team opens an AddBuddyButtomDialog, and the text the user
 * sends is first checked against the server's add-count rule. Only a "200" reply passes it on to
 * the caller's OnSendListener. Inviting a friend opens the same dialog in "InviteFriend" mode and
 * hands the text straight to the listener with no server check. The helper keeps no state besides
 * the lazily created singleton, so the entry methods can be called in any order.
 */
package com.netease.nim.imlib.common.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.util.IOSDialog;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class AddBuddyHelper {
    private static AddBuddyHelper instance;

    public interface OnSendListener {
        void onSendClick(String reply);
    }

    /**
     * Created on first call; since the class holds no fields, one shared instance serves every
     * caller.
     */
    public static AddBuddyHelper getInstance() {
        if (instance == null) {
            instance = new AddBuddyHelper();
        }
        return instance;
    }

    public void AddFriend(final Context mContext, NimUserInfo nimUserInfo, final String account,
                          final OnSendListener l) {
        // The dialog is dismissed right after the check request is sent, so the listener or error
        // UI always appears after the dialog has closed.
        final AddBuddyButtomDialog addBuddyButtomDialog = new AddBuddyButtomDialog(mContext, nimUserInfo, account);
        addBuddyButtomDialog.setOnSendClickListener(new AddBuddyButtomDialog.OnSendClickListener() {

            @Override
            public void onSendClick(String info) {
                //申请添加好友，先验证每天添加好友数量
                checkAddBuddyNum(mContext, account, info, l);
                addBuddyButtomDialog.dismiss();
            }

        });
        addBuddyButtomDialog.show();
    }

    public void appleyTeam(final Context context, Team team, final String account,
                           final OnSendListener l) {
        // Same flow as AddFriend, but built from the Team in "addTeam" mode; the check still sends
        // account as passiveID with type "0".
        final AddBuddyButtomDialog addBuddyButtomDialog = new AddBuddyButtomDialog(context, team, account, "addTeam");
        addBuddyButtomDialog.setOnSendClickListener(info -> {
            checkAddBuddyNum(context, account, info, l);
            addBuddyButtomDialog.dismiss();
        });
        addBuddyButtomDialog.show();
    }
    /**
     * Posts {activeUserID: current NimUIKit account, passiveID: account, type: "0"} as JSON to the
     * countAddTime endpoint. Only code "200" forwards info to l. Code "-1" shows the limit dialog,
     * and any other code, parse exception or request failure shows the network toast.
     */
    private void checkAddBuddyNum(final Context mContext, final String account, final String info, final OnSendListener l) {
        Map<String, String> map = new HashMap<>();
        map.put("activeUserID", NimUIKit.getAccount());
        map.put("passiveID", account);
        map.put("type", "0");
        OKhttpHelper.send(mContext, GsonUtils.GsonString(map), Common.AdapterPath + "countAddTime", false,
            new OKhttpHelper.OnSendSuccessListener() {
                @Override
                public void onSendSuccess(String result) {
                    try {
                        AddBuddyNumBean addBuddyNumBean = GsonUtils.GsonToBean(result, AddBuddyNumBean.class);
                        if ("200".equals(addBuddyNumBean.getCode())) {
                            if (l != null) {
                                l.onSendClick(info);
                            }
                        } else if ("-1".equals(addBuddyNumBean.getCode())) {
                            // The title comes from the reply's data object; if getData() is null,
                            // the resulting exception lands in the catch below and the toast is
                            // shown instead.
                            showDialog(mContext, addBuddyNumBean.getData().getTitle(), addBuddyNumBean.getMessage());
                        }else{
                            ToastUtil.showToast(mContext, "哎呀,网络又不给力了!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "哎呀,网络又不给力了!");
                    }

                }

                @Override
                public void onSendFail(String error) {
                    ToastUtil.showToast(mContext, "哎呀,网络又不给力了!");
                }
            });
    }

    private void showDialog(Context context, String title, String msg) {
        IOSDialog iosDialog;
        // Builds a new dialog on every call. It is shown before its views are looked up and
        // filled.
        iosDialog = new IOSDialog(context, R.style.CustomDialog, R.layout.nim_dialog_black_withtitile);
        if (!iosDialog.isShowing()) {
            iosDialog.show();
        }
        TextView tvtitile = (TextView) iosDialog.findViewById(R.id.tv_titile);
        TextView cancelView = (TextView) iosDialog.findViewById(R.id.cancel);
        // The cancel button is hidden, so the only way out is the ok button, which just dismisses.
        cancelView.setVisibility(View.GONE);
        TextView okView = (TextView) iosDialog.findViewById(R.id.ok);
        okView.setText("知道了");
        okView.setTextColor(context.getResources().getColor(R.color.mainColor));
        TextView msgView = (TextView) iosDialog.findViewById(R.id.msg);
        // Concatenating with "" shows a null msg or title as the text "null" rather than failing.
        msgView.setText("" + msg);
        tvtitile.setText("" + title);
        okView.setOnClickListener(v -> iosDialog.dismiss());
    }

    /**
     * A null user stops here with a toast and no dialog. Otherwise the typed text goes to l with
     * no count check, and the dialog is not dismissed by this helper.
     */
    public void InviteFriend(Context context, NimUserInfo user, final String account, String obj,
                             String shareType, final OnSendListener l) {
        if (user == null) {
            ToastUtil.showToast(context, "获取信息失败，请稍后再试");
            return;
        }
        final AddBuddyButtomDialog addBuddyButtomDialog = new AddBuddyButtomDialog(context, user, account,
            "InviteFriend", shareType);
        addBuddyButtomDialog.setOnSendClickListener(new AddBuddyButtomDialog.OnSendClickListener() {

            @Override
            public void onSendClick(String info) {
                if (l != null) {
                    l.onSendClick(info);
                }
            }
        });
        addBuddyButtomDialog.show();
    }

}

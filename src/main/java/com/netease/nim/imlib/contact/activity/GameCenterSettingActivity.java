/*
 * Shows one switch that puts a contact on or off the NIM friend-service blacklist. start packs the
 * contact id and a display name into the intent. onCreate reads them back, titles the toolbar and
 * wires the switch. onResume re-reads the blacklist state each time the screen returns and sets
 * the switch to match. Flipping the switch calls the SDK add or remove. Only on success does it
 * post both users' names and phone numbers to a server path chosen by the direction. On failure it
 * flips the switch back.
 */
package com.netease.nim.imlib.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.widget.SwitchButton;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.sync.Common;
import com.netease.nim.imlib.sync.OKhttpHelper;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏中心设置界面
 */
public class GameCenterSettingActivity extends UI{

    private String mContactId; // 联系人帐号
    /**
     * Blacklist state read in the last onResume, used there to set the switch.
     */
    private boolean mBlack;


    private SwitchButton mSwitchButton;

    /**
     * The keys "UID" and "KEY_TITLE" must match what onCreate reads. The name may be null or
     * empty, which leads to the fallback title.
     */
    public static void start(Context context, String contactId, String name) {
        Intent intent = new Intent();
        intent.putExtra("UID", contactId);
        intent.putExtra("KEY_TITLE",name);
        intent.setClass(context, GameCenterSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_gamecenter_setting);
        mContactId = getIntent().getStringExtra("UID");
        String nickName = getIntent().getStringExtra("KEY_TITLE");
        ToolBarOptions options = new ToolBarOptions();
        // For example, the name "Tom" gives the title "Tom设置", while an empty name gives "游戏中心设置".
        if(!TextUtils.isEmpty(nickName)){
            options.titleString = nickName+ "设置";
        }else{
            options.titleString = "游戏中心设置";

        }
        setToolBar(R.id.toolbar, options);
        initView();
    }

    private void initView() {

        // 不再关注
        View msgcomeInLayout = findViewById(R.id.msg_come_in_layout);
        ((TextView)msgcomeInLayout.findViewById(R.id.user_profile_title)).setText("不再关注");
        // Kept in a field so the SDK callbacks and onResume can reset its state later.
        mSwitchButton = (SwitchButton)msgcomeInLayout.findViewById(R.id.user_profile_toggle);
        mSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                // A checkState of true means add to the blacklist, and false means remove from it.
                setBlack(checkState);
            }
        });
    }

    /**
     * checkState is final so the anonymous callbacks can restore the opposite value when the SDK
     * call fails.
     */
    private void setBlack(final boolean checkState) {
        if(checkState){
            //加入黑名单
            NIMClient.getService(FriendService.class).addToBlackList(mContactId).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // The server post runs only after the SDK confirms the change, so a failed SDK
                    // request never reaches the server.
                    addBlack(mContactId,"frozenFriend");
                }

                @Override
                public void onFailed(int code) {
                    // Code 408 shows the network-unavailable string resource, and any other code
                    // is shown raw in the toast.
                    if (code == 408) {
                        ToastLibUtils.show(R.string.network_is_not_available);
                    } else {
                        ToastLibUtils.show("on failed："+code);
                    }
                    // Reverts the switch to its state before the user's flip, so the screen keeps
                    // matching the SDK blacklist.
                    mSwitchButton.setCheck(!checkState);
                }

                @Override
                public void onException(Throwable exception) {
                    ToastLibUtils.show("on exception："+exception);
                    mSwitchButton.setCheck(!checkState);
                }
            });
        }else{
            //取出黑名单
            NIMClient.getService(FriendService.class).removeFromBlackList(mContactId).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // Sends the same payload as adding; only the path suffix differs,
                    // "doFrozenFriend" here against "frozenFriend".
                    addBlack(mContactId,"doFrozenFriend");
                }

                @Override
                public void onFailed(int code) {
                    if (code == 408) {
                        ToastLibUtils.show(R.string.network_is_not_available);

                    } else {
                        ToastLibUtils.show("on failed:"+code);
                    }
                    mSwitchButton.setCheck(!checkState);
                }

                @Override
                public void onException(Throwable exception) {
                    ToastLibUtils.show("on exception:"+exception);
                    mSwitchButton.setCheck(!checkState);
                }
            });
        }

    }

    /**
     * Reads both profiles from NimUserInfoCache and builds a flat string map of the current
     * account as sender and cotactId as receiver. It serializes the map to JSON with GsonUtils and
     * posts it to Common.AdapterPath plus apipath. Neither the result nor the error message is
     * used.
     */
    private void addBlack(String cotactId,String apipath) {

        NimUserInfo formInfo = NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        NimUserInfo toInfo = NimUserInfoCache.getInstance().getUserInfo(cotactId);
        Map<String,String> map=new HashMap<String,String>();
        map.put("sysFriendInfoFormid", NimUIKit.getAccount());
        map.put("sysFriendInfoFormName",formInfo.getName());
        map.put("sysFriendInfoFormTelephone",formInfo.getMobile());
        map.put("sysFriendInfoToId",cotactId);
        map.put("sysFriendInfoToName",toInfo.getName());
        map.put("sysFriendInfoToTelephone",toInfo.getMobile());

        OKhttpHelper.send(this,GsonUtils.GsonString(map),Common.AdapterPath+apipath,false,new OKhttpHelper.OnSendSuccessListener(){
            @Override
            public void onSendSuccess(String result) {

            }

            @Override
            public void onSendFail(String errorMsg) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 检查是否在黑名单中
        mBlack = NIMClient.getService(FriendService.class).isInBlackList(mContactId);
        mSwitchButton.setCheck(mBlack);
    }
}

/*
 * Collects an amount and a remark for a money transfer to a one-to-one chat peer and hands the
 * payment to a pay service resolved by router path. When that flow reports success, the activity
 * sends a custom transfer message into the chat. The peer account travels through the static
 * sessionId, set by startActivityForResult before launch. On open it loads the peer's cached info,
 * shows avatar, masked phone and display name, and then queries a real name before opening the
 * keyboard. The next button is enabled only while the parsed amount is non-zero. A tap disables it
 * and starts the pay flow with request code 1002, whose result either sends the message and
 * finishes or re-enables the button.
 */
package com.netease.nim.imlib.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.KeyboardHelper;
import com.telrilor.library.utils.StringUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.main.helper.MessageHelpers;
import com.netease.nim.imlib.recent.UserEvent;
import com.netease.nim.imlib.redpacket.RedPacketApi;
import com.netease.nim.imlib.session.extension.TransferAttachment;
import com.netease.nim.imlib.transfer.model.RealNameModel;
import com.netease.nim.imlib.transfer.model.TransferEvent;
import com.netease.nim.imlib.uinfo.UserInfoHelper;
import com.netease.nim.imlib.util.GlideUtil;
import com.netease.nim.imlib.widget.RoundAngleImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转账
 */
public class TransferActivity extends CommonActivity {
    /**
     * Static, so every instance reads the account from the most recent launch. A second launch for
     * another peer changes it for any instance still open.
     */
    private static String sessionId;

    private RoundAngleImageView iv_icon;
    private TextView tv_name;
    private TextView tv_rl_name;
    private EditText et_remark;
    private TextView tv_phone;
    private EditText et_money;
    private Button bt_next;

    private NimUserInfo mUserInfo;

    private RxManager rxManager;

    public static void startActivityForResult(Activity activity, String account, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, TransferActivity.class);
        // Assigned before the launch, so the value is in place when initView reads it; the intent
        // itself carries no extras.
        sessionId = account;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; onEvent receives TransferEvent only
        // between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Context mContext) {

    }

    @Override
    public int bindLayout() {
        return R.layout.nim_activity_transfer;
    }

    @Override
    public void initView(Activity mContext) {
        setTitleText("转账");
        setRightText("转账记录");
        setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the record page with pay type 3 under the Key_PayType key.
                bundle.putInt("Key_PayType", 3);
                JumpUtils.toActivity("lyf://payrecord", bundle);
            }
        });

        // When this is null, initUserInfo, queryWalletUser and transferConfirm all return early,
        // and the form does nothing beyond hiding the keyboard.
        mUserInfo = NimUserInfoCache.getInstance().getUserInfo(sessionId);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_rl_name = findViewById(R.id.tv_rl_name);
        et_remark = findViewById(R.id.et_remark);
        tv_phone = findViewById(R.id.tv_phone);
        et_money = findViewById(R.id.et_money);
        bt_next = findViewById(R.id.bt_next);
        // The activity itself is the listener; onClick hands every click to super and handles only
        // bt_next.
        bt_next.setOnClickListener(this);

        initUserInfo();
        editListener();
    }


    /**
     * Looks up the peer's wallet by mobile number. Only code "0" with non-null data shows a name,
     * wrapped in parentheses, for example "(Li)". The RxManager is kept in a field so onDestroy
     * can clear it.
     */
    public void queryWalletUser() {
        if (mUserInfo == null) return;

        if (rxManager == null) {
            rxManager = RxManager.getInstance();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", mUserInfo.getMobile());

        rxManager.addObserver(OpenV2RetrofitManager.getApiService(RedPacketApi.class).queryWalletUser(map), new RxObservableListener<BaseResponse<RealNameModel>>(null) {
            @Override
            public void onNext(BaseResponse<RealNameModel> response) {
                try {
                    // This early return still runs the finally block, so the keyboard opens on the
                    // amount field whether the lookup succeeds or fails.
                    if (response == null || !"0".equals(response.code) || response.data == null) {
                        return;
                    }

                    String realName = response.data.getRealName();
                    if (!TextUtils.isEmpty(realName)) {
                        tv_rl_name.setText(String.format("(%s)", realName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    KeyboardHelper.showWindow(TransferActivity.this, et_money);
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                KeyboardHelper.showWindow(TransferActivity.this, et_money);
            }
        });
    }


    private void initUserInfo() {
        if (mUserInfo == null) return;

        GlideUtil.load(this, mUserInfo.getAvatar(), iv_icon);
        // replaceStr builds a StringBuilder from this value, so the mobile number must be non-null
        // here.
        tv_phone.setText(replaceStr(mUserInfo.getMobile()));
        // Prefers the helper's title name and falls back to the user's name when the helper
        // returns an empty string.
        String userTitleName = UserInfoHelper.getUserTitleName3(sessionId, SessionTypeEnum.P2P, false, "");
        if (TextUtils.isEmpty(userTitleName)) {
            tv_name.setText(mUserInfo.getName());
        } else {
            tv_name.setText(userTitleName);
        }

        queryWalletUser();
    }


    /**
     * Masks characters 3 to 6 of any string of 11 or more characters, for example "13812345678"
     * becomes "138****5678". Shorter strings come back unchanged, and a missing number as empty.
     */
    private String replaceStr(String str) {
        if (str == null) return "";
        StringBuilder sb = new StringBuilder(str);
        if (str.length() < 11) return sb.toString();

        sb.replace(3, 7, "****");
        return sb.toString();
    }

    private void editListener() {
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // afterTextChanged runs after this, so checkEnable sees the text as keepDoubleText
                // left it.
                StringUtils.keepDoubleText(et_money, s, 2);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEnable();
            }
        });
    }

    /**
     * Empty or unparsable text leaves money at 0 and disables the button. For example, "" and
     * "0.00" disable it, while "0.01" enables it.
     */
    private void checkEnable() {
        String strDouble = et_money.getText().toString();
        double money = 0;
        try {
            money = Double.parseDouble(strDouble);
        } catch (Exception e) {
        }
        bt_next.setEnabled(money != 0);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.bt_next) {
            KeyboardHelper.hideSoftKeyboard(TransferActivity.this, et_money);
            String strDouble = et_money.getText().toString();
            double money = 0;
            try {
                // A parse failure is logged and money stays 0, so transferConfirm shows the amount
                // toast instead of paying.
                money = Double.parseDouble(strDouble);
            } catch (Exception e) {
                e.printStackTrace();
            }
            transferConfirm(money);
        }
    }

    private void transferConfirm(double money) {
        if (money == 0) {
            ToastLibUtils.show("转账金额需大于0");
            return;
        }
        if (mUserInfo == null) {
            return;
        }

        String remark = et_remark.getText().toString().trim();
        //禁用点击
        bt_next.setEnabled(false);

        try {
            // The pay service is resolved at runtime by router path. The amount is formatted with
            // two decimals and a dot separator, for example 12.5 becomes "12.50". Request code
            // 1002 matches the check in onActivityResult.
            LYFPayService payService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
            if (payService != null) {
                payService.delayTransfer(this, String.format(Locale.CHINA, "%.2f", money),
                        mUserInfo.getAccount(), remark, 1002);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delivered on the main thread; only the status "success" closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TransferEvent event) {
        if (event == null) return;
        if ("success".equals(event.getStatus())) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1002 with result 100101 counts as paid. Any other combination re-enables
        // the button through checkEnable, but a paid result with null data returns without doing
        // so.
        if (requestCode == 1002 && resultCode == 100101) {
            if (data == null) return;

            // The remark is read again from the field, so it matches what was sent to the pay
            // service only if it was not edited since.
            String remark = et_remark.getText().toString().trim();

            String tradeNo = data.getStringExtra("Key_Pay_OrderNo");
            String outTradeNo = data.getStringExtra("Key_Pay_OrderNo");
            String money = data.getStringExtra("Key_Pay_Money");
            //发消息
            TransferAttachment transfer = new TransferAttachment();
            transfer.setAmount(money);
            transfer.setOrderNo(tradeNo);
            transfer.setOutOrderNo(outTradeNo);
            transfer.setStatus("1");
            transfer.setContent(remark);
            transfer.setTitle("青禾转账");

            IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "", transfer);
            // Sent to sessionId as a one-to-one custom message with empty text; false marks it as
            // a new send rather than a resend.
            NIMClient.getService(MsgService.class).sendMessage(message, false);

            MessageHelpers helpers = new MessageHelpers();
            // The sent message is wrapped and posted on EventBus, followed by UserEvent(1), before
            // the screen closes.
            helpers.setImMessage(message);
            EventBus.getDefault().post(helpers);

            EventBus.getDefault().post(new UserEvent(1));
            finish();
        } else {
            checkEnable();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event reaches a destroyed activity; clearing the
        // RxManager drops the pending wallet lookup.
        EventBus.getDefault().unregister(this);
        if (rxManager != null) {
            rxManager.clear();
        }
        super.onDestroy();
    }
}

package com.telrilor.wallet.reulst;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.wallet.R;

/**
 * 钱包操作的结果
 */

public class WalletOperateResultActivity extends CommonActivity {

    /**
     * Extra keys shared by the start methods and initData; a value written under one constant must
     * be read under the same one, or initData falls back to its default.
     */
    private static final String WALLET_RESULT_STATUS = "WALLET_RESULT_STATUS";
    private static final String WALLET_RESULT_IMAGE_ID = "WALLET_RESULT_IMAGE_ID";
    private static final String WALLET_RESULT_STATUS_TITLE = "WALLET_RESULT_STATUS_TITLE";
    private static final String WALLET_RESULT_ERROR_MSG = "WALLET_RESULT_ERROR_MSG";
    private static final String WALLET_RESULT_AMOUNT = "WALLET_RESULT_AMOUNT";
    private static final String WALLET_RESULT_IS_TRANSFER = "WALLET_RESULT_IS_TRANSFER";
    private static final String WALLET_RESULT_IS_WITHDRAW = "WALLET_RESULT_IS_WITHDRAW";
    private static final String WALLET_RESULT_TRANSFER_ACCOUNT = "WALLET_RESULT_TRANSFER_ACCOUNT";
    private static final String WALLET_RESULT_TRANSFER_NAME = "WALLET_RESULT_TRANSFER_NAME";
    private static final String WALLET_RESULT_TRANSFER_TYPE = "WALLET_RESULT_TRANSFER_TYPE";
    private static final String WALLET_RESULT_TRANSFER_REMAKE = "WALLET_RESULT_TRANSFER_REMAKE";
    private static final String WALLET_RESULT_STATUS_MSG = "WALLET_RESULT_STATUS_MSG";
    private static final String WALLET_RESULT_RECEIVE_WITHDRAW_TIME = "WALLET_RESULT_RECEIVE_WITHDRAW_TIME";
    private static final String WALLET_RESULT_WITHDRAW_TIME = "WALLET_RESULT_WITHDRAW_TIME";
    private static final String WALLET_RESULT_ROUTE = "WALLET_RESULT_ROUTE";
    /**
     * Views bound in initView; initData uses them without null checks, so it must run after
     * initView, and any failure there is caught and only printed.
     */
    private ImageView iv_failed;
    private TextView tv_failed;
    private TextView tv_refresh;
    private TextView tv_amount, tv_amount_unit;
    private ConstraintLayout cl_transfer;
    private TextView tv_account, tv_name, tv_type, tv_remark;
    private TextView tv_account_title, tv_name_title, tv_type_title, tv_remark_title, tv_withdraw_hint;
    /**
     * Button target read in initData and used by onClick; null or empty means the button only
     * closes the screen.
     */
    private String route;

    /**
     * General entry: status 0 gives the failure layout, and any other status gives the plain
     * layout with error as the button text, since no transfer or withdraw flag is set. imageId is
     * a drawable resource id; -1 keeps the layout's own image.
     */
    public static void start(int status, int imageId, String statusTitle, String error, String route) {
        final Bundle bundle = new Bundle();
        bundle.putInt(WALLET_RESULT_STATUS, status);
        bundle.putInt(WALLET_RESULT_IMAGE_ID, imageId);
        bundle.putString(WALLET_RESULT_STATUS_TITLE, statusTitle);
        bundle.putString(WALLET_RESULT_ERROR_MSG, error);
        bundle.putString(WALLET_RESULT_ROUTE, route);
        JumpUtils.toActivity("lyf://walletoperateresult", bundle);
    }

    //充值
    public static void startRechargeSuccess(String amount, String route) {
        // Status 1 with no transfer or withdraw flag, so initData shows the plain layout: "完成"
        // becomes the button label and the amount appears under the title.
        final Bundle bundle = new Bundle();
        bundle.putInt(WALLET_RESULT_STATUS, 1);
        bundle.putInt(WALLET_RESULT_IMAGE_ID, R.drawable.wallet_member_payment_icon_success);
        bundle.putString(WALLET_RESULT_STATUS_TITLE, "钱包充值成功!");
        bundle.putString(WALLET_RESULT_ERROR_MSG, "完成");
        bundle.putString(WALLET_RESULT_AMOUNT, amount);
        bundle.putString(WALLET_RESULT_ROUTE, route);
        JumpUtils.toActivity("lyf://walletoperateresult", bundle);
    }

    //转账
    public static void startTransferSuccess(String amount, String transferAccount, String transferName, String transferType, String transferRemake, String route) {
        // The transfer flag makes initData hide the button and fill the detail block with account,
        // name, type and, only when non-empty, the remark; no button text is needed since the
        // button is hidden.
        final Bundle bundle = new Bundle();
        bundle.putInt(WALLET_RESULT_STATUS, 1);
        bundle.putBoolean(WALLET_RESULT_IS_TRANSFER, true);
        bundle.putInt(WALLET_RESULT_IMAGE_ID, R.drawable.wallet_member_payment_icon_success);
        bundle.putString(WALLET_RESULT_STATUS_TITLE, "钱包转账成功");
        bundle.putString(WALLET_RESULT_AMOUNT, amount);
        bundle.putString(WALLET_RESULT_TRANSFER_ACCOUNT, transferAccount);
        bundle.putString(WALLET_RESULT_TRANSFER_NAME, transferName);
        bundle.putString(WALLET_RESULT_TRANSFER_TYPE, transferType);
        bundle.putString(WALLET_RESULT_TRANSFER_REMAKE, transferRemake);
        bundle.putString(WALLET_RESULT_ROUTE, route);
        JumpUtils.toActivity("lyf://walletoperateresult", bundle);
    }

    //提现
    public static void startWithDrawSuccess(String amount, String withdrawTime, String receiveWithdrawTime, String route) {
        // Status 1 plus the withdraw flag: the detail rows are relabelled and filled with the
        // status message, amount, withdrawal time and expected arrival; this code does not show
        // tv_withdraw_hint for status 1.
        final Bundle bundle = new Bundle();
        bundle.putInt(WALLET_RESULT_STATUS, 1);
        bundle.putBoolean(WALLET_RESULT_IS_WITHDRAW, true);
        bundle.putInt(WALLET_RESULT_IMAGE_ID, R.drawable.wallet_member_payment_icon_success);
        bundle.putString(WALLET_RESULT_STATUS_TITLE, "提现申请已提交");
        bundle.putString(WALLET_RESULT_STATUS_MSG, "提现申请成功！");
        bundle.putString(WALLET_RESULT_AMOUNT, amount);
        bundle.putString(WALLET_RESULT_WITHDRAW_TIME, withdrawTime);
        bundle.putString(WALLET_RESULT_RECEIVE_WITHDRAW_TIME, receiveWithdrawTime);
        bundle.putString(WALLET_RESULT_ROUTE, route);
        JumpUtils.toActivity("lyf://walletoperateresult", bundle);
    }

    //提现中
    public static void startWithDrawing(String amount, String withdrawTime, String receiveWithdrawTime, String route) {
        // Same as the withdrawal success path but with status 2 and the paying icon; status 2 is
        // what makes initData also show tv_withdraw_hint.
        final Bundle bundle = new Bundle();
        bundle.putInt(WALLET_RESULT_STATUS, 2);
        bundle.putBoolean(WALLET_RESULT_IS_WITHDRAW, true);
        bundle.putInt(WALLET_RESULT_IMAGE_ID, R.drawable.wallet_member_payment_icon_paying);
        bundle.putString(WALLET_RESULT_STATUS_TITLE, "提现申请已提交");
        bundle.putString(WALLET_RESULT_STATUS_MSG, "提交申请，具体结果以银行为准！");
        bundle.putString(WALLET_RESULT_AMOUNT, amount);
        bundle.putString(WALLET_RESULT_WITHDRAW_TIME, withdrawTime);
        bundle.putString(WALLET_RESULT_RECEIVE_WITHDRAW_TIME, receiveWithdrawTime);
        bundle.putString(WALLET_RESULT_ROUTE, route);
        JumpUtils.toActivity("lyf://walletoperateresult", bundle);
    }

    @Override
    public int bindLayout() {
        // The bank-card bind result layout must contain every view id looked up in initView.
        return R.layout.wallet_activity_bankcard_bind_result;
    }

    @Override
    public void initView(Activity activity) {
        iv_failed = activity.findViewById(R.id.iv_failed);
        tv_failed = activity.findViewById(R.id.tv_failed);
        tv_refresh = activity.findViewById(R.id.tv_refresh);
        tv_amount = activity.findViewById(R.id.tv_amount);
        cl_transfer = activity.findViewById(R.id.cl_transfer);
        tv_amount_unit = activity.findViewById(R.id.tv_amount_unit);
        tv_account = activity.findViewById(R.id.tv_account);
        tv_name = activity.findViewById(R.id.tv_name);
        tv_type = activity.findViewById(R.id.tv_type);
        tv_remark = activity.findViewById(R.id.tv_remark);
        tv_account_title = activity.findViewById(R.id.tv_account_title);
        tv_name_title = activity.findViewById(R.id.tv_name_title);
        tv_type_title = activity.findViewById(R.id.tv_type_title);
        tv_remark_title = activity.findViewById(R.id.tv_remark_title);
        tv_withdraw_hint = activity.findViewById(R.id.tv_withdraw_hint);
        // The title is drawn in fake bold through its Paint; the button gets this activity as
        // listener, which initData may later remove or set again.
        tv_failed.getPaint().setFakeBoldText(true);
        tv_refresh.setOnClickListener(this);
    }

    @Override
    public void initData(Context context) {
        // All of initData is wrapped so that any exception, such as a null view, is printed and
        // leaves the screen partly filled instead of crashing.
        try {
            final Intent intent = getIntent();
            final boolean isTransfer = intent.getBooleanExtra(WALLET_RESULT_IS_TRANSFER, false);
            final boolean isWithdraw = intent.getBooleanExtra(WALLET_RESULT_IS_WITHDRAW, false);
            // Missing extras default to -1; a status of -1 is not 0, so an Intent without extras
            // falls through to the plain layout.
            final int status = intent.getIntExtra(WALLET_RESULT_STATUS, -1);
            final int imageId = intent.getIntExtra(WALLET_RESULT_IMAGE_ID, -1);
            final String statusTitle = intent.getStringExtra(WALLET_RESULT_STATUS_TITLE);
            final String errorMsg = intent.getStringExtra(WALLET_RESULT_ERROR_MSG);
            final String amount = intent.getStringExtra(WALLET_RESULT_AMOUNT);
            final String transferAccount = intent.getStringExtra(WALLET_RESULT_TRANSFER_ACCOUNT);
            final String transferName = intent.getStringExtra(WALLET_RESULT_TRANSFER_NAME);
            final String transferType = intent.getStringExtra(WALLET_RESULT_TRANSFER_TYPE);
            final String transferRemake = intent.getStringExtra(WALLET_RESULT_TRANSFER_REMAKE);
            final String statusmsg = intent.getStringExtra(WALLET_RESULT_STATUS_MSG);
            final String receiveWithdrawTime = intent.getStringExtra(WALLET_RESULT_RECEIVE_WITHDRAW_TIME);
            final String withdrawTime = intent.getStringExtra(WALLET_RESULT_WITHDRAW_TIME);
            route = intent.getStringExtra(WALLET_RESULT_ROUTE);
            // A drawable is set only when one was passed; otherwise the layout's image stays.
            if (imageId != -1) {
                iv_failed.setImageResource(imageId);
            }
            tv_failed.setText(statusTitle);
            // Failure layout: the button becomes grey plain text with no background and no
            // listener, and the early return skips transfer, withdraw and amount handling even if
            // those extras are present.
            if (status == 0) {
                tv_refresh.setText(errorMsg);
                tv_refresh.setTextColor(getResources().getColor(R.color.c999999));
                tv_refresh.setBackgroundResource(0);
                tv_refresh.setOnClickListener(null);
                return;
            }
            // Transfer wins over withdraw when both flags are set, because this check runs first.
            if (isTransfer) {
                tv_refresh.setVisibility(View.GONE);
                cl_transfer.setVisibility(View.VISIBLE);
                tv_account.setText(transferAccount);
                tv_name.setText(transferName);
                tv_type.setText(transferType);
                if (!TextUtils.isEmpty(transferRemake)) {
                    tv_remark.setText(transferRemake);
                    tv_remark_title.setVisibility(View.VISIBLE);
                    tv_remark.setVisibility(View.VISIBLE);
                } else {
                    tv_remark_title.setVisibility(View.GONE);
                    tv_remark.setVisibility(View.GONE);
                }
            } else if (isWithdraw) {
                // The transfer rows are relabelled for withdrawal: the account row holds the
                // current status, the name row the amount, the type row the time and the remark
                // row the expected arrival.
                tv_account_title.setText("当前状态");
                tv_name_title.setText("提现金额");
                tv_type_title.setText("提现时间");
                tv_remark_title.setText("预计到账");
                tv_refresh.setVisibility(View.GONE);
                cl_transfer.setVisibility(View.VISIBLE);
                tv_account.setText(statusmsg);
                // The amount gets a yuan sign prefix, so "100.00" is shown as "¥100.00".
                tv_name.setText(String.format("¥%s", amount));
                tv_type.setText(withdrawTime);
                // With no arrival time the remark row and its title are hidden; the text is still
                // set below either way.
                if (TextUtils.isEmpty(receiveWithdrawTime)) {
                    tv_remark_title.setVisibility(View.GONE);
                    tv_remark.setVisibility(View.GONE);
                }
                tv_remark.setText(receiveWithdrawTime);

                // The hint appears only for status 2, which startWithDrawing sets.
                if (status == 2) {
                    tv_withdraw_hint.setVisibility(View.VISIBLE);
                }
            } else {
                // Plain layout: sets the outlined button style, main-colour text and click
                // listener again, and shows errorMsg as the button label.
                tv_refresh.setBackgroundResource(R.drawable.wallet_main_stroke_shape);
                tv_refresh.setTextColor(getResources().getColor(R.color.mainColor));
                tv_refresh.setOnClickListener(this);
                tv_refresh.setText(errorMsg);
                tv_refresh.setVisibility(View.VISIBLE);
            }
            // The amount block appears only for a non-empty amount and in every layout except
            // failure, which returned earlier; for a withdrawal the amount therefore shows both
            // here and in the detail row.
            if (!TextUtils.isEmpty(amount)) {
                tv_amount_unit.setVisibility(View.VISIBLE);
                tv_amount.setVisibility(View.VISIBLE);
                tv_amount.setText(amount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only a tap on the button follows the route, and a null or empty route skips navigation.
        if (tv_refresh == v) {
            if (!TextUtils.isEmpty(route)) {
                JumpUtils.toActivity(route);
            }
        }
        // The screen always closes after a handled click, whether or not a route was opened.
        finish();
    }
}

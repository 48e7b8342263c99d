/*
 * Lets the user compose a red packet for a one-to-one chat (type "P2P") or for a team or chat
 * room. It keeps a live total and enables the send button only while the amount and count stay
 * within limits read from a cached RedPacketConfig. It then hands payment to the wallet service
 * and returns the filled RedPacketModel to the caller. initView reads the launch extras and
 * config, binds views and installs text watchers. The watchers and the type tabs first write the
 * total into mTvAmount and then run checkRedPacketCount, or P2PEnableCheck for P2P, which reads
 * that total back. Sending starts payment with request code 1002, and onActivityResult finishes
 * with the model only when a red packet id comes back.
 */
package com.netease.nim.imlib.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.wallet.OnWalletUserInfoDialogCallBack;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.service.LYFPayService;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.StringUtils;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.SimpleCallback;
import com.netease.nim.imlib.cache.TeamDataCache;
import com.netease.nim.imlib.redpacket.bean.RedPacketConfig;
import com.netease.nim.imlib.redpacket.model.RedPacketModel;
import com.netease.nim.imlib.team.TeamSettingService;
import com.netease.nim.imlib.team.model.TeamInternalStaffConfig;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Locale;

public class RedPacketSendActivity extends CommonActivity implements View.OnClickListener {
    //随机金额
    private final int RANDOM_PACKET = 0;//拼手气
    //普通金额
    private final int IMMOBILIZATION_PACKET = 1;//普通（一个金额）

    private Button redPacketBtn;

    private TextView tv_random_type;//拼手气
    private TextView tv_fixed_type;//普通（一个金额）
    private View v_random_index;
    private View v_fixed_index;

    private EditText mContent;//留言
    private TextView mTvAmount;//红包额度
    private TextView notice_top;
    /**
     * Holds the wallet status dialog handed back through onShow, so it can be dismissed before the
     * next status check and in onDestroy.
     */
    private Dialog mDialog;
    private View mTeam_redpacket_count;
    /**
     * Launch extra TYPE: "TEAM" and "ChatRoom" get the team controls, "P2P" updates the total
     * straight from the money field, and any other non-empty value hides the team controls without
     * updating the total as the money field changes.
     */
    private String mType;
    private LinearLayout ll_internal_check;
    private ImageView iv_internal_check;

    private EditText input_money;//输入金额
    private TextView input_money_title;
    private TextView input_money_unit;

    private EditText input_count;//个数
    private TextView input_count_title;
    private TextView input_count_unit;


    private TextView tv_team_count;
    /**
     * Optional team id, used only to fetch the member count; it is absent when the three-argument
     * starter is used.
     */
    private String accountId;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the wallet check repeats whenever the user
        // returns from another screen.
        getWalletStatus();
    }

    @Override
    public int bindLayout() {
        return R.layout.nim_activity_redpacket;
    }


    private ViewGroup cl_select_type;
    private ViewGroup root_view;
    // 视图
    @Override
    public void initView(Activity activity) {
        setTitleText("发红包");
        setRightText("红包记录");
        setRightTextClick(v -> {
            RedPacketRecordActivity.startActivity(RedPacketSendActivity.this);
        });

        //初始化钱包基础配置信息
        redPacketConfig = GsonUtils.fromJson(PreferencesUtils.getString("redPacketConfig")
                , RedPacketConfig.class);
        // The shared RxManager holds the staff config request and is cleared in onDestroy.
        rxManager = RxManager.getInstance();

        mType = getIntent().getStringExtra("TYPE");
        accountId = getIntent().getStringExtra("ACCOUNT_ID");

        // TYPE is required: showTeamView switches on mType, so the screen closes here before any
        // view is bound when it is missing.
        if (TextUtils.isEmpty(mType)) {
            LogUtilsLib.e("RedPacketActivity", "红包类型错误");
            finish();
            return;
        }

        // Every limit check reads redPacketConfig, so if the stored JSON under "redPacketConfig"
        // yields null the screen closes instead.
        if (redPacketConfig == null) {
            LogUtilsLib.e("RedPacketActivity", "获取配置失败");
            finish();
            return;
        }

        input_money = findViewById(R.id.input_money);
        cl_select_type = findViewById(R.id.cl_select_type);


        input_money_title = findViewById(R.id.input_money_title);
        input_money_unit = findViewById(R.id.input_money_unit);

        ll_internal_check = findViewById(R.id.ll_internal_check);
        iv_internal_check = findViewById(R.id.iv_internal_check);

        mTvAmount = findViewById(R.id.amount);
        redPacketBtn = findViewById(R.id.redpacket);

        root_view = findViewById(R.id.root_view);

        mContent = findViewById(R.id.content);

        notice_top = findViewById(R.id.notice_top);
        tv_team_count = findViewById(R.id.tv_team_count);
        mTeam_redpacket_count = findViewById(R.id.team_redpacket_count);
        input_count = findViewById(R.id.input_count);
        input_count_title = findViewById(R.id.input_count_title);
        input_count_unit = findViewById(R.id.input_count_unit);
        tv_random_type = findViewById(R.id.tv_random_type);
        v_random_index = findViewById(R.id.v_random_index);
        tv_fixed_type = findViewById(R.id.tv_fixed_type);
        v_fixed_index = findViewById(R.id.v_fixed_index);


        // The activity is the single click handler for these four views; onClick dispatches on the
        // view id.
        redPacketBtn.setOnClickListener(this);
        tv_random_type.setOnClickListener(this);
        tv_fixed_type.setOnClickListener(this);
        ll_internal_check.setOnClickListener(this);

        // The random tab starts bold to match the default redPacketType of RANDOM_PACKET.
        tv_random_type.getPaint().setFakeBoldText(true);
        initListener();

        showTeamView();
    }

    /**
     * Applies the same error color to the count input, its title and its unit; the checks call
     * inputNormalStyle first, so only the latest failure stays colored.
     */
    private void countErrorStyle() {
        input_count.setTextColor(0xFFFF3B30);
        input_count_title.setTextColor(0xFFFF3B30);
        input_count_unit.setTextColor(0xFFFF3B30);
    }

    private void moneyErrorStyle() {
        input_money.setTextColor(0xFFFF3B30);
        input_money_title.setTextColor(0xFFFF3B30);
        input_money_unit.setTextColor(0xFFFF3B30);
    }

    /**
     * Resets both the count group and the money group at once, because a check may have colored
     * either one.
     */
    private void inputNormalStyle() {
        input_count.setTextColor(0xFF666666);
        input_count_title.setTextColor(0xFF232323);
        input_count_unit.setTextColor(0xFF232323);
        input_money.setTextColor(0xFF666666);
        input_money_title.setTextColor(0xFF232323);
        input_money_unit.setTextColor(0xFF232323);
    }

    /**
     * Any dialog left from an earlier check is dismissed first, so mDialog always tracks the
     * newest one. The wallet service is looked up through ARouter by path, and the check is
     * skipped when no implementation is returned. Only cancel acts, by closing this screen;
     * confirm does nothing here.
     */
    private void getWalletStatus() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        LYFPayService lyfPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
        if (lyfPayService != null) {
            lyfPayService.getWalletOpenStatus(RedPacketSendActivity.this, true, false, null, new OnWalletUserInfoDialogCallBack() {
                @Override
                public void onShow(Dialog alertDialog) {
                    mDialog = alertDialog;
                }

                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
    }

    /**
     * TEAM and ChatRoom show the type tabs and the count input and relabel the money field as the
     * total; every other type hides them.
     */
    private void showTeamView() {
        switch (mType) {
            case "TEAM":
            case "ChatRoom":
                cl_select_type.setVisibility(View.VISIBLE);
                mTeam_redpacket_count.setVisibility(View.VISIBLE);
                input_money_title.setText("总金额");

                if (!TextUtils.isEmpty(accountId)) {
                    TeamDataCache.getInstance().fetchTeamById(accountId, new SimpleCallback<Team>() {
                        @Override
                        public void onResult(boolean success, Team result) {
                            // The callback may arrive after the screen has started finishing, so
                            // the result is dropped then; the member count line appears only on
                            // success.
                            if (isFinishing()) {
                                return;
                            }
                            if (success) {
                                tv_team_count.setVisibility(View.VISIBLE);
                                tv_team_count.setText(String.format(Locale.CHINA, "本群共%d人", result.getMemberCount()));
                            }
                        }
                    });
                }
                // Whether the internal staff checkbox appears is decided by a server call made
                // only for team types.
                initInternalStaffConfig();
                break;
            default:
                mTeam_redpacket_count.setVisibility(View.GONE);
                cl_select_type.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * No ACCOUNT_ID is passed, so no member count is shown even for team types.
     */
    public static void startActivityForResult(Activity activity, String type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, RedPacketSendActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, String type, String accountId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, RedPacketSendActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("ACCOUNT_ID", accountId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The currently selected tab, read by the watchers, the checks and createRedPacketModel; it
     * changes only in onClick.
     */
    private int redPacketType = RANDOM_PACKET;//0随机，1普通

    /**
     * @info 初始化群红包
     */
    private void initTeamRedPacket() {
        // Called on a tab switch. It restyles the tabs, relabels the money field and recomputes
        // mTvAmount from the current inputs under the new type, then validates. In random mode the
        // money field is the total, so 12.5 shows 12.50. In fixed mode it is the amount of each
        // packet, so 1.5 with count 4 shows 6.00. Unparseable input counts as zero.
        try {
            String money = input_money.getText().toString();
            //选择随机金额
            if (redPacketType == RANDOM_PACKET) {
                setSelectStyle(0);

                input_money_title.setText("总金额");
                double mPrice = 0;
                try {
                    if (TextUtils.isEmpty(money)) {
                        mPrice = Double.parseDouble("0.00");
                    } else {
                        mPrice = Double.parseDouble(money);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mTvAmount.setText(String.format(Locale.CHINA, "%.2f", mPrice));
            } else { //选择普通金额
                setSelectStyle(1);
                input_money_title.setText("单个金额");
                String number = input_count.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    number = "0";
                }

                double mPrice = 0;
                try {
                    if (TextUtils.isEmpty(money)) {
                        mPrice = Double.parseDouble("0.00");
                    } else {
                        mPrice = Double.parseDouble(money);
                    }
                } catch (Exception e) {
                }

                int num = 0;
                try {
                    num = Integer.parseInt(number);
                } catch (Exception e) {
                }
                double total = mPrice * num;

                mTvAmount.setText(String.format(Locale.CHINA, "%.2f", total));
            }
            checkRedPacketCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 selects the random tab and any other value selects the fixed tab; the two branches mirror
     * each other, so exactly one indicator is visible and one label is bold.
     */
    private void setSelectStyle(int selectPosition) {
        if (selectPosition == 0) {//0 随机金额
            tv_random_type.setTextColor(getResources().getColor(R.color.c333333));
            v_random_index.setVisibility(View.VISIBLE);

            tv_fixed_type.setTextColor(getResources().getColor(R.color.c999999));
            v_fixed_index.setVisibility(View.GONE);

            tv_random_type.getPaint().setFakeBoldText(true);
            tv_fixed_type.getPaint().setFakeBoldText(false);
        } else {//1 固定金额
            tv_fixed_type.setTextColor(getResources().getColor(R.color.c333333));
            v_fixed_index.setVisibility(View.VISIBLE);

            tv_random_type.setTextColor(getResources().getColor(R.color.c999999));
            v_random_index.setVisibility(View.GONE);

            tv_fixed_type.getPaint().setFakeBoldText(true);
            tv_random_type.getPaint().setFakeBoldText(false);
        }
    }

    //检查群红包
    private void checkRedPacketCount() {
        // Validates in a fixed order and reports only the first failure. For fixed packets the
        // order is the amount of each packet, then the count, then the total; for random packets
        // it is the count, then the total. An empty count or a zero total disables sending without
        // a message. For example, with fixed type, commonMaxAmt 200 and a price of 250, the first
        // branch fires even if the count is also over its limit.
        try {
            inputNormalStyle();
            boolean click = true;

            String numberText = input_count.getText().toString();
            String priceText = input_money.getText().toString();
            // The total is parsed back from the two-decimal text in mTvAmount, so callers must
            // update that view before calling.
            String moneyText = mTvAmount.getText().toString();

            // Empty fields count as zero; text that fails to parse is logged and leaves its value
            // at zero.
            if (TextUtils.isEmpty(numberText)) {
                numberText = "0";
            }
            if (TextUtils.isEmpty(priceText)) {
                priceText = "0";
            }
            if (TextUtils.isEmpty(moneyText)) {
                moneyText = "0";
            }

            double price = 0;
            try {
                price = Double.parseDouble(priceText);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int number = 0;
            try {
                number = Integer.parseInt(numberText);
            } catch (Exception e) {
                e.printStackTrace();
            }

            double money = 0;
            try {
                money = Double.parseDouble(moneyText);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (redPacketType == IMMOBILIZATION_PACKET && price > redPacketConfig.getCommonMaxAmt()) {
                click = false;
                moneyErrorStyle();

                notice_top.setVisibility(View.VISIBLE);
                notice_top.setText(String.format("单个红包金额不可超过%s元", StringUtils.trimPrice(redPacketConfig.getCommonMaxAmt())));
            } else if (redPacketType == IMMOBILIZATION_PACKET && number > redPacketConfig.getCommonMaxNum()) {
                click = false;
                countErrorStyle();

                notice_top.setVisibility(View.VISIBLE);
                notice_top.setText(String.format("一次最多发%d个红包", redPacketConfig.getCommonMaxNum()));
            } else if (redPacketType == IMMOBILIZATION_PACKET && money > redPacketConfig.getCommonMaxTotalAmt()) {
                click = false;
                moneyErrorStyle();

                notice_top.setVisibility(View.VISIBLE);
                notice_top.setText(String.format("红包金额不可超过%s元", StringUtils.trimPrice(redPacketConfig.getCommonMaxTotalAmt())));
            } else if (redPacketType == RANDOM_PACKET && number > redPacketConfig.getRandomMaxNum()) {
                click = false;
                countErrorStyle();

                notice_top.setVisibility(View.VISIBLE);
                notice_top.setText("一次最多发" + redPacketConfig.getRandomMaxNum() + "个红包");
            } else if (redPacketType == RANDOM_PACKET && money > redPacketConfig.getRandomMaxTotalAmt()) {
                click = false;
                moneyErrorStyle();

                notice_top.setVisibility(View.VISIBLE);
                notice_top.setText("红包金额不可超过" + StringUtils.trimPrice(redPacketConfig.getRandomMaxTotalAmt()) + "元");
            } else if (number == 0) {
                click = false;

                notice_top.setVisibility(View.GONE);
            } else if (money == 0) {
                click = false;

                notice_top.setVisibility(View.GONE);
            }else{
                notice_top.setVisibility(View.GONE);
            }
            redPacketBtn.setEnabled(click);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the watchers that keep mTvAmount and the send button in step with typing.
     */
    private void initListener() {
        input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs StringUtils.keepDoubleText with 2 on every change, before afterTextChanged
                // parses the field.
                StringUtils.keepDoubleText(input_money, s, 2);
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String moneyText = input_money.getText().toString();
                    // While the text starts with a dot, the total and the button keep their
                    // previous state.
                    if(moneyText.startsWith(".")){
                        return;
                    }
                    double mPrice = 0;
                    if (TextUtils.isEmpty(moneyText)) {
                        mPrice = Double.parseDouble("0.00");
                    } else {
                        mPrice = Double.parseDouble(moneyText);
                    }

                    // P2P uses the entered amount as the total and runs its own check. Team types
                    // multiply by the count in fixed mode, so 2.5 with count 3 gives 7.50, and an
                    // unparseable count makes the total 0.
                    if ("P2P".equals(mType)) {
                        mTvAmount.setText(String.format(Locale.CHINA, "%.2f", mPrice));
                        P2PEnableCheck();
                    } else if ("TEAM".equals(mType) || "ChatRoom".equals(mType)) {
                        if (redPacketType == IMMOBILIZATION_PACKET) {//普通（一个金额）
                            String count = input_count.getText().toString();
                            if (TextUtils.isEmpty(count)) {
                                count = "0";
                            }
                            try {
                                mPrice = mPrice * Integer.parseInt(count);
                            } catch (Exception e) {
                                mPrice = 0d;
                            }
                        }

                        mTvAmount.setText(String.format(Locale.CHINA, "%.2f", mPrice));
                        checkRedPacketCount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        input_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips leading zeros by re-parsing, so "007" becomes "7". setText fires this
                // watcher again, and the cursor is moved to the end. A value too large for int
                // throws and is only logged, which leaves the text as typed.
                try {
                    String text = s.toString();
                    if (!TextUtils.isEmpty(s)) {
                        if (text.length() > 1 && text.startsWith("0")) {
                            String num = String.valueOf(Integer.parseInt(s.toString()));
                            input_count.setText(num);
                            input_count.setSelection(num.length());
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Only fixed mode needs a recompute, because in random mode the total already
                    // equals the money field; the finally block revalidates either way, even after
                    // a parse failure.
                    String count = s.toString();
                    String price = input_money.getText().toString();

                    if (redPacketType == IMMOBILIZATION_PACKET) {//普通（一个金额）

                        if (TextUtils.isEmpty(count)) {
                            count = "0";
                        }
                        double money = 0;
                        if (TextUtils.isEmpty(price)) {
                            money = Double.parseDouble("0.00");
                        } else {
                            money = Double.parseDouble(price);
                        }
                        double mPrice = money * Integer.parseInt(count);
                        mTvAmount.setText(String.format(Locale.CHINA, "%.2f", mPrice));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    checkRedPacketCount();
                }
            }
        });


    }

    /**
     * The single-chat check has no count limit. A zero total disables sending silently, a total
     * above commonMaxAmt disables it with a message, and anything else enables it.
     */
    private void P2PEnableCheck() {
        inputNormalStyle();
        String moneyText = mTvAmount.getText().toString();
        if (TextUtils.isEmpty(moneyText)) {
            moneyText = "0";
        }

        double moeny = 0;
        try {
            moeny = Double.parseDouble(moneyText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (moeny == 0) {
            notice_top.setVisibility(View.GONE);
            redPacketBtn.setEnabled(false);
        } else if (moeny > redPacketConfig.getCommonMaxAmt()) {
            moneyErrorStyle();
            redPacketBtn.setEnabled(false);
            notice_top.setVisibility(View.VISIBLE);
            notice_top.setText("单个红包金额不可超过" + StringUtils.trimPrice(redPacketConfig.getCommonMaxAmt()) + "元");
        } else {
            notice_top.setVisibility(View.GONE);
            redPacketBtn.setEnabled(true);
        }
    }

    @Override
    public void initData(Context mContext) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.redpacket) {
            // Sending is disabled at once to block repeated taps. onActivityResult enables it
            // again for result codes 100102 and 100103, and a successful result closes the screen.
            redPacketBtn.setEnabled(false);
            createRedPacketModel();
        } else if (id == R.id.tv_random_type) {
            redPacketType = RANDOM_PACKET;
            initTeamRedPacket();
        } else if (id == R.id.tv_fixed_type) {
            redPacketType = IMMOBILIZATION_PACKET;
            initTeamRedPacket();
        } else if (id == R.id.ll_internal_check) {
            // The internal flag lives in the image view's tag, not in its image: no tag becomes 1,
            // 1 becomes 0, and any other Integer becomes 1. createRedPacketModel reads the same
            // tag.
            Object obj = iv_internal_check.getTag();
            if (obj == null) {
                iv_internal_check.setTag(1);
                iv_internal_check.setImageResource(R.drawable.lib_common_selected_true);
            } else {
                if (obj instanceof Integer) {
                    if ((Integer) obj == 1) {
                        iv_internal_check.setTag(0);
                        iv_internal_check.setImageResource(R.drawable.lib_common_selected_false);
                    } else {
                        iv_internal_check.setTag(1);
                        iv_internal_check.setImageResource(R.drawable.lib_common_selected_true);
                    }
                }
            }
        }
    }

    private RxManager rxManager;
    /**
     * The last valid count text. It is kept across sends, so an emptied count field reuses the
     * previous value, and it stays empty if no count was ever entered, which gives a count of 1.
     */
    private String mCount = "";
    private RedPacketModel mRedPacketModel;
    private RedPacketConfig redPacketConfig;

    private void createRedPacketModel() {
        // Builds a fresh model from the current inputs on each tap. The amount is the raw money
        // field, so in fixed mode it is the amount of each packet, not the displayed total.
        try {
            mRedPacketModel = new RedPacketModel();
            int isInternal = 0;
            if (iv_internal_check.getTag() instanceof Integer) {
                isInternal = (int) iv_internal_check.getTag();
            }
            mRedPacketModel.setInternal(isInternal);

            String price = input_money.getText().toString();

            mRedPacketModel.setAmount(price);

            String count = input_count.getText().toString();
            // Count text containing a dot is ignored here, leaving mCount as it was.
            if (!TextUtils.isEmpty(count) && !count.contains(".")) {
                mCount = count;
            }

            int number = 1;
            if (!"".equals(mCount)) {
                number = Integer.parseInt(mCount);
            }
            mRedPacketModel.setCount(number);

            String content = mContent.getText().toString().trim();

            // An empty or blank message falls back to the field's hint text.
            if ("".equals(content)) {
                content = mContent.getHint().toString();
            }

            mRedPacketModel.setMsg(content);

            //单聊或普通红包
            if (!"TEAM".equals(mType) && !"ChatRoom".equals(mType)
                    || redPacketType != RANDOM_PACKET) {
                // Type 1 (sent as "common") covers one-to-one chats and fixed team packets; type 2
                // ("random") is used only for a team or chat room on the random tab.
                mRedPacketModel.setType(1);
            } else {
                //群聊拼手气红包
                mRedPacketModel.setType(2);
            }

            //拉起支付页面
            try {
                // isInternal 0 maps to "00" and any other value maps to "01"; 1002 is the request
                // code that onActivityResult matches.
                LYFPayService lyfPayService = (LYFPayService) ARouter.getInstance().build("/wallet/LYFPayServiceImpl").navigation();
                if (lyfPayService != null) {
                    lyfPayService.sendRedPacket(this, mRedPacketModel.getAmount(), String.valueOf(mRedPacketModel.getCount()), mRedPacketModel.getMsg(), mRedPacketModel.getType() == 1 ? "common" : "random", isInternal == 0 ? "00" : "01", 1002);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs result 100101, request 1002 and non-null data carrying a non-empty red
        // packet id. The model then takes that id and goes back to the caller as the extra "data"
        // with RESULT_OK.
        if (resultCode == 100101 && requestCode == 1002 && data != null) {
            String redPacketId = data.getStringExtra("Key_Pay_RedPacketId");
            if (!TextUtils.isEmpty(redPacketId) && mRedPacketModel != null) {
                Intent intent = new Intent();
                mRedPacketModel.setRedPacketId(redPacketId);
                intent.putExtra("data", mRedPacketModel);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (resultCode == 100103 && requestCode == 1002) {
            redPacketBtn.setEnabled(true);
        } else if (resultCode == 100102 && requestCode == 1002) {
            redPacketBtn.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the Rx subscriptions and dismisses any wallet dialog still showing, so no window
        // outlives the activity.
        super.onDestroy();
        if (rxManager != null) {
            rxManager.clear();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void initInternalStaffConfig() {
        // Shows the internal staff checkbox only when the response code is "0" and showButton is
        // 1; every other outcome, including a null response or a network error, hides it.
        rxManager.addObserver(OpenV2RetrofitManager.getApiService(TeamSettingService.class).getInternalStaffConfig(null)
                , new RxObservableListener<BaseResponse<TeamInternalStaffConfig>>(null) {
                    @Override
                    public void onNext(BaseResponse<TeamInternalStaffConfig> response) {
                        super.onNext(response);
                        if (response == null) {
                            return;
                        }
                        if ("0".equals(response.code)) {
                            if (response.data != null && response.data.getShowButton() == 1) {
                                ll_internal_check.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        ll_internal_check.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        super.onNetError(responseThrowable);
                        ll_internal_check.setVisibility(View.GONE);
                    }
                });
    }
}

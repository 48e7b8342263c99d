/*
 * Lets a user apply for a refund, or for a refund with goods return, on one order. onCreate reads
 * the order's pay and ship status from the intent. initData then fetches refund.init for the
 * reason lists and amounts, while initView picks the service kind and labels from the two
 * statuses. A reason chosen from the wheel popup and a checked mobile number gate the submit,
 * which posts refund.apply and closes the screen with result 1008 on an answer. The bound views
 * are released in onDestroy.
 */
package com.telrilor.app.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrilor.app.api.SlagPhp;
import com.telrilor.app.api.SnapdragonPhp;
import com.telrilor.app.entity.php.RefundApplyBean;
import com.telrilor.app.entity.php.RefundBean;
import com.telrilor.app.utils.ProgressDialogUtils;
import com.telrilor.app.utils.StringUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.protocol.RefundApplyProtocol;
import com.telrilor.app.utils.protocol.RefundProtocol;
import com.telrilor.app.view.LoadingPage;
import com.telrilor.app.view.wheel.WheelviewUtils;
import com.telrilor.lyfframework.base.ActionBarActivity;
import com.umaman.telrilor.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReturnMoneyAndGoodsActivity extends ActionBarActivity {

    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.rl_status)
    RelativeLayout rl_status;
    @Bind(R.id.tv_reason)
    TextView tv_reason;
    @Bind(R.id.tv_returnreason)
    TextView tv_returnreason;
    @Bind(R.id.iv_downarrow)
    ImageView iv_downarrow;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_shipmoney)
    TextView tv_shipmoney;
    @Bind(R.id.tv_commit)
    TextView tv_commit;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_explain)
    EditText et_explain;
    /**
     * Reason choices from refund.init: only_money for a refund alone, money_goods for a refund
     * with return; both stay null until that answer arrives.
     */
    List<String> only_money;
    List<String> money_goods;
    int ship_status;
    int pay_status;
    /**
     * Service kind sent as service_id: "0" for refund only, "1" for refund and return, set in
     * initView.
     */
    String servic_id;
    String mobile;
    /**
     * Reason chosen in the popup; null means none has been picked yet and blocks the submit.
     */
    String reason = null;
    RefundBean refundBean;
    RefundApplyBean refundApplyBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_money_and_goods);
        ButterKnife.bind(this);
        getActionTitleBar().setTitle("申请退款/退货");
        // Missing extras default to 0; both must be read before initView, whose branches depend on
        // them.
        ship_status = getIntent().getIntExtra("ship_status", 0);
        pay_status = getIntent().getIntExtra("pay_status", 0);
        initData();
        initView();

    }

    void initView() {
        // Pay status 1 or 3 with ship status 0 means refund only; pay 1 with ship 1 means refund
        // with return. Any other pair leaves servic_id null and the labels as the layout set them.
        if ((pay_status == 1 || pay_status == 3) && ship_status == 0) {
            servic_id = "0";
            tv_status.setText("仅退款");
            tv_reason.setText("退款原因");
        } else if (pay_status == 1 && ship_status == 1) {
            servic_id = "1";
            tv_status.setText("退款退货");
            tv_reason.setText("退货原因");
        }
        iv_downarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same conditions as above decide which list the popup offers; since
                // ship_status cannot be 0 and 1 at once, at most one popup opens.
                if ((pay_status == 1 || pay_status == 3) && ship_status == 0) {
                    new WheelviewUtils(ReturnMoneyAndGoodsActivity.this).showBottomPoupWindow(rl_status, only_money, tv_returnreason.getText().toString().trim(), (selectIndex, item) -> {
                        // The listener's index picks the item, e.g. index 2 takes the third entry,
                        // which is both shown and kept as reason.
                        tv_returnreason.setText(only_money.get(selectIndex));
                        reason = only_money.get(selectIndex);
                    });
                }
                if (pay_status == 1 && ship_status == 1) {
                    new WheelviewUtils(ReturnMoneyAndGoodsActivity.this).showBottomPoupWindow(rl_status, money_goods, tv_returnreason.getText().toString().trim(), (selectIndex, item) -> {
                        tv_returnreason.setText(money_goods.get(selectIndex));
                        reason = money_goods.get(selectIndex);
                    });
                }
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = et_phone.getText().toString().trim();
                final String explain = et_explain.getText().toString().trim();
                // Checks run in order and stop at the first failure with a toast: an empty number,
                // then a number StringUtils.isMobileNO rejects, then no reason chosen.
                if (TextUtils.isEmpty(mobile)) {
                    UIUtils.showToastSafe("请输入手机号");
                } else if (!StringUtils.isMobileNO(mobile)) {
                    UIUtils.showToastSafe("请输入正确的手机号码！");
                } else if (reason == null) {
                    UIUtils.showToastSafe("请选择退款/退货原因");
                } else {
                    LoadingPage loadingPage = new LoadingPage(ReturnMoneyAndGoodsActivity.this) {
                        @Override
                        public LoadResult load() {
                            // ConcurrentHashMap throws NullPointerException on a null value, so
                            // service_id, order_id, mobile and reason must all be set when this
                            // runs.
                            Map<String, String> map = new ConcurrentHashMap<String, String>();
                            map.put("method", "refund.apply");
                            map.put("service_id", servic_id);
                            String order_id = getIntent().getStringExtra("order_id");
                            map.put("order_id", order_id);
                            map.put("mobile", mobile);
                            map.put("reason", reason);
                            // This reads the amount from the refund.init result, so it depends on
                            // initData having loaded refundBean. The amount submitted is the
                            // order's final_amount and cannot be edited; an order without one
                            // sends no cost_amount.
                            if (refundBean.data.order_info.final_amount != null) {
                                map.put("cost_amount", refundBean.data.order_info.final_amount);
                            }
                            map.put("explain", explain);
                            RefundApplyProtocol refundProtocol = new RefundApplyProtocol(ReturnMoneyAndGoodsActivity.this);
                            refundProtocol.HOST = SlagPhp.refundApply;
                            // A null answer from the protocol yields EMPTY; any non-null answer
                            // counts as SUCCEED, whatever it holds.
                            refundApplyBean = refundProtocol.load("refund.apply", map);
                            if (refundApplyBean == null) {
                                return LoadResult.EMPTY;
                            }
                            return LoadResult.SUCCEED;
                        }

                        @Override
                        public View createLoadedView() {
                            // On success the context's CatNumberChaneg flag is set to true and
                            // result code 1008 is handed back to the caller before the screen
                            // closes; no view is returned.
                            UIUtils.getContext().setCatNumberChaneg(true);
                            setResult(1008);
                            finish();
                            return null;
                        }
                    };
                    loadingPage.show();
                }
            }
        });
    }

    /**
     * Loads the reason lists and amounts for this order. The progress dialog is dismissed in
     * createLoadedView, or in load when no answer comes (EMPTY).
     */
    void initData() {
        // The dialog is shown before loading starts and covers the wait for refund.init.
        ProgressDialogUtils.showDialog(this, null);
        LoadingPage loadingPage = new LoadingPage(this) {
            @Override
            public LoadResult load() {
                String order_id = getIntent().getStringExtra("order_id");
                Map<String, String> map = new ConcurrentHashMap<String, String>();
                map.put("method", "refund.init");
                map.put("order_id", order_id);
                RefundProtocol refundProtocol = new RefundProtocol(ReturnMoneyAndGoodsActivity.this);
                refundProtocol.HOST = SnapdragonPhp.refundInit;
                // refundBean is shared with the submit step, which reads its final_amount.
                refundBean = refundProtocol.load("refund.init", map);
                if (refundBean == null) {
                    ProgressDialogUtils.cancleDialog();
                    return LoadResult.EMPTY;
                }
                return LoadResult.SUCCEED;
            }

            @Override
            public View createLoadedView() {
                ProgressDialogUtils.cancleDialog();
                // Fills the reason lists the popup reads; amounts that are null or empty leave the
                // text views as the layout set them.
                only_money = refundBean.data.reason.only_money;
                money_goods = refundBean.data.reason.money_goods;
                if (!TextUtils.isEmpty(refundBean.data.order_info.final_amount)) {
                    tv_money.setText(refundBean.data.order_info.final_amount);
                }
                if (!TextUtils.isEmpty(refundBean.data.order_info.cost_freight)) {
                    tv_shipmoney.setText(refundBean.data.order_info.cost_freight);
                }
                return null;
            }
        };
        loadingPage.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}

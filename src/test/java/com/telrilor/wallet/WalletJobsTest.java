package com.telrilor.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.commons.bean.wallet.WalletCardListBean;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.wallet.contact.WalletContactListActivity;
import com.telrilor.wallet.contact.bean.ContactBean;
import com.telrilor.wallet.common.WalletConstant;
import com.telrilor.wallet.password.WalletVerificationPasswordActivity;
import com.telrilor.wallet.setting.WalletSettingActivity;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.home.bean.WalletHomeBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The wallet's screens against the stand-in, opened by their links as the mine tab and the wallet home do. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    @SuppressWarnings("unchecked")
    private static Activity open(String link) throws Exception {
        JumpUtils.startActivity(RuntimeEnvironment.getApplication(), link, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        return activity;
    }

    private static <A extends Activity> A open(Class<A> screen) throws Exception {
        A activity = Robolectric.buildActivity(screen).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        return activity;
    }

    @Test
    public void theHomeShowsTheStoredBalance() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Activity home = open("lyf://wallethome");
        assertEquals("88.00", ((TextView) home.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void anOrderPaidByTheBalanceShowsInThePayRecordsAndTheHome() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        WalletApiService api = OpenV2RetrofitManager.getApiService(WalletApiService.class);
        Map<String, Object> pay = new HashMap<>();
        pay.put("orderNo", "202612180001");
        pay.put("payType", "01");
        Map<String, Object> confirm = new HashMap<>();
        confirm.put("orderNo", api.yfbPay(pay).blockingFirst().getData().getOrderNo());
        confirm.put("tranType", "03");
        confirm.put("payPwd", Des3Tool.desEncrypt("147258"));
        assertEquals("03", api.payConfirm(confirm).blockingFirst().getData().getTranSts());

        RecyclerView records = open("lyf://payrecord").findViewById(R.id.recyclerView);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) records.getAdapter()).getData().size());
        assertEquals("28.10", ((TextView) open("lyf://wallethome").findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theTransfersContactListSortsByLetterFiltersAndGivesThePickedPhone() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        WalletContactListActivity contacts = open(WalletContactListActivity.class);
        BaseQuickAdapter<ContactBean, ?> adapter = (BaseQuickAdapter<ContactBean, ?>) ((RecyclerView) contacts.findViewById(R.id.recyclerView)).getAdapter();
        List<ContactBean> rows = adapter.getData();
        // a contact without a name goes by its phone, under "#", before the letters
        assertEquals("13800000006", rows.get(0).getName());
        assertEquals("Amy", rows.get(1).getName());
        assertEquals("陈店长", rows.get(2).getName());
        assertEquals("小悠", rows.get(4).getName());
        ((EditText) contacts.findViewById(R.id.et_search)).setText("小");
        assertEquals(1, rows.size());
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        assertEquals("13700000002", shadowOf(contacts).getResultIntent().getStringExtra("phone"));
    }

    @Test
    public void theWalletPaymentLinkOpensTheWalletSettings() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        // the transfer tip's confirm hands on this link as it is written, with its capital P
        assertEquals(WalletSettingActivity.class, open("lyf://walletPayment").getClass());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePaySortShowsThePayWaysOnlyWhenAutoPayIsOnAndKeepsADraggedOrder() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Activity sort = open("lyf://walletpaysort");
        RecyclerView list = sort.findViewById(R.id.rv_pay_type);
        assertEquals(android.view.View.GONE, list.getVisibility());
        sort.findViewById(R.id.tv_pay_sort_setting_status).performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
        List<WalletCardListBean> ways = ((BaseQuickAdapter<WalletCardListBean, ?>) list.getAdapter()).getData();
        assertEquals("01", ways.get(0).getPayType());
        assertEquals("工商银行", ways.get(1).getBankName());

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        com.chad.library.adapter.base.BaseItemDraggableAdapter<WalletCardListBean, ?> adapter = (com.chad.library.adapter.base.BaseItemDraggableAdapter<WalletCardListBean, ?>) list.getAdapter();
        adapter.onItemDragMoving(list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        adapter.onItemDragEnd(list.findViewHolderForAdapterPosition(0));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        RecyclerView again = open("lyf://walletpaysort").findViewById(R.id.rv_pay_type);
        assertEquals("02", ((BaseQuickAdapter<WalletCardListBean, ?>) again.getAdapter()).getData().get(0).getPayType());
    }

    /** The screen the last one started (its extras), once its request has answered. */
    private static Activity next() throws Exception {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) Thread.sleep(40);
        }
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static <A extends Activity> A open(Class<A> screen, Intent intent) throws Exception {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        return activity;
    }

    @Test
    public void thePayPasswordChangesWithTheOldOneTheNewOneTwiceAndTheSmsCode() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Activity screen = open(WalletVerificationPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletVerificationPasswordActivity.class)
                .putExtra("WALLET_SETTING_PWD_TYPE", WalletConstant.WALLET_PWD_TYPE_UPDATE));
        ((EditText) screen.findViewById(R.id.pet_input)).setText("147258");
        for (int i = 0; i < 2; i++) {
            screen = next();
            ((EditText) screen.findViewById(R.id.pet_input)).setText("135792");
        }
        screen = next();
        ((EditText) screen.findViewById(R.id.et_code)).setText(shopServer.server.store().smsCodes.get(ShopServerRule.SEEDED_MOBILE));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        // the SMS screen closes on success; the new password is the wallet's now
        assertEquals(true, screen.isFinishing());
        Map<String, String> check = new HashMap<>();
        check.put("payPwd", Des3Tool.desEncrypt("135792"));
        assertEquals("0", OpenV2RetrofitManager.getApiService(WalletApiService.class).verificationPwd(check).blockingFirst().getCode());
    }

    @Test
    public void theOpenScreenVerifiesTheNameAndIdNumberThenOpensTheWallet() throws Exception {
        shopServer.login("13500000003", ShopServerRule.SEEDED_PASSWORD);
        Activity open = open("lyf://verfiwallet");
        ((EditText) open.findViewById(R.id.et_name)).setText("阿福");
        for (String idNumber : new String[]{"110105198503120021", "110105198503120020"}) {
            ((EditText) open.findViewById(R.id.et_idcard)).setText(idNumber);
            open.findViewById(R.id.bt_open).performClick();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(40);
            }
            // the wrong check digit is refused and the wallet stays closed; the right one opens it
            assertEquals(idNumber.endsWith("0"), open.isFinishing());
            assertEquals(idNumber.endsWith("0"), OpenV2RetrofitManager.getApiService(WalletApiService.class).getWalletUserInfo().blockingFirst().data.isOpened());
        }
    }

    @Test
    public void thePersonalDataVerifyRowVerifiesTheNameAndIdNumber() throws Exception {
        shopServer.login("13500000003", ShopServerRule.SEEDED_PASSWORD);
        open(com.telrilor.user.activity.PersonalDataActivity.class).findViewById(R.id.ll_verify).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity verify = Robolectric.buildActivity(com.telrilor.user.activity.VerifyActivity.class, intent).setup().get();
        ((EditText) verify.findViewById(R.id.et_name)).setText("阿福");
        for (String idNumber : new String[]{"110105198503120021", "110105198503120020"}) {
            ((EditText) verify.findViewById(R.id.et_idcard)).setText(idNumber);
            verify.findViewById(R.id.bt_verify).performClick();
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(40);
            }
            // the wrong check digit is refused and the screen stays; the right one verifies the user
            assertEquals(idNumber.endsWith("0"), verify.isFinishing());
            assertEquals(idNumber.endsWith("0") ? 2 : 0, OpenV2RetrofitManager.getApiService(com.telrilor.library.commons.api.PublicApi.class).initVerifiedInfo().blockingFirst().data.authStatus);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theHomesAccountGridShowsTheAccountEntriesAndTheToolsGridTheSettingEntries() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Activity home = open("lyf://wallethome");
        List<WalletHomeBean.AccountListBean> account = ((BaseQuickAdapter<WalletHomeBean.AccountListBean, ?>) ((RecyclerView) home.findViewById(R.id.recyclerview_manager)).getAdapter()).getData();
        List<WalletHomeBean.AccountListBean> tools = ((BaseQuickAdapter<WalletHomeBean.AccountListBean, ?>) ((RecyclerView) home.findViewById(R.id.recyclerview_tools)).getAdapter()).getData();
        assertEquals("银行卡", account.get(0).title);
        assertEquals("优惠券", tools.get(0).title);
    }

    @Test
    public void theTransfersNextTakesAnotherTapWhenTheLookupFailsOnTheNetwork() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Activity transfer = open("lyf://wallettransfer");
        ((EditText) transfer.findViewById(R.id.et_account)).setText("13700000002");
        shopServer.server.stop();
        transfer.findViewById(R.id.bt_next).performClick();
        assertEquals(false, transfer.findViewById(R.id.bt_next).isEnabled());
        ShopServerRule.waitFor(() -> transfer.findViewById(R.id.bt_next).isEnabled());
        // the lookup answers nothing: Next is free again for a retry
        assertEquals(true, transfer.findViewById(R.id.bt_next).isEnabled());
    }

    @Test
    public void aCodeButtonGivenItsColoursCountsDownOnTheCountdownColour() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        com.telrilor.wallet.widget.WalletCountDownButton button = new com.telrilor.wallet.widget.WalletCountDownButton(screen,
                Robolectric.buildAttributeSet().addAttribute(R.attr.normalColor, "#FFFFFF").addAttribute(R.attr.countDownColor, "#CCCCCC").build());
        button.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFCCCCCC, ((android.graphics.drawable.ColorDrawable) button.getBackground()).getColor());
    }
}

package com.telrilor.wallet;

import static org.junit.Assert.assertEquals;

import com.telrilor.ShopServerRule;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.wallet.http.WalletApiService;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The wallet's rules on the stand-in, through the app's own wallet requests (seeded: balance 88.00, pay password 147258). */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    @Rule
    public ShopServerRule shopServer = new ShopServerRule();

    private WalletApiService api;

    @Before
    public void logIn() throws Exception {
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        api = OpenV2RetrofitManager.getApiService(WalletApiService.class);
    }

    private String balance() {
        return api.getWalletBalance().blockingFirst().getData().acBal;
    }

    /** A wallet order to pay an order of the cashier by the balance. */
    private String payOrder(String orderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderCode);
        params.put("payType", "01");
        params.put("amount", "0");
        return api.yfbPay(params).blockingFirst().getData().getOrderNo();
    }

    private String confirm(String orderNo, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("tranType", "03");
        params.put("payPwd", Des3Tool.desEncrypt(password));
        return api.payConfirm(params).blockingFirst().getCode();
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndTakesNothing() {
        String orderNo = payOrder("202612180001");
        // the wallet pay screen (WalletPayP) reads 301 for a wrong pay password
        assertEquals("301", confirm(orderNo, "111111"));
        Map<String, String> check = new HashMap<>();
        check.put("payPwd", Des3Tool.desEncrypt("222222"));
        assertEquals("E011", api.verificationPwd(check).blockingFirst().getCode());
        assertEquals("88.00", balance());
    }

    @Test
    public void payingByTheWalletBeyondItsBalanceIsRefused() {
        // order 202612180002 owes 300.00: 302 (balance), as the wallet pay screen reads it, and the payment fails
        String orderNo = payOrder("202612180002");
        assertEquals("302", confirm(orderNo, "147258"));
        assertEquals("88.00", balance());
        Map<String, Object> query = new HashMap<>();
        query.put("orderCode", orderNo);
        assertEquals("04", api.transDetailQuery(query).blockingFirst().getData().getTranSts());
        // a withdrawal beyond the balance is refused before an order is made
        Map<String, Object> withdraw = new HashMap<>();
        withdraw.put("cardNo", "6222020200112233445");
        withdraw.put("amount", "88.01");
        assertEquals("E012", api.withdraw(withdraw).blockingFirst().getCode());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheOldPayPasswordStays() {
        Map<String, String> sms = new HashMap<>();
        sms.put("smsType", "01");
        api.walletSmsSend(sms).blockingFirst();
        Map<String, String> update = new HashMap<>();
        update.put("busType", "01");
        // as the change screen sends it: the check's encrypted password, encrypted once more
        update.put("oldPwd", Des3Tool.desEncrypt(Des3Tool.desEncrypt("147258")));
        update.put("payPwd", Des3Tool.desEncrypt("258369"));
        update.put("smsCd", "000000".equals(shopServer.server.store().smsCodes.get(ShopServerRule.SEEDED_MOBILE)) ? "999999" : "000000");
        BaseResponse answer = api.updatePayPassword(update).blockingFirst();
        assertEquals("验证码错误", answer.getAllMessage());
        Map<String, String> check = new HashMap<>();
        check.put("payPwd", Des3Tool.desEncrypt("147258"));
        assertEquals("0", api.verificationPwd(check).blockingFirst().getCode());
    }

    @Test
    public void aRechargeByBankCardStaysUnpaid() {
        Map<String, Object> recharge = new HashMap<>();
        recharge.put("cardNo", "6222020200112233445");
        recharge.put("amount", "50");
        ConfirmOrderResult order = api.recharge(recharge).blockingFirst().getData();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", order.getOrderNo());
        params.put("tranType", "00");
        params.put("payPwd", Des3Tool.desEncrypt("147258"));
        assertEquals("04", api.payConfirm(params).blockingFirst().getData().getTranSts());
        assertEquals("88.00", balance());
    }

    @Test
    public void aTransferPaidByTheBalanceReachesTheOtherWallet() throws Exception {
        shopServer.login("13900000009", "abc123456");
        shopServer.login(ShopServerRule.SEEDED_MOBILE, ShopServerRule.SEEDED_PASSWORD);
        Map<String, Object> transfer = new HashMap<>();
        transfer.put("transferMobile", "13900000009");
        transfer.put("payType", "01");
        transfer.put("amount", "8");
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", api.transferPay(transfer).blockingFirst().getData().getOrderNo());
        params.put("tranType", "02");
        params.put("payPwd", Des3Tool.desEncrypt("147258"));
        assertEquals("03", api.payConfirm(params).blockingFirst().getData().getTranSts());
        assertEquals("80.00", balance());
        shopServer.login("13900000009", "abc123456");
        assertEquals("8.00", balance());
    }

    @Test
    public void theWithdrawListHoldsTheWithdrawalCardOnlyAndANewUsersWalletIsClosedAndUnverified() throws Exception {
        HashMap<String, String> withdrawCards = new HashMap<>();
        withdrawCards.put("cardUsage", "01");
        // the seeded user's one card takes no withdrawals
        assertEquals(0, api.getBankList(withdrawCards).blockingFirst().getData().size());
        assertEquals(1, api.getBankList(new HashMap<>()).blockingFirst().getData().size());
        shopServer.login("13900000007", "abc123456");
        assertEquals(false, api.getWalletUserInfo().blockingFirst().getData().isOpened());
        assertEquals(false, api.getWalletUserInfo().blockingFirst().getData().isInRealName());
    }

    @Test
    public void theWalletClosesOnlyWhenEmptyAndWithTheSmsCode() throws Exception {
        BaseResponse<java.util.ArrayList<String>> risks = api.checkpreCancel(new HashMap<>()).blockingFirst();
        assertEquals("1", risks.getCode());
        assertEquals(2, risks.getData().size());
        shopServer.login("13900000008", "abc123456");
        assertEquals("0", api.checkpreCancel(new HashMap<>()).blockingFirst().getCode());
        Map<String, Object> cancel = new HashMap<>();
        cancel.put("orderNo", api.preCancel(new HashMap<>()).blockingFirst().getData().getOrderNo());
        cancel.put("smsCd", "000000".equals(shopServer.server.store().smsCodes.get("13900000008")) ? "999999" : "000000");
        assertEquals("验证码错误", api.walletCancel(cancel).blockingFirst().getAllMessage());
        cancel.put("smsCd", shopServer.server.store().smsCodes.get("13900000008"));
        assertEquals("0", api.walletCancel(cancel).blockingFirst().getCode());
        assertEquals(false, api.getWalletUserInfo().blockingFirst().getData().isOpened());
    }
}

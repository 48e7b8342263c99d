/*
 * Shop-server stand-in, part user-wallet-pay-login: the user centre, wallet, cards, pay and the login screens (accounts themselves: AccountsPart).
 * The part's helper registers its requests here (server.on) and seeds them from its section "user-wallet-pay-login"
 * of seed.json; see README ("### shop-server").
 * The cashier: an order to pay is one of this part's (seeded "orders", or handed in by another part
 * through payable()) or a takeout order; its pay ways come from the seed. Paying by the shop's own
 * cards and balances (悠点卡, 伊点卡, points, quota) takes the money from the user's wallet and, once
 * nothing is left to pay, marks the order paid. The pay SDKs' ways only get a prepared payment: their
 * stand-ins never pay, so such an order stays unpaid.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBean;
import com.telrilor.library.commons.bean.pay.PaySuccessInfoBeanV2;
import com.telrilor.library.commons.bean.pay.PayTypeListBean;
import com.telrilor.library.commons.bean.pay.PrePayInfoBean;
import com.telrilor.pay.beans.CardPayBean;
import com.telrilor.pay.beans.OrderPayStatusResult;
import com.telrilor.pay.beans.SupportBean;
import com.telrilor.pay.beans.WalletBean;
import com.telrilor.library.commons.bean.wallet.WalletUserInfoBean;
import com.telrilor.library.utils.AESUtil;
import com.telrilor.library.utils.Des3Tool;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.epointriskcontrol.TransferQuotaTip;
import com.telrilor.wallet.logout.bean.LogoutPreCancelResult;
import com.telrilor.user.bean.BalanceBean;
import com.telrilor.user.bean.MineCollctionGoodsBean;
import com.telrilor.user.bean.MineDeviceBean;
import com.telrilor.user.bean.MineWalletECardListBean;
import com.telrilor.user.bean.MineWalletRedemptionBean;
import com.telrilor.user.bean.MineWalletYcardRecordBean;
import com.telrilor.user.bean.MyWalletBean;
import com.telrilor.user.bean.VersionRecodeMsgBean;
import com.telrilor.user.bean.UserBindECardBean;
import com.telrilor.user.bean.WalletyBeanAndPointBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponListBean;
import com.telrilor.user.coupon.mallcoupon.beans.CouponTitleBean;
import com.telrilor.user.coupon.mallcoupon.beans.NearExpireNumBean;
import com.telrilor.wallet.bank_card.bean.WalletBankCardListBean;
import com.telrilor.wallet.bank_card.bean.WalletCmmBinBean;
import com.telrilor.wallet.bank_card.bean.WalletPayTypeBean;
import com.telrilor.wallet.home.bean.QueryBalanceBean;
import com.telrilor.wallet.home.bean.WalletHomeBean;
import com.telrilor.wallet.open.bean.WalletOpenBean;
import com.telrilor.wallet.pay.bean.ConfirmOrderResult;
import com.telrilor.wallet.pay.bean.PayConfirmResult;
import com.telrilor.wallet.pay.bean.SendPacketResult;
import com.telrilor.wallet.transfer.bean.WalletQueryWalletUserBean;
import com.telrilor.wallet.record.bean.PayRecordBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserWalletPayLoginPart implements Part {

    /** What an order still owes, and the payments made on it. */
    public static class PayOrder {
        public String orderCode;
        /** the user's id, or null when any user may pay it */
        public String userId;
        public BigDecimal amount;
        public BigDecimal paid = BigDecimal.ZERO;
        public long deadline;
        public final List<String[]> payments = new ArrayList<>();

        BigDecimal owed() {
            return amount.subtract(paid);
        }
    }

    /**
     * A user's wallet: the balances of the cards and accounts the cashier can take money from, and
     * the wallet account itself (its balance, pay password as the app sends it encrypted, bank cards
     * and transactions).
     */
    static class Wallet {
        BigDecimal yCard = BigDecimal.ZERO;
        BigDecimal eCard = BigDecimal.ZERO;
        BigDecimal point = BigDecimal.ZERO;
        BigDecimal quota = BigDecimal.ZERO;
        BigDecimal balance = BigDecimal.ZERO;
        String payPwd;
        boolean nonPwdPay;
        /** pays by itself in the order of its pay ways ("01" the balance, else a card number) */
        boolean autoPay;
        final List<String> payOrder = new ArrayList<>();
        /** the member code's pay way (a payOrder key); null: the first */
        String defaultPay;
        /** true once opened (seeded, or wallet/open after the verification); false again once closed (userCancel) */
        boolean opened;
        /** the real-name ID number as the wallet shows it (masked); empty until verified */
        String idNo = "";
        /** the user's real-name verification (authStatus 0 none, 2 verified; a wrong one is refused, not kept) */
        String realName, certificateNo;
        int authStatus;
        final List<WalletBankCardListBean> cards = new ArrayList<>();
        /** card numbers that take withdrawals */
        final List<String> withdrawCards = new ArrayList<>();
        /** a card waiting for its SMS code, by the bind order's number (a closing order: none) */
        final Map<String, WalletBankCardListBean> binding = new LinkedHashMap<>();
        /** newest first */
        final List<PayRecordBean.RecordDetail> trans = new ArrayList<>();
        /** the 伊点卡 bound to the user (MineWalletECardListBean.EcardListBean with its status 1-4) */
        final List<JsonObject> ecards = new ArrayList<>();
        /** the points' records (WalletyBeanAndPointBean.DataBean: actionType 1 in, else out), newest first */
        final List<WalletyBeanAndPointBean.DataBean> pointRecords = new ArrayList<>();
        /** the 悠点卡's recharges (balance: the card's balance after it), newest first */
        final List<MineWalletYcardRecordBean.RecordBean> yCardRecords = new ArrayList<>();
    }

    /** tranType of the wallet's transactions (PayRecordItemAdapter): 00 recharge, 01 withdraw, 02 transfer, 03 pay, 07 red packet */
    static final String RECHARGE = "00", WITHDRAW = "01", TRANSFER = "02", PAY = "03", RED_PACKET = "07";
    /** tranSts: 01 ordered, 03 paid, 04 failed */
    static final String ORDERED = "01", DONE = "03", FAILED = "04";

    /** an order's time to pay */
    static final long PAY_SECONDS = 30 * 60;
    private static final BigDecimal POINT_SCALE = new BigDecimal(100);

    private ShopServer server;
    private JsonObject seed;
    final Map<String, PayOrder> orders = new LinkedHashMap<>();
    final Map<String, Wallet> wallets = new LinkedHashMap<>();

    @Override
    public String section() {
        return "user-wallet-pay-login";
    }

    /** Hands an order of another part to the cashier. */
    public synchronized PayOrder payable(String orderCode, String userId, BigDecimal amount) {
        PayOrder order = new PayOrder();
        order.orderCode = orderCode;
        order.userId = userId;
        order.amount = amount;
        order.deadline = System.currentTimeMillis() + PAY_SECONDS * 1000;
        orders.put(orderCode, order);
        return order;
    }

    @Override
    public void register(ShopServer server) {
        this.server = server;
        seed = server.store().seed(section());
        for (JsonElement e : Store.list(seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            Store.User user = server.store().usersByMobile.get(o.get("mobile").getAsString());
            payable(o.get("orderCode").getAsString(), user == null ? null : user.id, o.get("amount").getAsBigDecimal());
        }

        // other wallets of the seed, to transfer to
        for (JsonElement e : Store.list(seed, "walletUsers")) {
            JsonObject u = e.getAsJsonObject();
            server.store().register(u.get("mobile").getAsString(), u.get("password").getAsString()).nickName = u.get("nickName").getAsString();
        }
        wallet(server);
        openWallet(server);
        devices(server);
        paySort(server);
        memberCode(server);
        thirdPartBinds(server);
        loveAccount(server);
        coupons(server);
        ecards(server);
        points(server);
        favourites(server);
        server.on("POST /pmz-api-application/v1/pay/cashier/checkout/getPayGateway", call -> {
            order(call);
            return ShopServer.GSON.fromJson(seed.get("payGateways"), PayTypeListBean.class);
        });
        server.on("GET /pmz-api-application/v1/pay/cashier/orderDetail", call -> {
            PayOrder order = order(call);
            PaySuccessInfoBeanV2 detail = new PaySuccessInfoBeanV2();
            detail.cancelTime = Math.max(0, (order.deadline - System.currentTimeMillis()) / 1000);
            detail.payingMoney = order.owed().toPlainString();
            return detail;
        });
        server.on("GET /pmz-api-application/v1/pay/cashier/support", call -> {
            call.user();
            JsonObject support = new JsonObject();
            for (String way : new String[] {"canUseUCard", "canUseECard", "canUsePoint", "canUseQuota"}) support.addProperty(way, 1);
            return ShopServer.GSON.fromJson(support, SupportBean.class);
        });
        server.on("GET /pmz-api-application/v1/pay/cashier/wallet", call -> {
            Wallet wallet = wallet(call.user());
            WalletBean bean = new WalletBean();
            bean.yCardBalance = wallet.yCard.toPlainString();
            bean.eCardBalance = wallet.eCard.toPlainString();
            bean.eCardPureBalance = wallet.eCard.toPlainString();
            bean.walECardBalance = "0";
            bean.point = wallet.point.toPlainString();
            bean.pointScale = POINT_SCALE.doubleValue();
            bean.quotaBalance = wallet.quota.toPlainString();
            return bean;
        });
        // a pay SDK's way: the prepared payment its SDK needs (its stand-in never pays)
        server.on("POST /pmz-online-pay-api/v1/pay/cashier/createPay", call -> {
            PayOrder order = order(call);
            String gateway = call.param("paymentGateway");
            PrePayInfoBean info = new PrePayInfoBean();
            info.paymentMessage = new PrePayInfoBean.PaymentMessage();
            info.paymentMessage.orderNo = order.orderCode;
            info.paymentMessage.amount = order.owed().toPlainString();
            info.paymentMessage.od = "out_trade_no=" + order.orderCode + "&total_amount=" + order.owed().toPlainString() + "&gateway=" + gateway;
            info.paymentMessage.tn = "TN" + order.orderCode;
            info.paymentMessage.prepayid = "WX" + order.orderCode;
            return info;
        });
        // the shop's own cards and balances: payMethod 1 悠点卡, 2 伊点卡, 3 points, 4 quota
        server.on("POST /pmz-online-pay-api/v1/pay/cashier/payByCard", call -> payByCard(call));
        server.on("GET /pmz-api-application/v1/pay/cashier/queryOrderPay", call -> {
            List<OrderPayStatusResult> results = new ArrayList<>();
            for (String[] payment : order(call).payments) {
                JsonObject r = new JsonObject();
                r.addProperty("orderCodeInner", call.param("orderCode"));
                r.addProperty("paymentGateway", payment[0]);
                r.addProperty("payedMoney", payment[1]);
                results.add(ShopServer.GSON.fromJson(r, OrderPayStatusResult.class));
            }
            return results;
        });
        // the pay success page's fans group: the shop has none to join, which the page reads as a refusal and shows
        server.on("POST /api/fansGroup/query", call -> {
            call.user();
            throw new Call.Refusal("-1", "暂无可加入的粉丝群");
        });
        server.on("GET /api/my/order/paySuccessDetail", call -> {
            PayOrder order = order(call);
            PaySuccessInfoBean info = new PaySuccessInfoBean();
            info.orderCode = order.orderCode;
            info.amount = order.amount.toPlainString();
            info.userId = order.userId;
            info.cancelTime = order.owed().signum() > 0 ? Math.max(0, (order.deadline - System.currentTimeMillis()) / 1000) : 0;
            return info;
        });
    }

    private synchronized CardPayBean payByCard(Call call) {
        Store.User user = call.user();
        PayOrder order = order(call);
        Wallet wallet = wallet(user);
        int method = call.intParam("payMethod", 0);
        BigDecimal owed = order.owed();
        if (owed.signum() <= 0) throw new Call.Refusal("-1", "订单已支付");
        BigDecimal balance = method == 1 ? wallet.yCard : method == 2 ? wallet.eCard
                : method == 3 ? wallet.point.divide(POINT_SCALE, 2, BigDecimal.ROUND_DOWN) : method == 4 ? wallet.quota : null;
        if (balance == null) throw new Call.Refusal("-1", "不支持的支付方式");
        if (balance.signum() <= 0) throw new Call.Refusal("-1", "余额不足");
        BigDecimal take = balance.min(owed);
        if (method == 1) wallet.yCard = wallet.yCard.subtract(take);
        else if (method == 2) wallet.eCard = wallet.eCard.subtract(take);
        else if (method == 3) {
            wallet.point = wallet.point.subtract(take.multiply(POINT_SCALE));
            WalletyBeanAndPointBean.DataBean record = new WalletyBeanAndPointBean.DataBean();
            record.actionType = 2;
            record.actionTypeName = "积分抵现";
            record.balance = take.multiply(POINT_SCALE).doubleValue();
            record.createTimeStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            wallet.pointRecords.add(0, record);
        }
        else wallet.quota = wallet.quota.subtract(take);
        order.paid = order.paid.add(take);
        order.payments.add(new String[] {"card" + method, take.toPlainString()});
        if (order.owed().signum() <= 0) paid(order.orderCode);
        CardPayBean bean = new CardPayBean();
        bean.isPaid = order.owed().signum() <= 0 ? 1 : 0;
        return bean;
    }

    /** Tells the part that made the order that it is paid. */
    private void paid(String orderCode) {
        TakeoutPart takeout = server.part(TakeoutPart.class);
        TakeoutPart.Order order = takeout == null ? null : takeout.orders.get(orderCode);
        if (order != null && order.status == 1) order.status = 2;
        OrderAddressInvoicePart mall = server.part(OrderAddressInvoicePart.class);
        for (OrderAddressInvoicePart.Order o : mall == null ? List.<OrderAddressInvoicePart.Order>of() : mall.orders) {
            if (o.code.equals(orderCode) && o.status == OrderAddressInvoicePart.UNPAID) o.status = OrderAddressInvoicePart.TO_SHIP;
        }
    }

    /** The order of the request's orderCode, of the logged-in user; a takeout order is taken in. */
    private synchronized PayOrder order(Call call) {
        Store.User user = call.user();
        String code = call.param("orderCode");
        PayOrder order = code == null ? null : orders.get(code);
        if (order == null && code != null) {
            TakeoutPart takeout = server.part(TakeoutPart.class);
            TakeoutPart.Order t = takeout == null ? null : takeout.orders.get(code);
            if (t != null && t.status == 1) order = payable(code, user.id, TakeoutPart.total(t));
            OrderAddressInvoicePart mall = server.part(OrderAddressInvoicePart.class);
            for (OrderAddressInvoicePart.Order o : mall == null ? List.<OrderAddressInvoicePart.Order>of() : mall.orders) {
                if (o.code.equals(code) && o.status == OrderAddressInvoicePart.UNPAID) order = payable(code, o.userId, o.amount);
            }
        }
        if (order == null || (order.userId != null && !order.userId.equals(user.id))) throw new Call.Refusal("-1", "订单不存在");
        return order;
    }

    synchronized Wallet wallet(Store.User user) {
        return wallets.computeIfAbsent(user.id, id -> {
            Wallet wallet = new Wallet();
            for (JsonElement e : Store.list(seed, "wallets")) {
                JsonObject w = e.getAsJsonObject();
                if (!w.get("mobile").getAsString().equals(user.mobile)) continue;
                wallet.yCard = w.get("yCard").getAsBigDecimal();
                wallet.eCard = w.get("eCard").getAsBigDecimal();
                wallet.point = w.get("point").getAsBigDecimal();
                wallet.quota = w.get("quota").getAsBigDecimal();
                wallet.balance = w.get("balance").getAsBigDecimal();
                wallet.payPwd = w.has("payPwd") ? Des3Tool.desEncrypt(w.get("payPwd").getAsString()) : null;
                wallet.idNo = w.get("idNo").getAsString();
                wallet.opened = !w.has("opened") || w.get("opened").getAsBoolean();
                if (w.has("realName")) verified(wallet, w.get("realName").getAsString(), w.get("certificateNo").getAsString());
                for (JsonElement c : Store.list(seed, "ecards")) {
                    JsonObject card = c.getAsJsonObject();
                    if (card.has("mobile") && card.get("mobile").getAsString().equals(user.mobile)) wallet.ecards.add(card.deepCopy());
                }
                for (JsonElement c : Store.list(w, "cards")) {
                    wallet.cards.add(ShopServer.GSON.fromJson(c, WalletBankCardListBean.class));
                }
                for (JsonElement r : Store.list(w, "pointRecords")) {
                    wallet.pointRecords.add(ShopServer.GSON.fromJson(r, WalletyBeanAndPointBean.DataBean.class));
                }
                for (JsonElement r : Store.list(w, "yCardRecords")) {
                    wallet.yCardRecords.add(ShopServer.GSON.fromJson(r, MineWalletYcardRecordBean.RecordBean.class));
                }
            }
            return wallet;
        });
    }

    private static void verified(Wallet wallet, String realName, String certificateNo) {
        wallet.realName = realName;
        wallet.certificateNo = certificateNo;
        wallet.authStatus = 2;
    }

    /** An 18-digit ID number whose last character is the check of the first 17 (GB 11643). */
    static boolean idNumber(String no) {
        if (no == null || !no.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    /**
     * Real-name verification (user-app-api, ouser-center) and opening the wallet, which needs it:
     * a name and a valid ID number verify the user at once; an opened wallet shows the number masked.
     */
    private void openWallet(ShopServer server) {
        server.on("GET /user-app-api/v1/user/realname/authentication", call -> {
            Wallet wallet = wallet(call.user());
            JsonObject bean = new JsonObject();
            bean.addProperty("authStatus", wallet.authStatus);
            bean.addProperty("reason", wallet.authStatus == 2 ? "已认证" : "未认证");
            bean.addProperty("cipherRealName", AESUtil.encrypt(wallet.realName));
            bean.addProperty("cipherCertificateNo", AESUtil.encrypt(wallet.certificateNo));
            return bean;
        });
        for (String path : new String[]{"addRealNameAuthInfo", "modifyRealNameAuthInfo"}) {
            server.on("POST /ouser-center/realNameAuth/" + path + ".do", call -> {
                Wallet wallet = wallet(call.user());
                if (wallet.authStatus == 2) throw new Call.Refusal("-1", "您已完成实名认证");
                String name = call.param("realName"), no = call.param("certificateNo");
                if (name == null || name.trim().isEmpty() || !idNumber(no)) throw new Call.Refusal("-1", "姓名或身份证号不正确");
                verified(wallet, name.trim(), no.toUpperCase(Locale.ROOT));
                return wallet.authStatus;
            });
        }
        server.on("POST /lyf-wallet/wallet/open", call -> {
            Wallet wallet = wallet(call.user());
            if (wallet.opened) throw new Call.Refusal("-1", "钱包已开通");
            if (wallet.authStatus != 2) throw new Call.Refusal("-1", "请先完成实名认证");
            wallet.opened = true;
            wallet.idNo = wallet.certificateNo.substring(0, 6) + "********" + wallet.certificateNo.substring(14);
            WalletOpenBean bean = new WalletOpenBean();
            bean.setOrderNo("WO" + server.store().newId());
            return bean;
        });
    }

    /** The seeded devices' names by their tokens; a device the app logs in from is "Android". */
    private final Map<String, String> deviceNames = new LinkedHashMap<>();

    /**
     * The devices the user is logged in on (ouser-web/device): a token each; deleting one (not the
     * device asking) logs it out. The seed's "devices" are logins on other phones.
     */
    private void devices(ShopServer server) {
        Store store = server.store();
        for (JsonElement e : Store.list(seed, "devices")) {
            JsonObject d = e.getAsJsonObject();
            deviceNames.put(store.issueToken(store.usersByMobile.get(d.get("mobile").getAsString())), d.get("deviceName").getAsString());
        }
        server.on("POST /ouser-web/device/get.do", call -> {
            List<MineDeviceBean> devices = new ArrayList<>();
            for (Map.Entry<String, Long> token : store.tokensOf(call.user()).entrySet()) {
                MineDeviceBean device = new MineDeviceBean();
                device.id = token.getKey().substring(0, 8);
                device.deviceType = "Android";
                device.deviceName = token.getKey().equals(call.token()) ? "Android（本机）" : deviceNames.get(token.getKey());
                device.lastLoginTime = token.getValue() / 1000;
                devices.add(device);
            }
            return devices;
        });
        server.on("POST /ouser-web/device/del.do", call -> {
            for (String token : store.tokensOf(call.user()).keySet()) {
                if (!token.startsWith(String.valueOf(call.param("deviceId")))) continue;
                if (token.equals(call.token())) throw new Call.Refusal("-1", "不能删除当前设备");
                store.dropToken(token);
                return null;
            }
            throw new Call.Refusal("-1", "设备不存在");
        });
    }

    /** The wallet's own requests (lyf-wallet): home, balance, pay password, bank cards, recharge, withdraw, pay, records. */
    private void wallet(ShopServer server) {
        server.on("GET /lyf-wallet/wallet/walletUserInfo", call -> {
            Store.User user = call.user();
            Wallet wallet = wallet(user);
            JsonObject info = new JsonObject();
            info.addProperty("opened", wallet.opened);
            info.addProperty("setPayPwd", wallet.payPwd != null);
            info.addProperty("nonPwdPay", wallet.nonPwdPay);
            info.addProperty("inRealName", wallet.opened || wallet.authStatus == 2);
            info.addProperty("txCardBound", !wallet.withdrawCards.isEmpty());
            info.addProperty("nonAmt", seed.get("nonPwdLimit").getAsString());
            info.addProperty("idName", wallet.realName);
            info.addProperty("idNo", wallet.idNo);
            return ShopServer.GSON.fromJson(info, WalletUserInfoBean.class);
        });
        server.on("GET /lyf-wallet/wallet/queryBalance", call -> {
            Wallet wallet = wallet(call.user());
            QueryBalanceBean bean = new QueryBalanceBean();
            bean.acBal = wallet.balance.toPlainString();
            bean.cashAcBal = bean.acBal;
            bean.uncashAcBal = "0.00";
            bean.payPwdSts = wallet.payPwd == null ? "0" : "1";
            bean.nonPwdPaySts = wallet.nonPwdPay ? "1" : "0";
            return bean;
        });
        server.on("GET /lyf-wallet/walletMenu/wallet/getHomePageIcon", call -> ShopServer.GSON.fromJson(seed.get("walletHome"), WalletHomeBean.class));
        server.on("GET /lyf-wallet/walletText/getWalletText", call -> {
            JsonArray texts = new JsonArray();
            for (JsonElement text : Store.list(seed, "walletTexts")) {
                if (text.getAsJsonObject().get("type").getAsString().equals(call.param("type"))) texts.add(text);
            }
            return texts;
        });
        // the ways to pay: the balance (01), then each card (02); a card can't recharge from itself only when none is bound
        server.on("GET /lyf-wallet/wallet/queryPayTypeList", call -> {
            Wallet wallet = wallet(call.user());
            boolean recharge = RECHARGE.equals(call.param("tranType"));
            List<WalletPayTypeBean> ways = new ArrayList<>();
            if (!recharge) {
                WalletPayTypeBean way = new WalletPayTypeBean();
                way.payType = "01";
                way.showBankName = way.bankName = "钱包余额";
                way.acBal = wallet.balance.doubleValue();
                way.canCheck = wallet.balance.signum() > 0;
                way.statusMsg = way.canCheck ? null : "余额不足";
                ways.add(way);
            }
            for (WalletBankCardListBean card : wallet.cards) {
                WalletPayTypeBean way = new WalletPayTypeBean();
                way.payType = "02";
                way.cardNo = card.cardNo;
                way.lastCardNo = card.lastCardNo;
                way.bankName = card.bankName;
                way.showBankName = card.bankName + "(" + card.lastCardNo + ")";
                way.bankLogoUrl = card.bankLogoUrl;
                way.cardTypeName = card.cardTypeName;
                way.scsdHigh = "50000";
                way.canCheck = true;
                ways.add(way);
            }
            return ways;
        });
        // cardUsage 01 (the withdraw page): the withdrawal card only
        server.on("GET /lyf-wallet/wallet/cardQueryList", call -> {
            Wallet wallet = wallet(call.user());
            String usage = call.param("cardUsage");
            List<WalletBankCardListBean> cards = new ArrayList<>();
            for (WalletBankCardListBean card : wallet.cards) {
                card.cardUsage = wallet.withdrawCards.contains(card.cardNo) ? "01" : "00";
                if (usage == null || usage.isEmpty() || usage.equals(card.cardUsage)) cards.add(card);
            }
            return cards;
        });
        server.on("GET /lyf-wallet/wallet/getOldCardList", call -> new ArrayList<>());
        server.on("GET /lyf-wallet/wallet/cmmBin", call -> bin(call.param("cardNo")));
        // a card is bound in two steps: preBind sends an SMS code to the card's phone, bind checks it
        server.on("POST /lyf-wallet/wallet/preBind", call -> {
            Wallet wallet = wallet(call.user());
            String cardNo = call.param("cardNo");
            String phone = call.param("phoneNo");
            if (cardNo == null || cardNo.length() < 12) throw new Call.Refusal("-1", "请输入正确的银行卡号");
            for (WalletBankCardListBean card : wallet.cards) {
                if (card.cardNo.equals(cardNo)) throw new Call.Refusal("-1", "该银行卡已绑定");
            }
            WalletCmmBinBean bin = bin(cardNo);
            WalletBankCardListBean card = new WalletBankCardListBean();
            card.cardNo = cardNo;
            card.lastCardNo = cardNo.substring(cardNo.length() - 4);
            card.maskSortCard = "**** **** **** " + card.lastCardNo;
            card.bankName = bin.bankName;
            card.cardType = bin.cardType;
            card.cardTypeName = bin.debit ? "储蓄卡" : "信用卡";
            card.debit = bin.debit;
            card.bankLogoUrl = server.base() + "/img/bank-" + cardNo.substring(0, 4) + ".png";
            card.bgUrl = server.base() + "/img/bankbg-" + cardNo.substring(0, 4) + ".png";
            WalletOpenBean order = new WalletOpenBean();
            order.setOrderNo("B" + server.store().newId());
            wallet.binding.put(order.getOrderNo(), card);
            sms(server, phone);
            return order;
        });
        server.on("POST /lyf-wallet/wallet/bind", call -> {
            Store.User user = call.user();
            Wallet wallet = wallet(user);
            WalletBankCardListBean card = wallet.binding.get(call.param("orderNo"));
            if (card == null) throw new Call.Refusal("-1", "请先获取验证码");
            String phone = null;
            for (Map.Entry<String, String> code : server.store().smsCodes.entrySet()) {
                if (code.getValue().equals(call.param("smsCd"))) phone = code.getKey();
            }
            if (phone == null) throw new Call.Refusal("-1", "验证码错误");
            server.store().smsCodes.remove(phone);
            wallet.binding.remove(call.param("orderNo"));
            wallet.cards.add(card);
            if (wallet.withdrawCards.isEmpty() && card.debit) wallet.withdrawCards.add(card.cardNo);
            return null;
        });
        server.on("POST /lyf-wallet/wallet/unBind", call -> {
            Wallet wallet = wallet(call.user());
            String cardNo = call.param("cardNo");
            if (!wallet.cards.removeIf(card -> card.cardNo.equals(cardNo))) throw new Call.Refusal("-1", "银行卡不存在");
            wallet.withdrawCards.remove(cardNo);
            return null;
        });
        server.on("POST /lyf-wallet/wallet/bindWithdraw", call -> {
            Wallet wallet = wallet(call.user());
            WalletBankCardListBean card = card(wallet, call.param("cardNo"));
            if (!card.debit) throw new Call.Refusal("-1", "提现卡仅支持储蓄卡");
            wallet.withdrawCards.clear();
            wallet.withdrawCards.add(card.cardNo);
            return null;
        });
        // pay password: set (busType 00), change (01, with the old one) or reset (02) with the SMS code of walletSend
        server.on("GET /lyf-wallet/sms/walletSend", call -> {
            sms(server, call.user().mobile);
            return true;
        });
        server.on("POST /lyf-wallet/wallet/updatePayPassword", call -> {
            Store.User user = call.user();
            Wallet wallet = wallet(user);
            String code = call.param("smsCd");
            if (code == null || !code.equals(server.store().smsCodes.get(user.mobile))) throw new Call.Refusal("-1", "验证码错误");
            // the change screen hands on the old password as its check sent it (encrypted) and encrypts it once more
            if ("01".equals(call.param("busType")) && !Des3Tool.desDecrypt(call.param("oldPwd")).equals(wallet.payPwd)) throw new Call.Refusal("E011", "原支付密码错误");
            server.store().smsCodes.remove(user.mobile);
            wallet.payPwd = call.param("payPwd");
            return null;
        });
        server.on("POST /lyf-wallet/wallet/checkPayPassword", call -> {
            checkPayPwd(wallet(call.user()), call.param("payPwd"));
            return null;
        });
        // no-password pay: type 00 opens it, 01 closes it (with the pay password when the app has it)
        server.on("POST /lyf-wallet/wallet/openNonPwdPay", call -> {
            Wallet wallet = wallet(call.user());
            if (call.param("payPwd") != null) checkPayPwd(wallet, call.param("payPwd"));
            wallet.nonPwdPay = "00".equals(call.param("type"));
            return null;
        });
        // closing the wallet: the risks first (a balance or bound cards refuse it, code 1 with the reasons),
        // then an SMS code to the user's phone (preCancel) that userCancel checks
        server.on("POST /lyf-wallet/wallet/checkpreCancel", call -> {
            Wallet wallet = wallet(call.user());
            ArrayList<String> reasons = new ArrayList<>();
            if (wallet.balance.signum() > 0) reasons.add("钱包余额" + wallet.balance.toPlainString() + "元未提现");
            if (!wallet.cards.isEmpty()) reasons.add("钱包已绑定" + wallet.cards.size() + "张银行卡，请先解绑");
            if (reasons.isEmpty()) return null;
            BaseResponse<List<String>> refused = new BaseResponse<>();
            refused.code = "1";
            refused.message = refused.msg = "钱包暂不能注销";
            refused.data = reasons;
            return refused;
        });
        server.on("POST /lyf-wallet/wallet/preCancel", call -> {
            Store.User user = call.user();
            sms(server, user.mobile);
            LogoutPreCancelResult result = new LogoutPreCancelResult();
            result.orderNo = "C" + server.store().newId();
            wallet(user).binding.put(result.orderNo, null);
            return result;
        });
        server.on("POST /lyf-wallet/wallet/userCancel", call -> {
            Store.User user = call.user();
            Wallet wallet = wallet(user);
            String code = call.param("smsCd");
            if (!wallet.binding.containsKey(String.valueOf(call.param("orderNo")))) throw new Call.Refusal("-1", "请先获取验证码");
            if (code == null || !code.equals(server.store().smsCodes.get(user.mobile))) throw new Call.Refusal("-1", "验证码错误");
            server.store().smsCodes.remove(user.mobile);
            wallet.binding.remove(call.param("orderNo"));
            wallet.opened = false;
            wallet.payPwd = null;
            wallet.nonPwdPay = false;
            return null;
        });
        server.on("POST /lyf-wallet/wallet/switchNonPwdPay", call -> {
            Wallet wallet = wallet(call.user());
            wallet.nonPwdPay = !wallet.nonPwdPay;
            return null;
        });
        // orders of the wallet, paid by payConfirm with the pay password
        server.on("POST /lyf-wallet/wallet/recharge", call -> {
            Wallet wallet = wallet(call.user());
            card(wallet, call.param("cardNo"));
            return order(server, wallet, RECHARGE, amount(call), call.param("cardNo"), null, "充值");
        });
        server.on("POST /lyf-wallet/wallet/withdraw", call -> {
            Wallet wallet = wallet(call.user());
            card(wallet, call.param("cardNo"));
            BigDecimal amount = amount(call);
            if (amount.compareTo(wallet.balance) > 0) throw new Call.Refusal("E012", "可提现余额不足");
            return order(server, wallet, WITHDRAW, amount, call.param("cardNo"), null, "提现");
        });
        server.on("POST /lyf-wallet/wallet/pay", call -> {
            Store.User user = call.user();
            Wallet wallet = wallet(user);
            String orderNo = call.param("orderNo");
            PayOrder order = orders.get(orderNo);
            if (order == null || (order.userId != null && !order.userId.equals(user.id))) throw new Call.Refusal("-1", "订单不存在");
            if (order.owed().signum() <= 0) throw new Call.Refusal("-1", "订单已支付");
            String payType = call.param("payType");
            if ("02".equals(payType)) card(wallet, call.param("cardNo"));
            ConfirmOrderResult result = order(server, wallet, PAY, order.owed(), "02".equals(payType) ? call.param("cardNo") : null, orderNo, call.param("goodsName"));
            result.payType = payType;
            // no-password pay: the balance pays at once up to its limit ("00"), else the app asks for the pay password ("01")
            boolean nonPwd = wallet.nonPwdPay && !"02".equals(payType) && order.owed().compareTo(seed.get("nonPwdLimit").getAsBigDecimal()) <= 0;
            result.nonPwdPay = nonPwd ? "00" : "01";
            if (nonPwd) result.tranSts = settle(wallet, trans(wallet, result.orderNo)).getTranSts();
            return result;
        });
        server.on("POST /lyf-wallet/wallet/payConfirm", call -> payConfirm(wallet(call.user()), call.param("orderNo"), call.param("payPwd")));
        // a transfer to another wallet, found by its phone (the money reaches it once paid by the balance)
        server.on("GET /lyf-wallet/wallet/queryWalletUser", call -> {
            call.user();
            Store.User to = server.store().usersByMobile.get(call.param("phoneNo"));
            if (to == null) throw new Call.Refusal("-1", "对方未开通钱包");
            WalletQueryWalletUserBean bean = new WalletQueryWalletUserBean();
            bean.setMobile(to.mobile);
            // the real name the payee's wallet keeps; a wallet not yet verified goes by its user's nickname
            String realName = wallet(to).realName;
            bean.setRealName(realName != null ? realName : to.nickName);
            return bean;
        });
        server.on("POST /lyf-wallet/wallet/transfer", call ->
                transfer(server, call, server.store().usersByMobile.get(call.param("transferMobile")), "请输入正确的收款账户"));
        // the IM chat's transfer: the payee is named by the IM account the chat knows
        server.on("POST /lyf-wallet/wallet/imTransfer", call -> transfer(server, call,
                server.store().usersByMobile.get(server.part(ImPart.class).mobileOf(server, call.param("transferToUserId"))), "对方未开通钱包"));
        // a red packet, paid from the wallet like a transfer
        server.on("POST /lyf-redpacket/v1/lyf/redPacket/send", call -> {
            Wallet wallet = wallet(call.user());
            String cardNo = "02".equals(call.param("payType")) ? card(wallet, call.param("cardNo")).cardNo : null;
            ConfirmOrderResult order = order(server, wallet, RED_PACKET, amount(call), cardNo, null, call.param("title"));
            SendPacketResult result = new SendPacketResult();
            result.redPacketId = order.orderNo;
            result.amount = Double.parseDouble(order.amount);
            result.payType = call.param("payType");
            result.cardNo = cardNo;
            return result;
        });
        server.on("POST /lyf-redpacket/v1/lyf/redPacket/pay", call -> payConfirm(wallet(call.user()), call.param("redPacketId"), call.param("passWord")));
        // the red packet's own status codes: 00 paid, 01 in progress, 03 failed
        server.on("POST /lyf-redpacket/v1/lyf/redPacket/queryResult", call -> {
            String status = trans(wallet(call.user()), call.param("redPacketId")).tranSts;
            return DONE.equals(status) ? "00" : FAILED.equals(status) ? "03" : "01";
        });
        server.on("GET /lyf-wallet/wallet/transQueryList", call -> {
            Wallet wallet = wallet(call.user());
            String begin = call.param("beginDate"), end = call.param("endDate");
            String type = call.param("tranType");
            int page = call.intParam("pageNum", 1), size = call.intParam("pageSize", 20);
            List<PayRecordBean.RecordDetail> matching = new ArrayList<>();
            for (PayRecordBean.RecordDetail t : wallet.trans) {
                String day = t.tranDateTime.substring(0, 10).replace("-", "");
                if (begin != null && day.compareTo(begin) < 0 || end != null && day.compareTo(end) > 0) continue;
                // the record screen's filters ask for transfers and red packets as "A02" and "A07"
                if (type != null && !type.isEmpty() && !type.equals(t.tranType) && !type.equals("A" + t.tranType)) continue;
                matching.add(t);
            }
            List<PayRecordBean> months = new ArrayList<>();
            for (PayRecordBean.RecordDetail t : matching.subList(Math.min(matching.size(), (page - 1) * size), Math.min(matching.size(), page * size))) {
                String yearMonth = t.tranDateTime.substring(0, 7).replace("-", "");
                PayRecordBean month = months.isEmpty() ? null : months.get(months.size() - 1);
                if (month == null || !month.yearMonth.equals(yearMonth)) {
                    month = new PayRecordBean();
                    month.yearMonth = yearMonth;
                    month.title = yearMonth.substring(0, 4) + "年" + yearMonth.substring(4) + "月";
                    month.list = new ArrayList<>();
                    BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
                    for (PayRecordBean.RecordDetail m : matching) {
                        if (!m.tranDateTime.startsWith(t.tranDateTime.substring(0, 7)) || !DONE.equals(m.tranSts)) continue;
                        BigDecimal amount = new BigDecimal(m.ordAmt);
                        if (amount.signum() > 0) in = in.add(amount);
                        else out = out.subtract(amount);
                    }
                    month.income = in.toPlainString();
                    month.outgoing = out.toPlainString();
                    months.add(month);
                }
                month.list.add(t);
            }
            return months;
        });
        server.on("GET /lyf-wallet/wallet/transDetailQuery", call -> {
            String orderNo = call.param("orderCode") != null ? call.param("orderCode") : call.param("orderNo");
            return trans(wallet(call.user()), orderNo);
        });
    }

    /** The bank and kind of a card number, by the seeded bins of its first six digits. */
    private WalletCmmBinBean bin(String cardNo) {
        for (JsonElement e : Store.list(seed, "cardBins")) {
            JsonObject bin = e.getAsJsonObject();
            if (cardNo != null && cardNo.startsWith(bin.get("bin").getAsString())) return ShopServer.GSON.fromJson(bin, WalletCmmBinBean.class);
        }
        throw new Call.Refusal("-1", "暂不支持该银行卡");
    }

    private static WalletBankCardListBean card(Wallet wallet, String cardNo) {
        for (WalletBankCardListBean card : wallet.cards) {
            if (card.cardNo.equals(cardNo)) return card;
        }
        throw new Call.Refusal("-1", "请选择银行卡");
    }

    private final Random random = new Random();

    /** No SMS can be sent: the code is written to the log. */
    private void sms(ShopServer server, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Call.Refusal("-1", "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        server.store().smsCodes.put(mobile, code);
        ShopServer.log("SMS code for " + mobile + ": " + code);
    }

    private static BigDecimal amount(Call call) {
        try {
            BigDecimal amount = new BigDecimal(call.param("amount"));
            if (amount.signum() > 0) return amount.setScale(2, BigDecimal.ROUND_DOWN);
        } catch (RuntimeException notANumber) {
            // refused below
        }
        throw new Call.Refusal("-1", "请输入正确的金额");
    }

    /** E010 when no pay password is set, E011 when it is wrong (the codes the wallet's presenters check). */
    static void checkPayPwd(Wallet wallet, String payPwd) {
        if (wallet.payPwd == null) throw new Call.Refusal("E010", "请先设置支付密码");
        if (!wallet.payPwd.equals(payPwd)) throw new Call.Refusal("E011", "支付密码错误，请重新输入");
    }

    /** A transfer from the caller's wallet to the user {@code to}, refused with {@code refusal} for no or the same user. */
    private ConfirmOrderResult transfer(ShopServer server, Call call, Store.User to, String refusal) {
        Store.User user = call.user();
        Wallet wallet = wallet(user);
        if (to == null || to == user) throw new Call.Refusal("-1", refusal);
        String cardNo = "02".equals(call.param("payType")) ? card(wallet, call.param("cardNo")).cardNo : null;
        ConfirmOrderResult result = order(server, wallet, TRANSFER, amount(call), cardNo, null, call.param("remark"));
        trans(wallet, result.orderNo).outOrderNo = to.mobile;
        result.payType = call.param("payType");
        return result;
    }

    private synchronized ConfirmOrderResult order(ShopServer server, Wallet wallet, String type, BigDecimal amount, String cardNo, String outOrderNo, String remark) {
        PayRecordBean.RecordDetail t = new PayRecordBean.RecordDetail();
        t.orderNo = "W" + server.store().newId();
        t.outOrderNo = outOrderNo;
        t.tranType = type;
        t.ordAmt = (RECHARGE.equals(type) ? "+" : "-") + amount.toPlainString();
        t.tranSts = ORDERED;
        t.tranDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        t.remark = cardNo;
        t.title = remark;
        wallet.trans.add(0, t);
        ConfirmOrderResult result = new ConfirmOrderResult();
        result.orderNo = t.orderNo;
        result.outOrderNo = outOrderNo;
        result.amount = amount.toPlainString();
        result.tranSts = ORDERED;
        result.cardNo = cardNo;
        result.opened = true;
        result.setPayPwd = wallet.payPwd != null;
        return result;
    }

    private static PayRecordBean.RecordDetail trans(Wallet wallet, String orderNo) {
        for (PayRecordBean.RecordDetail t : wallet.trans) {
            if (t.orderNo.equals(orderNo)) return t;
        }
        throw new Call.Refusal("-1", "交易不存在");
    }

    /**
     * Pays a wallet order with the pay password. The balance pays for real (withdraw and pay take
     * from it, refused beyond it); a bank card is a payment service that can't be had here, so a
     * recharge or a payment by card stays unpaid and its transaction fails.
     */
    synchronized PayConfirmResult payConfirm(Wallet wallet, String orderNo, String payPwd) {
        PayRecordBean.RecordDetail t = trans(wallet, orderNo);
        if (!ORDERED.equals(t.tranSts)) throw new Call.Refusal("-1", "订单状态异常");
        try {
            checkPayPwd(wallet, payPwd);
            return settle(wallet, t);
        } catch (Call.Refusal refused) {
            // a payment refused for the balance fails; the pay screen (WalletPayP: payments, transfers, red
            // packets) reads 303 no password, 301 wrong password, 302 balance; recharge and withdraw read E010-E012
            if (refused.code.equals("E012")) t.tranSts = FAILED;
            if (RECHARGE.equals(t.tranType) || WITHDRAW.equals(t.tranType) || !refused.code.startsWith("E01")) throw refused;
            throw new Call.Refusal(refused.code.equals("E010") ? "303" : refused.code.equals("E011") ? "301" : "302", refused.getMessage());
        }
    }

    private synchronized PayConfirmResult settle(Wallet wallet, PayRecordBean.RecordDetail t) {
        BigDecimal amount = new BigDecimal(t.ordAmt.substring(1));
        boolean byCard = RECHARGE.equals(t.tranType) || (!WITHDRAW.equals(t.tranType) && t.remark != null);
        if (byCard) {
            t.tranSts = FAILED;
        } else {
            if (amount.compareTo(wallet.balance) > 0) throw new Call.Refusal("E012", "钱包余额不足");
            wallet.balance = wallet.balance.subtract(amount);
            t.tranSts = DONE;
            if (TRANSFER.equals(t.tranType)) {
                Wallet to = wallet(server.store().usersByMobile.get(t.outOrderNo));
                to.balance = to.balance.add(amount);
            }
            PayOrder order = t.outOrderNo == null ? null : orders.get(t.outOrderNo);
            if (order != null) {
                order.paid = order.paid.add(amount);
                order.payments.add(new String[] {"74", amount.toPlainString()});
                if (order.owed().signum() <= 0) paid(order.orderCode);
            }
        }
        PayConfirmResult result = new PayConfirmResult();
        result.setOrderNo(t.orderNo);
        result.setAmount(amount.toPlainString());
        result.setTranSts(t.tranSts);
        result.setStrMsg(byCard ? "银行卡支付未完成" : null);
        result.setPayTm(t.tranDateTime);
        return result;
    }

    /** Each user's coupons, seeded by mobile; "state" 0 usable, 1 used, 2 expired (the record tabs' recordType). */
    final Map<String, List<JsonObject>> coupons = new LinkedHashMap<>();

    synchronized List<JsonObject> coupons(Store.User user) {
        return coupons.computeIfAbsent(user.id, id -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : Store.list(seed, "coupons")) {
                if (e.getAsJsonObject().get("mobile").getAsString().equals(user.mobile)) list.add(e.getAsJsonObject().deepCopy());
            }
            return list;
        });
    }

    /** The mine tab's coupons: one mall tab, its usable coupons, and the records of used and expired ones. */
    private void coupons(ShopServer server) {
        server.on("GET /coupon-app-api/coupon/user/v4/my/couponTab", call -> {
            int usable = 0;
            for (JsonObject c : coupons(call.user())) usable += c.get("state").getAsInt() == 0 ? 1 : 0;
            JsonObject tab = seed.getAsJsonObject("couponTab").deepCopy();
            tab.addProperty("couponNum", usable);
            List<CouponTitleBean> tabs = new ArrayList<>();
            tabs.add(ShopServer.GSON.fromJson(tab, CouponTitleBean.class));
            return tabs;
        });
        server.on("GET /coupon-app-api/coupon/user/v4/my/nearExpireNum", call -> new NearExpireNumBean());
        server.on("GET /coupon-app-api/coupon/user/v4/my/tab/coupon", call -> couponPage(call, 0));
        server.on("GET /coupon-app-api/coupon/user/v4/my/tab/couponRecord", call -> couponPage(call, Math.max(1, call.intParam("recordType", 1))));
    }

    private CouponListBean couponPage(Call call, int state) {
        JsonArray list = new JsonArray();
        int page = call.intParam("pageNo", 1), size = call.intParam("pageSize", 20), n = 0;
        for (JsonObject c : coupons(call.user())) {
            if (c.get("state").getAsInt() != state || n++ < (page - 1) * size || list.size() >= size) continue;
            JsonObject bean = new JsonObject();
            bean.addProperty("type", 0);
            // the validity line the row shows: from the start to the end day
            JsonObject shown = c.deepCopy();
            if (c.has("startTime") && c.has("endTime")) shown.addProperty("timeTypeDesc", c.get("startTime").getAsString() + "-" + c.get("endTime").getAsString());
            bean.add("userCouponShowDTO", shown);
            list.add(bean);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return ShopServer.GSON.fromJson(answer, CouponListBean.class);
    }

    /** The user's assets as MyWalletBean: the member code's summary and the 悠点卡 page's balance read the same wallet. */
    private MyWalletBean myWallet(Store.User user) {
        Wallet wallet = wallet(user);
        MyWalletBean bean = new MyWalletBean();
        bean.balance = wallet.balance.toPlainString();
        int usable = 0;
        for (JsonObject c : coupons(user)) usable += c.get("state").getAsInt() == 0 ? 1 : 0;
        bean.coupon = String.valueOf(usable);
        bean.point = wallet.point.toPlainString();
        bean.yCardBalance = wallet.yCard.toPlainString();
        bean.eCardBalance = bean.eCardPureBalance = wallet.eCard.toPlainString();
        bean.walECardBalance = "0";
        return bean;
    }

    /**
     * The wallet's summary (member code), the 悠点卡 balance and its recharges (a page of pageSize), and the
     * points: the account (accountType 1 points, 2 伊豆, which no wallet here holds) and its records
     * (pointStatus 0 all, 1 in, 2 out).
     */
    private void points(ShopServer server) {
        server.on("GET /pmz-api-application/my/wallet/summary", call -> myWallet(call.user()));
        server.on("GET /api/my/wallet/YBalance", call -> myWallet(call.user()));
        server.on("GET /api/my/wallet/YRecordList", call -> {
            List<MineWalletYcardRecordBean.RecordBean> records = wallet(call.user()).yCardRecords;
            int page = call.intParam("pageNo", 1), size = call.intParam("pageSize", 10);
            MineWalletYcardRecordBean bean = new MineWalletYcardRecordBean();
            bean.pageSize = size;
            bean.totalCount = records.size();
            bean.totalPage = (records.size() + size - 1) / size;
            bean.data = new ArrayList<>(records.subList(Math.min(records.size(), (page - 1) * size), Math.min(records.size(), page * size)));
            return bean;
        });
        server.on("POST /api/my/point/account", call -> {
            Wallet wallet = wallet(call.user());
            BalanceBean account = new BalanceBean();
            account.amountBalance = account.balance = "1".equals(call.param("accountType")) ? wallet.point.toPlainString() : "0";
            return account;
        });
        server.on("POST /api/my/point/list", call -> {
            Wallet wallet = wallet(call.user());
            int status = call.intParam("pointStatus", 0), page = call.intParam("pageNo", 1), size = call.intParam("pageSize", 10);
            List<WalletyBeanAndPointBean.DataBean> matching = new ArrayList<>();
            for (WalletyBeanAndPointBean.DataBean r : "1".equals(call.param("accountType")) ? wallet.pointRecords : List.<WalletyBeanAndPointBean.DataBean>of()) {
                if (status == 0 || (status == 1) == (r.actionType == 1)) matching.add(r);
            }
            WalletyBeanAndPointBean bean = new WalletyBeanAndPointBean();
            bean.pageSize = size;
            bean.totalCount = matching.size();
            bean.totalPage = (matching.size() + size - 1) / size;
            bean.data = new ArrayList<>(matching.subList(Math.min(matching.size(), (page - 1) * size), Math.min(matching.size(), page * size)));
            return bean;
        });
    }

    /** 伊点卡 not yet bound to anyone, by card code: bound with their password (bindECardV1) */
    final Map<String, JsonObject> unboundECards = new LinkedHashMap<>();

    /** The 伊点卡: the user's cards by status (1 unused, 2 used, 3 given, 4 expired) and binding one by its code and password. */
    private void ecards(ShopServer server) {
        for (JsonElement e : Store.list(seed, "ecards")) {
            if (!e.getAsJsonObject().has("mobile")) unboundECards.put(e.getAsJsonObject().get("cardCode").getAsString(), e.getAsJsonObject().deepCopy());
        }
        server.on("GET /pmz-api-application/my/wallet/ECardList", call -> {
            Wallet wallet = wallet(call.user());
            int status = call.intParam("status", 1), page = call.intParam("pageNo", 1), size = call.intParam("pageSize", 20);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject card : wallet.ecards) if (card.get("status").getAsInt() == status) mine.add(card);
            MineWalletECardListBean bean = new MineWalletECardListBean();
            bean.totalCount = mine.size();
            bean.ecardList = new ArrayList<>();
            for (JsonObject card : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
                bean.ecardList.add(ShopServer.GSON.fromJson(card, MineWalletECardListBean.EcardListBean.class));
            }
            return bean;
        });
        server.on("POST /pmz-api-application/my/wallet/bindECardV1", call -> {
            Wallet wallet = wallet(call.user());
            synchronized (this) {
                JsonObject card = unboundECards.get(call.param("cardCode"));
                if (card == null || !card.get("cardPwd").getAsString().equals(call.param("cardPwd"))) throw new Call.Refusal("-1", "卡号或密码错误");
                unboundECards.remove(call.param("cardCode"));
                wallet.ecards.add(0, card);
                wallet.eCard = wallet.eCard.add(card.get("balance").getAsBigDecimal());
            }
            return new UserBindECardBean("0", "绑卡成功", 0);
        });
        // the personal data page (SettingP.updateUserInfo): the fields sent change the user's profile (my/info)
        server.on("POST /api/my/user/updateInfo", call -> {
            Store.User user = call.user();
            if (call.param("nickname") != null) user.nickName = call.param("nickname");
            if (call.param("headPicUrl") != null) user.headPicUrl = call.param("headPicUrl");
            if (call.param("email") != null) user.email = call.param("email");
            if (call.param("birthday") != null) user.birthday = call.param("birthday");
            // the sex picker sends its row (0 男, 1 女, 2 保密)
            if (call.param("sex") != null) user.gender = String.valueOf((Integer.parseInt(call.param("sex")) + 1) % 3);
            return null;
        });
        // change phone: the new phone's SMS code (AccountsPart's captcha) moves the account to it
        server.on("PUT /user-app-api/v1/my/updatePhone", call -> {
            Store.User user = call.user();
            String mobile = call.param("mobile"), code = call.param("captchaCode");
            synchronized (server.store()) {
                if (mobile == null || !mobile.matches("1\\d{10}")) throw new Call.Refusal("-1", "请输入正确的手机号");
                if (server.store().usersByMobile.containsKey(mobile)) throw new Call.Refusal("-1", "该手机号已注册");
                if (code == null || !code.equals(server.store().smsCodes.get(mobile))) throw new Call.Refusal("-1", "验证码错误");
                server.store().smsCodes.remove(mobile);
                server.store().usersByMobile.remove(user.mobile);
                user.mobile = mobile;
                server.store().usersByMobile.put(mobile, user);
            }
            return "";
        });
        // the settings' version record: the seeded versions, newest first, a page at a time
        server.on("GET /advert-app-api/app/version/v1/0/versions", call -> {
            JsonArray all = seed.getAsJsonArray("versions");
            int page = call.intParam("pageNo", 1), size = call.intParam("pageSize", 10);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total", all.size());
            answer.addProperty("totalPage", (all.size() + size - 1) / size);
            return ShopServer.GSON.fromJson(answer, VersionRecodeMsgBean.class);
        });
        // the pickup vouchers (提货券): their bean holds no fields in the app, so a page is an empty list
        server.on("GET /api/promotion/coupon/redemption", call -> {
            call.user();
            MineWalletRedemptionBean page = new MineWalletRedemptionBean();
            page.redempListList = new ArrayList<>();
            return page;
        });
        server.on("POST /pmz-api-application/my/wallet/transferQuotaTip", call -> {
            call.user();
            return new TransferQuotaTip();
        });
    }

    /**
     * The favourites list of the mine tab's collections: the products the user keeps, as the cart-product part
     * holds them (its product page adds and removes them); the seeded user starts with the seed's.
     */
    private void favourites(ShopServer server) {
        server.on("GET /product-app-api/v1/product/favourite", call -> {
            List<String> mine = favourites(call.user());
            int page = call.intParam("pageNum", 1), size = call.intParam("pageSize", 10);
            MineCollctionGoodsBean bean = new MineCollctionGoodsBean();
            bean.pageNum = page;
            bean.total = mine.size();
            bean.hasNextPage = page * size < mine.size();
            bean.list = new ArrayList<>();
            for (String id : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
                JsonObject p = server.store().product(id);
                if (p == null) continue;
                MineCollctionGoodsBean.ListBean item = new MineCollctionGoodsBean.ListBean();
                item.mpId = id;
                item.productName = p.get("name").getAsString();
                item.productDesc = p.has("subtitle") ? p.get("subtitle").getAsString() : null;
                item.productUrl = p.get("pic").getAsString();
                item.salePrice = p.get("price").getAsDouble();
                item.linePrice = p.has("linePrice") ? p.get("linePrice").getAsDouble() : item.salePrice;
                // the row prints these (CollectionGoodsAdapter's PriceAreaView)
                item.normalPrice = p.get("price").getAsString();
                item.skuLinePrice = p.has("linePrice") ? p.get("linePrice").getAsString() : null;
                item.sellStatus = p.get("stock").getAsInt() > 0 ? 1 : 0;
                item.skuPublishStatus = 1;
                bean.list.add(item);
            }
            bean.size = bean.list.size();
            return bean;
        });
        server.on("DELETE /product-app-api/v1/product/batch/favourite", call -> {
            List<String> mine = favourites(call.user());
            for (JsonElement id : call.body().getAsJsonArray("mpIds")) mine.remove(id.getAsString());
            return Boolean.TRUE;
        });
    }

    synchronized List<String> favourites(Store.User user) {
        return server.part(CartProductPart.class).favourites.computeIfAbsent(user.id, id -> {
            List<String> mine = new ArrayList<>();
            for (JsonElement e : Store.list(seed, "favourites")) {
                if (!e.getAsJsonObject().get("mobile").getAsString().equals(user.mobile)) continue;
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("products")) mine.add(p.getAsString());
            }
            return mine;
        });
    }

    /** The wallet's pay ways in its order: the balance ("01") and each bank card ("02"); isDefault marks the member code's. */
    private synchronized JsonArray payWays(Wallet wallet) {
        List<String> keys = new ArrayList<>(wallet.payOrder);
        if (!keys.contains("01")) keys.add("01");
        for (WalletBankCardListBean card : wallet.cards) if (!keys.contains(card.cardNo)) keys.add(card.cardNo);
        String def = wallet.defaultPay != null && keys.contains(wallet.defaultPay) ? wallet.defaultPay : keys.get(0);
        JsonArray ways = new JsonArray();
        for (String key : keys) {
            JsonObject way = new JsonObject();
            if ("01".equals(key)) {
                way.addProperty("payType", "01");
                way.addProperty("balance", wallet.balance.toPlainString());
                way.addProperty("bankLogoUrl", server.store().server + "/img/wallet-balance.png");
            } else {
                WalletBankCardListBean card = null;
                for (WalletBankCardListBean c : wallet.cards) if (c.cardNo.equals(key)) card = c;
                if (card == null) continue;
                way.addProperty("payType", "02");
                way.addProperty("cardNo", card.cardNo);
                way.addProperty("lastCardNo", card.lastCardNo);
                way.addProperty("bankName", card.bankName);
                way.addProperty("cardType", card.cardType);
                way.addProperty("bankLogoUrl", card.bankLogoUrl);
            }
            way.addProperty("isDefault", key.equals(def) ? "1" : "0");
            ways.add(way);
        }
        return ways;
    }

    /** The wallet's pay ways as the pay-sort screen and the member code read them (lyf-wallet v1), their order and the member code's default. */
    private void paySort(ShopServer server) {
        server.on("GET /lyf-wallet/v1/wallet/userInfo", call -> {
            Wallet wallet = wallet(call.user());
            JsonObject status = new JsonObject();
            status.addProperty("opened", wallet.opened);
            status.addProperty("autoPay", wallet.autoPay ? "01" : "00");
            return status;
        });
        server.on("GET /lyf-wallet/v1/wallet/cardList", call -> payWays(wallet(call.user())));
        server.on("POST /lyf-wallet/v1/wallet/setAutoPay", call -> {
            Wallet wallet = wallet(call.user());
            String autoPay = call.param("autoPay");
            if (!"01".equals(autoPay) && !"00".equals(autoPay)) throw new Call.Refusal("-1", "参数错误");
            wallet.autoPay = "01".equals(autoPay);
            return true;
        });
        server.on("POST /lyf-wallet/v1/wallet/setPaySort", call -> {
            Wallet wallet = wallet(call.user());
            String[] keys = new String[call.body().getAsJsonArray("cardList").size()];
            for (JsonElement e : call.body().getAsJsonArray("cardList")) {
                JsonObject way = e.getAsJsonObject();
                int sort = way.get("sort").getAsInt();
                if (sort < 0 || sort >= keys.length) throw new Call.Refusal("-1", "参数错误");
                keys[sort] = "01".equals(way.get("payType").getAsString()) ? "01" : way.get("cardNo").getAsString();
            }
            synchronized (this) {
                wallet.payOrder.clear();
                for (String key : keys) if (key != null) wallet.payOrder.add(key);
            }
            JsonObject result = new JsonObject();
            result.addProperty("succ", "true");
            return result;
        });
        server.on("POST /lyf-wallet/v1/wallet/setDefaultPay", call -> {
            Wallet wallet = wallet(call.user());
            String payType = call.param("payType");
            if (!"01".equals(payType) && !"02".equals(payType)) throw new Call.Refusal("-1", "参数错误");
            String key = "02".equals(payType) ? card(wallet, call.param("cardNo")).cardNo : "01";
            wallet.defaultPay = key;
            JsonObject result = new JsonObject();
            result.addProperty("succ", "true");
            return result;
        });
        // a pay screen left unpaid: its wallet transaction is closed
        server.on("POST /lyf-wallet/wallet/sendTransStatus", call -> {
            Wallet wallet = wallet(call.user());
            PayRecordBean.RecordDetail t = trans(wallet, call.param("orderCode"));
            synchronized (this) {
                if (ORDERED.equals(t.tranSts)) t.tranSts = FAILED;
            }
            return null;
        });
        // the followed people a transfer picks from: walletFlag "1" for those with an opened wallet
        server.on("GET /im/queryYiFuBaoList", call -> {
            Store.User user = call.user();
            JsonArray contacts = new JsonArray();
            for (JsonElement e : Store.list(seed, "contacts")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("follower").getAsString().equals(user.mobile)) continue;
                Store.User to = server.store().usersByMobile.get(c.get("mobile").getAsString());
                JsonObject contact = new JsonObject();
                contact.addProperty("name", c.get("name").getAsString());
                contact.addProperty("mobile", c.get("mobile").getAsString());
                contact.addProperty("photoUrl", server.store().server + "/img/contact-" + c.get("mobile").getAsString() + ".png");
                contact.addProperty("walletFlag", to != null && wallet(to).opened ? "1" : "0");
                contacts.add(contact);
            }
            return contacts;
        });
    }

    /** member code -> the user it stands for; a code is good until the next one is made or it is used */
    private final Map<String, String> memberCodes = new LinkedHashMap<>();

    /** The member code page: a one-time code of the user, its state, the pay ways it offers and the store's offline orders waiting for it. */
    private void memberCode(ShopServer server) {
        server.on("GET /member-app-code/v2/member/code", call -> {
            Store.User user = call.user();
            String code = "M" + user.id + server.store().newId();
            synchronized (memberCodes) {
                memberCodes.values().removeIf(user.id::equals);
                memberCodes.put(code, user.id);
            }
            JsonObject token = new JsonObject();
            token.addProperty("st", code);
            token.addProperty("identityTip", user.nickName);
            return token;
        });
        // status 0: waiting to be scanned, 3: no longer good (another code was made)
        server.on("GET /member-app-code/v2/member/code/status", call -> {
            Store.User user = call.user();
            JsonObject status = new JsonObject();
            synchronized (memberCodes) {
                status.addProperty("status", user.id.equals(memberCodes.get(call.param("st"))) ? 0 : 3);
            }
            return status;
        });
        server.on("POST /pmz-api-application/v1/pmz/application/contract/payConfig", call -> Store.list(seed, "qrCodePayTypes"));
        // no-sense pay: UnionPay's signing stand-in never signs, so no user has a contract ("1" would be one)
        server.on("POST /pmz-api-application/v1/pmz/application/contract/contractStatus", call -> {
            call.user();
            JsonObject status = new JsonObject();
            status.addProperty("isAuthContract", "0");
            status.addProperty("desc", "未开通");
            return status;
        });
        // no store's till has scanned the code here: no order waits for the user
        server.on("GET /pmz-api-application/v1/pay/cashier/wallet/queryPayInfo", call -> {
            call.user();
            return null;
        });
    }

    /** user id -> authType -> the third-party account bound (thirdPartId, nickName) */
    private final Map<String, Map<Integer, JsonObject>> binds = new LinkedHashMap<>();

    /** The account security screen's sign-in accounts (WeChat 0, QQ 1): which of the asked apps are bound, and unbinding. */
    private void thirdPartBinds(ShopServer server) {
        for (JsonElement e : Store.list(seed, "thirdPartBinds")) {
            JsonObject bind = e.getAsJsonObject();
            Store.User user = server.store().usersByMobile.get(bind.get("mobile").getAsString());
            binds.computeIfAbsent(user.id, id -> new LinkedHashMap<>()).put(bind.get("authType").getAsInt(), bind);
        }
        // the privacy settings (every login reads them): personalised recommendation and browse/search
        // collection, each "1" (on) until the user turns it off
        server.on("GET /user-app-api/privacy/config", call -> privacy(call.user()));
        server.on("POST /user-app-api/privacy/recommendation", call -> {
            privacy(call.user()).addProperty("recommendation", call.param("recommendation"));
            return true;
        });
        server.on("POST /user-app-api/privacy/browseAdnSearch", call -> {
            privacy(call.user()).addProperty("browseAndSearch", call.param("browseAndSearch"));
            return true;
        });
        // 删除浏览和搜索记录 sends this beside the search history's DELETE; no screen reads a browsing
        // record, so the stand-in keeps none: only a logged-in user is asked for
        server.on("DELETE /user-app-api/privacy/browseHistory", call -> call.user() != null);
        server.on("POST /user-app-api/privacy/authorizes", call -> {
            Map<Integer, JsonObject> bound = binds.getOrDefault(call.user().id, new LinkedHashMap<>());
            JsonArray items = new JsonArray();
            for (JsonElement e : call.body().getAsJsonArray("applications")) {
                JsonObject app = e.getAsJsonObject();
                int authType = app.get("authType").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("appId", app.get("appId").getAsString());
                item.addProperty("authType", authType);
                synchronized (binds) {
                    if (bound.containsKey(authType)) {
                        item.addProperty("thirdPartId", bound.get(authType).get("thirdPartId").getAsString());
                        item.addProperty("nickName", bound.get(authType).get("nickName").getAsString());
                    }
                }
                items.add(item);
            }
            return items;
        });
        server.on("DELETE /user-app-api/privacy/authorize", call -> {
            Map<Integer, JsonObject> bound = binds.get(call.user().id);
            JsonObject bind;
            synchronized (binds) {
                bind = bound == null ? null : bound.get(Integer.parseInt(call.param("authType")));
                if (bind == null || !bind.get("thirdPartId").getAsString().equals(call.param("thirdPartId"))) {
                    throw new Call.Refusal("-1", "该账号未绑定");
                }
                bound.remove(bind.get("authType").getAsInt());
            }
            return true;
        });
    }

    /** user id: the privacy settings (PrivacyRecommendationBean's fields) */
    private final Map<String, JsonObject> privacy = new LinkedHashMap<>();

    private synchronized JsonObject privacy(Store.User user) {
        return privacy.computeIfAbsent(user.id, id -> ShopServer.GSON.fromJson("{\"recommendation\": \"1\", \"browseAndSearch\": \"1\"}", JsonObject.class));
    }

    /** A user's love account: its love value, the projects it gave to (code -> love value) and the one it means to give to. */
    static class Love {
        double balance;
        boolean autoDonate;
        String intention;
        final Map<String, Double> assisted = new LinkedHashMap<>();
        final JsonArray records = new JsonArray();
    }

    private final Map<String, Love> loves = new LinkedHashMap<>();
    private final Map<String, JsonObject> loveProjects = new LinkedHashMap<>();

    private synchronized Love love(Store.User user) {
        return loves.computeIfAbsent(user.id, id -> {
            Love love = new Love();
            for (JsonElement e : Store.list(seed.getAsJsonObject("love"), "users")) {
                JsonObject u = e.getAsJsonObject();
                if (!u.get("mobile").getAsString().equals(user.mobile)) continue;
                love.balance = u.get("balance").getAsDouble();
                u.getAsJsonObject("assisted").entrySet().forEach(a -> love.assisted.put(a.getKey(), a.getValue().getAsDouble()));
                love.records.addAll(u.getAsJsonArray("records"));
            }
            return love;
        });
    }

    /** A page (pageNo from 1) of the items: list, total, pages. */
    private static JsonObject page(List<JsonObject> items, Call call) {
        int pageNo = Math.max(1, Integer.parseInt(call.param("pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(call.param("pageSize")));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) list.add(items.get(i));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", items.size());
        page.addProperty("pages", (items.size() + pageSize - 1) / pageSize);
        page.addProperty("totalPage", (items.size() + pageSize - 1) / pageSize);
        return page;
    }

    /** The love account (charity-love-app-api): the projects, the user's love value and records, giving to a project, the year-end auto donation switch. */
    private void loveAccount(ShopServer server) {
        JsonObject seedLove = seed.getAsJsonObject("love");
        for (JsonElement e : Store.list(seedLove, "projects")) loveProjects.put(e.getAsJsonObject().get("projectCode").getAsString(), e.getAsJsonObject());
        server.on("GET /charity-love-app-api/charity/index/v1/user/assets", call -> {
            Store.User user = call.user();
            Love love = love(user);
            JsonObject assets = new JsonObject();
            assets.addProperty("assistanceTotalAmount", love.assisted.values().stream().mapToDouble(Double::doubleValue).sum());
            assets.addProperty("headImgUrl", user.headPicUrl);
            assets.addProperty("intentionFlag", love.autoDonate ? 1 : 0);
            assets.addProperty("userLoveValueBalance", love.balance);
            return assets;
        });
        server.on("GET /charity-love-app-api/charity/index/v1/exists/assistance", call -> {
            Love love = love(call.user());
            return love.intention == null ? null : loveProjects.get(love.intention);
        });
        server.on("GET /charity-love-app-api/charity/index/v1/share/content", call -> seedLove.get("share"));
        server.on("POST /charity-love-app-api/charity/index/v1/project/page", call -> page(new ArrayList<>(loveProjects.values()), call));
        server.on("POST /charity-love-app-api/assistance/v1/user/project/page", call -> {
            Love love = love(call.user());
            List<JsonObject> mine = new ArrayList<>();
            love.assisted.forEach((code, amount) -> {
                JsonObject project = loveProjects.get(code).deepCopy();
                project.addProperty("assistanceTotalAmount", amount);
                mine.add(project);
            });
            return page(mine, call);
        });
        server.on("GET /charity-love-app-api/charity/project/v1/detail", call -> {
            Love love = love(call.user());
            JsonObject project = loveProjects.get(call.param("projectCode"));
            if (project == null) throw new Call.Refusal("-1", "项目不存在");
            JsonObject detail = project.deepCopy();
            detail.addProperty("intentionCollectionFlag", call.param("projectCode").equals(love.intention) ? 1 : 0);
            return detail;
        });
        // the project the user means to give its love value to (at the year's end); refused without love value
        server.on("GET /charity-love-app-api/charity/index/v1/intention/assistance", call -> {
            Love love = love(call.user());
            JsonObject project = loveProjects.get(call.param("projectCode"));
            if (project == null) throw new Call.Refusal("-1", "项目不存在");
            synchronized (this) {
                if (love.balance <= 0) throw new Call.Refusal("-1", "您暂无爱心值可捐赠");
                love.intention = call.param("projectCode");
                project.addProperty("intentionCount", project.get("intentionCount").getAsInt() + 1);
            }
            return true;
        });
        server.on("GET /charity-love-app-api/charity/index/v1/user/authorization", call -> {
            Love love = love(call.user());
            love.autoDonate = "1".equals(call.param("authorizationSwitch"));
            return true;
        });
        server.on("GET /charity-love-app-api/charity/asset/v1/user/balance", call -> love(call.user()).balance);
        server.on("POST /charity-love-app-api/charity/asset/v1/user/asset/detail", call -> {
            Love love = love(call.user());
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : love.records) {
                if (call.param("recordType") == null || call.param("recordType").equals(e.getAsJsonObject().get("recordType").getAsString())) records.add(e.getAsJsonObject());
            }
            return page(records, call);
        });
    }
}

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

import java.math.BigDecimal;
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

    /** A user's wallet: the balances of the cards and accounts the cashier can take money from. */
    static class Wallet {
        BigDecimal yCard = BigDecimal.ZERO;
        BigDecimal eCard = BigDecimal.ZERO;
        BigDecimal point = BigDecimal.ZERO;
        BigDecimal quota = BigDecimal.ZERO;
    }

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
        else if (method == 3) wallet.point = wallet.point.subtract(take.multiply(POINT_SCALE));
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

    private synchronized Wallet wallet(Store.User user) {
        return wallets.computeIfAbsent(user.id, id -> {
            Wallet wallet = new Wallet();
            for (JsonElement e : Store.list(seed, "wallets")) {
                JsonObject w = e.getAsJsonObject();
                if (!w.get("mobile").getAsString().equals(user.mobile)) continue;
                wallet.yCard = w.get("yCard").getAsBigDecimal();
                wallet.eCard = w.get("eCard").getAsBigDecimal();
                wallet.point = w.get("point").getAsBigDecimal();
                wallet.quota = w.get("quota").getAsBigDecimal();
            }
            return wallet;
        });
    }
}

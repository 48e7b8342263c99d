/*
 * Shop-server stand-in, part older-app (the pay screens of com/telrilor/app): the pay library's
 * gateway (com/seldaro/paylib's LibHttpClient, at the setting paylib.server = <server>/allscore/).
 * A payment service is not rebuilt: "index" opens the library's cashier (its PayActivity) for a
 * payment the older pay screen prepared through order.pay with allscorepay (merchant "older-shop",
 * see OlderAppPart), and each later step (bankList, sendValidCode, pay) answers that nothing can be
 * paid here, so the order stays unpaid. The answers are the gateway's own form ({code, result} or
 * {code, msg}), outside the shop's envelope.
 */
package shopserver;

import com.google.gson.JsonObject;

public class OlderKnotPart implements Part {

    @Override
    public String section() {
        return "older-knot";
    }

    @Override
    public void register(ShopServer server) {
        server.on("POST /allscore/index", call -> {
            String merchant = call.param("merchantId");
            String order = call.param("orderId");
            if (!"older-shop".equals(merchant) || order == null || order.isEmpty()) {
                return refusal("商户或订单不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("merchantId", merchant);
            result.addProperty("merchantName", "示例商城");
            result.addProperty("orderId", order);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "200");
            answer.add("result", result);
            return new ShopServer.Raw(answer);
        });
        server.on("POST /allscore/*", call -> refusal("此处不能用银行卡支付，订单未支付"));
    }

    private static ShopServer.Raw refusal(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("msg", msg);
        return new ShopServer.Raw(answer);
    }
}

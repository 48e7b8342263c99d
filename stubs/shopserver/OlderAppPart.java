/*
 * Shop-server stand-in, part older-app: the older app code's (com/telrilor/app) PHP API.
 * The part's helper registers its requests here (server.on) and seeds them from its section "older-app"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

public class OlderAppPart implements Part {

    @Override
    public String section() {
        return "older-app";
    }

    @Override
    public void register(ShopServer server) {
    }
}

/*
 * Shop-server stand-in, part live: live rooms, their goods and followers.
 * The part's helper registers its requests here (server.on) and seeds them from its section "live"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

public class LivePart implements Part {

    @Override
    public String section() {
        return "live";
    }

    @Override
    public void register(ShopServer server) {
    }
}

/*
 * Shop-server stand-in, part im: the IM server's requests: friends, red packets, groups.
 * The part's helper registers its requests here (server.on) and seeds them from its section "im"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

public class ImPart implements Part {

    @Override
    public String section() {
        return "im";
    }

    @Override
    public void register(ShopServer server) {
    }
}

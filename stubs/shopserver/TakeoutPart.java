/*
 * Shop-server stand-in, part takeout: takeout: stores, menus, takeout orders and after-sales.
 * The part's helper registers its requests here (server.on) and seeds them from its section "takeout"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

public class TakeoutPart implements Part {

    @Override
    public String section() {
        return "takeout";
    }

    @Override
    public void register(ShopServer server) {
    }
}

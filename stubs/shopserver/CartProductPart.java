/*
 * Shop-server stand-in, part cart-product: the cart screen's own requests and the product pages.
 * The part's helper registers its requests here (server.on) and seeds them from its section "cart-product"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

public class CartProductPart implements Part {

    @Override
    public String section() {
        return "cart-product";
    }

    @Override
    public void register(ShopServer server) {
    }
}

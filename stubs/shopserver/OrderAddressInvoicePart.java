/*
 * Shop-server stand-in, part order-address-invoice: orders and their states, addresses and invoices.
 * The part's helper registers its requests here (server.on) and seeds them from its section "order-address-invoice"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

public class OrderAddressInvoicePart implements Part {

    @Override
    public String section() {
        return "order-address-invoice";
    }

    @Override
    public void register(ShopServer server) {
    }
}

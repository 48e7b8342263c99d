/*
 * Shop-server stand-in, part home-category-search: the home page's further screens, the category screens and search.
 * The part's helper registers its requests here (server.on) and seeds them from its section "home-category-search"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

public class HomeCategorySearchPart implements Part {

    @Override
    public String section() {
        return "home-category-search";
    }

    @Override
    public void register(ShopServer server) {
    }
}

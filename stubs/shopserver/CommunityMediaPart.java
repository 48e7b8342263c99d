/*
 * Shop-server stand-in, part community-media: community posts, follows, comments and media uploads.
 * The part's helper registers its requests here (server.on) and seeds them from its section "community-media"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

public class CommunityMediaPart implements Part {

    @Override
    public String section() {
        return "community-media";
    }

    @Override
    public void register(ShopServer server) {
    }
}

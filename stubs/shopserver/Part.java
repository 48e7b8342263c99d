/*
 * Shop-server stand-in: one part of the server's requests. Each part of the app has its own class
 * that registers its requests on the server (ShopServer.on) and reads its own section of seed.json.
 */
package shopserver;

public interface Part {

    /** The name of this part's top-level section in seed.json. */
    String section();

    /** Registers this part's requests; the part's seed section is store.seed(section()). */
    void register(ShopServer server);
}

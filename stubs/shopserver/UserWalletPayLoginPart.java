/*
 * Shop-server stand-in, part user-wallet-pay-login: the user centre, wallet, cards, pay and the login screens (accounts themselves: AccountsPart).
 * The part's helper registers its requests here (server.on) and seeds them from its section "user-wallet-pay-login"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

public class UserWalletPayLoginPart implements Part {

    @Override
    public String section() {
        return "user-wallet-pay-login";
    }

    @Override
    public void register(ShopServer server) {
    }
}

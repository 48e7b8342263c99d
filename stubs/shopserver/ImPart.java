/*
 * Shop-server stand-in, part im: the IM app server's requests (Common.AdapterPath, "<server>/im/"),
 * answered in that server's own form, outside the shop's envelope: the IM accounts it creates
 * ("register": {"code":200}, or 414 when the account exists), refreshes ("updateAccount": 414 for an
 * account it never created), the user profiles it keeps ("addUser") and whether a phone is in the
 * organisation's address book ("searchMemberInnerAddressbook", the phones of the seed's "orgPhones").
 * See README ("### shop-server").
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ImPart implements Part {
    /** IM account id -> its name and token as registered, then its profile */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Set<String> orgPhones = new HashSet<>();

    @Override
    public String section() {
        return "im";
    }

    @Override
    public void register(ShopServer server) {
        for (JsonElement phone : Store.list(server.store().seed(section()), "orgPhones")) {
            orgPhones.add(phone.getAsString());
        }
        server.on("POST /im/register", call -> {
            String accid = call.param("accid");
            if (accid == null || accid.isEmpty()) {
                return code(414, "accid is empty");
            }
            synchronized (accounts) {
                if (accounts.containsKey(accid)) {
                    return code(414, "already register");
                }
                accounts.put(accid, call.body().deepCopy());
            }
            return code(200, null);
        });
        server.on("POST /im/updateAccount", call -> {
            synchronized (accounts) {
                return accounts.containsKey(call.param("accid")) ? code(200, null) : code(414, "account not exist");
            }
        });
        server.on("POST /im/addUser", call -> {
            synchronized (accounts) {
                JsonObject account = accounts.computeIfAbsent(call.param("userId"), k -> new JsonObject());
                call.body().entrySet().forEach(e -> account.add(e.getKey(), e.getValue()));
            }
            return status("1");
        });
        server.on("POST /im/searchMemberInnerAddressbook", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("isview", orgPhones.contains(call.param("phone")) ? 1 : 0);
            return new ShopServer.Raw(answer);
        });
    }

    private static ShopServer.Raw code(int code, String desc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        if (desc != null) {
            answer.addProperty("desc", desc);
        }
        return new ShopServer.Raw(answer);
    }

    private static ShopServer.Raw status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return new ShopServer.Raw(answer);
    }
}

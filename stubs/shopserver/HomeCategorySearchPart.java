/*
 * Shop-server stand-in, part home-category-search: the home page's further screens, the category screens and search.
 * The part's helper registers its requests here (server.on) and seeds them from its section "home-category-search"
 * of seed.json; see README ("### shop-server").
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeCategorySearchPart implements Part {

    /** Each user's searched words, newest first. */
    private final Map<String, List<String>> historyByUser = new LinkedHashMap<>();

    @Override
    public String section() {
        return "home-category-search";
    }

    @Override
    public void register(ShopServer server) {
        Store store = server.store();
        JsonObject seed = store.seed(section());
        server.on("GET /search-app-api/v2/search/hot", call -> Store.list(seed, "hotWords"));
        server.on("GET /search-app-api/v3/search/tab", call -> Store.list(seed, "searchTabs"));
        // a word the user searches for is looked up here first: it is kept in the user's history
        server.on("GET /search-app-api/v2/search/jump", call -> {
            String keyword = call.param("keyword");
            Store.User user = call.userOrNull();
            if (user != null && keyword != null && !keyword.trim().isEmpty()) {
                List<String> history = historyByUser.computeIfAbsent(user.id, id -> new ArrayList<>());
                history.remove(keyword);
                history.add(0, keyword);
            }
            JsonObject jump = new JsonObject();
            jump.addProperty("isDirectJump", 0);
            return jump;
        });
        server.on("GET /search-app-api/v1/search/history", call -> {
            List<String> history = historyByUser.getOrDefault(call.user().id, new ArrayList<>());
            int size = call.intParam("pageSize", 50);
            return new ArrayList<>(history.subList(0, Math.min(size, history.size())));
        });
        server.on("DELETE /search-app-api/v1/search/history", call -> {
            historyByUser.remove(call.user().id);
            return true;
        });
        // suggestions: the names of the products that hold what is typed
        server.on("GET /search-app-api/v2/search/suggest", call -> {
            String input = call.param("input");
            JsonArray words = new JsonArray();
            for (JsonObject product : store.products.values()) {
                String name = product.has("name") ? product.get("name").getAsString() : "";
                if (input != null && !input.isEmpty() && name.contains(input)) {
                    JsonObject word = new JsonObject();
                    word.addProperty("suggestWord", name);
                    word.addProperty("businessType", "mail");
                    words.add(word);
                }
            }
            JsonObject suggest = new JsonObject();
            suggest.add("suggestWords", words);
            return suggest;
        });
    }
}

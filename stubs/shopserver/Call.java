/*
 * Shop-server stand-in: one request as a handler sees it: method, path, query, headers, the body
 * (JSON or form), the user its token ("ut" header or query) belongs to, and the refusals a handler
 * throws to answer with an error code of the envelope.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Call {

    /** The code GlobalNetErrorHandler treats as "log in again" (a missing or stale token). */
    public static final String NOT_LOGGED_IN = "-331007";

    public final String method;
    public final String path;
    /** What follows the route's prefix for a route that ends in "*". */
    public String rest = "";
    public final Map<String, String> query = new LinkedHashMap<>();
    public final String bodyText;
    public final HttpExchange exchange;
    public final Store store;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery(), query);
        bodyText = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The JSON body (an object), empty when there is none or it is no object. */
    public JsonObject body() {
        try {
            JsonElement e = JsonParser.parseString(bodyText);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // a form body or plain text
        }
        JsonObject form = new JsonObject();
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(bodyText.trim().startsWith("{") ? null : bodyText, fields);
        fields.forEach(form::addProperty);
        return form;
    }

    /** A parameter from the query, else the body's top level; null when absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        JsonElement e = body().get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The token the app sends back: the "ut" header (CommonRequestInterceptor), else the query. */
    public String token() {
        String ut = header("ut");
        return ut == null || ut.isEmpty() ? query.get("ut") : ut;
    }

    /** The logged-in user, or null. */
    public Store.User userOrNull() {
        return store.userByToken(token());
    }

    /** The logged-in user; a missing or stale token is refused with NOT_LOGGED_IN. */
    public Store.User user() {
        Store.User user = userOrNull();
        if (user == null) throw new Refusal(NOT_LOGGED_IN, "登录已失效，请重新登录");
        return user;
    }

    /** An answer with an error code and text of the envelope. */
    public static class Refusal extends RuntimeException {
        public final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}

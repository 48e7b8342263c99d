/*
 * Shop-server stand-in: a small working replacement of the app's shop server, which can't be had
 * here. The JDK's HTTP server and Gson; its state lives in memory (Store), seeded from seed.json
 * beside it. Each part of the app registers its own requests in its own Part class; answers come in
 * the app's BaseResponse envelope, built from the app's own bean classes where that is shortest.
 * Images are placeholders drawn here; the H5 pages the app opens are plain pages saying what they are.
 *
 * Run alone: see README ("### shop-server"); in-process: ShopServer.start(port) and stop().
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.lyfframework.network.response.HttpResponse;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ShopServer {

    /** A request's handler: returns the envelope's data (or a whole BaseResponse), or throws Call.Refusal. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Every part of the app, each in its own file; a part adds its requests there. */
    static List<Part> parts() {
        return List.of(new AccountsPart(), new StartPart(), new UserWalletPayLoginPart(), new CartProductPart(),
                new OrderAddressInvoicePart(), new HomeCategorySearchPart(), new TakeoutPart(), new LivePart(),
                new ImPart(), new CommunityMediaPart(), new OlderAppPart(), new OlderKnotPart());
    }

    public static final Gson GSON = new GsonBuilder().create();

    private final HttpServer http;
    private final String base;
    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<Class<?>, Part> registered = new LinkedHashMap<>();

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + http.getAddress().getPort();
        String seed = System.getProperty("shopserver.seed", "stubs/shopserver/seed.json");
        store = new Store(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8), base);
        for (Part part : parts()) {
            registered.put(part.getClass(), part);
            part.register(this);
        }
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the server on the port (0: a free one), seeded afresh. */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        log("listening at " + server.base);
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's address, e.g. http://localhost:8080 (no trailing /). */
    public String base() {
        return base;
    }

    public Store store() {
        return store;
    }

    @SuppressWarnings("unchecked")
    public <P extends Part> P part(Class<P> type) {
        return (P) registered.get(type);
    }

    /**
     * Registers a request: "POST /user-app-api/sms/login", "GET /path" or "* /path" (any method); a
     * path ending in "*" takes every path under it, its remainder in Call.rest.
     */
    public void on(String route, Handler handler) {
        routes.put(route, handler);
    }

    public static void log(String line) {
        System.out.println("[shopserver] " + line);
    }

    private Handler route(Call call) {
        for (String key : new String[]{call.method + " " + call.path, "* " + call.path}) {
            if (routes.containsKey(key)) return routes.get(key);
        }
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String route = e.getKey();
            int space = route.indexOf(' ');
            String method = route.substring(0, space);
            String path = route.substring(space + 1);
            if (path.endsWith("*") && call.path.startsWith(path.substring(0, path.length() - 1))
                    && (method.equals("*") || method.equals(call.method))) {
                call.rest = call.path.substring(path.length() - 1);
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange, store);
            if (call.path.startsWith("/img/")) {
                send(exchange, 200, "image/png", placeholder(call.path));
                return;
            }
            Handler handler = route(call);
            if (handler == null) {
                String accept = String.valueOf(call.header("Accept"));
                if ("GET".equals(call.method) && (accept.contains("text/html") || call.path.matches(".*(/|\\.html?)"))) {
                    send(exchange, 200, "text/html; charset=utf-8", page(call.path));
                } else {
                    log("no handler: " + call.method + " " + exchange.getRequestURI());
                    send(exchange, 404, "text/plain", ("no handler for " + call.path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            BaseResponse<Object> answer;
            try {
                Object data = handler.handle(call);
                if (data instanceof HttpResponse || data instanceof Raw) {
                    // the older API's own envelope (status, msg, data), or another server's own form, sent as it is
                    String json = GSON.toJson(data instanceof Raw ? ((Raw) data).body : data);
                    log(call.method + " " + exchange.getRequestURI() + " -> " + json);
                    send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (data instanceof BaseResponse) {
                    answer = (BaseResponse<Object>) data;
                } else {
                    answer = envelope("0", "成功");
                    answer.data = data;
                }
            } catch (Call.Refusal refusal) {
                answer = envelope(refusal.code, refusal.getMessage());
            }
            String json = GSON.toJson(answer);
            log(call.method + " " + exchange.getRequestURI() + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("failed: " + exchange.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An answer sent as it is, outside the envelope (a server of its own form, such as the IM app server). */
    public static final class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** The app's envelope with a code and text (under message and msg, as the screens read either). */
    public static BaseResponse<Object> envelope(String code, String message) {
        BaseResponse<Object> response = new BaseResponse<>();
        response.code = code;
        response.message = message;
        response.msg = message;
        return response;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // a HEAD request (a downloader asking the size first) gets the headers alone
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    /** A plain solid image, its colour taken from its name so that images tell apart. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] page(String path) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body>"
                + "<h1>" + path + "</h1><p>商城服务替身的页面：真实商城的这个 H5 页面在这里不可用。</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the server alone: the port is the first argument, else that of telrilor.server, else 8080. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Math.max(URI.create(System.getProperty("telrilor.server", "http://localhost:8080")).getPort(), 0);
        start(port);
        Thread.currentThread().join();
    }
}

package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the lender's server, which can't be had: a small in-memory server on 127.0.0.1
 * (JDK HttpServer, JSON by fastjson) that does the work of each interface code the app calls.
 * POST /app/CODE answers {"status","code","success","message","data"}. Each area (Accounts,
 * Loans, Profile, Orders, Bills, Cards, Voice) registers its codes and any stub-only pages.
 * Its settings come from backend.properties; its state lives in memory and is lost on stop.
 */
public class Backend {

    /** One interface code: the request (parsed when it is JSON) and the raw body, to the answer's data. */
    public interface Api {
        Object answer(JSONObject request, String body);
    }

    /** Thrown by an Api to answer success false with that message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /** An answer whose fields stand beside the envelope's instead of in its data. */
    public static class Beside extends JSONObject {
    }

    public final Properties settings = new Properties();
    /** users by userId; each is a JSON object that the areas add their fields to */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** orders by orderId, in the order they were made */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();

    private final Map<String, Api> apis = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private HttpServer server;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("/backend.properties")) {
            settings.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("backend.properties", e);
        }
    }

    /** Starts on 127.0.0.1 at that port (0: a free one) and returns the base address the app takes. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app/", this::serveApi);
        new Accounts(this);
        new Loans(this);
        new Profile(this);
        new Orders(this);
        new Bills(this);
        new Cards(this);
        new Voice(this);
        new Information(this);
        server.start();
        return address() + "app/";
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:PORT/ */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void api(String code, Api api) {
        apis.put(code, api);
    }

    /** A stub-only page (GET or POST) under that path. */
    public void page(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            synchronized (Backend.this) {
                handler.handle(exchange);
            }
        });
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public String setting(String key) {
        return settings.getProperty(key);
    }

    /** The user of that id, or a refusal when there is none. */
    public JSONObject user(String userId) {
        JSONObject user = userId == null ? null : users.get(userId);
        if (user == null) {
            throw new Refused("用户不存在，请重新登录");
        }
        return user;
    }

    /** The order of that id, or a refusal when there is none. */
    public JSONObject order(String orderId) {
        JSONObject order = orderId == null ? null : orders.get(orderId);
        if (order == null) {
            throw new Refused("订单不存在");
        }
        return order;
    }

    /** The user with that login phone, made on first use. */
    public synchronized JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        JSONObject user = new JSONObject(true);
        user.put("userId", newId());
        user.put("phone", phone);
        users.put(user.getString("userId"), user);
        return user;
    }

    private synchronized void serveApi(HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring("/app/".length());
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Api api = apis.get(code);
        if (api == null) {
            send(exchange, 404, "text/plain", ("no interface " + code).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject answer = new JSONObject(true);
        answer.put("status", 0);
        answer.put("code", null);
        try {
            JSONObject request = body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
            Object data = api.answer(request, body);
            answer.put("success", true);
            answer.put("message", "");
            if (data instanceof Beside) {
                answer.putAll((Beside) data);
                data = null;
            }
            answer.put("data", data);
        } catch (Refused e) {
            answer.put("status", 1);
            answer.put("success", false);
            answer.put("message", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8",
                JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameter of a stub-only page. */
    public static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    try {
                        return java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }

    /** Runs the stand-in alone: java backend.Backend [port] */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend();
        System.out.println("backend stand-in at " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8866));
    }
}

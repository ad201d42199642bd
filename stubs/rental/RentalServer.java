/*
 * Each request is answered by the method name at the end of its path. Query-string and form fields
 * are merged into one map, appKey is dropped, and the answer is built under the instance lock
 * because orders, real names and photos are mutable state. Rows match when a field equals the
 * parameter as a number, or as text when either value is not a number. Pages come from page and
 * rows, which default to 1 and 10, and new orders and photos are numbered by their list or map
 * size plus one.
 */
package rental;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the car-rental server, which can't be had here: serves the paths of zuche.api's
 * ZuCheService, PayService and PhotoService on loopback, in the envelope http.RxSchedulers reads,
 * from an in-memory store (orders, real names, photos) seeded from stubs/rental-data.json. Payments are a billing stand-in:
 * payment requests are built, nothing is paid, and prePay always answers unpaid.
 */
public class RentalServer {
    private final JsonObject data;
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, JsonObject> realNames = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final HttpServer server;

    public RentalServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/rental-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        orders.addAll(select("orders", new HashMap<String, String>()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Listens on the port of the app's zuche_base_url setting.
     */
    public static void main(String[] args) throws IOException {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher url = Pattern.compile("zuche_base_url[^>]*>http://[^:]+:(\\d+)").matcher(strings);
        url.find();
        new RentalServer(Integer.parseInt(url.group(1)));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        if (path.startsWith("/photos/") && photos.containsKey(path)) {
            reply(exchange, photos.get(path), "image/jpeg");
            return;
        }
        if (path.endsWith("/uploadFile")) {
            answer = upload(exchange, body);
        } else {
            Map<String, String> p = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), p);
            parse(new String(body, StandardCharsets.ISO_8859_1), p);
            p.remove("appKey");
            synchronized (this) {
                answer = serve(path.substring(path.lastIndexOf('/') + 1), p);
            }
        }
        reply(exchange, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private JsonObject serve(String name, Map<String, String> p) {
        switch (name) {
            case "queryRentCar":
                return ok(page(select("cars", p, "typeId", "brandId", "displacementId", "transmissionId",
                        "price", "seat", "shopId"), p));
            case "queryRentShops":
            case "queryNearShop": {
                final double lat = Double.parseDouble(p.get("lat"));
                final double lng = Double.parseDouble(p.get("lng"));
                List<JsonObject> shops = select("shops", p, "city");
                shops.sort(Comparator.comparingDouble(s -> Math.hypot(
                        s.get("lat").getAsDouble() - lat, s.get("lng").getAsDouble() - lng)));
                if (name.equals("queryRentShops")) {
                    return ok(page(shops, p));
                }
                return shops.isEmpty() ? fail("no shop in " + p.get("city")) : ok(shops.get(0));
            }
            case "createRentOrder": {
                JsonObject order = new JsonObject();
                order.addProperty("id", orders.size() + 1);
                p.forEach(order::addProperty);
                order.addProperty("status", "open");
                orders.add(order);
                return ok(order);
            }
            case "queryRentOrders": {
                Map<String, String> owner = new HashMap<>();
                owner.put("passengerPhone", p.get("phone"));
                owner.put("passengerId", p.get("passengerId"));
                return ok(page(select(orders, owner, "passengerPhone", "passengerId"), p));
            }
            case "selectCategoryByPid":
                return ok(array(select("rules", p, "pid")));
            case "queryRentScreen":
                return ok(array(select("screens", p, "pid")));
            case "queryAllProperty":
                return ok(data.get("properties"));
            case "getRentConfig":
                return ok(data.get("config"));
            case "queryRegulationsRecords":
                return ok(array(select("records", p, "passengerId")));
            case "insertInforMation": {
                JsonObject person = new JsonObject();
                person.addProperty("verified", true);
                p.forEach(person::addProperty);
                realNames.put(p.get("phone"), person);
                return ok(JsonNull.INSTANCE);
            }
            case "queryRealName": {
                JsonObject person = realNames.get(p.get("phone"));
                if (person == null) {
                    person = new JsonObject();
                    person.addProperty("verified", false);
                }
                return ok(person);
            }
            case "wxPay": {
                JsonObject request = new JsonObject();
                request.addProperty("payId", Long.parseLong(p.get("payId")));
                request.addProperty("totalFee", Math.round(Double.parseDouble(p.get("pay")) * 100));
                request.addProperty("prepayId", "wx" + p.get("payId"));
                return ok(request);
            }
            case "alipayPay": {
                JsonObject request = new JsonObject();
                request.addProperty("orderInfo", "out_trade_no=" + p.get("payId") + "&total_amount=" + p.get("pay"));
                return ok(request);
            }
            case "prePay":
                return fail("unpaid: payment " + p.get("payId") + " was not paid");
            default:
                return orderCall(name, p);
        }
    }

    /**
     * Calls on one order, found by orderId.
     */
    private JsonObject orderCall(String name, Map<String, String> p) {
        List<JsonObject> found = select(orders, p, "orderId");
        if (found.isEmpty()) {
            return fail("no order " + p.get("orderId"));
        }
        JsonObject order = found.get(0);
        switch (name) {
            case "queryRentOrderById":
                return ok(order);
            case "cancelRentOrder":
                order.addProperty("status", "cancelled");
                return ok(JsonNull.INSTANCE);
            case "rateRentOrder":
                order.addProperty("rate", Double.parseDouble(p.get("rate")));
                order.addProperty("rateContent", p.get("rateContent"));
                return ok(JsonNull.INSTANCE);
            case "queryPhone": {
                Map<String, String> shop = new HashMap<>();
                shop.put("id", order.get("shopId").getAsString());
                List<JsonObject> shops = select("shops", shop, "id");
                return shops.isEmpty() ? fail("no shop " + shop.get("id")) : ok(shops.get(0));
            }
            default:
                return fail("unknown call " + name);
        }
    }

    /**
     * Stores the multipart "photo" part and answers with the URL it is served under.
     */
    private JsonObject upload(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject answer = new JsonObject();
        for (String part : text.split(boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            int file = part.indexOf("filename=\"");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"photo\"") || file < 0) {
                continue;
            }
            String key;
            synchronized (this) {
                key = "/photos/" + (photos.size() + 1) + "-" + part.substring(file + 10, part.indexOf('"', file + 10));
                photos.put(key, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
            answer.addProperty("code", 0);
            answer.addProperty("url", "http://" + exchange.getLocalAddress().getHostString() + ":"
                    + exchange.getLocalAddress().getPort() + key);
            return answer;
        }
        answer.addProperty("code", 1);
        answer.addProperty("message", "no photo part");
        return answer;
    }

    private List<JsonObject> select(String table, Map<String, String> p, String... fields) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) {
            rows.add(e.getAsJsonObject());
        }
        return select(rows, p, fields);
    }

    /**
     * The rows whose fields equal each given parameter; orderId is matched against id.
     */
    private static List<JsonObject> select(List<JsonObject> rows, Map<String, String> p, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean match = true;
            for (String f : fields) {
                String want = p.get(f);
                JsonElement have = row.get(f.equals("orderId") ? "id" : f);
                match &= want == null || have != null && same(have.getAsString(), want);
            }
            if (match) {
                out.add(row);
            }
        }
        return out;
    }

    private static boolean same(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return a.equals(b);
        }
    }

    private static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("rows", "10"));
        int from = Math.min(rows.size(), (page - 1) * size);
        JsonObject result = new JsonObject();
        result.add("rows", array(rows.subList(from, Math.min(rows.size(), from + size))));
        result.addProperty("total", rows.size());
        return result;
    }

    private static JsonArray array(List<JsonObject> rows) {
        return new Gson().toJsonTree(rows).getAsJsonArray();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("message", message);
        return answer;
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

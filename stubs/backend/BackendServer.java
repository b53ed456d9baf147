package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's back end, which can't be had here: a small HTTP server on loopback that
 * serves the placeholder images in stubs/backend/img under /img/ and answers the app's API calls
 * ({@code GET /api?r=route&...}, each value URL-safe Base64) from stubs/backend/data.json.
 */
public class BackendServer {
    private static final Path DIR = Paths.get("stubs", "backend");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE_SIZE = 4;
    private final HttpServer server;
    private final JsonObject data;

    private BackendServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on a free loopback port. */
    public static BackendServer start() throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(DIR.resolve("data.json"), UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BackendServer backend = new BackendServer(server, data);
        server.createContext("/img/", BackendServer::image);
        server.createContext("/api", backend::api);
        server.createContext("/effects", backend::effects);
        server.start();
        return backend;
    }

    /** The server's address, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void image(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("img").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            JsonElement result = route(params(exchange.getRequestURI().getRawQuery()));
            answer.addProperty("status", 0);
            answer.add("data", result);
        } catch (IllegalArgumentException e) {
            answer.addProperty("status", 1);
            answer.addProperty("msg", e.getMessage());
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, answer.toString().getBytes(UTF_8));
    }

    /** The query's parameters, each value URL-decoded then Base64-decoded. */
    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = URLDecoder.decode(kv.length > 1 ? kv[1] : "", UTF_8);
            params.put(URLDecoder.decode(kv[0], UTF_8), new String(Base64.getUrlDecoder().decode(value), UTF_8));
        }
        return params;
    }

    private static String need(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null) throw new IllegalArgumentException("missing parameter " + name);
        return value;
    }

    private JsonElement route(Map<String, String> params) {
        String route = need(params, "r");
        return switch (route) {
            case "ddq/every" -> rush(need(params, "rob"));
            case "ddq/miu" -> link(need(params, "id"));
            case "ddq/banner" -> urlOf(imageUrl(data.get("banner").getAsString()));
            case "nine/list" -> nine(need(params, "tab"), Integer.parseInt(need(params, "page")));
            case "ddq/rounds" -> rounds();
            case "ddq/goods" -> roundGoods(need(params, "round"));
            case "app/version" -> version(need(params, "version"));
            case "app/link" -> pageLink(need(params, "code"));
            case "search/hot" -> data.get("search_hot");
            case "search/category" -> data.get("search_category");
            case "search/related" -> related(need(params, "keyword"));
            case "search/goods" -> search(need(params, "keyword"), "nine");
            case "search/all" -> search(need(params, "keyword"), "nine", "net");
            case "today/title" -> title();
            case "today/classify" -> classify();
            case "today/goods" -> todayGoods(need(params, "cid"), need(params, "order"), Integer.parseInt(need(params, "page")));
            case "today/float" -> floatAd();
            case "today/effects" -> urlOf(url() + "effects");
            case "today/banner" -> banner();
            case "today/picks" -> picks(need(params, "day"));
            default -> throw new IllegalArgumentException("unknown route " + route);
        };
    }

    /** rob 1: the rush items running now; rob 2: those not started yet; by start time, then id. */
    private JsonArray rush(String rob) {
        if (!rob.equals("1") && !rob.equals("2")) throw new IllegalArgumentException("bad rob " + rob);
        ZonedDateTime now = ZonedDateTime.now();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("rush")) {
            JsonObject item = element.getAsJsonObject();
            ZonedDateTime start = start(item, now);
            boolean running = !start.isAfter(now) && now.isBefore(start.plusHours(item.get("qiang_sort").getAsInt()));
            if (rob.equals("1") ? running : start.isAfter(now)) items.add(item);
        }
        items.sort(Comparator.comparingLong((JsonObject item) -> start(item, now).toEpochSecond())
                .thenComparing(item -> item.get("id").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            JsonObject out = copy(item, "id", "title", "image", "price");
            out.addProperty("start_time", TIME.format(start(item, now)));
            out.add("qiang_sort", item.get("qiang_sort"));
            out.addProperty("server_time", now.toInstant().toEpochMilli());
            list.add(out);
        }
        return list;
    }

    /** The item's start: local midnight of its day (0 today, 1 tomorrow) plus its hour. */
    private static ZonedDateTime start(JsonObject item, ZonedDateTime now) {
        return now.toLocalDate().plusDays(item.get("day").getAsInt()).atStartOfDay(now.getZone())
                .plusHours(item.get("hour").getAsInt());
    }

    private JsonObject link(String id) {
        for (JsonElement item : data.getAsJsonArray("rush")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return urlOf(item.getAsJsonObject().get("link").getAsString());
            }
        }
        throw new IllegalArgumentException("unknown id " + id);
    }

    /** One page of the 9.9 items of a tab, best selling first. */
    private JsonObject nine(String tab, int page) {
        if (page < 1) throw new IllegalArgumentException("bad page " + page);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("nine")) {
            if (item.getAsJsonObject().get("tab").getAsString().equals(tab)) items.add(item.getAsJsonObject());
        }
        items.sort(Comparator.comparingLong((JsonObject item) -> -Long.parseLong(item.get("sell_num").getAsString()))
                .thenComparing(item -> item.get("id").getAsString()));
        return goodsPage(items, (page - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    /** Today's rounds (data.json keeps them by start hour); the last one started by now is current. */
    private JsonArray rounds() {
        int hour = ZonedDateTime.now().getHour();
        JsonArray list = new JsonArray();
        JsonObject current = null;
        for (JsonElement element : data.getAsJsonArray("rounds")) {
            JsonObject round = copy(element.getAsJsonObject(), "id");
            int start = element.getAsJsonObject().get("hour").getAsInt();
            round.addProperty("round_show", String.format("%02d:00", start));
            round.addProperty("is_current", 0);
            if (start <= hour) current = round;
            list.add(round);
        }
        current.addProperty("is_current", 1);
        return list;
    }

    /** The goods of a round (none for a round it doesn't know), best selling first. */
    private JsonObject roundGoods(String round) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("ddq")) {
            if (item.getAsJsonObject().get("round").getAsString().equals(round)) items.add(item.getAsJsonObject());
        }
        items.sort(Comparator.comparingLong((JsonObject item) -> -Long.parseLong(item.get("sell_num").getAsString())));
        return goodsPage(items, 0, items.size());
    }

    /** For each variant (old, pro): its latest version, whether it is after the installed one, its download. */
    private JsonObject version(String installed) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> variant : data.getAsJsonObject("version").entrySet()) {
            JsonObject latest = variant.getValue().getAsJsonObject();
            JsonObject info = copy(latest, "name");
            info.addProperty("newer", after(latest.get("name").getAsString(), installed));
            info.addProperty("url", imageUrl(latest.get("file").getAsString()));
            out.add(variant.getKey(), info);
        }
        return out;
    }

    /** Whether version a comes after version b, number by number (1.10 after 1.9). */
    private static boolean after(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d > 0;
        }
        return false;
    }

    private JsonObject pageLink(String code) {
        JsonElement link = data.getAsJsonObject("links").get(code);
        if (link == null) throw new IllegalArgumentException("unknown page " + code);
        return urlOf(link.getAsString());
    }

    /** Up to 10 hot words, categories and goods titles that hold the keyword. */
    private JsonElement related(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        for (String list : new String[] {"search_hot", "search_category", "nine", "net"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                String word = e.isJsonObject() ? e.getAsJsonObject().get("title").getAsString() : e.getAsString();
                if (words.size() < 10 && word.contains(keyword)) words.add(word);
            }
        }
        return new Gson().toJsonTree(words);
    }

    /** The goods of these lists whose titles hold the keyword, each with its link. */
    private JsonObject search(String keyword, String... lists) {
        if (keyword.isBlank()) throw new IllegalArgumentException("empty keyword");
        JsonArray found = new JsonArray();
        for (String list : lists) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("title").getAsString().contains(keyword.trim())) {
                    JsonObject out = copy(item, "id", "title", "image", "is_new", "price", "coupon_value", "sell_num");
                    out.addProperty("link", "https://shop.example/item/" + item.get("id").getAsString());
                    found.add(out);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.add("list", found);
        return out;
    }

    private JsonObject copy(JsonObject item, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, key.equals("image") ? new JsonPrimitive(imageUrl(item.get(key).getAsString())) : item.get(key));
        }
        return out;
    }

    private String imageUrl(String name) {
        return url() + "img/" + name;
    }

    private static JsonObject urlOf(String url) {
        JsonObject out = new JsonObject();
        out.addProperty("url", url);
        return out;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject today() {
        return data.getAsJsonObject("today");
    }

    /** The title: its logo and the most searched word. */
    private JsonObject title() {
        JsonObject out = new JsonObject(), hot = null;
        for (JsonElement word : today().getAsJsonArray("hot")) {
            if (hot == null || word.getAsJsonObject().get("count").getAsInt() > hot.get("count").getAsInt()) hot = word.getAsJsonObject();
        }
        out.addProperty("logo", imageUrl(today().get("logo").getAsString()));
        out.add("hot", hot.get("word"));
        return out;
    }

    /** The categories by their sort number; image only for those that have one. */
    private JsonArray classify() {
        List<JsonObject> items = new ArrayList<>();
        data.getAsJsonArray("classify").forEach(item -> items.add(item.getAsJsonObject()));
        items.sort(Comparator.comparingInt(item -> item.get("sort").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            JsonObject out = copy(item, "cid", "title");
            if (item.has("image")) out.addProperty("image", imageUrl(item.get("image").getAsString()));
            list.add(out);
        }
        return list;
    }

    /** One page of a category's goods; order 0 as listed, 1 best selling first, 2 cheapest first. */
    private JsonObject todayGoods(String cid, String order, int page) {
        if (page < 1) throw new IllegalArgumentException("bad page " + page);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("goods")) {
            if (item.getAsJsonObject().get("cid").getAsString().equals(cid)) items.add(item.getAsJsonObject());
        }
        switch (order) {
            case "0" -> { }
            case "1" -> items.sort(Comparator.comparingLong(item -> -Long.parseLong(item.get("sell_num").getAsString())));
            case "2" -> items.sort(Comparator.comparingDouble(item -> item.get("price").getAsDouble()));
            default -> throw new IllegalArgumentException("bad order " + order);
        }
        return goodsPage(items, (page - 1) * PAGE_SIZE, PAGE_SIZE);
    }

    /** The goods picked day days ago (0 today, 1 yesterday), best selling first. */
    private JsonObject picks(String day) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("goods")) {
            if (item.getAsJsonObject().has("pick") && item.getAsJsonObject().get("pick").getAsString().equals(day)) items.add(item.getAsJsonObject());
        }
        items.sort(Comparator.comparingLong(item -> -Long.parseLong(item.get("sell_num").getAsString())));
        return goodsPage(items, 0, items.size());
    }

    private JsonObject goodsPage(List<JsonObject> items, int from, int size) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))) {
            list.add(copy(item, "id", "title", "image", "is_new", "price", "coupon_value", "sell_num"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", items.size());
        out.add("list", list);
        return out;
    }

    /** The float ad shown at this hour of the day. */
    private JsonObject floatAd() {
        int hour = ZonedDateTime.now().getHour();
        for (JsonElement element : today().getAsJsonArray("float")) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("from").getAsInt() <= hour && hour < ad.get("to").getAsInt()) return copy(ad, "image", "link");
        }
        throw new IllegalArgumentException("no float ad now");
    }

    private JsonArray banner() {
        JsonArray urls = new JsonArray();
        today().getAsJsonArray("banner").forEach(name -> urls.add(imageUrl(name.getAsString())));
        return urls;
    }

    /** The effects page the today page shows over itself, transparent. */
    private void effects(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, today().get("effects").getAsString().getBytes(UTF_8));
    }
}

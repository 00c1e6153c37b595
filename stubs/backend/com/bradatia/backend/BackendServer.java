// Stand-in for the app's backend server: a small HTTP server on this machine that serves the calls of
// RestAPI and PaymentAPI from stubs/backend/catalogue.json, and keeps orders, contact messages and charges in memory.
package com.bradatia.backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern IMEI = Pattern.compile("^\\d{15}$");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String PLACED = "Your order #%d has been placed.";
    private static final String UNPAID = "Your order #%d is saved and waits for payment.";
    private static final String FREE = "Your free request #%d has been received.";
    private static final List<JsonObject> ORDERS = new ArrayList<>();
    private static final List<JsonObject> CONTACTS = new ArrayList<>();
    private static final List<JsonObject> CHARGES = new ArrayList<>();
    private static JsonObject catalogue;
    private static int nextOrderId = 1;
    private static int nextChargeId = 1;
    private static HttpServer server;

    public static void start(int port) {
        stop();
        try {
            reset(new String(Files.readAllBytes(Paths.get("stubs/backend/catalogue.json")), UTF_8));
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            server.createContext("/api/", BackendServer::handle);
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static synchronized List<JsonObject> orders() {
        return new ArrayList<>(ORDERS);
    }

    public static synchronized List<JsonObject> contacts() {
        return new ArrayList<>(CONTACTS);
    }

    public static synchronized List<JsonObject> charges() {
        return new ArrayList<>(CHARGES);
    }

    public static synchronized void setOrderStatus(int id, String status, String failureReason) {
        JsonObject order = find(ORDERS, id);
        if (order == null) throw new IllegalArgumentException("No order #" + id);
        order.addProperty("order_status", status);
        order.addProperty("failure_reason", failureReason);
    }

    private static synchronized void reset(String catalogueText) {
        catalogue = JsonParser.parseString(catalogueText).getAsJsonObject();
        ORDERS.clear();
        CONTACTS.clear();
        CHARGES.clear();
        nextOrderId = 1;
        nextChargeId = 1;
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        int[] code = {200};
        JsonObject answer;
        try {
            answer = route(ex, code);
            if (answer == null) {
                code[0] = 404;
                answer = message(false, "Not found");
            }
        } catch (Exception e) {
            code[0] = 500;
            answer = message(false, e.toString());
        }
        byte[] bytes = answer.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code[0], bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject route(HttpExchange ex, int[] code) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        if (ex.getRequestMethod().equals("POST")) {
            String text = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            JsonObject b = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            switch (path) {
                case "orders": return createOrder(b);
                case "imei-orders": return createImeiOrder(b);
                case "contact": return contact(b);
                case "charges": return charge(b, code);
                default: return null;
            }
        }
        if (!ex.getRequestMethod().equals("GET")) return null;
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        switch (path) {
            case "data":
                JsonObject data = message(true, null);
                for (String key : new String[] {"manufacturers", "networks", "countries", "models", "products", "settings"}) {
                    data.add(key, catalogue.get(key));
                }
                return data;
            case "manufacturers":
            case "networks":
            case "countries":
                return with(message(true, null), path, catalogue.get(path));
            case "faq":
                String language = query.getOrDefault("language", "");
                JsonElement faq = catalogue.getAsJsonObject("faq").get(language);
                return faq == null ? message(false, "No FAQ in language " + language) : with(message(true, null), "faq", faq);
            case "imei-services":
                JsonArray services = new JsonArray();
                for (JsonElement s : catalogue.getAsJsonArray("services")) {
                    if (num(s.getAsJsonObject(), "is_active") == 1) services.add(s);
                }
                return with(message(true, null), "services", services);
            case "orders":
                String email = query.getOrDefault("email", "");
                if (!EMAIL.matcher(email).matches()) return message(false, "Invalid email");
                JsonArray orders = new JsonArray();
                for (JsonObject o : ORDERS) {
                    if (email.equals(str(o, "email"))) orders.add(o);
                }
                return with(message(true, null), "orders", orders);
            default:
                if (!path.startsWith("orders/")) return null;
                JsonObject order = find(ORDERS, num(path.substring("orders/".length())));
                if (order == null) return message(false, "Order not found");
                JsonElement text = catalogue.getAsJsonObject("messages").get(str(order, "order_status"));
                return with(message(true, text == null ? "" : text.getAsString()), "order", order);
        }
    }

    private static JsonObject createOrder(JsonObject b) {
        if (!EMAIL.matcher(str(b, "email")).matches()) return message(false, "Invalid email");
        if (!IMEI.matcher(str(b, "imei")).matches()) return message(false, "Invalid IMEI");
        int modelId = num(b, "model_id");
        JsonObject model = find("models", modelId);
        if (modelId > 0 && model == null) return message(false, "Unknown model");
        JsonObject manufacturer = find("manufacturers", num(model != null ? model : b, "manufacturer_id"));
        JsonObject network = find("networks", num(b, "network_id"));
        JsonObject country = find("countries", num(b, "country_id"));
        if (model == null && (manufacturer == null || network == null || country == null)) {
            return message(false, "Choose a model, or a manufacturer, network and country");
        }
        JsonObject o = newOrder(b, 0, "email", "imei", "device_id", "prd", "mep", "mobile", "notification",
                "payment_id", "charge_id", "payment_gateway");
        if (model != null) {
            o.addProperty("model_id", String.valueOf(modelId));
            o.addProperty("delivery_time", str(model, "delivery_time"));
        }
        o.addProperty("cost", model != null ? str(model, "cost") : "0");
        putRef(o, "manufacturer", manufacturer);
        putRef(o, "network", network);
        putRef(o, "country", country);
        boolean paid = !str(b, "payment_id").isEmpty() || !str(b, "charge_id").isEmpty();
        o.addProperty("is_paid", paid ? 1 : 0);
        return placed(o, model == null ? FREE : paid ? PLACED : UNPAID);
    }

    private static JsonObject createImeiOrder(JsonObject b) {
        if (!EMAIL.matcher(str(b, "email")).matches()) return message(false, "Invalid email");
        JsonObject service = find("services", num(b, "imei_service_id"));
        if (service == null) return message(false, "Unknown service");
        if (num(service, "show_imei") == 1 && !IMEI.matcher(str(b, "imei")).matches()) return message(false, "Invalid IMEI");
        if (num(service, "show_prd") == 1 && str(b, "prd").isEmpty()) return message(false, "PRD is required");
        if (num(service, "show_serial_number") == 1 && str(b, "serial_number").isEmpty()) {
            return message(false, "Serial number is required");
        }
        JsonObject o = newOrder(b, 1, "email", "imei", "prd", "serial_number", "payment_id", "payment_gateway",
                "payment_data");
        o.addProperty("imei_service_id", num(service, "id"));
        o.add("imei_service", service.deepCopy());
        for (String key : new String[] {"service_type", "cost", "delivery_time"}) {
            o.addProperty(key, str(service, key));
        }
        boolean paid = !str(b, "payment_id").isEmpty();
        o.addProperty("is_paid", paid ? 1 : 0);
        return placed(o, paid ? PLACED : UNPAID);
    }

    private static JsonObject contact(JsonObject b) {
        if (str(b, "name").isBlank() || str(b, "subject").isEmpty() || str(b, "message").isEmpty()
                || !EMAIL.matcher(str(b, "email")).matches()) {
            return message(false, "Name, email, subject and message are required");
        }
        JsonObject c = new JsonObject();
        for (String key : new String[] {"name", "email", "phone", "subject", "message"}) {
            c.addProperty(key, str(b, key));
        }
        CONTACTS.add(c);
        return message(true, "Thank you " + str(b, "name") + ", we will answer you at " + str(b, "email") + ".");
    }

    private static JsonObject charge(JsonObject b, int[] code) {
        int amount = num(b, "amount");
        if (amount <= 0 || !str(b, "source").startsWith("tok_")) {
            code[0] = 400;
            return message(false, "Invalid charge");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "ch_" + nextChargeId++);
        c.addProperty("amount", amount);
        c.addProperty("currency", str(b, "currency"));
        c.addProperty("paid", true);
        CHARGES.add(c);
        return c;
    }

    private static JsonObject newOrder(JsonObject b, int imeiService, String... copied) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextOrderId++);
        for (String key : copied) {
            if (b.has(key) && !b.get(key).isJsonNull()) o.addProperty(key, str(b, key));
        }
        o.addProperty("is_imei_service", imeiService);
        o.addProperty("order_status", "pending");
        o.addProperty("created_at", LocalDateTime.now().format(TIME));
        return o;
    }

    private static JsonObject placed(JsonObject order, String text) {
        ORDERS.add(order);
        return with(message(true, String.format(text, num(order, "id"))), "order", order);
    }

    private static void putRef(JsonObject order, String name, JsonObject entry) {
        if (entry == null) return;
        order.addProperty(name + "_id", str(entry, "id"));
        order.add(name, entry.deepCopy());
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, int id) {
        for (JsonElement e : list) {
            if (id > 0 && num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject find(String catalogueList, int id) {
        return find(catalogue.getAsJsonArray(catalogueList), id);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        return num(str(o, key));
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            String value = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), URLDecoder.decode(value, UTF_8));
        }
        return q;
    }

    private static JsonObject message(boolean status, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (text != null) o.addProperty("message", text);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }
}

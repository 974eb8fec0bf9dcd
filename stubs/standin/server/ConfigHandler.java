/*
 * Stand-in for the app's config and policy server (it can't be had here): answers from the data
 * file config.json beside it. See README, "Stand-ins".
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * api/queryConfigByKey answers the config stored for the posted key; api/getPolicyInfo the page
 * stored for the posted umengid and channelId. Anything unknown gets code 404.
 */
class ConfigHandler {

    private final JsonObject data;

    ConfigHandler(Path dataFile) throws IOException {
        data = new Gson().fromJson(Files.readString(dataFile), JsonObject.class);
    }

    void queryConfigByKey(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        JsonElement config = data.getAsJsonObject("configs").get(String.valueOf(form.get("key")));
        answer(exchange, config != null ? config.getAsJsonObject() : notFound("no config for key " + form.get("key")));
    }

    void getPolicyInfo(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        JsonElement page = data.getAsJsonObject("policies").get(form.get("umengid") + "|" + form.get("channelId"));
        if (page == null) {
            answer(exchange, notFound("no page for " + form.get("umengid")));
            return;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("pageUrl", page.getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("obj", obj);
        answer(exchange, answer);
    }

    private static JsonObject notFound(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 404);
        answer.addProperty("msg", message);
        return answer;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void answer(HttpExchange exchange, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

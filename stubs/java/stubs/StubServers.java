/*
 * Starts two HTTP servers on the loopback address; start() does nothing if they are already
 * running. The config server re-reads config.json on each request and answers code 200 with the
 * entry for the form's key, or code 0 with a null obj when the key is missing. The storage server
 * lists sorted file keys under a prefix, or serves one file from inside the storage folder,
 * returning 404 otherwise.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in servers on loopback for the ones the app talks to (not to be had here):
 * the config server answers POST m/api/queryConfigByKey (form field key) from stubs/config.json;
 * the object storage lists the keys under a prefix (GET /?prefix=P, a JSON array) and serves each
 * object (GET /key) from the folder stubs/storage.
 */
public final class StubServers {
    public static final int CONFIG_PORT = 18080;
    public static final int STORAGE_PORT = 18081;
    public static final String CONFIG_BASE = "http://127.0.0.1:" + CONFIG_PORT + "/m/";
    private static final Path DIR = Paths.get(System.getProperty("poits.stubs", "stubs"));
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer config;
    private static HttpServer storage;

    private StubServers() {
    }

    public static synchronized void start() throws IOException {
        if (config != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        config = HttpServer.create(new InetSocketAddress(loopback, CONFIG_PORT), 0);
        config.createContext("/m/api/queryConfigByKey", StubServers::queryConfig);
        config.start();
        storage = HttpServer.create(new InetSocketAddress(loopback, STORAGE_PORT), 0);
        storage.createContext("/", StubServers::storage);
        storage.start();
    }

    private static void queryConfig(HttpExchange exchange) throws IOException {
        String key = null;
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : form.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("key")) {
                key = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        Map<String, Map<String, String>> configs = GSON.fromJson(
                Files.readString(DIR.resolve("config.json")),
                new TypeToken<Map<String, Map<String, String>>>() {}.getType());
        Map<String, String> obj = key == null ? null : configs.get(key);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", obj != null ? 200 : 0);
        answer.put("msg", obj != null ? "" : "no config for key " + key);
        answer.put("obj", obj);
        send(exchange, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void storage(HttpExchange exchange) throws IOException {
        Path root = DIR.resolve("storage").toAbsolutePath().normalize();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && query.startsWith("prefix=")) {
            String prefix = URLDecoder.decode(query.substring("prefix=".length()), StandardCharsets.UTF_8);
            List<String> keys;
            try (Stream<Path> files = Files.walk(root)) {
                keys = files.filter(Files::isRegularFile)
                        .map(file -> root.relativize(file).toString().replace('\\', '/'))
                        .filter(key -> key.startsWith(prefix)).sorted().collect(Collectors.toList());
            }
            send(exchange, 200, "application/json", GSON.toJson(keys).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        send(exchange, 200, name.endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

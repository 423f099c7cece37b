// Stand-in for the game's server behind ItemNotifyUrl: an HTTP server on 127.0.0.1 that checks a posted purchase
// and answers {"result":0}, or {"result":1} when the post lacks a field or its purchase data is no JSON.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class NotifyServer {
    private static final String[] REQUIRED = {"requestId", "orderId", "amount", "inAppPurchaseDataStr", "inAppPurchaseDataSignature"};
    private final HttpServer server;
    /** The fields of the last post. */
    public volatile Map<String, String> lastPost;

    public NotifyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                }
            }
            lastPost = form;
            int result = 0;
            for (String name : REQUIRED) {
                result = form.containsKey(name) ? result : 1;
            }
            try {
                new JSONObject(form.getOrDefault("inAppPurchaseDataStr", ""));
            } catch (Exception e) {
                result = 1;
            }
            byte[] body = ("{\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/notify";
    }

    public void stop() {
        server.stop(0);
    }
}

/*
 * Stand-in for the app's backend web service, which can't be had: a small working replacement, started in-process
 * on 127.0.0.1 by the tests and the start runner. It serves the ASMX actions the app sends
 * (/webservice/PublicService.asmx/<Action>, /webservice/UserService.asmx/<Action>) from the real state in Store.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Store store = new Store();
    private final Actions actions = new Actions(store);
    private HttpServer server;

    public Store store() {
        return store;
    }

    /** Starts on the port of the system property yibucar.base_url (http://127.0.0.1:port/). */
    public Backend start() throws IOException {
        URI base = URI.create(System.getProperty("yibucar.base_url"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            int asmx = path.indexOf(".asmx/");
            if (path.startsWith("/webservice/") && asmx > 0) {
                String service = path.substring("/webservice/".length(), asmx);
                String action = path.substring(asmx + ".asmx/".length());
                Map<String, Object> answer;
                synchronized (store) {
                    answer = actions.answer(service, action, params(exchange));
                }
                if (answer != null) {
                    send(exchange, 200, "text/xml; charset=utf-8", envelope(GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else {
                Actions.Page page = actions.page(path);
                if (page != null) {
                    send(exchange, 200, page.type, page.body);
                    return;
                }
            }
            send(exchange, 404, "text/plain", ("no such action: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The form fields, each JSON-decoded as the client encodes them: null for null, the raw text if not JSON. */
    private static Map<String, Object> params(HttpExchange exchange) throws IOException {
        String form;
        try (InputStream in = exchange.getRequestBody()) {
            form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, Object> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String raw = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, decode(raw));
        }
        return params;
    }

    private static Object decode(String raw) {
        try {
            JsonElement e = JsonParser.parseString(raw);
            if (e.isJsonNull()) {
                return null;
            }
            if (e.isJsonPrimitive()) {
                return e.getAsJsonPrimitive().isNumber() ? (Object) e.getAsBigDecimal() : clean(e.getAsString());
            }
            return clean(raw);
        } catch (RuntimeException notJson) {
            return clean(raw);
        }
    }

    /** A text kept free of what JSON would escape (quote, backslash, control characters), so no answer needs one. */
    private static String clean(String text) {
        return text.replaceAll("[\\\\\"\\p{Cntrl}\\u2028\\u2029]", " ");
    }

    /** The ASMX answer: the JSON percent-encoded (UTF-8) inside the <string> element. */
    private static String envelope(String json) {
        StringBuilder encoded = new StringBuilder();
        for (byte b : json.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
                encoded.append(c);
            } else {
                encoded.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">" + encoded + "</string>";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

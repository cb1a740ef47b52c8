// Replacement for the newsletter service (OAuth token and mailing-list subscribe calls), run on
// this machine: POST /oauth/v2/token?grant_type=refresh_token&refresh_token=... gives an access
// token; POST /api/v1.1/json/listsubscribe?listkey=...&contactinfo={...} with the header
// "Authorization: Bearer <token>" adds the contact's e-mail to the list and answers
// {status, message}: status "error" for a malformed or already subscribed address.
// The app is pointed at it with the system properties newsletter.accounts.url and
// newsletter.campaigns.url (both set to url() by start()).
package com.zoho;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class NewsletterServer {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s,:{}]+@[^@\\s,:{}]+\\.[^@\\s,:{}]+");

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Set<String>> lists = new HashMap<>();
    private HttpServer server;

    /** Starts on a free local port and points the app at it. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/oauth/v2/token", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                // Any non-empty refresh token is exchanged here, while the real OAuth service
                // accepts only refresh tokens that it issued itself.
                if (!"refresh_token".equals(query.get("grant_type")) || isEmpty(query.get("refresh_token"))) {
                    reply(exchange, 400, "error", "invalid_code");
                    return;
                }
                String token = UUID.randomUUID().toString();
                synchronized (NewsletterServer.this) {
                    tokens.add(token);
                }
                // Only access_token is answered, without the token_type that an OAuth 2.0 token
                // response must carry, and tokens made here never expire.
                reply(exchange, 200, "access_token", token);
            }
        });
        server.createContext("/api/v1.1/json/listsubscribe", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                subscribe(exchange);
            }
        });
        server.start();
        System.setProperty("newsletter.accounts.url", url());
        System.setProperty("newsletter.campaigns.url", url());
        return url();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void subscribe(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
            reply(exchange, 401, "status", "error", "message", "Invalid OAuth token");
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Map<String, String> contact = parseContactInfo(query.get("contactinfo"));
        String email = contact.get("Contact Email");
        String listKey = query.get("listkey");
        if (isEmpty(listKey)) {
            reply(exchange, 200, "status", "error", "message", "List key is missing");
            return;
        }
        if (email == null || !EMAIL.matcher(email).matches()) {
            reply(exchange, 200, "status", "error", "message", "Invalid contact email address");
            return;
        }
        Set<String> list = lists.get(listKey);
        if (list == null) {
            list = new HashSet<>();
            lists.put(listKey, list);
        }
        if (!list.add(email.toLowerCase())) {
            reply(exchange, 200, "status", "error", "message", "This contact is already subscribed to the list");
            return;
        }
        reply(exchange, 200, "status", "success", "message", "You are now subscribed to the newsletter");
    }

    // "{First Name:a,Note:b,Contact Email:c}" into its fields
    private static Map<String, String> parseContactInfo(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null || !text.startsWith("{") || !text.endsWith("}")) return fields;
        for (String field : text.substring(1, text.length() - 1).split(",")) {
            int colon = field.indexOf(':');
            if (colon > 0) fields.put(field.substring(0, colon).trim(), field.substring(colon + 1).trim());
        }
        return fields;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static void reply(HttpExchange exchange, int code, String... keysAndValues) throws IOException {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) json.put(keysAndValues[i], keysAndValues[i + 1]);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

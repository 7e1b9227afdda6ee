package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The small HTTP layer of the stand-in server: a parsed request, a reply, an error and the router. */
final class Http {

    private Http() {
    }

    /** One incoming call, with the domain prefix already taken off the path. */
    static final class Request {
        final String method;
        final String path;                 // e.g. "v1/users/me", no leading "/"
        final String rawQuery;             // null when there is none
        final Map<String, String> query;   // decoded; a repeated key keeps its last value
        final Map<String, String> vars = new LinkedHashMap<>();
        final String authorization;
        final String base;                 // "http://host:port/" (plus "<domain>/" when the call used a domain prefix)
        final String host;                 // "http://host:port"
        final String domain;
        final byte[] body;
        private final Store store;
        private JsonElement json;
        private Store.Account account;
        private boolean authenticated;

        Request(String method, String path, String rawQuery, String authorization, String host, String base,
                String domain, byte[] body, Store store) {
            this.method = method;
            this.path = path;
            this.rawQuery = rawQuery;
            this.query = parseQuery(rawQuery);
            this.authorization = authorization;
            this.host = host;
            this.base = base;
            this.domain = domain;
            this.body = body;
            this.store = store;
        }

        String var(String name) {
            return vars.get(name);
        }

        /** The body as a JSON object; an empty body is an empty object, anything else but an object is a 400. */
        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                } catch (JsonParseException e) {
                    throw new ApiError(400, "The request body is not valid JSON.");
                }
                if (json == null || json instanceof JsonNull) json = new JsonObject();
            }
            if (!json.isJsonObject()) throw new ApiError(400, "The request body must be a JSON object.");
            return json.getAsJsonObject();
        }

        /** The caller: an account, or null for a guest (the anonymous Bearer token). Bad credentials are a 401. */
        Store.Account caller() {
            if (!authenticated) {
                account = store.authenticate(authorization, 401);
                authenticated = true;
            }
            return account;
        }

        /** The signed-in account; guests get a 401. */
        Store.Account account() {
            Store.Account a = caller();
            if (a == null) throw new ApiError(401, "You need to sign in for this.");
            return a;
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return map;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** What a route answers: a status and a JSON body, or raw bytes (web pages, files). */
    static final class Reply {
        final int status;
        final JsonElement json;
        final byte[] bytes;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, JsonElement json, byte[] bytes, String contentType) {
            this.status = status;
            this.json = json;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, body, null, "application/json; charset=utf-8");
        }

        static Reply ok(JsonElement body) {
            return json(200, body);
        }

        static Reply noContent() {
            return new Reply(204, null, null, null);
        }

        static Reply bytes(int status, byte[] bytes, String contentType) {
            return new Reply(status, null, bytes, contentType);
        }

        static Reply html(int status, String title, String bodyHtml) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + bodyHtml + "</body></html>";
            return bytes(status, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A failure answered with the error envelope (see Json.error). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Route {
        Reply handle(Request request);
    }

    /** Maps "METHOD path-pattern" to routes; "{name}" in a pattern matches one path segment. */
    static final class Router {
        private static final class Entry {
            final String method;
            final Pattern pattern;
            final List<String> names;
            final Route route;

            Entry(String method, Pattern pattern, List<String> names, Route route) {
                this.method = method;
                this.pattern = pattern;
                this.names = names;
                this.route = route;
            }
        }

        private final List<Entry> entries = new ArrayList<>();

        void add(String method, String template, Route route) {
            List<String> names = new ArrayList<>();
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            entries.add(new Entry(method, Pattern.compile(regex.toString()), names, route));
        }

        /** The route for the request (path variables filled in); a 405 when only the method differs, a 404 when nothing matches. */
        Route find(Request request) {
            boolean pathKnown = false;
            for (Entry e : entries) {
                Matcher m = e.pattern.matcher(request.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!e.method.equals(request.method)) continue;
                for (int i = 0; i < e.names.size(); i++) {
                    request.vars.put(e.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                return e.route;
            }
            if (pathKnown) throw new ApiError(405, "Method " + request.method + " is not allowed on /" + request.path + ".");
            throw new ApiError(404, "No such endpoint: " + request.method + " /" + request.path + ".");
        }
    }
}

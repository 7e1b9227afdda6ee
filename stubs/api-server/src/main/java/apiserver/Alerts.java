package apiserver;

import apiserver.Http.ApiError;
import apiserver.Http.Reply;
import apiserver.Http.Request;
import apiserver.Http.Router;
import apiserver.Store.Account;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Job alerts of the signed-in user: list, create, update, delete, and the listings an alert matches. */
final class Alerts {

    /** Alert field → the lookup its ids name and the search filter they become. */
    private static final String[][] FIELDS = {
            {"category_ids", "categories", "categories", "job_function"},
            {"location_ids", "locations", "locations", "location"},
            {"work_type_ids", "work_types", "work_types", "work_type"},
            {"industry_ids", "industries", "industries", "industry"}};
    private static final int SUBSCRIBED = 2;

    private final Store store;
    private final Catalog catalog;

    Alerts(Store store) {
        this.store = store;
        this.catalog = store.catalog;
    }

    void register(Router r) {
        r.add("GET", "v1/customer/alerts", this::list);
        r.add("POST", "v1/customer/alerts", this::create);
        r.add("PUT", "v1/customer/alerts/{id}", this::update);
        r.add("DELETE", "v1/customer/alerts/{id}", this::delete);
        r.add("GET", "v1/customer/alerts/{id}/listings", this::listings);
    }

    private Reply list(Request r) {
        Account a = r.account();
        JsonArray out = new JsonArray();
        for (JsonObject alert : a.alerts.values()) out.add(render(a, alert));
        return Reply.ok(Json.envelope(out));
    }

    private Reply create(Request r) {
        Account a = r.account();
        JsonObject alert = new JsonObject();
        alert.addProperty("id", store.nextAlertId());
        alert.addProperty("created_at", Json.now());
        alert.addProperty("expires_at", LocalDateTime.now().plusMonths(6).format(Json.DATE_TIME));
        fill(alert, r.json());
        a.alerts.put(alert.get("id").getAsLong(), alert);
        return Reply.ok(Json.envelope(render(a, alert), "Your job alert has been created."));
    }

    private Reply update(Request r) {
        Account a = r.account();
        JsonObject alert = find(a, r.var("id"));
        fill(alert, r.json());
        return Reply.ok(Json.envelope(render(a, alert), "Your job alert has been updated."));
    }

    private Reply delete(Request r) {
        Account a = r.account();
        JsonObject alert = find(a, r.var("id"));
        a.alerts.remove(alert.get("id").getAsLong());
        JsonObject data = new JsonObject();
        data.add("id", alert.get("id"));
        return Reply.ok(Json.envelope(data, "Your job alert has been deleted."));
    }

    /** GET v1/customer/alerts/{id}/listings: the listings matching the alert (not called by the app, which searches with the alert's filters). */
    private Reply listings(Request r) {
        Account a = r.account();
        JsonObject alert = find(a, r.var("id"));
        JsonArray out = new JsonArray();
        Set<String> all = new LinkedHashSet<>(Catalog.INCLUDES);
        for (JsonObject l : catalog.listings.values()) {
            if (catalog.matches(l, filters(alert))) out.add(catalog.render(l, all, false, r.host, a.profile));
        }
        return Reply.ok(Json.envelope(out));
    }

    private JsonObject find(Account a, String id) {
        try {
            JsonObject alert = a.alerts.get(Long.parseLong(id));
            if (alert != null) return alert;
        } catch (NumberFormatException ignored) {
            // falls through to the 404
        }
        throw new ApiError(404, "No such job alert.");
    }

    /** Takes title and the four id lists from a JobAlertDataRequest, checking every id against the lookups. */
    private void fill(JsonObject alert, JsonObject body) {
        String title = Json.str(body, "title");
        if (title == null) throw new ApiError(422, "The title field is required.");
        Map<String, JsonArray> ids = new LinkedHashMap<>();
        for (String[] f : FIELDS) {
            JsonArray list = new JsonArray();
            for (JsonElement e : Json.arr(body, f[0])) {
                JsonObject item = e.isJsonPrimitive() ? catalog.resolve(f[1], e.getAsString()) : null;
                if (item == null) throw new ApiError(422, "The selected " + f[0] + " value " + e + " is invalid.");
                list.add(item.get("id").getAsString());
            }
            ids.put(f[0], list);
        }
        alert.addProperty("title", title);
        for (Map.Entry<String, JsonArray> e : ids.entrySet()) alert.add(e.getKey(), e.getValue());
        alert.addProperty("updated_at", Json.now());
    }

    /** The alert's ids as search filters (each list comma-joined: any of them). */
    private static Map<String, String> filters(JsonObject alert) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String[] f : FIELDS) {
            StringBuilder b = new StringBuilder();
            for (JsonElement e : Json.arr(alert, f[0])) b.append(b.length() == 0 ? "" : ",").append(e.getAsString());
            q.put(f[3], b.toString());
        }
        return q;
    }

    /** The alert as the app's JobAlert reads it: each lookup list as {"data": [...]}, status_id 2 = subscribed. */
    private JsonObject render(Account a, JsonObject alert) {
        JsonObject o = new JsonObject();
        o.add("id", alert.get("id"));
        o.add("title", alert.get("title"));
        o.add("user", store.userJson(a));
        for (String[] f : FIELDS) {
            JsonArray items = new JsonArray();
            for (JsonElement e : Json.arr(alert, f[0])) items.add(catalog.lookup(f[1], e.getAsInt()));
            o.add(f[2], Json.dataOf(items));
            o.add(f[0], alert.get(f[0]));
        }
        o.add("expires_at", alert.get("expires_at"));
        o.addProperty("status_id", SUBSCRIBED);
        o.add("created_at", alert.get("created_at"));
        o.add("updated_at", alert.get("updated_at"));
        int matches = 0;
        for (JsonObject l : catalog.listings.values()) if (catalog.matches(l, filters(alert))) matches++;
        o.addProperty("matching_listings_count", matches);
        return o;
    }
}

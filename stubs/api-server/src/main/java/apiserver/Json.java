package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;

/** JSON helpers: the app's envelope {"data":…,"meta":…}, the error shape it reads, and small accessors. */
final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The date format the app's Gson and Listing.getListingAge read. */
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Json() {
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    /** {"data": data, "meta": {"success": true, "message": message}} (message left out when null). */
    static JsonObject envelope(JsonElement data, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("success", true);
        if (message != null) meta.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.add("meta", meta);
        return o;
    }

    static JsonObject envelope(JsonElement data) {
        return envelope(data, null);
    }

    /** The envelope with meta.pagination {total, count, per_page, current_page, total_pages, links: {next}}. */
    static JsonObject paged(JsonElement data, int total, int count, int perPage, int page, String next) {
        JsonObject o = envelope(data);
        JsonObject links = new JsonObject();
        if (next != null) links.addProperty("next", next);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", total);
        pagination.addProperty("count", count);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_pages", perPage == 0 ? 0 : (total + perPage - 1) / perPage);
        pagination.add("links", links);
        o.getAsJsonObject("meta").add("pagination", pagination);
        return o;
    }

    /**
     * The error shape, readable by every reader in the app: "message" (AccountUpdateAPIResponse),
     * "error.message" (the envelope's Error), "meta.success" false and "meta.errors.Notice[0]" (the
     * assessment call). JobApplyTask looks for phrases anywhere in this text.
     */
    static JsonObject error(String message) {
        JsonArray notices = new JsonArray();
        notices.add(message);
        JsonObject errors = new JsonObject();
        errors.add("Notice", notices);
        JsonObject meta = new JsonObject();
        meta.addProperty("success", false);
        meta.addProperty("message", message);
        meta.add("errors", errors);
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.add("error", error);
        o.add("meta", meta);
        return o;
    }

    /** {"data": [..]}, the wrapper of the app's *List classes. */
    static JsonObject dataOf(JsonElement inner) {
        JsonObject o = new JsonObject();
        o.add("data", inner);
        return o;
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** A string member, or null when absent, null or blank. Numbers are given as text. */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive()) return null;
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    /** An int member (a number or a numeric string), or null. */
    static Integer integer(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) return null;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return false;
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) return p.getAsInt() != 0;
        String s = p.getAsString();
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("yes");
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }
}

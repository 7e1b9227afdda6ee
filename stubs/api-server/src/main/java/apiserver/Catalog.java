package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The seed data (listings, advertisers, lookups, domains) read from data/api-server-seed.json, and
 * what is computed from it: lookup resolution by id or slug, listing filters and the listing JSON.
 */
final class Catalog {

    static final String SEED = "api-server-seed.json";

    /** Filter query keys → the lookup they name and the listing field holding the id(s). */
    private static final Map<String, String[]> FILTERS = new LinkedHashMap<>();

    static {
        for (String k : new String[]{"job_function", "category", "categories", "category_id", "category_ids"})
            FILTERS.put(k, new String[]{"categories", "category_ids"});
        for (String k : new String[]{"location", "location_id", "location_ids"})
            FILTERS.put(k, new String[]{"locations", "location_id"});
        for (String k : new String[]{"work_type", "work_type_id", "work_type_ids", "worktype_ids"})
            FILTERS.put(k, new String[]{"work_types", "work_type_id"});
        for (String k : new String[]{"industry", "industry_id", "industry_ids"})
            FILTERS.put(k, new String[]{"industries", "industry_id"});
        FILTERS.put("salary", new String[]{"salaries", "salary_id"});
        FILTERS.put("expat_repat", new String[]{"expat_repat_types", "expat_repat_type_slug"});
    }

    /** The listing_contact_method for which the app shows the manual notes instead of applying (Listing.POSTAL_ADDRESS). */
    static final String POSTAL_ADDRESS = "postal_address";

    static final List<String> INCLUDES = Arrays.asList("advertiser", "salary", "work_type", "location", "categories");

    final String anonymousToken;
    final String defaultDomain;
    final JsonObject domains;
    final Map<String, List<JsonObject>> lookups = new LinkedHashMap<>();
    final JsonObject profileLookups;
    final Map<Integer, JsonObject> advertisers = new LinkedHashMap<>();
    /** Newest first. Each seed listing gets a "created_at" computed from its "posted_days_ago". */
    final Map<Integer, JsonObject> listings = new LinkedHashMap<>();
    final Map<Integer, String> assessments = new LinkedHashMap<>();
    final JsonArray seedUsers;

    Catalog(JsonObject seed) {
        anonymousToken = Json.str(seed, "anonymous_token");
        defaultDomain = Json.str(seed, "default_domain");
        domains = Json.obj(seed, "domains");
        JsonObject lk = Json.obj(seed, "lookups");
        for (String type : lk.keySet()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : lk.getAsJsonArray(type)) items.add(e.getAsJsonObject());
            lookups.put(type, items);
        }
        profileLookups = Json.obj(seed, "profile_lookups");
        for (JsonElement e : Json.arr(seed, "advertisers")) {
            advertisers.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        List<JsonObject> all = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : Json.arr(seed, "listings")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            Integer days = Json.integer(l, "posted_days_ago");
            l.addProperty("created_at", now.minusDays(days == null ? 0 : days).minusHours(2).format(Json.DATE_TIME));
            all.add(l);
        }
        all.sort(Comparator.comparing((JsonObject l) -> Json.str(l, "created_at")).reversed()
                .thenComparing(l -> -l.get("id").getAsInt()));
        for (JsonObject l : all) listings.put(l.get("id").getAsInt(), l);
        JsonObject as = Json.obj(seed, "assessments");
        if (as != null) for (String k : as.keySet()) assessments.put(Integer.parseInt(k), as.get(k).getAsString());
        seedUsers = Json.arr(seed, "users");
    }

    /** Reads the seed from -Dapiserver.seed, the class path, or stubs/api-server/data (from the project root or this folder). */
    static Catalog load() {
        try {
            String override = System.getProperty("apiserver.seed");
            if (override != null) return fromReader(Files.newBufferedReader(Paths.get(override), StandardCharsets.UTF_8));
            InputStream in = Catalog.class.getResourceAsStream("/" + SEED);
            if (in != null) return fromReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String dir : new String[]{"stubs/api-server/data", "data", "../data"}) {
                Path p = Paths.get(dir, SEED);
                if (Files.isRegularFile(p)) return fromReader(Files.newBufferedReader(p, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the seed data " + SEED, e);
        }
        throw new IllegalStateException("Seed data " + SEED + " not found on the class path nor in stubs/api-server/data");
    }

    private static Catalog fromReader(Reader reader) throws IOException {
        try (Reader r = reader) {
            return new Catalog(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    // ---- lookups -------------------------------------------------------------------------------

    JsonObject lookup(String type, Integer id) {
        if (id == null) return null;
        for (JsonObject o : lookups.getOrDefault(type, List.of())) {
            if (o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    String lookupTitle(String type, Integer id) {
        JsonObject o = lookup(type, id);
        return o == null ? null : Json.str(o, "title");
    }

    /** Resolves "7", "it-software" or "IT & Software" to the lookup item; null when unknown. */
    JsonObject resolve(String type, String value) {
        String v = value.trim();
        for (JsonObject o : lookups.getOrDefault(type, List.of())) {
            if (v.equals(o.get("id").getAsString()) || v.equalsIgnoreCase(Json.str(o, "slug"))
                    || v.equalsIgnoreCase(Json.str(o, "title"))) return o;
        }
        return null;
    }

    /** A profile lookup label ("languages", "7" → "Japanese"), or null. */
    String profileLabel(String map, Object key) {
        JsonObject m = Json.obj(profileLookups, map);
        return key == null || m == null ? null : Json.str(m, String.valueOf(key));
    }

    /** The profile lookups (GET v1/customer/profile/lookups): the seed maps plus dates and the listing lookups as id → title. */
    JsonObject profileLookupsJson() {
        JsonObject o = new JsonObject();
        JsonObject days = new JsonObject();
        for (int d = 1; d <= 31; d++) days.addProperty(String.valueOf(d), String.valueOf(d));
        JsonObject months = new JsonObject();
        for (java.time.Month m : java.time.Month.values())
            months.addProperty(String.valueOf(m.getValue()), m.getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        JsonObject years = new JsonObject();
        int thisYear = Year.now().getValue();
        for (int y = thisYear - 16; y >= thisYear - 80; y--) years.addProperty(String.valueOf(y), String.valueOf(y));
        o.add("dob_days", days);
        o.add("dob_months", months);
        o.add("dob_years", years);
        for (String k : profileLookups.keySet()) o.add(k, profileLookups.get(k));
        o.add("locations", idTitleMap("locations"));
        o.add("categories", idTitleMap("categories"));
        o.add("work_types", idTitleMap("work_types"));
        return o;
    }

    private JsonObject idTitleMap(String type) {
        JsonObject m = new JsonObject();
        for (JsonObject o : lookups.getOrDefault(type, List.of())) m.add(o.get("id").getAsString(), o.get("title"));
        return m;
    }

    /** GET v1/listings/lookups: each type as {"data": [{id, title, slug}]}. */
    JsonObject listingLookupsJson() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : lookups.entrySet()) o.add(e.getKey(), Json.dataOf(Json.array(e.getValue())));
        return o;
    }

    // ---- listing filters -----------------------------------------------------------------------

    /** Listing ids a listing carries for a filter field ("category_ids" is a list, the others one id). */
    private static Set<String> values(JsonObject listing, String field) {
        Set<String> out = new HashSet<>();
        JsonElement e = listing.get(field);
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        else out.add(e.getAsString());
        return out;
    }

    /**
     * Whether a listing passes every filter in the query: q (all words, in title, description,
     * advertiser, categories or location), job_function/location/work_type/industry/salary/
     * expat_repat (ids or slugs, comma-separated = any of them), "<expat type slug>=yes",
     * advertiser and uri ("search/…" or "jobs/…" segments: slugs become filters, other words keywords).
     */
    boolean matches(JsonObject listing, Map<String, String> query) {
        List<String> words = new ArrayList<>();
        Map<String, Set<String>> wanted = new LinkedHashMap<>();
        for (Map.Entry<String, String> q : query.entrySet()) {
            String key = q.getKey();
            String value = q.getValue() == null ? "" : q.getValue().trim();
            if (value.isEmpty()) continue;
            if (key.equals("q") || key.equals("keyword") || key.equals("keywords")) {
                words.addAll(Arrays.asList(value.toLowerCase(Locale.ROOT).split("\\s+")));
            } else if (FILTERS.containsKey(key)) {
                String[] f = FILTERS.get(key);
                Set<String> set = wanted.computeIfAbsent(f[1], k -> new HashSet<>());
                for (String part : value.split(",")) {
                    if (part.isBlank()) continue;
                    JsonObject item = resolve(f[0], part);
                    // an unknown value matches no listing
                    set.add(item == null ? "\u0000" : f[1].endsWith("_slug") ? Json.str(item, "slug") : item.get("id").getAsString());
                }
            } else if (key.equals("advertiser")) {
                wanted.computeIfAbsent("advertiser_id", k -> new HashSet<>()).add(value);
            } else if (key.equals("uri")) {
                for (String seg : value.split("[/?&=]")) {
                    if (seg.isBlank() || seg.equals("search") || seg.equals("jobs")) continue;
                    boolean isSlug = false;
                    for (String[] f : new String[][]{{"categories", "category_ids"}, {"locations", "location_id"},
                            {"work_types", "work_type_id"}, {"industries", "industry_id"}}) {
                        JsonObject item = resolve(f[0], seg);
                        if (item != null && seg.equalsIgnoreCase(Json.str(item, "slug"))) {
                            wanted.computeIfAbsent(f[1], k -> new HashSet<>()).add(item.get("id").getAsString());
                            isSlug = true;
                            break;
                        }
                    }
                    if (!isSlug) words.addAll(Arrays.asList(seg.toLowerCase(Locale.ROOT).split("[-+\\s]+")));
                }
            } else if (value.equalsIgnoreCase("yes") && resolve("expat_repat_types", key) != null) {
                wanted.computeIfAbsent("expat_repat_type_slug", k -> new HashSet<>()).add(key);
            }
        }
        for (Map.Entry<String, Set<String>> w : wanted.entrySet()) {
            Set<String> has = values(listing, w.getKey());
            has.retainAll(w.getValue());
            if (has.isEmpty()) return false;
        }
        if (!words.isEmpty()) {
            String hay = haystack(listing);
            for (String w : words) if (!w.isEmpty() && !hay.contains(w)) return false;
        }
        return true;
    }

    private String haystack(JsonObject l) {
        StringBuilder b = new StringBuilder();
        b.append(Json.str(l, "title")).append(' ').append(Json.str(l, "description")).append(' ');
        JsonObject adv = advertisers.get(Json.integer(l, "advertiser_id"));
        if (adv != null) b.append(Json.str(adv, "title")).append(' ');
        for (String id : values(l, "category_ids")) b.append(lookupTitle("categories", Integer.valueOf(id))).append(' ');
        b.append(lookupTitle("locations", Json.integer(l, "location_id")));
        return b.toString().toLowerCase(Locale.ROOT);
    }

    /** Listings that share a job function or the location with the given one (itself left out), newest first. */
    List<JsonObject> similarTo(JsonObject listing) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> cats = values(listing, "category_ids");
        for (JsonObject l : listings.values()) {
            if (l == listing) continue;
            Set<String> c = values(l, "category_ids");
            c.retainAll(cats);
            if (!c.isEmpty() || values(l, "location_id").equals(values(listing, "location_id"))) out.add(l);
        }
        return out;
    }

    /**
     * How well a listing fits a profile: 2 for a job function among the current and preferred
     * ones, 1 for a preferred or home location, 1 for the preferred work type.
     */
    static int score(JsonObject profile, JsonObject listing) {
        if (profile == null) return 0;
        Set<String> cats = new HashSet<>();
        if (Json.str(profile, "current_category_id") != null) cats.add(Json.str(profile, "current_category_id"));
        for (JsonElement e : Json.arr(profile, "preferred_category_id")) cats.add(e.getAsString());
        Set<String> locs = new HashSet<>();
        if (Json.str(profile, "location_based_id") != null) locs.add(Json.str(profile, "location_based_id"));
        for (JsonElement e : Json.arr(profile, "preferred_location_id")) locs.add(e.getAsString());
        int score = 0;
        Set<String> c = values(listing, "category_ids");
        c.retainAll(cats);
        if (!c.isEmpty()) score += 2;
        if (locs.contains(Json.str(listing, "location_id"))) score += 1;
        String wt = Json.str(profile, "work_type_id");
        if (wt != null && wt.equals(Json.str(listing, "work_type_id"))) score += 1;
        return score;
    }

    /** Whether the listing has one of the profile's job functions (current or preferred). */
    static boolean sharesJobFunction(JsonObject profile, JsonObject listing) {
        if (profile == null) return false;
        Set<String> cats = values(listing, "category_ids");
        Set<String> mine = new HashSet<>(values(profile, "preferred_category_id"));
        mine.addAll(values(profile, "current_category_id"));
        cats.retainAll(mine);
        return !cats.isEmpty();
    }

    static boolean hasJobFunctions(JsonObject profile) {
        return profile != null && (Json.str(profile, "current_category_id") != null || Json.arr(profile, "preferred_category_id").size() > 0);
    }

    // ---- listing JSON --------------------------------------------------------------------------

    static Set<String> includes(String param) {
        Set<String> set = new LinkedHashSet<>();
        if (param != null) for (String s : param.split(",")) if (!s.isBlank()) set.add(s.trim());
        return set;
    }

    /**
     * The listing as the app's Listing reads it. "details" only in the detail answer (the app
     * fetches the detail when a cached listing has none); the related objects only when named in
     * include; is_best_match and matching_analysis from the viewer's profile (null for a guest).
     */
    JsonObject render(JsonObject l, Set<String> include, boolean detail, String host, JsonObject viewerProfile) {
        String id = l.get("id").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("listing_id", id);
        o.add("title", l.get("title"));
        o.add("description", l.get("description"));
        if (detail) o.add("details", l.get("details"));
        o.addProperty("url", host + "/job/" + id);
        copy(l, o, "company_override_name", "location_id", "work_type_id", "listing_type_slug", "listing_contact_method",
                "expat_repat_type_slug", "experience_length", "experience_level", "minimum_qualification",
                "bullet_points", "additional_questions", "assessment_id", "manual_enquiry_notes", "created_at");
        String method = Json.str(l, "listing_contact_method");
        if (l.has("apply_url")) o.add("apply_url", l.get("apply_url"));
        else if (!POSTAL_ADDRESS.equals(method)) o.addProperty("apply_url", host + "/job/" + id + "/apply");
        o.addProperty("enable_at", Json.str(l, "created_at"));
        o.addProperty("require_cover_letter", Json.bool(l, "require_cover_letter"));
        o.addProperty("is_external_application", Json.bool(l, "is_external_application"));
        o.addProperty("listing_status_id", 1);
        JsonObject status = new JsonObject();
        status.addProperty("id", 1);
        status.addProperty("title", "Active");
        status.addProperty("slug", "active");
        o.add("listingStatus", status);
        int score = score(viewerProfile, l);
        o.addProperty("is_best_match", score >= 3);
        JsonArray analysis = new JsonArray();
        if (hasJobFunctions(viewerProfile) && !sharesJobFunction(viewerProfile, l)) analysis.add("low_matching_score");
        o.add("matching_analysis", analysis);
        if (include.contains("advertiser")) {
            JsonObject adv = advertisers.get(Json.integer(l, "advertiser_id"));
            if (adv != null) o.add("advertiser", Json.dataOf(adv));
        }
        if (include.contains("salary")) wrap(o, "salary", lookup("salaries", Json.integer(l, "salary_id")));
        if (include.contains("work_type")) wrap(o, "work_type", lookup("work_types", Json.integer(l, "work_type_id")));
        if (include.contains("location")) wrap(o, "location", lookup("locations", Json.integer(l, "location_id")));
        if (include.contains("categories")) {
            JsonArray cats = new JsonArray();
            for (JsonElement c : Json.arr(l, "category_ids")) {
                JsonObject cat = lookup("categories", c.getAsInt());
                if (cat != null) cats.add(cat);
            }
            o.add("categories", Json.dataOf(cats));
        }
        return o;
    }

    private static void wrap(JsonObject o, String key, JsonObject item) {
        if (item != null) o.add(key, Json.dataOf(item));
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k));
    }
}

package apiserver;

import apiserver.Http.ApiError;
import apiserver.Http.Reply;
import apiserver.Http.Request;
import apiserver.Http.Router;
import apiserver.Store.Account;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listings: search with paging (the next page is an absolute URL in meta.pagination.links.next),
 * featured, jobs for you, detail, similar (similar_to=<id> on the search), lookups, link-out
 * tracking, and the user's favourites.
 */
final class Listings {

    static final int PER_PAGE = 10;

    private final Store store;
    private final Catalog catalog;

    Listings(Store store) {
        this.store = store;
        this.catalog = store.catalog;
    }

    void register(Router r) {
        r.add("GET", "v2/customer/listings", this::search);
        r.add("GET", "v2/customer/listings/jobs-for-you/{userId}", this::jobsForYou);
        r.add("GET", "v1/featured/listings", this::featured);
        r.add("GET", "v1/listings/lookups", this::lookups);
        r.add("GET", "v1/listings/{id}", this::detail);
        r.add("GET", "v1/customer/external-job-enquiry/{id}", this::linkout);
        r.add("GET", "v1/customer/favourites", this::favourites);
        r.add("POST", "v1/customer/favourites", this::addFavourite);
        r.add("DELETE", "v1/customer/favourites/{id}", this::deleteFavourite);
    }

    static JsonObject profileOf(Account a) {
        return a == null ? null : a.profile;
    }

    JsonObject listing(String id) {
        try {
            JsonObject l = catalog.listings.get(Integer.parseInt(id.trim()));
            if (l != null) return l;
        } catch (NumberFormatException ignored) {
            // falls through to the 404
        }
        throw new ApiError(404, "This job is no longer available.");
    }

    /**
     * GET v2/customer/listings?q=…&job_function=…&location=…&work_type=…&industry=…&expat_repat=…
     * &include=…&page=…&per_page=…&similar_to=…: top-of-the-list matches first, newest first;
     * 204 when the page holds nothing.
     */
    private Reply search(Request r) {
        Account viewer = r.caller();
        Map<String, String> q = r.query;
        List<JsonObject> pool = new ArrayList<>(catalog.listings.values());
        if (q.get("similar_to") != null && !q.get("similar_to").isBlank()) pool = catalog.similarTo(listing(q.get("similar_to")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : pool) if (catalog.matches(l, q)) found.add(l);
        found.sort(Comparator.comparing((JsonObject l) -> !Json.bool(l, "top_of_the_list")));  // stable: keeps newest first
        int page = Math.max(1, number(q.get("page"), 1));
        int perPage = Math.min(50, Math.max(1, number(q.get("per_page"), PER_PAGE)));
        int from = (page - 1) * perPage;
        if (from >= found.size()) return Reply.noContent();
        List<JsonObject> slice = found.subList(from, Math.min(found.size(), from + perPage));
        Set<String> include = Catalog.includes(q.get("include"));
        JsonArray top = new JsonArray();
        JsonArray standard = new JsonArray();
        for (JsonObject l : slice) {
            (Json.bool(l, "top_of_the_list") ? top : standard).add(catalog.render(l, include, false, r.host, profileOf(viewer)));
        }
        JsonObject data = new JsonObject();
        data.add("top_of_the_list_listings", top);
        data.add("standard_listings", standard);
        String next = from + perPage < found.size() ? pageUrl(r, page + 1) : null;
        return Reply.ok(Json.paged(data, found.size(), slice.size(), perPage, page, next));
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The same call with another page, as an absolute URL (the app follows it with @Url). */
    private static String pageUrl(Request r, int page) {
        Map<String, String> q = new LinkedHashMap<>(r.query);
        q.put("page", String.valueOf(page));
        StringBuilder b = new StringBuilder(r.base).append(r.path);
        char sep = '?';
        for (Map.Entry<String, String> e : q.entrySet()) {
            b.append(sep).append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            sep = '&';
        }
        return b.toString();
    }

    /** GET v1/featured/listings: the featured listings (any filters in the query apply too). */
    private Reply featured(Request r) {
        Account viewer = r.caller();
        Set<String> include = Catalog.includes(r.query.get("include"));
        JsonArray out = new JsonArray();
        for (JsonObject l : catalog.listings.values()) {
            if (Json.bool(l, "featured") && catalog.matches(l, r.query)) out.add(catalog.render(l, include, false, r.host, profileOf(viewer)));
        }
        return Reply.ok(Json.envelope(out));
    }

    /** GET v2/customer/listings/jobs-for-you/{userId}: the listings that fit the user's profile, best first. */
    private Reply jobsForYou(Request r) {
        Account a = r.account();
        if (!String.valueOf(a.id).equals(r.var("userId"))) throw new ApiError(403, "These are another user's jobs.");
        // with job functions in the profile, a listing must have one of them; otherwise any fit counts
        boolean byFunction = Catalog.hasJobFunctions(a.profile);
        List<JsonObject> fits = new ArrayList<>();
        for (JsonObject l : catalog.listings.values()) {
            if (byFunction ? Catalog.sharesJobFunction(a.profile, l) : Catalog.score(a.profile, l) > 0) fits.add(l);
        }
        fits.sort(Comparator.comparing((JsonObject l) -> -Catalog.score(a.profile, l)));
        JsonArray out = new JsonArray();
        Set<String> all = new LinkedHashSet<>(Catalog.INCLUDES);
        for (JsonObject l : fits) out.add(catalog.render(l, all, false, r.host, a.profile));
        return Reply.ok(Json.envelope(out));
    }

    private Reply detail(Request r) {
        Account viewer = r.caller();
        JsonObject l = listing(r.var("id"));
        return Reply.ok(Json.envelope(catalog.render(l, Catalog.includes(r.query.get("include")), true, r.host, profileOf(viewer))));
    }

    private Reply lookups(Request r) {
        r.caller();
        return Reply.ok(Json.envelope(catalog.listingLookupsJson()));
    }

    /** GET v1/customer/external-job-enquiry/{id}: counts a click-out to the listing's external apply page. */
    private Reply linkout(Request r) {
        r.caller();
        JsonObject l = listing(r.var("id"));
        int id = l.get("id").getAsInt();
        int clicks = store.linkouts.merge(id, 1, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("listing_id", String.valueOf(id));
        data.addProperty("clicks", clicks);
        return Reply.ok(Json.envelope(data, "Link-out recorded."));
    }

    /** GET v1/customer/favourites: the saved listings, last saved first, with every include. */
    private Reply favourites(Request r) {
        Account a = r.account();
        List<Integer> ids = new ArrayList<>(a.favourites);
        JsonArray out = new JsonArray();
        Set<String> all = new LinkedHashSet<>(Catalog.INCLUDES);
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject l = catalog.listings.get(ids.get(i));
            if (l != null) out.add(catalog.render(l, all, false, r.host, a.profile));
        }
        return Reply.ok(Json.envelope(out));
    }

    private Reply addFavourite(Request r) {
        Account a = r.account();
        String id = Json.str(r.json(), "listing_id");
        if (id == null) throw new ApiError(422, "The listing id field is required.");
        int listingId = listing(id).get("id").getAsInt();
        a.favourites.remove(listingId);
        a.favourites.add(listingId);
        return Reply.ok(Json.envelope(favourite(listingId, true), "Saved to your favourites."));
    }

    private Reply deleteFavourite(Request r) {
        Account a = r.account();
        int listingId = listing(r.var("id")).get("id").getAsInt();
        if (!a.favourites.remove(listingId)) throw new ApiError(404, "This job is not in your favourites.");
        return Reply.ok(Json.envelope(favourite(listingId, false), "Removed from your favourites."));
    }

    private static JsonObject favourite(int listingId, boolean saved) {
        JsonObject o = new JsonObject();
        o.addProperty("listing_id", String.valueOf(listingId));
        o.addProperty("favourite", saved);
        return o;
    }
}

package apiserver;

import apiserver.Http.ApiError;
import apiserver.Http.Reply;
import apiserver.Http.Request;
import apiserver.Http.Router;
import apiserver.Store.Account;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The signed-in user's profile: read, update, each section (add/update = upsert by id, delete by
 * id), CVs (Base64 upload, list, delete) and the profile lookups.
 */
final class Profiles {

    static final int MAX_FILE_BYTES = 5 * 1024 * 1024;

    /** Profile fields PUT v1/customer/profile may change (the sections, skills and cv have their own calls). */
    private static final List<String> FIELDS = List.of("availability_id", "current_category_id", "qualification_level_id",
            "qualification_title", "experience_length_id", "looking_for_job", "preferred_category_id", "preferred_location_id",
            "salary_expectation", "currency_id", "headline", "profile_summary", "time_in_role_months", "time_in_role_years",
            "location_based_id", "work_type_id", "expat_repat_type_id", "graduation_year", "institution", "tc_approved");

    /** Fields a new entry of each section needs. */
    private static final Map<String, List<String>> REQUIRED = Map.of(
            "experiences", List.of("title", "employer"),
            "educations", List.of("institution"),
            "associations", List.of("association"),
            "languages", List.of("language_id"),
            "certifications", List.of("title"),
            "portfolios", List.of("title", "link"),
            "skills", List.of("title"));

    private final Store store;
    private final Catalog catalog;

    Profiles(Store store) {
        this.store = store;
        this.catalog = store.catalog;
    }

    void register(Router r) {
        r.add("GET", "v1/customer/profile", this::get);
        r.add("PUT", "v1/customer/profile", this::update);
        r.add("GET", "v1/customer/profile/lookups", this::lookups);
        r.add("POST", "v1/customer/profile/{section}", this::upsert);
        r.add("PUT", "v1/customer/profile/{section}", this::upsert);
        r.add("DELETE", "v1/customer/profile/{section}", this::delete);
        r.add("GET", "v1/customer/resume", this::cvs);
        r.add("POST", "v1/customer/resume", this::uploadCv);
        r.add("DELETE", "v1/customer/resume/{id}", this::deleteCv);
    }

    /** 10 points each: personal details, job function, qualification, experience length, headline or summary, experiences, educations, skills, languages, CV. */
    static int completeness(Account a) {
        JsonObject p = a.profile;
        boolean[] parts = {
                a.gender != null && a.dateOfBirth != null && Json.str(p, "location_based_id") != null,
                Json.str(p, "current_category_id") != null,
                Json.str(p, "qualification_level_id") != null,
                Json.str(p, "experience_length_id") != null,
                Json.str(p, "headline") != null || Json.str(p, "profile_summary") != null,
                !a.sections.get("experiences").isEmpty(),
                !a.sections.get("educations").isEmpty(),
                !a.sections.get("skills").isEmpty(),
                !a.sections.get("languages").isEmpty(),
                !a.cvs.isEmpty()};
        int score = 0;
        for (boolean b : parts) if (b) score += 10;
        return score;
    }

    /** GET v1/customer/profile?include=educations,experiences,…: the Profile, with the named sections as {"data": [...]}. */
    private Reply get(Request r) {
        Account a = r.account();
        JsonObject o = a.profile.deepCopy();
        o.addProperty("gender", a.gender);
        JsonObject dob = Store.dateOfBirth(a.dateOfBirth);
        if (dob != null) o.add("date_of_birth", dob);
        o.addProperty("completeness_percentage", completeness(a));
        if (!o.has("tc_approved")) o.addProperty("tc_approved", 1);
        String expat = catalog.profileLabel("job_seeker_expat_repat_types", Json.str(o, "expat_repat_type_id"));
        if (expat != null) o.addProperty("expat_repat_type_name", expat);
        if (!a.cvs.isEmpty()) o.add("cv", cvJson(a.cvs.get(0)));
        o.add("skills", Json.array(a.sections.get("skills")));
        o.add("interests", new JsonArray());
        Set<String> include = Catalog.includes(r.query.get("include"));
        for (String s : Store.SECTIONS) {
            if (!s.equals("skills") && include.contains(s)) o.add(s, Json.dataOf(Json.array(a.sections.get(s))));
        }
        return Reply.ok(Json.envelope(o));
    }

    /** PUT v1/customer/profile: the profile fields, gender and date of birth, and "image" (Base64) as the avatar. */
    private Reply update(Request r) {
        Account a = r.account();
        JsonObject b = r.json();
        String[][] lookups = {{"location_based_id", "locations"}, {"current_category_id", "categories"}, {"work_type_id", "work_types"}};
        for (String[] f : lookups) {
            if (Json.str(b, f[0]) != null && catalog.resolve(f[1], Json.str(b, f[0])) == null) throw new ApiError(422, "The selected " + f[0] + " is invalid.");
        }
        if (Json.str(b, "currency_id") != null && catalog.profileLabel("currencies", Json.str(b, "currency_id")) == null) {
            throw new ApiError(422, "The selected currency id is invalid.");
        }
        String image = Json.str(b, "image");
        if (image != null) {
            String key = store.token();
            store.files.put(key, new Store.StoredFile("avatar", decode(image)));
            a.profile.addProperty("avatar_url", r.host + "/files/" + key);
        }
        for (String k : FIELDS) {
            if (b.has(k) && !b.get(k).isJsonNull()) a.profile.add(k, b.get(k));
        }
        if (Json.str(b, "gender") != null) a.gender = store.genderKey(Json.str(b, "gender"));
        JsonObject dob = Json.obj(b, "date_of_birth");
        if (dob != null && Store.isoDate(dob) != null) a.dateOfBirth = Store.isoDate(dob);
        a.updatedAt = Json.now();
        return get(r);
    }

    private Reply lookups(Request r) {
        r.caller();
        return Reply.ok(catalog.profileLookupsJson());
    }

    private static String section(Request r) {
        String s = r.var("section");
        if (!Store.SECTIONS.contains(s)) throw new ApiError(404, "No such profile section: " + s + ".");
        return s;
    }

    private static JsonObject find(List<JsonObject> list, Integer id) {
        if (id == null || id <= 0) return null;
        for (JsonObject e : list) if (e.get("id").getAsInt() == id) return e;
        return null;
    }

    /** POST or PUT {"<section>": [entries]}: an entry whose id exists is updated, any other is added with a new id. */
    private Reply upsert(Request r) {
        Account a = r.account();
        String section = section(r);
        JsonObject b = r.json();
        if (!b.has(section) || !b.get(section).isJsonArray()) throw new ApiError(422, "The " + section + " field is required.");
        List<JsonObject> list = a.sections.get(section);
        for (JsonElement el : b.getAsJsonArray(section)) {
            if (!el.isJsonObject()) throw new ApiError(422, "Each of the " + section + " must be an object.");
            JsonObject entry = el.getAsJsonObject().deepCopy();
            JsonObject existing = find(list, Json.integer(entry, "id"));
            if (existing != null) {
                for (String k : entry.keySet()) if (!k.equals("id") && !k.equals("created_at")) existing.add(k, entry.get(k));
                existing.addProperty("updated_at", Json.now());
                continue;
            }
            for (String field : REQUIRED.get(section)) {
                if (Json.str(entry, field) == null) throw new ApiError(422, "The " + field + " of each of the " + section + " is required.");
            }
            if (section.equals("languages") && catalog.profileLabel("languages", Json.str(entry, "language_id")) == null) {
                throw new ApiError(422, "The selected language id is invalid.");
            }
            if (section.equals("skills") && list.stream().anyMatch(s -> Json.str(entry, "title").equalsIgnoreCase(Json.str(s, "title")))) {
                continue;  // the profile has this skill already
            }
            store.addEntry(a, section, entry);
        }
        a.updatedAt = Json.now();
        return Reply.ok(Json.envelope(Json.array(list), "Your " + section + " have been saved."));
    }

    /** DELETE {"<section>": [entries]}: removes the entries with those ids (skills also by title); 404 when none is found. */
    private Reply delete(Request r) {
        Account a = r.account();
        String section = section(r);
        List<JsonObject> list = a.sections.get(section);
        int removed = 0;
        for (JsonElement el : Json.arr(r.json(), section)) {
            if (!el.isJsonObject()) continue;
            JsonObject entry = el.getAsJsonObject();
            Integer id = Json.integer(entry, "id");
            String title = Json.str(entry, "title");
            for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
                JsonObject e = it.next();
                boolean byId = id != null && id > 0 && e.get("id").getAsInt() == id;
                boolean byTitle = (id == null || id <= 0) && section.equals("skills") && title != null && title.equalsIgnoreCase(Json.str(e, "title"));
                if (byId || byTitle) {
                    it.remove();
                    removed++;
                }
            }
        }
        if (removed == 0) throw new ApiError(404, "No such entry in your " + section + ".");
        a.updatedAt = Json.now();
        return Reply.ok(Json.envelope(Json.array(list), "Removed from your " + section + "."));
    }

    private static byte[] decode(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64.replaceFirst("^data:[^,]*,", "").replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new ApiError(422, "The file must be Base64 encoded.");
        }
        if (bytes.length == 0) throw new ApiError(422, "The file is empty.");
        if (bytes.length > MAX_FILE_BYTES) throw new ApiError(422, "The file may not be greater than 5 MB.");
        return bytes;
    }

    /** The CV as the app's CV reads it (the stored file's key stays inside). */
    private static JsonObject cvJson(JsonObject cv) {
        JsonObject o = cv.deepCopy();
        o.remove("key");
        return o;
    }

    private Reply cvs(Request r) {
        Account a = r.account();
        JsonArray out = new JsonArray();
        for (JsonObject cv : a.cvs) out.add(cvJson(cv));
        return Reply.ok(Json.envelope(out));
    }

    /** POST {"title", "file": Base64}: stores the file (served at "path") and makes it the current CV. */
    private Reply uploadCv(Request r) {
        Account a = r.account();
        JsonObject b = r.json();
        String file = Json.str(b, "file");
        if (file == null) throw new ApiError(422, "The file field is required.");
        byte[] bytes = decode(file);
        String title = Json.str(b, "title") != null ? Json.str(b, "title") : "CV";
        String key = store.token();
        store.files.put(key, new Store.StoredFile(title, bytes));
        JsonObject cv = new JsonObject();
        cv.addProperty("id", store.nextEntryId());
        cv.addProperty("title", title);
        cv.addProperty("bucketname", "cvs");
        cv.addProperty("path", r.host + "/files/" + key);
        cv.addProperty("timestamp", Json.now());
        cv.addProperty("created_at", Json.now());
        cv.addProperty("key", key);
        a.cvs.add(0, cv);
        return Reply.ok(Json.envelope(cvJson(cv), "Your CV has been uploaded."));
    }

    private Reply deleteCv(Request r) {
        Account a = r.account();
        for (Iterator<JsonObject> it = a.cvs.iterator(); it.hasNext(); ) {
            JsonObject cv = it.next();
            if (cv.get("id").getAsString().equals(r.var("id"))) {
                it.remove();
                store.files.remove(Json.str(cv, "key"));
                JsonArray left = new JsonArray();
                for (JsonObject c : a.cvs) left.add(cvJson(c));
                return Reply.ok(Json.envelope(left, "Your CV has been deleted."));
            }
        }
        throw new ApiError(404, "No such CV.");
    }
}

package apiserver;

import apiserver.Http.ApiError;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The server's state, in memory: accounts (with their profile, CVs, favourites, alerts and
 * applications), reset and confirmation tokens, stored files, devices, link-out counts, and the
 * outbox of e-mails and text messages it "sends" (printed to its log).
 */
final class Store {

    static final List<String> PROVIDERS = List.of("facebook", "google", "linkedin");
    static final List<String> SECTIONS = List.of("experiences", "educations", "associations", "languages",
            "certifications", "portfolios", "skills");

    /** A user and everything that belongs to them. */
    static final class Account {
        final int id;
        final String domain;
        final String createdAt = Json.now();
        String email;
        String password;            // null for an account made with a social login only
        String firstname;
        String lastname;
        String gender;              // a key of the genders lookup
        String dateOfBirth;         // yyyy-MM-dd
        Integer nationalityId;
        String mobile;
        String mobileCountry;
        boolean mobileVerified;
        String mobileCode;
        boolean emailVerified;
        boolean newsletter;
        boolean cvServices;
        String lastLoginAt;
        String updatedAt = createdAt;
        final Map<String, String> social = new LinkedHashMap<>();              // provider → token
        final JsonObject profile = new JsonObject();                           // the profile's own fields
        final Map<String, List<JsonObject>> sections = new LinkedHashMap<>();  // experiences, …, skills
        final List<JsonObject> cvs = new ArrayList<>();                        // newest first
        final LinkedHashSet<Integer> favourites = new LinkedHashSet<>();
        final Map<Long, JsonObject> alerts = new LinkedHashMap<>();
        final List<Enquiry> enquiries = new ArrayList<>();

        Account(int id, String domain) {
            this.id = id;
            this.domain = domain;
            for (String s : SECTIONS) sections.put(s, new ArrayList<>());
        }
    }

    /** A job application; with an assessment when the listing has one. */
    static final class Enquiry {
        final int id;
        final int listingId;
        final String createdAt = Json.now();
        String updatedAt = createdAt;
        String description;
        String resumeId;
        JsonObject answers;
        String salary;
        String currency;
        String status = "All applicants";
        Integer assessmentId;
        String assessmentKey;
        String assessmentStatus;    // "Pending" / "Completed"
        String grade;               // "Pending" until the assessment is done

        Enquiry(int id, int listingId) {
            this.id = id;
            this.listingId = listingId;
        }
    }

    static final class StoredFile {
        final String name;
        final byte[] bytes;

        StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    static final class ResetToken {
        final int accountId;
        final long created = System.currentTimeMillis();
        boolean used;

        ResetToken(int accountId) {
            this.accountId = accountId;
        }
    }

    /** One e-mail or text message the server sent. */
    static final class Message {
        final String channel;   // "email" or "sms"
        final String to;
        final String text;
        final String secret;    // the link or code it carries

        Message(String channel, String to, String text, String secret) {
            this.channel = channel;
            this.to = to;
            this.text = text;
            this.secret = secret;
        }

        @Override
        public String toString() {
            return channel + " to " + to + ": " + text;
        }
    }

    final Catalog catalog;
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, ResetToken> resetTokens = new LinkedHashMap<>();
    final Map<String, Integer> emailTokens = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();   // instance_id → registration
    final Map<Integer, Integer> linkouts = new LinkedHashMap<>();    // listing id → clicks
    final List<Message> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextAccountId = 1;
    private int nextEntryId = 1;
    private int nextEnquiryId = 1;
    private long nextAlertId = 1;

    Store(Catalog catalog) {
        this.catalog = catalog;
        for (JsonElement e : catalog.seedUsers) seedUser(e.getAsJsonObject());
    }

    private void seedUser(JsonObject u) {
        Account a = newAccount(catalog.defaultDomain);
        a.email = Json.str(u, "email");
        a.password = Json.str(u, "password");
        a.firstname = Json.str(u, "firstname");
        a.lastname = Json.str(u, "lastname");
        a.gender = Json.str(u, "gender");
        a.dateOfBirth = Json.str(u, "date_of_birth");
        a.nationalityId = Json.integer(u, "nationality_id");
        a.mobile = Json.str(u, "mobile_number");
        a.mobileCountry = Json.str(u, "mobile_number_country");
        a.mobileVerified = a.mobile != null;
        a.emailVerified = true;
        for (JsonElement e : Json.arr(u, "applications")) {
            Enquiry enquiry = new Enquiry(nextEnquiryId(), Json.integer(e.getAsJsonObject(), "listing_id"));
            enquiry.status = Json.str(e.getAsJsonObject(), "status");
            a.enquiries.add(0, enquiry);
        }
        JsonObject p = Json.obj(u, "profile");
        if (p != null) {
            for (String k : p.keySet()) {
                if (SECTIONS.contains(k)) {
                    for (JsonElement s : p.getAsJsonArray(k)) addEntry(a, k, s.getAsJsonObject().deepCopy());
                } else {
                    a.profile.add(k, p.get(k));
                }
            }
        }
    }

    Account newAccount(String domain) {
        Account a = new Account(nextAccountId++, domain);
        accounts.put(a.id, a);
        return a;
    }

    int nextEntryId() {
        return nextEntryId++;
    }

    int nextEnquiryId() {
        return nextEnquiryId++;
    }

    long nextAlertId() {
        return nextAlertId++;
    }

    /** Adds a profile section entry with a fresh id (and the language's title from the lookups). */
    JsonObject addEntry(Account a, String section, JsonObject entry) {
        entry.addProperty("id", nextEntryId());
        entry.addProperty("created_at", Json.now());
        entry.addProperty("updated_at", Json.now());
        if (section.equals("languages") && Json.str(entry, "title") == null) {
            String title = catalog.profileLabel("languages", Json.str(entry, "language_id"));
            if (title != null) entry.addProperty("title", title);
        }
        a.sections.get(section).add(entry);
        return entry;
    }

    Account byEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) if (email.trim().equalsIgnoreCase(a.email)) return a;
        return null;
    }

    Account bySocial(String provider, String token) {
        for (Account a : accounts.values()) if (token.equals(a.social.get(provider))) return a;
        return null;
    }

    /**
     * The account an Authorization header names: "Basic base64(email:password)", "<provider> <token>"
     * (facebook, google, linkedin; an unknown token answers socialFailure), or null for the
     * anonymous "Bearer <token>" of guests. Anything else is a 401.
     */
    Account authenticate(String header, int socialFailure) {
        if (header == null || header.isBlank()) throw new ApiError(401, "The Authorization header is missing.");
        String h = header.trim();
        int sp = h.indexOf(' ');
        String scheme = (sp < 0 ? h : h.substring(0, sp)).toLowerCase(Locale.ROOT);
        String credential = sp < 0 ? "" : h.substring(sp + 1).trim();
        if (scheme.equals("basic")) {
            String pair;
            try {
                pair = new String(Base64.getDecoder().decode(credential), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new ApiError(401, "The Basic credentials are not valid Base64.");
            }
            int colon = pair.indexOf(':');
            Account a = colon < 0 ? null : byEmail(pair.substring(0, colon));
            if (a == null || a.password == null || !a.password.equals(pair.substring(colon + 1))) {
                throw new ApiError(401, "The e-mail address or password is incorrect.");
            }
            return a;
        }
        if (scheme.equals("bearer")) {
            if (credential.equals(catalog.anonymousToken)) return null;
            throw new ApiError(401, "The access token is not valid.");
        }
        if (PROVIDERS.contains(scheme)) {
            Account a = credential.isEmpty() ? null : bySocial(scheme, credential);
            if (a == null) throw new ApiError(socialFailure, "No account is linked to this " + scheme + " login.");
            return a;
        }
        throw new ApiError(401, "Unsupported Authorization scheme: " + scheme + ".");
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** Records and prints an e-mail or text message. */
    void send(String channel, String to, String text, String secret) {
        Message m = new Message(channel, to, text, secret);
        outbox.add(m);
        System.out.println("[api-server] " + m);
    }

    /** Sends a confirmation link for the account's e-mail address. */
    void sendEmailConfirmation(Account a, String host) {
        a.emailVerified = false;
        emailTokens.values().removeIf(id -> id == a.id);
        String token = token();
        emailTokens.put(token, a.id);
        String link = host + "/confirm-email/" + token;
        send("email", a.email, "Confirm your e-mail address: " + link, link);
    }

    /** Sends a new confirmation code to the account's mobile number. */
    void sendMobileCode(Account a) {
        a.mobileCode = code();
        send("sms", a.mobile, "Your confirmation code is " + a.mobileCode, a.mobileCode);
    }

    /** The user as the app's User reads it (no created_at/updated_at: the app parses those as Dates). */
    JsonObject userJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("username", a.email);
        o.addProperty("domain", a.domain);
        o.addProperty("firstname", a.firstname);
        o.addProperty("lastname", a.lastname);
        o.addProperty("email", a.email);
        if (a.nationalityId != null) o.addProperty("nationality_id", a.nationalityId);
        o.addProperty("gender", a.gender);
        JsonObject dob = dateOfBirth(a.dateOfBirth);
        if (dob != null) o.add("date_of_birth", dob);
        o.addProperty("is_email_verified", a.emailVerified);
        JsonArray domains = new JsonArray();
        o.add("additional_domains", domains);
        o.addProperty("mobile_number", a.mobile);
        o.addProperty("mobile_number_country", a.mobileCountry);
        o.addProperty("is_mobile_verified", a.mobileVerified);
        o.addProperty("last_login_at", a.lastLoginAt);
        JsonObject social = new JsonObject();
        for (String p : PROVIDERS) {
            JsonObject item = new JsonObject();
            item.addProperty("connected", a.social.containsKey(p));
            if (a.social.containsKey(p)) item.addProperty("token", a.social.get(p));
            social.add(p, item);
        }
        o.add("social_accounts", social);
        return o;
    }

    /** "1994-05-17" → {"day":17,"month":5,"year":1994}; null when unset or malformed. */
    static JsonObject dateOfBirth(String iso) {
        if (iso == null) return null;
        String[] p = iso.split("-");
        if (p.length != 3) return null;
        try {
            JsonObject o = new JsonObject();
            o.addProperty("day", Integer.parseInt(p[2]));
            o.addProperty("month", Integer.parseInt(p[1]));
            o.addProperty("year", Integer.parseInt(p[0]));
            return o;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** {"day","month","year"} → "yyyy-MM-dd"; null when incomplete. */
    static String isoDate(JsonObject dob) {
        Integer d = Json.integer(dob, "day");
        Integer m = Json.integer(dob, "month");
        Integer y = Json.integer(dob, "year");
        if (d == null || m == null || y == null) return null;
        return String.format("%04d-%02d-%02d", y, m, d);
    }

    /** A genders key for a key or a label ("Female" → "female"); the value itself when it is neither. */
    String genderKey(String value) {
        if (value == null) return null;
        JsonObject genders = Json.obj(catalog.profileLookups, "genders");
        if (genders != null) {
            for (String k : genders.keySet()) {
                if (k.equalsIgnoreCase(value) || genders.get(k).getAsString().equalsIgnoreCase(value)) return k;
            }
        }
        return value;
    }
}

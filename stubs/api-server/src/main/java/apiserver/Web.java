package apiserver;

import apiserver.Http.ApiError;
import apiserver.Http.Reply;
import apiserver.Http.Request;
import apiserver.Http.Router;
import apiserver.Store.Account;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The few web pages the app's links lead to on the same host: share links (/job/<id>), the apply
 * page of a listing, the password-reset link (/reset/<token>, which the app itself opens), the
 * e-mail confirmation link, stored files (CVs, avatars) and the info pages of values/domains.xml.
 */
final class Web {

    private final Store store;
    private final Listings listings;

    Web(Store store, Listings listings) {
        this.store = store;
        this.listings = listings;
    }

    void register(Router r) {
        r.add("GET", "", this::index);
        r.add("GET", "job/{id}", this::job);
        r.add("GET", "job/{id}/apply", this::job);
        r.add("GET", "reset/{token}", this::reset);
        r.add("GET", "confirm-email/{token}", this::confirmEmail);
        r.add("GET", "files/{key}", this::file);
        r.add("GET", "api-moved", r1 -> page("API moved", "This API has moved. Please update the app."));
        for (String p : new String[]{"privacy-policy", "terms-and-conditions", "contact"}) {
            r.add("GET", p, r1 -> page(p.replace('-', ' '), "The " + p.replace('-', ' ') + " page of the stand-in server."));
        }
        r.add("GET", "social/{name}", r1 -> page(r1.var("name"), "The " + r1.var("name") + " page of the stand-in server."));
    }

    private static Reply page(String title, String text) {
        return Reply.html(200, escape(title), "<p>" + escape(text) + "</p>");
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Reply index(Request r) {
        return page("API stand-in", "The stand-in REST API server is running. " + store.catalog.listings.size() + " listings, "
                + store.accounts.size() + " accounts.");
    }

    private Reply job(Request r) {
        JsonObject l = listings.listing(r.var("id"));
        boolean apply = r.path.endsWith("/apply");
        String text = Json.str(l, "description") + (apply ? " Apply for this job in the app." : "");
        return Reply.html(200, escape(Json.str(l, "title")), "<p>" + escape(text) + "</p>" + (apply ? "" : l.get("details").getAsString()));
    }

    private Reply reset(Request r) {
        Store.ResetToken t = store.resetTokens.get(r.var("token"));
        boolean valid = t != null && !t.used && store.accounts.containsKey(t.accountId);
        return page("Reset your password", valid ? "Open this link on your phone: the app asks for your e-mail address and a new password."
                : "This password reset link is no longer valid.");
    }

    private Reply confirmEmail(Request r) {
        Integer id = store.emailTokens.remove(r.var("token"));
        Account a = id == null ? null : store.accounts.get(id);
        if (a == null) throw new ApiError(404, "This confirmation link is no longer valid.");
        a.emailVerified = true;
        return page("E-mail confirmed", "Thank you: " + a.email + " is confirmed.");
    }

    private Reply file(Request r) {
        Store.StoredFile f = store.files.get(r.var("key"));
        if (f == null) throw new ApiError(404, "No such file.");
        return Reply.bytes(200, f.bytes, contentType(f.bytes)).header("Content-Disposition", "inline; filename=\"" + f.name.replace("\"", "") + "\"");
    }

    /** Guesses the type from the first bytes. */
    static String contentType(byte[] b) {
        String head = new String(b, 0, Math.min(b.length, 8), StandardCharsets.ISO_8859_1);
        if (head.startsWith("%PDF")) return "application/pdf";
        if (head.startsWith("\u0089PNG")) return "image/png";
        if (head.startsWith("\u00ff\u00d8")) return "image/jpeg";
        if (head.startsWith("PK")) return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        if (head.startsWith("\u00d0\u00cf\u0011\u00e0")) return "application/msword";
        return "application/octet-stream";
    }
}

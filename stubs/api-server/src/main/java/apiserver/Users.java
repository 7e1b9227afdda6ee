package apiserver;

import apiserver.Http.ApiError;
import apiserver.Http.Reply;
import apiserver.Http.Request;
import apiserver.Http.Router;
import apiserver.Store.Account;

import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * Users: login (GET v1/users/me with the credential in the Authorization header), sign-up, login
 * options per domain, password remind/reset, account details, e-mail, mobile with a confirmation
 * code, password change, account deletion and device registration.
 */
final class Users {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final long RESET_TOKEN_LIFETIME_MS = 60 * 60 * 1000L;

    private final Store store;

    Users(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.add("GET", "v1/get-domain-login-options", this::loginOptions);
        r.add("GET", "v1/users/me", this::me);
        r.add("PUT", "v1/users/me", this::update);
        r.add("POST", "v1/customer/sign-up", this::signUp);
        r.add("POST", "v1/user/password-remind", this::passwordRemind);
        r.add("POST", "v1/user/password-reset", this::passwordReset);
        r.add("PUT", "v1/users/me/update-mobile", this::updateMobile);
        r.add("PUT", "v1/users/me/verify-mobile", this::verifyMobile);
        r.add("GET", "v1/users/me/resend-phone-confirmation", this::resendMobile);
        r.add("PUT", "v1/users/me/update-password", this::updatePassword);
        r.add("POST", "v1/users/me/delete-account", this::deleteAccount);
        r.add("POST", "v1/users/me/devices", this::registerDevice);
    }

    /** {facebook:{enabled}, linkedin:{enabled}, google:{enabled}} of the domain the call went to; no envelope. */
    private Reply loginOptions(Request r) {
        JsonObject options = Json.obj(Json.obj(store.catalog.domains, r.domain), "login_options");
        JsonObject o = new JsonObject();
        for (String p : Store.PROVIDERS) {
            JsonObject item = new JsonObject();
            item.addProperty("enabled", Json.bool(options, p));
            o.add(p, item);
        }
        return Reply.ok(o);
    }

    /** The login: 401 on a wrong e-mail/password, 418 on an unknown social token. */
    private Reply me(Request r) {
        Account a = store.authenticate(r.authorization, 418);
        if (a == null) throw new ApiError(401, "Guests have no account.");
        a.lastLoginAt = Json.now();
        return Reply.ok(Json.envelope(store.userJson(a)));
    }

    /** Sign-up: 400 when the e-mail (or social login) is taken; other invalid input is meta.success false with error.message. */
    private Reply signUp(Request r) {
        JsonObject b = r.json();
        String email = Json.str(b, "email");
        String password = Json.str(b, "password");
        String social = Json.str(b, "social_token");
        String provider = null;
        String token = null;
        if (social != null) {
            String[] p = social.split("\\s+", 2);
            provider = p[0].toLowerCase();
            token = p.length > 1 ? p[1] : null;
            if (!Store.PROVIDERS.contains(provider) || token == null) return invalid("The social token must be \"<provider> <token>\".");
            if (store.bySocial(provider, token) != null) throw new ApiError(400, "This " + provider + " login is already registered.");
        }
        if (email == null || !EMAIL.matcher(email).matches()) return invalid("The email must be a valid email address.");
        if (store.byEmail(email) != null) throw new ApiError(400, "The email has already been taken.");
        if (Json.str(b, "firstname") == null || Json.str(b, "lastname") == null) return invalid("The first and last name are required.");
        if (social == null && (password == null || password.length() < 6)) return invalid("The password must be at least 6 characters.");
        String[][] ids = {{"location_based_id", "locations"}, {"current_category_id", "categories"}};
        for (String[] f : ids) {
            if (Json.str(b, f[0]) != null && store.catalog.resolve(f[1], Json.str(b, f[0])) == null) return invalid("The selected " + f[0] + " is invalid.");
        }
        String[][] labels = {{"qualification_level_id", "qualification_levels"}, {"experience_length_id", "experience_lengths"},
                {"availability_id", "availabilities"}, {"nationality_id", "nationalities"}};
        for (String[] f : labels) {
            if (Json.str(b, f[0]) != null && store.catalog.profileLabel(f[1], Json.str(b, f[0])) == null) return invalid("The selected " + f[0] + " is invalid.");
        }

        Account a = store.newAccount(r.domain);
        a.email = email.trim();
        a.password = password;
        a.firstname = Json.str(b, "firstname");
        a.lastname = Json.str(b, "lastname");
        a.gender = store.genderKey(Json.str(b, "gender"));
        a.dateOfBirth = Json.str(b, "date_of_birth");
        a.nationalityId = Json.integer(b, "nationality_id");
        a.newsletter = Json.bool(b, "newsletter_top_jobs");
        a.cvServices = Json.bool(b, "cv_services");
        if (provider != null) a.social.put(provider, token);
        for (String k : new String[]{"location_based_id", "current_category_id", "qualification_level_id", "experience_length_id", "availability_id"}) {
            Integer v = Json.integer(b, k);
            if (v != null) a.profile.addProperty(k, v);
        }
        store.sendEmailConfirmation(a, r.host);
        a.mobile = Json.str(b, "mobile_number");
        a.mobileCountry = Json.str(b, "mobile_number_country");
        if (a.mobile != null) store.sendMobileCode(a);
        a.lastLoginAt = Json.now();

        JsonObject body = Json.envelope(store.userJson(a), "Welcome, " + a.firstname + "!");
        if (provider != null) {
            JsonObject s = new JsonObject();
            s.addProperty("provider", provider);
            s.addProperty("token", token);
            body.getAsJsonObject("meta").add("social", s);
        }
        return Reply.ok(body);
    }

    private static Reply invalid(String message) {
        return Reply.ok(Json.error(message));
    }

    /** Sends the reset link http://<host>/reset/<token> (printed to the log); 404 for an unknown e-mail. */
    private Reply passwordRemind(Request r) {
        String email = Json.str(r.json(), "password_reset_email");
        Account a = store.byEmail(email);
        if (a == null) throw new ApiError(404, "We can't find a user with that e-mail address.");
        String token = store.token();
        store.resetTokens.put(token, new Store.ResetToken(a.id));
        String link = r.host + "/reset/" + token;
        store.send("email", a.email, "Reset your password: " + link, link);
        return Reply.ok(Json.envelope(new JsonObject(), "We have e-mailed your password reset link."));
    }

    /** Resets the password with a token from password-remind (one use, one hour, for that e-mail). */
    private Reply passwordReset(Request r) {
        JsonObject b = r.json();
        String tokenValue = Json.str(b, "token");
        Store.ResetToken t = tokenValue == null ? null : store.resetTokens.get(tokenValue);
        Account a = t == null ? null : store.accounts.get(t.accountId);
        if (a == null || t.used || System.currentTimeMillis() - t.created > RESET_TOKEN_LIFETIME_MS) {
            throw new ApiError(422, "This password reset token is invalid.");
        }
        if (!a.email.equalsIgnoreCase(String.valueOf(Json.str(b, "email")))) throw new ApiError(422, "This password reset token does not belong to that e-mail address.");
        checkNewPassword(Json.str(b, "password"), Json.str(b, "password_confirmation"));
        a.password = Json.str(b, "password");
        a.updatedAt = Json.now();
        t.used = true;
        store.send("email", a.email, "Your password has been reset.", null);
        return Reply.ok(Json.envelope(new JsonObject(), "Your password has been reset."));
    }

    private static void checkNewPassword(String password, String confirmation) {
        if (password == null || password.length() < 6) throw new ApiError(422, "The password must be at least 6 characters.");
        if (!password.equals(confirmation)) throw new ApiError(422, "The password confirmation does not match.");
    }

    /** PUT v1/users/me with the whole User: names, gender, date of birth, nationality, e-mail (a new e-mail must be confirmed again) and linked social logins. */
    private Reply update(Request r) {
        Account a = r.account();
        JsonObject b = r.json();
        String email = Json.str(b, "email");
        if (email != null && !email.equalsIgnoreCase(a.email)) {
            if (!EMAIL.matcher(email).matches()) throw new ApiError(422, "The email must be a valid email address.");
            if (store.byEmail(email) != null) throw new ApiError(422, "The email has already been taken.");
            a.email = email.trim();
            store.sendEmailConfirmation(a, r.host);
        }
        if (Json.str(b, "firstname") != null) a.firstname = Json.str(b, "firstname");
        if (Json.str(b, "lastname") != null) a.lastname = Json.str(b, "lastname");
        if (Json.str(b, "gender") != null) a.gender = store.genderKey(Json.str(b, "gender"));
        if (Json.integer(b, "nationality_id") != null) a.nationalityId = Json.integer(b, "nationality_id");
        JsonObject dob = Json.obj(b, "date_of_birth");
        if (dob != null && Store.isoDate(dob) != null) a.dateOfBirth = Store.isoDate(dob);
        JsonObject social = Json.obj(b, "social_accounts");
        for (String p : Store.PROVIDERS) {
            JsonObject item = social == null ? null : Json.obj(social, p);
            if (item == null) continue;
            String token = Json.str(item, "token");
            if (!Json.bool(item, "connected")) a.social.remove(p);
            else if (token != null) a.social.put(p, token);
        }
        a.updatedAt = Json.now();
        return Reply.ok(Json.envelope(store.userJson(a), "Your details have been saved."));
    }

    /** Replies of the account calls are {"message": …} (AccountUpdateAPIResponse), errors too. */
    private static Reply message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return Reply.ok(o);
    }

    private Reply updateMobile(Request r) {
        Account a = r.account();
        JsonObject b = r.json();
        String number = Json.str(b, "mobile_number");
        String digits = number == null ? "" : number.replaceAll("[\\s()+-]", "");
        if (!digits.matches("\\d{2,15}")) throw new ApiError(422, "The mobile number must be between 2 and 15 digits.");
        a.mobile = number;
        a.mobileCountry = Json.str(b, "mobile_number_country");
        a.mobileVerified = false;
        store.sendMobileCode(a);
        return message("We sent a confirmation code to " + number + ".");
    }

    private Reply verifyMobile(Request r) {
        Account a = r.account();
        String code = Json.str(r.json(), "code");
        if (a.mobileCode == null) throw new ApiError(422, "There is no code to confirm.");
        if (!a.mobileCode.equals(code)) throw new ApiError(422, "The confirmation code is incorrect.");
        a.mobileVerified = true;
        a.mobileCode = null;
        return message("Your mobile number is confirmed.");
    }

    private Reply resendMobile(Request r) {
        Account a = r.account();
        if (a.mobile == null) throw new ApiError(422, "There is no mobile number to confirm.");
        if (a.mobileVerified) throw new ApiError(422, "Your mobile number is already confirmed.");
        store.sendMobileCode(a);
        return message("We sent a new confirmation code to " + a.mobile + ".");
    }

    private Reply updatePassword(Request r) {
        Account a = r.account();
        JsonObject b = r.json();
        if (a.password != null && !a.password.equals(Json.str(b, "current_password"))) {
            throw new ApiError(422, "The current password is incorrect.");
        }
        checkNewPassword(Json.str(b, "password"), Json.str(b, "password_confirmation"));
        a.password = Json.str(b, "password");
        a.updatedAt = Json.now();
        store.send("email", a.email, "Your password was changed.", null);
        return message("Your password has been changed.");
    }

    private Reply deleteAccount(Request r) {
        Account a = r.account();
        store.accounts.remove(a.id);
        store.resetTokens.values().removeIf(t -> t.accountId == a.id);
        store.emailTokens.values().removeIf(id -> id == a.id);
        for (JsonObject cv : a.cvs) store.files.remove(Json.str(cv, "key"));
        store.devices.values().removeIf(d -> Integer.valueOf(a.id).equals(Json.integer(d, "user_id")));
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        return Reply.ok(o);
    }

    /** Registers (or updates, by instance_id) the device for push messages; guests may register too. */
    private Reply registerDevice(Request r) {
        Account a = r.caller();
        JsonObject b = r.json().deepCopy();
        String instanceId = Json.str(b, "instance_id");
        if (instanceId == null) throw new ApiError(422, "The instance id field is required.");
        if (a != null) b.addProperty("user_id", String.valueOf(a.id));
        else b.remove("user_id");
        b.addProperty("registered_at", Json.now());
        store.devices.put(instanceId, b);
        return Reply.ok(Json.envelope(b, "Device registered."));
    }
}

package apiserver;

import apiserver.Http.ApiError;
import apiserver.Http.Reply;
import apiserver.Http.Request;
import apiserver.Http.Router;
import apiserver.Store.Account;
import apiserver.Store.Enquiry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Job applications (enquiries) and assessments: apply, apply with an assessment, list both, and
 * the assessment's web page, whose exit URL (/assessment/exit/enquiry/…) records the grade.
 */
final class Applications {

    /** The assessment page's questions: text, options, index of the right option. */
    private static final Object[][] QUESTIONS = {
            {"A colleague's work has a mistake that affects yours. What do you do first?",
                    new String[]{"Fix it silently", "Tell them and agree a fix", "Report them to the manager"}, 1},
            {"A task will miss its deadline. When do you say so?",
                    new String[]{"As soon as you know", "On the deadline", "Only if asked"}, 0},
            {"Which is the safest way to share a customer's data with a supplier?",
                    new String[]{"Personal e-mail", "A public link", "The company's approved channel"}, 2},
            {"You receive two urgent requests at once. What do you do?",
                    new String[]{"Ask which one matters more", "Do the easier one", "Ignore both"}, 0}};
    private static final String[] LEVELS = {"Beginner", "Intermediate", "Experienced", "Proficient", "Expert"};
    static final String EXIT_PATH = "assessment/exit/enquiry/";

    private final Store store;
    private final Catalog catalog;
    private final Listings listings;

    Applications(Store store, Listings listings) {
        this.store = store;
        this.catalog = store.catalog;
        this.listings = listings;
    }

    void register(Router r) {
        r.add("POST", "v1/customer/job-enquiry/{id}", this::apply);
        r.add("POST", "v1/customer/job-enquiry-assessment/{id}", this::applyWithAssessment);
        r.add("GET", "v1/customer/job-applications", this::applications);
        r.add("GET", "v1/customer/job-assessments", this::assessments);
        r.add("GET", "assessment/{key}", this::assessmentPage);
        r.add("GET", EXIT_PATH + "{key}", this::assessmentExit);
    }

    private Enquiry enquiryFor(Account a, int listingId) {
        for (Enquiry e : a.enquiries) if (e.listingId == listingId) return e;
        return null;
    }

    /** Checks an EnquiryDataRequest against the listing and the profile, then records the application. */
    private Enquiry submit(Account a, JsonObject listing, JsonObject body) {
        String method = Json.str(listing, "listing_contact_method");
        if (Catalog.POSTAL_ADDRESS.equals(method)) throw new ApiError(422, "This job takes applications by post only.");
        if (Json.bool(listing, "is_external_application") || "linkout".equals(method)) {
            throw new ApiError(422, "Apply for this job on the employer's site.");
        }
        int listingId = listing.get("id").getAsInt();
        if (enquiryFor(a, listingId) != null) throw new ApiError(422, "You have already applied for this job.");
        String description = Json.str(body, "description");
        if (Json.bool(listing, "require_cover_letter") && description == null) throw new ApiError(422, "A cover letter is required for this job.");
        JsonObject questions = Json.obj(listing, "additional_questions");
        JsonObject answers = Json.obj(body, "question_answers");
        if (questions != null) {
            for (String q : questions.keySet()) {
                if (Json.str(answers, q) == null) throw new ApiError(422, "Please answer the question: " + questions.get(q).getAsString());
            }
        }
        String resumeId = Json.str(body, "resume_id");
        if (resumeId != null && a.cvs.stream().noneMatch(cv -> resumeId.equals(Json.str(cv, "id")))) {
            throw new ApiError(422, "The selected resume id is invalid.");
        }
        String salary = Json.str(a.profile, "salary_expectation");
        String currency = catalog.profileLabel("currencies", Json.str(a.profile, "currency_id"));
        if (salary != null) {
            if (!salary.matches("\\d+")) throw new ApiError(422, "The salary expectation must be an integer.");
            if (salary.length() < 2 || salary.length() > 15) throw new ApiError(422, "The salary expectation must be between 2 and 15 digits.");
            if (currency == null) throw new ApiError(422, "The selected currency id is invalid.");
        }
        Enquiry e = new Enquiry(store.nextEnquiryId(), listingId);
        e.description = description;
        e.resumeId = resumeId;
        e.answers = answers;
        e.salary = salary;
        e.currency = currency;
        a.enquiries.add(0, e);
        return e;
    }

    private Reply apply(Request r) {
        Account a = r.account();
        Enquiry e = submit(a, listings.listing(r.var("id")), r.json());
        JsonObject data = new JsonObject();
        data.addProperty("id", e.id);
        return Reply.ok(Json.envelope(data, "Your application has been sent."));
    }

    /**
     * Applies and starts the listing's assessment: data.assessment_url is the page to open, or
     * "no_assessment_email" while the e-mail address is unconfirmed, or
     * "assessment_already_completed" when the user has done this assessment.
     */
    private Reply applyWithAssessment(Request r) {
        Account a = r.account();
        JsonObject listing = listings.listing(r.var("id"));
        Integer assessmentId = Json.integer(listing, "assessment_id");
        if (assessmentId == null) throw new ApiError(422, "This job has no assessment.");
        JsonObject data = new JsonObject();
        if (!a.emailVerified) {
            data.addProperty("assessment_url", "no_assessment_email");
            return Reply.ok(Json.envelope(data));
        }
        Enquiry done = null;
        for (Enquiry e : a.enquiries) if (assessmentId.equals(e.assessmentId) && "Completed".equals(e.assessmentStatus)) done = e;
        Enquiry e = enquiryFor(a, listing.get("id").getAsInt());
        if (done != null) {
            if (e == null) {
                e = submit(a, listing, r.json());
                e.assessmentId = assessmentId;
                e.assessmentStatus = done.assessmentStatus;
                e.grade = done.grade;
            }
            data.addProperty("id", e.id);
            data.addProperty("assessment_url", "assessment_already_completed");
            return Reply.ok(Json.envelope(data));
        }
        if (e == null) {
            e = submit(a, listing, r.json());
            e.assessmentId = assessmentId;
            e.assessmentKey = store.token();
            e.assessmentStatus = "Pending";
            e.grade = "Pending";
        } else if (e.assessmentKey == null) {
            throw new ApiError(422, "You have already applied for this job.");
        }
        data.addProperty("id", e.id);
        data.addProperty("assessment_url", r.host + "/assessment/" + e.assessmentKey);
        return Reply.ok(Json.envelope(data, "Your application has been sent. Please take the assessment."));
    }

    /** The applications as the app's Enquiry reads them, newest first. */
    private Reply applications(Request r) {
        Account a = r.account();
        JsonArray out = new JsonArray();
        for (Enquiry e : a.enquiries) {
            JsonObject l = catalog.listings.get(e.listingId);
            JsonObject o = new JsonObject();
            o.addProperty("id", e.id);
            o.addProperty("is_online", true);
            o.addProperty("listing_id", String.valueOf(e.listingId));
            o.add("job_title", l.get("title"));
            JsonObject adv = catalog.advertisers.get(Json.integer(l, "advertiser_id"));
            o.addProperty("advertiser_title", adv == null ? "" : Json.str(adv, "title"));
            o.addProperty("location", catalog.lookupTitle("locations", Json.integer(l, "location_id")));
            StringBuilder cats = new StringBuilder();
            for (JsonElement c : Json.arr(l, "category_ids")) {
                cats.append(cats.length() == 0 ? "" : ", ").append(catalog.lookupTitle("categories", c.getAsInt()));
            }
            o.addProperty("listing_category", cats.toString());
            o.add("posted_at", l.get("created_at"));
            o.addProperty("salary_expectation", e.salary);
            o.addProperty("salary_expectation_currency", e.currency);
            o.addProperty("created_at", e.createdAt);
            o.addProperty("updated_at", e.updatedAt);
            o.addProperty("enquiry_status_title", e.status);
            if (e.assessmentId != null) {
                o.addProperty("assessment_status", e.assessmentStatus);
                o.addProperty("assessment_text_grade", e.grade);
                if (e.assessmentKey != null) o.addProperty("assessment_url", r.host + "/assessment/" + e.assessmentKey);
            }
            out.add(o);
        }
        return Reply.ok(Json.envelope(out));
    }

    /** The assessments as the app's AssessmentJobs reads them: {id, job_name, status, assessment_name, created_at, level}. */
    private Reply assessments(Request r) {
        Account a = r.account();
        JsonArray out = new JsonArray();
        for (Enquiry e : a.enquiries) {
            if (e.assessmentId == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", e.id);
            o.add("job_name", catalog.listings.get(e.listingId).get("title"));
            o.addProperty("status", e.assessmentStatus);
            o.addProperty("assessment_name", catalog.assessments.getOrDefault(e.assessmentId, "Assessment " + e.assessmentId));
            o.addProperty("created_at", e.createdAt);
            o.addProperty("level", "Pending".equals(e.grade) ? "" : e.grade);
            out.add(o);
        }
        return Reply.ok(Json.envelope(out));
    }

    private Enquiry byKey(String key) {
        for (Account a : store.accounts.values()) {
            for (Enquiry e : a.enquiries) if (key.equals(e.assessmentKey)) return e;
        }
        throw new ApiError(404, "No such assessment.");
    }

    /** The assessment page (what the app's web view opens): a form whose answers go to the exit URL. */
    private Reply assessmentPage(Request r) {
        Enquiry e = byKey(r.var("key"));
        String name = catalog.assessments.getOrDefault(e.assessmentId, "Assessment");
        if ("Completed".equals(e.assessmentStatus)) {
            return Reply.html(200, name, "<p>You have completed this assessment. Level: " + e.grade + ".</p>");
        }
        StringBuilder b = new StringBuilder("<form method=\"get\" action=\"/" + EXIT_PATH + r.var("key") + "\">");
        for (int i = 0; i < QUESTIONS.length; i++) {
            b.append("<fieldset><legend>").append(QUESTIONS[i][0]).append("</legend>");
            String[] options = (String[]) QUESTIONS[i][1];
            for (int j = 0; j < options.length; j++) {
                b.append("<label><input type=\"radio\" name=\"q").append(i + 1).append("\" value=\"").append(j).append("\"> ")
                        .append(options[j]).append("</label><br>");
            }
            b.append("</fieldset>");
        }
        b.append("<button type=\"submit\">Finish</button></form>");
        return Reply.html(200, name, b.toString());
    }

    /** The exit URL: grades the answers (q1..q4, option indexes; right answers → level) and completes the assessment. */
    private Reply assessmentExit(Request r) {
        Enquiry e = byKey(r.var("key"));
        if (!"Completed".equals(e.assessmentStatus)) {
            int right = 0;
            for (int i = 0; i < QUESTIONS.length; i++) {
                String answer = r.query.get("q" + (i + 1));
                if (answer != null && answer.equals(String.valueOf(QUESTIONS[i][2]))) right++;
            }
            e.assessmentStatus = "Completed";
            e.grade = LEVELS[Math.min(right, LEVELS.length - 1)];
            e.updatedAt = Json.now();
        }
        return Reply.html(200, "Assessment complete", "<p>Thank you. Your level: " + e.grade + ".</p>");
    }
}

/*
 * Sends the app's job-board requests (listings, featured jobs, lookups, sign-in, sign-up, alerts,
 * enquiries and account) through Retrofit and returns the typed response bodies. The inherited api
 * targets prefs.getBaseUrl(). callApi is rebuilt by updateBaseUrl for the last other domain
 * requested. Both share one OkHttpClient that carries ErrorStatusInterceptor. The listing and
 * lookup methods compare the requested domain with prefs.getCurrentDomain(), ignoring case: a
 * match runs on api through executeAndLog, which times and tracks the call, while any other domain
 * runs on callApi directly, untracked. Most methods first set endpointName, the tracking label;
 * methods that do not set it report whatever the previous call left there.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.api.CoreApiService;
import africa.roam.jobs.model.PasswordResetEmailRequest;
import africa.roam.jobs.model.ResetPasswordRequest;
import africa.roam.jobs.model.SignUpRequest;
import africa.roam.jobs.model.api.AssessmentJobResponse;
import africa.roam.jobs.model.api.alerts.JobAlertAPIResponse;
import africa.roam.jobs.model.api.alerts.JobAlertDataRequest;
import africa.roam.jobs.model.api.enquiries.AssessmentResponse;
import africa.roam.jobs.model.api.enquiries.EnquiryDataRequest;
import africa.roam.jobs.model.api.enquiries.EnquiryResponse;
import africa.roam.jobs.model.api.job.AlertCreateResponse;
import africa.roam.jobs.model.api.job.BrighterMondayDeleteAlertResponse;
import africa.roam.jobs.model.api.listings.FeaturedListingAPIResponse;
import africa.roam.jobs.model.api.listings.ListingAPIResponse;
import africa.roam.jobs.model.api.listings.ListingDetailAPIResponse;
import africa.roam.jobs.model.api.listings.ListingLookupApiResponse;
import africa.roam.jobs.model.api.listings.TrackLinkoutResponse;
import africa.roam.jobs.model.api.user.DeleteAccountResponse;
import africa.roam.jobs.model.api.user.ForgotPasswordApiResponse;
import africa.roam.jobs.model.api.user.LoginOptions;
import africa.roam.jobs.model.api.user.SignUpAPIResponse;
import africa.roam.jobs.model.api.user.UserAPIResult;
import africa.roam.jobs.support.HttpClientFactory;
import africa.roam.jobs.support.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mm.com.myjobs.R;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit.gson.GsonConverterFactory;

import tracking.CompositeTracker;

public class ApiManagerImpl extends BaseApiManager<CoreApiService> implements ApiService {

    /**
     * Source of the API key, auth header, current domain, base and region URLs and next-page URLs;
     * also receives lookups, the emptied saved-listing list and the apply error.
     */
    private final AppPreferences prefs;
    /**
     * Supplies, through baseParams(), the map attached to every tracking event this manager sends.
     */
    private final Tracker headers;
    /**
     * Built once in the constructor and reused by every service rebuild in this class, so
     * ErrorStatusInterceptor sees responses from both api and callApi.
     */
    private final OkHttpClient httpClient;
    /**
     * Service for a domain other than the current one; null until updateBaseUrl first accepts a
     * non-empty domain.
     */
    private CoreApiService callApi;
    private String endpointName = "";

    /**
     * prefs is assigned before buildService because buildService reads getBaseUrl(), which reads
     * prefs. The Gson date format parses timestamps written as year-month-day, a space, then
     * hours:minutes:seconds.
     */
    public ApiManagerImpl(Context context, AppPreferences prefs, CompositeTracker tracker, Tracker headers) {
        super(context, "BMApiManager", CoreApiService.class, tracker);
        this.prefs = prefs;
        this.headers = headers;

        OkHttpClient.Builder builder = HttpClientFactory.createHttpClient();

        builder.addInterceptor(new ErrorStatusInterceptor());

        httpClient = builder.build();

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss")
                .create();


        buildService(httpClient, gson);

    }
    /**
     * Joins the two values with a colon and Base64-encodes them without line breaks, so the header
     * stays on one line. For example, "a" and "b" give "a:b" and then "Basic YTpi". getBytes()
     * uses the platform default charset.
     */
    private String buildBasicAuth(String username, String password) {
        String auth = String.format("%s:%s", username, password);
        String encodedAuth = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
        String authHeader = String.format("Basic %s", encodedAuth);
        return authHeader;
    }

    @Override
    public FeaturedListingAPIResponse getFeaturedListing(String domain) throws ApiException, IOException {
        endpointName = "api_get_featured_listings";

        String mCurrentDomain = prefs.getCurrentDomain();

        Map<String, String> options = new HashMap<String, String>();
        options.put("include",
                "advertiser," +
                        "salary," +
                        "work_type," +
                        "location," +
                        "categories");

        // For the current domain the request goes through api with the API key and is tracked;
        // otherwise callApi is used with prefs.getAuthHeader() and executed without tracking.
        if (mCurrentDomain.equalsIgnoreCase(domain)) {
            Response<?> response = executeAndLog(api.getFeaturedListings(prefs.getApiKey(), options));

            // Only 402 becomes an exception, with an empty message. Any other unsuccessful status
            // falls through, and Retrofit's body() is null for non-2xx responses, so the caller
            // gets null.
            if (response != null && response.code() == 402) // 402 payment required
                throw new ApiException("", response);

            return (FeaturedListingAPIResponse) response.body();
        } else {
            // currentDomain holds the domain callApi was last built for, so callApi is rebuilt
            // only when the target domain changes.
            if (TextUtils.isEmpty(currentDomain) || !currentDomain.equalsIgnoreCase(domain)){
                updateBaseUrl(domain);
            }

            Response<FeaturedListingAPIResponse> resp = callApi.getFeaturedListings(prefs.getAuthHeader(), options).execute();

            if  (resp != null && resp.code() == 402) // 402 payment required
                throw new ApiException("", resp);

            return resp.body();
        }
    }


    @Override
    public FeaturedListingAPIResponse getFeaturedListingById(String domain) throws ApiException, IOException {
        // Unlike the other cross-domain calls, both branches send the API key. The result is the
        // jobs-for-you list for prefs.getCurrentUserId(), typed as a featured-listing response and
        // tracked under the featured-listings label.
        endpointName = "api_get_featured_listings";

        Response<?> response;

        String mCurrentDomain = prefs.getCurrentDomain();
        if(mCurrentDomain.equalsIgnoreCase(domain)) {
            response = executeAndLog(api.getJobsForYou(prefs.getApiKey(), prefs.getCurrentUserId()));
        } else {
            if (TextUtils.isEmpty(currentDomain) || !currentDomain.equalsIgnoreCase(domain)) {
                updateBaseUrl(domain);
            }
            response = callApi.getJobsForYou(prefs.getApiKey(), prefs.getCurrentUserId()).execute();
        }


        if (response != null && response.code() == 402) // 402 payment required
            throw new ApiException("", response);

        return (FeaturedListingAPIResponse) response.body();
    }

    @Override
    public TrackLinkoutResponse getTrackLinkout(String listingId) throws ApiException, IOException {
        Response<?> response = executeAndLog(api.getExternalJobEnquiry(listingId, prefs.getApiKey()));

        // Every non-2xx status throws with the localized generic API error message; the methods
        // below that check isSuccessful() follow the same rule.
        if (response != null && !response.isSuccessful())
            throw new ApiException(context.getString(R.string.error_api_problem), response);

        return (TrackLinkoutResponse) response.body();
    }


    @Override
    public ForgotPasswordApiResponse resetPassword(ResetPasswordRequest request) throws ApiException, IOException {
        Response<?> response = executeAndLog(api.resetPassword(prefs.getApiKey(), request));

        if (response != null && !response.isSuccessful())
            throw new ApiException(context.getString(R.string.error_api_problem), response);

        return (ForgotPasswordApiResponse) response.body();
    }

    @Override
    public ListingAPIResponse getListingSearch(String domain, Map<String, String>  option) throws ApiException, IOException {
        endpointName = "api_get_listings";

        String mCurrentDomain = prefs.getCurrentDomain();

        Response<?> response;
        if (mCurrentDomain.equalsIgnoreCase(domain)) {
            response = executeAndLog(api.getListings(prefs.getApiKey(), option));
        } else {
            if (TextUtils.isEmpty(currentDomain) || !currentDomain.equalsIgnoreCase(domain)) {
                updateBaseUrl(domain);
            }
            response = callApi.getListings(prefs.getAuthHeader(), option).execute();
        }


        // A 204 (no content) response first replaces the saved listings with an empty list, then
        // throws with an empty message.
        if (response != null && response.code() == 204) {
            prefs.setSavedListings(new ArrayList<>());
            throw new ApiException("", response);
        }

        return (ListingAPIResponse) response.body();
    }

    // Rebuilds the default service, then fetches and stores the listing lookups.
    @Override
    public void logoutUser(String domain)
    {
        buildService(httpClient, new GsonBuilder()
                .setDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss")
                .create());

        // Stays null if the fetch throws. saveLookupData is then skipped, but the six per-type
        // saves below still run and receive null.
        ListingLookupApiResponse lookupApiResponse = null;
        try {
            // For a domain other than the current one this also retargets callApi through
            // updateBaseUrl.
            lookupApiResponse = fetchListingLookups(domain);
            prefs.saveLookupData(lookupApiResponse);
        } catch (Exception e) {
            Logger.logWithThrowable(Log.ERROR, "BMLogTag", "Failure getting Lookups from API: " + e.getMessage(),e);
        }

        prefs.saveCategoryLookups(lookupApiResponse);
        prefs.saveLocationLookups(lookupApiResponse);
        prefs.saveWorkTypeLookups(lookupApiResponse);
        prefs.saveSalaryLookups(lookupApiResponse);
        prefs.saveIndustryLookups(lookupApiResponse);
        prefs.saveExpatRepatLookups(lookupApiResponse);

        Logger.log(Log.ERROR, "BMLogTag", "Done!");
    }
    @Override
    public UserAPIResult signInUser(String phoneNumber, String verificationCode, String domain) throws ApiException, IOException {
        Response<?> response;

        // The phone number and code are joined by one space, so "P" and "C" give "P C", and sent
        // as the getCurrentUser credential without Basic encoding.
        String credentials = String.format("%s %s", phoneNumber, verificationCode);

        Call<UserAPIResult> caller;
        // A non-empty domain uses callApi for that domain; an empty one rebuilds api against
        // prefs.getBaseUrl(). Either way the call goes through executeAndLog and is tracked.
        if (!TextUtils.isEmpty(domain)) {
            updateBaseUrl(domain);
            caller = callApi.getCurrentUser(credentials);
        } else {
            buildService(httpClient, new GsonBuilder()
                    .setDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss")
                    .create());
            caller = api.getCurrentUser(credentials);
        }

        response = executeAndLog(caller);
        if (response != null && !response.isSuccessful())
            throw new ApiException(context.getString(R.string.error_api_problem), response);

        return (UserAPIResult) response.body();
    }

    @Override
    public UserAPIResult signInWithSocial(String clientId, String code, String domain) throws ApiException, IOException {
        endpointName = "api_login";

        Response<?> response;

        // Unlike signInUser, the credential is a Basic header built from clientId and code.
        String credentials = buildBasicAuth(clientId, code);

        Call<UserAPIResult> caller;
        if (!TextUtils.isEmpty(domain)) {
            updateBaseUrl(domain);
            caller = callApi.getCurrentUser(credentials);
        } else {
            buildService(httpClient, new GsonBuilder()
                    .setDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss")
                    .create());
            caller = api.getCurrentUser(credentials);
        }

        response = executeAndLog(caller);
        if (response != null && !response.isSuccessful())
            throw new ApiException(context.getString(R.string.error_api_problem), response);

        return (UserAPIResult) response.body();
    }

    @Override
    public LoginOptions getLoginOptions(String domain) throws ApiException, IOException {

        Response<?> response;

        Call<LoginOptions> caller;
        // Makes the same domain choice as signInUser; the API key is sent to whichever service is
        // picked.
        if (!TextUtils.isEmpty(domain)) {
            updateBaseUrl(domain);
            caller = callApi.getLoginOptions(prefs.getApiKey());
        } else {
            buildService(httpClient, new GsonBuilder()
                    .setDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss")
                    .create());
            caller = api.getLoginOptions(prefs.getApiKey());
        }

        response = executeAndLog(caller);

        if (response != null && !response.isSuccessful())
            throw new ApiException(context.getString(R.string.error_api_problem), response);

        return (LoginOptions) response.body();
    }

    @Override
    public ListingAPIResponse getListing(String domain) throws ApiException, IOException {
        endpointName = "api_get_listings";

        Response<?> response;
        String mCurrentDomain = prefs.getCurrentDomain();

        if (mCurrentDomain.equalsIgnoreCase(domain)) {
            // Fetches the next page of search results from the URL kept in
            // prefs.getSearchNextUrl().
            response = executeAndLog(api.getListingsByUrl(prefs.getApiKey(), prefs.getSearchNextUrl()));
        } else {
            // if anything other than current domain is requested, get data for that domain
            if (TextUtils.isEmpty(currentDomain) || !currentDomain.equalsIgnoreCase(domain)) {
                updateBaseUrl(domain);
            }
            response = callApi.getListingsByUrl(prefs.getAuthHeader(), prefs.getSearchNextUrl()).execute();
        }


        // A 204 throws with an empty message but, unlike getListingSearch, leaves the saved
        // listings as they are.
        if (response != null && response.code() == 204) {
         throw new ApiException("", response);
    }

        return (ListingAPIResponse) response.body();
}

@Override
public AlertCreateResponse createJobAlert(JobAlertDataRequest request) throws IOException {
    endpointName = "api_post_job_alert";
    // A null id means the alert is new and is created; otherwise the id, as a string, selects the
    // alert to update. Neither branch checks the status, so a failed call returns null.
    if (request.id == null) {
        Response<?> resp = executeAndLog(api.createAlert(request, prefs.getApiKey()));
        return (AlertCreateResponse) resp.body();
    }
    else {
        Response<?> resp = executeAndLog(api.updateAlert(String.valueOf(request.id), request, prefs.getApiKey()));
        return (AlertCreateResponse) resp.body();
    }
}

@Override
public AssessmentResponse getAssessment(EnquiryDataRequest request, String listingId, String hash) throws ApiException, IOException {
    // Cleared first so that a message from an earlier failed submission does not remain after this
    // call.
    prefs.setApplyError("");

    Response<?> response = executeAndLog(api.submitJobAssessment(listingId, request, prefs.getApiKey()));

    if (response != null && !response.isSuccessful()) {

        if (!response.errorBody().toString().isEmpty()) {
            String error_msg = null;
            try {
                // Reads a body shaped like {"meta":{"errors":{"Notice":[msg, ...]}}}, stores the
                // first Notice in prefs and throws it as the exception message.
                // errorBody().string() consumes the body, so it can be read only once.
                JSONObject jObjError = new JSONObject(response.errorBody().string());

                JSONObject validation_errors = jObjError.getJSONObject("meta")
                        .getJSONObject("errors");
                error_msg =  validation_errors.getJSONArray("Notice").getString(0);
                prefs.setApplyError(error_msg);
                throw new ApiException(error_msg, response);
            } catch (JSONException e) {
                Logger.logWithThrowable(Log.ERROR, "ApiManagerImpl", "Failure getting error messages from api: " + e.getMessage(), e);
            }
        }

        throw new ApiException(context.getString(R.string.error_api_problem), response);
    }

    return (AssessmentResponse) response.body();
}

@Override
protected String getEndpointName() {
// executeAndLog reads this at call time, so it reports whichever method last assigned
// endpointName.
return endpointName;
}

@Override
public ForgotPasswordApiResponse requestPasswordReset(PasswordResetEmailRequest request) throws ApiException, IOException {
    Response<?> response = executeAndLog(api.requestPasswordReset(prefs.getApiKey(), request));

    if (response != null && !response.isSuccessful())
        throw new ApiException(context.getString(R.string.error_api_problem), response);

    return (ForgotPasswordApiResponse) response.body();
}

@Override
public AssessmentJobResponse getAssessmentJob() throws ApiException, IOException {
    // Tracked under the same label as signUp.
    endpointName = "api_signup";

    Response<?> response = executeAndLog(api.getJobAssessments(prefs.getApiKey()));

    if (response != null && !response.isSuccessful())
        throw new ApiException(context.getString(R.string.error_api_problem), response);

    return (AssessmentJobResponse) response.body();
}

@Override
protected Map<String, String> getTrackingHeaders() {
return headers.baseParams();
}

@Override
public DeleteAccountResponse deleteAccount() throws ApiException, IOException {
    Response<?> response = executeAndLog(api.deleteAccount(prefs.getApiKey()));

    if (response != null && !response.isSuccessful())
        throw new ApiException(context.getString(R.string.error_api_problem), response);

    return (DeleteAccountResponse) response.body();
}
    @Override
    protected String getBaseUrl() {
        return prefs.getBaseUrl();
    }

    @Override
    public UserAPIResult getUser() throws IOException {
        // Rebuilt with the shared client and the date format, so api follows the current base URL
        // and keeps ErrorStatusInterceptor for later calls.
        buildService(httpClient, new GsonBuilder()
                .setDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss")
                .create());
        endpointName = "api_get_user";
        // The API key is sent as the credential. The status is not checked, so a failed call
        // returns null.
        Response<?> resp = executeAndLog(api.getCurrentUser(prefs.getApiKey()));
        return (UserAPIResult) resp.body();
    }
    @Override
    public JobAlertAPIResponse getJobAlerts(Map<String, String> options) throws IOException {
        endpointName = "api_get_job_alert";
        Response<?> resp = executeAndLog(api.getAlerts(prefs.getApiKey(), options));
        return (JobAlertAPIResponse) resp.body();
    }

    @Override
    protected String getTrackingCategory() {
        return "app_tracking";
    }

    @Override
    public ListingAPIResponse getListingById(String domain) throws ApiException, IOException {
        endpointName = "api_get_listings";
        Response<?> response;

        String mCurrentDomain = prefs.getCurrentDomain();
        if(mCurrentDomain.equalsIgnoreCase(domain)) {
            // Pages through prefs.getListingsNextUrl() rather than the search next-page URL used
            // by getListing.
            response = executeAndLog(api.getListingsByUrl(prefs.getApiKey(), prefs.getListingsNextUrl()));
        } else {
            if (TextUtils.isEmpty(currentDomain) || !currentDomain.equalsIgnoreCase(domain)) {
                updateBaseUrl(domain);
            }

            response = callApi.getListingsByUrl(prefs.getAuthHeader(), prefs.getListingsNextUrl()).execute();
        }

        if (response != null && response.code() == 204) {
            throw new ApiException("", response);
        }

        return (ListingAPIResponse) response.body();
    }

    @Override
    public EnquiryResponse submitEnquiry(EnquiryDataRequest request, String listingId) throws ApiException, IOException {
        endpointName = "api_apply_job";
        Response<?> response = executeAndLog(api.submitJobEnquiry(listingId, request, prefs.getApiKey()));

        if (response != null && !response.isSuccessful())
            throw new ApiException(context.getString(R.string.error_api_problem), response);

        return (EnquiryResponse) response.body();
    }

    @Override
    public BrighterMondayDeleteAlertResponse deleteJobAlert(JobAlertDataRequest request) throws IOException {
        endpointName = "api_delete_job_alert";
        // The id is sent as a path string together with the full request body.
        Response<?> resp = executeAndLog(api.deleteAlert(String.valueOf(request.id), request, prefs.getApiKey()));
        return (BrighterMondayDeleteAlertResponse) resp.body();
    }

/**
 * Not one of the ApiService overrides; logoutUser calls it. The status is not checked, so failures
 * return null. Same-domain calls are tracked and other domains are not.
 */
public ListingLookupApiResponse fetchListingLookups(String domain) throws IOException {
    endpointName = "api_get_listing_lookups";

    String mCurrentDomain = prefs.getCurrentDomain();

    if (mCurrentDomain.equalsIgnoreCase(domain)) {
        Response<?> resp = executeAndLog(api.getListingLookups(prefs.getApiKey()));
        return (ListingLookupApiResponse) resp.body();
    } else {
        if (TextUtils.isEmpty(currentDomain) || !currentDomain.equalsIgnoreCase(domain)){
            updateBaseUrl(domain);
        }

        Response<ListingLookupApiResponse> resp = callApi.getListingLookups(prefs.getAuthHeader()).execute();
        return resp.body();
    }
}

@Override
public SignUpAPIResponse signUp(SignUpRequest request, String domain) throws ApiException, IOException {
    endpointName = "api_signup";

    // The default call is created first and replaced when a domain is given. A Retrofit Call sends
    // nothing until it is executed, so only one request goes out. Both variants send
    // prefs.getAuthHeader().
    Call<SignUpAPIResponse> caller = api.signUp(prefs.getAuthHeader(), request);
    if (!TextUtils.isEmpty(domain)) {
        updateBaseUrl(domain);
        caller = callApi.signUp(prefs.getAuthHeader(), request);
    }

    Response<?> response = executeAndLog(caller);
    if (response != null && !response.isSuccessful())
        throw new ApiException(context.getString(R.string.error_api_problem), response);

    return (SignUpAPIResponse) response.body();
}

    /**
     * Domain that callApi currently targets, compared ignoring case; empty until updateBaseUrl
     * first accepts a domain.
     */
    private String currentDomain = "";
    public void updateBaseUrl(String domain) {
        // An empty domain leaves callApi unchanged, and it may still be null. The same domain in
        // any letter case skips the rebuild.
        if (!TextUtils.isEmpty(domain)) {
            if (!domain.equalsIgnoreCase(currentDomain)) {
                currentDomain = domain;

                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss")
                        .create();

                // The region URL becomes the Retrofit base URL, which Retrofit rejects unless it
                // ends with "/".
                String url = prefs.getRegionName(currentDomain);

                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(url);
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                // The shared client keeps ErrorStatusInterceptor on cross-domain calls as well.
                builder.client(httpClient);

                callApi = builder.build().create(CoreApiService.class);
            }
        }
    }

        @Override
        public ListingDetailAPIResponse getListingDetail(String domain, String listingId, Map<String, String> options) throws IOException {
            endpointName = "api_get_listing_details";
            String mCurrentDomain = prefs.getCurrentDomain();

            // For the current domain this is a tracked call with the API key; otherwise it is an
            // untracked call on callApi with the auth header. Neither branch checks the status.
            if (mCurrentDomain.equalsIgnoreCase(domain)) {
                Response<?> resp = executeAndLog(api.getListingDetail(prefs.getApiKey(), listingId, options));
                return (ListingDetailAPIResponse) resp.body();
            } else {
                if (TextUtils.isEmpty(currentDomain) || !currentDomain.equalsIgnoreCase(domain)){
                    updateBaseUrl(domain);
                }

                Response<ListingDetailAPIResponse> resp = callApi.getListingDetail(prefs.getAuthHeader(), listingId, options).execute();
                return resp.body();
            }

        }
    }

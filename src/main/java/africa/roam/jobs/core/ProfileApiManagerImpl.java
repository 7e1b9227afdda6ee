/*
 * Implements the profile API on a Retrofit service set up through BaseApiManager, plus the Google
 * credentials client work for sign-in. Each network method first stores a tracking name in
 * requestName. It then runs the service call through executeAndLog with the session's
 * authorization value and returns the body cast to the expected type. The account methods also
 * turn an unsuccessful reply into an ApiException. logout, saveCredentials and
 * requestCredentialsHint share one lazily built GoogleApiClient, attaching a callback that does
 * its work in onConnected and then unregisters itself.
 */
package africa.roam.jobs.core;

import africa.roam.jobs.api.ProfileApiService;
import africa.roam.jobs.eventbus.events.ProfileUpdatedEvent;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;
import africa.roam.jobs.model.api.profile.AccountUpdateAPIResponse;
import africa.roam.jobs.model.api.profile.AssociationsRequest;
import africa.roam.jobs.model.api.profile.CVApiResponse;
import africa.roam.jobs.model.api.profile.CertificationsRequest;
import africa.roam.jobs.model.api.profile.EducationsRequest;
import africa.roam.jobs.model.api.profile.EnquiriesAPIResponse;
import africa.roam.jobs.model.api.profile.ExperiencesRequest;
import africa.roam.jobs.model.api.profile.FavouriteUpdateAPIResponse;
import africa.roam.jobs.model.api.profile.FavouritesAPIResponse;
import africa.roam.jobs.model.api.profile.FavouritesRequest;
import africa.roam.jobs.model.api.profile.LanguagesRequest;
import africa.roam.jobs.model.api.profile.PasswordRequest;
import africa.roam.jobs.model.api.profile.PortfoliosRequest;
import africa.roam.jobs.model.api.profile.ProfileApiResponse;
import africa.roam.jobs.model.api.profile.ProfileLookup;
import africa.roam.jobs.model.api.profile.SkillsRequest;
import africa.roam.jobs.model.api.profile.UpdateMobileRequest;
import africa.roam.jobs.model.api.profile.VerifyMobileRequest;
import africa.roam.jobs.model.profile.CV;
import africa.roam.jobs.model.profile.Profile;
import africa.roam.jobs.support.HttpClientFactory;
import africa.roam.jobs.support.Logger;

import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Response;

import tracking.CompositeTracker;

public class ProfileApiManagerImpl extends BaseApiManager<ProfileApiService> implements ProfileApi,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Tracking name of the most recent request. It starts empty and is overwritten by every
     * network method before that method calls executeAndLog.
     */
    private String requestName = "";

    /**
     * One Google API client shared by logout, saveCredentials, requestCredentialsHint and the two
     * credential callback classes. It stays null until one of the three methods first builds it,
     * and CredentialsResultCallback disconnects it after a credential request.
     */
    GoogleApiClient apiClient;
    /**
     * Supplies the authorization value sent with each call, the base URL, and the current domain
     * whose localized text becomes the credential account type.
     */
    AppPreferences userSession;
    /**
     * Last credential request built, set by CredentialsConnectionCallbacks and by logout's
     * connection callback.
     */
    CredentialRequest credentialsRequest;

    /**
     * Its baseParams map is returned as the tracking headers.
     */
    private Tracker _credentialsCallback;

    public ProfileApiManagerImpl(Context context, CompositeTracker tracker, AppPreferences appPreferences, Tracker credentialsCallbacks) {
        super(context, "BMProfileApiManager", ProfileApiService.class, tracker);
        this.userSession = appPreferences;
        this._credentialsCallback = credentialsCallbacks;
        // The HTTP client and a Gson with a custom date format are both built before buildService
        // is called with them.
        OkHttpClient httpClient = HttpClientFactory.createHttpClient().build();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The quoted literals keep the dash, space and colons fixed. Dates are therefore read and
        // written as a four-digit year, month and day, then 24-hour time to the second.
        gsonBuilder.setDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss");
        buildService(httpClient, gsonBuilder.create());
    }

    // Starts the resolution when the status needs one, otherwise notifies subscribers.
    final void showResolution(FragmentActivity activity, Status status) {

        // Only RESOLUTION_REQUIRED starts a resolution. The activity receives its outcome under
        // request code 10 in its activity-result handling.
        if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {

            try {
                status.startResolutionForResult(activity, 10);
            } catch (IntentSender.SendIntentException e) {
                // A failed intent send is only logged, and no event is posted in that case.
                Logger.logWithThrowable(Log.ERROR, "ProfileApiManagerImpl", "STATUS: Failed to send resolution.", e);
            }
        } else {
            EventBus.getDefault().post(new ProfileUpdatedEvent());
        }
    }

    @Override
    public FavouriteUpdateAPIResponse deleteFavourite(String favouriteId) throws IOException {
        // Returns a FavouriteUpdateAPIResponse rather than the GeneralUpdateApiResponse returned
        // by the section deletes.
        requestName = "api_delete_favourites";
        return (FavouriteUpdateAPIResponse) executeAndLog(api.deleteFavourite(favouriteId, userSession.getAuthorization())).body();
    }

    @Override
    public GeneralUpdateApiResponse updateLanguages(LanguagesRequest languagesRequest, boolean add) throws IOException {

        requestName = "api_update_languages";

        // add selects the service's addLanguages endpoint, and otherwise updateLanguages sends the
        // request as a change. Both paths share one tracking name.
        if (add) {
            return (GeneralUpdateApiResponse) executeAndLog(api.addLanguages(languagesRequest,
                    userSession.getAuthorization())).body();
        } else {
            return (GeneralUpdateApiResponse) executeAndLog(api.updateLanguages(languagesRequest,
                    userSession.getAuthorization())).body();
        }
    }

    @Override
    public void logout(FragmentActivity activity) {
        // This callback only switches off automatic sign-in with the credentials API. It stores
        // the request it builds in credentialsRequest but does not send it from here.
        GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                credentialsRequest = new CredentialRequest.Builder()
                        .setPasswordLoginSupported(true)
                        .setAccountTypes(userSession.getLocalizedText(userSession.getCurrentDomain()), IdentityProviders.GOOGLE)
                        .build();
                // The status returned by disabling automatic sign-in is received and ignored.
                Auth.CredentialsApi.disableAutoSignIn(apiClient)
                        .setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                            }
                        });
                // Removing the callback after one use stops later connects of the shared client
                // from disabling automatic sign-in again.
                apiClient.unregisterConnectionCallbacks(this);
            }

            @Override
            public void onConnectionSuspended(int i) {
            }
        };

        // An existing client gets this callback added and is connected explicitly. A client built
        // here is not auto-managed, so it is connected here too.
        if (apiClient != null) {
            apiClient.registerConnectionCallbacks(connectionCallbacks);
            apiClient.connect();
        } else {
            // Unlike the builders in saveCredentials and requestCredentialsHint, this one attaches
            // no OnConnectionFailedListener, so connection failures here reach no method of this
            // class.
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
            builder.addConnectionCallbacks(connectionCallbacks);
            builder.addApi(Auth.CREDENTIALS_API);
            apiClient = builder.build();
            apiClient.connect();
        }
    }

    @Override
    public GeneralUpdateApiResponse deleteAssociation(AssociationsRequest associationsRequest) throws IOException {

        requestName = "api_delete_associations";

        return (GeneralUpdateApiResponse) executeAndLog(api.deleteAssociations(associationsRequest,
                userSession.getAuthorization())).body();
    }

    @Override
    public GeneralUpdateApiResponse updateAssociations(AssociationsRequest associationsRequest, boolean add) throws IOException {

        requestName = "api_update_associations";

        // Same add-or-update split as updateLanguages, on the association endpoints.
        if (add) {
            return (GeneralUpdateApiResponse) executeAndLog(api.addAssociations(associationsRequest,
                    userSession.getAuthorization())).body();
        } else {
            return (GeneralUpdateApiResponse) executeAndLog(api.updateAssociations(associationsRequest,
                    userSession.getAuthorization())).body();
        }
    }

    @Override
    public ProfileApiResponse getExtendedProfile() throws IOException {
        // loge runs here before the tracking name is set, whereas getProfileLookups calls it after
        // setting the name.
        loge();

        requestName = "api_get_extended_profile";
        Map<String, String> options = new HashMap<>(4);

        // The include option lists the six related sections as one comma-separated value. It is
        // the map's only entry, so the initial capacity of 4 is never exceeded.
        options.put("include", "educations,experiences,associations,languages,certifications,portfolios");

        return (ProfileApiResponse) executeAndLog(api.getProfile(userSession.getAuthorization(),
                options)).body();
    }

    @Override
    public GeneralUpdateApiResponse updateSkills(SkillsRequest skillsRequest, boolean add) throws IOException {

        requestName = "api_update_skills";

        if (add) {
            return (GeneralUpdateApiResponse) executeAndLog(api.addSkills(skillsRequest,
                    userSession.getAuthorization())).body();
        } else {
            return (GeneralUpdateApiResponse) executeAndLog(api.updateSkills(skillsRequest,
                    userSession.getAuthorization())).body();
        }
    }

    @Override
    public void saveCredentials(FragmentActivity activity, String email, String password) {

        // TextUtils.isEmpty treats null and empty alike, so a missing email or password makes the
        // whole call do nothing.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(@Nullable Bundle bundle) {
                    // The email is the credential id, and the password is the only other field
                    // set.
                    Credential credential = new Credential.Builder(email)
                            .setPassword(password)
                            .build();
                    Auth.CredentialsApi.save(apiClient, credential).setResultCallback(new ResultCallback<Result>() {
                        @Override
                        public void onResult(Result result) {
                            Status status = result.getStatus();
                            // There are three outcomes: success returns at once, a status with a
                            // resolution starts it, and any other failure ends without logging or
                            // events.
                            if (status.isSuccess()) {
                                // Successfully saved credentials.
                                return;
                            } else if (status.hasResolution()) {
                                try {
                                    // Any status with a resolution starts it here, not only
                                    // RESOLUTION_REQUIRED. Request code 11 lets the activity tell
                                    // this apart from showResolution's 10.
                                    status.startResolutionForResult(activity, 11);
                                } catch (IntentSender.SendIntentException e) {
                                    Logger.logWithThrowable(Log.ERROR, "ProfileApiManagerImpl", "STATUS: Failed to send resolution.", e);
                                }
                            }
                        }
                    });

                    // The save is already queued when the callback unregisters, so later connects
                    // of the shared client do not save again.
                    apiClient.unregisterConnectionCallbacks(this);
                }

                @Override
                public void onConnectionSuspended(int i) {

                }
            };

            // With an existing client, the callback is added and connect is called. A
            // GoogleApiClient that is already connected calls onConnected on a newly registered
            // callback right away.
            if (apiClient != null) {
                apiClient.registerConnectionCallbacks(connectionCallbacks);
                apiClient.connect();
            } else {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
                builder.addConnectionCallbacks(connectionCallbacks);
                // enableAutoManage ties the client to the activity's lifecycle and connects it
                // when the activity starts, which is why this branch never calls connect.
                // Connection failures go to this class's empty onConnectionFailed.
                builder.enableAutoManage(activity, this);
                builder.addApi(Auth.CREDENTIALS_API);
                apiClient = builder.build();
            }
        }
    }

    @Override
    public GeneralUpdateApiResponse deleteSkill(SkillsRequest skillsRequest) throws IOException {

        requestName = "api_delete_skills";

        return (GeneralUpdateApiResponse) executeAndLog(api.deleteSkills(skillsRequest,
                userSession.getAuthorization())).body();
    }

    @Override
    public AccountUpdateAPIResponse verifyMobile(String mobile) throws ApiException, IOException {

        requestName = "api_verify_mobile";

        // The raw Retrofit Response is kept rather than just its body, because the failure branch
        // needs errorBody.
        Response<?> apiResponse = executeAndLog(api.verifyMobile(new VerifyMobileRequest(mobile),
                userSession.getAuthorization()));

        // On success the body is returned as it is. Otherwise the error body is read as an
        // AccountUpdateAPIResponse, and its message becomes the exception text.
        if (apiResponse == null || apiResponse.isSuccessful()) {
            return (AccountUpdateAPIResponse) apiResponse.body();
        } else {
            AccountUpdateAPIResponse errorResponse = new Gson().fromJson(apiResponse.errorBody().charStream(), AccountUpdateAPIResponse.class);
            throw new ApiException(errorResponse.message, apiResponse);
        }
    }

    @Override
    public GeneralUpdateApiResponse updateProfile(Profile profile) throws IOException {

        requestName = "api_update_profile";

        return (GeneralUpdateApiResponse) executeAndLog(api.updateProfile(userSession.getAuthorization(),
                profile)).body();
    }

    @Override
    public AccountUpdateAPIResponse updateMobile(String mobile, String code) throws ApiException, IOException {

        requestName = "api_update_mobile";

        // The two strings go into an UpdateMobileRequest in the order given, and an unsuccessful
        // reply is handled as in verifyMobile.
        Response<?> apiResponse = executeAndLog(api.updateMobile(new UpdateMobileRequest(mobile, code),
                userSession.getAuthorization()));

        if (apiResponse == null || apiResponse.isSuccessful()) {
            return (AccountUpdateAPIResponse) apiResponse.body();
        } else {
            AccountUpdateAPIResponse errorResponse = new Gson().fromJson(apiResponse.errorBody().charStream(), AccountUpdateAPIResponse.class);
            throw new ApiException(errorResponse.message, apiResponse);
        }
    }

    @Override
    public GeneralUpdateApiResponse updatePortfolios(PortfoliosRequest portfoliosRequest, boolean add) throws IOException {

        requestName = "api_update_portfolios";

        // Same add-or-update split as updateLanguages, on the portfolio endpoints.
        if (add) {
            return (GeneralUpdateApiResponse) executeAndLog(api.addPortfolios(portfoliosRequest,
                    userSession.getAuthorization())).body();
        } else {
            return (GeneralUpdateApiResponse) executeAndLog(api.updatePortfolios(portfoliosRequest,
                    userSession.getAuthorization())).body();
        }
    }

    @Override
    public FavouriteUpdateAPIResponse postFavourite(String ID) throws IOException {

        requestName = "api_post_favourites";

        // The id is wrapped in a FavouritesRequest body, while deleteFavourite passes it as a bare
        // string.
        return (FavouriteUpdateAPIResponse) executeAndLog(api.addFavourite(new FavouritesRequest(ID),
                userSession.getAuthorization())).body();
    }

    @Override
    public GeneralUpdateApiResponse deleteExperience(ExperiencesRequest experiencesRequest) throws IOException {

        requestName = "api_delete_experiences";

        return (GeneralUpdateApiResponse) executeAndLog(api.deleteExperiences(experiencesRequest,
                userSession.getAuthorization())).body();
    }

    @Override
    public GeneralUpdateApiResponse updateExperiences(ExperiencesRequest experiencesRequest, boolean add) throws IOException {

        requestName = "api_update_experiences";

        if (add) {
            // Same add-or-update split as updateLanguages, on the experience endpoints.
            return (GeneralUpdateApiResponse) executeAndLog(api.addExperiences(experiencesRequest,
                    userSession.getAuthorization())).body();
        } else {
            return (GeneralUpdateApiResponse) executeAndLog(api.updateExperiences(experiencesRequest,
                    userSession.getAuthorization())).body();
        }
    }

    @Override
    public GeneralUpdateApiResponse deleteCertification(CertificationsRequest certificationsRequest) throws IOException {

        requestName = "api_delete_certifications";

        return (GeneralUpdateApiResponse) executeAndLog(api.deleteCertifications(certificationsRequest,
                userSession.getAuthorization())).body();
    }

    @Override
    public AccountUpdateAPIResponse updatePassword(String oldPassword, String newPassword, String confirmPassword) throws ApiException, IOException {

        requestName = "api_update_password";

        // All three password strings go out together in one PasswordRequest, in the order old,
        // new, confirmation. An unsuccessful reply becomes an ApiException as in verifyMobile.
        Response<?> apiResponse = executeAndLog(api.updatePassword(new PasswordRequest(oldPassword, newPassword, confirmPassword),
                userSession.getAuthorization()));

        if (apiResponse == null || apiResponse.isSuccessful()) {
            return (AccountUpdateAPIResponse) apiResponse.body();
        } else {
            AccountUpdateAPIResponse errorResponse = new Gson().fromJson(apiResponse.errorBody().charStream(), AccountUpdateAPIResponse.class);
            throw new ApiException(errorResponse.message, apiResponse);
        }
    }

    @Override
    public GeneralUpdateApiResponse updateCertifications(CertificationsRequest certificationsRequest, boolean add) throws IOException {

        requestName = "api_update_certifications";

        // Same add-or-update split as updateLanguages, on the certification endpoints.
        if (add) {
            return (GeneralUpdateApiResponse) executeAndLog(api.addCertifications(certificationsRequest,
                    userSession.getAuthorization())).body();
        } else {
            return (GeneralUpdateApiResponse) executeAndLog(api.updateCertifications(certificationsRequest,
                    userSession.getAuthorization())).body();
        }
    }

    @Override
    protected String getEndpointName() {
        // Returns the name stored by the most recent network method, or the empty string before
        // any has run.
        return requestName;
    }

    @Override
    protected Map<String, String> getTrackingHeaders() {
        // Tracking headers come from the Tracker passed to the constructor, not from the
        // CompositeTracker given to the base class.
        return _credentialsCallback.baseParams();
    }

    @Override
    protected String getBaseUrl() {
        // The base URL comes from the preferences object, read each time this method is called.
        return userSession.getBaseUrl();
    }

    @Override
    protected String getTrackingCategory() {
        return "app_tracking";
    }

    @Override
    public EnquiriesAPIResponse getEnquiries() throws IOException {

        requestName = "api_get_enquiries";

        // Enquiries are fetched through the service's getApplications call.
        return (EnquiriesAPIResponse) executeAndLog(api.getApplications(userSession.getAuthorization())).body();
    }

    @Override
    public FavouritesAPIResponse getFavourites() throws IOException {

        requestName = "api_get_favourites";

        return (FavouritesAPIResponse) executeAndLog(api.getFavourites(userSession.getAuthorization())).body();
    }

    @Override
    public CVApiResponse getResume() throws IOException {

        requestName = "api_get_resume";

        // The resume is fetched with getCv. addResume uploads through uploadCv, and deleteResume
        // removes a resume by id.
        return (CVApiResponse) executeAndLog(api.getCv(userSession.getAuthorization())).body();
    }

    @Override
    public GeneralUpdateApiResponse deleteResume(String id) throws IOException {

        requestName = "api_delete_resume";

        return (GeneralUpdateApiResponse) executeAndLog(api.deleteResume(id,
                userSession.getAuthorization())).body();
    }

    @Override
    public ProfileLookup getProfileLookups() throws IOException {

        requestName = "api_profile_lookups";
        loge();

        return (ProfileLookup) executeAndLog(api.getProfileLookups(userSession.getAuthorization())).body();
    }

    @Override
    public GeneralUpdateApiResponse deletePortfolio(PortfoliosRequest portfoliosRequest) throws IOException {

        requestName = "api_delete_portfolios";

        return (GeneralUpdateApiResponse) executeAndLog(api.deletePortfolios(portfoliosRequest,
                userSession.getAuthorization())).body();
    }

    @Override
    public AccountUpdateAPIResponse resendMobileConfirmation() throws ApiException, IOException {

        requestName = "api_resend_mobile_confirmation";

        // No request body is built, since only the authorization value is sent. Failures are
        // handled as in verifyMobile.
        Response<?> apiResponse = executeAndLog(api.resendPhoneConfirmation(userSession.getAuthorization()));

        if (apiResponse == null || apiResponse.isSuccessful()) {
            return (AccountUpdateAPIResponse) apiResponse.body();
        } else {
            AccountUpdateAPIResponse errorResponse = new Gson().fromJson(apiResponse.errorBody().charStream(), AccountUpdateAPIResponse.class);
            throw new ApiException(errorResponse.message, apiResponse);
        }
    }

    @Override
    public GeneralUpdateApiResponse updateEmail(User user) throws IOException {

        requestName = "api_update_email";

        // Sends the whole User object through updateUser. Unlike the account methods above, an
        // unsuccessful reply here is not turned into an ApiException.
        return (GeneralUpdateApiResponse) executeAndLog(api.updateUser(user,
                userSession.getAuthorization())).body();
    }

    @Override
    public GeneralUpdateApiResponse deleteEducation(EducationsRequest educationsRequest) throws IOException {

        requestName = "api_delete_educations";

        return (GeneralUpdateApiResponse) executeAndLog(api.deleteEducations(educationsRequest,
                userSession.getAuthorization())).body();
    }

    @Override
    public void requestCredentialsHint(FragmentActivity activity) {
        // A new CredentialsConnectionCallbacks is made on each call. It sends the credential
        // request on connect and then unregisters itself.
        GoogleApiClient.ConnectionCallbacks credentialsCallbacks = new CredentialsConnectionCallbacks(this, activity);

        // Client handling matches saveCredentials. An existing client is connected explicitly, and
        // a new one is auto-managed by the activity and connects when the activity starts.
        if (apiClient != null) {
            apiClient.registerConnectionCallbacks(credentialsCallbacks);
            apiClient.connect();
        } else {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
            builder.addConnectionCallbacks(credentialsCallbacks);
            builder.enableAutoManage(activity, this);
            builder.addApi(Auth.CREDENTIALS_API);
            apiClient = builder.build();
        }
    }

    @Override
    public GeneralUpdateApiResponse addResume(CV cv) throws IOException {

        requestName = "api_add_resume";

        return (GeneralUpdateApiResponse) executeAndLog(api.uploadCv(cv,
                userSession.getAuthorization())).body();
    }

    @Override
    public GeneralUpdateApiResponse deleteLanguage(LanguagesRequest languagesRequest) throws IOException {

        requestName = "api_delete_languages";

        return (GeneralUpdateApiResponse) executeAndLog(api.deleteLanguages(languagesRequest,
                userSession.getAuthorization())).body();
    }

    @Override
    public GeneralUpdateApiResponse updateEducation(EducationsRequest educationsRequest, boolean add) throws IOException {

        requestName = "api_update_education";

        // Same add-or-update split as updateLanguages, on the education endpoints.
        if (add) {
            return (GeneralUpdateApiResponse) executeAndLog(api.addEducations(educationsRequest,
                    userSession.getAuthorization())).body();
        } else {
            return (GeneralUpdateApiResponse) executeAndLog(api.updateEducations(educationsRequest,
                    userSession.getAuthorization())).body();
        }
    }

    /**
     * These connection callbacks of the class itself are not registered with apiClient anywhere in
     * this class, and they do nothing.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Receives connection failures of the auto-managed clients built in saveCredentials and
     * requestCredentialsHint. They are ignored, so no event reaches subscribers.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}

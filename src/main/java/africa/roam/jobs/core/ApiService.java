/*
 * Declares the calls the app makes to its jobs backend: listing search and detail, featured
 * listings, link-out tracking, sign-in, sign-up and password reset, enquiries and assessments, job
 * alerts, the current user, logout and account deletion. Each method returns its parsed response
 * object directly rather than through a callback. Most methods declare ApiException, which carries
 * the HTTP response, as well as IOException.
 */
package africa.roam.jobs.core;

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
import africa.roam.jobs.model.api.listings.TrackLinkoutResponse;
import africa.roam.jobs.model.api.user.DeleteAccountResponse;
import africa.roam.jobs.model.api.user.ForgotPasswordApiResponse;
import africa.roam.jobs.model.api.user.LoginOptions;
import africa.roam.jobs.model.api.user.SignUpAPIResponse;
import africa.roam.jobs.model.api.user.UserAPIResult;

import java.io.IOException;
import java.util.Map;

public interface ApiService {

    ListingAPIResponse getListingSearch(String userAgent,
                                        Map<String, String> queries)
            throws ApiException, IOException;

    FeaturedListingAPIResponse getFeaturedListing(String userAgent)
            throws ApiException, IOException;

    FeaturedListingAPIResponse getFeaturedListingById(
            String jobsUUID)
            throws ApiException, IOException;

    ListingAPIResponse getListing(String jobsUUID)
            throws ApiException, IOException;

    ListingAPIResponse getListingById(String jobsUUID)
            throws ApiException, IOException;

    /**
     * Declares only IOException, unlike the listing lookups above, so callers have no ApiException
     * to catch here.
     */
    ListingDetailAPIResponse getListingDetail(String jobsUUID,
                                              String userAgent,
                                              Map<String, String> device)
            throws IOException;

    /**
     * Declares only IOException; UserFetchTask treats a null result, or a result with null data,
     * as a failed fetch.
     */
    UserAPIResult getUser()
            throws IOException;

    TrackLinkoutResponse getTrackLinkout(
            String id
    ) throws ApiException, IOException;


    ForgotPasswordApiResponse resetPassword(
            ResetPasswordRequest resetPasswordRequest)
            throws ApiException, IOException;

    /**
     * Takes the same EnquiryDataRequest as submitEnquiry plus a branch, and both calls need the
     * session token.
     */
    AssessmentResponse getAssessment(
            EnquiryDataRequest enquiryDataRequest,
            String branch,
            String sessionToken)
            throws ApiException, IOException;

    EnquiryResponse submitEnquiry(
            EnquiryDataRequest enquiryDataRequest,
            String sessionToken)
            throws ApiException, IOException;

    /**
     * The social counterpart of signInUser; both return a UserAPIResult.
     */
    UserAPIResult signInWithSocial(
            String provider,
            String accessToken,
            String deviceName)
            throws ApiException, IOException;

    AssessmentJobResponse getAssessmentJob()
            throws ApiException, IOException;

    /**
     * Takes query parameters as a map of names to values, like getListingSearch, and declares only
     * IOException.
     */
    JobAlertAPIResponse getJobAlerts(Map<String, String> queries) throws IOException;

    /**
     * Declares no checked exception, so a caller learns nothing from this call about whether
     * logout failed.
     */
    void logoutUser(String sessionToken);

    DeleteAccountResponse deleteAccount()
            throws ApiException, IOException;

    UserAPIResult signInUser(String username,
                             String password,
                             String deviceUUId)
            throws ApiException, IOException;

    LoginOptions getLoginOptions(String domainCode)
            throws ApiException, IOException;


    SignUpAPIResponse signUp(
            SignUpRequest signUpRequest,
            String callingUserAgent)
            throws ApiException, IOException;

    ForgotPasswordApiResponse requestPasswordReset(
            PasswordResetEmailRequest resetEmailRequest
            )
            throws ApiException, IOException;


   /**
    * Create and delete both take a JobAlertDataRequest and declare only IOException.
    */
   AlertCreateResponse createJobAlert(JobAlertDataRequest jobAlertDataRequest)
    throws IOException;

   BrighterMondayDeleteAlertResponse deleteJobAlert(JobAlertDataRequest jobAlertDataRequest)
           throws IOException;
    
}

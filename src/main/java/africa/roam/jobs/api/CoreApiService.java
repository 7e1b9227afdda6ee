package africa.roam.jobs.api;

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

import java.util.Map;

import p.a0.f;
import p.a0.h_2;
import p.a0.i_2;
import p.a0.o_2;
import p.a0.p_2;
import p.a0.s;
import p.a0.u;
import p.a0.y;
import p.d;

/**
 * Every call takes the full Authorization value as a string. The argument order differs between
 * methods, so positional callers must follow each signature.
 */
public interface CoreApiService {

    @f("v1/get-domain-login-options")
    d<LoginOptions> getLoginOptions(@i_2("Authorization") String accessToken);

    /**
     * Listings and jobs-for-you live under v2, while the other endpoints here use v1.
     */
    @f("v2/customer/listings")
    d<ListingAPIResponse> getListings(@i_2("Authorization") String accessToken,
                                      @u Map<String, String> options);

    @f("v1/listings/lookups")
    d<ListingLookupApiResponse> getListingLookups(@i_2("Authorization") String accessToken);

    /**
     * userId is an int inserted into the path. A wrong id addresses another user's path rather
     * than failing locally.
     */
    @f("v2/customer/listings/jobs-for-you/{userId}")
    d<FeaturedListingAPIResponse> getJobsForYou(@i_2("Authorization") String accessToken, @s("userId") int userId);

    @f("v1/users/me")
    d<UserAPIResult> getCurrentUser(@i_2("Authorization") String accessToken);

    /**
     * Assessment and enquiry submissions share the same request body type and differ only by path.
     */
    @o_2("v1/customer/job-enquiry-assessment/{id}")
    d<AssessmentResponse> submitJobAssessment(@s("id") String id,
                                              @p.a0.a EnquiryDataRequest enquiryDataRequest,
                                              @i_2("Authorization") String accessToken);

    @o_2("v1/customer/job-enquiry/{id}")
    d<EnquiryResponse> submitJobEnquiry(@s("id") String id,
                                        @p.a0.a EnquiryDataRequest enquiryDataRequest,
                                        @i_2("Authorization") String accessToken);

    /**
     * Only the listing id goes in the path; no body is sent.
     */
    @f("v1/customer/external-job-enquiry/{id}")
    d<TrackLinkoutResponse> getExternalJobEnquiry(@s("id") String id,
                                                  @i_2("Authorization") String accessToken);

    @p_2("v1/customer/alerts/{id}")
    d<AlertCreateResponse> updateAlert(@s("id") String id,
                                       @p.a0.a JobAlertDataRequest jobAlertDataRequest,
                                       @i_2("Authorization") String accessToken);

    /**
     * Token comes first, then id, then options, unlike the submit methods, which take the token
     * last.
     */
    @f("v1/listings/{id}")
    d<ListingDetailAPIResponse> getListingDetail(
            @i_2("Authorization") String accessToken,
            @s("id") String id,
            @u Map<String, String> options
    );

    @o_2("v1/users/me/delete-account")
    d<DeleteAccountResponse> deleteAccount(@i_2("Authorization") String accessToken);

    @f("v1/customer/job-assessments")
    d<AssessmentJobResponse> getJobAssessments(@i_2("Authorization") String accessToken);

    @f("v1/featured/listings")
    d<FeaturedListingAPIResponse> getFeaturedListings(@i_2("Authorization") String accessToken,
                                                      @u Map<String, String> options);

    /**
     * Declared with method "DELETE" and hasBody = true, so the alert request is sent as the body
     * of a delete.
     */
    @h_2(hasBody = true, method = "DELETE", path = "v1/customer/alerts/{id}")
    d<BrighterMondayDeleteAlertResponse> deleteAlert(@s("id") String id,
                                                     @p.a0.a JobAlertDataRequest jobAlertDataRequest,
                                                     @i_2("Authorization") String accessToken);

    @o_2("v1/customer/alerts")
    d<AlertCreateResponse> createAlert(@p.a0.a JobAlertDataRequest jobAlertDataRequest,
                                       @i_2("Authorization") String accessToken);

    /**
     * Declares no path of its own, so the data argument is the only per-call location input.
     */
    @f
    d<ListingAPIResponse> getListingsByUrl(@i_2("Authorization") String accessToken,
                                           @y String data);

    /**
     * Sign-up, password remind and reset still take an Authorization value as their first
     * argument.
     */
    @o_2("v1/customer/sign-up")
    d<SignUpAPIResponse> signUp(@i_2("Authorization") String accessToken,
                                @p.a0.a SignUpRequest signUpRequest);

    @o_2("v1/user/password-remind")
    d<ForgotPasswordApiResponse> requestPasswordReset(@i_2("Authorization") String accessToken,
                                                      @p.a0.a PasswordResetEmailRequest body);

    @o_2("v1/user/password-reset")
    d<ForgotPasswordApiResponse> resetPassword(@i_2("Authorization") String accessToken,
                                               @p.a0.a ResetPasswordRequest body);

    /**
     * queryMap supplies every filter. An empty map sends no extra parameters.
     */
    @f("v1/customer/alerts")
    d<JobAlertAPIResponse> getAlerts(@i_2("Authorization") String authToken,
                                     @p.a0.u Map<String, String> queryMap);

}

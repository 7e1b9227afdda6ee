/*
 * Declares the core REST endpoints for the Retrofit client: login options, listings and their
 * lookups, the current user, job enquiries and assessments, alerts, sign-up and password reset.
 * Each method only describes a request, and the Call it returns sends nothing until it is executed
 * or enqueued. Relative paths resolve against the client's base URL. Every method takes the
 * Authorization header value from its caller, so the token's format is the caller's concern.
 */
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.Call;

public interface CoreApiService {

    @GET("v1/get-domain-login-options")
    Call<LoginOptions> getLoginOptions(@Header("Authorization") String accessToken);

    /**
     * Each map entry becomes one query parameter, URL-encoded by Retrofit; a null value in the map
     * makes Retrofit throw when the request is built.
     */
    @GET("v2/customer/listings")
    Call<ListingAPIResponse> getListings(@Header("Authorization") String accessToken,
                                      @QueryMap Map<String, String> options);

    @GET("v1/listings/lookups")
    Call<ListingLookupApiResponse> getListingLookups(@Header("Authorization") String accessToken);

    /**
     * userId is an int, so it is written into the path in its decimal form.
     */
    @GET("v2/customer/listings/jobs-for-you/{userId}")
    Call<FeaturedListingAPIResponse> getJobsForYou(@Header("Authorization") String accessToken, @Path("userId") int userId);

    @GET("v1/users/me")
    Call<UserAPIResult> getCurrentUser(@Header("Authorization") String accessToken);

    /**
     * Parameter order has no effect on the request, because Retrofit places each argument by its
     * annotation. Here the header comes last, while getListings takes it first.
     */
    @POST("v1/customer/job-enquiry-assessment/{id}")
    Call<AssessmentResponse> submitJobAssessment(@Path("id") String id,
                                              @Body EnquiryDataRequest enquiryDataRequest,
                                              @Header("Authorization") String accessToken);

    /**
     * Uses the same body type as submitJobAssessment, but posts to the job-enquiry path instead of
     * job-enquiry-assessment.
     */
    @POST("v1/customer/job-enquiry/{id}")
    Call<EnquiryResponse> submitJobEnquiry(@Path("id") String id,
                                        @Body EnquiryDataRequest enquiryDataRequest,
                                        @Header("Authorization") String accessToken);

    @GET("v1/customer/external-job-enquiry/{id}")
    Call<TrackLinkoutResponse> getExternalJobEnquiry(@Path("id") String id,
                                                  @Header("Authorization") String accessToken);

    @PUT("v1/customer/alerts/{id}")
    Call<AlertCreateResponse> updateAlert(@Path("id") String id,
                                       @Body JobAlertDataRequest jobAlertDataRequest,
                                       @Header("Authorization") String accessToken);

    /**
     * Combines a path id with extra query parameters taken from options.
     */
    @GET("v1/listings/{id}")
    Call<ListingDetailAPIResponse> getListingDetail(
            @Header("Authorization") String accessToken,
            @Path("id") String id,
            @QueryMap Map<String, String> options
    );

    @POST("v1/users/me/delete-account")
    Call<DeleteAccountResponse> deleteAccount(@Header("Authorization") String accessToken);

    @GET("v1/customer/job-assessments")
    Call<AssessmentJobResponse> getJobAssessments(@Header("Authorization") String accessToken);

    @GET("v1/featured/listings")
    Call<FeaturedListingAPIResponse> getFeaturedListings(@Header("Authorization") String accessToken,
                                                      @QueryMap Map<String, String> options);

    @HTTP(hasBody = true, method = "DELETE", path = "v1/customer/alerts/{id}")
    Call<BrighterMondayDeleteAlertResponse> deleteAlert(@Path("id") String id,
                                                     @Body JobAlertDataRequest jobAlertDataRequest,
                                                     @Header("Authorization") String accessToken);

    @POST("v1/customer/alerts")
    Call<AlertCreateResponse> createAlert(@Body JobAlertDataRequest jobAlertDataRequest,
                                       @Header("Authorization") String accessToken);

    @GET
    Call<ListingAPIResponse> getListingsByUrl(@Header("Authorization") String accessToken,
                                           @Url String data);

    /**
     * Sign-up and both password calls below also take an Authorization header value from the
     * caller, just like the authenticated calls.
     */
    @POST("v1/customer/sign-up")
    Call<SignUpAPIResponse> signUp(@Header("Authorization") String accessToken,
                                @Body SignUpRequest signUpRequest);

    @POST("v1/user/password-remind")
    Call<ForgotPasswordApiResponse> requestPasswordReset(@Header("Authorization") String accessToken,
                                                      @Body PasswordResetEmailRequest body);

    @POST("v1/user/password-reset")
    Call<ForgotPasswordApiResponse> resetPassword(@Header("Authorization") String accessToken,
                                               @Body ResetPasswordRequest body);

    /**
     * Alerts are read here and changed through createAlert, updateAlert and deleteAlert, which all
     * send a JobAlertDataRequest body.
     */
    @GET("v1/customer/alerts")
    Call<JobAlertAPIResponse> getAlerts(@Header("Authorization") String authToken,
                                     @QueryMap Map<String, String> queryMap);

}

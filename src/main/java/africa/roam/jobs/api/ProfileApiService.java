/*
 * Declares the Retrofit endpoints for the signed-in customer's profile, CV, favourites, job
 * applications and account settings. Seven profile sections (portfolios, languages, experiences,
 * certifications, associations, educations and skills) each have POST to add, PUT to update and
 * DELETE with a body to remove. All three use one path per section and return
 * GeneralUpdateApiResponse. Resume and favourite entries are instead removed by an id in the path.
 * Calls send nothing until executed, and every method takes the Authorization header value from
 * its caller.
 */
package africa.roam.jobs.api;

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

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.Call;

public interface ProfileApiService {

    /**
     * The options become query parameters on the profile request, which has no body.
     */
    @GET("v1/customer/profile")
    Call<ProfileApiResponse> getProfile(@Header("Authorization") String authorization,
                                     @QueryMap Map<String, String> options);

    /**
     * Add, update and delete for portfolios share v1/customer/profile/portfolios and the
     * PortfoliosRequest body; only the HTTP method tells them apart.
     */
    @PUT("v1/customer/profile/portfolios")
    Call<GeneralUpdateApiResponse> updatePortfolios(@Body PortfoliosRequest mPortfoliosRequest,
                                                 @Header("Authorization") String accessToken);

    @POST("v1/customer/profile/languages")
    Call<GeneralUpdateApiResponse> addLanguages(@Body LanguagesRequest mLanguagesRequest,
                                             @Header("Authorization") String accessToken);

    @HTTP(hasBody = true, method = "DELETE", path = "v1/customer/profile/experiences")
    Call<GeneralUpdateApiResponse> deleteExperiences(@Body ExperiencesRequest mExperiencesRequest,
                                                  @Header("Authorization") String accessToken);

    /**
     * Sends the whole User object as the body of a PUT to the user record under v1/users/me, not
     * to the customer profile path.
     */
    @PUT("v1/users/me")
    Call<GeneralUpdateApiResponse> updateUser(@Body User user,
                                           @Header("Authorization") String accessToken);

    @PUT("v1/customer/profile/certifications")
    Call<GeneralUpdateApiResponse> updateCertifications(@Body CertificationsRequest mCertificationsRequest,
                                                     @Header("Authorization") String accessToken);

    @DELETE("v1/customer/resume/{id}")
    Call<GeneralUpdateApiResponse> deleteResume(@Path("id") String id,
                                             @Header("Authorization") String accessToken);

    @HTTP(hasBody = true, method = "DELETE", path = "v1/customer/profile/certifications")
    Call<GeneralUpdateApiResponse> deleteCertifications(@Body CertificationsRequest mCertificationsRequest,
                                                     @Header("Authorization") String accessToken);

    @PUT("v1/customer/profile/experiences")
    Call<GeneralUpdateApiResponse> updateExperiences(@Body ExperiencesRequest mExperiencesRequest,
                                                  @Header("Authorization") String accessToken);

    @POST("v1/customer/profile/portfolios")
    Call<GeneralUpdateApiResponse> addPortfolios(@Body PortfoliosRequest mPortfoliosRequest,
                                              @Header("Authorization") String accessToken);

    @HTTP(hasBody = true, method = "DELETE", path = "v1/customer/profile/languages")
    Call<GeneralUpdateApiResponse> deleteLanguages(@Body LanguagesRequest mLanguagesRequest,
                                                @Header("Authorization") String accessToken);

    /**
     * The mobile, verification and password calls return AccountUpdateAPIResponse rather than
     * GeneralUpdateApiResponse, and their paths sit under v1/users/me.
     */
    @PUT("v1/users/me/update-mobile")
    Call<AccountUpdateAPIResponse> updateMobile(@Body UpdateMobileRequest mAddMobileRequest,
                                             @Header("Authorization") String accessToken);

    @POST("v1/customer/profile/associations")
    Call<GeneralUpdateApiResponse> addAssociations(@Body AssociationsRequest mAssociationsRequest,
                                                @Header("Authorization") String accessToken);

    /**
     * Job applications come back as an EnquiriesAPIResponse and need no request body.
     */
    @GET("v1/customer/job-applications")
    Call<EnquiriesAPIResponse> getApplications(@Header("Authorization") String accessToken);

    @HTTP(hasBody = true, method = "DELETE", path = "v1/customer/profile/associations")
    Call<GeneralUpdateApiResponse> deleteAssociations(@Body AssociationsRequest mAssociationsRequest,
                                                   @Header("Authorization") String accessToken);

    @PUT("v1/users/me/update-password")
    Call<AccountUpdateAPIResponse> updatePassword(@Body PasswordRequest mUpdatePasswordRequest,
                                               @Header("Authorization") String accessToken);

    @HTTP(hasBody = true, method = "DELETE", path = "v1/customer/profile/portfolios")
    Call<GeneralUpdateApiResponse> deletePortfolios(@Body PortfoliosRequest mPortfoliosRequest,
                                                 @Header("Authorization") String accessToken);

    /**
     * A favourite is added with a FavouritesRequest body but removed by its id in the path, and
     * both calls return FavouriteUpdateAPIResponse.
     */
    @POST("v1/customer/favourites")
    Call<FavouriteUpdateAPIResponse> addFavourite(@Body FavouritesRequest mFavouritesRequest,
                                               @Header("Authorization") String accessToken);

    @DELETE("v1/customer/favourites/{id}")
    Call<FavouriteUpdateAPIResponse> deleteFavourite(@Path("id") String id,
                                                  @Header("Authorization") String accessToken);

    @HTTP(hasBody = true, method = "DELETE", path = "v1/customer/profile/skills")
    Call<GeneralUpdateApiResponse> deleteSkills(@Body SkillsRequest mSkillsRequest,
                                             @Header("Authorization") String accessToken);

    @POST("v1/customer/profile/educations")
    Call<GeneralUpdateApiResponse> addEducations(@Body EducationsRequest mEducationsRequest,
                                              @Header("Authorization") String accessToken);

    /**
     * The resume is read with getCv, added with uploadCv and removed with deleteResume; only the
     * upload takes a body.
     */
    @GET("v1/customer/resume")
    Call<CVApiResponse> getCv(@Header("Authorization") String accessToken);

    @PUT("v1/customer/profile/educations")
    Call<GeneralUpdateApiResponse> updateEducations(@Body EducationsRequest mEducationsRequest,
                                                 @Header("Authorization") String accessToken);

    /**
     * Lists favourites, with a response type different from the one returned by add and delete.
     */
    @GET("v1/customer/favourites")
    Call<FavouritesAPIResponse> getFavourites(@Header("Authorization") String accessToken);

    @PUT("v1/customer/profile/languages")
    Call<GeneralUpdateApiResponse> updateLanguages(@Body LanguagesRequest mLanguagesRequest,
                                                @Header("Authorization") String accessToken);

    @POST("v1/customer/profile/certifications")
    Call<GeneralUpdateApiResponse> addCertifications(@Body CertificationsRequest mCertificationsRequest,
                                                  @Header("Authorization") String accessToken);

    @HTTP(hasBody = true, method = "DELETE", path = "v1/customer/profile/educations")
    Call<GeneralUpdateApiResponse> deleteEducations(@Body EducationsRequest mEducationsRequest,
                                                 @Header("Authorization") String accessToken);

    @PUT("v1/customer/profile/skills")
    Call<GeneralUpdateApiResponse> updateSkills(@Body SkillsRequest mSkillsRequest,
                                             @Header("Authorization") String accessToken);

    /**
     * This is the only method here with a body that lists the header first. Retrofit places
     * arguments by annotation, so the order does not change the request.
     */
    @PUT("v1/customer/profile")
    Call<GeneralUpdateApiResponse> updateProfile(@Header("Authorization") String accessToken,
                                              @Body Profile mRequest);

    @PUT("v1/customer/profile/associations")
    Call<GeneralUpdateApiResponse> updateAssociations(@Body AssociationsRequest mAssociationsRequest,
                                                   @Header("Authorization") String accessToken);

    @POST("v1/customer/profile/skills")
    Call<GeneralUpdateApiResponse> addSkills(@Body SkillsRequest mSkillsRequest,
                                          @Header("Authorization") String accessToken);

    /**
     * A GET with no parameters besides the token; it returns the same response type as
     * updateMobile and verifyMobile.
     */
    @GET("v1/users/me/resend-phone-confirmation")
    Call<AccountUpdateAPIResponse> resendPhoneConfirmation(@Header("Authorization") String accessToken);

    @POST("v1/customer/profile/experiences")
    Call<GeneralUpdateApiResponse> addExperiences(@Body ExperiencesRequest mExperiencesRequest,
                                               @Header("Authorization") String accessToken);

    @PUT("v1/users/me/verify-mobile")
    Call<AccountUpdateAPIResponse> verifyMobile(@Body VerifyMobileRequest mVerifyMobileRequest,
                                             @Header("Authorization") String accessToken);

    /**
     * The CV object itself is the POST body, and the response is the generic update type rather
     * than CVApiResponse.
     */
    @POST("v1/customer/resume")
    Call<GeneralUpdateApiResponse> uploadCv(@Body CV mCv,
                                         @Header("Authorization") String accessToken);

    /**
     * Profile lookups come from their own path, separate from the listing lookups that
     * CoreApiService fetches.
     */
    @GET("v1/customer/profile/lookups")
    Call<ProfileLookup> getProfileLookups(@Header("Authorization") String accessToken);

}

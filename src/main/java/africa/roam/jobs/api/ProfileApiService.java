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

import p.a0.f;
import p.a0.h_2;
import p.a0.i_2;
import p.a0.o_2;
import p.a0.p_2;
import p.a0.s;
import p.a0.u;
import p.d;

/**
 * Profile sections (portfolios, languages, experiences, certifications, associations, educations,
 * skills) each use a single path for add, update and delete. Only the annotation on each method
 * tells them apart, so a copied method must have its annotation changed.
 */
public interface ProfileApiService {

    /**
     * options is passed as a map, so callers choose which fields are requested. An empty map adds
     * nothing.
     */
    @f("v1/customer/profile")
    d<ProfileApiResponse> getProfile(@i_2("Authorization") String authorization,
                                     @u Map<String, String> options);

    @p_2("v1/customer/profile/portfolios")
    d<GeneralUpdateApiResponse> updatePortfolios(@p.a0.a PortfoliosRequest mPortfoliosRequest,
                                                 @i_2("Authorization") String accessToken);

    @o_2("v1/customer/profile/languages")
    d<GeneralUpdateApiResponse> addLanguages(@p.a0.a LanguagesRequest mLanguagesRequest,
                                             @i_2("Authorization") String accessToken);

    /**
     * Section deletes use method "DELETE" with hasBody = true and send the same request type as
     * add and update. The body names what to remove.
     */
    @h_2(hasBody = true, method = "DELETE", path = "v1/customer/profile/experiences")
    d<GeneralUpdateApiResponse> deleteExperiences(@p.a0.a ExperiencesRequest mExperiencesRequest,
                                                  @i_2("Authorization") String accessToken);

    /**
     * Sends the whole User object as the body to v1/users/me.
     */
    @p_2("v1/users/me")
    d<GeneralUpdateApiResponse> updateUser(@p.a0.a User user,
                                           @i_2("Authorization") String accessToken);

    @p_2("v1/customer/profile/certifications")
    d<GeneralUpdateApiResponse> updateCertifications(@p.a0.a CertificationsRequest mCertificationsRequest,
                                                     @i_2("Authorization") String accessToken);

    /**
     * Resume removal is keyed by the id in the path and sends no body, unlike the section deletes.
     */
    @p.a0.b("v1/customer/resume/{id}")
    d<GeneralUpdateApiResponse> deleteResume(@s("id") String id,
                                             @i_2("Authorization") String accessToken);

    @h_2(hasBody = true, method = "DELETE", path = "v1/customer/profile/certifications")
    d<GeneralUpdateApiResponse> deleteCertifications(@p.a0.a CertificationsRequest mCertificationsRequest,
                                                     @i_2("Authorization") String accessToken);

    @p_2("v1/customer/profile/experiences")
    d<GeneralUpdateApiResponse> updateExperiences(@p.a0.a ExperiencesRequest mExperiencesRequest,
                                                  @i_2("Authorization") String accessToken);

    @o_2("v1/customer/profile/portfolios")
    d<GeneralUpdateApiResponse> addPortfolios(@p.a0.a PortfoliosRequest mPortfoliosRequest,
                                              @i_2("Authorization") String accessToken);

    @h_2(hasBody = true, method = "DELETE", path = "v1/customer/profile/languages")
    d<GeneralUpdateApiResponse> deleteLanguages(@p.a0.a LanguagesRequest mLanguagesRequest,
                                                @i_2("Authorization") String accessToken);

    /**
     * Account-level changes (mobile, password, verification) return AccountUpdateAPIResponse, not
     * the GeneralUpdateApiResponse used for profile sections.
     */
    @p_2("v1/users/me/update-mobile")
    d<AccountUpdateAPIResponse> updateMobile(@p.a0.a UpdateMobileRequest mAddMobileRequest,
                                             @i_2("Authorization") String accessToken);

    @o_2("v1/customer/profile/associations")
    d<GeneralUpdateApiResponse> addAssociations(@p.a0.a AssociationsRequest mAssociationsRequest,
                                                @i_2("Authorization") String accessToken);

    @f("v1/customer/job-applications")
    d<EnquiriesAPIResponse> getApplications(@i_2("Authorization") String accessToken);

    @h_2(hasBody = true, method = "DELETE", path = "v1/customer/profile/associations")
    d<GeneralUpdateApiResponse> deleteAssociations(@p.a0.a AssociationsRequest mAssociationsRequest,
                                                   @i_2("Authorization") String accessToken);

    @p_2("v1/users/me/update-password")
    d<AccountUpdateAPIResponse> updatePassword(@p.a0.a PasswordRequest mUpdatePasswordRequest,
                                               @i_2("Authorization") String accessToken);

    @h_2(hasBody = true, method = "DELETE", path = "v1/customer/profile/portfolios")
    d<GeneralUpdateApiResponse> deletePortfolios(@p.a0.a PortfoliosRequest mPortfoliosRequest,
                                                 @i_2("Authorization") String accessToken);

    @o_2("v1/customer/favourites")
    d<FavouriteUpdateAPIResponse> addFavourite(@p.a0.a FavouritesRequest mFavouritesRequest,
                                               @i_2("Authorization") String accessToken);

    /**
     * The favourite is identified only by the path id; addFavourite instead sends a
     * FavouritesRequest body.
     */
    @p.a0.b("v1/customer/favourites/{id}")
    d<FavouriteUpdateAPIResponse> deleteFavourite(@s("id") String id,
                                                  @i_2("Authorization") String accessToken);

    @h_2(hasBody = true, method = "DELETE", path = "v1/customer/profile/skills")
    d<GeneralUpdateApiResponse> deleteSkills(@p.a0.a SkillsRequest mSkillsRequest,
                                             @i_2("Authorization") String accessToken);

    @o_2("v1/customer/profile/educations")
    d<GeneralUpdateApiResponse> addEducations(@p.a0.a EducationsRequest mEducationsRequest,
                                              @i_2("Authorization") String accessToken);

    @f("v1/customer/resume")
    d<CVApiResponse> getCv(@i_2("Authorization") String accessToken);

    @p_2("v1/customer/profile/educations")
    d<GeneralUpdateApiResponse> updateEducations(@p.a0.a EducationsRequest mEducationsRequest,
                                                 @i_2("Authorization") String accessToken);

    @f("v1/customer/favourites")
    d<FavouritesAPIResponse> getFavourites(@i_2("Authorization") String accessToken);

    @p_2("v1/customer/profile/languages")
    d<GeneralUpdateApiResponse> updateLanguages(@p.a0.a LanguagesRequest mLanguagesRequest,
                                                @i_2("Authorization") String accessToken);

    @o_2("v1/customer/profile/certifications")
    d<GeneralUpdateApiResponse> addCertifications(@p.a0.a CertificationsRequest mCertificationsRequest,
                                                  @i_2("Authorization") String accessToken);

    @h_2(hasBody = true, method = "DELETE", path = "v1/customer/profile/educations")
    d<GeneralUpdateApiResponse> deleteEducations(@p.a0.a EducationsRequest mEducationsRequest,
                                                 @i_2("Authorization") String accessToken);

    @p_2("v1/customer/profile/skills")
    d<GeneralUpdateApiResponse> updateSkills(@p.a0.a SkillsRequest mSkillsRequest,
                                             @i_2("Authorization") String accessToken);

    /**
     * Unlike its neighbours, the token comes first and the Profile body second.
     */
    @p_2("v1/customer/profile")
    d<GeneralUpdateApiResponse> updateProfile(@i_2("Authorization") String accessToken,
                                              @p.a0.a Profile mRequest);

    @p_2("v1/customer/profile/associations")
    d<GeneralUpdateApiResponse> updateAssociations(@p.a0.a AssociationsRequest mAssociationsRequest,
                                                   @i_2("Authorization") String accessToken);

    @o_2("v1/customer/profile/skills")
    d<GeneralUpdateApiResponse> addSkills(@p.a0.a SkillsRequest mSkillsRequest,
                                          @i_2("Authorization") String accessToken);

    /**
     * Takes no body; only the Authorization value is sent.
     */
    @f("v1/users/me/resend-phone-confirmation")
    d<AccountUpdateAPIResponse> resendPhoneConfirmation(@i_2("Authorization") String accessToken);

    @o_2("v1/customer/profile/experiences")
    d<GeneralUpdateApiResponse> addExperiences(@p.a0.a ExperiencesRequest mExperiencesRequest,
                                               @i_2("Authorization") String accessToken);

    /**
     * Verification shares the v1/users/me prefix with updateMobile and returns the same response
     * type.
     */
    @p_2("v1/users/me/verify-mobile")
    d<AccountUpdateAPIResponse> verifyMobile(@p.a0.a VerifyMobileRequest mVerifyMobileRequest,
                                             @i_2("Authorization") String accessToken);

    /**
     * The CV object is the whole request body. The same path is read by getCv and, with an id
     * appended, used by deleteResume.
     */
    @o_2("v1/customer/resume")
    d<GeneralUpdateApiResponse> uploadCv(@p.a0.a CV mCv,
                                         @i_2("Authorization") String accessToken);

    @f("v1/customer/profile/lookups")
    d<ProfileLookup> getProfileLookups(@i_2("Authorization") String accessToken);

}

/*
 * Declares the profile and account operations of the app's backend: reading the profile, its
 * lookup lists, resume, favourites and enquiries, and adding, changing or deleting profile
 * sections. Network methods block and report transport failures with IOException. The account
 * methods also throw ApiException for an unsuccessful reply. Three methods instead drive the
 * Google credentials client for an activity: logout, hinting, and saving sign-in details.
 */
package africa.roam.jobs.core;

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
import africa.roam.jobs.model.api.profile.LanguagesRequest;
import africa.roam.jobs.model.api.profile.PortfoliosRequest;
import africa.roam.jobs.model.api.profile.ProfileApiResponse;
import africa.roam.jobs.model.api.profile.ProfileLookup;
import africa.roam.jobs.model.api.profile.SkillsRequest;
import africa.roam.jobs.model.profile.CV;
import africa.roam.jobs.model.profile.Profile;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

public interface ProfileApi {

    /**
     * In ProfileApiManagerImpl this fetches the profile with its educations, experiences,
     * associations, languages, certifications and portfolios included in one call.
     */
    ProfileApiResponse getExtendedProfile() throws IOException;

    ProfileLookup getProfileLookups() throws IOException;

    GeneralUpdateApiResponse updateProfile(Profile profile) throws IOException;

    GeneralUpdateApiResponse addResume(CV cv) throws IOException;

    /**
     * The add flag picks the endpoint in ProfileApiManagerImpl: true calls the service's add
     * method and false its update method. Every section update method below follows the same rule.
     */
    GeneralUpdateApiResponse updateSkills(SkillsRequest skillsRequest, boolean add) throws IOException;

    GeneralUpdateApiResponse updatePortfolios(PortfoliosRequest portfoliosRequest, boolean add) throws IOException;

    GeneralUpdateApiResponse updateCertifications(CertificationsRequest certificationsRequest, boolean add) throws IOException;

    GeneralUpdateApiResponse updateLanguages(LanguagesRequest languagesRequest, boolean add) throws IOException;

    GeneralUpdateApiResponse updateExperiences(ExperiencesRequest experiencesRequest, boolean add) throws IOException;

    GeneralUpdateApiResponse updateEducation(EducationsRequest educationsRequests, boolean add) throws IOException;

    GeneralUpdateApiResponse updateAssociations(AssociationsRequest associationsRequest, boolean add) throws IOException;

    /**
     * Each delete method sends the same request type as its matching update method.
     */
    GeneralUpdateApiResponse deleteSkill(SkillsRequest skillsRequest) throws IOException;

    GeneralUpdateApiResponse deletePortfolio(PortfoliosRequest portfoliosRequest) throws IOException;

    GeneralUpdateApiResponse deleteCertification(CertificationsRequest certificationsRequest) throws IOException;

    GeneralUpdateApiResponse deleteLanguage(LanguagesRequest languagesRequest) throws IOException;

    GeneralUpdateApiResponse deleteExperience(ExperiencesRequest experiencesRequest) throws IOException;

    GeneralUpdateApiResponse deleteEducation(EducationsRequest educationsRequest) throws IOException;

    GeneralUpdateApiResponse deleteAssociation(AssociationsRequest associationsRequest) throws IOException;

    CVApiResponse getResume() throws IOException;

    /**
     * Takes the resume's id, unlike addResume, which sends the whole CV.
     */
    GeneralUpdateApiResponse deleteResume(String id) throws IOException;

    void logout(FragmentActivity activity);

    /**
     * Returns nothing. The outcome arrives later as a CredentialEvent or a ProfileUpdatedEvent on
     * the default EventBus, or as a resolution started on the activity.
     */
    void requestCredentialsHint(FragmentActivity activity);

    /**
     * Nothing is sent when either the username or the password is null or empty.
     */
    void saveCredentials(FragmentActivity activity, String username, String password);

    FavouritesAPIResponse getFavourites() throws IOException;

    FavouriteUpdateAPIResponse postFavourite(String id) throws IOException;

    FavouriteUpdateAPIResponse deleteFavourite(String id) throws IOException;

    EnquiriesAPIResponse getEnquiries() throws IOException;

    /**
     * When the reply is not successful, the ApiException carries the message read from the error
     * body.
     */
    AccountUpdateAPIResponse verifyMobile(String mobile) throws ApiException, IOException;

    AccountUpdateAPIResponse updatePassword(String oldPassword, String newPassword, String confirmPassword)
            throws ApiException, IOException;

    AccountUpdateAPIResponse updateMobile(String oldNumber, String newNumber) throws ApiException, IOException;

    AccountUpdateAPIResponse resendMobileConfirmation() throws ApiException, IOException;

    GeneralUpdateApiResponse updateEmail(User user) throws IOException;
}

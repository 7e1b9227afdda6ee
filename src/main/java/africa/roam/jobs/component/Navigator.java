/*
 * Declares only abstract void methods, all named inject and each taking one object, with no return
 * value and no checked exceptions, so a call reports nothing back to its caller and any effect
 * lands on the argument or elsewhere. The parameter types come from the ui, loaders, adapter,
 * service.fcm, tasks and queue.tasks packages and the application class. They include the task and
 * job classes that EventBridge constructs with new and adds to its TaskQueue. Any class
 * implementing the interface must define every overload, since none has a body.
 */
package africa.roam.jobs.component;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.loaders.ListingsLoader;
import africa.roam.jobs.adapter.AppliedPagerAdapter;
import africa.roam.jobs.queue.tasks.AccountDetailsTask;
import africa.roam.jobs.queue.tasks.AccountFetchTask;
import africa.roam.jobs.tasks.AccountUpdateJob;
import africa.roam.jobs.queue.tasks.AlertDeleteTask;
import africa.roam.jobs.queue.tasks.ForgotPasswordTask;
import africa.roam.jobs.queue.tasks.TrackLinkoutTask;
import africa.roam.jobs.queue.tasks.AssociationDeleteTask;
import africa.roam.jobs.queue.tasks.EducationDeleteTask;
import africa.roam.jobs.queue.tasks.PortfolioDeleteTask;
import africa.roam.jobs.queue.tasks.JobsForYouTask;
import africa.roam.jobs.queue.tasks.AlertsTask;
import africa.roam.jobs.queue.tasks.AssessmentsTask;
import africa.roam.jobs.tasks.AssociationsUploadTask;
import africa.roam.jobs.queue.tasks.CareerSummarySaveTask;
import africa.roam.jobs.tasks.CvUploadTask;
import africa.roam.jobs.queue.tasks.DeleteAccountTask;
import africa.roam.jobs.tasks.DeviceRegistrationTask;
import africa.roam.jobs.queue.tasks.EducationSaveTask;
import africa.roam.jobs.queue.tasks.ExperienceUpdateTask;
import africa.roam.jobs.tasks.ExperienceDeleteTask;
import africa.roam.jobs.queue.tasks.FavouriteToggleTask;
import africa.roam.jobs.tasks.FeaturedListingsTask;
import africa.roam.jobs.tasks.JobAlertListingsTask;
import africa.roam.jobs.tasks.JobApplyTask;
import africa.roam.jobs.queue.tasks.LanguageSaveTask;
import africa.roam.jobs.queue.tasks.ListingDetailTask;
import africa.roam.jobs.queue.tasks.ListingSearchTask;
import africa.roam.jobs.tasks.ListingsFetchTask;
import africa.roam.jobs.tasks.LoginOptionsTask;
import africa.roam.jobs.tasks.LoginTask;
import africa.roam.jobs.queue.tasks.MobileCodeSubmitTask;
import africa.roam.jobs.tasks.MobileNumberUpdateTask;
import africa.roam.jobs.tasks.PasswordResetTask;
import africa.roam.jobs.tasks.PasswordUpdateTask;
import africa.roam.jobs.tasks.PortfoliosSaveTask;
import africa.roam.jobs.tasks.ProfileFetchTask;
import africa.roam.jobs.queue.tasks.ProfileLoadTask;
import africa.roam.jobs.queue.tasks.ProfileSaveTask;
import africa.roam.jobs.tasks.ProfileTask;
import africa.roam.jobs.queue.tasks.SaveUserTask;
import africa.roam.jobs.tasks.SavedListingsTask;
import africa.roam.jobs.tasks.SearchListingsTask;
import africa.roam.jobs.queue.tasks.SearchQueryTask;
import africa.roam.jobs.queue.tasks.SearchRequestTask;
import africa.roam.jobs.tasks.SignUpJob;
import africa.roam.jobs.tasks.SimilarListingsTask;
import africa.roam.jobs.tasks.SkillsSyncTask;
import africa.roam.jobs.tasks.SkillsUploadTask;
import africa.roam.jobs.tasks.SocialLoginJob;
import africa.roam.jobs.queue.tasks.SubmitAlertTask;
import africa.roam.jobs.tasks.UpdateAccountJob;
import africa.roam.jobs.tasks.UpdateCertificationsJob;
import africa.roam.jobs.tasks.UpdateCertificationsSimpleJob;
import africa.roam.jobs.tasks.UpdateLanguagesJob;
import africa.roam.jobs.tasks.UpdateLanguagesWithFlagJob;
import africa.roam.jobs.tasks.UserFetchTask;
import africa.roam.jobs.queue.tasks.UserLookupTask;
import africa.roam.jobs.tasks.UserProfileLoadTask;
import africa.roam.jobs.service.fcm.JobsMessagingService;
import africa.roam.jobs.ui.AboutActivity;
import africa.roam.jobs.ui.AddAlertActivity;
import africa.roam.jobs.ui.ApplyActivity;
import africa.roam.jobs.ui.AssessmentActivity;
import africa.roam.jobs.ui.AssessmentWebViewActivity;
import africa.roam.jobs.ui.CachedUserAccountsActivity;
import africa.roam.jobs.ui.DigitalCVSummaryActivity;
import africa.roam.jobs.ui.FilterActivity;
import africa.roam.jobs.ui.FilterJobsActivity;
import africa.roam.jobs.ui.FindActivity;
import africa.roam.jobs.ui.ForgotPasswordActivity;
import africa.roam.jobs.ui.LinkedinLoginActivity;
import africa.roam.jobs.ui.LoginActivity;
import africa.roam.jobs.ui.MaintenanceActivity;
import africa.roam.jobs.ui.OnboardingActivity;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.ResetPasswordActivity;
import africa.roam.jobs.ui.ShowAlertDetailActivity;
import africa.roam.jobs.ui.ShowAlertsActivity;
import africa.roam.jobs.ui.ShowFAQActivity;
import africa.roam.jobs.ui.ShowJobListingActivity;
import africa.roam.jobs.ui.SignUpFirstActivity;
import africa.roam.jobs.ui.SignUpSecondActivity;
import africa.roam.jobs.ui.SplashActivity;
import africa.roam.jobs.ui.TanzaniaBlockerActivity;
import africa.roam.jobs.ui.UserAccountSettingsActivity;
import africa.roam.jobs.ui.adapters.AssessmentAdapter;
import africa.roam.jobs.ui.adapters.EnquiryAdapter;
import africa.roam.jobs.ui.adapters.JobAlertsAdapter;
import africa.roam.jobs.ui.adapters.ListingAdapter;
import africa.roam.jobs.ui.adapters.ListingPreviewAdapter;
import africa.roam.jobs.ui.adapters.ListingsAdapter;
import africa.roam.jobs.ui.adapters.TopListingsAdapter;
import africa.roam.jobs.ui.adapters.holders.CareerSummaryEditViewHolder;
import africa.roam.jobs.ui.adapters.holders.CvViewHolder;
import africa.roam.jobs.ui.adapters.holders.LanguageViewHolder;
import africa.roam.jobs.ui.adapters.holders.PortfolioViewHolder2;
import africa.roam.jobs.ui.fragment.AnalyticsFragment;
import africa.roam.jobs.ui.fragment.BookmarkFragment;
import africa.roam.jobs.ui.fragment.ChoiceDialogFragment;
import africa.roam.jobs.ui.fragment.DashboardFragment;
import africa.roam.jobs.ui.fragment.DatePickerFragment;
import africa.roam.jobs.ui.fragment.EnquiryListFragment;
import africa.roam.jobs.ui.fragment.JobFindFragment;
import africa.roam.jobs.ui.fragment.JobFindFragment2;
import africa.roam.jobs.ui.fragment.JobFindFragment3;
import africa.roam.jobs.ui.fragment.LoggingFragment;
import africa.roam.jobs.ui.fragment.LoginPromptDialogFragment;
import africa.roam.jobs.ui.fragment.MultiChoiceDialogFragment;
import africa.roam.jobs.ui.fragment.PhoneNumberDialogFragment;
import africa.roam.jobs.ui.fragment.PreviousSearchFragment;
import africa.roam.jobs.ui.fragment.ProfileEditFragment;
import africa.roam.jobs.ui.fragment.ProfileFragment;
import africa.roam.jobs.ui.fragment.ProfileFragment2;
import africa.roam.jobs.ui.fragment.ProfileListFragment3;
import africa.roam.jobs.ui.fragment.ProfileSummaryFragment;
import africa.roam.jobs.ui.fragment.SalaryDialogFragment;
import africa.roam.jobs.ui.fragment.SavedAlertsFragment;
import africa.roam.jobs.ui.fragment.SavedJobsFragment;
import africa.roam.jobs.ui.fragment.TabsFragment;
import africa.roam.jobs.ui.fragment.TabsFragment2;
import africa.roam.jobs.ui.fragment.TabsFragment3;
import africa.roam.jobs.ui.profile.DateOfBirthViewModel;
import africa.roam.jobs.ui.profile.EducationViewModel;
import africa.roam.jobs.ui.profile.ExperienceViewModel;
import africa.roam.jobs.ui.profile.LanguageViewModel;
import africa.roam.jobs.ui.profile.ProfileLookupViewModel;
import africa.roam.jobs.ui.profile.ProfileViewModel;

/**
 * One overload of inject per target class, covering activities, fragments, adapters, view holders,
 * view models, loaders, tasks, the messaging service and JobsApplication. Java picks the overload
 * from the argument's declared type at compile time. A caller holding the target through a wider
 * type matches none of them and fails to compile. A subclass with no entry of its own goes to the
 * most specific listed supertype. The order of declarations has no effect on that choice.
 */
public interface Navigator {
    /**
     * The overloads follow no grouping, so a type is found by searching for its name. One line per
     * type is enough, since a second declaration with the same parameter type would be a duplicate
     * method and would fail to compile.
     */
    void inject(AboutActivity target);
    /**
     * EventBridge builds ListingDetailTask through two constructors, one with a listing id and one
     * with a listing id and a domain. Both objects have this one parameter type, so both match
     * this single overload.
     */
    void inject(ListingDetailTask target);
    void inject(ForgotPasswordActivity target);
    void inject(DateOfBirthViewModel target);
    void inject(LanguageViewModel target);
    void inject(ChoiceDialogFragment target);
    /**
     * PasswordUpdateTask is imported from the tasks package, while ProfileSaveTask, next, comes
     * from queue.tasks. Task classes are split across these two packages, and each import fixes
     * which class an overload means. A class with the same simple name in the other package would
     * need its own overload written with a fully qualified name, because two imports of one simple
     * name conflict.
     */
    void inject(PasswordUpdateTask target);
    void inject(ProfileSaveTask target);
    void inject(LinkedinLoginActivity target);
    /**
     * ProfileLoadTask is the second of the two tasks EventBridge adds for one LoadProfileEvent,
     * after UserFetchTask, whose own overload sits further down.
     */
    void inject(ProfileLoadTask target);
    void inject(ShowAlertDetailActivity target);
    /**
     * In EventBridge, UpdateCertificationsJob takes certifications plus a position, while
     * UpdateCertificationsSimpleJob takes only certifications. They are distinct classes with
     * distinct overloads here.
     */
    void inject(UpdateCertificationsJob target);
    void inject(JobAlertListingsTask target);
    void inject(ProfileFetchTask target);
    void inject(ExperienceUpdateTask target);
    void inject(SalaryDialogFragment target);
    void inject(SplashActivity target);
    /**
     * UpdateLanguagesWithFlagJob is built from a language list and a flag, and UpdateLanguagesJob
     * from the list alone. Each has its own overload.
     */
    void inject(UpdateLanguagesWithFlagJob target);
    /**
     * ExperienceDeleteTask comes from the tasks package, and EventBridge creates it from an
     * ExperiencesSaveEvent with the whole experience list.
     */
    void inject(ExperienceDeleteTask target);
    void inject(DatePickerFragment target);
    void inject(SignUpJob target);
    void inject(AlertsTask target);
    void inject(ShowAlertsActivity target);
    void inject(AnalyticsFragment target);
    /**
     * The view holder targets here, LanguageViewHolder, PortfolioViewHolder2, CvViewHolder and
     * CareerSummaryEditViewHolder, all come from ui.adapters.holders.
     */
    void inject(LanguageViewHolder target);
    void inject(TabsFragment target);
    void inject(SkillsUploadTask target);
    void inject(ShowFAQActivity target);
    void inject(ListingPreviewAdapter target);
    void inject(PortfolioViewHolder2 target);
    void inject(UpdateCertificationsSimpleJob target);
    void inject(FilterActivity target);
    void inject(AssessmentAdapter target);
    void inject(FilterJobsActivity target);
    void inject(SocialLoginJob target);
    void inject(EducationSaveTask target);
    /**
     * UserProfileLoadTask is what EventBridge adds for a DeleteCvEvent, constructed from the
     * event's cv id.
     */
    void inject(UserProfileLoadTask target);
    void inject(SignUpSecondActivity target);
    void inject(SavedListingsTask target);
    void inject(ProfileLookupViewModel target);
    void inject(SimilarListingsTask target);
    void inject(SearchRequestTask target);
    void inject(MaintenanceActivity target);
    /**
     * ProfileTask, ProfileLoadTask and ProfileFetchTask are three separate parameter types.
     * EventBridge adds ProfileTask for a ListingsReloadEvent and ProfileFetchTask for a
     * ProfileFetchEvent.
     */
    void inject(ProfileTask target);
    void inject(UserLookupTask target);
    void inject(MultiChoiceDialogFragment target);
    void inject(CvViewHolder target);
    /**
     * AppliedPagerAdapter is imported from the adapter package, apart from the other adapters,
     * which come from ui.adapters.
     */
    void inject(AppliedPagerAdapter target);
    void inject(LoginOptionsTask target);
    void inject(DeleteAccountTask target);
    void inject(AddAlertActivity target);
    void inject(JobFindFragment2 target);
    void inject(ResetPasswordActivity target);
    void inject(PortfoliosSaveTask target);
    /**
     * SearchListingsTask, built from an alert id on AlertDetailRequest, is a different class from
     * ListingSearchTask, which EventBridge builds from a StartAssessmentEvent. The two names are
     * easy to mix up.
     */
    void inject(SearchListingsTask target);
    /**
     * ListingsLoader and DetailLoader are the only targets from the loaders package.
     */
    void inject(ListingsLoader target);
    void inject(ListingAdapter target);
    void inject(FavouriteToggleTask target);
    void inject(LoginActivity target);
    /**
     * EventBridge adds DeviceRegistrationTask on a LoginResetEvent, and the task takes no
     * arguments.
     */
    void inject(DeviceRegistrationTask target);
    /**
     * JobsApplication is the one target imported from the root jobs package.
     */
    void inject(JobsApplication target);
    void inject(DashboardFragment target);
    void inject(ExperienceViewModel target);
    void inject(BookmarkFragment target);
    void inject(EnquiryListFragment target);
    void inject(MobileCodeSubmitTask target);
    void inject(CvUploadTask target);
    void inject(UserFetchTask target);
    void inject(AccountDetailsTask target);
    void inject(AssociationsUploadTask target);
    void inject(ProfileFragment target);
    void inject(PasswordResetTask target);
    void inject(OnboardingActivity target);
    void inject(OverviewActivity target);
    void inject(ListingsFetchTask target);
    void inject(ProfileViewModel target);
    /**
     * UpdateAccountJob and AccountUpdateJob are two classes in the tasks package with
     * near-identical names. EventBridge adds UpdateAccountJob on CountryChangedEvent and
     * AccountUpdateJob on ResendCodeRequest, so each reaches its own overload.
     */
    void inject(UpdateAccountJob target);
    void inject(ShowJobListingActivity target);
    void inject(PreviousSearchFragment target);
    void inject(MobileNumberUpdateTask target);
    void inject(UpdateLanguagesJob target);
    void inject(AccountUpdateJob target);
    void inject(LanguageSaveTask target);
    void inject(UserAccountSettingsActivity target);
    void inject(AccountFetchTask target);
    void inject(LoginPromptDialogFragment target);
    void inject(AssessmentWebViewActivity target);
    void inject(FeaturedListingsTask target);
    /**
     * When EventBridge builds JobApplyTask, it passes cover letter, cv id, answers and listing id
     * in that order.
     */
    void inject(JobApplyTask target);
    void inject(CareerSummaryEditViewHolder target);
    void inject(FindActivity target);
    void inject(SearchQueryTask target);
    void inject(TopListingsAdapter target);
    void inject(SkillsSyncTask target);
    /**
     * JobFindFragment, JobFindFragment2 and JobFindFragment3 each have a separate overload. So do
     * TabsFragment, TabsFragment2 and TabsFragment3, and ProfileFragment and ProfileFragment2.
     */
    void inject(JobFindFragment target);
    void inject(PhoneNumberDialogFragment target);
    void inject(DetailLoader target);
    void inject(SignUpFirstActivity target);
    void inject(EducationViewModel target);
    void inject(EnquiryAdapter target);
    void inject(JobAlertsAdapter target);
    void inject(CareerSummarySaveTask target);
    void inject(ApplyActivity target);
    void inject(LoggingFragment target);
    void inject(JobFindFragment3 target);
    void inject(ProfileListFragment3 target);
    void inject(ProfileSummaryFragment target);
    void inject(CachedUserAccountsActivity target);
    void inject(DigitalCVSummaryActivity target);
    /**
     * JobsMessagingService is the only target from the service.fcm package.
     */
    void inject(JobsMessagingService target);
    void inject(AssessmentActivity target);
    void inject(ProfileEditFragment target);
    void inject(TabsFragment3 target);
    /**
     * SubmitAlertTask and AlertDeleteTask come from queue.tasks. They are built from an alert and
     * from an alert id respectively.
     */
    void inject(SubmitAlertTask target);
    void inject(AlertDeleteTask target);
    void inject(TanzaniaBlockerActivity target);
    void inject(LoginTask target);
    void inject(SavedJobsFragment target);
    void inject(SavedAlertsFragment target);
    void inject(SaveUserTask target);
    void inject(ProfileFragment2 target);
    void inject(ListingSearchTask target);
    void inject(ListingsAdapter target);
    void inject(TabsFragment2 target);
    void inject(AssessmentsTask target);
    void inject(ForgotPasswordTask target);
    /**
     * TrackLinkoutTask is added for a ListingLinkOutEvent with only the listing id.
     */
    void inject(TrackLinkoutTask target);
    void inject(AssociationDeleteTask target);
    void inject(EducationDeleteTask target);
    void inject(PortfolioDeleteTask target);
    /**
     * EventBridge adds JobsForYouTask on SessionCheckEvent. GoogleTokenJob, LinkedInTokenJob and
     * LinkedInProfileJob, which EventBridge also constructs, have no overload here. A new target
     * type needs a line here and a matching method in every implementing class, or those classes
     * stop compiling unless they are declared abstract.
     */
    void inject(JobsForYouTask target);
}

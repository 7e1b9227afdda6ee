package africa.roam.jobs.component;

import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.loaders.ListingsLoader;
import africa.roam.jobs.adapter.AppliedPagerAdapter;
import africa.roam.jobs.queue.tasks.AccountDetailsTask;
import africa.roam.jobs.queue.tasks.AccountFetchTask;
import africa.roam.jobs.tasks.AccountUpdateJob;
import africa.roam.jobs.queue.tasks.AlertDeleteTask;
import africa.roam.jobs.queue.tasks.AlertsTask;
import africa.roam.jobs.queue.tasks.AssessmentsTask;
import africa.roam.jobs.tasks.AssociationsUploadTask;
import africa.roam.jobs.queue.tasks.CareerSummarySaveTask;
import africa.roam.jobs.tasks.CvUploadTask;
import africa.roam.jobs.queue.tasks.DeleteAccountTask;
import africa.roam.jobs.tasks.DeviceRegistrationTask;
import africa.roam.jobs.queue.tasks.EducationSaveTask;
import africa.roam.jobs.queue.tasks.ExperienceUpdateTask;
import africa.roam.jobs.tasks.ExperiencesSaveTask;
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
 * One overload of handle per target class, covering activities, fragments, adapters, view holders,
 * view models, loaders, tasks, the messaging service and JobsApplication. Java picks the overload
 * from the argument's declared type at compile time. A caller holding the target through a wider
 * type matches none of them and fails to compile. A subclass with no entry of its own goes to the
 * most specific listed supertype. The order of declarations has no effect on that choice.
 */
public interface Navigator {
    /**
     * None of these methods has a default body, so every implementer must define all of them.
     * Adding an entry breaks each implementing class until it adds the same method. Removing one
     * breaks every call whose argument type has no other applicable overload.
     */
    void handle(AboutActivity target);
    /**
     * Task types come from two packages, tasks and queue.tasks, and the imports decide which class
     * each simple name means. Moving a task between packages needs the import here changed as
     * well.
     */
    void handle(ListingDetailTask target);
    /**
     * A bare null argument fits every overload and is rejected as ambiguous, so callers must pass
     * a typed reference or a cast.
     */
    void handle(ForgotPasswordActivity target);
    void handle(DateOfBirthViewModel target);
    void handle(LanguageViewModel target);
    void handle(ChoiceDialogFragment target);
    void handle(PasswordUpdateTask target);
    void handle(ProfileSaveTask target);
    void handle(LinkedinLoginActivity target);
    void handle(ProfileLoadTask target);
    void handle(ShowAlertDetailActivity target);
    void handle(UpdateCertificationsJob target);
    void handle(JobAlertListingsTask target);
    void handle(ProfileFetchTask target);
    void handle(ExperienceUpdateTask target);
    void handle(SalaryDialogFragment target);
    void handle(SplashActivity target);
    void handle(UpdateLanguagesWithFlagJob target);
    void handle(ExperiencesSaveTask target);
    void handle(DatePickerFragment target);
    void handle(SignUpJob target);
    void handle(AlertsTask target);
    void handle(ShowAlertsActivity target);
    void handle(AnalyticsFragment target);
    void handle(LanguageViewHolder target);
    void handle(TabsFragment target);
    void handle(SkillsUploadTask target);
    void handle(ShowFAQActivity target);
    void handle(ListingPreviewAdapter target);
    void handle(PortfolioViewHolder2 target);
    void handle(UpdateCertificationsSimpleJob target);
    void handle(FilterActivity target);
    void handle(AssessmentAdapter target);
    void handle(FilterJobsActivity target);
    void handle(SocialLoginJob target);
    void handle(EducationSaveTask target);
    void handle(UserProfileLoadTask target);
    void handle(SignUpSecondActivity target);
    void handle(SavedListingsTask target);
    void handle(ProfileLookupViewModel target);
    void handle(SimilarListingsTask target);
    void handle(SearchRequestTask target);
    void handle(MaintenanceActivity target);
    void handle(ProfileTask target);
    void handle(UserLookupTask target);
    void handle(MultiChoiceDialogFragment target);
    void handle(CvViewHolder target);
    void handle(AppliedPagerAdapter target);
    void handle(LoginOptionsTask target);
    void handle(DeleteAccountTask target);
    void handle(AddAlertActivity target);
    /**
     * JobFindFragment, JobFindFragment2 and JobFindFragment3 are separate types with separate
     * overloads. The same holds for the numbered TabsFragment, ProfileFragment, list and holder
     * variants, each of which needs its own entry.
     */
    void handle(JobFindFragment2 target);
    void handle(ResetPasswordActivity target);
    void handle(PortfoliosSaveTask target);
    void handle(SearchListingsTask target);
    void handle(ListingsLoader target);
    void handle(ListingAdapter target);
    void handle(FavouriteToggleTask target);
    void handle(LoginActivity target);
    void handle(DeviceRegistrationTask target);
    void handle(JobsApplication target);
    void handle(DashboardFragment target);
    void handle(ExperienceViewModel target);
    void handle(BookmarkFragment target);
    void handle(EnquiryListFragment target);
    void handle(MobileCodeSubmitTask target);
    void handle(CvUploadTask target);
    void handle(UserFetchTask target);
    void handle(AccountDetailsTask target);
    void handle(AssociationsUploadTask target);
    void handle(ProfileFragment target);
    void handle(PasswordResetTask target);
    void handle(OnboardingActivity target);
    void handle(OverviewActivity target);
    void handle(ListingsFetchTask target);
    void handle(ProfileViewModel target);
    void handle(UpdateAccountJob target);
    void handle(ShowJobListingActivity target);
    void handle(PreviousSearchFragment target);
    void handle(MobileNumberUpdateTask target);
    void handle(UpdateLanguagesJob target);
    void handle(AccountUpdateJob target);
    void handle(LanguageSaveTask target);
    void handle(UserAccountSettingsActivity target);
    void handle(AccountFetchTask target);
    void handle(LoginPromptDialogFragment target);
    void handle(AssessmentWebViewActivity target);
    void handle(FeaturedListingsTask target);
    void handle(JobApplyTask target);
    void handle(CareerSummaryEditViewHolder target);
    void handle(FindActivity target);
    void handle(SearchQueryTask target);
    void handle(TopListingsAdapter target);
    void handle(SkillsSyncTask target);
    void handle(JobFindFragment target);
    void handle(PhoneNumberDialogFragment target);
    void handle(DetailLoader target);
    void handle(SignUpFirstActivity target);
    void handle(EducationViewModel target);
    void handle(EnquiryAdapter target);
    void handle(JobAlertsAdapter target);
    void handle(CareerSummarySaveTask target);
    void handle(ApplyActivity target);
    void handle(LoggingFragment target);
    void handle(JobFindFragment3 target);
    void handle(ProfileListFragment3 target);
    void handle(ProfileSummaryFragment target);
    void handle(CachedUserAccountsActivity target);
    void handle(DigitalCVSummaryActivity target);
    void handle(JobsMessagingService target);
    void handle(AssessmentActivity target);
    void handle(ProfileEditFragment target);
    void handle(TabsFragment3 target);
    void handle(SubmitAlertTask target);
    void handle(AlertDeleteTask target);
    void handle(TanzaniaBlockerActivity target);
    void handle(LoginTask target);
    void handle(SavedJobsFragment target);
    void handle(SavedAlertsFragment target);
    void handle(SaveUserTask target);
    void handle(ProfileFragment2 target);
    void handle(ListingSearchTask target);
    void handle(ListingsAdapter target);
    void handle(TabsFragment2 target);
    void handle(AssessmentsTask target);
}

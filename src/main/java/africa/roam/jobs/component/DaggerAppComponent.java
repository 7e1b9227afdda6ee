/*
 * Implements every Navigator overload against one set of app-wide objects, so all screens,
 * adapters, loaders and jobs filled through one component share the same instances. The
 * constructor asks AppModule for each object in dependency order: preferences, remote config and
 * the composite tracker come first because AppPreferences, ProfileSession, Tracker and the three
 * API objects are built from them. The component passes itself to TaskQueue, so queued jobs are
 * later filled through these same overloads, and the queue goes into the startup list given to
 * JobsApplication. Each overload only hands fields to static setters and creates nothing.
 */
package africa.roam.jobs.component;

import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.DeviceRegistrationApi;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.core.RemoteConfigSource;
import africa.roam.jobs.core.Tracker;
import africa.roam.jobs.eventbus.EventSubscriber;
import africa.roam.jobs.queue.TaskQueue;
import africa.roam.jobs.JobsApplication;
import africa.roam.jobs.JobsApplicationInjector;
import africa.roam.jobs.adapter.AppliedPagerAdapter;
import africa.roam.jobs.adapter.AppliedPagerAdapterBinder;
import africa.roam.jobs.loaders.DetailLoader;
import africa.roam.jobs.loaders.DetailLoaderInjector;
import africa.roam.jobs.loaders.ListingsLoader;
import africa.roam.jobs.loaders.ListingsLoaderInjector;
import africa.roam.jobs.queue.tasks.AccountDetailsTask;
import africa.roam.jobs.queue.tasks.AccountDetailsTaskInjector;
import africa.roam.jobs.queue.tasks.AccountFetchTask;
import africa.roam.jobs.queue.tasks.AccountFetchTaskInjector;
import africa.roam.jobs.queue.tasks.AlertDeleteTask;
import africa.roam.jobs.queue.tasks.AlertDeleteTaskInjector;
import africa.roam.jobs.queue.tasks.AlertsTask;
import africa.roam.jobs.queue.tasks.AlertsTaskInjector;
import africa.roam.jobs.queue.tasks.AssessmentsTask;
import africa.roam.jobs.queue.tasks.AssessmentsTaskInjector;
import africa.roam.jobs.queue.tasks.AssociationDeleteTask;
import africa.roam.jobs.queue.tasks.AssociationDeleteTaskInjector;
import africa.roam.jobs.queue.tasks.CareerSummarySaveTask;
import africa.roam.jobs.queue.tasks.CareerSummarySaveTaskInjector;
import africa.roam.jobs.queue.tasks.DeleteAccountTask;
import africa.roam.jobs.queue.tasks.DeleteAccountTaskInjector;
import africa.roam.jobs.queue.tasks.EducationDeleteTask;
import africa.roam.jobs.queue.tasks.EducationDeleteTaskInjector;
import africa.roam.jobs.queue.tasks.EducationSaveTask;
import africa.roam.jobs.queue.tasks.EducationSaveTaskInjector;
import africa.roam.jobs.queue.tasks.ExperienceUpdateTask;
import africa.roam.jobs.queue.tasks.ExperienceUpdateTaskInjector;
import africa.roam.jobs.queue.tasks.FavouriteToggleTask;
import africa.roam.jobs.queue.tasks.FavouriteToggleTaskInjector;
import africa.roam.jobs.queue.tasks.ForgotPasswordTask;
import africa.roam.jobs.queue.tasks.ForgotPasswordTaskInjector;
import africa.roam.jobs.queue.tasks.JobsForYouTask;
import africa.roam.jobs.queue.tasks.JobsForYouTaskInjector;
import africa.roam.jobs.queue.tasks.LanguageSaveTask;
import africa.roam.jobs.queue.tasks.LanguageSaveTaskInjector;
import africa.roam.jobs.queue.tasks.ListingDetailTask;
import africa.roam.jobs.queue.tasks.ListingDetailTaskInjector;
import africa.roam.jobs.queue.tasks.ListingSearchTask;
import africa.roam.jobs.queue.tasks.ListingSearchTaskInjector;
import africa.roam.jobs.queue.tasks.MobileCodeSubmitTask;
import africa.roam.jobs.queue.tasks.MobileCodeSubmitTaskInjector;
import africa.roam.jobs.queue.tasks.PortfolioDeleteTask;
import africa.roam.jobs.queue.tasks.PortfolioDeleteTaskInjector;
import africa.roam.jobs.queue.tasks.ProfileLoadTask;
import africa.roam.jobs.queue.tasks.ProfileLoadTaskInjector;
import africa.roam.jobs.queue.tasks.ProfileSaveTask;
import africa.roam.jobs.queue.tasks.ProfileSaveTaskInjector;
import africa.roam.jobs.queue.tasks.SaveUserTask;
import africa.roam.jobs.queue.tasks.SaveUserTaskInjector;
import africa.roam.jobs.queue.tasks.SearchQueryTask;
import africa.roam.jobs.queue.tasks.SearchQueryTaskInjector;
import africa.roam.jobs.queue.tasks.SearchRequestTask;
import africa.roam.jobs.queue.tasks.SearchRequestTaskInjector;
import africa.roam.jobs.queue.tasks.SubmitAlertTask;
import africa.roam.jobs.queue.tasks.SubmitAlertTaskInjector;
import africa.roam.jobs.queue.tasks.TrackLinkoutTask;
import africa.roam.jobs.queue.tasks.TrackLinkoutTaskInjector;
import africa.roam.jobs.queue.tasks.UserLookupTask;
import africa.roam.jobs.queue.tasks.UserLookupTaskInjector;
import africa.roam.jobs.service.fcm.JobsMessagingService;
import africa.roam.jobs.service.fcm.JobsMessagingServiceInjector;
import africa.roam.jobs.tasks.AccountJobInjector;
import africa.roam.jobs.tasks.AccountJobMembersInjector;
import africa.roam.jobs.tasks.AccountUpdateJob;
import africa.roam.jobs.tasks.AssociationsTaskInjector;
import africa.roam.jobs.tasks.AssociationsUploadTask;
import africa.roam.jobs.tasks.CertificationsJobInjector;
import africa.roam.jobs.tasks.CertificationsJobMembersInjector;
import africa.roam.jobs.tasks.CvUploadTask;
import africa.roam.jobs.tasks.DeviceRegistrationTask;
import africa.roam.jobs.tasks.DeviceRegistrationTaskInjector;
import africa.roam.jobs.tasks.ExperienceDeleteTask;
import africa.roam.jobs.tasks.ExperienceDeleteTaskInjector;
import africa.roam.jobs.tasks.FeaturedListingsInjector;
import africa.roam.jobs.tasks.FeaturedListingsTask;
import africa.roam.jobs.tasks.FeaturedListingsTaskInjector;
import africa.roam.jobs.tasks.JobAlertListingsTask;
import africa.roam.jobs.tasks.JobApplyTask;
import africa.roam.jobs.tasks.JobApplyTaskInjector;
import africa.roam.jobs.tasks.LanguagesJobInjector;
import africa.roam.jobs.tasks.ListingTaskInjector;
import africa.roam.jobs.tasks.ListingsFetchTask;
import africa.roam.jobs.tasks.ListingsFetchTaskInjector;
import africa.roam.jobs.tasks.LoginOptionsTask;
import africa.roam.jobs.tasks.LoginOptionsTaskInjector;
import africa.roam.jobs.tasks.LoginTask;
import africa.roam.jobs.tasks.MobileNumberUpdateTask;
import africa.roam.jobs.tasks.MobileNumberUpdateTaskInjector;
import africa.roam.jobs.tasks.PasswordResetTask;
import africa.roam.jobs.tasks.PasswordResetTaskInjector;
import africa.roam.jobs.tasks.PasswordUpdateTask;
import africa.roam.jobs.tasks.PasswordUpdateTaskInjector;
import africa.roam.jobs.tasks.PortfoliosSaveTask;
import africa.roam.jobs.tasks.PortfoliosSaveTaskInjector;
import africa.roam.jobs.tasks.ProfileFetchTask;
import africa.roam.jobs.tasks.ProfileFetchTaskInjector;
import africa.roam.jobs.tasks.ProfileJobInjector;
import africa.roam.jobs.tasks.ProfileTask;
import africa.roam.jobs.tasks.ProfileTaskInjector;
import africa.roam.jobs.tasks.SavedListingsTask;
import africa.roam.jobs.tasks.SavedListingsTaskInjector;
import africa.roam.jobs.tasks.SearchListingsTask;
import africa.roam.jobs.tasks.SignUpJob;
import africa.roam.jobs.tasks.SignUpJobInjector;
import africa.roam.jobs.tasks.SimilarListingsTask;
import africa.roam.jobs.tasks.SimilarListingsTaskInjector;
import africa.roam.jobs.tasks.SkillsSyncTask;
import africa.roam.jobs.tasks.SkillsSyncTaskInjector;
import africa.roam.jobs.tasks.SkillsUploadTask;
import africa.roam.jobs.tasks.SkillsUploadTaskInjector;
import africa.roam.jobs.tasks.SocialJobInjector;
import africa.roam.jobs.tasks.SocialLoginJob;
import africa.roam.jobs.tasks.SocialLoginJobInjector;
import africa.roam.jobs.tasks.UpdateAccountJob;
import africa.roam.jobs.tasks.UpdateCertificationsJob;
import africa.roam.jobs.tasks.UpdateCertificationsSimpleJob;
import africa.roam.jobs.tasks.UpdateLanguagesJob;
import africa.roam.jobs.tasks.UpdateLanguagesJobInjector;
import africa.roam.jobs.tasks.UpdateLanguagesJobInjectorLite;
import africa.roam.jobs.tasks.UpdateLanguagesWithFlagJob;
import africa.roam.jobs.tasks.UploadTaskInjector;
import africa.roam.jobs.tasks.UserFetchTask;
import africa.roam.jobs.tasks.UserFetchTaskInjector;
import africa.roam.jobs.tasks.UserProfileLoadTask;
import africa.roam.jobs.tasks.UserProfileLoadTaskInjector;
import africa.roam.jobs.ui.AboutActivity;
import africa.roam.jobs.ui.AboutActivityInjector;
import africa.roam.jobs.ui.AddAlertActivity;
import africa.roam.jobs.ui.AddAlertActivityInjector;
import africa.roam.jobs.ui.ApplyActivity;
import africa.roam.jobs.ui.ApplyActivityInjector;
import africa.roam.jobs.ui.AssessmentActivity;
import africa.roam.jobs.ui.AssessmentActivityInjector;
import africa.roam.jobs.ui.AssessmentWebViewActivity;
import africa.roam.jobs.ui.AssessmentWebViewActivityInjector;
import africa.roam.jobs.ui.CachedUserAccountsActivity;
import africa.roam.jobs.ui.CachedUserAccountsActivityInjector;
import africa.roam.jobs.ui.DigitalCVSummaryActivity;
import africa.roam.jobs.ui.DigitalCVSummaryActivityInjector;
import africa.roam.jobs.ui.FilterActivity;
import africa.roam.jobs.ui.FilterActivityInjector;
import africa.roam.jobs.ui.FilterJobsActivity;
import africa.roam.jobs.ui.FilterJobsActivityInjector;
import africa.roam.jobs.ui.FindActivity;
import africa.roam.jobs.ui.FindActivityInjector;
import africa.roam.jobs.ui.ForgotPasswordActivity;
import africa.roam.jobs.ui.ForgotPasswordActivityInjector;
import africa.roam.jobs.ui.LinkedinLoginActivity;
import africa.roam.jobs.ui.LinkedinLoginActivityInjector;
import africa.roam.jobs.ui.LoginActivity;
import africa.roam.jobs.ui.LoginActivityInjector;
import africa.roam.jobs.ui.MaintenanceActivity;
import africa.roam.jobs.ui.MaintenanceActivityInjector;
import africa.roam.jobs.ui.OnboardingActivity;
import africa.roam.jobs.ui.OnboardingActivityInjector;
import africa.roam.jobs.ui.OverviewActivity;
import africa.roam.jobs.ui.OverviewActivityInjector;
import africa.roam.jobs.ui.ResetPasswordActivity;
import africa.roam.jobs.ui.ResetPasswordActivityInjector;
import africa.roam.jobs.ui.ShowAlertDetailActivity;
import africa.roam.jobs.ui.ShowAlertDetailActivityInjector;
import africa.roam.jobs.ui.ShowAlertsActivity;
import africa.roam.jobs.ui.ShowAlertsActivityInjector;
import africa.roam.jobs.ui.ShowFAQActivity;
import africa.roam.jobs.ui.ShowFAQActivityInjector;
import africa.roam.jobs.ui.ShowJobListingActivity;
import africa.roam.jobs.ui.ShowJobListingActivityInjector;
import africa.roam.jobs.ui.SignUpFirstActivity;
import africa.roam.jobs.ui.SignUpFirstActivityInjector;
import africa.roam.jobs.ui.SignUpSecondActivity;
import africa.roam.jobs.ui.SignUpSecondActivityInjector;
import africa.roam.jobs.ui.SplashActivity;
import africa.roam.jobs.ui.SplashActivityInjector;
import africa.roam.jobs.ui.TanzaniaBlockerActivity;
import africa.roam.jobs.ui.TanzaniaBlockerActivityInjector;
import africa.roam.jobs.ui.UserAccountSettingsActivity;
import africa.roam.jobs.ui.UserAccountSettingsActivityInjector;
import africa.roam.jobs.ui.adapters.AssessmentAdapter;
import africa.roam.jobs.ui.adapters.AssessmentAdapterInjector;
import africa.roam.jobs.ui.adapters.EnquiryAdapter;
import africa.roam.jobs.ui.adapters.EnquiryAdapterInjector;
import africa.roam.jobs.ui.adapters.JobAlertsAdapter;
import africa.roam.jobs.ui.adapters.JobAlertsAdapterInjector;
import africa.roam.jobs.ui.adapters.ListingAdapter;
import africa.roam.jobs.ui.adapters.ListingAdapterInjector;
import africa.roam.jobs.ui.adapters.ListingPreviewAdapter;
import africa.roam.jobs.ui.adapters.ListingPreviewAdapterInjector;
import africa.roam.jobs.ui.adapters.ListingsAdapter;
import africa.roam.jobs.ui.adapters.ListingsAdapterInjector;
import africa.roam.jobs.ui.adapters.TopListingsAdapter;
import africa.roam.jobs.ui.adapters.TopListingsAdapterInjector;
import africa.roam.jobs.ui.adapters.holders.CareerSummaryEditViewHolder;
import africa.roam.jobs.ui.adapters.holders.CareerSummaryEditViewHolderInjector;
import africa.roam.jobs.ui.adapters.holders.CvViewHolder;
import africa.roam.jobs.ui.adapters.holders.CvViewHolderInjector;
import africa.roam.jobs.ui.adapters.holders.LanguageViewHolder;
import africa.roam.jobs.ui.adapters.holders.LanguageViewHolderInjector;
import africa.roam.jobs.ui.adapters.holders.PortfolioViewHolder2;
import africa.roam.jobs.ui.fragment.AnalyticsFragment;
import africa.roam.jobs.ui.fragment.BaseFragmentMembersInjector;
import africa.roam.jobs.ui.fragment.BookmarkFragment;
import africa.roam.jobs.ui.fragment.ChoiceDialogFragment;
import africa.roam.jobs.ui.fragment.ChoiceDialogMembersInjector;
import africa.roam.jobs.ui.fragment.DashboardFragment;
import africa.roam.jobs.ui.fragment.DashboardInjector;
import africa.roam.jobs.ui.fragment.DatePickerFragment;
import africa.roam.jobs.ui.fragment.DatePickerInjector;
import africa.roam.jobs.ui.fragment.DialogInjector;
import africa.roam.jobs.ui.fragment.EnquiryFragmentInjector;
import africa.roam.jobs.ui.fragment.EnquiryListFragment;
import africa.roam.jobs.ui.fragment.FragmentInjector;
import africa.roam.jobs.ui.fragment.HeaderAdapterInjector;
import africa.roam.jobs.ui.fragment.JobFindFragment;
import africa.roam.jobs.ui.fragment.JobFindFragment2;
import africa.roam.jobs.ui.fragment.JobFindFragment3;
import africa.roam.jobs.ui.fragment.JobFindFragmentInjector;
import africa.roam.jobs.ui.fragment.JobFindInjector;
import africa.roam.jobs.ui.fragment.LoggingFragment;
import africa.roam.jobs.ui.fragment.LoggingFragmentInjector;
import africa.roam.jobs.ui.fragment.LoginPromptDialogFragment;
import africa.roam.jobs.ui.fragment.LoginPromptMembersInjector;
import africa.roam.jobs.ui.fragment.MultiChoiceDialogFragment;
import africa.roam.jobs.ui.fragment.PhoneNumberDialogFragment;
import africa.roam.jobs.ui.fragment.PhoneNumberDialogInjector;
import africa.roam.jobs.ui.fragment.PreviousSearchFragment;
import africa.roam.jobs.ui.fragment.PreviousSearchInjector;
import africa.roam.jobs.ui.fragment.ProfileEditFragment;
import africa.roam.jobs.ui.fragment.ProfileFieldSetter;
import africa.roam.jobs.ui.fragment.ProfileFragment;
import africa.roam.jobs.ui.fragment.ProfileFragment2;
import africa.roam.jobs.ui.fragment.ProfileFragmentInjector;
import africa.roam.jobs.ui.fragment.ProfileListFieldSetter;
import africa.roam.jobs.ui.fragment.ProfileListFragment3;
import africa.roam.jobs.ui.fragment.ProfileSummaryFragment;
import africa.roam.jobs.ui.fragment.ProfileSummaryInjector;
import africa.roam.jobs.ui.fragment.SalaryDialogFragment;
import africa.roam.jobs.ui.fragment.SavedAlertsFragment;
import africa.roam.jobs.ui.fragment.SavedAlertsInjector;
import africa.roam.jobs.ui.fragment.SavedJobsFragment;
import africa.roam.jobs.ui.fragment.SessionFragmentInjector;
import africa.roam.jobs.ui.fragment.TabsFragment;
import africa.roam.jobs.ui.fragment.TabsFragment2;
import africa.roam.jobs.ui.fragment.TabsFragment3;
import africa.roam.jobs.ui.fragment.TabsFragmentInjector;
import africa.roam.jobs.ui.profile.DateOfBirthViewModel;
import africa.roam.jobs.ui.profile.DateOfBirthViewModelBinder;
import africa.roam.jobs.ui.profile.EducationInjector;
import africa.roam.jobs.ui.profile.EducationViewModel;
import africa.roam.jobs.ui.profile.ExperienceInjector;
import africa.roam.jobs.ui.profile.ExperienceViewModel;
import africa.roam.jobs.ui.profile.LanguageInjector;
import africa.roam.jobs.ui.profile.LanguageViewModel;
import africa.roam.jobs.ui.profile.ProfileLookupViewModel;
import africa.roam.jobs.ui.profile.ProfileLookupViewModelBinder;
import africa.roam.jobs.ui.profile.ProfileViewModel;
import africa.roam.jobs.ui.profile.ProfileViewModelBinder;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import tracking.CompositeTracker;

/**
 * The component, written out by hand the way Dagger would generate it: the builder takes the
 * {@link AppModule}, the constructor makes each singleton once, and each {@code inject} overload
 * fills its target through the target's own Injector/Binder classes (its superclasses' first).
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * The Application from AppModule; JobApplyTask is the only target that receives it.
     */
    private final Context context;
    /**
     * Default SharedPreferences; besides feeding AppPreferences and ProfileSession, it is set
     * directly on SplashActivity, LoginActivity, JobsApplication and JobsMessagingService.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * A RemoteConfigImpl; built into AppPreferences and ProfileSession, and also set directly on
     * SplashActivity, FindActivity and three adapters.
     */
    private final RemoteConfigSource remoteConfig;
    /**
     * The Firebase plus Google Analytics composite; only ListingAdapter, EnquiryAdapter and
     * ListingsAdapter receive it directly, while other targets get the wrapping Tracker.
     */
    private final CompositeTracker compositeTracker;
    /**
     * A DataManagerImpl, exposed as AppPreferences.
     */
    private final AppPreferences appPreferences;
    /**
     * A UserProfileStore, exposed as ProfileSession; it is built from the same preferences and
     * remote config as appPreferences but is a separate object.
     */
    private final ProfileSession profileSession;
    /**
     * A TrackerImpl over compositeTracker and appPreferences; every fragment filled here gets it
     * through LoggingFragmentInjector or BaseFragmentMembersInjector.
     */
    private final Tracker tracker;
    /**
     * An ApiManagerImpl; used by the listing, alert, login and sign-up targets.
     */
    private final ApiService apiService;
    /**
     * A ProfileApiManagerImpl; used by the profile edit and upload tasks and several screens.
     */
    private final ProfileApi profileApi;
    /**
     * A UserApiManager; only DeviceRegistrationTask receives it.
     */
    private final DeviceRegistrationApi deviceRegistrationApi;
    /**
     * A FileCachedUserAccountStore built from the Application alone.
     */
    private final CachedUserAccountStore cachedUserAccountStore;
    /**
     * Built with this component as its Navigator; in this class it is read only to build
     * startupTasks.
     */
    private final TaskQueue taskQueue;
    /**
     * One-element list with an EventBridge over taskQueue; only JobsApplication receives it.
     */
    private final List<EventSubscriber> startupTasks;

    private DaggerAppComponent(AppModule module) {
        context = module.provideContext();
        sharedPreferences = module.provideSharedPreferences();
        remoteConfig = module.provideRemoteConfig();
        compositeTracker = module.provideCompositeTracker();
        // AppPreferences needs the preferences, remote config and composite tracker, so the four
        // lines down to here must stay in this order.
        appPreferences = module.provideAppPreferences(sharedPreferences, remoteConfig, compositeTracker);
        profileSession = module.provideProfileSession(sharedPreferences, remoteConfig);
        // Tracker needs appPreferences, and the three API objects below need tracker, so these
        // lines cannot move above it.
        tracker = module.provideTracker(compositeTracker, appPreferences);
        apiService = module.provideApiService(appPreferences, compositeTracker, tracker);
        profileApi = module.provideProfileApi(compositeTracker, appPreferences, tracker);
        deviceRegistrationApi = module.provideDeviceRegistrationApi(compositeTracker, appPreferences, tracker);
        // Depends on nothing else, so its position in the sequence is free.
        cachedUserAccountStore = module.provideCachedUserAccountStore();
        // Passes this component while startupTasks is still unassigned, so the Navigator the queue
        // holds is only complete once the constructor returns.
        taskQueue = module.provideTaskQueue(this);
        // Must follow taskQueue, since the EventBridge is built around it.
        startupTasks = module.provideStartupTasks(taskQueue);
    }

    /**
     * The only way to obtain a component, since the constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the one required AppModule; calling appModule more than once keeps only the last
     * value.
     */
    public static final class Builder {

        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        /**
         * Throws IllegalStateException naming AppModule when no module was set; each successful
         * call creates a new component with its own singletons and its own TaskQueue.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(appModule);
        }
    }

    /**
     * injectNavigator receives the Tracker and injectPreferences the AppPreferences; here and
     * below, match each setter by the type passed, not by its name.
     */
    @Override
    public void inject(AboutActivity target) {
        AboutActivityInjector.injectNavigator(target, tracker);
        AboutActivityInjector.injectPreferences(target, appPreferences);
    }

    /**
     * Gets the ApiService and AppPreferences, the same pair given to AlertsTask,
     * SimilarListingsTask, SearchRequestTask, SubmitAlertTask and the other listing and alert
     * tasks.
     */
    @Override
    public void inject(ListingDetailTask target) {
        ListingDetailTaskInjector.injectApi(target, apiService);
        ListingDetailTaskInjector.injectPreferences(target, appPreferences);
    }

    /**
     * Its only dependency is the Tracker, set through injectPreferences.
     */
    @Override
    public void inject(ForgotPasswordActivity target) {
        ForgotPasswordActivityInjector.injectPreferences(target, tracker);
    }

    /**
     * The profile view models get only ProfileSession, except ExperienceViewModel, which also gets
     * AppPreferences.
     */
    @Override
    public void inject(DateOfBirthViewModel target) {
        DateOfBirthViewModelBinder.setLookups(target, profileSession);
    }

    /**
     * Uses the same ProfileSession instance as the other profile view models.
     */
    @Override
    public void inject(LanguageViewModel target) {
        LanguageInjector.injectLookups(target, profileSession);
    }

    /**
     * The Tracker is set through LoggingFragmentInjector first, as in the other dialog fragments
     * here; then AppPreferences and ProfileSession through the dialog's own injector.
     */
    @Override
    public void inject(ChoiceDialogFragment target) {
        LoggingFragmentInjector.injectTracker(target, tracker);
        ChoiceDialogMembersInjector.injectSessionStore(target, appPreferences);
        ChoiceDialogMembersInjector.injectChoiceRepository(target, profileSession);
    }

    /**
     * injectAccountApi receives ProfileSession; the API object this task gets is profileApi,
     * through injectApi.
     */
    @Override
    public void inject(PasswordUpdateTask target) {
        PasswordUpdateTaskInjector.injectSession(target, appPreferences);
        PasswordUpdateTaskInjector.injectApi(target, profileApi);
        PasswordUpdateTaskInjector.injectAccountApi(target, profileSession);
    }

    /**
     * Needs only ProfileApi; ExperienceUpdateTask, EducationSaveTask, LanguageSaveTask,
     * FavouriteToggleTask and the delete tasks follow the same one-field pattern.
     */
    @Override
    public void inject(ProfileSaveTask target) {
        ProfileSaveTaskInjector.injectProfileApi(target, profileApi);
    }

    /**
     * Only the Tracker and AppPreferences; unlike LoginActivity it gets no API object and no
     * account store.
     */
    @Override
    public void inject(LinkedinLoginActivity target) {
        LinkedinLoginActivityInjector.injectLogger(target, tracker);
        LinkedinLoginActivityInjector.injectSession(target, appPreferences);
    }

    /**
     * Gets ProfileApi and, as its user store, the ProfileSession.
     */
    @Override
    public void inject(ProfileLoadTask target) {
        ProfileLoadTaskInjector.injectProfileApi(target, profileApi);
        ProfileLoadTaskInjector.injectUserStore(target, profileSession);
    }

    /**
     * One setter for each of Tracker, AppPreferences and ProfileSession.
     */
    @Override
    public void inject(ShowAlertDetailActivity target) {
        ShowAlertDetailActivityInjector.injectLogger(target, tracker);
        ShowAlertDetailActivityInjector.injectSession(target, appPreferences);
        ShowAlertDetailActivityInjector.injectUserRepository(target, profileSession);
    }

    /**
     * Filled through CertificationsJobInjector, while UpdateCertificationsSimpleJob uses
     * CertificationsJobMembersInjector; both get the same ProfileApi.
     */
    @Override
    public void inject(UpdateCertificationsJob target) {
        CertificationsJobInjector.setApiService(target, profileApi);
    }

    /**
     * Filled through SocialJobInjector: setApiClient takes the ApiService and setProfileLookup the
     * AppPreferences.
     */
    @Override
    public void inject(JobAlertListingsTask target) {
        SocialJobInjector.setApiClient(target, apiService);
        SocialJobInjector.setProfileLookup(target, appPreferences);
    }

    /**
     * Gets all three profile-side objects: AppPreferences, ProfileApi and ProfileSession.
     */
    @Override
    public void inject(ProfileFetchTask target) {
        ProfileFetchTaskInjector.injectProfileStore(target, appPreferences);
        ProfileFetchTaskInjector.injectApi(target, profileApi);
        ProfileFetchTaskInjector.injectUserStore(target, profileSession);
    }

    @Override
    public void inject(ExperienceUpdateTask target) {
        ExperienceUpdateTaskInjector.injectProfileApi(target, profileApi);
    }

    /**
     * After the Tracker, FragmentInjector sets AppPreferences and ProfileSession.
     */
    @Override
    public void inject(SalaryDialogFragment target) {
        LoggingFragmentInjector.injectTracker(target, tracker);
        FragmentInjector.injectUserRepository(target, appPreferences);
        FragmentInjector.injectListingRepository(target, profileSession);
    }

    /**
     * Gets seven objects: injectNavigator takes ApiService, injectConfig the cached account store,
     * injectResources ProfileApi and injectAppLinks RemoteConfig, besides AppPreferences,
     * SharedPreferences and ProfileSession; it gets no Tracker.
     */
    @Override
    public void inject(SplashActivity target) {
        SplashActivityInjector.injectNavigator(target, apiService);
        SplashActivityInjector.injectConfig(target, cachedUserAccountStore);
        SplashActivityInjector.injectSession(target, appPreferences);
        SplashActivityInjector.injectPreferences(target, sharedPreferences);
        SplashActivityInjector.injectResources(target, profileApi);
        SplashActivityInjector.injectUserRepository(target, profileSession);
        SplashActivityInjector.injectAppLinks(target, remoteConfig);
    }

    /**
     * Filled by LanguagesJobInjector; UpdateLanguagesJob uses UpdateLanguagesJobInjectorLite, and
     * LoginTask uses UpdateLanguagesJobInjector.
     */
    @Override
    public void inject(UpdateLanguagesWithFlagJob target) {
        LanguagesJobInjector.setApiService(target, profileApi);
    }

    @Override
    public void inject(ExperienceDeleteTask target) {
        ExperienceDeleteTaskInjector.injectProfileApi(target, profileApi);
    }

    /**
     * After the Tracker it gets only ProfileSession, with no AppPreferences.
     */
    @Override
    public void inject(DatePickerFragment target) {
        LoggingFragmentInjector.injectTracker(target, tracker);
        DatePickerInjector.injectRepository(target, profileSession);
    }

    /**
     * Sign-up and SocialLoginJob get the same four objects, ApiService, cached account store,
     * AppPreferences and ProfileSession, each through its own injector class.
     */
    @Override
    public void inject(SignUpJob target) {
        SignUpJobInjector.setApiService(target, apiService);
        SignUpJobInjector.setAccountStore(target, cachedUserAccountStore);
        SignUpJobInjector.setPreferences(target, appPreferences);
        SignUpJobInjector.setSession(target, profileSession);
    }

    @Override
    public void inject(AlertsTask target) {
        AlertsTaskInjector.injectApi(target, apiService);
        AlertsTaskInjector.injectPreferences(target, appPreferences);
    }

    @Override
    public void inject(ShowAlertsActivity target) {
        ShowAlertsActivityInjector.injectLogger(target, tracker);
        ShowAlertsActivityInjector.injectSession(target, appPreferences);
    }

    /**
     * BaseFragmentMembersInjector.injectDataStore takes the Tracker; every overload that calls it
     * does so before any other setter.
     */
    @Override
    public void inject(AnalyticsFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
    }

    /**
     * The view holders get only ProfileSession, and PortfolioViewHolder2 gets nothing.
     */
    @Override
    public void inject(LanguageViewHolder target) {
        LanguageViewHolderInjector.injectLanguageService(target, profileSession);
    }

    /**
     * Only the Tracker; TabsFragment2 adds AppPreferences and TabsFragment3 adds ProfileSession.
     */
    @Override
    public void inject(TabsFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
    }

    @Override
    public void inject(SkillsUploadTask target) {
        SkillsUploadTaskInjector.injectApi(target, profileApi);
    }

    /**
     * Tracker only, through injectLogger.
     */
    @Override
    public void inject(ShowFAQActivity target) {
        ShowFAQActivityInjector.injectLogger(target, tracker);
    }

    /**
     * setUserSession takes AppPreferences and setListingActions ProfileSession.
     */
    @Override
    public void inject(ListingPreviewAdapter target) {
        ListingPreviewAdapterInjector.setUserSession(target, appPreferences);
        ListingPreviewAdapterInjector.setListingActions(target, profileSession);
    }

    /**
     * Navigator requires this overload; it sets nothing, so the holder keeps whatever its own
     * constructor gave it.
     */
    @Override
    public void inject(PortfolioViewHolder2 target) {
    }

    @Override
    public void inject(UpdateCertificationsSimpleJob target) {
        CertificationsJobMembersInjector.setApiService(target, profileApi);
    }

    /**
     * Same pairing as AddAlertActivity: injectPreferences takes the Tracker and injectNavigator
     * the AppPreferences.
     */
    @Override
    public void inject(FilterActivity target) {
        FilterActivityInjector.injectPreferences(target, tracker);
        FilterActivityInjector.injectNavigator(target, appPreferences);
    }

    /**
     * Only AppPreferences, through injectRepository.
     */
    @Override
    public void inject(AssessmentAdapter target) {
        AssessmentAdapterInjector.injectRepository(target, appPreferences);
    }

    /**
     * Only the Tracker; unlike FilterActivity it gets no AppPreferences.
     */
    @Override
    public void inject(FilterJobsActivity target) {
        FilterJobsActivityInjector.injectPreferences(target, tracker);
    }

    @Override
    public void inject(SocialLoginJob target) {
        SocialLoginJobInjector.setApiService(target, apiService);
        SocialLoginJobInjector.setAccountStore(target, cachedUserAccountStore);
        SocialLoginJobInjector.setPreferences(target, appPreferences);
        SocialLoginJobInjector.setSession(target, profileSession);
    }

    @Override
    public void inject(EducationSaveTask target) {
        EducationSaveTaskInjector.injectProfileApi(target, profileApi);
    }

    /**
     * Same pair as ProfileLoadTask, ProfileApi and ProfileSession, through a different injector
     * class.
     */
    @Override
    public void inject(UserProfileLoadTask target) {
        UserProfileLoadTaskInjector.injectApi(target, profileApi);
        UserProfileLoadTaskInjector.injectUserStore(target, profileSession);
    }

    /**
     * Compared with SignUpFirstActivity it also gets ProfileApi, through injectResources.
     */
    @Override
    public void inject(SignUpSecondActivity target) {
        SignUpSecondActivityInjector.injectLogger(target, tracker);
        SignUpSecondActivityInjector.injectSession(target, appPreferences);
        SignUpSecondActivityInjector.injectResources(target, profileApi);
        SignUpSecondActivityInjector.injectUserRepository(target, profileSession);
    }

    /**
     * Gets ProfileApi rather than ApiService, together with AppPreferences and ProfileSession.
     */
    @Override
    public void inject(SavedListingsTask target) {
        SavedListingsTaskInjector.injectPreferences(target, appPreferences);
        SavedListingsTaskInjector.injectProfileApi(target, profileApi);
        SavedListingsTaskInjector.injectProfileSession(target, profileSession);
    }

    @Override
    public void inject(ProfileLookupViewModel target) {
        ProfileLookupViewModelBinder.setLookups(target, profileSession);
    }

    @Override
    public void inject(SimilarListingsTask target) {
        SimilarListingsTaskInjector.injectApi(target, apiService);
        SimilarListingsTaskInjector.injectPreferences(target, appPreferences);
    }

    @Override
    public void inject(SearchRequestTask target) {
        SearchRequestTaskInjector.injectApi(target, apiService);
        SearchRequestTaskInjector.injectPreferences(target, appPreferences);
    }

    /**
     * AppPreferences only, as with TanzaniaBlockerActivity; neither screen gets the Tracker.
     */
    @Override
    public void inject(MaintenanceActivity target) {
        MaintenanceActivityInjector.injectSession(target, appPreferences);
    }

    /**
     * UploadTaskInjector runs first and sets three objects, then ProfileTaskInjector hands over
     * profileApi again; both calls pass the same instance.
     */
    @Override
    public void inject(ProfileTask target) {
        UploadTaskInjector.injectProfileStore(target, appPreferences);
        UploadTaskInjector.injectApi(target, profileApi);
        UploadTaskInjector.injectUserStore(target, profileSession);
        ProfileTaskInjector.injectApi(target, profileApi);
    }

    @Override
    public void inject(UserLookupTask target) {
        UserLookupTaskInjector.injectProfileApi(target, profileApi);
        UserLookupTaskInjector.injectUserStore(target, profileSession);
    }

    /**
     * DialogInjector sets AppPreferences; unlike ChoiceDialogFragment it gets no ProfileSession.
     */
    @Override
    public void inject(MultiChoiceDialogFragment target) {
        LoggingFragmentInjector.injectTracker(target, tracker);
        DialogInjector.injectUserRepository(target, appPreferences);
    }

    @Override
    public void inject(CvViewHolder target) {
        CvViewHolderInjector.setProfileRepository(target, profileSession);
    }

    /**
     * Set through a Binder class; gets only ProfileSession.
     */
    @Override
    public void inject(AppliedPagerAdapter target) {
        AppliedPagerAdapterBinder.injectDataSource(target, profileSession);
    }

    /**
     * injectAuthApi takes the ApiService; ForgotPasswordTask and PasswordResetTask get the same
     * object through their own injectAuthApi.
     */
    @Override
    public void inject(LoginOptionsTask target) {
        LoginOptionsTaskInjector.injectAuthApi(target, apiService);
        LoginOptionsTaskInjector.injectProfileStore(target, appPreferences);
    }

    /**
     * Gets four objects: ApiService, AppPreferences, ProfileSession and the cached account store.
     */
    @Override
    public void inject(DeleteAccountTask target) {
        DeleteAccountTaskInjector.injectApi(target, apiService);
        DeleteAccountTaskInjector.injectPreferences(target, appPreferences);
        DeleteAccountTaskInjector.injectUserStore(target, profileSession);
        DeleteAccountTaskInjector.injectAccountStore(target, cachedUserAccountStore);
    }

    @Override
    public void inject(AddAlertActivity target) {
        AddAlertActivityInjector.injectPreferences(target, tracker);
        AddAlertActivityInjector.injectNavigator(target, appPreferences);
    }

    /**
     * JobFindFragmentInjector sets AppPreferences; JobFindFragment and BookmarkFragment get the
     * same object through JobFindInjector instead.
     */
    @Override
    public void inject(JobFindFragment2 target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        JobFindFragmentInjector.injectPresenter(target, appPreferences);
    }

    /**
     * Tracker only.
     */
    @Override
    public void inject(ResetPasswordActivity target) {
        ResetPasswordActivityInjector.injectLogger(target, tracker);
    }

    @Override
    public void inject(PortfoliosSaveTask target) {
        PortfoliosSaveTaskInjector.injectProfileApi(target, profileApi);
    }

    /**
     * Filled through ListingTaskInjector, not an injector named after the task.
     */
    @Override
    public void inject(SearchListingsTask target) {
        ListingTaskInjector.injectApi(target, apiService);
        ListingTaskInjector.injectPreferences(target, appPreferences);
    }

    /**
     * Loaders get only ProfileSession; DetailLoader is filled the same way.
     */
    @Override
    public void inject(ListingsLoader target) {
        ListingsLoaderInjector.injectRepository(target, profileSession);
    }

    /**
     * Gets the raw CompositeTracker instead of the Tracker, plus AppPreferences, ProfileSession
     * and RemoteConfig.
     */
    @Override
    public void inject(ListingAdapter target) {
        ListingAdapterInjector.setTracker(target, compositeTracker);
        ListingAdapterInjector.setUserSession(target, appPreferences);
        ListingAdapterInjector.setListingActions(target, profileSession);
        ListingAdapterInjector.setRemoteConfig(target, remoteConfig);
    }

    @Override
    public void inject(FavouriteToggleTask target) {
        FavouriteToggleTaskInjector.injectProfileApi(target, profileApi);
    }

    /**
     * SplashActivity's seven objects minus RemoteConfig, plus the Tracker through injectLogger;
     * injectPreferences here takes the raw SharedPreferences.
     */
    @Override
    public void inject(LoginActivity target) {
        LoginActivityInjector.injectLogger(target, tracker);
        LoginActivityInjector.injectNavigator(target, apiService);
        LoginActivityInjector.injectConfig(target, cachedUserAccountStore);
        LoginActivityInjector.injectSession(target, appPreferences);
        LoginActivityInjector.injectResources(target, profileApi);
        LoginActivityInjector.injectUserRepository(target, profileSession);
        LoginActivityInjector.injectPreferences(target, sharedPreferences);
    }

    /**
     * The only target that receives DeviceRegistrationApi.
     */
    @Override
    public void inject(DeviceRegistrationTask target) {
        DeviceRegistrationTaskInjector.injectProfileStore(target, appPreferences);
        DeviceRegistrationTaskInjector.injectUserStore(target, profileSession);
        DeviceRegistrationTaskInjector.injectDeviceApi(target, deviceRegistrationApi);
    }

    /**
     * The only target that receives startupTasks; setAppSettings takes AppPreferences and
     * setAppSessions ProfileSession.
     */
    @Override
    public void inject(JobsApplication target) {
        JobsApplicationInjector.setAppSettings(target, appPreferences);
        JobsApplicationInjector.setStartupTasks(target, startupTasks);
        JobsApplicationInjector.setPreferences(target, sharedPreferences);
        JobsApplicationInjector.setAppSessions(target, profileSession);
    }

    /**
     * After the Tracker, DashboardInjector sets AppPreferences and then ProfileSession.
     */
    @Override
    public void inject(DashboardFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        DashboardInjector.injectSession(target, appPreferences);
        DashboardInjector.injectUserRepository(target, profileSession);
    }

    /**
     * injectRepository takes AppPreferences and injectLookups ProfileSession.
     */
    @Override
    public void inject(ExperienceViewModel target) {
        ExperienceInjector.injectRepository(target, appPreferences);
        ExperienceInjector.injectLookups(target, profileSession);
    }

    /**
     * Filled exactly like JobFindFragment.
     */
    @Override
    public void inject(BookmarkFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        JobFindInjector.injectSessionManager(target, appPreferences);
    }

    /**
     * After the Tracker, injectUserSession takes AppPreferences.
     */
    @Override
    public void inject(EnquiryListFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        EnquiryFragmentInjector.injectUserSession(target, appPreferences);
    }

    /**
     * injectAccountApi takes ProfileApi here, paired with AppPreferences.
     */
    @Override
    public void inject(MobileCodeSubmitTask target) {
        MobileCodeSubmitTaskInjector.injectAccountApi(target, profileApi);
        MobileCodeSubmitTaskInjector.injectSession(target, appPreferences);
    }

    /**
     * Filled through ProfileJobInjector with ProfileApi and ProfileSession.
     */
    @Override
    public void inject(CvUploadTask target) {
        ProfileJobInjector.setApiService(target, profileApi);
        ProfileJobInjector.setUserStore(target, profileSession);
    }

    /**
     * Gets the cached account store through injectUserCache, plus ApiService, ProfileSession and
     * AppPreferences.
     */
    @Override
    public void inject(UserFetchTask target) {
        UserFetchTaskInjector.injectUserCache(target, cachedUserAccountStore);
        UserFetchTaskInjector.injectUserApi(target, apiService);
        UserFetchTaskInjector.injectUserStore(target, profileSession);
        UserFetchTaskInjector.injectSession(target, appPreferences);
    }

    @Override
    public void inject(AccountDetailsTask target) {
        AccountDetailsTaskInjector.injectProfileApi(target, profileApi);
        AccountDetailsTaskInjector.injectUserStore(target, profileSession);
    }

    @Override
    public void inject(AssociationsUploadTask target) {
        AssociationsTaskInjector.injectApi(target, profileApi);
    }

    /**
     * ProfileFieldSetter.setProfileService takes AppPreferences and setListingRepository
     * ProfileSession.
     */
    @Override
    public void inject(ProfileFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        ProfileFieldSetter.setProfileService(target, appPreferences);
        ProfileFieldSetter.setListingRepository(target, profileSession);
    }

    @Override
    public void inject(PasswordResetTask target) {
        PasswordResetTaskInjector.injectAuthApi(target, apiService);
    }

    /**
     * Tracker through injectLogger and AppPreferences through injectSession.
     */
    @Override
    public void inject(OnboardingActivity target) {
        OnboardingActivityInjector.injectLogger(target, tracker);
        OnboardingActivityInjector.injectSession(target, appPreferences);
    }

    /**
     * Tracker only.
     */
    @Override
    public void inject(OverviewActivity target) {
        OverviewActivityInjector.injectLogger(target, tracker);
    }

    /**
     * injectListingsStore takes AppPreferences alongside the ApiService.
     */
    @Override
    public void inject(ListingsFetchTask target) {
        ListingsFetchTaskInjector.injectApi(target, apiService);
        ListingsFetchTaskInjector.injectListingsStore(target, appPreferences);
    }

    @Override
    public void inject(ProfileViewModel target) {
        ProfileViewModelBinder.setLookups(target, profileSession);
    }

    /**
     * setSessionStore receives the ApiService and setApiService the ProfileApi, so this job holds
     * both API objects, plus AppPreferences and ProfileSession.
     */
    @Override
    public void inject(UpdateAccountJob target) {
        AccountJobInjector.setSessionStore(target, apiService);
        AccountJobInjector.setProfileLookup(target, appPreferences);
        AccountJobInjector.setApiService(target, profileApi);
        AccountJobInjector.setUserStore(target, profileSession);
    }

    /**
     * Tracker, ApiService through injectNavigator, AppPreferences and ProfileSession.
     */
    @Override
    public void inject(ShowJobListingActivity target) {
        ShowJobListingActivityInjector.injectLogger(target, tracker);
        ShowJobListingActivityInjector.injectNavigator(target, apiService);
        ShowJobListingActivityInjector.injectSession(target, appPreferences);
        ShowJobListingActivityInjector.injectUserRepository(target, profileSession);
    }

    /**
     * After the Tracker, injectRepository takes AppPreferences.
     */
    @Override
    public void inject(PreviousSearchFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        PreviousSearchInjector.injectRepository(target, appPreferences);
    }

    /**
     * Gets what MobileCodeSubmitTask gets, ProfileApi and AppPreferences, plus ProfileSession.
     */
    @Override
    public void inject(MobileNumberUpdateTask target) {
        MobileNumberUpdateTaskInjector.injectAccountApi(target, profileApi);
        MobileNumberUpdateTaskInjector.injectUserStore(target, profileSession);
        MobileNumberUpdateTaskInjector.injectSession(target, appPreferences);
    }

    @Override
    public void inject(UpdateLanguagesJob target) {
        UpdateLanguagesJobInjectorLite.setApiService(target, profileApi);
    }

    /**
     * Unlike UpdateAccountJob it gets no ApiService: only AppPreferences, ProfileApi and
     * ProfileSession.
     */
    @Override
    public void inject(AccountUpdateJob target) {
        AccountJobMembersInjector.setPreferences(target, appPreferences);
        AccountJobMembersInjector.setApiService(target, profileApi);
        AccountJobMembersInjector.setSession(target, profileSession);
    }

    @Override
    public void inject(LanguageSaveTask target) {
        LanguageSaveTaskInjector.injectProfileApi(target, profileApi);
    }

    /**
     * injectPreferences takes the Tracker, injectNavigator AppPreferences and injectAnalytics
     * ProfileSession.
     */
    @Override
    public void inject(UserAccountSettingsActivity target) {
        UserAccountSettingsActivityInjector.injectPreferences(target, tracker);
        UserAccountSettingsActivityInjector.injectNavigator(target, appPreferences);
        UserAccountSettingsActivityInjector.injectAnalytics(target, profileSession);
    }

    /**
     * ApiService and ProfileSession only.
     */
    @Override
    public void inject(AccountFetchTask target) {
        AccountFetchTaskInjector.injectUserApi(target, apiService);
        AccountFetchTaskInjector.injectUserStore(target, profileSession);
    }

    /**
     * After the logging base's Tracker, injectSessionStore takes AppPreferences.
     */
    @Override
    public void inject(LoginPromptDialogFragment target) {
        LoggingFragmentInjector.injectTracker(target, tracker);
        LoginPromptMembersInjector.injectSessionStore(target, appPreferences);
    }

    /**
     * Same two setters and objects as AssessmentActivity and AboutActivity.
     */
    @Override
    public void inject(AssessmentWebViewActivity target) {
        AssessmentWebViewActivityInjector.injectNavigator(target, tracker);
        AssessmentWebViewActivityInjector.injectPreferences(target, appPreferences);
    }

    /**
     * The same ApiService instance is set twice, through FeaturedListingsInjector and
     * FeaturedListingsTaskInjector, before AppPreferences.
     */
    @Override
    public void inject(FeaturedListingsTask target) {
        FeaturedListingsInjector.injectApi(target, apiService);
        FeaturedListingsTaskInjector.injectListingApi(target, apiService);
        FeaturedListingsTaskInjector.injectProfileStore(target, appPreferences);
    }

    /**
     * The only target that gets the Application Context; it also gets both ApiService and
     * ProfileApi, AppPreferences and ProfileSession.
     */
    @Override
    public void inject(JobApplyTask target) {
        JobApplyTaskInjector.injectContext(target, context);
        JobApplyTaskInjector.injectPreferences(target, appPreferences);
        JobApplyTaskInjector.injectApi(target, apiService);
        JobApplyTaskInjector.injectProfileApi(target, profileApi);
        JobApplyTaskInjector.injectProfileSession(target, profileSession);
    }

    @Override
    public void inject(CareerSummaryEditViewHolder target) {
        CareerSummaryEditViewHolderInjector.injectLookups(target, profileSession);
    }

    /**
     * injectDomainManager takes ApiService, injectFilterManager the cached account store,
     * injectSearchManager ProfileApi, injectUserSession ProfileSession and injectAnalytics
     * RemoteConfig.
     */
    @Override
    public void inject(FindActivity target) {
        FindActivityInjector.injectNavigator(target, tracker);
        FindActivityInjector.injectDomainManager(target, apiService);
        FindActivityInjector.injectFilterManager(target, cachedUserAccountStore);
        FindActivityInjector.injectPreferences(target, appPreferences);
        FindActivityInjector.injectSearchManager(target, profileApi);
        FindActivityInjector.injectUserSession(target, profileSession);
        FindActivityInjector.injectAnalytics(target, remoteConfig);
    }

    /**
     * Gets ProfileApi rather than ApiService, together with ProfileSession.
     */
    @Override
    public void inject(SearchQueryTask target) {
        SearchQueryTaskInjector.injectProfileApi(target, profileApi);
        SearchQueryTaskInjector.injectUserStore(target, profileSession);
    }

    /**
     * Same two objects as JobAlertsAdapter: AppPreferences and ProfileSession.
     */
    @Override
    public void inject(TopListingsAdapter target) {
        TopListingsAdapterInjector.injectPreferences(target, appPreferences);
        TopListingsAdapterInjector.injectUserSession(target, profileSession);
    }

    @Override
    public void inject(SkillsSyncTask target) {
        SkillsSyncTaskInjector.injectApi(target, profileApi);
    }

    @Override
    public void inject(JobFindFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        JobFindInjector.injectSessionManager(target, appPreferences);
    }

    /**
     * After the Tracker, injectRepository takes AppPreferences.
     */
    @Override
    public void inject(PhoneNumberDialogFragment target) {
        LoggingFragmentInjector.injectTracker(target, tracker);
        PhoneNumberDialogInjector.injectRepository(target, appPreferences);
    }

    @Override
    public void inject(DetailLoader target) {
        DetailLoaderInjector.injectRepository(target, profileSession);
    }

    @Override
    public void inject(SignUpFirstActivity target) {
        SignUpFirstActivityInjector.injectLogger(target, tracker);
        SignUpFirstActivityInjector.injectSession(target, appPreferences);
        SignUpFirstActivityInjector.injectUserRepository(target, profileSession);
    }

    @Override
    public void inject(EducationViewModel target) {
        EducationInjector.injectLookups(target, profileSession);
    }

    /**
     * Like ListingAdapter but without ProfileSession.
     */
    @Override
    public void inject(EnquiryAdapter target) {
        EnquiryAdapterInjector.setTracker(target, compositeTracker);
        EnquiryAdapterInjector.setUserSession(target, appPreferences);
        EnquiryAdapterInjector.setRemoteConfig(target, remoteConfig);
    }

    @Override
    public void inject(JobAlertsAdapter target) {
        JobAlertsAdapterInjector.injectPreferences(target, appPreferences);
        JobAlertsAdapterInjector.injectUserSession(target, profileSession);
    }

    /**
     * ProfileApi plus ProfileSession as the user store.
     */
    @Override
    public void inject(CareerSummarySaveTask target) {
        CareerSummarySaveTaskInjector.injectProfileApi(target, profileApi);
        CareerSummarySaveTaskInjector.injectUserStore(target, profileSession);
    }

    /**
     * injectPreferences takes the Tracker, injectDomainManager ApiService, injectNavigator
     * AppPreferences and injectAnalytics ProfileSession.
     */
    @Override
    public void inject(ApplyActivity target) {
        ApplyActivityInjector.injectPreferences(target, tracker);
        ApplyActivityInjector.injectDomainManager(target, apiService);
        ApplyActivityInjector.injectNavigator(target, appPreferences);
        ApplyActivityInjector.injectAnalytics(target, profileSession);
    }

    /**
     * Only the logging base's setter; the dialog overloads above begin with the same call.
     */
    @Override
    public void inject(LoggingFragment target) {
        LoggingFragmentInjector.injectTracker(target, tracker);
    }

    /**
     * HeaderAdapterInjector.injectHeaderAdapter is handed AppPreferences.
     */
    @Override
    public void inject(JobFindFragment3 target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        HeaderAdapterInjector.injectHeaderAdapter(target, appPreferences);
    }

    /**
     * Tracker only.
     */
    @Override
    public void inject(ProfileListFragment3 target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
    }

    /**
     * After the Tracker, injectProfileDataManager takes ProfileSession.
     */
    @Override
    public void inject(ProfileSummaryFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        ProfileSummaryInjector.injectProfileDataManager(target, profileSession);
    }

    /**
     * injectFilterManager takes the cached account store, as in FindActivity; injectAnalytics
     * takes ProfileSession.
     */
    @Override
    public void inject(CachedUserAccountsActivity target) {
        CachedUserAccountsActivityInjector.injectPreferences(target, tracker);
        CachedUserAccountsActivityInjector.injectFilterManager(target, cachedUserAccountStore);
        CachedUserAccountsActivityInjector.injectNavigator(target, appPreferences);
        CachedUserAccountsActivityInjector.injectAnalytics(target, profileSession);
    }

    /**
     * Tracker through injectPreferences and ProfileSession through injectAnalytics.
     */
    @Override
    public void inject(DigitalCVSummaryActivity target) {
        DigitalCVSummaryActivityInjector.injectPreferences(target, tracker);
        DigitalCVSummaryActivityInjector.injectAnalytics(target, profileSession);
    }

    /**
     * Gets AppPreferences, the raw SharedPreferences and the Tracker.
     */
    @Override
    public void inject(JobsMessagingService target) {
        JobsMessagingServiceInjector.setDataManager(target, appPreferences);
        JobsMessagingServiceInjector.setPreferences(target, sharedPreferences);
        JobsMessagingServiceInjector.setAnalytics(target, tracker);
    }

    @Override
    public void inject(AssessmentActivity target) {
        AssessmentActivityInjector.injectNavigator(target, tracker);
        AssessmentActivityInjector.injectPreferences(target, appPreferences);
    }

    /**
     * SessionFragmentInjector sets AppPreferences and ProfileSession after the Tracker.
     */
    @Override
    public void inject(ProfileEditFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        SessionFragmentInjector.injectUserSession(target, appPreferences);
        SessionFragmentInjector.injectProfileStore(target, profileSession);
    }

    /**
     * ProfileFragmentInjector is the class that hands this fragment ProfileSession.
     */
    @Override
    public void inject(TabsFragment3 target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        ProfileFragmentInjector.injectReferenceData(target, profileSession);
    }

    @Override
    public void inject(SubmitAlertTask target) {
        SubmitAlertTaskInjector.injectApi(target, apiService);
        SubmitAlertTaskInjector.injectPreferences(target, appPreferences);
    }

    @Override
    public void inject(AlertDeleteTask target) {
        AlertDeleteTaskInjector.injectApi(target, apiService);
        AlertDeleteTaskInjector.injectPreferences(target, appPreferences);
    }

    @Override
    public void inject(TanzaniaBlockerActivity target) {
        TanzaniaBlockerActivityInjector.injectSession(target, appPreferences);
    }

    /**
     * Filled through UpdateLanguagesJobInjector with the same four objects as SignUpJob:
     * ApiService, cached account store, AppPreferences and ProfileSession.
     */
    @Override
    public void inject(LoginTask target) {
        UpdateLanguagesJobInjector.setApiClient(target, apiService);
        UpdateLanguagesJobInjector.setSessionStore(target, cachedUserAccountStore);
        UpdateLanguagesJobInjector.setProfileLookup(target, appPreferences);
        UpdateLanguagesJobInjector.setUserStore(target, profileSession);
    }

    /**
     * ProfileListFieldSetter.setAdapter takes AppPreferences.
     */
    @Override
    public void inject(SavedJobsFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        ProfileListFieldSetter.setAdapter(target, appPreferences);
    }

    /**
     * After the Tracker, injectJobsDataManager takes AppPreferences.
     */
    @Override
    public void inject(SavedAlertsFragment target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        SavedAlertsInjector.injectJobsDataManager(target, appPreferences);
    }

    /**
     * Gets ProfileApi, ProfileSession, AppPreferences and the cached account store.
     */
    @Override
    public void inject(SaveUserTask target) {
        SaveUserTaskInjector.injectProfileApi(target, profileApi);
        SaveUserTaskInjector.injectUserStore(target, profileSession);
        SaveUserTaskInjector.injectProfileStore(target, appPreferences);
        SaveUserTaskInjector.injectAccountStore(target, cachedUserAccountStore);
    }

    /**
     * Tracker only.
     */
    @Override
    public void inject(ProfileFragment2 target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
    }

    @Override
    public void inject(ListingSearchTask target) {
        ListingSearchTaskInjector.injectApi(target, apiService);
        ListingSearchTaskInjector.injectPreferences(target, appPreferences);
    }

    /**
     * injectImageLoader takes the CompositeTracker and injectAnalytics RemoteConfig; the four
     * objects match those given to ListingAdapter.
     */
    @Override
    public void inject(ListingsAdapter target) {
        ListingsAdapterInjector.injectImageLoader(target, compositeTracker);
        ListingsAdapterInjector.injectPreferences(target, appPreferences);
        ListingsAdapterInjector.injectUserSession(target, profileSession);
        ListingsAdapterInjector.injectAnalytics(target, remoteConfig);
    }

    @Override
    public void inject(TabsFragment2 target) {
        BaseFragmentMembersInjector.injectDataStore(target, tracker);
        TabsFragmentInjector.injectUserSession(target, appPreferences);
    }

    @Override
    public void inject(AssessmentsTask target) {
        AssessmentsTaskInjector.injectApi(target, apiService);
        AssessmentsTaskInjector.injectPreferences(target, appPreferences);
    }

    @Override
    public void inject(ForgotPasswordTask target) {
        ForgotPasswordTaskInjector.injectAuthApi(target, apiService);
    }

    /**
     * ApiService only, with no AppPreferences.
     */
    @Override
    public void inject(TrackLinkoutTask target) {
        TrackLinkoutTaskInjector.injectApi(target, apiService);
    }

    @Override
    public void inject(AssociationDeleteTask target) {
        AssociationDeleteTaskInjector.injectProfileApi(target, profileApi);
    }

    @Override
    public void inject(EducationDeleteTask target) {
        EducationDeleteTaskInjector.injectProfileApi(target, profileApi);
    }

    @Override
    public void inject(PortfolioDeleteTask target) {
        PortfolioDeleteTaskInjector.injectProfileApi(target, profileApi);
    }

    /**
     * Gets the ApiService and AppPreferences pair shared by the other listing tasks.
     */
    @Override
    public void inject(JobsForYouTask target) {
        JobsForYouTaskInjector.injectApi(target, apiService);
        JobsForYouTaskInjector.injectPreferences(target, appPreferences);
    }
}

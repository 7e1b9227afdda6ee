/*
 * Turns events posted on the greenrobot EventBus into work items. Each subscriber method receives
 * one event type, reads values from it, builds a task or job from those values and adds it to the
 * TaskQueue given at construction. The only shared state is that queue, and no handler keeps or
 * checks results, so the outcome of the work rests with the task objects and the queue. register,
 * declared in EventSubscriber, must run before any event reaches the handlers. Most events map to
 * one task; LoadProfileEvent adds two and UnsupportedEvent adds none.
 */
package africa.roam.jobs.eventbus;

import africa.roam.jobs.eventbus.events.AccountFetchEvent;
import africa.roam.jobs.eventbus.events.AlertDeleteRequest;
import africa.roam.jobs.eventbus.events.AlertDetailRequest;
import africa.roam.jobs.eventbus.events.AlertListingsEvent;
import africa.roam.jobs.eventbus.events.AlertsRequest;
import africa.roam.jobs.eventbus.events.ApplyRequestEvent;
import africa.roam.jobs.eventbus.events.AssessmentsRequestEvent;
import africa.roam.jobs.eventbus.events.AssociationsUploadEvent;
import africa.roam.jobs.eventbus.events.CareerSummarySaveEvent;
import africa.roam.jobs.eventbus.events.CertificationsSimpleEvent;
import africa.roam.jobs.eventbus.events.CertificationsUpdateEvent;
import africa.roam.jobs.eventbus.events.CountryChangedEvent;
import africa.roam.jobs.eventbus.events.DeleteAccountRequest;
import africa.roam.jobs.eventbus.events.DeleteAssociationEvent;
import africa.roam.jobs.eventbus.events.DeleteCvEvent;
import africa.roam.jobs.eventbus.events.DeleteEducationEvent;
import africa.roam.jobs.eventbus.events.DeletePortfolioEvent;
import africa.roam.jobs.eventbus.events.EducationSaveRequest;
import africa.roam.jobs.eventbus.events.EmailLoginRequest;
import africa.roam.jobs.eventbus.events.ExperienceUpdateEvent;
import africa.roam.jobs.eventbus.events.ExperiencesSaveEvent;
import africa.roam.jobs.eventbus.events.FavouriteToggleEvent;
import africa.roam.jobs.eventbus.events.FeaturedListingsEvent;
import africa.roam.jobs.eventbus.events.GoogleLoginRequest;
import africa.roam.jobs.eventbus.events.JobsRefreshEvent;
import africa.roam.jobs.eventbus.events.LanguageSaveEvent;
import africa.roam.jobs.eventbus.events.LanguagesFlagUpdateEvent;
import africa.roam.jobs.eventbus.events.LanguagesUpdateEvent;
import africa.roam.jobs.eventbus.events.ListingDetailEvent;
import africa.roam.jobs.eventbus.events.ListingLinkOutEvent;
import africa.roam.jobs.eventbus.events.ListingLoadRequestEvent;
import africa.roam.jobs.eventbus.events.ListingsReloadEvent;
import africa.roam.jobs.eventbus.events.LinkedinTokenEvent;
import africa.roam.jobs.eventbus.events.LoadLoginOptionsEvent;
import africa.roam.jobs.eventbus.events.LoadProfileEvent;
import africa.roam.jobs.eventbus.events.LoginRequestEvent;
import africa.roam.jobs.eventbus.events.LoginResetEvent;
import africa.roam.jobs.eventbus.events.MobileCodeSubmitRequest;
import africa.roam.jobs.eventbus.events.MobileSaveRequest;
import africa.roam.jobs.eventbus.events.PasswordChangeRequest;
import africa.roam.jobs.eventbus.events.PasswordResetRequestEvent;
import africa.roam.jobs.eventbus.events.PortfolioSaveRequest;
import africa.roam.jobs.eventbus.events.ProfileLookupEvent;
import africa.roam.jobs.eventbus.events.ProfileFetchEvent;
import africa.roam.jobs.eventbus.events.ProfileSaveRequestEvent;
import africa.roam.jobs.eventbus.events.ResendCodeRequest;
import africa.roam.jobs.eventbus.events.ResetPasswordEvent;
import africa.roam.jobs.eventbus.events.SavedListingsEvent;
import africa.roam.jobs.eventbus.events.SaveUserRequest;
import africa.roam.jobs.eventbus.events.SearchQueryEvent;
import africa.roam.jobs.eventbus.events.SearchRequestEvent;
import africa.roam.jobs.eventbus.events.SessionCheckEvent;
import africa.roam.jobs.eventbus.events.SignUpSubmitEvent;
import africa.roam.jobs.eventbus.events.SimilarListingsEvent;
import africa.roam.jobs.eventbus.events.SkillsSyncEvent;
import africa.roam.jobs.eventbus.events.SkillsUploadEvent;
import africa.roam.jobs.eventbus.events.SocialLoginRequest;
import africa.roam.jobs.eventbus.events.StartAssessmentEvent;
import africa.roam.jobs.eventbus.events.SubmitAlertEvent;
import africa.roam.jobs.eventbus.events.UnsupportedEvent;
import africa.roam.jobs.eventbus.events.UserUpdateEvent;
import africa.roam.jobs.eventbus.events.ResumeUploadEvent;
import africa.roam.jobs.queue.TaskQueue;
import africa.roam.jobs.queue.tasks.AccountDetailsTask;
import africa.roam.jobs.queue.tasks.AccountFetchTask;
import africa.roam.jobs.tasks.AccountUpdateJob;
import africa.roam.jobs.queue.tasks.AlertDeleteTask;
import africa.roam.jobs.queue.tasks.AlertsTask;
import africa.roam.jobs.queue.tasks.AssociationDeleteTask;
import africa.roam.jobs.queue.tasks.AssessmentsTask;
import africa.roam.jobs.tasks.AssociationsUploadTask;
import africa.roam.jobs.queue.tasks.CareerSummarySaveTask;
import africa.roam.jobs.tasks.CvUploadTask;
import africa.roam.jobs.queue.tasks.DeleteAccountTask;
import africa.roam.jobs.queue.tasks.EducationDeleteTask;
import africa.roam.jobs.tasks.DeviceRegistrationTask;
import africa.roam.jobs.queue.tasks.EducationSaveTask;
import africa.roam.jobs.queue.tasks.ExperienceUpdateTask;
import africa.roam.jobs.tasks.ExperienceDeleteTask;
import africa.roam.jobs.queue.tasks.FavouriteToggleTask;
import africa.roam.jobs.queue.tasks.ForgotPasswordTask;
import africa.roam.jobs.tasks.FeaturedListingsTask;
import africa.roam.jobs.tasks.GoogleTokenJob;
import africa.roam.jobs.tasks.JobAlertListingsTask;
import africa.roam.jobs.tasks.JobApplyTask;
import africa.roam.jobs.queue.tasks.JobsForYouTask;
import africa.roam.jobs.queue.tasks.LanguageSaveTask;
import africa.roam.jobs.tasks.LinkedInProfileJob;
import africa.roam.jobs.tasks.LinkedInTokenJob;
import africa.roam.jobs.queue.tasks.ListingDetailTask;
import africa.roam.jobs.queue.tasks.ListingSearchTask;
import africa.roam.jobs.tasks.ListingsFetchTask;
import africa.roam.jobs.tasks.LoginOptionsTask;
import africa.roam.jobs.tasks.LoginTask;
import africa.roam.jobs.queue.tasks.MobileCodeSubmitTask;
import africa.roam.jobs.tasks.MobileNumberUpdateTask;
import africa.roam.jobs.tasks.PasswordResetTask;
import africa.roam.jobs.tasks.PasswordUpdateTask;
import africa.roam.jobs.queue.tasks.PortfolioDeleteTask;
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
import africa.roam.jobs.queue.tasks.TrackLinkoutTask;
import africa.roam.jobs.tasks.UpdateAccountJob;
import africa.roam.jobs.tasks.UpdateCertificationsJob;
import africa.roam.jobs.tasks.UpdateCertificationsSimpleJob;
import africa.roam.jobs.tasks.UpdateLanguagesJob;
import africa.roam.jobs.tasks.UpdateLanguagesWithFlagJob;
import africa.roam.jobs.tasks.UserFetchTask;
import africa.roam.jobs.queue.tasks.UserLookupTask;
import africa.roam.jobs.tasks.UserProfileLoadTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventBridge implements EventSubscriber {
	/**
	 * Set only by the constructor and not final. The constructor does not reject null, and with a
	 * null queue every handler except the UnsupportedEvent one fails with a NullPointerException
	 * at bus.add.
	 */
	TaskQueue bus;

	public EventBridge(TaskQueue bus) {
		this.bus = bus;
	}

	/**
	 * Registers this instance with the process-wide default EventBus, which keeps a reference to
	 * it. This class has no unregister method, so the instance stays subscribed for the life of
	 * that bus. A second register call on the same instance makes EventBus throw, since it refuses
	 * a subscriber that is already registered.
	 */
	@Override
	public void register() {
		EventBus.getDefault().register(this);
	}

	/**
	 * The two tasks are added in this order, user fetch first and profile load second. Whether one
	 * finishes before the other starts depends on TaskQueue.
	 */
	@Subscribe
	public void onEvent(LoadProfileEvent event){
		bus.add(new UserFetchTask());
		bus.add(new ProfileLoadTask());
	}

	/**
	 * SkillsSyncEvent and SkillsUploadEvent both carry skills but lead to different task classes:
	 * SkillsSyncTask here and SkillsUploadTask below.
	 */
	@Subscribe
	public void onEvent(SkillsSyncEvent event){
		bus.add(new SkillsSyncTask(event.getSkills()));
	}

	@Subscribe
	public void onEvent(SkillsUploadEvent event){
		bus.add(new SkillsUploadTask(event.getSkills()));
	}

	/**
	 * The event's file name and file are passed as separate arguments, name first.
	 */
	@Subscribe
	public void onEvent(ResumeUploadEvent event){
		bus.add(new CvUploadTask(event.getFileName(),event.getFile()));
	}

	/**
	 * A DeleteCvEvent does not add a delete task here. Its cv id goes into UserProfileLoadTask.
	 */
	@Subscribe
	public void onEvent(DeleteCvEvent event){
		bus.add(new UserProfileLoadTask(event.getCvId()));
	}

	@Subscribe
	public void onEvent(ProfileFetchEvent event){
		bus.add(new ProfileFetchTask());
	}

	@Subscribe
	public void onEvent(ProfileSaveRequestEvent event){
		bus.add(new ProfileSaveTask(event.getProfile()));
	}

	/**
	 * An ExperiencesSaveEvent leads to ExperienceDeleteTask, which is given the event's full
	 * experience list.
	 */
	@Subscribe
	public void onEvent(ExperiencesSaveEvent event){
		bus.add(new ExperienceDeleteTask(event.getExperiences()));
	}

	@Subscribe
	public void onEvent(CareerSummarySaveEvent event){
		bus.add(new CareerSummarySaveTask(event.getSummary()));
	}

	@Subscribe
	public void onEvent(LanguageSaveEvent event){
		bus.add(new LanguageSaveTask(event.getLanguage()));
	}

	@Subscribe
	public void onEvent(CertificationsSimpleEvent event){
		bus.add(new UpdateCertificationsSimpleJob(event.getCertifications()));
	}

	@Subscribe
	public void onEvent(LanguagesUpdateEvent event){
		bus.add(new UpdateLanguagesJob(event.getLanguages()));
	}

	@Subscribe
	public void onEvent(UserUpdateEvent event){
		bus.add(new AccountDetailsTask(event.getUser()));
	}

	/**
	 * From here to the portfolio handler, most handlers pass a position after the item, so item
	 * and position must stay in that order. The languages handler passes a flag instead of a
	 * position.
	 */
	@Subscribe
	public void onEvent(ExperienceUpdateEvent event){
		bus.add(new ExperienceUpdateTask(event.getExperience(),event.getPosition()));
	}

	@Subscribe
	public void onEvent(EducationSaveRequest event){
		bus.add(new EducationSaveTask(event.getEducation(),event.getPosition()));
	}

	@Subscribe
	public void onEvent(AssociationsUploadEvent event){
		bus.add(new AssociationsUploadTask(event.getAssociations(),event.getPosition()));
	}

	@Subscribe
	public void onEvent(CertificationsUpdateEvent event){
		bus.add(new UpdateCertificationsJob(event.getCertifications(),event.getPosition()));
	}

	@Subscribe
	public void onEvent(LanguagesFlagUpdateEvent event){
		bus.add(new UpdateLanguagesWithFlagJob(event.getLanguages(),event.getFlag()));
	}

	@Subscribe
	public void onEvent(PortfolioSaveRequest event){
		bus.add(new PortfoliosSaveTask(event.getPortfolio(),event.getPosition()));
	}

	/**
	 * The country travels with the email and password, so the login task gets all three together.
	 */
	@Subscribe
	public void onEvent(EmailLoginRequest event){
		bus.add(new LoginTask(event.getEmail(),event.getPassword(),event.getCountry()));
	}

	/**
	 * A LoginResetEvent leads only to DeviceRegistrationTask and passes no data from the event.
	 */
	@Subscribe
	public void onEvent(LoginResetEvent event){
		bus.add(new DeviceRegistrationTask());
	}

	@Subscribe
	public void onEvent(SignUpSubmitEvent event){
		bus.add(new SignUpJob(event.getUser(),event.getPassword()));
	}

	@Subscribe
	public void onEvent(JobsRefreshEvent event){
		bus.add(new ListingsFetchTask());
	}

	@Subscribe
	public void onEvent(FeaturedListingsEvent event){
		bus.add(new FeaturedListingsTask());
	}

	/**
	 * AccountFetchTask, SearchRequestTask and SimilarListingsTask take no arguments. Their events
	 * act only as triggers, and any data those events carry is ignored.
	 */
	@Subscribe
	public void onEvent(AccountFetchEvent event) {
		bus.add(new AccountFetchTask());
	}

	@Subscribe
	public void onEvent(SearchRequestEvent event) {
		bus.add(new SearchRequestTask());
	}

	@Subscribe
	public void onEvent(SimilarListingsEvent event) {
		bus.add(new SimilarListingsTask());
	}

	/**
	 * The alert id goes into SearchListingsTask rather than into an alert-named task class.
	 */
	@Subscribe
	public void onEvent(AlertDetailRequest event) {
		bus.add(new SearchListingsTask(event.getAlertId()));
	}

	/**
	 * A ListingsReloadEvent adds ProfileTask, not a listings task.
	 */
	@Subscribe
	public void onEvent(ListingsReloadEvent event){
		bus.add(new ProfileTask());
	}

	@Subscribe
	public void onEvent(SearchQueryEvent event){
		bus.add(new SearchQueryTask(event.getQuery()));
	}

	/**
	 * The listing id comes first and the favourite value second.
	 */
	@Subscribe
	public void onEvent(FavouriteToggleEvent event){
		bus.add(new FavouriteToggleTask(event.getListingId(),event.getFavourite()));
	}

	@Subscribe
	public void onEvent(SavedListingsEvent event){
		bus.add(new SavedListingsTask());
	}

	/**
	 * CountryChangedEvent adds UpdateAccountJob, while ResendCodeRequest further down adds the
	 * differently named AccountUpdateJob. Both jobs are built with no arguments.
	 */
	@Subscribe
	public void onEvent(CountryChangedEvent event){
		bus.add(new UpdateAccountJob());
	}

	/**
	 * The order is cover letter, cv id, answers, listing id.
	 */
	@Subscribe
	public void onEvent(ApplyRequestEvent event) {
		bus.add(new JobApplyTask(event.getCoverLetter(),event.getCvId(),event.getAnswers(),event.getListingId()));
	}

	@Subscribe
	public void onEvent(StartAssessmentEvent event) {
		// Four values in a fixed positional order, as for JobApplyTask. Arguments of the same type
		// swapped in place would still compile.
		bus.add(new ListingSearchTask(event.getCoverLetter(),event.getCvId(),event.getAnswers(),event.getListingId()));
	}

	@Subscribe
	public void onEvent(AssessmentsRequestEvent event) {
		bus.add(new AssessmentsTask());
	}

	@Subscribe
	public void onEvent(AlertsRequest event) {
		bus.add(new AlertsTask());
	}

	@Subscribe
	public void onEvent(SubmitAlertEvent event) {
		bus.add(new SubmitAlertTask(event.getAlert()));
	}

	@Subscribe
	public void onEvent(AlertListingsEvent event) {
		// The listing ids are forwarded as given, and nothing here bounds them.
		bus.add(new JobAlertListingsTask(event.getJobAlert(), event.getListingIds()));
	}

	/**
	 * Deletion takes only the alert id, while the SubmitAlertEvent handler passes a whole alert
	 * object.
	 */
	@Subscribe
	public void onEvent(AlertDeleteRequest event){
		bus.add(new AlertDeleteTask(event.getAlertId()));
	}

	@Subscribe
	public void onEvent(SaveUserRequest event){
		bus.add(new SaveUserTask());
	}

	@Subscribe
	public void onEvent(PasswordChangeRequest event){
		bus.add(new PasswordUpdateTask(event.getPassword()));
	}

	@Subscribe
	public void onEvent(MobileCodeSubmitRequest event){
		bus.add(new MobileCodeSubmitTask(event.getCode()));
	}

	@Subscribe
	public void onEvent(MobileSaveRequest event){
		// The number and its country code are passed as separate values, number first.
		bus.add(new MobileNumberUpdateTask(event.getNumber(), event.getCountryCode()));
	}

	@Subscribe
	public void onEvent(ResendCodeRequest event){
		// A ResendCodeRequest carries no value into the job, since AccountUpdateJob is constructed
		// with no arguments.
		bus.add(new AccountUpdateJob());
	}

	@Subscribe
	public void onEvent(UnsupportedEvent event) {
		// Reads the value, then always fails with a NullPointerException.
		event.getValue();
		// With default settings, EventBus catches an exception thrown by a subscriber, logs it and
		// posts a SubscriberExceptionEvent rather than passing it back to the code that posted.
		throw null;
	}

	/**
	 * Two events both create ListingDetailTask. This one passes only the listing id, and
	 * ListingLoadRequestEvent below passes the listing id and a domain.
	 */
	@Subscribe
	public void onEvent(ListingDetailEvent event){
		bus.add(new ListingDetailTask(event.getListingId()));
	}

	@Subscribe
	public void onEvent(ListingLoadRequestEvent event){
		bus.add(new ListingDetailTask(event.getListingId(),event.getDomain()));
	}

	@Subscribe
	public void onEvent(ListingLinkOutEvent event){
		bus.add(new TrackLinkoutTask(event.getListingId()));
	}

	@Subscribe
	public void onEvent(PasswordResetRequestEvent event){
		bus.add(new ForgotPasswordTask(event.getRequest()));
	}

	@Subscribe
	public void onEvent(ResetPasswordEvent event){
		bus.add(new PasswordResetTask(event.getRequest()));
	}

	/**
	 * Provider, token and email are passed in that order.
	 */
	@Subscribe
	public void onEvent(SocialLoginRequest event){
		bus.add(new SocialLoginJob(event.getProvider(),event.getToken(),event.getEmail()));
	}

	@Subscribe
	public void onEvent(LoadLoginOptionsEvent event){
		bus.add(new LoginOptionsTask(event.getEmail()));
	}

	@Subscribe
	public void onEvent(DeleteAccountRequest event){
		bus.add(new DeleteAccountTask());
	}

	/**
	 * A LoginRequestEvent yields a LinkedInTokenJob from the event's code, client id, client
	 * secret and redirect URI. The GoogleLoginRequest handler below builds its job from the same
	 * first three values without a redirect URI.
	 */
	@Subscribe
	public void onEvent(LoginRequestEvent event){
		bus.add(new LinkedInTokenJob(event.getCode(),event.getClientId(),event.getClientSecret(),event.getRedirectUri()));
	}

	@Subscribe
	public void onEvent(LinkedinTokenEvent event){
		bus.add(new LinkedInProfileJob(event.getToken()));
	}

	/**
	 * Each of these three delete handlers passes the event's associations, education or portfolio
	 * value straight to its task.
	 */
	@Subscribe
	public void onEvent(DeleteAssociationEvent event){
		bus.add(new AssociationDeleteTask(event.getAssociations()));
	}

	@Subscribe
	public void onEvent(DeleteEducationEvent event){
		bus.add(new EducationDeleteTask(event.getEducation()));
	}

	@Subscribe
	public void onEvent(DeletePortfolioEvent event){
		bus.add(new PortfolioDeleteTask(event.getPortfolio()));
	}

	@Subscribe
	public void onEvent(GoogleLoginRequest event){
		bus.add(new GoogleTokenJob(event.getCode(),event.getClientId(),event.getClientSecret()));
	}

	/**
	 * A SessionCheckEvent adds JobsForYouTask and nothing else.
	 */
	@Subscribe
	public void onEvent(SessionCheckEvent event){
		bus.add(new JobsForYouTask());
	}

	/**
	 * The user id from the event is the only argument to UserLookupTask.
	 */
	@Subscribe
	public void onEvent(ProfileLookupEvent event){
		bus.add(new UserLookupTask(event.getUserId()));
	}
}

package africa.roam.jobs.eventbus.events;

/**
 * Posted by SplashActivity, LoginActivity, FindActivity, ShowJobListingActivity and CountryHelper.
 * EventBridge starts UpdateAccountJob for it.
 */
public class CountryChangedEvent {
}

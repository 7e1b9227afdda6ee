package africa.roam.jobs.eventbus.events;

/**
 * Posted by SplashActivity, LoginActivity, ApplyActivity, ProfileListFragment,
 * ProfileListFragment6, ProfileListFragment3, ProfileListFragment2, ProfileListFragment5,
 * ProfileFragment2, ProfileListFragment4, SignUpJob, MobileNumberUpdateTask and
 * MobileCodeSubmitTask. EventBridge starts UserFetchTask and ProfileLoadTask for it.
 */
public class LoadProfileEvent {
}

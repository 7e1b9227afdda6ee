package africa.roam.jobs.eventbus.events;

/**
 * Posted by ProfileLoadTask. Received by LoginActivity, FindActivity, SignUpSecondActivity,
 * ApplyActivity, ProfileListFragment, ProfileListFragment6, ProfileListFragment3,
 * ProfileListFragment2, ProfileListFragment5, ProfileFragment2 and ProfileListFragment4.
 */
public class ProfileRefreshEvent2 {
}

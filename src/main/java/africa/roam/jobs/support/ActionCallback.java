/*
 * Callbacks for an action's outcome, each tagged with a LoginType: primary with an email,
 * secondary with an error, or dismissal.
 */
package africa.roam.jobs.support;

public interface ActionCallback {
    void onSecondaryAction(LoginType loginType, String error);
    void onPrimaryAction(LoginType loginType, String email);
    void onDismissed(LoginType loginType);
}

package africa.roam.jobs.support;

/**
 * Every callback carries the LoginType, so one listener can serve several login types.
 */
public interface ActionCallback {
    void onError(LoginType loginType, String error);
    void onSuccess(LoginType loginType, String email);
    void onCancel(LoginType loginType);
}

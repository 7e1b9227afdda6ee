package africa.roam.jobs.callbacks;

/**
 * Implemented by the host activity (FindActivity). Fragments and dialogs call it when the user asks
 * to log in.
 */
public interface ActionHost {
    void onLoginRequested();
}

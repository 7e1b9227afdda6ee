/*
 * Carries a User object to the task that saves account details; the reference is set once.
 */
package africa.roam.jobs.eventbus.events;

import africa.roam.jobs.model.User;

/**
 * EventBridge starts AccountDetailsTask for it.
 */
public class UserUpdateEvent {
    private final User user;

    public UserUpdateEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}

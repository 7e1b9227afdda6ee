/*
 * Queued job that asks ApiService to delete the account. Only when the reply's deleted flag is
 * true does it log out, clear the profile session and drop the account from
 * CachedUserAccountStore. Its four dependency fields are set through DeleteAccountTaskInjector.
 * Every outcome is posted sticky, so a screen that subscribes after the job finishes still
 * receives the last result.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.ApiException;
import africa.roam.jobs.core.ApiService;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.AccountDeletedEvent;
import africa.roam.jobs.eventbus.events.DeleteAccountFailedEvent;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.api.user.DeleteAccountResponse;
import africa.roam.jobs.support.Logger;

import android.util.Log;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Deletes the signed-in user's account. Once the server confirms, the session is cleared the way
 * switching accounts clears it, and the account leaves the cached accounts.
 */
public class DeleteAccountTask extends BaseJob {

    ApiService             api;
    AppPreferences         preferences;
    ProfileSession         userStore;
    CachedUserAccountStore accountStore;

    public DeleteAccountTask() {
        super(createParams());
    }

    private static Params createParams() {
        Params params = new Params(JobPriority.HIGH.getValue());
        params.requireNetwork();
        return params;
    }

    @Override
    public void accept(Navigator navigator) {
        navigator.inject(this);
    }

    @Override
    protected void onFailure(int cancelReason, Throwable throwable) {
        // Sticky like every other outcome here, so the failure is kept until a subscriber
        // registers.
        EventBus.getDefault().postSticky(new DeleteAccountFailedEvent());
    }

    @Override
    public void run() throws IOException {
        try {
            DeleteAccountResponse response = api.deleteAccount();

            // A null reply and a reply with deleted false take the same failure path.
            if (response != null && response.deleted) {
                // The user and domain are read before logOut and clear, so the removal key comes
                // from the session being deleted.
                User user = userStore.getUser();
                String domain = preferences.getCurrentDomain();

                preferences.logOut();
                userStore.clear();
                accountStore.remove(user.getId(), domain);

                EventBus.getDefault().postSticky(new AccountDeletedEvent());
            } else {
                EventBus.getDefault().postSticky(new DeleteAccountFailedEvent());
            }
        } catch (ApiException e) {
            Logger.logWithThrowable(Log.ERROR, "DeleteAccount", e.getMessage(), e);
            EventBus.getDefault().postSticky(new DeleteAccountFailedEvent());
        }
    }
}

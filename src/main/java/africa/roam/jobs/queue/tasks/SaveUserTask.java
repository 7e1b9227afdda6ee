/*
 * Sends the session's current user through ProfileApi.updateEmail as a high-priority job that
 * needs the network. After a successful reply it may store the login again, under the new e-mail,
 * in both AppPreferences and CachedUserAccountStore. Every outcome is posted sticky, from run and
 * from onFailure alike. All four fields must be injected before run.
 */
package africa.roam.jobs.queue.tasks;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.background.JobPriority;
import africa.roam.jobs.component.Navigator;
import africa.roam.jobs.core.AppPreferences;
import africa.roam.jobs.core.CachedUserAccountStore;
import africa.roam.jobs.core.ProfileApi;
import africa.roam.jobs.core.ProfileSession;
import africa.roam.jobs.eventbus.events.SaveSucceededEvent;
import africa.roam.jobs.eventbus.events.UserSaveFailedEvent;
import africa.roam.jobs.model.CachedUserAccount;
import africa.roam.jobs.model.User;
import africa.roam.jobs.model.api.GeneralUpdateApiResponse;

import android.text.TextUtils;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Sends the session's user, as the account screen has just edited it, to the server. The
 * outcome is posted sticky; the account screen removes it once shown.
 */
public class SaveUserTask extends BaseJob {

    ProfileApi     profileApi;
    /**
     * The source of the user to send; it is read when run starts, not when the task is built.
     */
    ProfileSession userStore;
    AppPreferences profileStore;
    /**
     * Gets the same login data as profileStore, wrapped in a CachedUserAccount.
     */
    CachedUserAccountStore accountStore;

    public SaveUserTask() {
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
        EventBus.getDefault().postSticky(new UserSaveFailedEvent());
    }

    @Override
    public void run() throws IOException {
        User user = userStore.getUser();
        GeneralUpdateApiResponse response = profileApi.updateEmail(user);

        if (response != null && response.meta != null && response.meta.success) {
            // A changed e-mail is the login name from now on: the login is stored again as LoginTask stores it.
            String password = profileStore.getCurrentPassword();
            // The login is stored again only when a password is saved and the e-mail differs from
            // the stored username. For example, with username a@x stored and the user now holding
            // b@x, both stores are rewritten; with a@x unchanged, nothing is.
            if (!TextUtils.isEmpty(password) && !user.getEmail().equals(profileStore.getCurrentUsername())) {
                String domain = profileStore.getCurrentDomain();
                // The saved domain is passed back in, so only the user part of the stored login
                // changes.
                profileStore.saveUser(user, password, "", "", domain);
                // Built from the same user, password and domain as the line above, with null as
                // the third argument.
                accountStore.save(new CachedUserAccount(user, password, null, domain));
            }
            EventBus.getDefault().postSticky(new SaveSucceededEvent());
        } else {
            EventBus.getDefault().postSticky(new UserSaveFailedEvent());
        }
    }
}

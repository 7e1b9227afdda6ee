package africa.roam.jobs.background;

import africa.roam.jobs.component.Navigator;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

/**
 * Base of the app's background jobs. TaskQueue calls accept before a job runs, so the job can have
 * its fields filled by the component. Jobs either override the queue callbacks (onRun, onCancel)
 * directly or the named ones below (run, onFailure).
 */
public abstract class BaseJob extends Job {

    protected BaseJob(Params params) {
        super(params);
    }

    public abstract void accept(Navigator navigator);

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        run();
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        onFailure(cancelReason, throwable);
    }

    /**
     * A job that throws is not run again; it is cancelled, so its onCancel reports the failure.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    public void run() throws IOException {
    }

    protected void onFailure(int cancelReason, Throwable throwable) {
    }

    protected Context getContext() {
        return getApplicationContext();
    }
}

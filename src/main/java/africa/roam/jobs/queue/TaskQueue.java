package africa.roam.jobs.queue;

import africa.roam.jobs.background.BaseJob;
import africa.roam.jobs.component.Navigator;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.di.DependencyInjector;

/**
 * The app's job queue: a JobManager built on the application context. Before a job runs, the
 * queue hands it to the component through accept, so its fields are filled. Jobs that are not a
 * BaseJob (the LinkedIn jobs) need nothing and are run as they are. Jobs run one at a time, in
 * the order they were added: the tasks all write the one store, which takes no lock.
 */
public class TaskQueue {

    private final JobManager jobManager;

    public TaskQueue(Context context, final Navigator navigator) {
        Configuration configuration = new Configuration.Builder(context.getApplicationContext())
                .injector(new DependencyInjector() {
                    @Override
                    public void inject(Job job) {
                        if (job instanceof BaseJob) {
                            ((BaseJob) job).accept(navigator);
                        }
                    }
                })
                .maxConsumerCount(1)
                .build();
        jobManager = new JobManager(configuration);
    }

    public void add(Job job) {
        jobManager.addJobInBackground(job);
    }
}

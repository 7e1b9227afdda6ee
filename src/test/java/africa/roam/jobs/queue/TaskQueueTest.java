/*
 * Adds eight jobs to a TaskQueue, and each job records when it starts and how many jobs are
 * running at that moment. Each job sleeps 50 ms while counted as running, so if two jobs
 * overlapped, the highest count seen would reach 2. No job is retried, so a job that throws never
 * adds its number again.
 */
package africa.roam.jobs.queue;

import static org.junit.Assert.assertEquals;

import africa.roam.jobs.AppTestBase;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The tasks all write the one store, which takes no lock: the queue runs them one at a time. */
public class TaskQueueTest extends AppTestBase {

    @Test
    public void jobsRunOneAtATimeInTheOrderTheyWereAdded() {
        TaskQueue queue = new TaskQueue(app, null);
        List<Integer> started = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        for (int i = 0; i < 8; i++) {
            final int number = i;
            // All eight jobs share priority 1, so the order they run in can only come from the
            // order they were added.
            queue.add(new Job(new Params(1)) {
                @Override
                public void onAdded() {
                }

                @Override
                public void onRun() throws Throwable {
                    started.add(number);
                    // Raises most to the current running count; a second job starting during this
                    // one's sleep would push it to 2.
                    most.accumulateAndGet(running.incrementAndGet(), Math::max);
                    Thread.sleep(50);
                    running.decrementAndGet();
                }

                @Override
                protected void onCancel(int cancelReason, Throwable throwable) {
                }

                @Override
                protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
                    return RetryConstraint.CANCEL;
                }
            });
        }
        // The wait also needs running back at 0, so the last job has done its decrement before
        // most is read.
        waitFor("the jobs to run", () -> started.size() == 8 && running.get() == 0);
        assertEquals(1, most.get());
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), started);
    }
}

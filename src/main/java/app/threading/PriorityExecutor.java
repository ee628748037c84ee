/*
 * A fixed-size thread pool that runs waiting tasks in priority order instead of arrival order.
 * submit wraps each task in a Comparable PriorityFuture, and the PriorityBlockingQueue behind the
 * pool orders waiting futures with compareTo. Every task passed to submit must be an
 * app.tasks.PrioritizedTask, or the cast throws ClassCastException.
 */
package app.threading;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityExecutor extends ThreadPoolExecutor
{
    PriorityExecutor(int i, ThreadFactory threadFactory)
    {
        // Core and maximum size are both i, so the pool grows to exactly i threads. Until then,
        // new tasks start threads directly, and only queued tasks are reordered.
        super(i, i, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), threadFactory);
    }

    @Override
    public Future<?> submit(Runnable runnable)
    {
        PriorityFuture priorityFuture = new PriorityFuture((app.tasks.PrioritizedTask) runnable);
        execute(priorityFuture);
        return priorityFuture;
    }
    private static final class PriorityFuture extends FutureTask<app.tasks.PrioritizedTask> implements Comparable<PriorityFuture> {
        private final app.tasks.PrioritizedTask task;

        public PriorityFuture(app.tasks.PrioritizedTask dVar) {
            super(dVar, null);
            this.task = dVar;
        }

        // Higher priority first; equal priorities run in sequence order
        @Override // java.lang.Comparable
        public int compareTo(PriorityFuture priorityFuture) {
            // The larger ordinal sorts first. Ordinals 2 and 0 give 0 - 2 = -2, so the ordinal-2
            // task comes first. With equal priorities, sequences 5 and 7 give -2, so sequence 5
            // runs first.
            app.common.Priority priority = this.task.getPriority();
            app.common.Priority priority2 = priorityFuture.task.getPriority();
            return priority == priority2 ? this.task.sequence - priorityFuture.task.sequence : priority2.ordinal() - priority.ordinal();
        }
    }
}

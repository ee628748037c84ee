package app.tasks;

import app.common.Priority;

/**
 * A task for a PriorityExecutor: its priority, and its sequence number, which orders tasks of
 * equal priority (lower first).
 */
public abstract class PrioritizedTask implements Runnable {
    private final Priority priority;
    public final int sequence;

    protected PrioritizedTask(Priority priority, int sequence) {
        this.priority = priority;
        this.sequence = sequence;
    }

    public Priority getPriority() {
        return priority;
    }
}

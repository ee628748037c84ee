package app.common;

/** How urgent a PrioritizedTask is; a PriorityExecutor runs a higher ordinal first. */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH
}

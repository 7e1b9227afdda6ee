package africa.roam.jobs.background;

/**
 * Priority a job is queued with. Jobs read the number through getValue() or getPriority(); both
 * give the same value.
 */
public enum JobPriority {
    HIGH(1000);

    private final int priority;

    JobPriority(int priority) {
        this.priority = priority;
    }

    public int getValue() {
        return priority;
    }

    public int getPriority() {
        return priority;
    }
}

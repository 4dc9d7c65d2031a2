package scheduling;

/**
 * Stand-in for the scheduler's bookkeeping of a task: afterTask is called once the task has run.
 */
public interface TaskContext {

    /** Has nothing to do after a task. */
    TaskContext NONE = () -> {
    };

    void afterTask();
}

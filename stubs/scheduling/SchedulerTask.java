package scheduling;

/**
 * Stand-in for a task of the coroutine scheduler: a Runnable that carries its task context.
 */
public abstract class SchedulerTask implements Runnable {
    public TaskContext taskContext = TaskContext.NONE;
}

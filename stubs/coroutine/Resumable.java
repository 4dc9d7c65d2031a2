package coroutine;

/**
 * Stand-in for a coroutine continuation: is resumed once with a value, or with a failure made by
 * results.Failures (outcome.Outcome.exceptionOrNull tells the two apart).
 */
public interface Resumable<T> {

    ExecContext getContext();

    void resume(Object result);
}

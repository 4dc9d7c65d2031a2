package app.dispatch;

/**
 * Stand-in for the state of a task that completed with an exception: holds its cause.
 */
public class FailureState {
    public final Throwable cause;

    public FailureState(Throwable cause) {
        this.cause = cause;
    }
}

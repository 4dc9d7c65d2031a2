package app.dispatch;

/**
 * Stand-in for the error that reports a failure inside the dispatch machinery itself.
 */
public final class FatalDispatchError extends Error {

    public FatalDispatchError(String message, Throwable cause) {
        super(message, cause);
    }
}

package app.dispatch;

import java.util.concurrent.CancellationException;

import coroutine.ExecContext;

/**
 * Stand-in for the job of a coroutine: a context element that is active until it is cancelled.
 */
public class WorkHandle implements ExecContext.Element {

    /** The key a context holds its job under. */
    public static final class Key implements ExecContext.Key {
        public static final Key INSTANCE = new Key();
    }

    private volatile CancellationException cancellation;

    @Override
    public ExecContext.Key getKey() {
        return Key.INSTANCE;
    }

    public boolean isActive() {
        return cancellation == null;
    }

    /** Ends the job with cause; a job already cancelled keeps its first cause. */
    public synchronized void cancel(CancellationException cause) {
        if (cancellation == null) {
            cancellation = cause;
        }
    }

    /** The cause the job was cancelled with; an active job has none and throws. */
    public CancellationException getCancellationException() {
        CancellationException cause = cancellation;
        if (cause == null) {
            throw new IllegalStateException("Job is still active");
        }
        return cause;
    }
}

package modes;

/**
 * Stand-in for the resume modes of a dispatched task: only a cancellable resumption lets an
 * inactive job turn it into a cancellation.
 */
public final class ResumeModes {
    public static final int ATOMIC = 0;
    public static final int CANCELLABLE = 1;

    public static boolean isCancellable(int mode) {
        return mode == CANCELLABLE;
    }
}

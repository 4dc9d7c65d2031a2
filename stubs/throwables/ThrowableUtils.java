package throwables;

/**
 * Stand-in for the throwable helpers.
 */
public final class ThrowableUtils {

    /** Records suppressed as suppressed by exception. */
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        // Passing one throwable as both arguments throws IllegalArgumentException, while the
        // library helper skips it.
        exception.addSuppressed(suppressed);
    }
}

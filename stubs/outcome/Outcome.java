package outcome;

/**
 * Stand-in for a result that is either a value or a Failure holding the exception.
 */
public final class Outcome {

    /** A failed result. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /** The exception of a failed result; null for a value. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}

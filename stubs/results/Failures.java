package results;

import outcome.Outcome;

/**
 * Stand-in for making a failed result.
 */
public final class Failures {

    public static Object create(Throwable exception) {
        return new Outcome.Failure(exception);
    }
}

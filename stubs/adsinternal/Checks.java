package adsinternal;

/**
 * Stand-in for the runtime null checks.
 */
public final class Checks {

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}

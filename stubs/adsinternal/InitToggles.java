package adsinternal;

/**
 * Stand-in for the ad SDK's start-up switches (not served): both off, so start-up runs on the
 * calling thread.
 */
public final class InitToggles {
    public static final InitToggles BACKGROUND = new InitToggles(Boolean.FALSE);
    public static final InitToggles EXECUTOR = new InitToggles(Boolean.FALSE);

    public final Object value;

    public InitToggles(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}

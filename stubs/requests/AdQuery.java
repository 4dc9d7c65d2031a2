package requests;

/**
 * Stand-in for the ad SDK's ad request (not served): built from an empty builder, carries
 * nothing.
 */
public final class AdQuery {
    public AdQuery(Builder builder) {
    }

    /** Stand-in for the ad request's builder. */
    public static final class Builder {
    }
}

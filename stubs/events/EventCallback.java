package events;

/**
 * Stand-in for the ad SDK's banner listener (not served): the one listener type a banner
 * `com.google.android.gms.ads.AdView` reports to. Every method does nothing unless overridden.
 */
public abstract class EventCallback {
    /** The banner finished loading. */
    public void onEnd() {
    }

    /** The banner failed to load. */
    public void onCancel() {
    }

    /** The banner opened an overlay. */
    public void onTransitionStart() {
    }

    /** The banner's overlay closed. */
    public void onTransitionEnd() {
    }
}

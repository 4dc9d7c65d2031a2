package events;

/**
 * Stand-in for the ad SDK's banner listener (not served): the one listener type a banner
 * `com.google.android.gms.ads.AdView` reports to. Every method does nothing unless overridden.
 */
public abstract class EventCallback {
    /** The banner finished loading. */
    public void onAdLoaded() {
    }

    /** The banner failed to load. */
    public void onAdFailedToLoad() {
    }

    /** The banner opened an overlay. */
    public void onAdOpened() {
    }

    /** The banner's overlay closed. */
    public void onAdClosed() {
    }
}

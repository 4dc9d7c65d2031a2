package adsinternal;

/**
 * Stand-in for the ad SDK's mediation adapter factory (not served): it makes no adapters.
 */
public final class AdapterFactory {
}

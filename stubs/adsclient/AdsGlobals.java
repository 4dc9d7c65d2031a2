package adsclient;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's process-wide state (not served): the flag values AdFlags.init sets.
 */
public final class AdsGlobals {
    public static final AdsGlobals instance = new AdsGlobals();

    public final ConcurrentHashMap<String, Object> flags = new ConcurrentHashMap<>();
}

package adsinternal;

import android.content.Context;

import adsclient.AdsGlobals;

/**
 * Stand-in for the ad SDK's flags (not served): names them and sets their plain values.
 */
public final class AdFlags {
    /** Whether start-up may leave the calling thread. */
    public static final String BG_INIT = "bg_init";

    public static void init(Context context) {
        AdsGlobals.instance.flags.putIfAbsent(BG_INIT, Boolean.FALSE);
    }
}

/*
 * Static forwarders to ContextCompat, which handles the API-level differences for resource colours
 * and runtime permission checks.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour and permission look-ups, handed on to ContextCompat.
 */
public final class ColorResolver {

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}

/*
 * Holds two static helpers: one adds text to a builder and logs the result, and one maps a stage
 * number to its name.
 */
package app.settings.listeners;

import logging.Logger;

public final class StageNames {

    public static void appendAndLog(StringBuilder sb, String msg, String str, Logger logger) {
        // The builder's whole content is logged, so any text it already held appears before msg
        // and str.
        sb.append(msg).append(str);
        logger.log(sb.toString());
    }

    public static String stageName(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "RESOURCE_CACHE";
        }
        if (i == 3) {
            return "DATA_CACHE";
        }
        if (i == 4) {
            return "SOURCE";
        }
        if (i == 5) {
            return "ENCODE";
        }
        // Any number outside 1 to 6 gives the four-letter string "null", not a null reference.
        return i == 6 ? "FINISHED" : "null";
    }
}

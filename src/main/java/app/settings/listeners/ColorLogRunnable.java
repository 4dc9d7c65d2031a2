/*
 * Persists the activity's six current colors to Config as hex strings under keys color1 to color6,
 * with colors[0] going to color1 and so on.
 */
package app.settings.listeners;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

import utils.ColorFormatter;
import prefs.Config;

public final class ColorLogRunnable implements Runnable {
    public final MainJalneTorActivity activity;

    public ColorLogRunnable(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // colors must hold at least six entries, or index 5 throws ArrayIndexOutOfBoundsException
        // after the earlier keys were already written.
        Config.putString("color1", ColorFormatter.toHex(this.activity.colors[0]));
        Config.putString("color2", ColorFormatter.toHex(this.activity.colors[1]));
        Config.putString("color3", ColorFormatter.toHex(this.activity.colors[2]));
        Config.putString("color4", ColorFormatter.toHex(this.activity.colors[3]));
        Config.putString("color5", ColorFormatter.toHex(this.activity.colors[4]));
        Config.putString("color6", ColorFormatter.toHex(this.activity.colors[5]));
    }
}

/*
 * Copies the current shape and background settings (mode, colour and image link) from their
 * working keys to the matching "finish_" keys, so they are saved as one set.
 */
package app.settings.listeners;

import prefs.Config;

public final class BackgroundSettingsSaver implements Runnable {
    @Override
    public final void run() {
        int background = Config.getInt("background");
        String backgroundColor = Config.getString("backgroundcolor");
        String backgroundLink = Config.getString("backgroundlink");
        Config.putString("finish_shape", Config.getString("shape"));
        Config.putInt("finish_background", background);
        Config.putString("finish_backgroundcolor", backgroundColor);
        Config.putString("finish_backgroundlink", backgroundLink);
    }
}

/*
 * Copies the activity's current edge-light settings into Config under fixed keys when run. It
 * covers the border size, corners, speed, notch, hole and infility values, the shape and the
 * background.
 */
package app.settings.listeners;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import prefs.Config;

public final class SaveSettingsRunnable implements Runnable {
    public final MainJalneTorActivity activity;

    @Override
    public final void run() {
        // Several keys differ from their field names: "top" and "bottom" hold the corner values,
        // "holeradius" holds holeRadiusX, "infilityradius" holds the top radius, "holesharp" and
        // "infilitysharp" hold the shapes, and "background" holds checkBackground.
        Config.putInt("size", activity.size);
        Config.putInt("top", activity.cornerTop);
        Config.putInt("bottom", activity.cornerBottom);
        Config.putInt("notchtop", activity.notchTop);
        Config.putInt("notchradiustop", activity.notchRadiusTop);
        Config.putInt("notchradiusbottom", activity.notchRadiusBottom);
        Config.putInt("notchbottom", activity.notchBottom);
        Config.putInt("notchheight", activity.notchHeight);
        Config.putInt("holex", activity.holeX);
        Config.putInt("holey", activity.holeY);
        Config.putInt("holeradius", activity.holeRadiusX);
        Config.putInt("holeradiusy", activity.holeRadiusY);
        Config.putInt("holecorner", activity.holeCorner);
        Config.putInt("infilitywidth", activity.infilityWidth);
        Config.putInt("infilityheight", activity.infilityHeight);
        Config.putInt("infilityradius", activity.infilityRadiusTop);
        Config.putInt("infilityradiusb", activity.infilityRadiusBottom);
        // The slider and toggle listeners already write many of these keys as values change, so
        // this rewrites them with the same current values.
        Config.putString("holesharp", activity.holeShape);
        Config.putString("infilitysharp", activity.infilityShape);
        Config.putInt("speed", activity.speed);
        Config.putBoolean("checknotch", activity.notchCheck);
        Config.putString("shape", activity.shape);
        Config.putInt("background", activity.checkBackground);
        Config.putString("backgroundcolor", activity.bgColor);
        Config.putString("backgroundlink", activity.linkBg);
    }

    public SaveSettingsRunnable(MainJalneTorActivity activity) {
        this.activity = activity;
    }
}

/*
 * Saves a copy of the working theme settings under "finish_" keys: the six gradient colours,
 * speed, stroke size, corner radii, and the notch, hole and infinity shape values. Colours missing
 * from Config are replaced by default resource colours formatted as hex strings, and a missing
 * hole shape becomes "No". All other values are copied as read. The activity is used only for its
 * resources.
 */
package app.settings.listeners;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import com.gogone.edge.glow.R;
import prefs.Config;
import utils.ColorFormatter;

public final class FinishSettingsSaver implements Runnable {
    public final MainJalneTorActivity activity;

    public FinishSettingsSaver(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void run() {
        MainJalneTorActivity mainJalneTorActivity = this.activity;
        String color1 = Config.getString("color1");
        String color2 = Config.getString("color2");
        String color3 = Config.getString("color3");
        String color4 = Config.getString("color4");
        String color5 = Config.getString("color5");
        String color6 = Config.getString("color6");
        // A missing colour falls back to its own resource colour, stored as "#RRGGBB" like the
        // others.
        String str = color1 == null ? ColorFormatter.toHex(mainJalneTorActivity.getResources().getColor(R.color.color_red)) : color1;
        String str2 = color2 == null ? ColorFormatter.toHex(mainJalneTorActivity.getResources().getColor(R.color.color_blue2)) : color2;
        String str3 = color3 == null ? ColorFormatter.toHex(mainJalneTorActivity.getResources().getColor(R.color.color_pink)) : color3;
        String str4 = color4 == null ? ColorFormatter.toHex(mainJalneTorActivity.getResources().getColor(R.color.color_cyan)) : color4;
        String str5 = color5 == null ? ColorFormatter.toHex(mainJalneTorActivity.getResources().getColor(R.color.color_yellow)) : color5;
        String str6 = color6 == null ? ColorFormatter.toHex(mainJalneTorActivity.getResources().getColor(R.color.color_green)) : color6;
        // Int and boolean values get no defaults; whatever Config returns for an unset key is
        // saved as it is.
        int speed = Config.getInt("speed");
        int size = Config.getInt("size");
        int top = Config.getInt("top");
        int bottom = Config.getInt("bottom");
        boolean checkNotch = Config.getBoolean("checknotch");
        int notchTop = Config.getInt("notchtop");
        int notchRadiusTop = Config.getInt("notchradiustop");
        int notchRadiusBottom = Config.getInt("notchradiusbottom");
        int notchBottom = Config.getInt("notchbottom");
        int notchHeight = Config.getInt("notchheight");
        // Reads "holesharp", the key that the notch listeners reset to "No" on every change.
        String holeShape = Config.getString("holesharp");
        // Only the hole shape gets a fallback; an unset infinity shape is saved as whatever Config
        // returns for it.
        if (holeShape == null) {
            holeShape = "No";
        }
        String str7 = holeShape;
        int holeX = Config.getInt("holex");
        int holeY = Config.getInt("holey");
        int holeRadius = Config.getInt("holeradius");
        int holeRadiusY = Config.getInt("holeradiusy");
        int holeCorner = Config.getInt("holecorner");
        String infilityShape = Config.getString("infilitysharp");
        int infilityWidth = Config.getInt("infilitywidth");
        int infilityHeight = Config.getInt("infilityheight");
        int infilityRadius = Config.getInt("infilityradius");
        int infilityRadiusBottom = Config.getInt("infilityradiusb");
        // The finish_ keys for shape, background mode, colour and link are written by
        // BackgroundSettingsSaver, not here.
        Config.putInt("finish_size", size);
        Config.putInt("finish_top", top);
        Config.putInt("finish_bottom", bottom);
        Config.putInt("finish_notchtop", notchTop);
        Config.putInt("finish_notchradiustop", notchRadiusTop);
        Config.putInt("finish_notchradiusbottom", notchRadiusBottom);
        Config.putInt("finish_notchbottom", notchBottom);
        Config.putInt("finish_notchheight", notchHeight);
        Config.putInt("finish_holex", holeX);
        Config.putInt("finish_holey", holeY);
        Config.putInt("finish_holeradius", holeRadius);
        Config.putInt("finish_holeradiusy", holeRadiusY);
        Config.putInt("finish_holecorner", holeCorner);
        Config.putInt("finish_infilitywidth", infilityWidth);
        Config.putInt("finish_infilityheight", infilityHeight);
        Config.putInt("finish_infilityradius", infilityRadius);
        Config.putInt("finish_infilityradiusb", infilityRadiusBottom);
        Config.putString("finish_color1", str);
        Config.putString("finish_color2", str2);
        Config.putString("finish_color3", str3);
        // Slots 4 to 6 go under the keys that WallpaperBackgroundRenderer.applyColors reads them from.
        Config.putString("finish_color5", str4);
        Config.putString("finish_color6", str5);
        // Example: the green default for slot 6 ends up under finish_color4, and slot 4's cyan
        // default under finish_color5.
        Config.putString("finish_color4", str6);
        Config.putString("finish_holesharp", str7);
        Config.putString("finish_infilitysharp", infilityShape);
        Config.putInt("finish_speed", speed);
        // The notch flag is the only boolean in the saved set.
        Config.putBoolean("finish_checknotch", checkNotch);
    }
}

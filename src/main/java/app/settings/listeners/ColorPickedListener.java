package app.settings.listeners;

import android.content.Intent;

import colorpicker.PickedColor;
import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import pickerlistener.ColorPickListener;
import prefs.Config;

/**
 * Routes a picked colour to the slot named by activity.text, then pushes all colours to the
 * preview.
 */
public final class ColorPickedListener implements ColorPickListener {
    public final MainJalneTorActivity activity;

    public ColorPickedListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onColorPicked(PickedColor pickedColor) {
        // text must not be null, or equals throws. An unknown value updates no slot but still
        // refreshes the colours.
        if (this.activity.text.equals("color1")) {
            this.activity.binding.color1View.setBackgroundColor(pickedColor.color);
            // Colours are stored as "#" plus the hex code. Slots 1 to 6 map to array indexes 0 to
            // 5.
            Config.putString("color1", "#" + pickedColor.hexCode);
            MainJalneTorActivity mainJalneTorActivity = this.activity;
            int[] colorArray = mainJalneTorActivity.colors;
            // The first color is repeated at the end to close the gradient loop
            colorArray[6] = pickedColor.color;
            // Indexes 0 and 6 must stay equal.
            colorArray[0] = pickedColor.color;
        } else if (this.activity.text.equals("color2")) {
            this.activity.binding.color2View.setBackgroundColor(pickedColor.color);
            Config.putString("color2", "#" + pickedColor.hexCode);
            this.activity.colors[1] = pickedColor.color;
        } else if (this.activity.text.equals("color3")) {
            this.activity.binding.color3View.setBackgroundColor(pickedColor.color);
            Config.putString("color3", "#" + pickedColor.hexCode);
            this.activity.colors[2] = pickedColor.color;
        } else if (this.activity.text.equals("color4")) {
            this.activity.binding.color4View.setBackgroundColor(pickedColor.color);
            Config.putString("color4", "#" + pickedColor.hexCode);
            this.activity.colors[3] = pickedColor.color;
        } else if (this.activity.text.equals("color5")) {
            this.activity.binding.color5View.setBackgroundColor(pickedColor.color);
            Config.putString("color5", "#" + pickedColor.hexCode);
            this.activity.colors[4] = pickedColor.color;
        } else if (this.activity.text.equals("color6")) {
            this.activity.binding.color6View.setBackgroundColor(pickedColor.color);
            Config.putString("color6", "#" + pickedColor.hexCode);
            this.activity.colors[5] = pickedColor.color;
        } else if (this.activity.text.equals("colorBG")) {
            // A background pick switches to mode 0 (plain colour) and stores the same "#hex"
            // string in both Config and bgColor.
            Config.putString("backgroundcolor", androidx.activity.result.a_2.a("#").append(pickedColor.hexCode).toString());
            Config.putInt("background", 0);
            this.activity.checkBackground = 0;
            this.activity.bgColor = androidx.activity.result.a_2.a("#").append(pickedColor.hexCode).toString();
            MainJalneTorActivity mainJalneTorActivity = this.activity;
            mainJalneTorActivity.binding.backgroundView.applyBackground(mainJalneTorActivity.checkBackground, mainJalneTorActivity.bgColor, mainJalneTorActivity.linkBg);
        }
        // This runs for background picks too, so the border colours are reapplied even when they
        // did not change.
        this.activity.binding.edgeBorderLightView.lightDrawer.setColors(this.activity.colors);
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = androidx.recyclerview.widget.o.a("actionChangeWindowManager", "ControlWindow", "Color");
            this.activity.sendBroadcast(intent);
        }
    }
}

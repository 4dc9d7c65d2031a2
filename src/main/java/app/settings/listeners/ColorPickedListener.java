/*
 * Applies a colour chosen in the picker to the target named by the activity's text tag: one of six
 * gradient slots or the solid background. For a slot it paints the swatch, stores "#" plus the hex
 * code in Config and updates the activity's colors array. For the background it stores the colour,
 * switches the mode to 0 and reloads the background view. In every case the preview border then
 * gets the whole colors array, and a "Color" refresh is broadcast if live window updates are on.
 */
package app.settings.listeners;

import android.content.Intent;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;
import prefs.Config;

public final class ColorPickedListener implements ColorEnvelopeListener {
    public final MainJalneTorActivity activity;

    public ColorPickedListener(MainJalneTorActivity mainJalneTorActivity) {
        this.activity = mainJalneTorActivity;
    }

    @Override
    public final void onColorSelected(ColorEnvelope pickedColor, boolean fromUser) {
        // A tag that matches no branch changes nothing; only the preview refresh and broadcast
        // below run.
        if (this.activity.text.equals("color1")) {
            this.activity.binding.imgColor1.setBackgroundColor(pickedColor.getColor());
            Config.putString("color1", "#" + pickedColor.getHexCode());
            MainJalneTorActivity mainJalneTorActivity = this.activity;
            // Slots 1 to 6 map to indices 0 to 5, and index 6 is also used.
            int[] colorArray = mainJalneTorActivity.colors;
            // The first color is repeated at the end to close the gradient loop
            colorArray[6] = pickedColor.getColor();
            colorArray[0] = pickedColor.getColor();
        } else if (this.activity.text.equals("color2")) {
            this.activity.binding.imgColor2.setBackgroundColor(pickedColor.getColor());
            Config.putString("color2", "#" + pickedColor.getHexCode());
            this.activity.colors[1] = pickedColor.getColor();
        } else if (this.activity.text.equals("color3")) {
            this.activity.binding.imgColor3.setBackgroundColor(pickedColor.getColor());
            Config.putString("color3", "#" + pickedColor.getHexCode());
            this.activity.colors[2] = pickedColor.getColor();
        } else if (this.activity.text.equals("color4")) {
            this.activity.binding.imgColor4.setBackgroundColor(pickedColor.getColor());
            Config.putString("color4", "#" + pickedColor.getHexCode());
            this.activity.colors[3] = pickedColor.getColor();
        } else if (this.activity.text.equals("color5")) {
            this.activity.binding.imgColor5.setBackgroundColor(pickedColor.getColor());
            Config.putString("color5", "#" + pickedColor.getHexCode());
            this.activity.colors[4] = pickedColor.getColor();
        } else if (this.activity.text.equals("color6")) {
            this.activity.binding.imgColor6.setBackgroundColor(pickedColor.getColor());
            Config.putString("color6", "#" + pickedColor.getHexCode());
            this.activity.colors[5] = pickedColor.getColor();
        } else if (this.activity.text.equals("colorBG")) {
            Config.putString("backgroundcolor", new StringBuilder("#").append(pickedColor.getHexCode()).toString());
            // Mode 0 is a solid colour; the wallpaper option uses 1.
            Config.putInt("background", 0);
            this.activity.checkBackground = 0;
            this.activity.bgColor = new StringBuilder("#").append(pickedColor.getHexCode()).toString();
            MainJalneTorActivity mainJalneTorActivity = this.activity;
            // The view is given the mode, the new colour and the activity's existing link
            // together.
            mainJalneTorActivity.binding.imgBackground.loadBackground(mainJalneTorActivity.checkBackground, mainJalneTorActivity.bgColor, mainJalneTorActivity.linkBg);
        }
        // Runs after every branch, so the background case also re-sends the unchanged gradient to
        // the preview.
        this.activity.binding.elvColorLight.border.setColors(this.activity.colors);
        if (Config.getBoolean("ChangeWindowManager")) {
            Intent intent = new Intent("actionChangeWindowManager").putExtra("ControlWindow", "Color");
            this.activity.sendBroadcast(intent);
        }
    }
}

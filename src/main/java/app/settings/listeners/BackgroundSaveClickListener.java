/*
 * Saves the cropped image as a JPEG in the app cache, records its path and background mode 2 in
 * Config and on the activity, then reloads the background view with that mode and path and hides
 * the crop panel. The preference, the activity field and the view are updated in that order, so
 * all three agree once the click returns.
 */
package app.settings.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.jalnetor.neon.edgeborderlight.activities.MainJalneTorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import prefs.Config;

public final class BackgroundSaveClickListener implements View.OnClickListener {
    public final MainJalneTorActivity activity;

    public BackgroundSaveClickListener(MainJalneTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = activity.binding.imgCrop.getCroppedImage();
        // Returns before any state changes when no crop is available, so the stored background
        // mode stays as it was.
        if (bitmap == null || (bitmap.getWidth() == 0 && bitmap.getHeight() == 0)) {
            return;
        }

        Config.putInt("background", 2);
        activity.checkBackground = 2;

        String imagePath = null;
        try {
            File cacheDir = activity.getCacheDir();
            // The millisecond clock value names the file, so saves made in different milliseconds
            // never overwrite each other.
            File imageFile = new File(cacheDir, Calendar.getInstance().getTimeInMillis() + ".jpg");
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }

            // If writing fails imagePath stays null. That null is then stored and passed to the
            // background view.
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                // Quality 100 is the maximum for JPEG, and try-with-resources closes the stream
                // even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            imagePath = imageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Config.putString("backgroundlink", imagePath);
        activity.linkBg = imagePath;
        activity.binding.imgBackground.loadBackground(
                2,
                activity.bgColor,
                activity.linkBg
        );
        activity.binding.lnCrop.setVisibility(View.GONE);
    }
}

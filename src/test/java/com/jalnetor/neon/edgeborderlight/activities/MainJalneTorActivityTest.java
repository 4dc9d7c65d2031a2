/*
 * Drives MainJalneTorActivity, the theme editor, under Robolectric with native graphics. launch()
 * clears sticky EventBus events, sets a yellow system wallpaper, and starts the activity with a
 * serialized Theme plus an "active" action; settle() then drains background work. Tests act on
 * views in the activity's data binding and then check four things: the PathProgressView preview,
 * prefs.Config values, dialogs and toasts, and the Themes rows and sticky events a save leaves
 * behind.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.model.Theme;
import app.progressview.PathProgressView;
import app.settings.listeners.FinishSettingsSaver;
import app.wallpaper.WallpaperBackgroundRenderer;
import app.wallpaper.SystemWallpaperShadow;
import com.skydoves.colorpickerview.ColorPickerView;
import database.ThemeDatabase;
import databinding.ActivityMainEdgelightBinding;
import events.ThemeSavedEvent;
import events.ThemeUpdatedEvent;
import prefs.Config;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainJalneTorActivityTest {

    /**
     * The theme carries speed 5, size 20, top radius 10, seven colours with BLUE second and RED
     * first and last, shape "line", background mode 0 and colour #112233. The assertions below
     * expect exactly these values in the preview and in Config.
     */
    static MainJalneTorActivity launch(int id, String active) throws Exception {
        // savedAndClosed expects sticky events and the back test expects none, so leftovers from
        // an earlier test must be removed first.
        EventBus.getDefault().removeAllStickyEvents();
        // The wallpaper-background test expects this yellow to appear as the preview background.
        SystemWallpaperShadow.drawable = new ColorDrawable(Color.YELLOW);
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme", new Theme(id, "Mine", 5, 20, 10, 20, new int[]{Color.RED, Color.BLUE, Color.MAGENTA,
                Color.CYAN, Color.YELLOW, Color.GREEN, Color.RED}, "line", 0, "#112233", "", 100, 100, 150, 30, 50, false,
                160, 100, 60, 60, 50, "No", 100, 50, 30, 30, "No"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainJalneTorActivity.class)
                .putExtra("bundle", bundle).putExtra("active", active);
        MainJalneTorActivity activity = Robolectric.buildActivity(MainJalneTorActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the AsyncTask work queued so far (and what it queues) finish, then runs the main looper. */
    static void settle() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // AsyncTask.execute uses the serial executor, so the outer task runs only after the tasks
        // already queued. The inner task runs only after anything those queued in turn, so the
        // latch opens once both layers are done.
        AsyncTask.execute(() -> AsyncTask.execute(latch::countDown));
        // Fails after 10 s instead of hanging if background work never completes.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a colour in the open picker and presses its positive button. */
    static void pick(int color) throws Exception {
        // The latest dialog must be the AppCompat picker opened by the preceding click. Idling
        // before and after lets posted dialog work and the button's callback run.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((ColorPickerView) dialog.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView)).selectByHsvColor(color);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int colorOf(Drawable drawable) {
        // Works only for ColorDrawable; any other drawable throws ClassCastException.
        return ((ColorDrawable) drawable).getColor();
    }

    /** Waits for Glide to put a bitmap into the view; returns its centre pixel. */
    static int loaded(ImageView view) throws Exception {
        // Polls up to 250 times at 20 ms (about 5 s). If nothing loaded by then, the cast below
        // fails the test.
        for (int i = 0; i < 250 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void previewDrawsTheThemeAndSlidersChangeIt() throws Exception {
        MainJalneTorActivity a = launch(1, "create");
        ActivityMainEdgelightBinding v = a.binding;
        PathProgressView border = v.elvColorLight.border;
        assertEquals(Color.BLUE, colorOf(v.imgColor2.getBackground()));
        assertEquals(0xFF112233, colorOf(v.imgBackground.getDrawable()));
        // Joining values into one string makes a single failure show all of them: stroke 20 from
        // size, speed 5, top 10, and the second colour stored as #0000FF.
        assertEquals("20.0 5.0 10 #0000FF", border.strokeWidth + " " + border.speed + " " + border.topOffset + " " + Config.getString("color2"));
        Bitmap bitmap = Bitmap.createBitmap(v.elvColorLight.getWidth(), v.elvColorLight.getHeight(), Bitmap.Config.ARGB_8888);
        v.elvColorLight.draw(new Canvas(bitmap));
        // Near the top edge (y = 10) the border paints something, while the centre stays fully
        // transparent.
        assertNotEquals(0, Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, 10)));
        assertEquals(0, Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2)));

        // Speed progress 15 is expected to become 7 in both the border and Config, whereas size,
        // top and bottom carry their progress values through unchanged.
        v.sbSpeed.setProgress(15);
        v.sbSize.setProgress(33);
        v.sbRadiusTop.setProgress(40);
        v.sbRadiusBottom.setProgress(45);
        assertEquals("7.0 33.0 40 45", border.speed + " " + border.strokeWidth + " " + border.topOffset + " " + border.bottomOffset);
        assertEquals("7 33 40 45", Config.getInt("speed") + " " + Config.getInt("size") + " " + Config.getInt("top") + " " + Config.getInt("bottom"));
    }

    @Test
    public void colourPicksRecolourSwatchPreviewSettingsAndBackground() throws Exception {
        ActivityMainEdgelightBinding v = launch(1, "create").binding;
        v.imgColor1.performClick();
        // Picking for the first slot recolours indices 0 and 6, the first and last of the seven
        // colours. It stores the colour with alpha as "#FF00FF00" and leaves the background alone.
        pick(0xFF00FF00);
        assertEquals(0xFF00FF00, colorOf(v.imgColor1.getBackground()));
        assertEquals(0xFF00FF00, v.elvColorLight.border.colors[0]);
        assertEquals(0xFF00FF00, v.elvColorLight.border.colors[6]);
        assertEquals("#FF00FF00", Config.getString("color1"));
        assertEquals(0xFF112233, colorOf(v.imgBackground.getDrawable()));
        v.imgColorBg.performClick();
        // Picking a background colour also resets the background mode to 0, the plain-colour mode.
        pick(0xFF445566);
        assertEquals(0xFF445566, colorOf(v.imgBackground.getDrawable()));
        assertEquals("#FF445566 0", Config.getString("backgroundcolor") + " " + Config.getInt("background"));
    }

    @Test
    public void shapeIconHighlightsAndStamps() throws Exception {
        MainJalneTorActivity a = launch(1, "create");
        a.binding.imgTypeHeart.performClick();
        // settle() lets the shape change's background work finish before the stamp bitmap is read.
        settle();
        int teal = a.getResources().getColor(com.gogone.edge.glow.R.color.teal_200);
        assertEquals(new PorterDuffColorFilter(teal, PorterDuff.Mode.SRC_ATOP), a.binding.imgTypeHeart.getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), a.binding.imgTypeLine.getColorFilter());
        assertEquals("heart", a.binding.elvColorLight.border.mode);
        // The stamp is 20 pixels wide, the theme's size.
        assertEquals(20, a.binding.elvColorLight.border.stampBitmap.getWidth());
        assertEquals("heart", Config.getString("shape"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void notchHoleAndInfilityExcludeEachOther() throws Exception {
        ActivityMainEdgelightBinding v = launch(1, "create").binding;
        PathProgressView border = v.elvColorLight.border;
        v.swNotch.setChecked(true);
        // The bottom-radius bar runs inverted (radius = notchBottom - progress): one step moves the stored 30 by one.
        v.sbNotchRadiusBottom.setProgress(v.sbNotchRadiusBottom.getProgress() + 1);
        assertEquals(29, Config.getInt("notchradiusbottom"));
        v.sbHeightNotch.setProgress(120);
        // A notch height of 120 is expected to flip the border, with lobeHeight taking the value
        // directly.
        assertTrue(border.flipped);
        assertEquals(120, border.lobeHeight);

        // Notch, hole and infility exclude each other: turning one on switches the previously
        // active one off and clears its effect on the border.
        v.swHole.setChecked(true);
        assertFalse(v.swNotch.isChecked() || border.flipped);
        assertEquals("circle", border.markerShape);
        v.checkRound.performClick();
        v.sbHoleRadius.setProgress(80);
        // Choosing round and radius 80 unchecks circle and shows the round options panel.
        assertEquals("round 80 false", border.markerShape + " " + border.markerRadius + " " + v.checkCircle.isChecked());
        assertEquals(View.VISIBLE, v.lnRound.getVisibility());

        v.swInfility.setChecked(true);
        assertFalse(v.swHole.isChecked());
        // With the hole off the marker shape becomes "No", and infility starts as the U wave.
        assertEquals("No infilityU", border.markerShape + " " + border.waveType);
        v.checkInfilityV.performClick();
        v.sbInfilityWidth.setProgress(120);
        assertEquals("infilityV 120", border.waveType + " " + border.waveSpan);
        assertEquals(View.VISIBLE, v.sbInfilityRadiusB.getVisibility());

        v.swNotch.setChecked(true);
        assertFalse(v.swInfility.isChecked());
        // Turning the notch back on clears the wave. All three sharpness/check values end in
        // Config as "No", "No" and true.
        assertEquals("No", border.waveType);
        assertEquals("No No true", Config.getString("holesharp") + " " + Config.getString("infilitysharp") + " " + Config.getBoolean("checknotch"));
    }

    @Test
    public void wallpaperAndCroppedPhotoBackgrounds() throws Exception {
        MainJalneTorActivity a = launch(1, "create");
        ActivityMainEdgelightBinding v = a.binding;
        v.imgWallpaperBG.performClick();
        // Request code 56789 asks for storage permission. The test grants it and calls
        // onRequestPermissionsResult itself with the granted result code 0, as the system would.
        assertEquals(56789, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(56789, new String[]{""}, new int[]{0});
        // Yellow comes from the wallpaper shadow set in launch(); mode 1 means the system
        // wallpaper.
        assertEquals(Color.YELLOW, colorOf(v.imgBackground.getDrawable()));
        assertEquals(1, Config.getInt("background"));

        // Width and height 100 set the crop size checked below. Resetting lastClickTime lets this
        // click be handled as if it were the first.
        Config.putInt("width", 100);
        Config.putInt("height", 100);
        a.lastClickTime = 0;
        v.imgPhotoBg.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // Cancelling the picker must leave the crop panel hidden and the background mode unchanged
        // at 1.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, v.lnCrop.getVisibility());
        assertEquals(1, Config.getInt("background"));

        File photo = new File(a.getCacheDir(), "pick.png");
        // A 400x200 red photo, cropped to the 100x100 taken from the width and height settings.
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, v.lnCrop.getVisibility());
        loaded(v.imgCrop);
        Bitmap cropped = v.imgCrop.getCroppedImage();
        assertEquals("100x100", cropped.getWidth() + "x" + cropped.getHeight());
        v.txtYesCrop.performClick();
        assertEquals(View.GONE, v.lnCrop.getVisibility());
        // Confirming the crop switches to mode 2 and saves a file whose path goes to
        // backgroundlink. The loaded background must be red within 8 levels to allow for
        // re-encoding.
        assertEquals(2, Config.getInt("background"));
        assertTrue(new File(Config.getString("backgroundlink")).exists());
        assertEquals(255, Color.red(loaded(v.imgBackground)), 8);
    }

    @Test
    public void previewToggleCollapsesAndRestoresPanels() throws Exception {
        MainJalneTorActivity a = launch(1, "create");
        ActivityMainEdgelightBinding v = a.binding;
        // The collapse moves the top panel down by half the middle panel's height, less its own
        // height. Requiring more than 100 px keeps the check meaningful.
        float shift = v.middlePanel.getHeight() / 2f - v.topPanel.getHeight();
        assertTrue(shift > 100);
        v.checkPreview.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shift, v.topPanel.getTranslationY(), 0.5f);
        assertEquals(View.INVISIBLE, v.middlePanel.getVisibility());
        // Reset so the second toggle click within a second is handled too.
        a.lastClickTime = 0;
        v.checkPreview.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0.0 0.0 1.0", v.topPanel.getTranslationY() + " " + v.bottomPanel.getTranslationY() + " " + v.middlePanel.getAlpha());
        assertEquals(View.VISIBLE, v.middlePanel.getVisibility());
    }

    @Test
    public void withoutAnActionTheEditorCreates() throws Exception {
        MainJalneTorActivity a = launch(1, null);
        // A null action falls back to create mode: both labels read "Create".
        assertEquals("Create Create", a.binding.txtApply.getText() + " " + a.updateText.getText());
    }

    @Test
    public void savingWithUnsetColoursStoresEachSlotsOwnDefault() throws Exception {
        MainJalneTorActivity a = launch(1, "create");
        Config.putString("color2", null);
        Config.putString("color6", null);
        // Slots 2 and 6 are unset, so the saver must write each slot's default: slot 2 becomes
        // #2962FF, while slots 1 and 3 keep the theme's red and magenta.
        new FinishSettingsSaver(a).run();
        assertEquals("#FF0000 #2962FF #FF00FF", Config.getString("finish_color1") + " " + Config.getString("finish_color2")
                + " " + Config.getString("finish_color3"));
        PathProgressView border = new PathProgressView();
        new WallpaperBackgroundRenderer(border, a, 10, 10).applyColors("actionFinishlivewallpaper");
        // Index 5, the sixth colour, must still render as GREEN after the saved settings are read
        // back.
        assertEquals(Color.GREEN, border.colors[5]);
    }

    /**
     * Drains background work, then checks that the finish_* settings were copied, both sticky
     * events were posted and the activity is finishing. Returns the Themes rows as "Id title size
     * color2 colorBg;" so callers can compare the whole table in one string.
     */
    static String savedAndClosed(MainJalneTorActivity a) throws Exception {
        settle();
        assertEquals("33 #FF0000 #112233", Config.getInt("finish_size") + " " + Config.getString("finish_color1") + " "
                + Config.getString("finish_backgroundcolor"));
        assertNotNull(EventBus.getDefault().getStickyEvent(ThemeSavedEvent.class));
        assertNotNull(EventBus.getDefault().getStickyEvent(ThemeUpdatedEvent.class));
        assertTrue(a.isFinishing());
        StringBuilder rows = new StringBuilder();
        Cursor c = a.database.getReadableDatabase().rawQuery("SELECT Id, title, size, color2, colorBg FROM Themes", null);
        while (c.moveToNext()) {
            rows.append(c.getInt(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getString(3) + " " + c.getString(4) + ";");
        }
        c.close();
        return rows.toString();
    }

    @Test
    public void createAsksANameAndInsertsARowThenUpdateRewritesIt() throws Exception {
        // Creates the Themes table with every column the save writes, before the activity opens
        // the database.
        new ThemeDatabase(RuntimeEnvironment.getApplication()).execute("CREATE TABLE Themes(Id INTEGER PRIMARY KEY"
                + " AUTOINCREMENT, title, speed, size, cornerTop, cornerBottom, color1, color2, color3, color4, color5, color6,"
                + " shape, checkBackground, colorBg, linkBg, notchTop, notchBottom, notchHeight, notchRadiusBottom,"
                + " notchRadiusTop, notchCheck, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner, holeShape, infilityWidth,"
                + " infilityHeight, infilityRadiusTop, infilityRadiusBottom, infilityShape)");
        MainJalneTorActivity a = launch(0, "create");
        a.binding.sbSize.setProgress(33);
        a.binding.lnApply.performClick();
        // In create mode this button opens the new-theme dialog, not the update dialog. An empty
        // name shows a toast and keeps the dialog open.
        a.updateText.performClick();
        assertFalse(a.updateThemeDialog.isShowing());
        a.yesButton.performClick();
        assertEquals("Enter a theme name", ShadowToast.getTextOfLatestToast());
        assertTrue(a.newThemeDialog.isShowing());
        a.feedbackEdit.setText("Neon");
        a.yesButton.performClick();
        // The first insert gets Id 1. Colours are stored without the leading "#", so BLUE appears
        // as 0000FF.
        assertEquals("1 Neon 33 0000FF 112233;", savedAndClosed(a));

        // Setting size to 5 directly makes the later 33 prove that the update rewrote the row.
        a.database.execute("UPDATE Themes SET size = 5");
        a = launch(1, "update");
        assertEquals("Update", a.binding.txtApply.getText().toString());
        a.binding.sbSize.setProgress(33);
        a.binding.lnApply.performClick();
        a.updateText.performClick();
        // The update rewrites row 1 from the launched theme, so its title returns to "Mine" and no
        // new row is added.
        assertEquals("1 Mine 33 0000FF 112233;", savedAndClosed(a));
    }

    @Test
    public void backAsksFirstAndYesLeavesWithoutSaving() throws Exception {
        MainJalneTorActivity a = launch(1, "create");
        // Back shows a confirmation first; answering yes finishes without copying finish_size or
        // posting ThemeSavedEvent.
        a.binding.lnBack.performClick();
        assertTrue(a.exitDialog.isShowing());
        assertFalse(a.isFinishing());
        a.exitDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
        assertEquals(0, Config.getInt("finish_size"));
        assertNull(EventBus.getDefault().getStickyEvent(ThemeSavedEvent.class));
    }
}

/*
 * Robolectric tests of the overlay service: a start intent with width and height makes it a
 * foreground service and adds one untouchable overlay window drawing a border in the stored
 * colours. Broadcasts on "actionChangeWindowManager" name in "ControlWindow" the part to re-read,
 * and an "app_running" start command hides or shows the view. start() runs first in each test,
 * since it creates the service through the shared controller and stores the colours.
 */
package com.jalnetor.neon.edgeborderlight.windowmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import app.progressview.PathProgressView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import prefs.Config;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperWindowEdgeServiceTest {
    private final ServiceController<MyWallpaperWindowEdgeService> controller =
            Robolectric.buildService(MyWallpaperWindowEdgeService.class);

    private MyWallpaperWindowEdgeService start() {
        // Stores color1 to color6 as the literal followed by the digit, e.g. "#102031" for color1.
        for (int i = 1; i <= 6; i++) Config.putString("color" + i, "#10203" + i);
        controller.withIntent(new Intent(RuntimeEnvironment.getApplication(), MyWallpaperWindowEdgeService.class)
                .setAction("test.action.start").putExtra("width", 400).putExtra("height", 800)).create().startCommand(0, 1);
        // Runs only what is queued now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void send(String part) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("actionChangeWindowManager").putExtra("ControlWindow", part));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> windowViews(MyWallpaperWindowEdgeService service) {
        // The views the service added through its WindowManager, as the shadow records them.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews();
    }

    @Test
    public void startShowsTheBorderInStoredColoursRecoloursAndStopRemovesIt() {
        MyWallpaperWindowEdgeService service = start();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        List<View> views = windowViews(service);
        assertEquals(1, views.size());
        View view = views.get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(400, view.getWidth());
        int c1 = Color.parseColor("#102031");
        // Seven entries: the six stored colours in order, then color1 again at the end.
        assertArrayEquals(new int[]{c1, Color.parseColor("#102032"), Color.parseColor("#102033"),
                Color.parseColor("#102034"), Color.parseColor("#102035"), Color.parseColor("#102036"), c1},
                service.edgeBorderLightView.border.colors);

        Config.putString("color1", "#FF0000");
        // "Color" re-reads the colours, so index 0 turns red.
        send("Color");
        assertEquals(Color.RED, service.edgeBorderLightView.border.colors[0]);
        // A broadcast that names no part re-reads none.
        Config.putString("color1", "#0000FF");
        send(null);
        assertEquals(Color.RED, service.edgeBorderLightView.border.colors[0]);

        // Destroying removes the window, and after it a "Color" broadcast no longer changes the
        // colours.
        controller.destroy();
        assertEquals(0, windowViews(service).size());
        Config.putString("color1", "#00FF00");
        send("Color");
        assertEquals(Color.RED, service.edgeBorderLightView.border.colors[0]);
    }

    @Test
    public void theEditorInFrontHidesTheOverlay() {
        MyWallpaperWindowEdgeService service = start();
        Intent running = new Intent(service, MyWallpaperWindowEdgeService.class).setAction("app_running");
        // The same intent is reused; putExtra replaces value_app_running, so true hides the view
        // and then false shows it again.
        controller.withIntent(running.putExtra("value_app_running", true)).startCommand(0, 2);
        assertEquals(View.GONE, service.edgeBorderLightView.getVisibility());
        controller.withIntent(running.putExtra("value_app_running", false)).startCommand(0, 3);
        assertEquals(View.VISIBLE, service.edgeBorderLightView.getVisibility());
    }

    @Test
    public void notchAndBorderPartsReReadTheirSettings() {
        PathProgressView border = start().edgeBorderLightView.border;
        Config.putBoolean("checknotch", true);
        Config.putInt("notchtop", 123);
        Config.putString("holesharp", "circle");
        Config.putInt("holex", 77);
        Config.putString("infilitysharp", "infilityU");
        Config.putInt("size", 40);
        // "Notch" reads checknotch, notchtop, holesharp, holex and infilitysharp into the border;
        // strokeWidth still 0 shows it leaves size unread.
        send("Notch");
        assertTrue(border.flipped);
        assertEquals(123, border.inset);
        assertEquals("circle", border.markerShape);
        assertEquals(77, border.markerX);
        assertEquals("infilityU", border.waveType);
        assertEquals(0f, border.strokeWidth, 0f);

        // Set before "Border" so any AsyncTask that broadcast starts has finished by the
        // assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Config.putInt("speed", 9);
        Config.putInt("top", 30);
        Config.putString("shape", "heart");
        // "Border" reads speed, size, top and shape; the stamp bitmap is size wide, 40 pixels.
        send("Border");
        assertEquals(9f, border.speed, 0f);
        assertEquals(40f, border.strokeWidth, 0f);
        assertEquals(30, border.topOffset);
        assertEquals("heart", border.mode);
        assertEquals(40, border.stampBitmap.getWidth());
    }
}

/*
 * Robolectric test of the live wallpaper engine: it stores finish_* settings, gives the engine a
 * surface holder that draws into one bitmap, and checks the frame count and sample pixels.
 * Broadcasts on "actionsetlivewallpaper" with "stop" halt drawing, and "run" resumes it with
 * settings read afresh.
 */
package com.jalnetor.neon.edgeborderlight.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import prefs.Config;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceEdgesTest {

    /** The engine's surface: each frame is drawn into one Bitmap and counted. */
    static final class FrameHolder extends BaseSurfaceHolder {
        /**
         * Every lockCanvas() wraps this one bitmap, so after idling it holds the last frame; 300
         * by 600 matches the size passed to onSurfaceChanged.
         */
        final Bitmap frame = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        int frames;

        @Override public Canvas lockCanvas() { return new Canvas(frame); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { frames++; }
        @Override public void onUpdateSurface() { }
        @Override public void onRelayoutContainer() { }
        @Override public boolean onAllowLockCanvas() { return true; }
        @Override public boolean isCreating() { return false; }
        @Override public void setKeepScreenOn(boolean screenOn) { }
    }

    private static void broadcast(String value) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("actionsetlivewallpaper").putExtra("actionStoplivewallpaper", value));
        // Sends the broadcast, then lets 300 ms of main-looper time pass so the engine reacts and
        // further frames, if any, come in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void engineDrawsTheAppliedThemeAndObeysStopAndRun() {
        Config.putInt("width", 300);
        Config.putInt("height", 600);
        for (int i = 1; i <= 6; i++) {
            Config.putString("finish_color" + i, "#00FF00");
        }
        Config.putInt("finish_size", 40);
        Config.putInt("finish_speed", 5);
        Config.putString("finish_backgroundcolor", "#0000FF");
        // A circle hole centred at (150, 300) with radius 60 on a blue background; the border is
        // green and 40 wide.
        Config.putString("finish_holesharp", "circle");
        Config.putInt("finish_holex", 150);
        Config.putInt("finish_holey", 300);
        Config.putInt("finish_holeradius", 60);
        MyWallpaperServiceEdges service = Robolectric.setupService(MyWallpaperServiceEdges.class);
        MyWallpaperServiceEdges.WallpaperEngine engine =
                (MyWallpaperServiceEdges.WallpaperEngine) service.onCreateEngine();
        FrameHolder holder = new FrameHolder();
        // Puts the holder where the engine's getSurfaceHolder() reads it, since the test makes no
        // real surface.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 300, 600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // 300 ms gave at least 9 frames. (20, 150) lies in the 40-pixel left border, green; (150,
        // 150) is open background, blue; (210, 300) is 150 + 60, on the circle's edge, green;
        // (150, 300) is its centre, blue.
        assertTrue(holder.frames >= 9);
        assertEquals(Color.GREEN, holder.frame.getPixel(20, 150));
        assertEquals(Color.BLUE, holder.frame.getPixel(150, 150));
        assertEquals(Color.GREEN, holder.frame.getPixel(210, 300));
        assertEquals(Color.BLUE, holder.frame.getPixel(150, 300));

        broadcast("stop");
        int stopped = holder.frames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After stop, another 300 ms adds no frames.
        assertEquals(stopped, holder.frames);

        // Changed while stopped, so red at (150, 150) after run shows the engine reread the
        // background.
        Config.putString("finish_backgroundcolor", "#FF0000");
        broadcast("run");
        assertTrue(holder.frames > stopped);
        assertEquals(Color.RED, holder.frame.getPixel(150, 150));

        // A broadcast without the extra is no stop: drawing goes on.
        broadcast(null);
        stopped = holder.frames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(holder.frames > stopped);
    }
}

/*
 * Runs WallpaperBackgroundRenderer against a real PathProgressView under native graphics. Each
 * test writes finish_* preferences through prefs.Config, calls the renderer's apply methods, and
 * then reads pixels from the drawer's backgroundBitmap or from a frame the drawer draws. The
 * shared renderer is built for 300x600, the size backgroundAt checks. Renderers built for 0x0 show
 * what happens before the size is known. The system wallpaper is whatever
 * SystemWallpaperShadow.drawable holds.
 */
package app.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.progressview.PathProgressView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperBackgroundRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PathProgressView drawer = new PathProgressView();
    private final WallpaperBackgroundRenderer renderer = new WallpaperBackgroundRenderer(drawer, context, 300, 600);

    /**
     * Checking the size first means each pixel test also proves that the renderer scaled the
     * background to the 300x600 view, not to the source image.
     */
    private int backgroundAt(int x, int y) {
        assertEquals(300, drawer.backgroundBitmap.getWidth());
        assertEquals(600, drawer.backgroundBitmap.getHeight());
        return drawer.backgroundBitmap.getPixel(x, y);
    }

    @Test
    public void mode0FillsTheColour() {
        prefs.Config.putInt("finish_background", 0);
        prefs.Config.putString("finish_backgroundcolor", "#123456");
        renderer.applyBackground();
        // "#123456" carries no alpha, so it is expected to parse as fully opaque: 0xFF123456.
        assertEquals(0xFF123456, backgroundAt(150, 300));
    }

    @Test
    public void mode1StretchesTheSystemWallpaper() {
        Bitmap wallpaper = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.RED);
        SystemWallpaperShadow.drawable = new BitmapDrawable(context.getResources(), wallpaper);
        prefs.Config.putInt("finish_background", 1);
        renderer.applyBackground();
        // A 10x20 wallpaper read at the far corner (299, 599) is red only if it was stretched over
        // the whole 300x600 bitmap.
        assertEquals(Color.RED, backgroundAt(299, 599));
        // With a 0x0 size, the bitmap from the previous call must stay as it was. backgroundAt
        // would fail if it had been replaced or resized.
        new WallpaperBackgroundRenderer(drawer, context, 0, 0).applyBackground();
        assertEquals(Color.RED, backgroundAt(299, 599));
    }

    @Test
    public void mode2LoadsTheImageFileOrFallsBackToTheColour() throws Exception {
        File file = new File(context.getCacheDir(), "bg.png");
        Bitmap image = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.Config.putInt("finish_background", 2);
        prefs.Config.putString("finish_backgroundcolor", "#00FF00");
        prefs.Config.putString("finish_backgroundlink", file.getPath());
        renderer.applyBackground();
        // The file load finishes asynchronously. JUnit gives each test a fresh drawer, so null
        // means not loaded yet. The loop polls up to 200 times at 20 ms (about 4 s) and runs the
        // main looper each time so the result can be delivered.
        for (int i = 0; i < 200 && drawer.backgroundBitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.YELLOW, backgroundAt(150, 300));

        // Once the file is gone, mode 2 falls back to the stored colour #00FF00, which equals
        // Color.GREEN.
        file.delete();
        renderer.applyBackground();
        assertEquals(Color.GREEN, backgroundAt(150, 300));
        // Before the size is known the fallback is skipped, as in mode 0.
        new WallpaperBackgroundRenderer(drawer, context, 0, 0).applyBackground();
        assertEquals(Color.GREEN, backgroundAt(150, 300));
    }

    @Test
    public void gradientStopsFollowTheColourCount() {
        drawer.setColors(new int[]{Color.RED, Color.GREEN, Color.RED});
        // With three colours the expected stops are 0.25, 0.75 and 1, so the first stop does not
        // sit at 0.
        assertArrayEquals(new float[]{0.25f, 0.75f, 1f}, drawer.gradientPositions, 0.001f);
    }

    @Test
    public void shapeStampsTheBorder() {
        // Size 40 with a heart shape on a blue background. setSize gives the drawer the same
        // 300x600 area that the frame is drawn into.
        prefs.Config.putInt("finish_size", 40);
        prefs.Config.putString("finish_shape", "heart");
        prefs.Config.putString("finish_backgroundcolor", "#0000FF");
        drawer.setSize(300, 600);
        renderer.applyColors("actionFinishlivewallpaper");
        renderer.applyAnimationSettings("actionFinishlivewallpaper");
        renderer.applyShape("actionFinishlivewallpaper");
        renderer.applyBackground();
        Bitmap frame = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        drawer.draw(new Canvas(frame));
        // Pixel (21, 20) must be covered by the heart border, while (41, 2) must still show the
        // blue background.
        assertNotEquals(Color.BLUE, frame.getPixel(21, 20));
        assertEquals(Color.BLUE, frame.getPixel(41, 2));
    }
}

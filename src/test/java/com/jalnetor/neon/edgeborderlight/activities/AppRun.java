/*
 * Reads the build folder from Robolectric's test config, drives the splash and Themes activities
 * on the paused main looper, and draws each window's decor view into a bitmap.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as the launcher does (`mvn -B test -Dtest=AppRun`): the splash, its 3 s, then the
 * Themes screen; writes a PNG of each screen to the build folder's app-run/ (target/app-run/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    @Test
    public void launch() throws Exception {
        Properties config = new Properties();
        config.load(AppRun.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        // android_resource_apk points at a file in the build output; its parent folder is where
        // app-run is created.
        File dir = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "app-run");
        dir.mkdirs();
        Activity splash = Robolectric.buildActivity(SplashJalneTorActivity.class).setup().get();
        save(splash, new File(dir, "1-splash.png"));
        // Advancing the looper 3 s fires the splash's delayed start. The captured intent is then
        // used to build the Themes activity, so it starts with whatever the splash put in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Runs AsyncTask work inline on the calling thread, so the Themes screen's background
        // loading finishes before it is drawn.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity themes = Robolectric.buildActivity(ThemesJalneTorActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(themes, new File(dir, "2-themes.png"));
    }

    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out by setup(). createBitmap throws when the width
        // or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppRun wrote " + file);
    }
}

/*
 * Checks that the splash starts the ads manager with no listeners left waiting. It opens the
 * Themes screen and finishes itself only after 3 s of main-looper time.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adsclient.AdsSetupManager;

@RunWith(RobolectricTestRunner.class)
public class SplashJalneTorActivityTest {

    @Test
    public void splashStartsAdsAndOpensThemesAfterThreeSeconds() {
        SplashJalneTorActivity splash = Robolectric.buildActivity(SplashJalneTorActivity.class).setup().get();
        assertTrue(AdsSetupManager.getInstance().getStatus());
        assertTrue(AdsSetupManager.getInstance().pendingListeners.isEmpty());
        // Nothing is started at 2900 ms, but something is by 3000 ms, which pins the delay between
        // those bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ThemesJalneTorActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

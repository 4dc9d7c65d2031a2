/*
 * Checks the start screen's actions on Robolectric activities: the banner hides its placeholder,
 * and the start button shows a loaded interstitial and opens Themes. Privacy opens the policy
 * screen. Back opens the exit screen, where No closes only the exit screen and Yes finishes the
 * start screen too.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.gogone.edge.glow.R;

@RunWith(RobolectricTestRunner.class)
public class StartJalneTorActivityTest {

    /**
     * Class name of the activity the given one last started; throws if none was started.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bannerHidesPlaceholderAndStartShowsLoadedInterstitialAndOpensThemes() {
        StartJalneTorActivity start = Robolectric.buildActivity(StartJalneTorActivity.class).setup().get();
        assertEquals(View.GONE, start.bannerImage.getVisibility());
        assertNotNull(start.interstitialAd);
        start.findViewById(R.id.txtStartApp).performClick();
        assertEquals(ThemesJalneTorActivity.class.getName(), next(start));
        // Clicking start uses up the interstitial and clears the field. After the looper runs, a
        // new one has loaded.
        assertNull(start.interstitialAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(start.interstitialAd);
    }

    @Test
    public void privacyOpensPolicy() {
        StartJalneTorActivity start = Robolectric.buildActivity(StartJalneTorActivity.class).setup().get();
        start.findViewById(R.id.privacypolicy).performClick();
        assertEquals(PolicyJalneTorActivity.class.getName(), next(start));
    }

    @Test
    public void backOpensExitWhoseNoReturnsAndYesFinishesBoth() {
        StartJalneTorActivity start = Robolectric.buildActivity(StartJalneTorActivity.class).setup().get();
        start.onBackPressed();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(ExitJalneTorActivity.class.getName(), intent.getComponent().getClassName());
        // Two exit activities are built from the same intent so both answers can be tested against
        // one start screen.
        ExitJalneTorActivity exit = Robolectric.buildActivity(ExitJalneTorActivity.class, intent).setup().get();
        assertEquals(View.GONE, exit.loadingView.getVisibility());
        exit.findViewById(R.id.txtNo).performClick();
        assertTrue(exit.isFinishing());
        // No closes only the exit screen; the start screen stays alive.
        assertFalse(start.isFinishing());
        exit = Robolectric.buildActivity(ExitJalneTorActivity.class, intent).setup().get();
        exit.findViewById(R.id.txtYes).performClick();
        assertTrue(exit.isFinishing());
        // Yes finishes the exit screen and the start screen that opened it.
        assertTrue(start.isFinishing());
    }
}

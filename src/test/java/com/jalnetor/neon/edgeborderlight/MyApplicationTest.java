/*
 * Checks that the Robolectric application is MyApplication and that prefs.Config is bound to the
 * private "EDGE_PREFS" file at process start, without the test opening it.
 */
package com.jalnetor.neon.edgeborderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.Config;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void processStartOpensTheOnePreferencesFile() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Config.putInt("speed", 7);
        Config.putString("shape", "heart");
        assertEquals(7, app.getSharedPreferences("EDGE_PREFS", Context.MODE_PRIVATE).getInt("speed", 0));
        assertEquals("heart", Config.getString("shape"));
        // Keys never written must read as 0 for ints and null for strings.
        assertEquals(0, Config.getInt("unset"));
        assertEquals(null, Config.getString("unsetText"));
    }
}

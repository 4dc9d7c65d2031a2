/*
 * Checks that StageNames maps indices 1 to 6 to stage names and that appendAndLog hands the joined
 * text to the sink exactly once.
 */
package app.settings.listeners;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StageNamesTest {

    @Test
    public void namesStagesAndLogsTheAppendedText() {
        // Both ends expect the text "null", so index 0 and index 7 just past the six stages must
        // come back as that string rather than throw.
        String[] names = {"null", "INITIALIZE", "RESOURCE_CACHE", "DATA_CACHE", "SOURCE", "ENCODE", "FINISHED", "null"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], StageNames.stageName(i));
        }
        List<String> logged = new ArrayList<>();
        StageNames.appendAndLog(new StringBuilder("stage "), "SOURCE", " done", logged::add);
        assertEquals("[stage SOURCE done]", logged.toString());
    }
}

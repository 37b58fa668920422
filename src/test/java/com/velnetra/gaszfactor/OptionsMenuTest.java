/*
 * Robolectric tests of MainActivity's options menu. They fill a RoboMenu through
 * onCreateOptionsMenu, select an item by id and expect it to be handled with a toast of its
 * trimmed title. Each test then builds the started activity from the recorded intent and inspects
 * what it shows.
 */
package com.velnetra.gaszfactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

/** Opens MainActivity's options menu, picks an item and brings up the screen it starts. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    /**
     * The title is compared untrimmed, trailing space included, while the toast is compared
     * trimmed. The return value is the intent the shadow recorded from startActivity.
     */
    private Intent choose(int id, String title) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(title, menu.findItem(id).getTitle().toString());
        // onOptionsItemSelected must return true, which marks the item as consumed.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
        assertEquals(title.trim(), ShadowToast.getTextOfLatestToast());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void helpItemOpensHelpText() {
        Intent started = choose(0, "Help ");
        help screen = Robolectric.buildActivity(help.class, started).setup().get();
        String text = ((TextView) screen.findViewById(R.id.helpText)).getText().toString();
        for (String topic : new String[] { "Pseudoreduced", "psi", "Sutton", "Wichert-Aziz",
                "Carr-Kobayashi-Burrows", "Papay", "Hall-Yarborough", "Beggs-Brill",
                "Dranchuk-Purvis-Robinson", "Dranchuk-Abou-Kassem" }) {
            // Passing the topic as the message means a failure names the missing word.
            assertTrue(topic, text.contains(topic));
        }
    }

    @Test
    public void chartItemLoadsChartPage() throws Exception {
        Intent started = choose(1, "Standing-Katz Z-factor chart");
        zchart screen = Robolectric.buildActivity(zchart.class, started).setup().get();
        WebView page = screen.findViewById(R.id.sp);
        assertEquals("file:///android_asset/zchart.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getBuiltInZoomControls());
        // try-with-resources closes both asset streams even when an assertion inside fails.
        try (InputStream html = screen.getAssets().open("zchart.html");
             InputStream image = screen.getAssets().open("zchart.png")) {
            // The \A delimiter makes the whole stream one token, so next() returns the full page.
            String source = new Scanner(html, "UTF-8").useDelimiter("\\A").next();
            assertTrue(source.contains("<title>Standing-Katz Z-factor chart</title>"));
            assertTrue(source.contains("src=\"zchart.png\""));
            // read() returns -1 only at end of stream, so this requires the image asset to hold at
            // least one byte.
            assertTrue(image.read() >= 0);
        }
    }
}

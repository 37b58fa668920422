/*
 * Robolectric tests that drive MainActivity as a user would: they fill its fields, pick spinner
 * items and press Calculate, then read the result TextViews back as numbers. Each test gets a
 * fresh activity from launch(), and small helpers wrap view lookup, spinner picks, typing and
 * radio checks. Critical values are checked to within 0.01 and Z-factors to within 1e-5.
 */
package com.velnetra.gaszfactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the form as a user does; expected figures are worked from the correlations by hand. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt before every test, so a checked radio button or a chosen mode never carries over
     * from one test to the next.
     */
    private MainActivity activity;

    @Before
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velnetra.gaszfactor");
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    /**
     * The spinner's selection listener is delivered through the main looper, so idling it lets the
     * relabelling and enabling run before the test reads any view.
     */
    private void pick(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events, so any input filter that runs only on typing is
     * bypassed.
     */
    private void type(int id, String text) {
        view(id).setText(text);
    }

    private void check(int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
    }

    /** Fills the specified-parameters form (P 2000 psi, T 200 °F) and presses Calculate. */
    private void calculate(String sg, String h2s, String co2, String n2) {
        type(R.id.P, "2000");
        type(R.id.T, "200");
        type(R.id.sg, sg);
        type(R.id.hs, h2s);
        type(R.id.co, co2);
        type(R.id.n2, n2);
        // performClick runs the click listener synchronously, so the results can be read on the
        // next line.
        activity.findViewById(R.id.calcu).performClick();
    }

    private double number(int id) {
        // Strips the " °R" and " psi" suffixes the result fields carry, so "389.375 °R" parses as
        // 389.375. An empty field or any other suffix throws NumberFormatException and fails the
        // test.
        return Double.parseDouble(view(id).getText().toString().replace(" \u00B0R", "").replace(" psi", ""));
    }

    private void assertCriticals(double tpc, double ppc) {
        assertEquals(tpc, number(R.id.tpc), 0.01);
        assertEquals(ppc, number(R.id.ppc), 0.01);
    }

    @Test
    public void launcherStartsTheForm() {
        Spinner correlations = activity.findViewById(R.id.list1);
        Spinner modes = activity.findViewById(R.id.list3);
        assertEquals(2, correlations.getCount());
        assertEquals("Standing", correlations.getItemAtPosition(0));
        assertEquals("Sutton", correlations.getItemAtPosition(1));
        assertEquals("Specified parameters", modes.getItemAtPosition(0));
        assertEquals("Pseudoreduced parameters", modes.getItemAtPosition(1));
        assertEquals("Pressure", view(R.id.pt).getText().toString());
        assertEquals("\u00B0F", view(R.id.ut).getText().toString());
        // The label must be a Spanned holding exactly one SubscriptSpan, so the 2 is drawn
        // lowered. trim() allows padding spaces around the text.
        Spanned h2s = (Spanned) view(R.id.th).getText();
        assertEquals("H2S", h2s.toString().trim());
        assertEquals(1, h2s.getSpans(0, h2s.length(), SubscriptSpan.class).length);
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void specifiedParametersGiveCriticalsAndFiveZFactors() {
        calculate("0.7", "0", "0", "0");
        assertTrue(view(R.id.tpc).getText().toString().endsWith(" \u00B0R"));
        assertTrue(view(R.id.ppc).getText().toString().endsWith(" psi"));
        // With no impurities, 389.375 = 168 + 325·0.7 − 12.5·0.49 and 669.125 = 677 + 15·0.7 −
        // 37.5·0.49.
        assertCriticals(389.375, 669.125);
        // Tpr = 660 / 389.375 = 1.6950, Ppr = 2000 / 669.125 = 2.9890
        assertEquals(0.87236, number(R.id.PAPAY), 1e-5);
        assertEquals(0.86347, number(R.id.DA), 1e-5);
        assertEquals(0.85861, number(R.id.BB), 1e-5);
        assertEquals(0.86439, number(R.id.DPR), 1e-5);
        assertEquals(0.86397, number(R.id.DAk), 1e-5);
    }

    @Test
    public void pseudoreducedParametersGiveZFactorsFromPprAndTpr() {
        // In this mode the P and T fields take Ppr and Tpr directly.
        pick(R.id.list3, 1);
        // Near Tpr 1 the DPR equation has a second, negative root; a wrong derivative lands on it.
        type(R.id.P, "1.1");
        type(R.id.T, "1.03");
        activity.findViewById(R.id.calcu).performClick();
        assertEquals(0.41248, number(R.id.DPR), 1e-5);
        type(R.id.P, "1.2");
        type(R.id.T, "1.05");
        activity.findViewById(R.id.calcu).performClick();
        assertEquals(0.65991, number(R.id.PAPAY), 1e-5);
        assertEquals(0.42311, number(R.id.DAk), 1e-5);
        assertEquals(0.42034, number(R.id.DPR), 1e-5);
    }

    @Test
    public void emptyFieldAsksForNumbersInBothModes() {
        calculate("", "0", "0", "0");
        assertEquals("Enter a number in every field", ShadowToast.getTextOfLatestToast());
        // The result stays empty, which shows that nothing is written when an input is missing.
        assertEquals("", view(R.id.DPR).getText().toString());
        pick(R.id.list3, 1);
        type(R.id.P, "");
        type(R.id.T, "1.05");
        // Clears the first toast so that a stale message cannot satisfy the second assertion.
        ShadowToast.reset();
        activity.findViewById(R.id.calcu).performClick();
        assertEquals("Enter a number in every field", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suttonDisablesStandingCurves() {
        pick(R.id.list1, 1);
        assertFalse(activity.findViewById(R.id.RB1).isEnabled());
        assertFalse(activity.findViewById(R.id.RB2).isEnabled());
        pick(R.id.list1, 0);
        assertTrue(activity.findViewById(R.id.RB1).isEnabled());
        assertTrue(activity.findViewById(R.id.RB2).isEnabled());
    }

    @Test
    public void pseudoreducedModeRelabelsAndLocksComposition() {
        int[] composition = { R.id.sg, R.id.hs, R.id.co, R.id.n2 };
        pick(R.id.list3, 1);
        assertEquals("Ppr", view(R.id.pt).getText().toString());
        // The unit labels are blanked because Ppr and Tpr are dimensionless.
        assertEquals("", view(R.id.pu).getText().toString());
        assertEquals("Tpr", view(R.id.tt).getText().toString());
        assertEquals("", view(R.id.ut).getText().toString());
        // P stays enabled because it now holds Ppr, while the composition fields are locked.
        assertTrue(view(R.id.P).isEnabled());
        for (int id : composition) {
            assertFalse(view(id).isEnabled());
        }
        pick(R.id.list3, 0);
        assertEquals("Pressure", view(R.id.pt).getText().toString());
        assertEquals("psi", view(R.id.pu).getText().toString());
        assertEquals("Temperature", view(R.id.tt).getText().toString());
        assertEquals("\u00B0F", view(R.id.ut).getText().toString());
        for (int id : composition) {
            assertTrue(view(id).isEnabled());
        }
    }

    @Test
    public void standingCurvesAndSuttonGiveTheirOwnCriticals() {
        // Natural gas (RB1) is checked by specifiedParametersGiveCriticalsAndFiveZFactors.
        check(R.id.RB2);
        calculate("0.7", "0", "0", "0");
        // 382.965 = 187 + 330·0.7 − 71.5·0.49 and 664.371 = 706 − 51.7·0.7 − 11.1·0.49.
        assertCriticals(382.965, 664.371);
        // RB2 stays checked but disabled. The Sutton figures below show that the Standing curve
        // choice is ignored.
        pick(R.id.list1, 1);
        calculate("0.7", "0", "0", "0");
        // 377.59 = 169.2 + 349.5·0.7 − 74·0.49 and 663.336 = 756.8 − 131·0.7 − 3.6·0.49.
        assertCriticals(377.59, 663.336);
    }

    @Test
    public void impurityCorrectionsDiffer() {
        // Standing natural gas, sg 0.8: Tpc 420, Ppc 665; with 10 % H2S, 5 % CO2, 2 % N2
        // Carr-Kobayashi-Burrows adds -4 + 13 - 5 and 22 + 60 - 3.4.
        check(R.id.RB4);
        calculate("0.8", "10", "5", "2");
        // 420 + 4 = 424.0 and 665 + 78.6 = 743.6.
        assertCriticals(424.0, 743.6);
        // Wichert-Aziz: hydrocarbon gravity 0.70682, blended Tpc 424.061, epsilon 20.735.
        check(R.id.RB3);
        calculate("0.8", "10", "5", "2");
        // The corrected Tpc is 424.061 − 20.735 = 403.326.
        assertCriticals(403.326, 709.416);
    }
}

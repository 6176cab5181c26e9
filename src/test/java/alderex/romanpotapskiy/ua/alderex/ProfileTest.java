/*
 * Checks the first-run profile flow against the "mysettings" preferences the screens share. The
 * splash routes by value_firstTime. MainActivity stores body data and sends smokers to
 * Activity_2_1 and others to Activity_2_2. The questionnaire stores cigarette count and lung hp.
 * The result screen derives mass and smoking index bands. Blank fields raise an error dialog and
 * store nothing. Tests set state by writing these preferences and check outcomes by reading them
 * back.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static alderex.romanpotapskiy.ua.alderex.Screens.next;
import static alderex.romanpotapskiy.ua.alderex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The same private preferences file the activities read and write. Tests use it both to set up
     * state and to check what was saved.
     */
    SharedPreferences sPref;

    @Before
    public void prefs() {
        sPref = RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    @Test
    public void launchOpensProfileEntryThenHome() throws Exception {
        // With no value_firstTime stored, the splash opens profile entry. The commit() that
        // follows is synchronous, so the second splash sees "false" and goes home instead.
        assertEquals(MainActivity.class.getName(), splashTarget());
        sPref.edit().putString("value_firstTime", "false").commit();
        assertEquals(Activity_3.class.getName(), splashTarget());
    }

    @Test
    public void profileEntrySavesProfileAndOpensQuestionnaireForSmoker() {
        MainActivity main = fill(Robolectric.buildActivity(MainActivity.class).setup().get(), "80", "175", "30");
        ((Spinner) main.findViewById(R.id.spnTwoSex)).setSelection(1);
        // Marking the person a smoker is what routes the submit to the questionnaire rather than
        // the result screen.
        main.findViewById(R.id.ibTwoSmoke).performClick();
        main.findViewById(R.id.ib2r).performClick();
        next(main, Activity_2_1.class);
        // The expected value_koef_st follows from the mass index: 80 / 1.75² = 26.1. At age 30
        // that falls in band 5, whose ageing coefficient is 0.0015 in the table below.
        assertEquals("80|175|30|w|true|false|0.0015", sPref.getString("value_2_weight", "") + "|" + sPref.getString("value_2_size", "")
                + "|" + sPref.getString("value_2_age", "") + "|" + sPref.getString("value_2_sex", "") + "|" + sPref.getString("value_2_smoke", "")
                + "|" + sPref.getString("value_firstTime", "") + "|" + sPref.getString("value_koef_st", ""));
        // A new profile also zeroes the spending totals and puts hp back to 100.0.
        assertEquals("0.0|100.0|100.0", sPref.getString("value_allSigPrice", "") + "|" + sPref.getString("value_mozg_hp", "")
                + "|" + sPref.getString("value_legkie_hp_full", ""));
    }

    @Test
    public void savedProfileKeepsTotalsButNewProfileResetsTotalsHpAndRows() {
        DBfastfood db = new DBfastfood(RuntimeEnvironment.getApplication());
        ContentValues cv = new ContentValues();
        cv.put("damage_mozg", "1.0");
        cv.put("time", String.valueOf(System.currentTimeMillis()));
        cv.put("k", "1");
        // One stored damage row, so the test can see whether a later profile entry empties the
        // table.
        db.getWritableDatabase().insert("mytable", null, cv);
        sPref.edit().putString("value_firstTime", "false").putString("value_allFastPrice", "7.5").putString("value_trakt_hp", "60.0").commit();
        // A first screen is built and destroyed, then a second is opened. With value_firstTime
        // "false", neither should touch the totals, hp or rows.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("7.5|60.0|1", sPref.getString("value_allFastPrice", "") + "|" + sPref.getString("value_trakt_hp", "") + "|" + rows(db));
        assertEquals("false", sPref.getString("value_firstTime", ""));
        // Switching back to "true" makes the next profile screen wipe everything. The totals
        // return to 0.0, hp to 100.0 and the table to zero rows.
        sPref.edit().putString("value_firstTime", "true").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("0.0|100.0|0", sPref.getString("value_allFastPrice", "") + "|" + sPref.getString("value_trakt_hp", "") + "|" + rows(db));
    }

    @Test
    public void questionnaireSavesCountAndLungHpThenShowsSmokingIndex() {
        sPref.edit().putString("value_2_smoke", "true").commit();
        Activity_2_1 questions = Robolectric.buildActivity(Activity_2_1.class).setup().get();
        ((EditText) questions.findViewById(R.id.editText3)).setText("15");
        questions.findViewById(R.id.ib21cb1).performClick();
        questions.findViewById(R.id.ib21cb2).performClick();
        questions.findViewById(R.id.ib21cb3).performClick();
        // The second click on cb3 undoes the first, so two answers count. The test expects 98 hp,
        // against 99 for one answer in SettingsTest.
        questions.findViewById(R.id.ib21cb3).performClick();
        questions.findViewById(R.id.ib21r).performClick();
        Activity result = next(questions, Activity_2_2.class);
        assertEquals("15|98|98", sPref.getString("value_2_smokeCount", "") + "|" + sPref.getString("value_legkie_hp", "")
                + "|" + sPref.getString("value_legkie_hp_full", ""));
        // 15 a day gives 180.0, that is 15 × 12. This lands in the band that starts at 160.
        assertEquals("180.0", text(result, R.id.tv22smoke));
        assertEquals(result.getString(R.string.smoke_2_1_160), text(result, R.id.tv22descSmoke));
    }

    @Test
    public void resultShowsMassIndexAndHidesSmokingForNonSmoker() {
        // 70 / 1.75² = 22.86, shown to one decimal as "22.9". That is mass band 4.
        MainActivity main = fill(Robolectric.buildActivity(MainActivity.class).setup().get(), "70", "175", "30");
        main.findViewById(R.id.ib2r).performClick();
        Activity result = next(main, Activity_2_2.class);
        assertEquals("m", sPref.getString("value_2_sex", ""));
        assertEquals("22.9", text(result, R.id.tv22mass));
        assertTrue(text(result, R.id.tv22descMass).contains(result.getString(R.string.mass_2_1_4_klas)));
        assertTrue(text(result, R.id.tv22descMass).contains(result.getString(R.string.mass_2_1_4_rek)));
        // For a non-smoker the smoking block is collapsed to zero height rather than removed.
        assertEquals(0, result.findViewById(R.id.ll22Smoke).getLayoutParams().height);
        result.findViewById(R.id.ib22r).performClick();
        assertEquals(Activity_3.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void massIndexBandsAndAgeingCoefficientOnBothSidesOf25() {
        // Each index is checked at ages 25 and 26. The bands part from 24 upward: 24 is band 5 at
        // 25 but band 4 at 26, and 45 is band 9 at both ages.
        double[] index = {16, 16.5, 17, 18, 20, 24, 27.7, 30.5, 35.5, 40.5, 45};
        int[] young = {1, 2, 2, 3, 4, 5, 6, 7, 8, 9, 9};
        int[] old = {1, 2, 2, 3, 4, 4, 5, 6, 7, 8, 9};
        // indexed by band 1..9
        double[] koef = {0, 0.006, 0.006, 0.002, 0, 0.0015, 0.002, 0.005, 0.007, 0.01};
        Activity_2_2 result = Robolectric.buildActivity(Activity_2_2.class).setup().get();
        for (int i = 0; i < index.length; i++) {
            for (int age : new int[] {25, 26}) {
                int band = age == 25 ? young[i] : old[i];
                // Sets the screen's fields directly and recomputes, so one built activity serves
                // every case.
                result.age = age;
                result.massIndex = index[i];
                result.setKlasRiskRek();
                String at = "index " + index[i] + " age " + age;
                assertEquals(at, band(result, band, "klas") + band(result, band, "risk") + band(result, band, "rek"),
                        result.klas + result.risk + result.rek);
                // setKoefSt is static and is checked against the band's coefficient to within
                // 1e-12. For example, index 16 at either age is band 1, which expects 0.006.
                assertEquals(at, koef[band], Activity_2_2.setKoefSt(age, index[i], 100), 1e-12);
            }
        }
    }

    @Test
    public void smokingIndexBands() {
        // At 12 per cigarette, these counts give 108, 120, 168 and 240. That puts one just under
        // and one exactly on the 120 boundary, one inside the 160 band and one on 240.
        String[] count = {"9", "10", "14", "20"};
        int[] text = {R.string.smoke_2_1_0, R.string.smoke_2_1_120, R.string.smoke_2_1_160, R.string.smoke_2_1_240};
        for (int i = 0; i < count.length; i++) {
            sPref.edit().putString("value_2_smoke", "true").putString("value_2_smokeCount", count[i]).commit();
            // A fresh screen per count, because the text is derived from preferences when the
            // screen is built.
            Activity result = Robolectric.buildActivity(Activity_2_2.class).setup().get();
            assertEquals(result.getString(text[i]), text(result, R.id.tv22descSmoke));
        }
    }

    @Test
    public void emptyFieldsShowErrorDialogAndStoreNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int empty = 0; empty < 3; empty++) {
            // All three fields are refilled on each pass, then only the field for this pass is
            // blanked. Each field alone must trigger the error.
            fill(main, "70", "175", "30");
            ((EditText) main.findViewById(new int[] {R.id.etTwo1, R.id.etTwo2, R.id.etTwo3}[empty])).setText("");
            main.findViewById(R.id.ib2r).performClick();
            assertErrorShown(main);
        }
        // No failed submit may have written even the fields that were valid.
        assertFalse(sPref.contains("value_2_weight"));
        Activity_2_1 questions = Robolectric.buildActivity(Activity_2_1.class).setup().get();
        questions.findViewById(R.id.ib21r).performClick();
        assertErrorShown(questions);
        assertFalse(sPref.contains("value_2_smokeCount"));
    }

    /**
     * Waits up to 10 s, polling every 100 ms, for the splash to start a screen. It returns that
     * screen's class name.
     */
    private String splashTarget() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()))
                .setup().get();
        Intent next = null;
        for (int waited = 0; next == null && waited < 10000; waited += 100) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next.getComponent().getClassName();
    }

    private MainActivity fill(MainActivity main, String weight, String size, String age) {
        ((EditText) main.findViewById(R.id.etTwo1)).setText(weight);
        ((EditText) main.findViewById(R.id.etTwo2)).setText(size);
        ((EditText) main.findViewById(R.id.etTwo3)).setText(age);
        return main;
    }

    private static String band(Activity activity, int band, String part) {
        // Builds the resource name from band and part. For example, band 4 and "klas" give
        // mass_2_1_4_klas.
        return activity.getString(activity.getResources().getIdentifier("mass_2_1_" + band + "_" + part, "string", activity.getPackageName()));
    }

    private static int rows(DBfastfood db) {
        return (int) android.database.DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "mytable");
    }

    private static void assertErrorShown(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Reads the message view of the latest dialog and compares it with the alert_wrong string.
        assertEquals(activity.getString(R.string.alert_wrong), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        // No screen may have been started after the error.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

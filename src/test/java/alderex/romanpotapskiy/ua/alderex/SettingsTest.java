/*
 * Checks that each settings row in PrefActivity opens its screen, and what that screen keeps or
 * resets. The setup stores a saved smoker profile with nonzero spending and reduced hp, so both
 * resets and kept values show. click() picks rows by key the way the list would, and next()
 * follows to the screen that was started.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceScreen;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static alderex.romanpotapskiy.ua.alderex.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    SharedPreferences sPref;

    @Before
    public void savedProfile() {
        sPref = RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // Spending 12.5 and brain hp 80.0 are chosen to differ from the reset values 0.0 and
        // 100.0.
        sPref.edit().putString("value_firstTime", "false").putString("value_2_smoke", "true")
                .putString("value_allSigPrice", "12.5").putString("value_mozg_hp", "80.0").commit();
    }

    @Test
    public void editBodyDataReturnsToHome() {
        MainActivity main = (MainActivity) next(click(open(), R.string.set_imt), MainActivity.class);
        ((EditText) main.findViewById(R.id.etTwo1)).setText("80");
        ((EditText) main.findViewById(R.id.etTwo2)).setText("180");
        ((EditText) main.findViewById(R.id.etTwo3)).setText("40");
        main.findViewById(R.id.ib2r).performClick();
        // Reached from settings, the submit returns home even though the profile is a smoker, and
        // hp stays at 80.0.
        next(main, Activity_3.class);
        assertEquals("80", sPref.getString("value_2_weight", ""));
        assertEquals("80.0", sPref.getString("value_mozg_hp", ""));
        assertEquals("false", sPref.getString("from_settings_activity", ""));
    }

    @Test
    public void smokingAnswersReturnToHome() {
        Activity_2_1 questions = (Activity_2_1) next(click(open(), R.string.set_ikc), Activity_2_1.class);
        ((EditText) questions.findViewById(R.id.editText3)).setText("5");
        questions.findViewById(R.id.ib21cb1).performClick();
        questions.findViewById(R.id.ib21r).performClick();
        next(questions, Activity_3.class);
        // Five a day with one answer lowers lung hp to 99, and the questionnaire goes home rather
        // than to the result screen.
        assertEquals("99", sPref.getString("value_legkie_hp", ""));
    }

    @Test
    public void smokingAnswersAreRemovedForNonSmokers() {
        sPref.edit().putString("value_2_smoke", "false").commit();
        PrefActivity settings = open();
        // For a non-smoker the questionnaire row is gone and four rows remain.
        assertNull(settings.findPreference(settings.getString(R.string.set_ikc)));
        assertEquals(4, settings.getPreferenceScreen().getPreferenceCount());
    }

    @Test
    public void newProfileResetsTotalsAndHp() {
        next(click(open(), R.string.set_profile), MainActivity.class);
        // The new-profile row opens profile entry and resets spending and hp straight away.
        assertEquals("0.0", sPref.getString("value_allSigPrice", ""));
        assertEquals("100.0", sPref.getString("value_mozg_hp", ""));
    }

    @Test
    public void aboutClosesWithItsBackButton() {
        Activity about = next(click(open(), R.string.set_about), Activity_About.class);
        about.findViewById(R.id.ibAboutl).performClick();
        assertTrue(about.isFinishing());
    }

    private PrefActivity open() {
        return Robolectric.buildActivity(PrefActivity.class).setup().get();
    }

    /** Taps the settings row whose key is the given string, as the list does. */
    private PrefActivity click(PrefActivity settings, int key) {
        ListAdapter rows = settings.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Every row whose key matches is clicked. With no match nothing happens, and the
            // following next() then fails on a null intent.
            if (settings.getString(key).equals(((android.preference.Preference) rows.getItem(i)).getKey())) {
                // The preference screen routes the click to the row at position i, with no row
                // view needed.
                settings.getPreferenceScreen().onItemClick(settings.getListView(), null, i, i);
            }
        }
        return settings;
    }
}

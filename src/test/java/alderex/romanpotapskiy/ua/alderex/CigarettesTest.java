/*
 * Robolectric tests of the cigarette flow: menu Activity_4_2, amount Activity_5_2, time
 * Activity_6_2 and cost Activity_7. Lung damage is 0.05 plus the amount still left times a rate
 * for the kind. The tests check how the amount halves every two hours, the regeneration
 * coefficient sent for each kind and what is saved once the cost is confirmed.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static alderex.romanpotapskiy.ua.alderex.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CigarettesTest {

    SharedPreferences sPref;

    @Before
    public void savedProfile() {
        sPref = Screens.savedProfile();
    }

    @Test
    public void smokeCostsLungHpAndStartsRegeneration() {
        Activity_4_2 menu = Robolectric.buildActivity(Activity_4_2.class).setup().get();
        menu.findViewById(R.id.ib42_2).performClick();
        Activity_5_2 amount = next(menu, Activity_5_2.class);
        Spinner count = amount.findViewById(R.id.spn52);
        // Position 4 of the amount spinner holds "10".
        count.setSelection(4);
        assertEquals("10", count.getSelectedItem());
        amount.findViewById(R.id.ib52r).performClick();
        Activity_6_2 time = next(amount, Activity_6_2.class);
        assertEquals(time.getString(R.string.act62_sig), ((TextView) time.findViewById(R.id.tv62Price)).getText().toString());
        ((EditText) time.findViewById(R.id.et62sigPrice)).setText("50");
        // Bounds for the regeneration start that confirming saves in value_legkie_hp_time.
        long before = Calendar.getInstance().getTimeInMillis();
        time.findViewById(R.id.ib62r).performClick();
        Activity_7 cost = next(time, Activity_7.class);
        assertEquals("-0.118\nHp", ((TextView) cost.findViewById(R.id.tv7LegkHp)).getText().toString());
        cost.findViewById(R.id.ib7r).performClick();
        // Confirming lowers the saved lung Hp by 0.118 to 99.882 and stores the price as "50.0".
        // It also starts regeneration with 0.002, the coefficient that
        // filterHarmsLessAndRegeneratesFaster shows for kind 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.ib7dialog1).performClick();
        assertEquals(99.882, Double.parseDouble(sPref.getString("value_legkie_hp", "")), 1e-9);
        assertEquals("50.0", sPref.getString("value_allSigPrice", ""));
        assertEquals("0.002", sPref.getString("value_legkie_hp_regen_koef", ""));
        long start = Long.parseLong(sPref.getString("value_legkie_hp_time", ""));
        assertTrue(start >= before && start <= Calendar.getInstance().getTimeInMillis());
        // Unlike the alcohol flow, confirming leads straight to Activity_3 with no result screen.
        assertEquals(Activity_3.class.getName(), shadowOf(cost).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Trace for 8 at 5:30: after 4 h the amount has gone 8 → 4 → 2. Half of 2 is 1, and 90 of 120
     * minutes take 0.75 of it, leaving 1.25. Kind 1 costs 0.014 per unit, so the damage is 0.05 +
     * 0.0175 = 0.0675. The amount "0,5" with a comma is read as 0.5.
     */
    @Test
    public void halfTheAmountIsGoneEveryTwoHours() {
        // 8 at 5 h 30: two whole periods leave 2, the unfinished 90 min take 75 % of half of that.
        assertEquals(0.05 + 1.25 * 0.014, damage(toCost("1", "8", 5, 30)), 1e-9);
        // at 0:00 all of a comma amount is left
        assertEquals(0.05 + 0.5 * 0.014, damage(toCost("1", "0,5", 0, 0)), 1e-9);
    }

    @Test
    public void filterHarmsLessAndRegeneratesFaster() {
        // Kind 2 costs half as much per unit as kind 3 (0.007 against 0.014) and gets the larger
        // coefficient 0.002; kind 3 gets 0.001.
        Intent filter = toCost("2", "10", 0, 0);
        assertEquals(0.05 + 10 * 0.007, damage(filter), 1e-9);
        assertEquals("0.002", filter.getStringExtra("extra_sig_koef_regen"));
        Intent hookah = toCost("3", "10", 0, 0);
        assertEquals(0.05 + 10 * 0.014, damage(hookah), 1e-9);
        assertEquals("0.001", hookah.getStringExtra("extra_sig_koef_regen"));
    }

    @Test
    public void regenerationUnderWayIsHalvedForAStrongerOrDoubledForAWeakerCoefficient() {
        // Regen flag "1" marks regeneration as under way, the state Activity_3 leaves in HomeTest.
        // The stored coefficient is then weighed against kind 2's 0.002: 0.005 is stronger and
        // yields 0.003, while 0.001 is weaker and yields 0.012, four times as much.
        sPref.edit().putString("value_legkie_hp_regen_act3", "1").putString("value_legkie_hp_regen_koef", "0.005").commit();
        assertEquals("0.003", toCost("2", "10", 3, 0).getStringExtra("extra_sig_regen"));
        sPref.edit().putString("value_legkie_hp_regen_koef", "0.001").commit();
        assertEquals("0.012", toCost("2", "10", 3, 0).getStringExtra("extra_sig_regen"));
    }

    /** Activity_6_2 as Activity_5_2 opens it; returns the intent it starts for Activity_7. */
    private static Intent toCost(String kind, String amount, int hours, int minutes) {
        // extra_sig_name carries the kind and extra_sig_krep the amount as text, which may use a
        // comma.
        Activity_6_2 time = Robolectric.buildActivity(Activity_6_2.class, new Intent()
                .putExtra("extra_sig_name", kind).putExtra("extra_sig_krep", amount)).setup().get();
        TimePicker picker = time.findViewById(R.id.timePicker2);
        // The picker is read as time since smoking; 0:00 leaves the whole amount.
        picker.setHour(hours);
        picker.setMinute(minutes);
        time.findViewById(R.id.ib62r).performClick();
        return shadowOf(time).getNextStartedActivity();
    }

    private static double damage(Intent toCost) {
        // The cost screen receives the damage as a decimal string.
        return Double.parseDouble(toCost.getStringExtra("extra_sig_damage"));
    }
}

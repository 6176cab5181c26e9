/*
 * Robolectric tests of the fast-food flow: menu Activity_4_3, count Activity_5_3, time
 * Activity_6_3 and cost Activity_7. They also cover the danger dialog the cost screen shows when a
 * confirmed cost takes an organ below zero. A confirmed meal saves its price and one row in
 * DBfastfood's mytable, which Activity_3 later credits back; the tests read that table directly.
 * Helpers build the count or time screen from the extras its predecessor sends and return the
 * intent it starts.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.EditText;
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

import static alderex.romanpotapskiy.ua.alderex.Screens.alert;
import static alderex.romanpotapskiy.ua.alderex.Screens.next;
import static alderex.romanpotapskiy.ua.alderex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FastFoodTest {

    SharedPreferences sPref;

    @Before
    public void savedProfile() {
        sPref = Screens.savedProfile();
    }

    @Test
    public void mealCostsHpAndIsKeptForRegeneration() {
        Activity_4_3 menu = Robolectric.buildActivity(Activity_4_3.class).setup().get();
        // ib43_2 opens the count screen for the item whose reference text is standart_2.
        menu.findViewById(R.id.ib43_2).performClick();
        Activity_5_3 count = next(menu, Activity_5_3.class);
        assertEquals(count.getString(R.string.standart_2), text(count, R.id.tv53standart));
        ((EditText) count.findViewById(R.id.et53fast)).setText("2");
        count.findViewById(R.id.ib53r).performClick();
        Activity_6_3 time = next(count, Activity_6_3.class);
        TimePicker picker = time.findViewById(R.id.timePicker3);
        picker.setHour(1);
        // The picker is read as time since eating, so the row's time must be the click moment
        // minus 90 minutes.
        picker.setMinute(30);
        ((EditText) time.findViewById(R.id.et63Price)).setText("80");
        long before = Calendar.getInstance().getTimeInMillis();
        time.findViewById(R.id.ib63r).performClick();
        Activity_7 cost = next(time, Activity_7.class);
        assertEquals("-0.602\nHp", text(cost, R.id.tv7TraktHp));
        confirm(cost);
        assertEquals("80.0", sPref.getString("value_allFastPrice", ""));
        // try-with-resources closes the cursor; the helper opens the database by the same fixed
        // name the cost screen wrote to.
        try (Cursor row = new DBfastfood(cost).getReadableDatabase().query("mytable", null, null, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            // A fresh row starts at k "1". In HomeTest a 30-hour-old row in that state is credited
            // by half and set to "0".
            assertEquals("1", row.getString(row.getColumnIndex("k")));
            // 2 × 0.3 = 0.6, item 2's tract rate from itemPicksItsColumnAndCountMultiplies.
            assertEquals(0.6, row.getDouble(row.getColumnIndex("damage_trakt")), 1e-9);
            long eaten = Long.parseLong(row.getString(row.getColumnIndex("time"))) + 90 * 60000;
            assertTrue(eaten >= before && eaten <= Calendar.getInstance().getTimeInMillis());
        }
        Activity_3 home = next(cost, Activity_3.class);
        // Home shows the price with two decimals and the tract at 100 − 0.6 = 99.40.
        assertEquals("80.00", text(home, R.id.tv3fastPrice));
        assertEquals("99.40 Hp", text(home, R.id.tv3TraktHp));
    }

    @Test
    public void organAtZeroWarnsThenGoesOn() {
        // With the tract at 0.5, item 3 costs 0.8 and drives it below zero, so confirming opens
        // the danger dialog instead of leaving the screen.
        sPref.edit().putString("value_trakt_hp", "0.5").putString("value_pechen_hp", "0.1").commit();
        Activity_7 meal = Robolectric.buildActivity(Activity_7.class, toCost("3", "1")).setup().get();
        confirm(meal);
        assertNull(shadowOf(meal).getNextStartedActivity());
        Dialog danger = ShadowDialog.getLatestDialog();
        // ib7DangerDialog1 closes the dialog and then goes home to Activity_3.
        danger.findViewById(R.id.ib7DangerDialog1).performClick();
        assertFalse(danger.isShowing());
        assertEquals(Activity_3.class.getName(), shadowOf(meal).getNextStartedActivity().getComponent().getClassName());

        // A drink whose 0.45 exceeds the liver's 0.1 opens the same dialog.
        Activity_7 drink = Robolectric.buildActivity(Activity_7.class, new Intent().putExtra("extra_activity", "1")
                .putExtra("extra_alco_damage_Q1pech", "0.45").putExtra("extra_alco_result", "0.5")).setup().get();
        confirm(drink);
        assertNull(shadowOf(drink).getNextStartedActivity());
        danger = ShadowDialog.getLatestDialog();
        // ib7DangerDialog2 closes it and continues to the result screen, passing the promille on
        // unchanged.
        danger.findViewById(R.id.ib7DangerDialog2).performClick();
        assertFalse(danger.isShowing());
        Intent result = shadowOf(drink).getNextStartedActivity();
        assertEquals(Activity_8.class.getName(), result.getComponent().getClassName());
        assertEquals("0.5", result.getStringExtra("extra_alco_result"));
    }

    @Test
    public void itemPicksItsColumnAndCountMultiplies() {
        // Each item string picks its own tract rate and count 2 doubles it; item 3, for example,
        // gives 1.6.
        String[] items = {"1", "2", "3", "6", "9"};
        double[] trakt = {0.1, 0.3, 0.8, 0.7, 0.05};
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], 2 * trakt[i],
                    Double.parseDouble(toCost(items[i], "2").getStringExtra("extra_fast_dhp_trakt")), 1e-9);
        }
    }

    @Test
    public void referenceTextOnlyForMeasuredItems() {
        int[] texts = {R.string.standart_6, R.string.standart_7, R.string.standart_8, R.string.standart_9};
        for (int i = 0; i < texts.length; i++) {
            // Items 6 to 9 show standart_6 to standart_9; item 1 gets a reference text view of
            // zero height.
            assertEquals(RuntimeEnvironment.getApplication().getString(texts[i]), text(count(String.valueOf(6 + i)), R.id.tv53standart));
        }
        assertEquals(0, count("1").findViewById(R.id.tv53standart).getLayoutParams().height);
    }

    @Test
    public void emptyOrZeroCountIsRefused() {
        // Same checks as the alcohol amount screen: empty gives alert_wrong, 0 gives alert_cant_0,
        // and no screen is started.
        Activity_5_3 count = count("1");
        count.findViewById(R.id.ib53r).performClick();
        assertEquals(count.getString(R.string.alert_wrong), alert());
        ((EditText) count.findViewById(R.id.et53fast)).setText("0");
        count.findViewById(R.id.ib53r).performClick();
        assertEquals(count.getString(R.string.alert_cant_0), alert());
        assertNull(shadowOf(count).getNextStartedActivity());
    }

    private static Activity_5_3 count(String item) {
        return Robolectric.buildActivity(Activity_5_3.class, new Intent().putExtra("extra_fast_name", item)).setup().get();
    }

    /** Activity_6_3 as Activity_5_3 opens it, at 0:00; returns the intent it starts for Activity_7. */
    private static Intent toCost(String item, String count) {
        Activity_6_3 time = Robolectric.buildActivity(Activity_6_3.class, new Intent()
                .putExtra("extra_fast_name", item).putExtra("extra_fast_count", count)).setup().get();
        time.findViewById(R.id.ib63r).performClick();
        return shadowOf(time).getNextStartedActivity();
    }

    private static void confirm(Activity_7 cost) {
        // ib7r only opens the confirmation dialog; its ib7dialog1 button applies the cost.
        cost.findViewById(R.id.ib7r).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ib7dialog1).performClick();
    }
}

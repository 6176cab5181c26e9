/*
 * Robolectric tests of the alcohol flow. It runs from the drink menu Activity_4_1 through the
 * amount screen Activity_5_1, the time screen Activity_6_1 and the cost screen Activity_7 to the
 * result screen Activity_8. Each test starts from the profile that Screens.savedProfile stores.
 * Helpers either walk the screens by clicking or build one screen from the extras its predecessor
 * would send, then return the intent that screen starts. The assertions pin the promille formula,
 * the unit conversion, the 0.15 per hour decrease, the band texts, the price input limit and the
 * refusal of empty or zero amounts.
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

import static alderex.romanpotapskiy.ua.alderex.Screens.alert;
import static alderex.romanpotapskiy.ua.alderex.Screens.next;
import static alderex.romanpotapskiy.ua.alderex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlcoholTest {

    /** 500 ml of 5 % beer for 60 kg with the men's factor, in promille. */
    static final double MAN_500_ML = 0.05 * 500 * 0.79384 / (60 * 0.68);

    /**
     * Reassigned before every test; the helpers write the sex into it or read back what the cost
     * screen saved.
     */
    SharedPreferences sPref;

    @Before
    public void savedProfile() {
        sPref = Screens.savedProfile();
    }

    @Test
    public void drinkCostsHpAndShowsPromille() {
        Activity_4_1 menu = Robolectric.buildActivity(Activity_4_1.class).setup().get();
        menu.findViewById(R.id.ib41_1).performClick();
        Activity_5_1 drink = next(menu, Activity_5_1.class);
        // The amount screen preselects 5 % and millilitres, so typing 500 gives exactly the
        // MAN_500_ML case, about 0.486 promille.
        assertEquals("5", text(drink, R.id.et51Percent));
        assertEquals("мл", ((Spinner) drink.findViewById(R.id.spn51)).getSelectedItem());
        ((EditText) drink.findViewById(R.id.et51Count)).setText("500");
        drink.findViewById(R.id.ib51r).performClick();
        Activity_6_1 time = next(drink, Activity_6_1.class);
        // The picker is read as time since drinking: 0.486 − 0.15 × 1.5 = 0.261 promille remain.
        setTime(time, 1, 30);
        ((EditText) time.findViewById(R.id.et61alcoPrice)).setText("12.5");
        time.findViewById(R.id.ib61r).performClick();
        Activity_7 cost = next(time, Activity_7.class);
        assertEquals("-0.362\nHp", text(cost, R.id.tv7PechHp));
        cost.findViewById(R.id.ib7r).performClick();
        // ib7r only opens a confirmation dialog; its ib7dialog1 button applies the cost, so the
        // saved liver Hp becomes 99.638, 0.362 below 100, and the price is stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.ib7dialog1).performClick();
        assertEquals(99.638, Double.parseDouble(sPref.getString("value_pechen_hp", "")), 1e-9);
        // The drink price goes to value_allSmokePrice, the key whose value HomeTest sees in
        // tv3alcoPrice.
        assertEquals("12.5", sPref.getString("value_allSmokePrice", ""));
        Activity_8 result = next(cost, Activity_8.class);
        // 0.261 is shown rounded to one decimal as 0.3, yet its text is result_alco_1, the band
        // starting at 0.1, so the band follows the exact value. 3 h 45 min is 3.75 h, the men's
        // figure at 0:00 in womanAndManGetTheirOwnFactors, so the 1 h 30 min already passed does
        // not shorten it.
        assertEquals("До отрезвления: 3 ч 45 мин\n0.3‰ – " + result.getString(R.string.result_alco_1),
                text(result, R.id.tv8Result));
        // ib8bot leads back to the home screen.
        result.findViewById(R.id.ib8bot).performClick();
        assertEquals(Activity_3.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void womanAndManGetTheirOwnFactors() {
        // For the same weight the women's result rounds to 0.6‰ and the men's 0.486 to 0.5‰. Hours
        // to sober divide 22.5 by 60 × 0.09 for women (4.17 h) and by 60 × 0.1 for men (3.75 h).
        Intent woman = drink("w", 0, 0, 0);
        String shown = shown(woman);
        assertTrue(shown, shown.contains("0.6‰"));
        assertEquals(22.5 / (60 * 0.09), Double.parseDouble(woman.getStringExtra("extra_alco_timeToNormal")), 1e-9);
        Intent man = drink("m", 0, 0, 0);
        shown = shown(man);
        assertTrue(shown, shown.contains("0.5‰"));
        assertEquals(22.5 / (60 * 0.1), Double.parseDouble(man.getStringExtra("extra_alco_timeToNormal")), 1e-9);
    }

    @Test
    public void gramsAreTakenAsMillilitresOver095() {
        // Spinner position 0 is millilitres and 1 is grams. 500 g count as 500 / 0.95 ≈ 526.3 ml,
        // so the promille grows by the same factor.
        assertEquals(MAN_500_ML, promille(drink("m", 0, 0, 0)), 1e-9);
        assertEquals(MAN_500_ML / 0.95, promille(drink("m", 1, 0, 0)), 1e-9);
    }

    @Test
    public void elapsedTimeTakes015PerHourDownToZero() {
        assertEquals(MAN_500_ML - 0.15 * 1.5, promille(drink("m", 0, 1, 30)), 1e-9);
        // At 4 h the decrease of 0.6 exceeds 0.486, and the result is held at 0 instead of going
        // negative.
        assertEquals(0, promille(drink("m", 0, 4, 0)), 0);
    }

    @Test
    public void eachPromilleBandHasItsText() {
        // Each band's lower bound must already give that band's text, so a boundary such as 0.3
        // belongs to the band above it, result_alco_2.
        String[] lowest = {"0.0", "0.1", "0.3", "0.6", "1.0", "2.0", "3.0", "4.0", "5.0"};
        int[] texts = {R.string.result_alco_0, R.string.result_alco_1, R.string.result_alco_2,
                R.string.result_alco_3, R.string.result_alco_4, R.string.result_alco_5,
                R.string.result_alco_6, R.string.result_alco_7, R.string.result_alco_8};
        for (int i = 0; i < lowest.length; i++) {
            // The extras are built directly, so Activity_8 is tested alone; the hours to sober are
            // fixed at 1 because only the ending of the text is checked.
            String shown = shown(result(lowest[i], "1"));
            assertTrue(shown, shown.endsWith(lowest[i] + "‰ – " + RuntimeEnvironment.getApplication().getString(texts[i])));
        }
    }

    @Test
    public void timeToSoberIsSplitIntoHoursAndMinutes() {
        // 2.75 h splits into 2 whole hours and 0.75 × 60 = 45 minutes.
        assertTrue(shown(result("0.45", "2.75")).startsWith("До отрезвления: 2 ч 45 мин\n"));
    }

    @Test
    public void priceKeepsAtMostTwoDecimals() {
        // Started with just the amount extra that the amount screen sends.
        Activity_6_1 time = Robolectric.buildActivity(Activity_6_1.class,
                new Intent().putExtra("extra_alco_count", "500")).setup().get();
        EditText price = time.findViewById(R.id.et61alcoPrice);
        price.setText("12.34");
        assertEquals("12.34", price.getText().toString());
        // A third decimal is refused as a whole: the field keeps 12.34 instead of becoming 12.345.
        price.append("5");
        assertEquals("12.34", price.getText().toString());
    }

    @Test
    public void emptyOrZeroAmountIsRefused() {
        Activity_5_1 drink = Robolectric.buildActivity(Activity_5_1.class,
                new Intent().putExtra("extra_alco_name", "1")).setup().get();
        // An empty amount gives alert_wrong and 0 gives alert_cant_0; in neither case does the
        // screen move on.
        drink.findViewById(R.id.ib51r).performClick();
        assertEquals(drink.getString(R.string.alert_wrong), alert());
        ((EditText) drink.findViewById(R.id.et51Count)).setText("0");
        drink.findViewById(R.id.ib51r).performClick();
        assertEquals(drink.getString(R.string.alert_cant_0), alert());
        assertNull(shadowOf(drink).getNextStartedActivity());
    }

    /** 500 of beer in the given unit (spinner position) for the given sex; the intent to Activity_7. */
    private Intent drink(String sex, int unit, int hours, int minutes) {
        // commit, not apply, so the sex is stored before the screens below are created.
        sPref.edit().putString("value_2_sex", sex).commit();
        Activity_5_1 drink = Robolectric.buildActivity(Activity_5_1.class,
                new Intent().putExtra("extra_alco_name", "1")).setup().get();
        ((EditText) drink.findViewById(R.id.et51Count)).setText("500");
        ((Spinner) drink.findViewById(R.id.spn51)).setSelection(unit);
        drink.findViewById(R.id.ib51r).performClick();
        Activity_6_1 time = next(drink, Activity_6_1.class);
        // Hours and minutes since drinking; the time screen takes 0.15 promille off per hour.
        setTime(time, hours, minutes);
        time.findViewById(R.id.ib61r).performClick();
        return shadowOf(time).getNextStartedActivity();
    }

    private static double promille(Intent toCost) {
        // The cost screen receives the promille as a decimal string.
        return Double.parseDouble(toCost.getStringExtra("extra_alco_result"));
    }

    private static Intent result(String promille, String hoursToSober) {
        // extra_activity "1" is the value FastFoodTest also sends for a drink; the promille and
        // the hours to sober are the only values Activity_8's text is checked on.
        return new Intent().putExtra("extra_activity", "1").putExtra("extra_alco_result", promille)
                .putExtra("extra_alco_timeToNormal", hoursToSober);
    }

    /** Activity_8's text for the result extras, which Activity_7 passes on unchanged. */
    private static String shown(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_8.class).putExtras(extras);
        return text(Robolectric.buildActivity(Activity_8.class, intent).setup().get(), R.id.tv8Result);
    }

    private static void setTime(Activity_6_1 screen, int hours, int minutes) {
        // Activity_6_1 reads this picker as time elapsed, not as a clock time.
        TimePicker picker = screen.findViewById(R.id.timePicker);
        picker.setHour(hours);
        picker.setMinute(minutes);
    }
}

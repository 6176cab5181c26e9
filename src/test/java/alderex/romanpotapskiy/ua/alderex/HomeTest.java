/*
 * Robolectric tests of the home screen Activity_3, which reads the profile from the "mysettings"
 * preferences and fast-food rows from DBfastfood each time it is created. The tests write those
 * values directly and then open the screen. They check its texts, the drawer and its rows, the
 * exit dialog, lung regeneration, crediting of fast-food rows and the body height. Helpers reach
 * the drawer through Activity_3's private drawerResult field and advance the main looper so the
 * drawer's slide completes.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static alderex.romanpotapskiy.ua.alderex.Screens.ORGANS;
import static alderex.romanpotapskiy.ua.alderex.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    SharedPreferences sPref;
    /**
     * Opened by the same fixed name Activity_3 uses, so rows inserted here are the ones it
     * credits.
     */
    SQLiteDatabase db;

    @Before
    public void prefs() {
        // No Screens.savedProfile here; each test writes just the keys it depends on.
        sPref = RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        db = new DBfastfood(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    @Test
    public void homeShowsSavedProfileHintAndOpensSections() throws Exception {
        sPref.edit().putString("value_firstTime", "false").putString("value_firstTimeHint", "true").putString("value_2_smoke", "false")
                .putString("value_allSmokePrice", "12.5").putString("value_allSigPrice", "0.0").putString("value_allFastPrice", "3.25")
                .putString("value_mozg_hp", "100.0").putString("value_pechen_hp", "87.5").putString("value_trakt_hp", "-3.0")
                .putString("value_pochki_hp", "99.99").putString("value_serdce_hp", "50.0").putString("value_legkie_hp", "100.0")
                .putString("value_legkie_hp_full", "100.0").commit();
        Activity_3 home = open();
        // Prices and Hp take two decimals, but 0.0 and 100.0 lose theirs while 50.0 stays 50.00;
        // the negative Hp −3.0 is shown as 0.
        assertEquals("12.50|0|3.25", text(home, R.id.tv3alcoPrice) + "|" + text(home, R.id.tv3SigPrice) + "|" + text(home, R.id.tv3fastPrice));
        assertEquals("100 Hp|87.50 Hp|0 Hp|99.99 Hp|50.00 Hp|100 Hp", text(home, R.id.tv3MozgHp) + "|" + text(home, R.id.tv3PechHp)
                + "|" + text(home, R.id.tv3TraktHp) + "|" + text(home, R.id.tv3PochHp) + "|" + text(home, R.id.tv3SerdHp) + "|" + text(home, R.id.tv3LegkHp));
        // Each opening starts MyService.
        assertEquals(MyService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        // The hint appears once; the flag is turned back to "false".
        assertEquals("false", sPref.getString("value_firstTimeHint", ""));
        View button = openDrawer(home);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The showcase is centred on the drawer button found in the toolbar.
        assertEquals(at[0] + button.getWidth() / 2, home.showcaseView.getShowcaseX());
        assertEquals(at[1] + button.getHeight() / 2, home.showcaseView.getShowcaseY());
        // Row 5, the cigarette entry, is disabled for a non-smoker.
        assertFalse(drawer(home).getListView().getAdapter().isEnabled(5));
        // Rows 3, 4 and 7 open the alcohol menu, the fast-food menu and PrefActivity.
        assertEquals(Activity_4_1.class.getName(), clickRow(home, 3));
        assertEquals(Activity_4_3.class.getName(), clickRow(home, 4));
        assertEquals(PrefActivity.class.getName(), clickRow(home, 7));
    }

    @Test
    public void smokerOpensCigarettesAndBackClosesDrawerThenAsksBeforeExit() throws Exception {
        sPref.edit().putString("value_2_smoke", "true").commit();
        Activity_3 home = open();
        openDrawer(home);
        assertEquals(Activity_4_2.class.getName(), clickRow(home, 5));
        openDrawer(home);
        // With the drawer open, the first back press only closes it and shows no dialog.
        home.onBackPressed();
        settle(home);
        assertFalse(drawer(home).isDrawerOpen());
        assertNull(ShadowDialog.getLatestDialog());
        // With the drawer closed, back asks before leaving. ib3dialog2 dismisses without
        // finishing, and the next back shows the same dialog object again.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ib3dialog2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(dialog.isShowing());
        // ib3dialog1 finishes and opens MainActivity with EXIT true and FLAG_ACTIVITY_CLEAR_TOP,
        // which clears the activities above an existing MainActivity in the task.
        dialog.findViewById(R.id.ib3dialog1).performClick();
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void lungsRegenerateByElapsedHoursUpToFull() {
        // At 80 Hp and coefficient 2.0 for 5 h 40 min, 5 whole hours give 80 + 5 × 2 = 90, and the
        // regen flag is set to "1".
        long start = lungs("80.0", 5 * 60 + 40);
        Activity_3 home = open();
        assertEquals("90.0|1", sPref.getString("value_legkie_hp", "") + "|" + sPref.getString("value_legkie_hp_regen_act3", ""));
        assertEquals("90.00 Hp", text(home, R.id.tv3LegkHp));
        // the 40 minutes past the fifth hour count towards the next one
        assertEquals(start + 5 * 3600000L, Double.parseDouble(sPref.getString("value_legkie_hp_time", "0")), 0);
        // 30 h would give 80 + 60 = 140; the value is capped at value_legkie_hp_full, 100, and the
        // flag stays "1".
        lungs("80.0", 30 * 60);
        open();
        assertEquals("100.0|1", sPref.getString("value_legkie_hp", "") + "|" + sPref.getString("value_legkie_hp_regen_act3", ""));
        // Already at full, the Hp stays 100 and the flag becomes "0".
        lungs("100.0", 30 * 60);
        open();
        assertEquals("100.0|0", sPref.getString("value_legkie_hp", "") + "|" + sPref.getString("value_legkie_hp_regen_act3", ""));
    }

    @Test
    public void fastFoodRowsAreCreditedBackByAge() {
        // Rows as (damage, hours ago, k): (16, 10, 1), (2, 30, 1), (4, 30, 0), (8, 50, 1). The
        // 10-hour row is left alone. The 30-hour row at k 1 gives back half, 1, and stays with its
        // damage halved and k "0". The 30-hour row at k 0 gives back its 4 and the 50-hour row its
        // 8, and both are deleted: 1 + 4 + 8 = 13 per unit of n.
        organsAt20();
        insert(null, 16, 10, "1");
        long halved = insert(null, 2, 30, "1");
        insert(null, 4, 30, "0");
        insert(null, 8, 50, "1");
        open();
        assertOrgans(13);
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "mytable"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "mytable", "damage_mozg = '16.0' and k = '1'"));
        Cursor row = db.query("mytable", null, "id = " + halved, null, null, null, null);
        row.moveToFirst();
        // In the halved row mozg goes 2 → 1.0, and lungs, organ 6, read 6.0 = 1 × 6.
        assertEquals("1.0|6.0|0", row.getString(row.getColumnIndex("damage_mozg")) + "|" + row.getString(row.getColumnIndex("damage_legkie"))
                + "|" + row.getString(row.getColumnIndex("k")));
        row.close();
    }

    @Test
    public void eachRowIsCreditedOnceByItsIdOverThreeOpenings() {
        organsAt20();
        // Ids 5 and 9 are not consecutive; the totals below hold only if each row is matched by
        // its own id.
        insert(5L, 8, 50, "1");
        insert(9L, 2, 30, "1");
        // First opening: 8 from the 50-hour row plus half of 2 from the 30-hour row, 9 in all.
        // Second: the remaining 1 of that row, now at k "0", brings it to 10 and empties the
        // table. Third: nothing is left to credit.
        open();
        assertOrgans(9);
        open();
        assertOrgans(10);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "mytable"));
        open();
        assertOrgans(10);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bodyFillsTheScreenBelowTheToolbarOnADenseScreen() {
        Activity_3 home = open();
        TypedValue bar = new TypedValue();
        home.getTheme().resolveAttribute(android.R.attr.actionBarSize, bar, true);
        // The toolbar height in pixels for this density.
        int toolbar = TypedValue.complexToDimensionPixelSize(bar.data, home.getResources().getDisplayMetrics());
        Point screen = new Point();
        home.getWindowManager().getDefaultDisplay().getSize(screen);
        // 31 dp above the body, twice as many pixels at xhdpi
        assertEquals(screen.y - 62 - toolbar, home.findViewById(R.id.ll3).getLayoutParams().height);
    }

    private Activity_3 open() {
        return Robolectric.buildActivity(Activity_3.class).setup().get();
    }

    private long lungs(String hp, int minutesAgo) {
        // Backdates the regeneration start; the coefficient 2.0 adds 2 Hp per whole hour, as the
        // first case of lungsRegenerateByElapsedHoursUpToFull shows.
        long start = System.currentTimeMillis() - minutesAgo * 60000L;
        sPref.edit().putString("value_legkie_hp", hp).putString("value_legkie_hp_full", "100.0").putString("value_legkie_hp_regen_koef", "2.0")
                .putString("value_legkie_hp_time", String.valueOf(start)).commit();
        return start;
    }

    private void organsAt20() {
        SharedPreferences.Editor ed = sPref.edit().putString("value_legkie_hp_full", "100.0");
        for (String organ : ORGANS) {
            ed.putString("value_" + organ + "_hp", "20.0");
        }
        ed.commit();
    }

    /** Inserts a row as Activity_7 does; organ number n (1..6) takes damage times n. */
    private long insert(Long id, double damage, int hoursAgo, String k) {
        ContentValues cv = new ContentValues();
        // Without an id SQLite assigns the next autoincrement id; insert returns the row id either
        // way.
        if (id != null) {
            cv.put("id", id);
        }
        for (int n = 0; n < ORGANS.length; n++) {
            // Stored as text like the table's columns, e.g. 16 for organ 2 gives "32.0", which is
            // why fastFoodRowsAreCreditedBackByAge matches damage_mozg against the string '16.0'.
            cv.put("damage_" + ORGANS[n], String.valueOf(damage * (n + 1)));
        }
        cv.put("time", String.valueOf(System.currentTimeMillis() - hoursAgo * 3600000L));
        cv.put("k", k);
        return db.insert("mytable", null, cv);
    }

    private void assertOrgans(double creditedTimesN) {
        for (int n = 0; n < ORGANS.length; n++) {
            // Each organ should be 20 plus the credited amount times its number; 13, for example,
            // gives 20 + 13 × 6 = 98 for the lungs.
            assertEquals(ORGANS[n], 20 + creditedTimesN * (n + 1), Double.parseDouble(sPref.getString("value_" + ORGANS[n] + "_hp", "")), 1e-9);
        }
    }

    /** Taps the toolbar's drawer button and lets the drawer slide open; returns the button. */
    private static View openDrawer(Activity_3 home) throws Exception {
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        View button = null;
        // Takes the last ImageButton among the toolbar's children as the drawer button, unlike
        // ViewTargets, which matches it by the navigation icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                button = toolbar.getChildAt(i);
            }
        }
        button.performClick();
        settle(home);
        assertTrue(drawer(home).isDrawerOpen());
        return button;
    }

    private static void settle(Activity_3 home) throws Exception {
        // 100 steps of 20 ms move the main looper on by 2 s, and computeScroll after each step
        // lets the drawer's slide advance with that clock.
        for (int i = 0; i < 100; i++) {
            shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer(home).getDrawerLayout().computeScroll();
        }
    }

    private static String clickRow(Activity_3 home, int position) throws Exception {
        ListView list = drawer(home).getListView();
        // getChildAt(position) needs the row to be laid out; performItemClick then runs the
        // drawer's item listener as a tap would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        settle(home);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static Drawer.Result drawer(Activity_3 home) throws Exception {
        // drawerResult is private in Activity_3, so it is read by reflection.
        Field field = Activity_3.class.getDeclaredField("drawerResult");
        field.setAccessible(true);
        return (Drawer.Result) field.get(home);
    }
}

package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a saved profile, the next screen, a view's text, the error dialog's text. */
class Screens {

    static final String[] ORGANS = {"mozg", "pechen", "trakt", "pochki", "serdce", "legkie"};

    /** "mysettings" as a saved profile leaves it: a 60 kg male smoker, no spending, full hp. */
    static SharedPreferences savedProfile() {
        SharedPreferences sPref = RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit().putString("value_firstTime", "false")
                .putString("value_2_weight", "60").putString("value_2_sex", "m")
                .putString("value_2_smoke", "true").putString("value_koef_st", "0.002")
                .putString("value_allSmokePrice", "0.0").putString("value_allSigPrice", "0.0")
                .putString("value_allFastPrice", "0.0").putString("value_legkie_hp_full", "100.0");
        for (String organ : ORGANS) {
            ed.putString("value_" + organ + "_hp", "100.0");
        }
        ed.commit();
        return sPref;
    }

    /** Opens the screen that the given one started, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String alert() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}

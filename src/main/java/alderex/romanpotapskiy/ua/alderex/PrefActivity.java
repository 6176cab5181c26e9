/*
 * Builds a settings screen from the pref XML resource. Its entries open MainActivity for editing,
 * Activity_2_1, MainActivity for a reset, and the about screen. Before opening MainActivity or
 * Activity_2_1 for editing, it writes the from-settings flag into the shared "mysettings"
 * preferences so MainActivity returns to Activity_3 after a save. The reset entry sets
 * MainActivity's first-time flag, so MainActivity.onCreate restores default values and empties the
 * fast-food table.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

public class PrefActivity extends PreferenceActivity {

    SharedPreferences sPref;

    AlertDialog.Builder adb;

    // диалоги
    final int DIALOG = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref);
        // получаем элементы по ключу
        Preference button = findPreference(getString(R.string.set_imt));
        Preference button2 = findPreference(getString(R.string.set_ikc));

        sPref = getSharedPreferences(MainActivity.APP_PREFERENCES, Activity.MODE_PRIVATE);
        // удаление преференции
        if (sPref.contains(MainActivity.SAVED_2_smoke)){
            if (sPref.getString(MainActivity.SAVED_2_smoke, "false").equals("false")){
                PreferenceScreen root = getPreferenceScreen();
                root.removePreference(button2);
            }
        }

        Preference button3 = findPreference(getString(R.string.set_profile));
        Preference button4 = findPreference(getString(R.string.set_pro));
        Preference button5 = findPreference(getString(R.string.set_about));

        // обработка нажатий
        button.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(PrefActivity.this, MainActivity.class);

                SharedPreferences.Editor ed = sPref.edit();
                // MainActivity.onClick reads this flag after the profile is saved, sends the user
                // to Activity_3 and sets it back to "false".
                ed.putString(MainActivity.SAVED_from_settings_activity, "true");
                ed.apply();

                startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });

        button2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(PrefActivity.this, Activity_2_1.class);

                SharedPreferences.Editor ed = sPref.edit();
                // Same flag as the profile entry, set before Activity_2_1 opens.
                ed.putString(MainActivity.SAVED_from_settings_activity, "true");
                ed.apply();

                startActivity(intent);

                return true;
            }
        });

        button3.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(PrefActivity.this, MainActivity.class);

                SharedPreferences.Editor ed = sPref.edit();
                // With the flag at "true", MainActivity.onCreate resets the health values and
                // prices to their defaults and empties mytable before the form is shown.
                ed.putString(MainActivity.SAVED_firstTime, "true");
                ed.apply();

                startActivity(intent);
                return true;
            }
        });

        button5.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(PrefActivity.this, Activity_About.class);
                startActivity(intent);
                return true;
            }
        });
    }

}

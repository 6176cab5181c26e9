/*
 * Shows a portrait splash screen, opens the fastfood database once, waits 2.5 seconds on a
 * background thread, then opens MainActivity or Activity_3 based on the "value_firstTime"
 * preference in "mysettings". It finishes itself so Back does not return here.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class SplashActivity extends Activity {

    SharedPreferences sPref;
    DBfastfood dBfastfood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.splash);
        sPref = getSharedPreferences("mysettings", MODE_PRIVATE);
        dBfastfood = new DBfastfood(this);
        // The database is opened writable and closed at once on the UI thread, before the timer
        // starts.
        dBfastfood.getWritableDatabase();
        dBfastfood.close();
        Thread logoTimer = new Thread() {
            public void run() {
                try {
                    // If this 2500 ms pause is interrupted, the finally block still moves on to
                    // the next screen.
                    sleep(2500L);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // Переключатель первого запуска

                    if (!sPref.contains("value_firstTime")) {
                        // A missing key counts as a first launch and leads to MainActivity.
                        Intent n = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(n);
                        finish();

                    } else {

                        // With the key present, only the exact string "true" leads to
                        // MainActivity. Any other stored value, such as "false", goes to
                        // Activity_3.
                        if (sPref.getString("value_firstTime", "false").equals("true")) {
                            Intent n = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(n);
                            finish();

                        } else {
                            Intent m = new Intent(SplashActivity.this, Activity_3.class);
                            startActivity(m);
                            finish();
                        }

                    }

                }
            }
        };
        // The activity switch runs on this worker thread, not on the UI thread.
        logoTimer.start();
    }
}

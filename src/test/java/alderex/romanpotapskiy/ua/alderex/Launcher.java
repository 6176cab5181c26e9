/*
 * Runs the app's real start-up path as a JUnit test, so the first screen can be inspected without
 * a device. start() builds the launch activity from the manifest's launch intent, waits for the
 * next activity it starts, builds that one the same way and walks its view tree. open() turns any
 * started intent into a live activity. print() only reads the tree.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric (mvn test -Dtest=Launcher): starts the manifest's launcher
 * activity, lets the splash delay pass, opens the screen it starts and prints that screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        Intent next = null;
        // Polls every 100 ms for at most 5000 ms, which is 50 checks. It stops at the first
        // started intent. If none arrives, next stays null and open(next) throws a
        // NullPointerException at getComponent().
        for (int waited = 0; next == null && waited < 5000; waited += 100) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity screen = open(next);
        System.out.println(screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before print() reads it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks the tree depth-first. TextView is tested first, so EditText and Button are printed as
     * text rather than descended into.
     */
    static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text prints its hint in brackets, or "[]" when there is no hint.
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + (text.getHint() == null ? "" : text.getHint()) + "]"));
        } else if (view instanceof Spinner) {
            // Spinner is tested before ViewGroup because it is a ViewGroup too. Its adapter items
            // are printed instead of its child views.
            Spinner spinner = (Spinner) view;
            for (int i = 0; i < spinner.getCount(); i++) {
                System.out.println("  (" + spinner.getItemAtPosition(i) + ")");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

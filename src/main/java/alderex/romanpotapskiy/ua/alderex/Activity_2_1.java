/*
 * A first-step form that saves a text-field value and three on/off answers into the shared
 * "mysettings" preferences, then opens the next screen. The three toggle buttons only flip their
 * own flags and images; nothing is saved until the right button is pressed. That press rejects an
 * empty field with a dialog from MainActivity. Otherwise it stores the text and 100 minus the
 * number of ticked toggles, and chooses Activity_3 or Activity_2_2 from the
 * "from_settings_activity" flag. The left button closes the screen.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

public class Activity_2_1 extends Activity implements View.OnClickListener  {
    Context context21;
    EditText editText3;
    ImageButton ib21cb1, ib21cb2, ib21cb3, ib21l, ib21r;
    /**
     * Each flag tracks whether its button currently shows the ok2 image. The flags start false and
     * are read only when the right button is pressed.
     */
    boolean ib21cb1Clicked = false, ib21cb2Clicked = false, ib21cb3Clicked = false;
    SharedPreferences sPref;
    /**
     * Reset to zero on every right-button press, so pressing it again does not stack up earlier
     * counts.
     */
    int countSig = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_2_1);

        editText3 = (EditText) findViewById(R.id.editText3);

        ib21cb1 = (ImageButton) findViewById(R.id.ib21cb1);
        ib21cb1.setOnClickListener(this);
        ib21cb2 = (ImageButton) findViewById(R.id.ib21cb2);
        ib21cb2.setOnClickListener(this);
        ib21cb3 = (ImageButton) findViewById(R.id.ib21cb3);
        ib21cb3.setOnClickListener(this);

        ib21l = (ImageButton) findViewById(R.id.ib21l);
        ib21l.setOnClickListener(this);
        ib21r = (ImageButton) findViewById(R.id.ib21r);
        ib21r.setOnClickListener(this);

        // This is the same preference file that Activity_2_2 opens. The keys written here are how
        // the two screens pass data.
        sPref = getSharedPreferences("mysettings", MODE_PRIVATE);
        context21 = this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib21cb1:
                // The flag is flipped before it is tested, so the new state picks the image: ok2
                // when on, transparent when off.
                ib21cb1Clicked = !ib21cb1Clicked;
                if(ib21cb1Clicked)
                    ib21cb1.setImageResource(R.drawable.ok2);
                else
                   ib21cb1.setImageResource(android.R.color.transparent);
                break;

            case R.id.ib21cb2:
                ib21cb2Clicked = !ib21cb2Clicked;
                if(ib21cb2Clicked)
                  ib21cb2.setImageResource(R.drawable.ok2);
                else
                  ib21cb2.setImageResource(android.R.color.transparent);
                break;

            case R.id.ib21cb3:
                ib21cb3Clicked = !ib21cb3Clicked;
                if(ib21cb3Clicked)
                    ib21cb3.setImageResource(R.drawable.ok2);
                else
                    ib21cb3.setImageResource(android.R.color.transparent);
                break;

            case R.id.ib21l:
                finish();
                break;

            case R.id.ib21r:
                // Only an exactly empty string is rejected; any other text is saved as typed.
                // Activity_2_2 later reads this value with Double.parseDouble.
                if (editText3.getText().toString().equals("")) {
                    MainActivity.alertDialog(context21, getResources().getString(R.string.alert_error),
                            getResources().getString(R.string.alert_wrong), getResources().getString(R.string.alert_ok));
                    // The dialog shown is the static MainActivity.ad, so alertDialog must be
                    // called first with this screen's context and strings.
                    MainActivity.ad.show();
                }else {
                    Intent intent21;
                    SharedPreferences.Editor ed = sPref.edit();

                    // Example: with the first and third toggles on, countSig is 2, and both health
                    // keys below are stored as "98".
                    countSig = 0;
                    if (ib21cb1Clicked) countSig++;
                    if (ib21cb2Clicked) countSig++;
                    if (ib21cb3Clicked) countSig++;

                    ed.putString("value_2_smokeCount", editText3.getText().toString());
                    ed.putString("value_legkie_hp_full", String.valueOf(100 - countSig));
                    ed.putString("value_legkie_hp", String.valueOf(100 - countSig));
                    // The edits reach the in-memory preferences at once, so the next screen can
                    // read them straight away.
                    ed.apply();

                    // When the key is missing, the screen goes to Activity_2_2 and no flag is
                    // written. When it is present, "true" leads to Activity_3 and any other value
                    // leads to Activity_2_2. The flag is then set to "false", so the next pass
                    // goes to Activity_2_2.
                    if (sPref.contains("from_settings_activity")) {
                        if(sPref.getString("from_settings_activity", "false").equals("true")) {
                            intent21 = new Intent(this, Activity_3.class);
                        } else {
                            intent21 = new Intent(this, Activity_2_2.class);
                        }

                        SharedPreferences.Editor ed2 = sPref.edit();
                        ed2.putString("from_settings_activity", "false");
                        ed2.apply();

                        startActivity(intent21);
                    } else {
                        intent21 = new Intent(this, Activity_2_2.class);
                        startActivity(intent21);
                    }
                }
                break;
        }
    }
}

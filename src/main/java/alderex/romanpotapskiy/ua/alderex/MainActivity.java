/*
 * Collects the user's profile and prepares stored state for the rest of the app. onCreate first
 * honours an EXIT extra by killing the process. It then seeds or resets the "mysettings"
 * SharedPreferences and the fast-food table, depending on the stored first-time flag. onClick
 * checks that the three text fields are filled, then writes the weight, size, age, sex, smoke and
 * koef_st values. It routes to Activity_3, Activity_2_1 or Activity_2_2 from the smoker toggle and
 * the flag PrefActivity sets when it opens this screen.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

public class MainActivity extends Activity implements View.OnClickListener {

    EditText etTwo1;
    EditText etTwo2;
    EditText etTwo3;

    ImageButton ibTwoSmoke;
    ImageButton ib2r;
    Spinner spnTwoSex;

    /**
     * Toggled by ibTwoSmoke; it starts false on each creation of this activity, whatever smoke
     * value is stored.
     */
    boolean ibTwoSmokeClicked = false;
    /**
     * String form of the toggle, written to SAVED_2_smoke; PrefActivity reads that value to decide
     * whether to show the set_ikc entry.
     */
    String ibTwoSmokeClickedS ="false";

    // имена атрибутов для Preferences
    public static final String APP_PREFERENCES = "mysettings";
    /**
     * Set to "true" by PrefActivity before it opens this screen; onClick reads it to return to
     * Activity_3 and then writes "false".
     */
    static final String SAVED_from_settings_activity = "from_settings_activity";

    static final String SAVED_2_weight = "value_2_weight";
    static final String SAVED_2_size = "value_2_size";
    static final String SAVED_2_age = "value_2_age";
    static final String SAVED_2_sex = "value_2_sex";
    static final String SAVED_2_smoke = "value_2_smoke";
    String sex = "w";

    static final String SAVED_2_smokeCount = "value_2_smokeCount";

    static final String SAVED_koef_st = "value_koef_st";

    /**
     * Absent on a fresh install, "true" when stored state should be reset, and "false" once a
     * profile has been saved.
     */
    static final String SAVED_firstTime = "value_firstTime";
    static final String SAVED_firstTimeHint = "value_firstTimeHint";

    static final String SAVED_mozg_hp = "value_mozg_hp";
    static final String SAVED_pechen_hp = "value_pechen_hp";
    static final String SAVED_trakt_hp = "value_trakt_hp";
    static final String SAVED_pochki_hp = "value_pochki_hp";
    static final String SAVED_serdce_hp = "value_serdce_hp";
    static final String SAVED_legkie_hp = "value_legkie_hp";
    static final String SAVED_legkie_hp_full = "value_legkie_hp_full";
    static final String SAVED_legkie_hp_regen_act3 = "value_legkie_hp_regen_act3";
    static final String SAVED_legkie_hp_regen_koef = "value_legkie_hp_regen_koef";
    static final String SAVED_legkie_hp_time = "value_legkie_hp_time";

    static final String SAVED_allAlcoPrice = "value_allSmokePrice";
    static final String SAVED_allSigPrice = "value_allSigPrice";
    static final String SAVED_allFastPrice = "value_allFastPrice";

    SharedPreferences  sPref;

    double koefSt;

    /**
     * Static so the static alertDialog can fill it; onClick shows whichever builder the latest
     * onCreate prepared.
     */
    static AlertDialog.Builder ad;

    Context contextMain;

    DBfastfood dBfastfood;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("EXIT", false)) {
                // killProcess ends the process at once, so the rest of onCreate never takes
                // effect; a caller passes EXIT=true to quit the app through this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

        etTwo1 = (EditText) findViewById(R.id.etTwo1);
        etTwo2 = (EditText) findViewById(R.id.etTwo2);
        etTwo3 = (EditText) findViewById(R.id.etTwo3);

        // полагаем обработчики нажатий
        ibTwoSmoke = (ImageButton) findViewById(R.id.ibTwoSmoke);
        ibTwoSmoke.setOnClickListener(this);

        spnTwoSex = (Spinner) findViewById(R.id.spnTwoSex);

        ib2r = (ImageButton) findViewById(R.id.ib2r);
        ib2r.setOnClickListener(this);

        //"mysettings"
        sPref = getSharedPreferences(APP_PREFERENCES, Activity.MODE_PRIVATE);

        contextMain = this;
        // Builds the error dialog once per creation; onClick shows it only when a field is empty.
        alertDialog(contextMain, getResources().getString(R.string.alert_error),
                getResources().getString(R.string.alert_wrong), getResources().getString(R.string.alert_ok));

        dBfastfood = new DBfastfood(this);

        // The writable database is needed only by the reset branch below; dBfastfood.close() at
        // the end closes it when that branch is not taken.
        SQLiteDatabase db = dBfastfood.getWritableDatabase();



        SharedPreferences.Editor ed = sPref.edit();
        // Written on every creation, not only on the first launch.
        ed.putString(SAVED_firstTimeHint, "true");

        if (!sPref.contains(SAVED_firstTime)){
            // Only a first launch stores "true" here; a profile save in onClick sets it to "false".
            ed.putString(SAVED_firstTime, "true");
            ed.putString(SAVED_allAlcoPrice, "0.0");
            ed.putString(SAVED_allSigPrice, "0.0");
            ed.putString(SAVED_allFastPrice, "0.0");

            ed.putString(SAVED_mozg_hp, "100.0");
            ed.putString(SAVED_pechen_hp, "100.0");
            ed.putString(SAVED_trakt_hp, "100.0");
            ed.putString(SAVED_pochki_hp, "100.0");
            ed.putString(SAVED_serdce_hp, "100.0");
            ed.putString(SAVED_legkie_hp, "100.0");
            ed.putString(SAVED_legkie_hp_full, "100.0");
        }
        else if (sPref.getString(SAVED_firstTime, "").equals("true")){
            ed.putString(SAVED_allAlcoPrice, "0.0");
            ed.putString(SAVED_allSigPrice, "0.0");
            ed.putString(SAVED_allFastPrice, "0.0");

            ed.putString(SAVED_mozg_hp, "100.0");
            ed.putString(SAVED_pechen_hp, "100.0");
            ed.putString(SAVED_trakt_hp, "100.0");
            ed.putString(SAVED_pochki_hp, "100.0");
            ed.putString(SAVED_serdce_hp, "100.0");
            ed.putString(SAVED_legkie_hp, "100.0");
            ed.putString(SAVED_legkie_hp_full, "100.0");

            // удаление всех записей
            Cursor c = db.query("mytable", null, null, null, null, null, null);
            // The query only checks whether any row exists; delete with a null where clause
            // removes every row of mytable.
            if (c.moveToFirst()) {
                db.delete("mytable", null, null);
            }
            c.close();
            db.close();
        }

        // apply() saves all edits above in one batch; nothing is stored before this point.
        ed.apply();
        dBfastfood.close();
    }

    // создаем диалоговое окно
    public static void alertDialog(Context context, String Title, String Message, String Button2String) {
        ad = new android.support.v7.app.AlertDialog.Builder(context);
        ad.setTitle(Title);
        ad.setMessage(Message);
        ad.setCancelable(true);
        ad.setNegativeButton(Button2String, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
    }

    public void onClick(View v) {
        Intent intent;
        // по id определеяем кнопку, вызвавшую этот обработчик
        switch (v.getId()) {
            case R.id.ibTwoSmoke:
                // Each tap flips the flag and shows or clears the tick image to match.
                ibTwoSmokeClicked = !ibTwoSmokeClicked;
                if (ibTwoSmokeClicked){
                    ibTwoSmoke.setImageResource(R.drawable.ok2);
                }
                else{
                    ibTwoSmoke.setImageResource(android.R.color.transparent);
                }
                break;
            case R.id.ib2r:
                // Only emptiness is checked here; the parse calls below expect the fields to hold
                // numbers.
                if (etTwo1.getText().toString().equals("")
                        || etTwo2.getText().toString().equals("")
                        || etTwo3.getText().toString().equals("")){
                    ad.show();
                }
                else {
                    // сохраняем данные профиля
                    SharedPreferences.Editor ed = sPref.edit();
                    ed.putString(SAVED_2_weight, etTwo1.getText().toString());
                    ed.putString(SAVED_2_size, etTwo2.getText().toString());

                    if (ibTwoSmokeClicked){
                        ibTwoSmokeClickedS = "true";
                    }
                    else{
                        ibTwoSmokeClickedS = "false";
                    }

                    ed.putString(SAVED_2_smoke, ibTwoSmokeClickedS);

                    // выбранный spn
                    if(spnTwoSex.getSelectedItem().toString().toLowerCase().equals("женский")){
                        sex = "w";
                    }
                    else{
                        sex = "m";
                    }
                    Log.d("Test_sex", sex);

                    ed.putString(SAVED_2_sex, sex);
                    ed.putString(SAVED_2_age, etTwo3.getText().toString());
                    // Saving a profile clears the reset flag, so the next onCreate keeps the
                    // stored state.
                    ed.putString(SAVED_firstTime, "false");

                    // расчет коэффициента старения
                    koefSt = Activity_2_2.setKoefSt(Integer.parseInt(etTwo3.getText().toString()),
                            Double.parseDouble(etTwo1.getText().toString()), Double.parseDouble(etTwo2.getText().toString()));
                    ed.putString(SAVED_koef_st, String.valueOf(koefSt));

                    // apply() updates the in-memory preferences at once, so the reads below
                    // already see this save.
                    ed.apply();

                    // определение куда идти
                    if (sPref.contains(SAVED_from_settings_activity)){
                        if(sPref.getString(SAVED_from_settings_activity, "false").equals("true")){
                            intent  = new Intent(this, Activity_3.class);
                        }
                        else{
                            if(ibTwoSmokeClicked){
                                intent = new Intent(this, Activity_2_1.class);
                            }
                            else{
                                intent = new Intent(this, Activity_2_2.class);
                            }
                        }

                        // очищаем SAVED_from_settings_activity
                        ed = sPref.edit();
                        ed.putString(SAVED_from_settings_activity, "false");
                        ed.apply();
                        startActivity(intent);

                    }
                    else{
                        if(ibTwoSmokeClicked){
                            intent = new Intent(this, Activity_2_1.class);
                        }
                        else{
                            intent = new Intent(this, Activity_2_2.class);
                        }
                        startActivity(intent);
                    }
                }
            // The ib2r case has no break and falls through here, which only leaves the switch.
            default:
                break;
        }
    }

    /**
     * An empty override: Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}

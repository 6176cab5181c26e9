/*
 * Shows the per-organ Hp loss that one consumed item will cause, lets the user confirm it, then
 * writes the reduced Hp values and running price totals to the "mysettings" preferences. The
 * caller picks one of three branches ("1", "2" or "3") through the "extra_activity" extra.
 * onCreate reads that branch's extras and fills the TextViews, and the confirm button in the
 * dialog opened from ib7r applies the same damage formulas to the stored Hp. When a checked Hp
 * drops to zero or below, the danger dialog (id 3) appears and closeAct routes onward; otherwise
 * navigation goes straight to Activity_8 or back to Activity_3. onCreate also sizes the body image
 * and its container to the screen height left after a density-scaled offset.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;

/**
 * Handles its own button clicks, including those inside the inflated dialog layouts, through the
 * single onClick switch.
 */
public class Activity_7 extends Activity implements View.OnClickListener {
    ImageButton ib7r, ib7l;
    ImageView iv7;
    LinearLayout ll7;
    DBfastfood dBfastfood;

    TextView tv7MozgHp, tv7PochHp, tv7SerdHp, tv7LegkHp, tv7PechHp, tv7TraktHp;

    /**
     * Branch selector read from "extra_activity". Any value other than "1", "2" or "3" fills no Hp
     * TextView, and confirming then only loads stored Hp before breaking out.
     */
    String activityValue;
    //для пива
    String alcoPriceExtra, alcoResultExtra, alcoTimeToNormalExtra;
    /**
     * Per-organ damage and regeneration amounts for branch "1", kept as strings and parsed at each
     * use. The net loss, both shown and applied, is damage minus regeneration plus koef_st.
     */
    String Q1pech, Q2mozg, Q3poch, Q4serd;
    String Reg1pech, Reg2mozg, Reg3poch, Reg4serd;
    double alcoPriceAll, alcoPrice;
    //----------
    //для сигарет
    String sigPriceExtra, sigDamageExtra, sigTimeToStartRegen, sigRegenKoefExtra, sigRegenExtra;
    /**
     * Stored full value for legkie_hp, compared with legkie_hp in branch "2" to decide whether the
     * regeneration start time is rewritten. It stays 0 unless "value_mozg_hp" exists in
     * preferences.
     */
    double legkie_hp_full, sigPriceAll, sigPrice;
    //----------
    //для фастфуда
    String fastTime, fastPriceExtra, fastDamageHpMozg, fastDamageHpPech, fastDamageHpTrakt, fastDamageHpPoch, fastDamageHpSerc, fastDamageHpLegk;
    double fastPriceAll, fastPrice;

    /**
     * Starting Hp used when preferences hold no "value_mozg_hp"; otherwise confirming replaces all
     * six, and legkie_hp_full, from preferences.
     */
    double mozg_hp = 1, pechen_hp = 1, trakt_hp = 1, pochki_hp = 1, serdce_hp = 1, legkie_hp = 1;
    /**
     * Read once in onCreate from "value_koef_st" and 0 when absent. It is added to every organ
     * loss in branches "1" and "3" but subtracted in branch "2".
     */
    double koef_st;//коефициент стимуляции

    /**
     * Formats losses with 1 to 3 fraction digits, e.g. 3 becomes "3.0" and 1.23456 becomes
     * "1.235"; callers swap ',' for '.' so comma-decimal locales still show a point.
     */
    NumberFormat format;

    private AdView mAdView7;
    /**
     * Defaults are kept when the screen density matches none of the listed values. y ends up as
     * the vertical space taken from the screen height before the image is sized.
     */
    double x = 32;
    double y = 41;

    //диалоги
    final int DIALOG = 1;
    /**
     * One builder is shared by every dialog id, so onCreateDialog must set a fresh view on it
     * before each create call.
     */
    AlertDialog.Builder adb;
    LinearLayout view;

    //common
    SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced because the sizing below treats size.y as the long side and uses a
        // 1080:1920 ratio.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_7);

        iv7 = (ImageView) findViewById(R.id.iv7);
        ll7 = (LinearLayout) findViewById(R.id.ll7);

        tv7MozgHp = (TextView) findViewById(R.id.tv7MozgHp);
        tv7LegkHp = (TextView) findViewById(R.id.tv7LegkHp);
        tv7PochHp = (TextView) findViewById(R.id.tv7PochHp);
        tv7SerdHp = (TextView) findViewById(R.id.tv7SerdHp);
        tv7PechHp = (TextView) findViewById(R.id.tv7PechHp);
        tv7TraktHp = (TextView) findViewById(R.id.tv7TraktHp);

        ib7l = (ImageButton) findViewById(R.id.ib7l);
        ib7l.setOnClickListener(this);

        ib7r = (ImageButton) findViewById(R.id.ib7r);
        ib7r.setOnClickListener(this);

        dBfastfood = new DBfastfood(this);

        sPref = getSharedPreferences("mysettings", MODE_PRIVATE);

        // getExtras() returns null for an intent with no extras, so callers must pass at least one
        // extra. A missing "extra_activity" falls back to "0", which matches no branch.
        activityValue = getIntent().getExtras().getString("extra_activity", "0");

        format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(3);

        // Stored as a string, so it is parsed here; a malformed value would throw
        // NumberFormatException.
        if (sPref.contains("value_koef_st")) {
            koef_st = Double.parseDouble(sPref.getString("value_koef_st", "0"));
        }

        if (activityValue.equals("1")) {
            alcoPriceExtra = getIntent().getExtras().getString("extra_alco_price", "0");
            alcoResultExtra = getIntent().getExtras().getString("extra_alco_result", "0");
            alcoTimeToNormalExtra = getIntent().getExtras().getString("extra_alco_timeToNormal", "0");

            Q1pech = getIntent().getExtras().getString("extra_alco_damage_Q1pech", "0");
            Q2mozg = getIntent().getExtras().getString("extra_alco_damage_Q2mozg", "0");
            Q3poch = getIntent().getExtras().getString("extra_alco_damage_Q3poch", "0");
            Q4serd = getIntent().getExtras().getString("extra_alco_damage_Q4serd", "0");

            Reg1pech = getIntent().getExtras().getString("extra_alco_regen_Reg1pech", "0");
            Reg2mozg = getIntent().getExtras().getString("extra_alco_regen_Reg2mozg", "0");
            Reg3poch = getIntent().getExtras().getString("extra_alco_regen_Reg3poch", "0");
            Reg4serd = getIntent().getExtras().getString("extra_alco_regen_Reg4serd", "0");

            // Example: Q2mozg "5", Reg2mozg "2" and koef_st 0.5 give 3.5, shown as "-3.5" over
            // "Hp". The confirm handler applies the same formula to stored Hp, so the two must
            // stay in step.
            tv7MozgHp.setText("-" + format.format((Double.parseDouble(Q2mozg) - Double.parseDouble(Reg2mozg)) + koef_st).replace(',', '.') + "\nHp");
            tv7PochHp.setText("-" + format.format((Double.parseDouble(Q3poch) - Double.parseDouble(Reg3poch)) + koef_st).replace(',', '.') + "\nHp");
            tv7SerdHp.setText("-" + format.format((Double.parseDouble(Q4serd) - Double.parseDouble(Reg4serd)) + koef_st).replace(',', '.') + "\nHp");
            tv7PechHp.setText("-" + format.format((Double.parseDouble(Q1pech) - Double.parseDouble(Reg1pech)) + koef_st).replace(',', '.') + "\nHp");
        } else if (activityValue.equals("2")) {
            sigPriceExtra = getIntent().getExtras().getString("extra_sig_price", "0");
            sigDamageExtra = getIntent().getExtras().getString("extra_sig_damage", "0");
            sigRegenKoefExtra = getIntent().getExtras().getString("extra_sig_koef_regen", "0");
            sigRegenExtra = getIntent().getExtras().getString("extra_sig_regen", "0");
            sigTimeToStartRegen = getIntent().getExtras().getString("extra_sig_timeToStartRegen_old", "0");

            // This branch adds regeneration to damage and subtracts koef_st: damage "2", regen
            // "0.5" and koef_st 0.3 give 2.2, shown as "-2.2". Only the legkie view is filled; the
            // others keep their layout text.
            tv7LegkHp.setText("-" + format.format((Double.parseDouble(sigDamageExtra) + Double.parseDouble(sigRegenExtra)) - koef_st).replace(',', '.') + "\nHp");

        } else if (activityValue.equals("3")) {
            fastPriceExtra = getIntent().getExtras().getString("extra_fast_price", "0");
            fastTime = getIntent().getExtras().getString("extra_fast_time", "0");

            fastDamageHpMozg = getIntent().getExtras().getString("extra_fast_dhp_mozg", "0");
            fastDamageHpPech = getIntent().getExtras().getString("extra_fast_dhp_pech", "0");
            fastDamageHpTrakt = getIntent().getExtras().getString("extra_fast_dhp_trakt", "0");
            fastDamageHpPoch = getIntent().getExtras().getString("extra_fast_dhp_poch", "0");
            fastDamageHpSerc = getIntent().getExtras().getString("extra_fast_dhp_serc", "0");
            fastDamageHpLegk = getIntent().getExtras().getString("extra_fast_dhp_legk", "0");

            Log.d("Test_fast_damage_mozg", fastDamageHpMozg);
            Log.d("Test_koef_st", String.valueOf(koef_st));

            // Branch "3" shows each extra plus koef_st for all six organs; "1.2" with koef_st 0
            // shows "-1.2".
            tv7MozgHp.setText("-" + format.format(Double.parseDouble(fastDamageHpMozg) + koef_st).replace(',', '.') + "\nHp");
            tv7PechHp.setText("-" + format.format(Double.parseDouble(fastDamageHpPech) + koef_st).replace(',', '.') + "\nHp");
            tv7TraktHp.setText("-" + format.format(Double.parseDouble(fastDamageHpTrakt) + koef_st).replace(',', '.') + "\nHp");
            tv7PochHp.setText("-" + format.format(Double.parseDouble(fastDamageHpPoch) + koef_st).replace(',', '.') + "\nHp");
            tv7SerdHp.setText("-" + format.format(Double.parseDouble(fastDamageHpSerc) + koef_st).replace(',', '.') + "\nHp");
            tv7LegkHp.setText("-" + format.format(Double.parseDouble(fastDamageHpLegk) + koef_st).replace(',', '.') + "\nHp");
        }


        //---------------------------------------РАЗМЕРЫ ИЗОБРАЖЕНИЯ В ЗАВИСИМОСТИ ОТ ПЛОТНОСТИ ЭКРАНА-----------------------------
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        double heightTool = 0;
        TypedValue tv = new TypedValue();
        // Fills tv with the theme's actionBarSize, converted to pixels. If the theme lacks the
        // attribute, heightTool stays 0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            heightTool = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        Log.d("Test_heightTool", String.valueOf(heightTool));

        Log.d("Test_width", String.valueOf(width));

        float dpi = getResources().getDisplayMetrics().density;
        Log.d("Test_dpi", String.valueOf(dpi));
        // Exact float comparison picks one of six known densities and scales the constants and the
        // action bar height. Any other density, e.g. 2.625, keeps x = 32 and y = 41 and leaves
        // heightTool unscaled.
        if (dpi == 0.75f) {
            x = ((32 * 0.75) + 4);
            y = (41 * 0.75);
            heightTool = heightTool * 0.75;
        } else if (dpi == 1.0f) {
            x = ((32 * 1.0) + 4);
            y = (41 * 1.0);
            heightTool = heightTool * 1.0;
        } else if (dpi == 1.5f) {
            x = ((32 * 1.5) + 4);
            y = (41 * 1.5);
            heightTool = heightTool * 1.5;
        } else if (dpi == 2.0f) {
            x = ((32 * 2) + 4);
            y = (41 * 2);
            heightTool = heightTool * 2;
        } else if (dpi == 3.0f) {
            x = ((32 * 3) + 4);
            y = (41 * 3);
            heightTool = heightTool * 3;
        } else if (dpi == 4.0f) {
            x = ((32 * 4) + 4);
            y = (41 * 4);
            heightTool = heightTool * 4;
        }

        // Example at density 2.0 with a 112 px action bar: y = 82 + 224 = 306.
        y += heightTool;
        Log.d("Test_y", String.valueOf(y));

        Log.d("Test_width_dpi", String.valueOf(width));

        Log.d("Test_adViewHeight", String.valueOf(AdSize.BANNER.getHeightInPixels(this)));

        // Keeps a 1080:1920 aspect for the remaining height. With height 1920 and y 306, the
        // remaining 1614 px gives 1614 * 1080 / 1920 = 907 after integer division.
        int widthImage = ((height - (int) y) * 1080) / 1920;
        Log.d("Test_widthImage", String.valueOf(widthImage));

        // Clamps the divisor used for bitmap sampling: 0.75 and 1.5 become 1, and 3 and 4 become
        // 2. The example above then requests 453 x 807 at density 2.0.
        if (dpi == 1.5f || dpi == 0.75) {
            dpi = 1;
        }
        if (dpi >= 3) {
            dpi = 2;
        }

        // A missing "value_2_sex" defaults to "m", and any other stored value selects the second
        // drawable. Both calls pass the same clamped target size.
        if (sPref.getString("value_2_sex", "m").equals("m")) {
            iv7.setImageBitmap(Activity_3.decodeSampledBitmapFromResource(getResources(), R.drawable.chel2, (int) (widthImage / dpi), (int) ((height - (int) y) / dpi)));
        } else {
            iv7.setImageBitmap(Activity_3.decodeSampledBitmapFromResource(getResources(), R.drawable.zhenskiy_prof, (int) (widthImage / dpi), (int) ((height - (int) y) / dpi)));
        }
        Log.d("Test_height", String.valueOf(height - (int) y));

        //так можно менять параметры разметки для созданной метки
        ViewGroup.LayoutParams params = ll7.getLayoutParams();
        // The container height matches the height used for the image, so the two line up.
        params.height = (height - (int) y);
        ll7.setLayoutParams(params);

        //---------------------------------------------реклама--------------------------------------------
        adb = new AlertDialog.Builder(this);
        //работаем с показом рекламы
        mAdView7 = (AdView) findViewById(R.id.adView7);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Ad loading starts here; the lifecycle overrides below resume, pause and destroy this
        // same view.
        mAdView7.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        // One switch serves both the activity's buttons and the buttons inside the dialog layouts,
        // because onCreateDialog registers this activity as their listener.
        switch (v.getId()) {
            case R.id.ib7l:
                finish();
                break;

            case R.id.ib7r:
                // The first showDialog(DIALOG) calls onCreateDialog(1); later calls reuse the
                // cached dialog.
                showDialog(DIALOG);
                break;

            case R.id.ib7dialog2:
                dismissDialog(DIALOG);
                break;

            case R.id.ib7dialog1:

                SharedPreferences.Editor ed = sPref.edit();

                // Stored Hp replaces the field defaults only when "value_mozg_hp" exists. Any
                // other key missing at that point parses "0", so that organ's Hp becomes 0.
                if (sPref.contains("value_mozg_hp")) {
                    mozg_hp = Double.parseDouble(sPref.getString("value_mozg_hp", "0"));
                    pechen_hp = Double.parseDouble(sPref.getString("value_pechen_hp", "0"));
                    pochki_hp = Double.parseDouble(sPref.getString("value_pochki_hp", "0"));
                    serdce_hp = Double.parseDouble(sPref.getString("value_serdce_hp", "0"));
                    trakt_hp = Double.parseDouble(sPref.getString("value_trakt_hp", "0"));
                    legkie_hp = Double.parseDouble(sPref.getString("value_legkie_hp", "0"));
                    legkie_hp_full = Double.parseDouble(sPref.getString("value_legkie_hp_full", "0"));
                }

                if (activityValue.equals("1")) {
                    // In this branch, both the price total and the four organ updates happen only
                    // when "value_allSmokePrice" already exists. Otherwise the check below uses
                    // the loaded Hp unchanged.
                    if (sPref.contains("value_allSmokePrice")) {
                        alcoPriceAll = Double.parseDouble(sPref.getString("value_allSmokePrice", "0"));
                        alcoPrice = Double.parseDouble(alcoPriceExtra);
                        alcoPriceAll = alcoPriceAll + alcoPrice;
                        ed.putString("value_allSmokePrice", String.valueOf(alcoPriceAll));

                        mozg_hp = mozg_hp - ((Double.parseDouble(Q2mozg) - Double.parseDouble(Reg2mozg)) + koef_st);
                        pechen_hp = pechen_hp - ((Double.parseDouble(Q1pech) - Double.parseDouble(Reg1pech)) + koef_st);
                        pochki_hp = pochki_hp - ((Double.parseDouble(Q3poch) - Double.parseDouble(Reg3poch)) + koef_st);
                        serdce_hp = serdce_hp - ((Double.parseDouble(Q4serd) - Double.parseDouble(Reg4serd)) + koef_st);


                        ed.putString("value_mozg_hp", String.valueOf(mozg_hp));
                        ed.putString("value_pechen_hp", String.valueOf(pechen_hp));
                        ed.putString("value_pochki_hp", String.valueOf(pochki_hp));
                        ed.putString("value_serdce_hp", String.valueOf(serdce_hp));
                    }
                    //или пиво , или сигареты, или фастфуд. Если пока что пиво, то переносит в Act_8
                    ed.apply();

                    // Only the four organs changed in this branch are checked; any one at or below
                    // zero opens the danger dialog instead of moving on.
                    if (!(mozg_hp <= 0) && !(pechen_hp <= 0) && !(pochki_hp <= 0) && !(serdce_hp <= 0)) {

                        Intent intent = new Intent(this, Activity_8.class);
                        if (activityValue.equals("1")) {
                            intent.putExtra("extra_alco_result", alcoResultExtra);
                            intent.putExtra("extra_alco_timeToNormal", alcoTimeToNormalExtra);
                        }
                        intent.putExtra("extra_activity", activityValue);
                        startActivity(intent);
                    } else {
                        showDialog(3);
                    }

                } else if (activityValue.equals("2")) {
                    if (sPref.contains("value_allSigPrice")) {
                        sigPriceAll = Double.parseDouble(sPref.getString("value_allSigPrice", "0"));
                    }

                    // sigPriceAll starts from the stored total when present, else from the field's
                    // current value (0 on the first confirm), then adds this item's price.
                    sigPrice = Double.parseDouble(sigPriceExtra);
                    sigPriceAll = sigPriceAll + sigPrice;
                    ed.putString("value_allSigPrice", String.valueOf(sigPriceAll));

                    // The regeneration coefficient from the extra always overwrites the stored
                    // one.
                    ed.putString("value_legkie_hp_regen_koef", sigRegenKoefExtra);

                    // The start time is written when none is stored, or when legkie_hp still
                    // equals legkie_hp_full, so an earlier time is kept while Hp is below full.
                    // The comparison uses Hp loaded before the subtraction below, so this order
                    // matters.
                    if (!sPref.contains("value_legkie_hp_time")) {
                        ed.putString("value_legkie_hp_time", sigTimeToStartRegen);
                    } else {
                        if (legkie_hp == legkie_hp_full) {
                            ed.putString("value_legkie_hp_time", sigTimeToStartRegen);
                        }
                    }

                    // Same formula as the onCreate display for this branch; e.g. legkie_hp 10 with
                    // a loss of 2.2 stores 7.8.
                    legkie_hp = (legkie_hp - ((Double.parseDouble(sigDamageExtra) + Double.parseDouble(sigRegenExtra)) - koef_st));
                    ed.putString("value_legkie_hp", String.valueOf(legkie_hp));


                    ed.apply();

                    if (!(legkie_hp <= 0)) {
                        //Закрываем все окна и открываем главную активность
                        Intent intent = new Intent(getApplicationContext(), Activity_3.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing Activity_3 in the task back
                        // to the top, finishing this activity and any others above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        showDialog(3);
                    }
                } else if (activityValue.equals("3")) {
                    if (sPref.contains("value_allFastPrice")) {
                        fastPriceAll = Double.parseDouble(sPref.getString("value_allFastPrice", "0"));
                    }

                    fastPrice = Double.parseDouble(fastPriceExtra);
                    fastPriceAll = fastPriceAll + fastPrice;
                    ed.putString("value_allFastPrice", String.valueOf(fastPriceAll));

                    Log.d("Test", " ");
                    Log.d("Test_mozg_hp", String.valueOf(mozg_hp));
                    Log.d("Test_pechen_hp", String.valueOf(pechen_hp));
                    Log.d("Test_pochki_hp", String.valueOf(pochki_hp));
                    Log.d("Test_serdce_hp", String.valueOf(serdce_hp));
                    Log.d("Test_trakt_hp", String.valueOf(trakt_hp));
                    Log.d("Test_legkie_hp", String.valueOf(legkie_hp));

                    Log.d("Test_fastDamageHpMozg", fastDamageHpMozg);
                    Log.d("Test_fastDamageHpPech", fastDamageHpPech);
                    Log.d("Test_fastDamageHpTrakt", fastDamageHpTrakt);
                    Log.d("Test_fastDamageHpPoch", fastDamageHpPoch);
                    Log.d("Test_fastDamageHpSerc", fastDamageHpSerc);
                    Log.d("Test_fastDamageHpLegk", fastDamageHpLegk);

                    // Each organ loses its extra plus koef_st, matching the onCreate display;
                    // mozg_hp 1 with "0.4" and koef_st 0 leaves 0.6.
                    mozg_hp = mozg_hp - (Double.parseDouble(fastDamageHpMozg) + koef_st);
                    pechen_hp = pechen_hp - (Double.parseDouble(fastDamageHpPech) + koef_st);
                    pochki_hp = pochki_hp - (Double.parseDouble(fastDamageHpPoch) + koef_st);
                    serdce_hp = serdce_hp - (Double.parseDouble(fastDamageHpSerc) + koef_st);
                    trakt_hp = trakt_hp - (Double.parseDouble(fastDamageHpTrakt) + koef_st);

                    legkie_hp = legkie_hp - (Double.parseDouble(fastDamageHpLegk) + koef_st);

                    ed.putString("value_mozg_hp", String.valueOf(mozg_hp));
                    ed.putString("value_pechen_hp", String.valueOf(pechen_hp));
                    ed.putString("value_pochki_hp", String.valueOf(pochki_hp));
                    ed.putString("value_serdce_hp", String.valueOf(serdce_hp));
                    ed.putString("value_trakt_hp", String.valueOf(trakt_hp));

                    ed.putString("value_legkie_hp", String.valueOf(legkie_hp));

                    //помещаем в бд фастфуд
                    ContentValues cv = new ContentValues();
                    // Each confirmed item inserts one row into "mytable" holding the raw damage
                    // strings and fastTime, with k set to "1". The helper is closed right after
                    // the insert.
                    SQLiteDatabase db = dBfastfood.getWritableDatabase();

                    cv.put("damage_mozg", fastDamageHpMozg);
                    cv.put("damage_pechen", fastDamageHpPech);
                    cv.put("damage_trakt", fastDamageHpTrakt);
                    cv.put("damage_pochki", fastDamageHpPoch);
                    cv.put("damage_serdce", fastDamageHpSerc);
                    cv.put("damage_legkie", fastDamageHpLegk);

                    cv.put("time", fastTime);
                    cv.put("k", "1");
                    db.insert("mytable", null, cv);
                    dBfastfood.close();

                    ed.apply();

                    // All six organs are checked here, unlike branch "1".
                    if (!(mozg_hp <= 0) && !(pechen_hp <= 0) && !(pochki_hp <= 0) && !(serdce_hp <= 0) && !(trakt_hp <= 0) && !(legkie_hp <= 0)) {
                        Intent intent = new Intent(getApplicationContext(), Activity_3.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        showDialog(3);
                    }

                }
                break;

            // Both danger buttons behave the same. dismissDialog throws for an id never shown, but
            // dialog 3 only opens from the confirm button of dialog DIALOG, so both ids exist
            // here.
            case R.id.ib7DangerDialog2:
                dismissDialog(DIALOG);
                dismissDialog(3);
                closeAct();
                break;

            case R.id.ib7DangerDialog1:
                dismissDialog(DIALOG);
                dismissDialog(3);
                closeAct();
                break;

        }
    }

    /**
     * Routes onward after the danger dialog the same way a safe confirm would. Branch "1" goes to
     * Activity_8 with the result and time extras, and "2" and "3" clear back to Activity_3; any
     * other value starts nothing.
     */
    public void closeAct() {
        //меняем активность на последнюю, которая вызывала Act_7
        if (activityValue.equals("1")) {
            Intent intent = new Intent(this, Activity_8.class);
            if (activityValue.equals("1")) {
                intent.putExtra("extra_alco_result", alcoResultExtra);
                intent.putExtra("extra_alco_timeToNormal", alcoTimeToNormalExtra);
            }
            intent.putExtra("extra_activity", activityValue);
            startActivity(intent);
        } else if (activityValue.equals("2")) {
            Intent intent = new Intent(getApplicationContext(), Activity_3.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (activityValue.equals("3")) {
            Intent intent = new Intent(getApplicationContext(), Activity_3.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Id 3 builds the danger layout; every other id builds the confirm layout, with id 2
        // swapping in the dialog3_exit text. Dialogs are created once per id and then cached by
        // showDialog.
        if (id == 3) {
            view = (LinearLayout) getLayoutInflater().inflate(R.layout.custom_dialog7_danger_hp, null);
            adb.setView(view);

            ImageButton ib7DangerDialog1 = (ImageButton) view.findViewById(R.id.ib7DangerDialog1);
            ib7DangerDialog1.setOnClickListener(this);

            ImageButton ib7DangerDialog2 = (ImageButton) view.findViewById(R.id.ib7DangerDialog2);
            ib7DangerDialog2.setOnClickListener(this);
        } else {
            view = (LinearLayout) getLayoutInflater().inflate(R.layout.custom_dialog7, null);
            adb.setView(view);

            ImageButton ib7dialog1 = (ImageButton) view.findViewById(R.id.ib7dialog1);
            ib7dialog1.setOnClickListener(this);

            ImageButton ib7dialog2 = (ImageButton) view.findViewById(R.id.ib7dialog2);
            ib7dialog2.setOnClickListener(this);

            TextView tv7dialog = (TextView) view.findViewById(R.id.tv7dialog);
            if (id == 2) {
                tv7dialog.setText(getResources().getString(R.string.dialog3_exit));
            }
        }

        // Builds the dialog from whichever view was just set on the shared builder.
        return adb.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes after super.onResume, while the overrides below pause and destroy before calling
        // super.
        if (mAdView7 != null) {
            mAdView7.resume();
        }
    }

    @Override
    public void onPause() {
        if (mAdView7 != null) {
            mAdView7.pause();
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView7 != null) {
            mAdView7.destroy();
        }
        super.onDestroy();
    }

}

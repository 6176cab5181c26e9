/*
 * Turns one drink into result figures and hands them to Activity_7. onCreate reads the percentage,
 * amount and unit extras sent by Activity_5_1 and opens the "mysettings" preferences. On the right
 * button it reads elapsed time from the time picker and converts the drink to alcohol mass. It
 * then combines that with the stored sex and weight to derive a concentration, per-organ damage
 * and regeneration values, and a time figure, all sent as string extras. Intermediate values live
 * in fields, so each click overwrites those of the previous one.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TimePicker;

public class Activity_6_1 extends Activity implements View.OnClickListener {

    final double consta = 0.79384;
    /**
     * r and l start at 0 and get the male or female constants only when "value_2_sex" is stored.
     */
    final double rm = 0.68; final double rw = 0.55; double r = 0;
    final double lm = 0.1; final double lw = 0.09; double l = 0;
    double A, x, H, P, c, T, D, Mm, K, M, V, L, L1, PP, W, d, Tt;
    int hour, minute, minuteFull;
    TimePicker timePicker;
    ImageButton ib61l, ib61r;
    EditText et61alcoPrice;
    String alcoPercentExtra, alcoCountExtra, alcoGmlExtra;
    SharedPreferences sPref;
    Context context61;


    final double koef_damage_pech = 0.02; //пущено Q1pech процентов алкоголя в печень
    final double koef_damage_mozg = 0.02; //пущено Q2mozg процентов алкоголя в голову (в конце концов)
    final double koef_damage_poch = 0.01; //пущено Q3poch процентов алкоголя в почки
    final double koef_damage_serd = 0.01; //пущено Q4serd процентов алкоголя в сердце
    final double koef_regen_pech = 0.01; //% от ущерба, регенерируемого печенью
    final double koef_regen_mozg = 0.01; //% от ущерба, регенерируемого мозгом
    final double koef_regen_poch = 0.009; //% от ущерба, регенерируемого почками
    final double koef_regen_serd = 0.009; //% от ущерба, регенерируемого сердцем
    double Q1pech, Q2mozg, Q3poch, Q4serd;
    double Reg1pech, Reg2mozg, Reg3poch, Reg4serd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_6_1);

        timePicker = (TimePicker) findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        // The picker starts at 0:00, so if the user does not change it the elapsed time T is zero.
        timePicker.setCurrentHour(0);
        timePicker.setCurrentMinute(0);

        et61alcoPrice = (EditText) findViewById(R.id.et61alcoPrice);
        // setFilters replaces any filters from the layout with this single
        // DecimalDigitsInputFilter built with 2.
        et61alcoPrice.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});

        ib61l = (ImageButton) findViewById(R.id.ib61l);
        ib61l.setOnClickListener(this);
        ib61r = (ImageButton) findViewById(R.id.ib61r);
        ib61r.setOnClickListener(this);

        alcoPercentExtra = getIntent().getExtras().getString("extra_alco_percent","0");
        alcoCountExtra = getIntent().getExtras().getString("extra_alco_count","0");
        alcoGmlExtra = getIntent().getExtras().getString("extra_alco_gml","г");

        Log.d("test_alcoGmlExtra", alcoGmlExtra);

        sPref = getSharedPreferences("mysettings", MODE_PRIVATE);
        context61 = this;

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib61l:
                finish();
                break;

            case R.id.ib61r:

                String alcoPrice;
                if (et61alcoPrice.getText().toString().equals("")){
                    // An empty price is sent on as "0" rather than as an empty string.
                    alcoPrice = "0";
                } else alcoPrice = et61alcoPrice.getText().toString();

                //T-----------------------------------------------------------------------
                hour = timePicker.getCurrentHour();
                // Hours and minutes are turned into fractional hours; for example, 1:30 gives
                // minuteFull 90 and T = 1.5.
                minute = timePicker.getCurrentMinute();
                minuteFull = minute + hour*60;
                T = (double) minuteFull/60;
                Log.d("test_T", String.valueOf(T));

                //PP, A-----------------------------------------------------------------------
                x = Double.parseDouble(alcoPercentExtra);
                PP = x / 100;
                Log.d("test_PP", String.valueOf(PP));

                if (alcoGmlExtra.equals("мл") || alcoGmlExtra.equals("ml") || alcoGmlExtra.equals("мл")){
                    V = Double.parseDouble(alcoCountExtra);
                    Log.d("test_V", String.valueOf(V));
                    // Example: 40% and 100 ml give PP = 0.4 and A = 0.4 × 100 × 0.79384 = 31.7536.
                    A = PP * V * consta;
                    Log.d("test_A", String.valueOf(A));
                } else if (alcoGmlExtra.equals("г") || alcoGmlExtra.equals("g") || alcoGmlExtra.equals("г")){
                    // A gram amount is divided by 0.95 first, so 95 g gives V = 100. With a unit
                    // matching neither branch, V and A keep their values from the previous click,
                    // or 0 on the first click.
                    V = Double.parseDouble(alcoCountExtra) / 0.95;
                    Log.d("test_V", String.valueOf(V));
                    A = PP * V * consta;
                    Log.d("test_A", String.valueOf(A));
                }

                //r, l-----------------------------------------------------------------------
                if (sPref.contains("value_2_sex")){ //set sex
                    // Any stored value other than "w" selects the male constants.
                    if (sPref.getString("value_2_sex", "w").equals("w")){
                        r = rw;
                        l = lw;
                    }else{
                        r = rm;
                        l = lm;
                    }
                    Log.d("test_r", String.valueOf(r));
                }

                //c-----------------------------------------------------------------------
                if (sPref.contains("value_2_weight")){ //set weight
                    // When "value_2_weight" is absent, P keeps its earlier value, which is 0
                    // before any weight has been read.
                    P = Double.parseDouble(sPref.getString("value_2_weight", "1"));
                }

                // Continuing the example for an 80 kg male after 1.5 h: 31.7536 / (80 × 0.68) −
                // 0.15 × 1.5 ≈ 0.5837 − 0.225 ≈ 0.359. A negative result is clamped to 0 below.
                c = (A / (P * r)) - (0.15 * T);

                if(c < 0)
                    c = 0;

                Log.d("test_c", String.valueOf(c));

                //D------------------------------------------------------
                D = PP;
                Log.d("test_D", String.valueOf(D));

                //Mm------------------------------------------------------
                Mm = V * D;
                // Mm is V × D, for example 100 × 0.4 = 40, and K on the next step takes 90 percent
                // of it, giving 36.
                Log.d("test_Mm", String.valueOf(Mm));

                //K-----------------------------------------------------------------------
                K = 90 * Mm /100;
                Log.d("test_K", String.valueOf(K));

                //damage Qx-----------------------------------------------------------------------
                Q1pech = K * koef_damage_pech;
                Log.d("test_Q1pech", String.valueOf(Q1pech));

                // Each organ value is K times its coefficient, so K = 36 gives 0.72 for the first
                // two and 0.36 for the last two.
                Q2mozg = K * koef_damage_mozg;
                Q3poch = K * koef_damage_poch;
                Q4serd = K * koef_damage_serd;

                //regen Regx-----------------------------------------------------------------------
                H = P; //H масса тела в кг
                // W is used as an amount per hour: it is multiplied by whole hours, and the
                // leftover minutes are scaled by d / 60. With 80 kg and l = 0.1, W = 8.
                W = H * l;
                d = minute; //остатки минут

                Tt = (d * W) / 60;

                // With K = 36, W = 8 and 1:30, Tt = 30 × 8 / 60 = 4 and L = 36 − 8 − 4 = 24. L1 =
                // 12, so Reg1pech = 0.12.
                L = K - W * hour - Tt;

                if(L < 0)
                    L = 0;

                L1 = K - L;

                Reg1pech = L1 * koef_regen_pech;
                Reg2mozg = L1 * koef_regen_mozg;
                Reg3poch = L1 * koef_regen_poch;
                Reg4serd = L1 * koef_regen_serd;

                // K is divided by W with no elapsed time subtracted; for example, 36 / 8 = 4.5.
                M = K / W; //время до нулевого промилле

                Intent intent = new Intent(this, Activity_7.class);
                intent.putExtra("extra_alco_price",alcoPrice);
                // Every figure is sent as String.valueOf text, such as "0.359…", rather than as a
                // double extra.
                intent.putExtra("extra_alco_result",String.valueOf(c));
                intent.putExtra("extra_alco_timeToNormal",String.valueOf(M));

                intent.putExtra("extra_alco_damage_Q1pech",String.valueOf(Q1pech));
                intent.putExtra("extra_alco_damage_Q2mozg",String.valueOf(Q2mozg));
                intent.putExtra("extra_alco_damage_Q3poch",String.valueOf(Q3poch));
                intent.putExtra("extra_alco_damage_Q4serd",String.valueOf(Q4serd));

                intent.putExtra("extra_alco_regen_Reg1pech",String.valueOf(Reg1pech));
                intent.putExtra("extra_alco_regen_Reg2mozg",String.valueOf(Reg2mozg));
                intent.putExtra("extra_alco_regen_Reg3poch",String.valueOf(Reg3poch));
                intent.putExtra("extra_alco_regen_Reg4serd",String.valueOf(Reg4serd));

                intent.putExtra("extra_activity","1");

                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows a body-mass result and, when enabled, a smoking-load result, all read from the
 * "mysettings" preferences. onCreate does all the work, and only when "value_2_smoke" exists. It
 * shows or collapses the smoking block, computes the load and picks one of four description
 * strings. It then computes massIndex from weight and height and reads the age. setKlasRiskRek
 * uses these to fill the klas, risk and rek text shown as HTML. setKoefSt is a static function
 * that repeats the same index bands but returns a numeric coefficient. The right button opens
 * Activity_3 and the left button closes the screen.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;

public class Activity_2_2 extends Activity implements View.OnClickListener {
    LinearLayout ll22Smoke;
    TextView tv22mass, tv22smoke, tv22descMass, tv22descSmoke;
    ImageButton ib22l, ib22r;
    SharedPreferences sPref;
    /**
     * These are filled in onCreate before setKlasRiskRek runs, because that method reads massIndex
     * and age from the fields.
     */
    double smokeCount, smokeLoad, weight, height, massIndex;
    String klas, risk, rek;
    int age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_2_2);

        ll22Smoke = (LinearLayout) findViewById(R.id.ll22Smoke);
        tv22mass = (TextView) findViewById(R.id.tv22mass);
        tv22smoke = (TextView) findViewById(R.id.tv22smoke);
        tv22descMass = (TextView) findViewById(R.id.tv22descMass);
        tv22descSmoke = (TextView) findViewById(R.id.tv22descSmoke);

        ib22l = (ImageButton) findViewById(R.id.ib22l);
        ib22l.setOnClickListener(this);

        ib22r = (ImageButton) findViewById(R.id.ib22r);
        ib22r.setOnClickListener(this);

        sPref = getSharedPreferences("mysettings", MODE_PRIVATE);

        // Without this key every view keeps its layout default, and no parsing or calculation
        // happens.
        if (sPref.contains("value_2_smoke")) {
            if (sPref.getString("value_2_smoke", "false").equals("false")) {
                // Any stored value other than "false" takes the else branch and shows the block at
                // its natural height.
                ViewGroup.LayoutParams params = ll22Smoke.getLayoutParams();
                // hide the smoking block
                params.height = 0;
                ll22Smoke.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = ll22Smoke.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ll22Smoke.setLayoutParams(params);

                // "value_2_smokeCount" must hold a number, but Activity_2_1 stores the raw field
                // text. An empty or non-numeric value makes parseDouble throw
                // NumberFormatException.
                smokeCount = Double.parseDouble(sPref.getString("value_2_smokeCount", ""));
                // Example: a count of 15 gives a load of 180.0, shown as "180.0", which falls in
                // the 160–240 band below.
                smokeLoad = smokeCount * 12;
                tv22smoke.setText(String.valueOf(smokeLoad));

                // The bands are half-open: under 120, 120 to under 160, 160 to under 240, and 240
                // or more. A load of exactly 160 therefore gets smoke_2_1_160.
                if(smokeLoad < 120) {
                    tv22descSmoke.setText(R.string.smoke_2_1_0);
                } else if(smokeLoad >= 120 && smokeLoad < 160) {
                    tv22descSmoke.setText(R.string.smoke_2_1_120);
                } else if(smokeLoad >= 160 && smokeLoad < 240) {
                    tv22descSmoke.setText(R.string.smoke_2_1_160);
                } else if(smokeLoad >= 240) {
                    tv22descSmoke.setText(R.string.smoke_2_1_240);
                }
            }

            weight = Double.parseDouble(sPref.getString("value_2_weight", "1"));
            height = Double.parseDouble(sPref.getString("value_2_size", "1"));
            // Height is divided by 100 before squaring. Example: weight 70 and height 175 give 70
            // / 1.75² = 70 / 3.0625 ≈ 22.857. With both defaults of "1", the result is 1 / 0.0001
            // = 10000.
            massIndex = weight/Math.pow((height/100), 2);

            // Always exactly one decimal, so 22.857 is shown as 22.9. Locales that use a comma as
            // the decimal separator are turned to a dot by the replace call.
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMinimumFractionDigits(1);
            numberFormat.setMaximumFractionDigits(1);
            tv22mass.setText(numberFormat.format(massIndex).replace(',', '.'));

            age = Integer.parseInt(sPref.getString("value_2_age", "1"));

            // Must run after massIndex and age are set above, since it reads only those fields.
            setKlasRiskRek();

            // Html.fromHtml renders the bold headings and line breaks. The klas, risk and rek
            // strings are inserted as they are.
            tv22descMass.setText(Html.fromHtml("<b>" + getResources().getString(R.string.index_klas) + "</b><br>" + klas + "<br><b>"
                    + getResources().getString(R.string.index_risk) + "</b><br>" + risk + "<br><b>"
                    + getResources().getString(R.string.index_recom) + "</b><br>" + rek));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib22l:
                finish();
                break;

            case R.id.ib22r:
                Intent intent;
                intent = new Intent(this, Activity_3.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Chooses one of nine resource triples (class, risk, advice) from massIndex, with one table
     * for age up to 25 and another for older ages. The two tables share the lowest three edges
     * (16.5, 17.5, 18.5). Above those, the edges are 23, 27.5, 30, 35, 40 for the younger table
     * and 26, 28, 31, 36, 41 for the older one. Example: an index of 24 gives band 4 at age 30 but
     * band 5 at age 20.
     */
    public void setKlasRiskRek() {
        if (age <= 25) {
            if (massIndex < 16.5) {
                klas = getString(R.string.mass_2_1_1_klas);
                risk = getString(R.string.mass_2_1_1_risk);
                rek = getString(R.string.mass_2_1_1_rek);
            } else if (massIndex >= 16.5 & massIndex < 17.5) {
                klas = getString(R.string.mass_2_1_2_klas);
                risk = getString(R.string.mass_2_1_2_risk);
                rek = getString(R.string.mass_2_1_2_rek);
            } else if (massIndex >= 17.5 & massIndex < 18.5) {
                klas = getString(R.string.mass_2_1_3_klas);
                risk = getString(R.string.mass_2_1_3_risk);
                rek = getString(R.string.mass_2_1_3_rek);
            } else if (massIndex >= 18.5 & massIndex < 23) {
                klas = getString(R.string.mass_2_1_4_klas);
                risk = getString(R.string.mass_2_1_4_risk);
                rek = getString(R.string.mass_2_1_4_rek);
            } else if (massIndex >= 23 & massIndex < 27.5) {
                klas = getString(R.string.mass_2_1_5_klas);
                risk = getString(R.string.mass_2_1_5_risk);
                rek = getString(R.string.mass_2_1_5_rek);
            } else if (massIndex >= 27.5 & massIndex < 30) {
                klas = getString(R.string.mass_2_1_6_klas);
                risk = getString(R.string.mass_2_1_6_risk);
                rek = getString(R.string.mass_2_1_6_rek);
            } else if (massIndex >= 30 & massIndex < 35) {
                klas = getString(R.string.mass_2_1_7_klas);
                risk = getString(R.string.mass_2_1_7_risk);
                rek = getString(R.string.mass_2_1_7_rek);
            } else if (massIndex >= 35 & massIndex < 40) {
                klas = getString(R.string.mass_2_1_8_klas);
                risk = getString(R.string.mass_2_1_8_risk);
                rek = getString(R.string.mass_2_1_8_rek);
            } else if (massIndex >= 40) {
                klas = getString(R.string.mass_2_1_9_klas);
                risk = getString(R.string.mass_2_1_9_risk);
                rek = getString(R.string.mass_2_1_9_rek);
            }
        }  else if (age >= 25) {
            if (massIndex < 16.5) {
                klas = getString(R.string.mass_2_1_1_klas);
                risk = getString(R.string.mass_2_1_1_risk);
                rek = getString(R.string.mass_2_1_1_rek);
            } else if (massIndex >= 16.5 & massIndex < 17.5) {
                klas = getString(R.string.mass_2_1_2_klas);
                risk = getString(R.string.mass_2_1_2_risk);
                rek = getString(R.string.mass_2_1_2_rek);
            } else if (massIndex >= 17.5 & massIndex < 18.5) {
                klas = getString(R.string.mass_2_1_3_klas);
                risk = getString(R.string.mass_2_1_3_risk);
                rek = getString(R.string.mass_2_1_3_rek);
            } else if (massIndex >= 18.5 & massIndex < 26) {
                klas = getString(R.string.mass_2_1_4_klas);
                risk = getString(R.string.mass_2_1_4_risk);
                rek = getString(R.string.mass_2_1_4_rek);
            } else if (massIndex >= 26 & massIndex < 28) {
                klas = getString(R.string.mass_2_1_5_klas);
                risk = getString(R.string.mass_2_1_5_risk);
                rek = getString(R.string.mass_2_1_5_rek);
            } else if (massIndex >= 28 & massIndex < 31) {
                klas = getString(R.string.mass_2_1_6_klas);
                risk = getString(R.string.mass_2_1_6_risk);
                rek = getString(R.string.mass_2_1_6_rek);
            } else if (massIndex >= 31 & massIndex < 36) {
                klas = getString(R.string.mass_2_1_7_klas);
                risk = getString(R.string.mass_2_1_7_risk);
                rek = getString(R.string.mass_2_1_7_rek);
            } else if (massIndex >= 36 & massIndex < 41) {
                klas = getString(R.string.mass_2_1_8_klas);
                risk = getString(R.string.mass_2_1_8_risk);
                rek = getString(R.string.mass_2_1_8_rek);
            } else if (massIndex >= 41) {
                klas = getString(R.string.mass_2_1_9_klas);
                risk = getString(R.string.mass_2_1_9_risk);
                rek = getString(R.string.mass_2_1_9_rek);
            }
        }
    }

    /**
     * Computes its own index as m / (h/100)² and maps it onto the same age-split bands as
     * setKlasRiskRek. The coefficients run 0.006, 0.006, 0.002, 0, 0.0015, 0.002, 0.005, 0.007,
     * 0.01 from the lowest band to the highest. Example: age 40, m 90, h 180 gives 90 / 3.24 ≈
     * 27.78, which is in the 26–28 band, so the result is 0.0015.
     */
    public static double setKoefSt(int age, double m, double h) {
        // This 0 is returned only when no band matches, which happens when i is NaN, for example
        // when m and h are both 0. If only h is 0, i is infinite and lands in the top band.
        double koef = 0;
        double i = m/Math.pow((h/100), 2);

        if (age <= 25) {
            if (i < 16.5) {
                koef = 0.006;
            } else if (i >= 16.5 & i < 17.5) {
                koef = 0.006;
            } else if (i >= 17.5 & i < 18.5) {
                koef = 0.002;
            } else if (i >= 18.5 & i < 23) {
                koef = 0;
            } else if (i >= 23 & i < 27.5) {
                koef = 0.0015;
            } else if (i >= 27.5 & i < 30) {
                koef = 0.002;
            } else if (i >= 30 & i < 35) {
                koef = 0.005;
            } else if (i >= 35 & i < 40) {
                koef = 0.007;
            } else if (i >= 40) {
                koef = 0.01;
            }
        }  else if (age >= 25) {
            if (i < 16.5) {
                koef = 0.006;
            } else if (i >= 16.5 & i < 17.5) {
                koef = 0.006;
            } else if (i >= 17.5 & i < 18.5) {
                koef = 0.002;
            } else if (i >= 18.5 & i < 26) {
                koef = 0;
            } else if (i >= 26 & i < 28) {
                koef = 0.0015;
            } else if (i >= 28 & i < 31) {
                koef = 0.002;
            } else if (i >= 31 & i < 36) {
                koef = 0.005;
            } else if (i >= 36 & i < 41) {
                koef = 0.007;
            } else if (i >= 41) {
                koef = 0.01;
            }
        }
        return koef;
    }
}

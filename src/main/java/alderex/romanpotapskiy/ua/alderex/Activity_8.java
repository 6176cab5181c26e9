/*
 * Shows the result screen for a blood alcohol estimate passed in through the launching intent.
 * onCreate reads the mode extra and acts only when it is "1". It then parses the estimate in per
 * mille and the hours until sober, and splits the hours into whole hours and minutes. It picks one
 * of nine result strings by the range the estimate falls in and sets bold-labelled HTML into
 * tv8Result. Back is swallowed, so the image button, which returns to Activity_3, is the only way
 * out.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.NumberFormat;

public class Activity_8 extends Activity implements View.OnClickListener {

    TextView tv8Result;
    ImageButton ib8bot;

    String activityValue;

    String alcoResultExtra;
    String alcoTimeToNormalExtra;
    double alcoResult;
    int hour;
    int mins;
    String hourS;
    String minsS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_8);

        tv8Result = (TextView) findViewById(R.id.tv8Result);
        ib8bot = (ImageButton)findViewById(R.id.ib8bot);
        ib8bot.setOnClickListener(this);

        // Any value other than "1", including the default "0" when the extra is missing, skips the
        // whole block and leaves tv8Result with its layout text.
        activityValue = getIntent().getExtras().getString("extra_activity", "0");
        if (activityValue.equals("1")){
            alcoResultExtra = getIntent().getExtras().getString("extra_alco_result", "0");
            alcoTimeToNormalExtra = getIntent().getExtras().getString("extra_alco_timeToNormal", "0");

            // Both extras arrive as strings and are parsed here; the default "0" gives 0.0, which
            // lands in the first range below.
            alcoResult = Double.parseDouble(alcoResultExtra);
            // The rounding is for display only: the range tests use the unrounded value, so 0.96
            // prints as 1.0 yet still picks result_alco_3.
            NumberFormat nf = NumberFormat.getNumberInstance(); // округлим
            nf.setMinimumFractionDigits(1);
            nf.setMaximumFractionDigits(1);

            double hoursDouble = Double.parseDouble(alcoTimeToNormalExtra); // часы и минуты
            hour = (int) hoursDouble; //получаем часы
            // отнимаем целую часть и умножаем на 60
            double minsDouble = (hoursDouble - hour) * 60;
            // Worked example: 2.75 hours gives hour 2 and 0.75 × 60 = 45 minutes; the 1e-9 nudge
            // keeps a product that floating point leaves just below a whole number from truncating
            // to one minute less.
            mins = (int) (minsDouble + 1e-9); //получаем минуты

            hourS = String.valueOf(hour);
            minsS = String.valueOf(mins);

            String exiTime = getResources().getString(R.string.act8_time_to_exit);
            String h = getResources().getString(R.string.act8_h);
            String m = getResources().getString(R.string.act8_m);

            // The ranges are half-open and contiguous from 0.0 upward, with the last one
            // open-ended; a negative or NaN estimate matches none of them and leaves the text
            // unchanged.
            if (alcoResult>=0.0 && alcoResult<0.1){
                // NumberFormat follows the device locale and may use a comma as decimal separator;
                // the replace forces a dot, so "1,3" is shown as "1.3".
                tv8Result.setText(Html.fromHtml("<b>" + exiTime + " </b>" +
                        hourS + h + minsS + m +
                        "<br>" + "<b>" + nf.format(alcoResult).replace(',', '.') + "‰"
                        + " – </b>" + getString(R.string.result_alco_0)));
            }
            else if (alcoResult>=0.1 && alcoResult<0.3){
                tv8Result.setText(Html.fromHtml("<b>" + exiTime + " </b>" +
                        hourS + " " + h + " " + minsS + " " + m +
                        "<br>" + "<b>" + nf.format(alcoResult).replace(',', '.') + "‰"
                        + " – </b>" + getString(R.string.result_alco_1)));
            }
            else if (alcoResult>=0.3 && alcoResult<0.6){
                tv8Result.setText(Html.fromHtml("<b>" + exiTime + " </b>" +
                        hourS + " " + h + " " + minsS + " " + m +
                        "<br>" + "<b>" + nf.format(alcoResult).replace(',', '.') + "‰"
                        + " – </b>" + getString(R.string.result_alco_2)));
            }
            else if (alcoResult>=0.6 && alcoResult<1.0){
                tv8Result.setText(Html.fromHtml("<b>" + exiTime + " </b>" +
                        hourS + " " + h + " " + minsS + " " + m +
                        "<br>" + "<b>" + nf.format(alcoResult).replace(',', '.') + "‰"
                        + " – </b>" + getString(R.string.result_alco_3)));
            }
            else if (alcoResult>=1.0 && alcoResult<2.0){
                tv8Result.setText(Html.fromHtml("<b>" + exiTime + " </b>" +
                        hourS + " " + h + " " + minsS + " " + m +
                        "<br>" + "<b>" + nf.format(alcoResult).replace(',', '.') + "‰"
                        + " – </b>" + getString(R.string.result_alco_4)));
            }
            else if (alcoResult>=2.0 && alcoResult<3.0){
                tv8Result.setText(Html.fromHtml("<b>" + exiTime + " </b>" +
                        hourS + " " + h + " " + minsS + " " + m +
                        "<br>" + "<b>" + nf.format(alcoResult).replace(',', '.') + "‰"
                        + " – </b>" + getString(R.string.result_alco_5)));
            }
            else if (alcoResult>=3.0 && alcoResult<4.0){
                tv8Result.setText(Html.fromHtml("<b>" + exiTime + " </b>"
                        + hourS + " " + h + " " + minsS + " " + m
                        + "<br>" + "<b>" + nf.format(alcoResult).replace(',', '.') + "‰"
                        + " – </b>" + getString(R.string.result_alco_6)));
            }
            else if (alcoResult>=4.0 && alcoResult<5.0){
                tv8Result.setText(Html.fromHtml("<b>" + exiTime + " </b>"
                        + hourS + " " + h + " " + minsS + " " + m
                        + "<br>" + "<b>" + nf.format(alcoResult).replace(',', '.') + "‰"
                        + " – </b>" + getString(R.string.result_alco_7)));
            }
            else if (alcoResult>=5.0){
                tv8Result.setText(Html.fromHtml("<b>" + exiTime + " </b>"
                        + hourS + " " + h + " " + minsS + " " + m +
                        "<br>" + "<b>" + nf.format(alcoResult).replace(',', '.') + "‰"
                        + " – </b>" + getString(R.string.result_alco_8)));
            }
        }
    }

    public void onClick(View v) {
        Intent intent;
        // по id определеяем кнопку, вызвавшую этот обработчик
        switch (v.getId()) {
            case R.id.ib8bot:
                // FLAG_ACTIVITY_CLEAR_TOP brings an Activity_3 already in the task to the front
                // and finishes the activities above it, this one included.
                intent = new Intent(getApplicationContext(), Activity_3.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * An empty override disables Back, so ib8bot is the only exit from this screen.
     */
    @Override
    public void onBackPressed() {

    }
}

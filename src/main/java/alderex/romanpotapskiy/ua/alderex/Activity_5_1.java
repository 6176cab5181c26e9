/*
 * Collects the strength and amount of one drink and passes them on to Activity_6_1. The drink code
 * arrives as a string extra and may preset a typical percentage. A spinner filled from the gramm
 * string array supplies the unit text. The right button checks both fields and either shows an
 * error dialog through MainActivity's static helpers or starts Activity_6_1 with the percentage,
 * count and unit as string extras.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

public class Activity_5_1 extends Activity implements View.OnClickListener{

    Spinner spn51;
    /**
     * Integer form of the drink code from "extra_alco_name"; it stays 0 until onCreate parses it.
     */
    int alcoValueInt = 0;
    EditText et51Percent, et51Count;
    ImageButton ib51l, ib51r;
    String alcoValue;
    Context context51;
    private AdView mAdView51;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_5_1);

        et51Percent = (EditText) findViewById(R.id.et51Percent);
        et51Count = (EditText) findViewById(R.id.et51Count);
        spn51 = (Spinner) findViewById(R.id.spn51);

        String[] spinnerItems = getResources().getStringArray(R.array.gramm);
        // The closed spinner uses spinner_5_1, and the next line gives the open list the platform
        // dropdown layout.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_5_1, spinnerItems );
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn51.setAdapter(arrayAdapter);

        ib51l = (ImageButton) findViewById(R.id.ib51l);
        ib51l.setOnClickListener(this);
        ib51r = (ImageButton) findViewById(R.id.ib51r);
        ib51r.setOnClickListener(this);

        // getExtras must be non-null here. A missing key yields "0", and a non-numeric value makes
        // parseInt throw NumberFormatException.
        alcoValue = getIntent().getExtras().getString("extra_alco_name","0");
        alcoValueInt = Integer.parseInt(alcoValue);
            // Codes 1 and 2 preset 5, code 5 presets 12, and codes 4, 6 and 7 preset 40. Any other
            // code, such as 3 or 0, leaves the layout's text unchanged.
            if (alcoValueInt == 1 || alcoValueInt == 2){
                et51Percent.setText("5");
            } else if (alcoValueInt == 5){
                et51Percent.setText("12");
            } else if (alcoValueInt == 4 || alcoValueInt == 6 || alcoValueInt == 7){
                et51Percent.setText("40");
            }

        // Moves the cursor after any preset text; for example, after "40" it sits at index 2, so
        // typing appends.
        et51Percent.setSelection(et51Percent.getText().length());
        context51 = this;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib51l:
                finish();
                break;

            case R.id.ib51r:

                // Blank fields are checked before zero, so a blank count gives the wrong-input
                // message even when the percentage is "0". Only the exact text "0" counts as zero
                // in the next test.
                if (et51Percent.getText().toString().equals("") || et51Count.getText().toString().equals("")){
                    MainActivity.alertDialog(context51,
                            getResources().getString(R.string.alert_error),
                            getResources().getString(R.string.alert_wrong),
                            getResources().getString(R.string.alert_ok));
                    MainActivity.ad.show();
                    break;
                }
                else if (et51Percent.getText().toString().equals("0")||et51Count.getText().toString().equals("0")){
                    MainActivity.alertDialog(context51,
                            getResources().getString(R.string.alert_error),
                            getResources().getString(R.string.alert_cant_0),
                            getResources().getString(R.string.alert_ok));
                    MainActivity.ad.show();
                }else {
                    Intent intent = new Intent(this, Activity_6_1.class);
                    intent.putExtra("extra_alco_percent",et51Percent.getText().toString());
                    intent.putExtra("extra_alco_count",et51Count.getText().toString());
                    // The unit sent is the visible spinner text, which Activity_6_1 compares with
                    // "мл"/"ml" and "г"/"g".
                    intent.putExtra("extra_alco_gml",spn51.getSelectedItem().toString());
                    startActivity(intent);
                }
        }
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

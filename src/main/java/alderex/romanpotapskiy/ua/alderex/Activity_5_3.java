/*
 * Asks for one number for the item chosen in Activity_4_3 and forwards it to Activity_6_3. The
 * incoming "extra_fast_name" code decides whether a standard text is shown above the input. Codes
 * 2, 6, 7, 8 and 9 each have one; any other code collapses the text view. The right button rejects
 * an empty or "0" entry with MainActivity's error dialog. Otherwise it starts Activity_6_3 with
 * the code and the entered count as string extras.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class Activity_5_3 extends Activity implements View.OnClickListener {

    EditText et53fast;
    TextView tv53standart;
    ImageButton ib53l, ib53r;
    String fastValue;
    Context context53;
    private AdView mAdView53;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_5_3);

        et53fast = (EditText) findViewById(R.id.et53fast);
        tv53standart = (TextView) findViewById(R.id.tv53standart);

        ib53l = (ImageButton) findViewById(R.id.ib53l);
        ib53l.setOnClickListener(this);
        ib53r = (ImageButton) findViewById(R.id.ib53r);
        ib53r.setOnClickListener(this);

        // Becomes "0" when the key is absent, which lands in the default case below; getExtras
        // itself must not be null.
        fastValue = getIntent().getExtras().getString("extra_fast_name","0");

        // A switch on a String compares with equals, so case "2" matches only that exact text, not
        // "02" or " 2".
        switch (fastValue){
            case "2": tv53standart.setText(getResources().getString(R.string.standart_2)); break;
            case "6": tv53standart.setText(getResources().getString(R.string.standart_6)); break;
            case "7": tv53standart.setText(getResources().getString(R.string.standart_7)); break;
            case "8": tv53standart.setText(getResources().getString(R.string.standart_8)); break;
            case "9": tv53standart.setText(getResources().getString(R.string.standart_9)); break;
            default:
                // Setting the existing params' height to 0 and reapplying them collapses the view
                // while it stays in the hierarchy. Without the setLayoutParams call the new height
                // would not be applied.
                ViewGroup.LayoutParams params = tv53standart.getLayoutParams();
                params.height = 0;
                tv53standart.setLayoutParams(params);
                break;
        }

        context53 = this;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib53l:
                finish();
                break;

            case R.id.ib53r:

                // The empty check runs first. Only the exact text "0" is then rejected, so input
                // such as "00" goes on to Activity_6_3.
                if (et53fast.getText().toString().equals("")){
                    MainActivity.alertDialog(context53,
                                    getResources().getString(R.string.alert_error),
                                    getResources().getString(R.string.alert_wrong),
                                    getResources().getString(R.string.alert_ok));
                    MainActivity.ad.show();
                }

                else if (et53fast.getText().toString().equals("0")){
                    MainActivity.alertDialog(context53,
                            getResources().getString(R.string.alert_error),
                            getResources().getString(R.string.alert_cant_0),
                            getResources().getString(R.string.alert_ok));
                    MainActivity.ad.show();
                } else {
                    Intent intent = new Intent(this, Activity_6_3.class);
                    // The incoming code goes along with the count; for example, code "6" with
                    // count "3".
                    intent.putExtra("extra_fast_name",fastValue);
                    intent.putExtra("extra_fast_count",et53fast.getText().toString());
                    startActivity(intent);
                }

                break;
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

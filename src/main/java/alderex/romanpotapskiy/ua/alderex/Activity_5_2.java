/*
 * Lets the user pick one entry from the sigar string array and forwards it to Activity_6_2,
 * together with the incoming "extra_sig_name" value. The left button closes the screen. The right
 * button starts the next screen without checking anything first.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

public class Activity_5_2 extends Activity implements View.OnClickListener {

    ImageButton ib52l, ib52r;
    private AdView mAdView52;
    String sigValue;
    Spinner spn52;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_5_2);

        spn52 = (Spinner) findViewById(R.id.spn52);

        String[] spinnerItems = getResources().getStringArray(R.array.sigar);
        // Reuses the spinner_5_1 item layout that Activity_5_1 also uses for its spinner.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_5_1, spinnerItems );
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn52.setAdapter(arrayAdapter);

        ib52l = (ImageButton) findViewById(R.id.ib52l);
        ib52l.setOnClickListener(this);
        ib52r = (ImageButton) findViewById(R.id.ib52r);
        ib52r.setOnClickListener(this);

        // Kept as a string and passed on unchanged. When the key is absent it becomes "0", but
        // getExtras itself must not be null.
        sigValue = getIntent().getExtras().getString("extra_sig_name","0");

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib52l:
                finish();
                break;

            case R.id.ib52r:
                Intent intent = new Intent(this, Activity_6_2.class);
                intent.putExtra("extra_sig_name",sigValue);
                // The selected item's text, not its index, is sent as "extra_sig_krep".
                intent.putExtra("extra_sig_krep",spn52.getSelectedItem().toString());
                startActivity(intent);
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

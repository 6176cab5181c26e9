/*
 * A menu screen where each of five numbered image buttons opens Activity_5_2, passing its own
 * position. The left button closes the screen. A banner AdView is loaded once in onCreate and is
 * paused, resumed and destroyed along with the activity.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Activity_4_2 extends Activity implements View.OnClickListener {
    ImageButton ib42_1, ib42_2, ib42_3, ib42_4, ib42_5, ib42l, ib42r;
    Context context42;
    private AdView mAdView42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_4_2);

        ib42_1 = (ImageButton) findViewById(R.id.ib42_1);
        ib42_1.setOnClickListener(this);
        ib42_2 = (ImageButton) findViewById(R.id.ib42_2);
        ib42_2.setOnClickListener(this);
        ib42_3 = (ImageButton) findViewById(R.id.ib42_3);
        ib42_3.setOnClickListener(this);
        ib42_4 = (ImageButton) findViewById(R.id.ib42_4);
        ib42_4.setOnClickListener(this);
        ib42_5 = (ImageButton) findViewById(R.id.ib42_5);
        ib42_5.setOnClickListener(this);

        ib42l = (ImageButton) findViewById(R.id.ib42l);
        ib42l.setOnClickListener(this);
        ib42r = (ImageButton) findViewById(R.id.ib42r);
        ib42r.setOnClickListener(this);

        // One default AdRequest is built and loaded once per creation of the activity.
        mAdView42 = (AdView) findViewById(R.id.adView42);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView42.loadAd(adRequest);

        context42 = this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib42_1:
                startAct(1);
                break;
            case R.id.ib42_2:
                startAct(2);
                break;
            case R.id.ib42_3:
                startAct(3);
                break;
            case R.id.ib42_4:
                startAct(4);
                break;
            case R.id.ib42_5:
                startAct(5);
                break;

            case R.id.ib42l:
                finish();
                break;
        }
    }

    /**
     * The position goes in as a string extra under "extra_sig_name". Example: ib42_5 sends "5", so
     * Activity_5_2 has to read a String, not an int.
     */
    public void startAct(int pressed_position) {
        Intent intent = new Intent(this, Activity_5_2.class);
        intent.putExtra("extra_sig_name", String.valueOf(pressed_position));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView42 != null) {
            mAdView42.resume();
        }
    }
    @Override
    public void onPause() {
        // The banner is paused before super.onPause and destroyed before super.onDestroy, so it is
        // released while the activity is still valid.
        if (mAdView42 != null) {
            mAdView42.pause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        if (mAdView42 != null) {
            mAdView42.destroy();
        }
        super.onDestroy();
    }
}

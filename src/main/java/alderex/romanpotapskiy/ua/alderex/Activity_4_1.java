/*
 * A menu screen where each of seven numbered image buttons opens Activity_5_1, passing its own
 * position. The left button closes the screen. A banner AdView is loaded once in onCreate and
 * follows the activity lifecycle through onResume, onPause and onDestroy.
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

public class Activity_4_1 extends Activity implements View.OnClickListener {
    ImageButton ib41_1, ib41_2, ib41_3, ib41_4, ib41_5, ib41_6, ib41_7, ib41l, ib41r;
    Context context41;
    private AdView mAdView41;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_4_1);

        ib41_1 = (ImageButton) findViewById(R.id.ib41_1);
        ib41_1.setOnClickListener(this);
        ib41_2 = (ImageButton) findViewById(R.id.ib41_2);
        ib41_2.setOnClickListener(this);
        ib41_3 = (ImageButton) findViewById(R.id.ib41_3);
        ib41_3.setOnClickListener(this);
        ib41_4 = (ImageButton) findViewById(R.id.ib41_4);
        ib41_4.setOnClickListener(this);
        ib41_5 = (ImageButton) findViewById(R.id.ib41_5);
        ib41_5.setOnClickListener(this);
        ib41_6 = (ImageButton) findViewById(R.id.ib41_6);
        ib41_6.setOnClickListener(this);
        ib41_7 = (ImageButton) findViewById(R.id.ib41_7);
        ib41_7.setOnClickListener(this);

        ib41l = (ImageButton) findViewById(R.id.ib41l);
        ib41l.setOnClickListener(this);
        ib41r = (ImageButton) findViewById(R.id.ib41r);
        ib41r.setOnClickListener(this);

        // One default AdRequest is built and loaded once per creation of the activity.
        mAdView41 = (AdView) findViewById(R.id.adView41);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView41.loadAd(adRequest);

        context41 = this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib41_1:
                startAct(1);
                break;
            case R.id.ib41_2:
                startAct(2);
                break;
            case R.id.ib41_3:
                startAct(3);
                break;
            case R.id.ib41_4:
                startAct(4);
                break;
            case R.id.ib41_5:
                startAct(5);
                break;
            case R.id.ib41_6:
                startAct(6);
                break;
            case R.id.ib41_7:
                startAct(7);
                break;

            case R.id.ib41l:
                finish();
                break;
        }
    }

    /**
     * The position goes into the intent as a string extra under "extra_alco_name". Example: ib41_3
     * sends "3", so Activity_5_1 must read it as a String, not an int.
     */
    public void startAct(int pressed_position) {
        Intent intent = new Intent(this, Activity_5_1.class);
        intent.putExtra("extra_alco_name", String.valueOf(pressed_position));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner each time the screen comes back to the foreground.
        if (mAdView41 != null) {
            mAdView41.resume();
        }
    }
    @Override
    public void onPause() {
        // The ad is paused before super.onPause, and destroyed before super.onDestroy, so it is
        // released while the activity is still valid.
        if (mAdView41 != null) {
            mAdView41.pause();
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        if (mAdView41 != null) {
            mAdView41.destroy();
        }
        super.onDestroy();
    }
}

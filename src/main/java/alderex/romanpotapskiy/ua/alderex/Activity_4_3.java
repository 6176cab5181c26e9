/*
 * Shows a portrait menu of nine numbered image buttons, a back button and a banner ad. Each
 * numbered button starts Activity_5_3 and passes its position, 1 to 9, as the string extra
 * "extra_fast_name". Activity_5_3 uses that value to pick a standard text and forwards it with the
 * entered count. The left button closes this screen. The ad view is loaded once in onCreate, then
 * paused, resumed and destroyed along with the activity's own lifecycle.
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

public class Activity_4_3 extends Activity implements View.OnClickListener {

    /**
     * All eleven buttons share this activity as their click listener, so onClick tells them apart
     * by view id.
     */
    ImageButton ib43_1, ib43_2, ib43_3, ib43_4, ib43_5, ib43_6, ib43_7, ib43_8,ib43_9, ib43l, ib43r;
    Context context43;
    private AdView mAdView43;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_4_3);


        ib43_1 = (ImageButton) findViewById(R.id.ib43_1);
        ib43_1.setOnClickListener(this);
        ib43_2 = (ImageButton) findViewById(R.id.ib43_2);
        ib43_2.setOnClickListener(this);
        ib43_3 = (ImageButton) findViewById(R.id.ib43_3);
        ib43_3.setOnClickListener(this);
        ib43_4 = (ImageButton) findViewById(R.id.ib43_4);
        ib43_4.setOnClickListener(this);
        ib43_5 = (ImageButton) findViewById(R.id.ib43_5);
        ib43_5.setOnClickListener(this);
        ib43_6 = (ImageButton) findViewById(R.id.ib43_6);
        ib43_6.setOnClickListener(this);
        ib43_7 = (ImageButton) findViewById(R.id.ib43_7);
        ib43_7.setOnClickListener(this);
        ib43_8 = (ImageButton) findViewById(R.id.ib43_8);
        ib43_8.setOnClickListener(this);
        ib43_9 = (ImageButton) findViewById(R.id.ib43_9);
        ib43_9.setOnClickListener(this);
        ib43l = (ImageButton) findViewById(R.id.ib43l);
        ib43l.setOnClickListener(this);
        ib43r = (ImageButton) findViewById(R.id.ib43r);
        ib43r.setOnClickListener(this);

        mAdView43 = (AdView) findViewById(R.id.adView43);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The builder is given no parameters, so the request carries only the defaults that
        // AdRequest.Builder produces.
        mAdView43.loadAd(adRequest);

        context43 = this;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Button n maps to position n; for example, ib43_4 starts Activity_5_3 with "4".
            case R.id.ib43_1: startAct(1);break;
            case R.id.ib43_2: startAct(2);break;
            case R.id.ib43_3: startAct(3);break;
            case R.id.ib43_4: startAct(4);break;
            case R.id.ib43_5: startAct(5);break;
            case R.id.ib43_6: startAct(6);break;
            case R.id.ib43_7: startAct(7);break;
            case R.id.ib43_8: startAct(8);break;
            case R.id.ib43_9: startAct(9);break;

            case R.id.ib43l:
                finish();
                break;
        }
    }

    public void startAct(int pressedPosition){
        Intent intent = new Intent(this, Activity_5_3.class);
        // The position is sent as text rather than as an int, because Activity_5_3 reads it with
        // getString and switches on string cases.
        intent.putExtra("extra_fast_name",String.valueOf(pressedPosition));
        startActivity(intent);
    }

    public void onResume() {
        super.onResume();
        // mAdView43 is null only if onCreate never reached its assignment, so this check keeps the
        // lifecycle call from throwing then.
        if (mAdView43 != null) {
            mAdView43.resume();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused here and destroyed in onDestroy before the superclass call, while
        // resume runs after super.onResume.
        if (mAdView43 != null) {
            mAdView43.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if (mAdView43 != null) {
            mAdView43.destroy();
        }
        super.onDestroy();
    }
}

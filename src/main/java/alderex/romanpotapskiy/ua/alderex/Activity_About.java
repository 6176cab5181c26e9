/*
 * Shows the about screen, locked to portrait, with the custom_dialog_about_programm layout;
 * onCreate binds a close button, three images and three text views, and sends clicks to onClick.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class Activity_About extends Activity implements View.OnClickListener {

    ImageButton ibAboutl;
    ImageView ivAbout1;
    ImageView ivAbout2;
    ImageView ivAbout3;
    TextView tvAbout1;
    TextView tvAbout2;
    TextView tvAbout3;
    AlertDialog.Builder adb;
    // диалоги
    final int DIALOG = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.custom_dialog_about_programm);

        ibAboutl = (ImageButton)findViewById(R.id.ibAboutl);
        ibAboutl.setOnClickListener(this);

        ivAbout1 = (ImageView) findViewById(R.id.ivAbout1);
        // The three images share this activity as click listener, but onClick has no case for
        // them, so their taps reach default and do nothing.
        ivAbout1.setOnClickListener(this);

        ivAbout2 = (ImageView) findViewById(R.id.ivAbout2);
        ivAbout2.setOnClickListener(this);

        ivAbout3 = (ImageView) findViewById(R.id.ivAbout3);
        ivAbout3.setOnClickListener(this);

        tvAbout1 = (TextView) findViewById(R.id.tvAbout1);

        tvAbout2 = (TextView) findViewById(R.id.tvAbout2);

        tvAbout3 = (TextView) findViewById(R.id.tvAbout3);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibAboutl:
                // finish() closes this screen and returns to the activity that started it, such as
                // PrefActivity.
                finish();
                break;

            default:
                break;
        }
    }

}

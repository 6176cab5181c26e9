/*
 * Turns a chosen kind and a count, both passed in as string extras, into six damage values by
 * multiplying the count with one column of six coefficient tables. It sends them to Activity_7
 * with the entered price and a start time moved back by the duration picked on a 24-hour picker.
 * onCreate binds the views and reads the extras; onClick parses and calculates on the forward
 * button and closes the screen on the back button. Unlike Activity_6_2 it applies no decay over
 * time; the picked time only shifts the timestamp.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TimePicker;

import java.util.Calendar;

public class Activity_6_3 extends Activity implements View.OnClickListener{
	
	/**
	 * Each table has five columns; onClick picks one column per kind, so all six damage values of
	 * a press come from the same column index.
	 */
	final double[] koef_mozg = {0.05, 0.25, 0.1, 0.01, 0.1};
	
	// печень
	
	final double[] koef_pech = {0.1, 0.4, 0.3, 0.02, 0.1};
	
	// желудочно-кишечный тракт
	
	final double[] koef_trakt = {0.1, 0.7, 0.8, 0.05, 0.3};
	
	// поджелудочная железа
	
	final double[] koef_poch = {0.1, 0.3, 0.3, 0.1, 0.1};
	
	// сердечно-сосудистая
	
	final double[] koef_serc = {0.4, 0.3, 0.3, 0.05, 0.1};
	
	// легкие
	
	final double[] koef_legk = {0.3, 0.3, 0.1, 0.05, 0.1};
	
	EditText et63Price;
	TimePicker timePicker3;
	Context context63;
	int hour, minute, minuteFull;
  ImageButton ib63l, ib63r;
  /**
   * Results of the last calculation; a kind outside 1 to 9 assigns none of them, so they keep
   * values from an earlier press or stay 0.
   */
  double damageHp_mozg, damageHp_pech, damageHp_trakt, damageHp_poch, damageHp_serc, damageHp_legk;
  int fastValue;
  String fastValueExtra, fastCountExtra;
  double fastCount;
  
 @Override
 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	 setContentView(R.layout.activity_6_3);

	 timePicker3 = (TimePicker)findViewById(R.id.timePicker3);
	 timePicker3.setIs24HourView(true);
	 timePicker3.setCurrentHour(0);
	 timePicker3.setCurrentMinute(0);
	 
	 et63Price = (EditText)findViewById(R.id.et63Price);
	 
	 ib63l = (ImageButton)findViewById(R.id.ib63l);
	 ib63l.setOnClickListener(this);
	 ib63r = (ImageButton)findViewById(R.id.ib63r);
	 ib63r.setOnClickListener(this);
	 
	 // Missing extras default to "0", which parses but matches no case in onClick.
	 fastValueExtra = getIntent().getExtras().getString("extra_fast_name","0");
	 fastCountExtra = getIntent().getExtras().getString("extra_fast_count","0");
	 
	 context63 = this;
	  }

	@Override
	public void onClick(View v) {
		String price;
		switch(v.getId()){
		case R.id.ib63l:
			finish();
			break;
		case R.id.ib63r:
		
			 if (et63Price.getText().toString().equals(""))
				 price = "0";
				 else
				 price = et63Price.getText().toString();
			
			 hour = timePicker3.getCurrentHour();
			 minute = timePicker3.getCurrentMinute();
			 minuteFull = minute + hour * 60;
			 
			 // Both parses throw NumberFormatException on non-numeric text; fastValueExtra must be
			 // an integer such as "3", not "3.0".
			 fastCount = Double.parseDouble(fastCountExtra);
			 
			 fastValue = Integer.parseInt(fastValueExtra);
			 
			 // Kind maps to column: 1 to 0, 2 to 4, 3 to 2, 4 through 8 all to 1, 9 to 3; e.g.
			 // kind 3 with count 2 gives mozg 0.1*2 = 0.2, trakt 0.8*2 = 1.6 and serc 0.3*2 = 0.6.
			 switch (fastValue)
			 {
			 
			 case 1:
				 
				damageHp_mozg = koef_mozg[0] * fastCount;
				damageHp_pech = koef_pech[0] * fastCount;
				damageHp_trakt = koef_trakt[0] * fastCount;
				damageHp_poch = koef_poch[0] * fastCount;
				damageHp_serc = koef_serc[0] * fastCount;
				damageHp_legk = koef_legk[0] * fastCount;				 
			 
				break;
				
			 case 2:
				 
					damageHp_mozg = koef_mozg[4] * fastCount;
					damageHp_pech = koef_pech[4] * fastCount;
					damageHp_trakt = koef_trakt[4] * fastCount;
					damageHp_poch = koef_poch[4] * fastCount;
					damageHp_serc = koef_serc[4] * fastCount;
					damageHp_legk = koef_legk[4] * fastCount;
					
					break;
					
			 case 3:
					damageHp_mozg = koef_mozg[2] * fastCount;
					damageHp_pech = koef_pech[2] * fastCount;
					damageHp_trakt = koef_trakt[2] * fastCount;
					damageHp_poch = koef_poch[2] * fastCount;
					damageHp_serc = koef_serc[2] * fastCount;
					damageHp_legk = koef_legk[2] * fastCount;
					
					break;
			
			 case 4:
					damageHp_mozg = koef_mozg[1] * fastCount;
					damageHp_pech = koef_pech[1] * fastCount;
					damageHp_trakt = koef_trakt[1] * fastCount;
					damageHp_poch = koef_poch[1] * fastCount;
					damageHp_serc = koef_serc[1] * fastCount;
					damageHp_legk = koef_legk[1] * fastCount;		
					break;
			 case 5:
					damageHp_mozg = koef_mozg[1] * fastCount;
					damageHp_pech = koef_pech[1] * fastCount;
					damageHp_trakt = koef_trakt[1] * fastCount;
					damageHp_poch = koef_poch[1] * fastCount;
					damageHp_serc = koef_serc[1] * fastCount;
					damageHp_legk = koef_legk[1] * fastCount;		
					break;
			 case 6:
					damageHp_mozg = koef_mozg[1] * fastCount;
					damageHp_pech = koef_pech[1] * fastCount;
					damageHp_trakt = koef_trakt[1] * fastCount;
					damageHp_poch = koef_poch[1] * fastCount;
					damageHp_serc = koef_serc[1] * fastCount;
					damageHp_legk = koef_legk[1] * fastCount;		
					break;
			 case 7:
					damageHp_mozg = koef_mozg[1] * fastCount;
					damageHp_pech = koef_pech[1] * fastCount;
					damageHp_trakt = koef_trakt[1] * fastCount;
					damageHp_poch = koef_poch[1] * fastCount;
					damageHp_serc = koef_serc[1] * fastCount;
					damageHp_legk = koef_legk[1] * fastCount;		
					break;
			 case 8:
					damageHp_mozg = koef_mozg[1] * fastCount;
					damageHp_pech = koef_pech[1] * fastCount;
					damageHp_trakt = koef_trakt[1] * fastCount;
					damageHp_poch = koef_poch[1] * fastCount;
					damageHp_serc = koef_serc[1] * fastCount;
					damageHp_legk = koef_legk[1] * fastCount;		
					break;
			 case 9:
					damageHp_mozg = koef_mozg[3] * fastCount;
					damageHp_pech = koef_pech[3] * fastCount;
					damageHp_trakt = koef_trakt[3] * fastCount;
					damageHp_poch = koef_poch[3] * fastCount;
					damageHp_serc = koef_serc[3] * fastCount;
					damageHp_legk = koef_legk[3] * fastCount;		
					break;
			 default:
					break;
			 
			 }
			 
			 // The start time becomes now minus the picked duration: 1 h 30 min is 90 minutes, so
			 // 5,400,000 ms are subtracted, and the maximum 23:59 removes 86,340,000 ms; the cast
			 // to long happens before the multiplication.
			 Calendar c = Calendar.getInstance();
			 long curTime = c.getTimeInMillis();
			 // Minutes picked on the time picker, converted to milliseconds
			 curTime = curTime - ((long) minuteFull * 60 * 1000);
			 
			 Log.d("Test_curTime", String.valueOf(curTime));
				
			 Intent intent1a = new Intent(this, Activity_7.class);
		       // Price, time and all six values travel as strings; a price left empty is sent as
		       // "0".
		       intent1a.putExtra("extra_fast_price", price);
		       intent1a.putExtra("extra_fast_time", String.valueOf(curTime));
		       Log.d("Test_fast_damage_mozg63", String.valueOf(damageHp_mozg));
		       intent1a.putExtra("extra_fast_dhp_mozg", String.valueOf(damageHp_mozg));
		       intent1a.putExtra("extra_fast_dhp_pech", String.valueOf(damageHp_pech));
		       intent1a.putExtra("extra_fast_dhp_trakt", String.valueOf(damageHp_trakt));
		       intent1a.putExtra("extra_fast_dhp_poch", String.valueOf(damageHp_poch));
		       intent1a.putExtra("extra_fast_dhp_serc", String.valueOf(damageHp_serc));
		       intent1a.putExtra("extra_fast_dhp_legk", String.valueOf(damageHp_legk));
		       // Tags this intent with "3", where Activity_6_2 sends "2" with a different set of
		       // extras.
		       intent1a.putExtra("extra_activity", String.valueOf(3));
			   startActivity(intent1a);
			break;
			default:
				break;
		}
	}

}

/*
 * Takes a price, an elapsed time from a 24-hour picker and an amount passed in as a string extra.
 * It halves that amount once per full two hours and removes a linear share within the unfinished
 * period, then turns what is left into a damage value and a regeneration value. onCreate must run
 * first, since it binds the views, reads the two extras and opens the preferences that onClick
 * reads. All results go to Activity_7 as string extras, together with the current time in
 * milliseconds.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Calendar;

public class Activity_6_2 extends Activity implements View.OnClickListener{
	
	EditText et62sigPrice;
	TimePicker timePicker2;
	Context context62;
	int hour, minute, minuteFull;
	SharedPreferences sPref;
	ImageButton ib62l, ib62r;
	String sigValue, sigKrep;
	TextView tv62Price;
	
	/**
	 * Working values of one calculation; onClick overwrites them on each press, except regenHp,
	 * which keeps its earlier value (initially 0) when no preference branch assigns it.
	 */
	double sigDamage, baseDamage, damageHp, regenHp, koef_regen;
	double sigParsed, sigAfterHalving, minutesOver, halfSig, lossValue, onePercent, percentOver;
	/**
	 * Length of one halving period in minutes; halvings and halvingFactor are recomputed in
	 * onClick before use.
	 */
	double periodMinutes = 120, halvings = 1, halvingFactor = 1;
	double sigLeft;
	
	/**
	 * Multipliers applied to the remaining amount: the smaller one when sigValue is "2", the
	 * larger one for every other value.
	 */
	final double koef_sig_withfil = 0.007;
	final double koef_sig_nofil	= 0.014;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	 setContentView(R.layout.activity_6_2);

	 timePicker2 = (TimePicker)findViewById(R.id.timePicker2);
	 timePicker2.setIs24HourView(true);
	 timePicker2.setCurrentHour(0);
	 timePicker2.setCurrentMinute(0);
	 
	 et62sigPrice = (EditText)findViewById(R.id.et62sigPrice);
	 tv62Price = (TextView)findViewById(R.id.tv62Price);
	 
	 ib62l = (ImageButton)findViewById(R.id.ib62l);
	 ib62l.setOnClickListener(this);
	 ib62r = (ImageButton)findViewById(R.id.ib62r);
	 ib62r.setOnClickListener(this);
	 
	 // Both extras default to "0" when absent; sigKrep may use a comma as decimal separator and is
	 // normalised in onClick.
	 sigValue = getIntent().getExtras().getString("extra_sig_name", "0");
	 sigKrep = getIntent().getExtras().getString("extra_sig_krep", "0");
	 
	 Log.d("Test_krep", sigKrep);

	 // Values other than "1" to "5" leave the label text as the layout sets it.
	 if (sigValue.equals("2"))
		 tv62Price.setText(getResources().getString(R.string.act62_sig));
	 else if (sigValue.equals("3"))
		 tv62Price.setText(getResources().getString(R.string.act62_cal));
	 else if (sigValue.equals("1"))
		 tv62Price.setText(getResources().getString(R.string.act62_siga));
	 else if (sigValue.equals("4") || sigValue.equals("5"))
		 tv62Price.setText(getResources().getString(R.string.act62_tab));
	 
	 sPref = getSharedPreferences("mysettings", MODE_PRIVATE);
	 context62 = this;
	}

	@Override
	public void onClick(View v) {
		String price;
		switch(v.getId()){
		case R.id.ib62l:
			finish();
			break;
		case R.id.ib62r:
			
			// An empty price field is sent on as "0"; otherwise the text is passed unchanged and
			// never parsed here.
			if (et62sigPrice.getText().toString().equals(""))
				 price = "0";
				 else
				 price = et62sigPrice.getText().toString();
			 
			 hour = timePicker2.getCurrentHour();
			 minute = timePicker2.getCurrentMinute();
			 minuteFull = minute + hour * 60;
			 
			 //Расчитываем поважный период = 2 часа
			
			 halvings = Math.floor(hour/2);
			
			 // hour/2 is integer division, so halvings counts full two-hour periods; the loop,
			 // whose body is the single multiplication below it, doubles the factor once per
			 // period, giving 2^halvings, e.g. 5 h 10 min gives halvings 2 and factor 4.
			 halvingFactor = 1;
			 for (int i = 0; i < halvings; i++)
				 
			 halvingFactor = halvingFactor * 2;
			 
			 Log.d("Test_k1", String.valueOf(halvingFactor));
			 
			 // Расчитываем минуты неполного периода.
			 
			 minutesOver = minuteFull - (halvings * 2 * 60);
			 
			 Log.d("Test_T1", String.valueOf(minutesOver));
			 
			 // Количество потреблённого сиг.
			 sigKrep = sigKrep.replaceAll(",", ".");
			 
			 Log.d("Test_sigKrep", sigKrep);
			 
			 // minutesOver is the part of minuteFull beyond the full periods, always 0 to 119;
			 // Double.parseDouble throws NumberFormatException if sigKrep is not numeric after
			 // commas become dots.
			 sigParsed = Double.parseDouble(sigKrep);
			 
			 // Если время 0-0, значит сиг. не выветрилось и весь остаётся
			 if ((hour == 0) && (minute == 0))
			 {
				 // With 00:00 no decay applies and the whole amount remains.
				 sigLeft = sigParsed;
			 }
			 else 
			 {
			// Расчитываем сколько сиг. осталось после выветривания
			 sigAfterHalving = (sigParsed/halvingFactor);
			 Log.d("Test_M", String.valueOf(sigAfterHalving));
			 
			 // Within the unfinished period the loss grows linearly up to half of the halved
			 // amount, so sigLeft stays between half and all of sigAfterHalving; e.g. 3 h 30 min
			 // with 1.5 gives factor 2, 0.75 after halving, 90 minutes over or 75%, loss
			 // 0.375/100*75 = 0.28125, and 0.46875 left.
			 percentOver = (minutesOver*100)/periodMinutes;
			 halfSig = sigAfterHalving / 2;
			 Log.d("Test_N3", String.valueOf(halfSig));
			 onePercent = halfSig / 100;
			 lossValue = onePercent * percentOver;
			 
			 Log.d("Test_z", String.valueOf(lossValue));
			 
			 // The subtraction runs in BigDecimal with 16-digit DECIMAL64 precision before
			 // converting back to double.
			 BigDecimal bd = new BigDecimal(sigAfterHalving, MathContext.DECIMAL64);
			 BigDecimal minus = new BigDecimal(lossValue, MathContext.DECIMAL64);
			 
			 BigDecimal result = bd.subtract(minus);
			 sigLeft = result.doubleValue();
			  
			 Log.d("Test_T12s", String.valueOf(sigLeft));
			 }
			 
			if (sigValue.equals("2")) // если сигарета с фильтром
			{
				sigDamage = sigLeft * koef_sig_withfil;
				koef_regen = 0.002;
			}
			
			else
			{
				sigDamage = sigLeft * koef_sig_nofil;
				koef_regen = 0.001;
			}
			
			baseDamage = 0.05;
			// A flat 0.05 is added to the scaled amount; continuing the example with sigValue "2",
			// 0.46875*0.007 = 0.00328125 and damageHp = 0.05328125.
			damageHp = baseDamage + sigDamage;
			
			//низкие ХП регенерация
			Log.d("Test_damage_sig", String.valueOf(damageHp));
			
			// With mode "1", a stored coefficient above koef_regen gives koef_regen*hour/2 and any
			// other gives koef_regen*hour*2; with "0" it is koef_regen*hour; only whole hours
			// count, so hour 3 and koef_regen 0.002 give 0.003, 0.012 and 0.006. A missing key or
			// other mode leaves regenHp unchanged.
			if (sPref.contains("value_legkie_hp_regen_act3")) // если ключ есть
			{
			if (sPref.getString("value_legkie_hp_regen_act3", "").equals("1")) // если указано от колва тайп
			{
				// Throws NumberFormatException if the stored text is not numeric; a missing value
				// reads as 0, which selects the doubled branch.
				double legkie_hp_regen_koef = Double.parseDouble(sPref.getString("value_legkie_hp_regen_koef", "0"));
			if (legkie_hp_regen_koef > koef_regen) // если вписано чистое знач. коеф.
				{
				regenHp = koef_regen * hour / 2;
				}
				else if (legkie_hp_regen_koef <= koef_regen) //вдвое больше
					{
					regenHp = koef_regen * hour * 2;
					}
				}
				else if (sPref.getString("value_legkie_hp_regen_act3", "").equals("0")) // если указано по коэф. регенерации
				{
					regenHp = koef_regen * hour;
				}
			}
			
			Calendar c = Calendar.getInstance();
			long curTime = c.getTimeInMillis();
			
			Log.d("Test_curTime", String.valueOf(curTime));
			
			Intent intent1 = new Intent(this, Activity_7.class);
			intent1.putExtra("extra_sig_price", price);
			intent1.putExtra("extra_sig_damage", String.valueOf(damageHp));
			intent1.putExtra("extra_sig_regen", String.valueOf(regenHp));
			intent1.putExtra("extra_sig_koef_regen", String.valueOf(koef_regen));
			// The press time is sent unadjusted; the picked time affects only the decay above.
			intent1.putExtra("extra_sig_timeToStartRegen_old", String.valueOf(curTime));
			// Tags the intent with "2"; Activity_6_3 sends "3" with its own set of extras.
			intent1.putExtra("extra_activity", String.valueOf(2));
			startActivity(intent1);
			break;
			default:
				break;
		}
	}

}

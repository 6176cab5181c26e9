/*
 * Shows a profile screen with spending totals and six organ hp values, and applies hp regeneration
 * each time it is created. onCreate restarts MyService, loads a banner ad, builds the navigation
 * drawer and shows a one-time hint. It then sizes the layout and a sampled body image from the
 * screen metrics. Next it regenerates lung hp from a saved timestamp and scans the damage rows in
 * mytable, moving expired damage into hp, and writes every hp back to the "mysettings" preferences
 * before formatting them into the TextViews. The shared NumberFormat is reconfigured by
 * vuvodDigits before each format call, and the back button opens a dialog whose buttons are
 * handled in onClick.
 */
package alderex.romanpotapskiy.ua.alderex;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikepenz.iconics.typeface.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import java.text.NumberFormat;
import java.util.Calendar;

/**
 * Serves as the click listener for rl3Start and for the two dialog image buttons; onClick only
 * acts on the dialog button ids.
 */
public class Activity_3 extends AppCompatActivity implements View.OnClickListener{
	ShowcaseView showcaseView;
	TextView tv3alcoPrice;
	TextView tv3fastPrice;
	TextView tv3SigPrice;
	TextView tv3MozgHp;
	TextView tv3LegkHp;
	TextView tv3SerdHp;
	TextView tv3PochHp;
	TextView tv3PechHp;
	TextView tv3TraktHp;
	SharedPreferences sPref;
	double x=32; // используется для получения реальных значений для вычисления ширины
	/**
	 * Starts at 31 and is scaled by density, then grows by the toolbar height, so it ends as the
	 * pixel height above the content area; at density 2 with a 112 px toolbar it becomes 62 + 112
	 * = 174.
	 */
	double y=31; // для вычисления высоты
	/**
	 * These six totals collect damage released from database rows during onCreate. They start at
	 * zero and are added to the stored hp values once the table scan ends.
	 */
	double hpRegenMozg=0; 
	double hpRegenPech=0;
	double hpRegenTrakt=0;
	double hpRegenPoch=0;
	double hpRegenSerc=0;
	double hpRegenLegk=0;
	
	DBfastfood dBfastfood;
	/**
	 * Shared formatter whose fraction digits are set by vuvodDigits, so every format call must
	 * come right after the matching vuvodDigits call.
	 */
	NumberFormat format;
	AlertDialog.Builder adb;
	/**
	 * Dialog id passed to showDialog in onBackPressed and dismissDialog in onClick; onCreateDialog
	 * builds the dialog for it.
	 */
	final int DIALOG = 2;
	LinearLayout ll3;
	ImageView iv3;
	RelativeLayout rl3;
	RelativeLayout rl3Start;
	
	private AdView mAdView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		// The height arithmetic below uses the portrait screen height, so the orientation is
		// locked before the layout is set.
		setRequestedOrientation (ActivityInfo. SCREEN_ORIENTATION_PORTRAIT );
    	setContentView(R.layout.activity_3);
		
		iv3 = (ImageView)findViewById(R.id.iv3);
		ll3 = (LinearLayout)findViewById(R.id.ll3);
		rl3 = (RelativeLayout)findViewById(R.id.rl3);
		rl3Start = (RelativeLayout)findViewById(R.id.rl3Start);
		rl3Start.setOnClickListener(this);
		
		/// это TextView обекты которые отображают цифры
		tv3SigPrice=(TextView)findViewById(R.id.tv3SigPrice);
		tv3fastPrice=(TextView)findViewById(R.id.tv3fastPrice);
		tv3alcoPrice=(TextView)findViewById(R.id.tv3alcoPrice);
		tv3MozgHp=(TextView)findViewById(R.id.tv3MozgHp);
		tv3LegkHp=(TextView)findViewById(R.id.tv3LegkHp);
		tv3PochHp=(TextView)findViewById(R.id.tv3PochHp);
		tv3SerdHp=(TextView)findViewById(R.id.tv3SerdHp);
		tv3PechHp=(TextView)findViewById(R.id.tv3PechHp);
		tv3TraktHp=(TextView)findViewById(R.id.tv3TraktHp);
	
		Intent serviceIntent = new Intent(this, MyService.class);
		// A running instance is stopped and started again so the service restarts; otherwise it is
		// simply started. isMyServiceRunning checks by matching the class name.
		if(isMyServiceRunning()){
			stopService(serviceIntent);
			startService(serviceIntent);
		}else{
			startService(serviceIntent);
			Log.d("test_startServ","startServ");
		}
		
		/////////////////Реклама///////////////////
		mAdView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		/////////////////Реклама///////////////////
		
		this.sPref = getSharedPreferences("mysettings", MODE_PRIVATE);
		dBfastfood = new DBfastfood(this);
		
        // These need getResources for their icons, so they are built here in onCreate. item1 and
        // item5 are created at field initialization from resource ids and an icon font.
        item2 = new PrimaryDrawerItem().withName(R.string.drawer_item_alco).withIcon(getResources().getDrawable(R.drawable.back_red_img)).withIdentifier(1);
        item3 = new PrimaryDrawerItem().withName(R.string.drawer_item_fast).withIcon(getResources().getDrawable(R.drawable.back_yellow_img)).withIdentifier(2);
        item4 = new PrimaryDrawerItem().withName(R.string.drawer_item_sig).withIcon(getResources().getDrawable(R.drawable.back_teal_img)).withIdentifier(3);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.toolbarProfile);
        setSupportActionBar(toolbar);
	    // withSelectedItem(-1) starts with no item highlighted; onResume resets the selection to
	    // -1 on every return.
	    drawerResult = new Drawer()
	                .withActivity(this)
	                .withToolbar(toolbar)
	                .withActionBarDrawerToggle(true)
	                .withHeader(R.layout.drawer_header)
	                .withSelectedItem(-1)
	                .addDrawerItems(
	                		item1,
	      				    new DividerDrawerItem(),                
	                        item2,
	                        item3,
	                        item4,
	                        new DividerDrawerItem(),
	                        item5
	                )
	                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
	                    @Override
	                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {
	                        // Dividers and other non-Nameable items are ignored. The adapter id
	                        // argument is compared with 2, 3, 4 and 6 to pick the activity to
	                        // open, and any other id does nothing.
	                        if (drawerItem instanceof Nameable) {
	                        	if (id==2){
	                        		Intent i = new Intent(Activity_3.this, Activity_4_1.class);
	                        		startActivity(i);
	                        	}
	                        	if (id==3){
	                        		Intent i = new Intent(Activity_3.this, Activity_4_3.class);
	                        		startActivity(i);
	                        	}
	                        	if (id==4){
	                        		Intent i = new Intent(Activity_3.this, Activity_4_2.class);
	                        		startActivity(i);
	                        	}
	                        	if (id==6){
	                        		Intent i = new Intent(Activity_3.this, PrefActivity.class);
	                        		startActivity(i);
	                        	}
	                        }
	                    }
	                })	                
	                .build();
	    
		// The hint runs only when the stored string is exactly "true"; the default "" skips it.
		// The flag is set to "false" afterwards even if MissingViewException was thrown, so the
		// hint is attempted at most once.
		if(sPref.getString("value_firstTimeHint", "").equals("true")){
			try {
				ViewTarget target= ViewTargets.navigationButtonViewTarget(toolbar);	
				this.showcaseView = new ShowcaseView.Builder(this,true)
		         .withMaterialShowcase()
		         .setTarget(target)
		         .setStyle(R.style.CustomShowcaseTheme2)
		         .setContentText(getResources().getString(R.string.press_to_open))
		         .blockAllTouches()
		         .build();
			} catch (ViewTargets.MissingViewException e) {
				e.printStackTrace();
			}
			SharedPreferences.Editor ed = sPref.edit();
			ed.putString("value_firstTimeHint", "false");
			ed.apply();
		}
	    
		/*
		 * получаем объект типа Display, который содержит 
		 * информацию об экране устройства. 
		 */ 
		Display display = getWindowManager().getDefaultDisplay();
		/*
		 * Point - встроенный класс, через него
		 * получаем ширину и высоту экрана телефона
		 */
		Point size = new Point();
		// Fills size with the display width and height in pixels.
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		double heightTool=0;
		TypedValue tvHeigt = new TypedValue();
		// If the theme has no actionBarSize attribute, heightTool stays 0 and y gets no toolbar
		// offset.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tvHeigt, true)){
			heightTool = TypedValue.complexToDimensionPixelSize(tvHeigt.data, getResources().getDisplayMetrics());
		}
		Log.d("Test_heightTool", String.valueOf(heightTool));
		Log.d("Test_width", String.valueOf(width));
		float dpi = getResources().getDisplayMetrics().density;
		Log.d("Test_dpi", String.valueOf(dpi));
		// The density is compared exactly. Only 0.75, 1, 1.5, 2, 3 and 4 scale x and y. Any other
		// density, such as 2.625, leaves both at their unscaled values. heightTool is already in pixels.
		if (dpi==0.75){
			x = (x*0.75)+4;
			y = y*0.75;
		}else if(dpi==1){
			x = (x*1)+4; //4 - сдвиг по оси x 
			y = y*1;
		}else if(dpi==1.5){
			x = (x*1.5)+4;
			y = y*1.5;
		}else if(dpi==2){
			x = (x*2)+4;
			y = y*2;
		}else if(dpi==3){
			x = (x*3)+4;
			y = y*3;
		}else if(dpi==4){
			x = (x*4)+4;
			y = y*4;
		}
		y=y+heightTool;
		Log.d("Test_y", String.valueOf(y));
		
	    Log.d("Test_width_dpi", String.valueOf(width));
	    int adViewHeight = AdSize.BANNER.getHeightInPixels(this);
	    Log.d("Test_adViewHeight", String.valueOf(adViewHeight));
	    // Scales the free height by 1080/1920 to get an image width, multiplying before the
	    // integer division to keep precision. Example: height 1920, y 174, banner 100 gives
	    // (1920-174-100)*1080/1920 = 1777680/1920 = 925.
	    int widthImage = ((height-(int) y-adViewHeight)*1080)/1920;
	    Log.d("Test_widthImage", String.valueOf(widthImage));
		// Clamps the density used only to shrink the requested decode size: 0.75 and 1.5 become 1,
		// and 3 or more becomes 2. Example at density 2: the request is 925/2 = 462 by
		// (1920-174)/2 = 873 pixels.
		if (dpi==1.5 || dpi==0.75){
			dpi=1.0f;
		}
		if (dpi>=3){
			dpi=2.0f;
		}
	    // Default "m" selects chel2; any other stored value selects zhenskiy_prof.
	    if (sPref.getString("value_2_sex", "m").equals("m")){
	    	iv3.setImageBitmap(decodeSampledBitmapFromResource(getResources(), 
	    			  R.drawable.chel2, (int)(widthImage/dpi),
	    			  (int)((height-(int)y)/dpi)));
	    }else{ 
	    	iv3.setImageBitmap(decodeSampledBitmapFromResource(getResources(), 
	    			  R.drawable.zhenskiy_prof, (int)(widthImage/dpi),
	    			  (int)((height-(int)y)/dpi)));
	    }
	    Log.d("Test_height", String.valueOf(height-(int) y));
		ViewGroup.LayoutParams params = ll3.getLayoutParams();
		// ll3 takes the screen height minus y, the same height used for the image request.
		params.height = height-(int)y;
		ll3.setLayoutParams(params);
		
		
		//////////////////////////Восстановление hp легких///////////////////////////////////
		SharedPreferences.Editor ed = sPref.edit();
		double legkie_hp = Double.parseDouble(sPref.getString("value_legkie_hp", "0"));
		double legkie_hp_full = Double.parseDouble(sPref.getString("value_legkie_hp_full", "0"));
		double legkie_hp_time = Double.parseDouble(sPref.getString("value_legkie_hp_time", "0"));
		double legkie_hp_regen_koef = Double.parseDouble(sPref.getString("value_legkie_hp_regen_koef", "0"));
		// Regeneration runs only while stored hp differs from full hp; with both keys missing they
		// are 0 and 0, so the else branch runs.
		if (legkie_hp!=legkie_hp_full){ // проверяется процесс регенерации hp
			/*
			 * проверяет время с которого началась регенерация
			 * и проверяет какое значение hp должно получится когда она завершится
			 * получает коэффициент
			 */
			// переменная для времени. принимает мили секунды
			double curTime = Calendar.getInstance().getTimeInMillis();
			// проверяем разность между сохраненным в sPref временем и текущим
			// получаем ЧАСЫ int
			int hours = (int) (Math.abs(curTime - legkie_hp_time)/3600000);
			// получаем значение hp которое получится при ВСЕМ времени регенерации
			double regenHp = legkie_hp_regen_koef*hours;
			// Example: hp 40, full 100, koef 5 and 3 h 20 min elapsed give hours 3, regenHp 15 and
			// hp 55; a result over 100 would be capped to 100.
			legkie_hp=legkie_hp+regenHp;
			if (legkie_hp>legkie_hp_full){ // если полученное привышкает максимально возможное
				legkie_hp=legkie_hp_full; // устанавливается максимально возможное
			}
			// сохранение данных в sPref
			ed.putString("value_legkie_hp", String.valueOf(legkie_hp));
			// Records whether regeneration ran in this pass: "1" here and "0" in the else branch.
			ed.putString("value_legkie_hp_regen_act3", "1");
			// сохранение данных в sPref
			ed.putString("value_legkie_hp_time", String.valueOf(curTime - Math.abs(curTime - legkie_hp_time) % 3600000));
		}else{ // в случае когда hp регенерация для текущего ellement не будет производится
			ed.putString("value_legkie_hp_regen_act3", "0");
		}
		ed.apply();
		//////////////////////////Восстановление hp легких///////////////////////////////////
		
		
		/////////////////////Поиск необходимых для регенирации строк в БД///////////////////////////
	    SQLiteDatabase db = dBfastfood.getWritableDatabase(); // открываем БД
	    
	    // получаем курсор из запроса на выборку SELECT
	    Cursor c = db.query("mytable", null, null, null, null, null, null);
	    ContentValues cv = new ContentValues();

	    // ставим в самое начаоло таблицы - перемищение по таблице значительно облегчается
	    // так как есть только один путь движения - через MOVE_NEXT
	    if (c.moveToFirst()){
	    	int mozgColIndex = c.getColumnIndex("damage_mozg");
	    	int pechenColIndex = c.getColumnIndex("damage_pechen");
	    	int traktColIndex = c.getColumnIndex("damage_trakt");
	    	int pochkiColIndex = c.getColumnIndex("damage_pochki");
	    	int serdceColIndex = c.getColumnIndex("damage_serdce");
	    	int legkieColIndex = c.getColumnIndex("damage_legkie");
	    	int timeColIndex = c.getColumnIndex("time");
	    	int kColIndex = c.getColumnIndex("k");
	    	
	    	// текущее время в мили секундах
	    	long curTime = Calendar.getInstance().getTimeInMillis();
	    	Log.d("Test_", " ");
	    	Log.d("Test_curTime", String.valueOf(curTime));
	    	// цикл для обхода всех строк и нахождения нужной
	    	 do{
	    		 // находим разность между текущим временем и временем хранящемся в БД
	    		 double diff = Math.abs(curTime - 
	    				 Double.parseDouble(c.getString(timeColIndex)));
	    		 Log.d("Test_timeColIndex", c.getString(timeColIndex));
	    		 Log.d("Test_diff1", String.valueOf(diff));
	    		 // The cast applies to diff before the division by 3600000 (one hour). A diff
	    		 // beyond Integer.MAX_VALUE saturates to 2147483647, which gives 596 hours and
	    		 // still falls in the 48-hour case.
	    		 int hoursFast = (int) diff / 3600000; // вычисление часов(кол. прошедших с момента употребления)
	    		 Log.d("Test_diff>48", String.valueOf(hoursFast));
	    		 // Rows 48 hours or older release all their damage and are deleted. Rows between
	    		 // 24 and 47 hours are handled by k, and rows younger than 24 hours are left
	    		 // unchanged.
	    		 if (hoursFast>=48){ 
	    			 // если прошедшее время больше двух суток происхоит удаление строки
	    			 // с попутным добавлением урона в итоговую регенерацию
	    			hpRegenMozg=hpRegenMozg+ 
	    					Double.parseDouble(c.getString(mozgColIndex));
	    			hpRegenPech=hpRegenPech+Double.parseDouble(c.getString(pechenColIndex));
	    			hpRegenTrakt=hpRegenTrakt+Double.parseDouble(c.getString(traktColIndex));
	    			hpRegenPoch=hpRegenPoch+Double.parseDouble(c.getString(pochkiColIndex));
	    			hpRegenSerc=hpRegenSerc+Double.parseDouble(c.getString(serdceColIndex));
	    			hpRegenLegk=hpRegenLegk+Double.parseDouble(c.getString(legkieColIndex));
	    			Log.d("Test_deleteRow", "deleted");
					int positionDel = c.getInt(c.getColumnIndex("id"));
					db.delete("mytable", "id = "+ positionDel, null);
	    			Log.d("Test_position", String.valueOf(c.getPosition()));
	    		 }else if(hoursFast>=24 && hoursFast<48){
	    			// если время от 24 до 48 часов при этом происходит коректировка урона
	    			if (c.getString(kColIndex).equals("1")){
	    				Log.d("Test_k_1", "1");
	    				/*
	    				 * половина урона из строки в БД записывается в регенирацию,
	    				 * в строке остается вторая половина. Вся регенирация 
	    				 * собирается в одной переменой а потом записывается в общую в дальнейшем
	    				 * через суммирование со значением из Preference
	    				 */
	    				hpRegenMozg=hpRegenMozg +Double.parseDouble(c.getString(mozgColIndex))/2;
	    				hpRegenPech=hpRegenPech + Double.parseDouble(c.getString(pechenColIndex))/2;
	    				hpRegenTrakt=hpRegenTrakt + Double.parseDouble(c.getString(traktColIndex))/2;
	    				hpRegenPoch=hpRegenPoch + Double.parseDouble(c.getString(pochkiColIndex))/2;
	    				hpRegenSerc=hpRegenSerc + Double.parseDouble(c.getString(serdceColIndex))/2;
	    				hpRegenLegk=hpRegenLegk + Double.parseDouble(c.getString(legkieColIndex))/2;
	    				// время в строке сдвигается вперед на 86400000/60 мс
	    				double timeNew = Double.parseDouble(c.getString(timeColIndex)) + 86400000/60;
	        	    	cv.put("damage_mozg", 
	        	    			String.valueOf((Double.parseDouble(c.getString(mozgColIndex)))/2));
	        	    	cv.put("damage_pechen", 
	        	    			String.valueOf((Double.parseDouble(c.getString(pechenColIndex)))/2));
	        	    	cv.put("damage_trakt", 
	        	    			String.valueOf((Double.parseDouble(c.getString(traktColIndex)))/2));
	        	    	cv.put("damage_pochki", 
	        	    			String.valueOf((Double.parseDouble(c.getString(pochkiColIndex)))/2));
	        	    	cv.put("damage_serdce", 
	        	    			String.valueOf((Double.parseDouble(c.getString(serdceColIndex)))/2));
	        	    	cv.put("damage_legkie", 
	        	    			String.valueOf((Double.parseDouble(c.getString(legkieColIndex)))/2));
	        	    	cv.put("time", timeNew);
	        	    	cv.put("k", "0");
	        	    	// ОБНОВЛЕНИЕ СТРОКИ В БД
	        	    	int positionDel = c.getInt(c.getColumnIndex("id"));
	        	    	// cv is reused across rows, but every key is put again before each update,
	        	    	// so no value from an earlier row remains.
	        	    	db.update("mytable" , cv, "id = ?", new String[] { String.valueOf(positionDel) });
	        	    	Log.d("Test_position", String.valueOf(c.getPosition()));
	    			}else if(c.getString(kColIndex).equals("0")){
	    				Log.d("Test_k_0", "0");
	    				/*
	    				 * полный урон строки с коэффициентом == 0
	    				 * записывается в регенирацию, строка удаляется
	    				 */
	    				hpRegenMozg=hpRegenMozg + 
	    						Double.parseDouble(c.getString(mozgColIndex));
	    				hpRegenPech=hpRegenPech + Double.parseDouble(c.getString(pechenColIndex));
	    				hpRegenTrakt=hpRegenTrakt + Double.parseDouble(c.getString(traktColIndex));
	    				hpRegenPoch=hpRegenPoch + Double.parseDouble(c.getString(pochkiColIndex));
	    				hpRegenSerc=hpRegenSerc + Double.parseDouble(c.getString(serdceColIndex));
	    				hpRegenLegk=hpRegenLegk + Double.parseDouble(c.getString(legkieColIndex));
		    				// УДАЛЕНИЕ СТРОКИ в БД
		    				int positionDel = c.getInt(c.getColumnIndex("id"));
		    				db.delete("mytable", "id = "+ positionDel, null);
		        	    	Log.d("Test_position", String.valueOf(c.getPosition()));
	    			}
	    		 }
	    	 }while (c.moveToNext());
	    	 // закрываем подключение к cursor
	    	 c.close();
	    	 // закрываем подключение к БД
	    	 db.close();
	    	 
		    	// вызов из SharedPref сохранненых там значений hp
	    	 double mozg_hp = 
						 Double.parseDouble(sPref.getString("value_mozg_hp", "0"));
			 double pechen_hp = 
						 Double.parseDouble(sPref.getString("value_pechen_hp", "0"));
			 double pochki_hp = 
						 Double.parseDouble(sPref.getString("value_pochki_hp", "0"));
			 double serdce_hp = 
						 Double.parseDouble(sPref.getString("value_serdce_hp", "0"));
			 double trakt_hp = 
						 Double.parseDouble(sPref.getString("value_trakt_hp", "0"));
			 legkie_hp = 
						 Double.parseDouble(sPref.getString("value_legkie_hp", "0"));
			// Adds the collected regeneration to each stored hp. Negative results are shown as 0
			// further below, but they are saved as they are.
			mozg_hp=mozg_hp+hpRegenMozg;
			pechen_hp=pechen_hp+hpRegenPech;
			pochki_hp=pochki_hp+hpRegenPoch;
			serdce_hp=serdce_hp+hpRegenSerc;
			trakt_hp=trakt_hp+hpRegenTrakt;
			legkie_hp=legkie_hp+hpRegenLegk;
			ed.putString("value_mozg_hp", String.valueOf(mozg_hp));
			ed.putString("value_pechen_hp", String.valueOf(pechen_hp));
			ed.putString("value_pochki_hp", String.valueOf(pochki_hp));
			ed.putString("value_serdce_hp", String.valueOf(serdce_hp));
			ed.putString("value_trakt_hp", String.valueOf(trakt_hp));
			ed.putString("value_legkie_hp", String.valueOf(legkie_hp));
			ed.apply();
	    }else{
	    	c.close();
	    	db.close();
	    }
		/////////////////////Поиск необходимых для регенирации строк в БД///////////////////////////
	    
		/////////////// Если не курил убрать вкладку////////////////
		if (sPref.contains("value_2_smoke"))
			 if (sPref.getString("value_2_smoke", "false").equals("false"))
				 item4.setEnabled(false);
	    /////////////// Если не курил убрать вкладку////////////////

	    
	    format=NumberFormat.getNumberInstance();
	    vuvodDigits(sPref.getString("value_allSigPrice", "0"));
	    tv3SigPrice.setText(format.format(
	    		Double.parseDouble(sPref.getString("value_allSigPrice", "0")))
	    		.replace(',', '.')); 
	    vuvodDigits(sPref.getString("value_allFastPrice", "0"));
	    tv3fastPrice.setText(format.format(
	    		Double.parseDouble(sPref.getString("value_allFastPrice", "0")))
	    		.replace(',', '.'));
	    vuvodDigits(sPref.getString("value_allSmokePrice", "0"));
	    tv3alcoPrice.setText(format.format(
	    		Double.parseDouble(sPref.getString("value_allSmokePrice", "0")))
	    		.replace(',', '.'));
	    
	    // Stored negatives are shown as "0 Hp" with no fraction digits. A missing key gives "100",
	    // which is not exactly "100.0", so it gets two digits and shows as "100.00 Hp".
	    if (Double.parseDouble(sPref.getString("value_mozg_hp", "100"))<0){
	    	vuvodDigits("0.0");
	    	tv3MozgHp.setText(format.format(0.0).replace(',', '.') + " Hp");
	    }else{
	    	vuvodDigits(sPref.getString("value_mozg_hp", "100"));
	    	tv3MozgHp.setText(format.format(Double.parseDouble(sPref.getString("value_mozg_hp", "100")))
		    		.replace(',', '.') + " Hp");
	    };
	    if (Double.parseDouble(sPref.getString("value_serdce_hp", "100"))<0){
	    	vuvodDigits("0.0");
	    	tv3SerdHp.setText(format.format(0.0).replace(',', '.') + " Hp");
	    }else{  
	    	vuvodDigits(sPref.getString("value_serdce_hp", "100"));
	    	tv3SerdHp.setText(format.format(Double.parseDouble(sPref.getString("value_serdce_hp", "100")))
		    		.replace(',', '.') + " Hp"); 
	    };
	    if (Double.parseDouble(sPref.getString("value_legkie_hp", "100"))<0){
	    	vuvodDigits("0.0");
	    	tv3LegkHp.setText(format.format(0.0).replace(',', '.') + " Hp"); 
	    }else{
	    	vuvodDigits(sPref.getString("value_legkie_hp", "100"));
	    	tv3LegkHp.setText(format.format(Double.parseDouble(sPref.getString("value_legkie_hp", "100")))
		    		.replace(',', '.') + " Hp"); 
	    };
	    if (Double.parseDouble(sPref.getString("value_pechen_hp", "100"))<0){
	    	vuvodDigits("0.0");
	    	tv3PechHp.setText(format.format(0.0).replace(',', '.') + " Hp"); 
	    }else{
	    	vuvodDigits(sPref.getString("value_pechen_hp", "100"));
	    	tv3PechHp.setText(format.format(Double.parseDouble(sPref.getString("value_pechen_hp", "100")))
		    		.replace(',', '.') + " Hp"); 
	    };
	    if (Double.parseDouble(sPref.getString("value_pochki_hp", "100"))<0){
	    	vuvodDigits("0.0");
	    	tv3PochHp.setText(format.format(0.0).replace(',', '.') + " Hp");
	    }else{
	    	vuvodDigits(sPref.getString("value_pochki_hp", "100"));
	    	tv3PochHp.setText(format.format(Double.parseDouble(sPref.getString("value_pochki_hp", "100")))
		    		.replace(',', '.') + " Hp");
	    };
	    if (Double.parseDouble(sPref.getString("value_trakt_hp", "100"))<0){
	    	vuvodDigits("0.0");
	    	tv3TraktHp.setText(format.format(0.0).replace(',', '.') + " Hp"); 
	    }else{
	    	vuvodDigits(sPref.getString("value_trakt_hp", "100"));
	    	tv3TraktHp.setText(format.format(Double.parseDouble(sPref.getString("value_trakt_hp", "100")))
		    		.replace(',', '.') + " Hp"); 
	    };
	    
	    // Created last; onCreateDialog reads this builder when the back button first calls
	    // showDialog.
	    this.adb = new AlertDialog.Builder(this); // всплывающее окно
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Clears any drawer item that stayed selected after opening another activity.
        drawerResult.setSelection(-1);
        if (mAdView != null) {
            mAdView.resume();
        }
    }
 
    @Override
	public void onClick(View v) {
    	switch (v.getId()) {
    	// Finishes this screen, then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and the EXIT
    	// extra set to true.
    	case R.id.ib3dialog1: // кнопка да
    		finish();
    		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		intent.putExtra("EXIT", true);
    		startActivity(intent);
    		break;
    	case R.id.ib3dialog2: // кнопка нет
    		// Closes the managed dialog using the same id that showDialog used.
    		dismissDialog(DIALOG);
    		break;
    	}
	}
    private Drawer.Result drawerResult;
    PrimaryDrawerItem item2;
    PrimaryDrawerItem item3;
    PrimaryDrawerItem item4;
    SectionDrawerItem item1 = new SectionDrawerItem().withName(R.string.drawer_item_title);
    SecondaryDrawerItem item5 = new SecondaryDrawerItem().withName(R.string.drawer_item_settings).
    withIcon(FontAwesome.Icon.faw_cog).withIdentifier(4);
	@Override
	public void onBackPressed() {
		// An open drawer is closed first; only with the drawer closed does the back button open
		// the exit dialog.
		if(drawerResult.isDrawerOpen()){
			drawerResult.closeDrawer();
		}else{
			showDialog(DIALOG);
		}	
	}
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
    
        // Home needs no action here; the press goes on to the superclass.
        case android.R.id.home:
           break;
      }
      return super.onOptionsItemSelected(item);
    }
    
    /**
     * Кастомизированный всплывающий диалог
     */
    @Override
	protected Dialog onCreateDialog(int id) {
    	/*
    	 * inflater для дальнейшемо извлечения из него для 
    	 * custom_dialog - все его View
    	 */
		LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.custom_dialog3, null);
		adb.setView(view);
		ImageButton yes = (ImageButton)view.findViewById(R.id.ib3dialog1);
		yes.setOnClickListener(this);
		ImageButton no = (ImageButton)view.findViewById(R.id.ib3dialog2);
		no.setOnClickListener(this);
		
		return adb.create();
	}
    
    /*
     * Работа с памятью, расчитывает коэффициент снижающейся
     * поскольку размер изображения делится на него
     */
	public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Реальные рандеры изображения
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	
	    // If either side already fits the request the factor stays 1. The loop keeps both halved
	    // sides at or above the request, so the decoded image is never smaller than requested.
	    if (height > reqHeight || width > reqWidth) {
	
	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;
	
	        // Расчет наибольшего коэффициента, который является степенью двойки
	        while ((halfHeight / inSampleSize) >= reqHeight
	                && (halfWidth / inSampleSize) >= reqWidth) {
	            inSampleSize *= 2;
	        }
	    }
	
	    return inSampleSize;
	}
	public static Bitmap decodeSampledBitmapFromResource(Resources res, 
			  int resId, int reqWidth, int reqHeight) {
	
			  // Первое декодирование с inJustDecodeBounds=true для проверки размеров
			  final BitmapFactory.Options options = new BitmapFactory.Options();
			  // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight
			  // and allocates no pixels.
			  options.inJustDecodeBounds = true;
			  BitmapFactory.decodeResource(res, resId, options);
			
			  // Расчет inSampleSize
			  options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			
			  // Декодирование изображения с inSampleSize  и сохранение в памяти
			  options.inJustDecodeBounds = false;
			  // inJustDecodeBounds must be cleared first, or this decode would again return no
			  // bitmap.
			  return BitmapFactory.decodeResource(res, resId, options);
	}
	/*
	 * добавляет две цифры после запятой или не добавляет если "100.0" или "0.0"
	 * SharedPref хранит в String double значение
	 */
	public void vuvodDigits(String digits){
		// Matches exact strings only: "100.0" and "0.0" give whole numbers, while "100", "0" or
		// any other value gives exactly two fraction digits.
		if (digits.equals("100.0") || digits.equals("0.0")){
			format.setMinimumFractionDigits(0);
			format.setMaximumFractionDigits(0);
		}else{
			format.setMinimumFractionDigits(2);
			format.setMaximumFractionDigits(2);
		}
	}
	
	private boolean isMyServiceRunning() {
	    ActivityManager manager = (ActivityManager) getSystemService(
	    		Context.ACTIVITY_SERVICE);
	    // Walks the running services and returns true at the first one whose class name equals
	    // MyService; an empty list gives false.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
	    		Integer.MAX_VALUE)) {
	        if (MyService.class.getName().equals(
                    service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
   
    @Override
    public void onPause() {
        // The ad is paused before the superclass pause; onDestroy destroys it the same way, and
        // the null checks cover a view that was never found.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
     
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}

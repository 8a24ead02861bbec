/*
 * Settings screen for shake behaviour: it loads R.xml.prefs2, applies the orientation and
 * action-bar background stored in default shared preferences, then wires the "sence",
 * "shakeforWhat" and "shakeOn" preferences. The "shakeOn" checkbox enables or disables the other
 * two, and "shakeforWhat" shows an icon and summary for the chosen action. Sence() and
 * ShakeForWhat() must run before ShakeOn(), because its listener uses the sence and shakeForWhat
 * fields they fill. Both change listeners apply the new value themselves and return false, so the
 * framework's own update step is skipped.
 */
package com.peltarix.peltarix_five;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

public class shakeSettings extends PreferenceActivity {
	
	CheckBoxPreference shakeOn;
	/**
	 * Filled by ShakeForWhat() from the key "shakeforWhat", with a lower-case f.
	 */
	ListPreference shakeForWhat;
	SharedPreferences myP;
	ActionBar bar;
/**
 * Filled by Sence(). It must be non-null before the "shakeOn" listener can fire, because that
 * listener enables or disables it.
 */
ListPreference sence;
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.settings);
		
		addPreferencesFromResource(R.xml.prefs2);	
		bar = getActionBar();
		
		myP = PreferenceManager.getDefaultSharedPreferences(this);
		
		// ColorChanger() reads both bar and myP, so the two assignments above must stay before
		// this call.
		ColorChanger();
		
		getActionBar().setHomeButtonEnabled(true);
		
		// Same "orintation" rule as the history screen: "1", the default, gives landscape, "2"
		// gives portrait, and other values change nothing.
		String or = myP.getString("orintation", "1");

		if(or.equals("1")){setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}else if(or.equals("2")){setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}

		getActionBar().setIcon(
				getResources().getDrawable(R.drawable.shake_p));
		getActionBar().setTitle(
				"Shake sensor settings");
		
		// Order matters: ShakeOn() registers a listener that touches sence and shakeForWhat, so
		// both must already be looked up.
		Sence();
		ShakeForWhat();		
		ShakeOn();	
		
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button is handled, by finishing the screen. Every item still goes to super
		// for the return value.
		switch (item.getItemId()){
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	

	private void ShakeOn(){
		shakeOn = (CheckBoxPreference) findPreference("shakeOn");	
		
		shakeOn.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			 
	        public boolean onPreferenceChange(Preference preference, Object newValue) {
	   
	                // A CheckBoxPreference passes its new state as a Boolean, so this cast holds
	                // for this preference.
	                boolean on = (Boolean) newValue; 
	                 
	                // setChecked stores the new state. This matters because returning false below
	                // stops the framework from storing it.
	                shakeOn.setChecked(on);
	                
	                // Both dependent preferences follow the checkbox: true enables them and false
	                // disables them.
	                if (on == true){shakeForWhat.setEnabled(true); sence.setEnabled(true);}
	                else if (on ==false){shakeForWhat.setEnabled(false); sence.setEnabled(false);}    
	                
	                return false;                  
	        }
	   });
	}
	
	private void ShakeForWhat(){
		shakeForWhat = (ListPreference) findPreference("shakeforWhat");
		// The initial enabled state comes from the stored "shakeOn", which counts as off when
		// absent.
		Boolean onoff = myP.getBoolean("shakeOn", false);

		if (onoff ==false){shakeForWhat.setEnabled(false);}else{shakeForWhat.setEnabled(true);};
		
		
	    // getValue() is null when nothing has been stored or given as a default. In that case the
	    // value becomes "1", with the back icon.
	    if (shakeForWhat.getValue() == null){ 
	    	shakeForWhat.setDialogIcon(getResources().getDrawable(R.drawable.back)); 
	    	shakeForWhat.setIcon(getResources().getDrawable(R.drawable.back)); 
	    	shakeForWhat.setValue("1"); 
	    }
	    
	    
	    
	    // Reads the stored value with "1" as fallback and picks the icon and summary: "1" back,
	    // "2" forward, "3" reload, "4" stop. Any other value keeps whatever icon and summary the
	    // XML set.
	    String news = myP.getString("shakeforWhat", "1");
	    
	    if (news.equals("1") ){
	    	shakeForWhat.setDialogIcon(getResources().getDrawable(R.drawable.back)); 
	    	shakeForWhat.setIcon(getResources().getDrawable(R.drawable.back));  
	    	shakeForWhat.setSummary("Webpage will go back");
	        } 
	    else if (news.equals("2")){		    	
	    	shakeForWhat.setDialogIcon(getResources().getDrawable(R.drawable.foward));
	         shakeForWhat.setIcon(getResources().getDrawable(R.drawable.foward));
	         shakeForWhat.setSummary("Webpage will go foward");
	     } 
	    else if (news.equals("3")){		    	
	    	shakeForWhat.setDialogIcon(getResources().getDrawable(R.drawable.reload));
	         shakeForWhat.setIcon(getResources().getDrawable(R.drawable.reload));
	         shakeForWhat.setSummary("Webpage will reload");
	     } 
	    else if (news.equals("4")){		    	
	    	shakeForWhat.setDialogIcon(getResources().getDrawable(R.drawable.stop));
	         shakeForWhat.setIcon(getResources().getDrawable(R.drawable.stop));
	         shakeForWhat.setSummary("Webpage will stop loading, if you load something");
	     } 
	    		    
	    	
	    
	    
	    // Repeats the same mapping for the new choice, so the icon and summary update while the
	    // screen is open.
	    shakeForWhat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	        public boolean onPreferenceChange(Preference preference, Object newValue) {

	        	String news = newValue.toString();

	        	// setValue stores the choice, since returning false below prevents the framework
	        	// from doing so.
	        	shakeForWhat.setValue(news);
	   	    
	    	    if (news.equals("1") ){
		        	shakeForWhat.setDialogIcon(getResources().getDrawable(R.drawable.back)); 
		        	shakeForWhat.setIcon(getResources().getDrawable(R.drawable.back));  
		        	shakeForWhat.setSummary("Webpage will go back");
	             } 
		        else if (news.equals("2")){		    	
		        	shakeForWhat.setDialogIcon(getResources().getDrawable(R.drawable.foward));
		             shakeForWhat.setIcon(getResources().getDrawable(R.drawable.foward));
		             shakeForWhat.setSummary("Webpage will go foward");
		         } 
		        else if (news.equals("3")){		    	
		        	shakeForWhat.setDialogIcon(getResources().getDrawable(R.drawable.reload));
		             shakeForWhat.setIcon(getResources().getDrawable(R.drawable.reload));
		             shakeForWhat.setSummary("Webpage will reload");
		         } 
		        else if (news.equals("4")){		    	
		        	shakeForWhat.setDialogIcon(getResources().getDrawable(R.drawable.stop));
		             shakeForWhat.setIcon(getResources().getDrawable(R.drawable.stop));
		             shakeForWhat.setSummary("Webpage will stop loading, if you load something");
		         } 
	    	    	             
	    		
	        
	           return false;
	        }
	    }); 
	}
	
	/**
	 * Sets the dialog icon, enables the list only when "shakeOn" is stored as true, and stores "3"
	 * when the list has no value yet.
	 */
	private void Sence(){
		
		sence = (ListPreference) findPreference("sence");
		 sence.setDialogIcon(getResources().getDrawable(R.drawable.hammer)); 
			Boolean onoff = myP.getBoolean("shakeOn", false);
			
			if (onoff ==false){sence.setEnabled(false);}else{sence.setEnabled(true);};
			
			if (sence.getValue() == null){ 
		    	sence.setValue("3"); 
		    }
		    
	    }


	/**
	 * Same "imageList" mapping as the history screen, with default "1". A value with no branch,
	 * such as "0" or "41", keeps the existing background.
	 */
	private void ColorChanger(){
		String color = myP.getString("imageList", "1");		
		
		if (color.equals("1")){	
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));	
		}else if (color.equals("2")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.one));	
		}else if (color.equals("3")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.two));	
		}else if (color.equals("4")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.three));	
		}else if (color.equals("5")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.four));	
		}else if (color.equals("6")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.five));	
		}else if (color.equals("7")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.six));	
		}else if (color.equals("8")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.seven));	
		}else if (color.equals("9")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eight));	
		}else if (color.equals("10")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nine));	
		}else if (color.equals("11")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ten));	
		}else if (color.equals("12")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eleven));	
		}else if (color.equals("13")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twelwe));	
		}else if (color.equals("14")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thriteen));	
		}else if (color.equals("15")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourteen));	
		}else if (color.equals("16")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fiveteen));	
		}else if (color.equals("17")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.sixteen));	
		}else if (color.equals("18")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eightteen));	
		}else if (color.equals("19")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nineteen));	
		}else if (color.equals("20")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty));	
		}else if (color.equals("21")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_one));	
		}else if (color.equals("22")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_two));	
		}else if (color.equals("23")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_three));	
		}else if (color.equals("24")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_four));	
		}else if (color.equals("25")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_five));	
		}else if (color.equals("26")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_six));	
		}else if (color.equals("27")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_seven));	
		}else if (color.equals("28")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_eight));	
		}else if (color.equals("29")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_nine));	
		}else if (color.equals("30")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty));	
		}else if (color.equals("31")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_one));	
		}else if (color.equals("32")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_two));	
		}else if (color.equals("34")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_four));	
		}else if (color.equals("35")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_five));	
		}else if (color.equals("36")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_six));	
		}else if (color.equals("37")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_seven));	
		}else if (color.equals("38")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_eight));	
		}else if (color.equals("39")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_nine));	
		}else if (color.equals("40")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourty));	
		}
		
	}
	
}

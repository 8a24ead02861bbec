/*
 * Builds the tilt-sensor settings screen from a preference XML, colours and titles the action bar
 * from shared preferences, and links three preferences: a checkbox that turns tilt on, and two
 * lists for angle and speed. Angle and speed start enabled only when the stored "tiltOn" flag is
 * true, and the checkbox listener then enables or disables both together. Each list shows an icon
 * that matches its stored value and swaps it when a new value is picked. Each listener saves the
 * new value itself and returns false, so the framework does not apply the change on its own.
 */
package com.peltarix.peltarix_five;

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

public class tiltscrollingSettings extends PreferenceActivity {
    /**
     * Assigned in onCreate before ColorChanger runs, because ColorChanger sets this bar's
     * background.
     */
    ActionBar bar;
    SharedPreferences myP;
    ListPreference angle;
    CheckBoxPreference tiltOn;
    ListPreference speed;
	

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		addPreferencesFromResource(R.xml.pref3);
		bar = getActionBar();
		myP = PreferenceManager.getDefaultSharedPreferences(this);
		 // Needs bar and myP, which are both assigned just above; moving this call earlier would
		 // make ColorChanger dereference null.
		 ColorChanger();
		getActionBar().setHomeButtonEnabled(true);
		// A stored "1" forces landscape and "2" forces portrait. Any other value leaves
		// the orientation unchanged.
		String or=myP.getString("orintation", "1");
		if(or.equals("1"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else if(or.equals("2"))
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getActionBar().setIcon(getResources().getDrawable(R.drawable.tiltscd));
		getActionBar().setTitle("Tilt sensor settings");
		
		// TiltOn's listener uses angle and speed, which Angle() and Speed() assign next. All
		// three run before any user change can fire that listener.
		TiltOn();
		Angle();
		Speed();	
	}
	/**
	 * Looks up the checkbox and hooks it so that each change enables or disables the angle and
	 * speed lists as a pair.
	 */
	private void TiltOn() {
	 tiltOn=(CheckBoxPreference) findPreference("tiltOn");
		tiltOn.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// For a CheckBoxPreference newValue is a Boolean, and setChecked saves it. The
				// false returned below stops the framework from storing the value, so without
				// setChecked the tick would not stick.
				boolean on=(Boolean)newValue;
				tiltOn.setChecked(on);
				if(on)
				{
					angle.setEnabled(true);
					speed.setEnabled(true);
				}
				else if(!on)
				{
					angle.setEnabled(false);
					speed.setEnabled(false);

				}
				return false;
			}
		});
	}

   /**
    * Sets up the angle list: stores "2" when nothing is saved, enables the list from the stored
    * tiltOn flag, sets the icon for the stored value, then listens for new picks.
    */
   private void Angle() {
	   angle=(ListPreference) findPreference("angle");
   // getValue is null when no value has been saved yet, so on a first run "2" is stored, and the
   // icon lookup below then finds it.
   if(angle.getValue()==null)
	   angle.setValue("2");	
   // The enabled state copies the stored flag, which defaults to false, so on a fresh install the
   // angle list is greyed out until tilt is switched on.
   boolean b=myP.getBoolean("tiltOn", false);
   if(!b){
	   angle.setEnabled(false);
   }
   else
	{	
	angle.setEnabled(true);
	}
   // "1", "2" and "3" map to the twenty_, fourty_five and seventy_five drawables for both the row
   // and its dialog. For example, a stored "3" gives seventy_five. Any other string leaves the
   // icon as the XML set it.
   String value=myP.getString("angle", "2");
   if(value.equals("1"))
   {
	   angle.setIcon(getResources().getDrawable(R.drawable.twenty_));
	   angle.setDialogIcon(getResources().getDrawable(R.drawable.twenty_));
 }
   else if(value.equals("2"))
   {
	   angle.setIcon(getResources().getDrawable(R.drawable.fourty_five));
	   angle.setDialogIcon(getResources().getDrawable(R.drawable.fourty_five));

}
   else if(value.equals("3"))
   {
	   angle.setIcon(getResources().getDrawable(R.drawable.seventy_five));
	   angle.setDialogIcon(getResources().getDrawable(R.drawable.seventy_five));



}
  angle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The list passes the chosen entry value in newValue, and setValue saves it, because the
		// false return keeps the framework from doing so. The icon is then refreshed with the same
		// three-way mapping as above.
		String news=newValue.toString();
		angle.setValue(news);
		if(news.equals("1"))
		{
			angle.setIcon(getResources().getDrawable(R.drawable.twenty_));
			angle.setDialogIcon(getResources().getDrawable(R.drawable.twenty_));

		}
		else if(news.equals("2"))
		{
			angle.setIcon(getResources().getDrawable(R.drawable.fourty_five));
			angle.setDialogIcon(getResources().getDrawable(R.drawable.fourty_five));

		}
		else if(news.equals("3"))
		{
			angle.setIcon(getResources().getDrawable(R.drawable.seventy_five));
			angle.setDialogIcon(getResources().getDrawable(R.drawable.seventy_five));



		}
		return false;
	}
});
}
   /**
    * The home button, enabled in onCreate, closes this screen. Every item, home included, still
    * goes on to the superclass.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Follows the same pattern as Angle for the speed list: default "2", enabled from tiltOn, and
	 * the slow, normal_speed and fast drawables for "1", "2" and "3".
	 */
	private void Speed() {
		speed=(ListPreference) findPreference("speed");
		if(speed.getValue()==null)
		   speed.setValue("2");	
		   boolean b=myP.getBoolean("tiltOn", false);
		   if(!b){
			   speed.setEnabled(false);
		   }
		   else
			{	
			speed.setEnabled(true);
			}
		   String value=myP.getString("speed", "2");
	   if(value.equals("1"))
	   {
		   speed.setIcon(getResources().getDrawable(R.drawable.slow));
		   speed.setDialogIcon(getResources().getDrawable(R.drawable.slow));
	   }
	   else if(value.equals("2"))
	   {
		   speed.setIcon(getResources().getDrawable(R.drawable.normal_speed));
		   speed.setDialogIcon(getResources().getDrawable(R.drawable.normal_speed));

	   }
	   else if(value.equals("3"))
	   {
		   speed.setIcon(getResources().getDrawable(R.drawable.fast));
		   speed.setDialogIcon(getResources().getDrawable(R.drawable.fast));

	   }
	   speed.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Saves the pick and re-sets the icon. Returning false keeps the framework from
				// storing newValue itself, so setValue here is the only save.
				String news=newValue.toString();
				speed.setValue(news);
				if(news.equals("1"))
				{
					speed.setIcon(getResources().getDrawable(R.drawable.slow));
					speed.setDialogIcon(getResources().getDrawable(R.drawable.slow));

				}
				else if(news.equals("2"))
				{
					speed.setIcon(getResources().getDrawable(R.drawable.normal_speed));
					speed.setDialogIcon(getResources().getDrawable(R.drawable.normal_speed));

				}
				else if(news.equals("3"))
				{
					speed.setIcon(getResources().getDrawable(R.drawable.fast));
					speed.setDialogIcon(getResources().getDrawable(R.drawable.fast));

				}
				return false;
			}
		});
	}
	
		
		/**
		 * Reads the stored "imageList" choice, default "1", and sets the matching drawable as the
		 * action bar background. In most branches the number is one ahead of the drawable name:
		 * "1" gives zero, and "12" gives eleven. A value with no branch leaves the background as
		 * it was.
		 */
		private void ColorChanger() {
			String color = myP.getString("imageList", "1");
			if (color.equals("1")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
			} else if (color.equals("2")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.one));
			} else if (color.equals("3")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.two));
			} else if (color.equals("4")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.three));
			} else if (color.equals("5")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.four));
			} else if (color.equals("6")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.five));
			} else if (color.equals("7")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.six));
			} else if (color.equals("8")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.seven));
			} else if (color.equals("9")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eight));
			} else if (color.equals("10")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nine));
			}
			else if (color.equals("11")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ten));
			} else if (color.equals("12")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eleven));
			} else if (color.equals("13")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twelwe));
			} else if (color.equals("14")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thriteen));
			} else if (color.equals("15")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourteen));
			} else if (color.equals("16")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fiveteen));
			} else if (color.equals("17")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.sixteen));
			} else if (color.equals("18")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eightteen));
			} else if (color.equals("19")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nineteen));
			} else if (color.equals("20")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty));
			}
			else if (color.equals("21")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_one));
			} else if (color.equals("22")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_two));
			} else if (color.equals("23")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_three));
			} else if (color.equals("24")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_four));
			} else if (color.equals("25")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_five));
			} else if (color.equals("26")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_six));
			} else if (color.equals("27")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_seven));
			} else if (color.equals("28")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_eight));
			} else if (color.equals("29")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_nine));
			} else if (color.equals("30")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty));
			}
			else if (color.equals("31")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_one));
			} else if (color.equals("32")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_two));
			}
			else if (color.equals("34")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_four));
			} else if (color.equals("35")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_five));
			} else if (color.equals("36")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_six));
			} else if (color.equals("37")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_seven));
			} else if (color.equals("38")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_eight));
			} else if (color.equals("39")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_nine));
			} else if (color.equals("40")) {
				bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourty));
			}
		}
}

/*
 * Shows the preference screen built from the prefs XML and applies two stored choices to this
 * screen: the "orintation" value fixes landscape or portrait, and the "imageList" value picks an
 * action bar background drawable. onCreate loads the default SharedPreferences into myP, assigns
 * bar, then runs Orientation, ColorChanger and colors. ColorChanger reads myP and paints bar, so
 * bar must be set before it runs. The colour list's change listener stores the new value and
 * repaints at once, and onResume repaints again whenever the screen comes back.
 */
package com.peltarix.peltarix_five;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.widget.ImageButton;

public class Settings extends PreferenceActivity {

	EditTextPreference pref;

	ListPreference orintation, color, shakesence, shakefor;

	SharedPreferences sharedPreferences = null;

	ImageButton b;

	ActionBar bar;

	SwitchPreference shakeO;

	/**
	 * Default SharedPreferences, the same store the preference screen writes to; onCreate and
	 * ColorChanger read their choices from it.
	 */
	SharedPreferences myP;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myP = PreferenceManager.getDefaultSharedPreferences(this);

		setContentView(R.layout.settings);

		addPreferencesFromResource(R.xml.prefs);

		// Defaults to "1", so a first launch with nothing stored is landscape; any value other
		// than "1" or "2" leaves the orientation request untouched.
		String or = myP.getString("orintation", "1");
		if (or.equals("1")) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		} else if (or.equals("2")) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// for the top bar back button settings
		getActionBar().setHomeButtonEnabled(true);

		// creating the top bar on top
		bar = getActionBar();
		bar.setIcon(getResources().getDrawable(R.drawable.settingss));
		bar.setTitle("Settings");

		Orientation();

		// Must run after bar is assigned above, since ColorChanger calls bar.setBackgroundDrawable
		// and would fail on a null bar.
		ColorChanger();

		colors();

	}

	// if the top bar button was pressed
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Closing the activity returns to the previous screen; the item is still passed to the
			// superclass by the return below.
			finish();
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("deprecation")
	private void Orientation() {

		orintation = (ListPreference) findPreference("orintation");
		orintation.setDialogIcon(getResources().getDrawable(R.drawable.orien));
		// Gives the list a stored value on first use so it opens with "1" selected, matching the
		// "1" default that onCreate reads.
		if (orintation.getValue() == null)
			orintation.setValue("1");
	}

	@SuppressWarnings("deprecation")
	private void colors() {

		color = (ListPreference) findPreference("imageList");
		if (color.getValue() == null)
			color.setValue("1");
		color.setDialogIcon(getResources().getDrawable(R.drawable.color));

		color.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {

				String news = newValue.toString();

				// ListPreference.setValue stores the choice in the shared preferences, so
				// ColorChanger below reads the new value rather than the old one.
				color.setValue(news);

				// The bar is hidden and shown before repainting, the same sequence onResume uses.
				getActionBar().hide();

				getActionBar().show();

				ColorChanger();
				// Returning false tells the framework not to store newValue itself; the explicit
				// setValue above has already done so.
				return false;
			}
		});

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// Acts on MainActivity's static bar, not this screen's own bar, before the superclass call
		// closes this activity.
		MainActivity.bar.hide();

		MainActivity.bar.show();

		super.onBackPressed();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {

		getActionBar().hide();

		getActionBar().show();
		
		// Repaints from the stored value each time the screen returns to the foreground, so the
		// bar matches whatever value is stored at that moment.
		ColorChanger();

		super.onResume();
	}

	@SuppressWarnings("deprecation")
	private void ColorChanger() {
		// Uses the same "1" default that colors() gives the list. Each value picks one drawable:
		// for example, "2" gives R.drawable.one and "40" gives R.drawable.fourty. A value with no
		// matching branch leaves the current background as it is.
		String color = myP.getString("imageList", "1");

		if (color.equals("1"))
			bar.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.zero));
		else if (color.equals("2"))
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.one));
		else if (color.equals("3"))
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.two));
		else if (color.equals("4"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.three));
		else if (color.equals("5"))
			bar.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.four));
		else if (color.equals("6"))
			bar.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.five));
		else if (color.equals("7"))
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.six));
		else if (color.equals("8"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.seven));
		else if (color.equals("9"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.eight));
		else if (color.equals("10"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.nine));
		else if (color.equals("11"))
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ten));
		else if (color.equals("12"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.eleven));
		else if (color.equals("13"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twelwe));
		else if (color.equals("14"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thriteen));
		else if (color.equals("15"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.fourteen));
		else if (color.equals("16"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.fiveteen));
		else if (color.equals("17"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.sixteen));
		else if (color.equals("18"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.eightteen));
		else if (color.equals("19"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.nineteen));
		else if (color.equals("20"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty));
		else if (color.equals("21"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_one));
		else if (color.equals("22"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_two));
		else if (color.equals("23"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_three));
		else if (color.equals("24"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_four));
		else if (color.equals("25"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_five));
		else if (color.equals("26"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_six));
		else if (color.equals("27"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_seven));
		else if (color.equals("28"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_eight));
		else if (color.equals("29"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_nine));
		else if (color.equals("30"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty));
		else if (color.equals("31"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_one));
		else if (color.equals("32"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_two));
		else if (color.equals("34"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_four));
		else if (color.equals("35"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_five));
		else if (color.equals("36"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_six));
		else if (color.equals("37"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_seven));
		else if (color.equals("38"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_eight));
		else if (color.equals("39"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_nine));
		else if (color.equals("40"))
			bar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.fourty));

	}

}

/*
 * Builds the web settings screen from a preference XML, colours and titles the action bar from
 * shared preferences, and then prepares four preferences in turn: the homepage text, the
 * image-loading and JavaScript checkboxes, and the plugin list. The homepage listener saves each
 * new entry and shows it as the summary. The JavaScript checkbox is ticked when the WebView held
 * in Web.wv already has JavaScript on. A stored "orintation" of "1" or "2" locks the screen to
 * landscape or portrait.
 */
package com.peltarix.peltarix_five;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

/**
 * Web settings: homepage, JavaScript, image loading and plugin choice. javascriptCheckBox and
 * loadImagesCheckBox are static, so they stay null until the first onCreate and afterwards keep
 * the preferences of the latest instance.
 */
public class webSettings extends PreferenceActivity {
	SharedPreferences myP;
	ActionBar bar;
	EditTextPreference pref;
	public static CheckBoxPreference javascriptCheckBox,loadImagesCheckBox;
	int i;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		addPreferencesFromResource(R.xml.prefs1);
		bar = getActionBar();
		// Must be assigned before ColorChanger on the next line, which reads "imageList" through
		// it and paints bar, which is set just above.
		myP = PreferenceManager.getDefaultSharedPreferences(webSettings.this);
		ColorChanger();
		getActionBar().setHomeButtonEnabled(true);
		// A stored "1" forces landscape and "2" forces portrait. Any other value leaves
		// the orientation unchanged.
		String or=myP.getString("orintation", "1");
		if(or.equals("1"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else if(or.equals("2"))
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getActionBar().setIcon(getResources().getDrawable(R.drawable.webpage_icon));
		getActionBar().setTitle("Web settings");
		homeurl();
		BlockImages();
		JavaScript();
		Plugin();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Wires the homepage preference: its listener, dialog title, icon, button text, and a summary
	 * that shows the current address.
	 */
	private void homeurl() {
		pref = (EditTextPreference) findPreference("homepage");
		pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				// setText saves the entry and setSummary shows it. Returning false stops the
				// framework from saving newValue itself, so without setText the change would be
				// lost.
				String news = newValue.toString();
				pref.setText(news);
				pref.setSummary(news);
				return false;
			}
		});
		pref.setDialogTitle("Type a new homepage");
		pref.setIcon(getResources().getDrawable(R.drawable.homes));
		if (pref.getText() == null)
			pref.setSummary("www.google.com");
		else
			pref.setSummary(pref.getText());
		pref.setPositiveButtonText("Save");
	}

	/**
	 * Only ever ticks the box. When the live WebView reports JavaScript on, the box is checked;
	 * otherwise the stored preference stays as it is. It reads Web.wv, so that field must hold a
	 * WebView when this screen opens.
	 */
	private void JavaScript() {
		javascriptCheckBox = (CheckBoxPreference) findPreference("javascriptd");
		if(Web.wv.getSettings().getJavaScriptEnabled())
		javascriptCheckBox.setChecked(true);
	}
	/**
	 * Only stores the preference in the static field; no listener or default is set here.
	 */
	private void BlockImages() {
		loadImagesCheckBox = (CheckBoxPreference) findPreference("loadimages");
	}
	

	/**
	 * Stores "1" in the plugin list when no value has been saved yet, then sets the icon its
	 * dialog shows.
	 */
	private void Plugin() {
		ListPreference pluginList = (ListPreference) findPreference("plugind");
		if (pluginList.getValue() == null)
			pluginList.setValue("1");
		pluginList.setDialogIcon(getResources().getDrawable(R.drawable.plugin));

	}

	/**
	 * The home button, enabled in onCreate, closes this screen. Every item still goes on to the
	 * superclass.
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
	 * Maps the stored "imageList" value, default "1", to an action bar background. For example,
	 * "1" gives zero and "40" gives fourty. A value with no branch leaves the background
	 * unchanged.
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

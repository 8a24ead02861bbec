/*
 * Checks that choices made on the settings screens reach the browser and every other screen. The
 * choices cover bar colour, orientation, full screen, web settings, the homepage used by new tabs,
 * and the shake and tilt entries that are enabled only while their feature is on. Helpers open
 * screens, click a preference's row in the list, pick an entry in a list preference's dialog, and
 * read the resource that an action bar's background drawable was created from. SensorsTest also
 * writes settings through prefs().
 */
package com.peltarix.peltarix_five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ListAdapter;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	MainActivity main;

	@Before
	public void start() throws Exception {
		main = App.start();
	}

	/**
	 * Returns the default shared preferences, the store that the settings screens and the tests
	 * both read.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		App.idle();
		return activity;
	}

	/**
	 * Matches the preference by identity against the adapter items and clicks that row. It uses
	 * the child at the same index, so the row must be laid out from the top of the list. A key
	 * with no row clicks nothing.
	 */
	static void click(PreferenceActivity screen, String key) {
		Preference preference = screen.findPreference(key);
		ListView list = screen.getListView();
		ListAdapter items = list.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (items.getItem(i) == preference) {
				list.performItemClick(list.getChildAt(i), i, items.getItemId(i));
			}
		}
		App.idle();
	}

	/** Opens a list preference's dialog and taps the entry at index. */
	static void choose(PreferenceActivity screen, String key, int index) {
		click(screen, key);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
		App.idle();
	}

	/**
	 * Reads the private mBackground field of the action bar container by reflection, then returns
	 * the resource id the drawable was created from.
	 */
	static int barColour(Activity screen) {
		View container = screen.getWindow().getDecorView()
				.findViewById(com.android.internal.R.id.action_bar_container);
		Drawable background = ReflectionHelpers.getField(container, "mBackground");
		return shadowOf(background).getCreatedFromResId();
	}

	@Test
	public void colourChosenInSettingsColoursEveryScreen() {
		App.clickMenu(main, R.id.menu_settings);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Settings.class.getName(), open.getComponent().getClassName());
		Settings settings = Robolectric.buildActivity(Settings.class, open).setup().get();
		// Before any choice, the bar uses R.drawable.zero.
		assertEquals(R.drawable.zero, barColour(settings));

		// Entry index 4 stores "5", so the stored value is one more than the index, and the bar
		// becomes R.drawable.four.
		choose(settings, "imageList", 4);
		assertEquals("5", prefs().getString("imageList", null));
		assertEquals(R.drawable.four, barColour(settings));

		// The main screen picks up the colour only when it resumes. Every screen opened afterwards
		// starts with the chosen colour.
		App.browser.pause().resume();
		App.idle();
		assertEquals(R.drawable.four, barColour(main));
		assertEquals(R.drawable.four, shadowOf(main.findViewById(R.id.homebars).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.four, barColour(open(books.class)));
		assertEquals(R.drawable.four, barColour(open(history.class)));
		assertEquals(R.drawable.four, barColour(open(webSettings.class)));
		assertEquals(R.drawable.four, barColour(open(shakeSettings.class)));
		assertEquals(R.drawable.four, barColour(open(tiltscrollingSettings.class)));
	}

	@Test
	public void aColourWithNoBranchKeepsTheBarAsItWas() {
		Settings settings = open(Settings.class);
		choose(settings, "imageList", 4);
		// Index 32 stores "33", which changes no bar, so the bar keeps four from the earlier
		// choice.
		choose(settings, "imageList", 32);
		assertEquals("33", prefs().getString("imageList", null));
		assertEquals(R.drawable.four, barColour(settings));
	}

	@Test
	public void orientationChosenInSettingsIsRequestedByEveryScreen() throws Exception {
		Settings settings = open(Settings.class);
		// With nothing chosen, Settings requests landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
		// Index 1 stores "2", which every screen then requests as portrait.
		choose(settings, "orintation", 1);
		assertEquals("2", prefs().getString("orintation", null));

		int portrait = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		main = App.start();
		assertEquals(portrait, main.getRequestedOrientation());
		// the tab takes the portrait layout, whose buttons stand in three rows
		assertEquals(3, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.homebars)).getChildAt(0)).getChildCount());
		assertEquals(portrait, open(splash.class).getRequestedOrientation());
		assertEquals(portrait, open(Settings.class).getRequestedOrientation());
		assertEquals(portrait, open(books.class).getRequestedOrientation());
		assertEquals(portrait, open(history.class).getRequestedOrientation());
		assertEquals(portrait, open(webSettings.class).getRequestedOrientation());
		assertEquals(portrait, open(shakeSettings.class).getRequestedOrientation());
		assertEquals(portrait, open(tiltscrollingSettings.class).getRequestedOrientation());
	}

	@Test
	public void fullScreenSettingShowsTheFullButton() {
		Settings settings = open(Settings.class);
		// Clicking the checkbox stores true, and the full button shows after the main screen
		// resumes.
		click(settings, "fullss");
		assertTrue(prefs().getBoolean("fullss", false));
		App.browser.pause().resume();
		assertEquals(View.VISIBLE, main.findViewById(R.id.full).getVisibility());
	}

	@Test
	public void settingsEntriesOpenTheThreeScreens() {
		Settings settings = open(Settings.class);
		Class<?>[] screens = { webSettings.class, shakeSettings.class, tiltscrollingSettings.class };
		ListAdapter items = settings.getListView().getAdapter();
		for (int i = 0; i < 3; i++) {
			// The last three list items, counted back from getCount(), open the three screens in
			// the order of the screens array.
			settings.getListView().performItemClick(null, items.getCount() - 3 + i, 0);
			assertEquals(screens[i].getName(),
					shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void webSettingsReachTheTabsOnResumeAndTheHomepageNewTabs() {
		webSettings screen = open(webSettings.class);
		assertTrue(((android.preference.CheckBoxPreference) screen.findPreference("javascriptd")).isChecked());
		EditTextPreference homepage = (EditTextPreference) screen.findPreference("homepage");
		assertEquals("www.google.com", homepage.getSummary());
		click(screen, "homepage");
		homepage.getEditText().setText("example.com");
		((AlertDialog) homepage.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle();
		assertEquals("example.com", prefs().getString("homepage", null));
		assertEquals("example.com", homepage.getSummary());
		// These clicks turn JavaScript off and image blocking on, and index 2 of plugind gives
		// PluginState.OFF after the resume.
		click(screen, "javascriptd");
		click(screen, "loadimages");
		choose(screen, "plugind", 2);

		App.browser.pause().resume();
		WebSettings web = Web.wv.getSettings();
		assertFalse(web.getJavaScriptEnabled());
		assertTrue(web.getBlockNetworkImage());
		assertEquals(WebSettings.PluginState.OFF, web.getPluginState());

		App.clickMenu(main, R.id.addtab);
		assertEquals("http://example.com", shadowOf(Web1.wv).getLastLoadedUrl());
		main.getFragmentManager().findFragmentByTag("Tag 2").getView().findViewById(R.id.home).performClick();
		assertEquals("http://example.com", shadowOf(Web1.wv).getLastLoadedUrl());
	}

	@Test
	public void shakeEntriesAreEnabledOnlyWhileShakeIsOn() {
		shakeSettings screen = open(shakeSettings.class);
		// While shakeOn is off, both dependent entries are disabled.
		assertFalse(screen.findPreference("shakeforWhat").isEnabled());
		assertFalse(screen.findPreference("sence").isEnabled());
		click(screen, "shakeOn");
		assertTrue(prefs().getBoolean("shakeOn", false));
		assertTrue(screen.findPreference("shakeforWhat").isEnabled());
		assertTrue(screen.findPreference("sence").isEnabled());
		// Index 2 stores "3", and the summary changes to the reload text.
		choose(screen, "shakeforWhat", 2);
		assertEquals("3", prefs().getString("shakeforWhat", null));
		assertEquals("Webpage will reload", screen.findPreference("shakeforWhat").getSummary());
		choose(screen, "sence", 4);
		assertEquals("5", prefs().getString("sence", null));
		click(screen, "shakeOn");
		assertFalse(prefs().getBoolean("shakeOn", true));
		assertFalse(screen.findPreference("sence").isEnabled());
	}

	@Test
	public void tiltEntriesAreEnabledOnlyWhileTiltIsOn() {
		tiltscrollingSettings screen = open(tiltscrollingSettings.class);
		// angle and speed follow tiltOn in the same way as the shake entries follow shakeOn.
		assertFalse(screen.findPreference("angle").isEnabled());
		assertFalse(screen.findPreference("speed").isEnabled());
		click(screen, "tiltOn");
		assertTrue(prefs().getBoolean("tiltOn", false));
		assertTrue(screen.findPreference("angle").isEnabled());
		choose(screen, "angle", 2);
		assertEquals("3", prefs().getString("angle", null));
		choose(screen, "speed", 0);
		assertEquals("1", prefs().getString("speed", null));
		click(screen, "tiltOn");
		assertFalse(screen.findPreference("speed").isEnabled());
	}
}

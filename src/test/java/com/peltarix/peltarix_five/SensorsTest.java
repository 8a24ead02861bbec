/*
 * Drives the shake and tilt features by sending readings from a shadow accelerometer to every
 * registered listener. The preferences are written before the activity starts, or changed between
 * readings. A shake is three readings that alternate between a force and zero. The tests check
 * what each shake setting does, the force and timing that count as a shake, its effect in every
 * tab, and how tilt scrolls the page while play is on.
 */
package com.peltarix.peltarix_five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SensorsTest {
	MainActivity main;
	ShadowSensorManager sensors;
	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	/**
	 * The accelerometer is added before any activity starts, so the app can find a sensor when it
	 * registers its listener.
	 */
	@Before
	public void addAccelerometer() {
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);
	}

	/**
	 * Takes the settings as key and value pairs. "true" is stored as a boolean and any other value
	 * as a string, so numbers such as "3" stay strings. An odd count of arguments overruns the
	 * array.
	 */
	void start(String... settings) throws Exception {
		for (int i = 0; i < settings.length; i += 2) {
			if (settings[i + 1].equals("true")) {
				SettingsTest.prefs().edit().putBoolean(settings[i], true).commit();
			} else {
				SettingsTest.prefs().edit().putString(settings[i], settings[i + 1]).commit();
			}
		}
		main = App.start();
	}

	void send(float x, float y) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setTimestamp(System.nanoTime()).setValues(new float[] { x, y, 0 }).build());
	}

	/**
	 * Sends force, 0, force with the given pause after each reading. A pause of 0 gives a fast
	 * shake, and 250 gives a slow one.
	 */
	void shake(float force, long pause) throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			send(i % 2 == 0 ? force : 0, 0);
			Thread.sleep(pause);
		}
		App.idle();
	}

	@Test
	public void shakeGoesBackInATabShownAgain() throws Exception {
		start("shakeOn", "true");
		Web.wv.loadUrl("http://a.example");
		App.idle();
		App.clickMenu(main, R.id.addtab);
		// Showing the first tab again must reattach its shake handling, so the shake goes back
		// from a.example to the home page.
		main.getActionBar().getTabAt(0).select();
		App.idle();
		shake(10, 0);
		assertEquals("http://www.google.com", Web.wv.getUrl());
		assertEquals("Back...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shakeGoesForwardReloadsOrStopsAsChosen() throws Exception {
		start("shakeOn", "true", "shakeforWhat", "2");
		Web.wv.loadUrl("http://a.example");
		Web.wv.goBack();
		shake(10, 0);
		assertEquals("http://a.example", Web.wv.getUrl());
		assertEquals("Forward...", ShadowToast.getTextOfLatestToast());

		// The new choice applies to the next shake without a resume.
		SettingsTest.prefs().edit().putString("shakeforWhat", "3").commit();
		shake(10, 0);
		assertEquals(1, shadowOf(Web.wv).getReloadInvocations());
		assertEquals("Reloading...", ShadowToast.getTextOfLatestToast());

		SettingsTest.prefs().edit().putString("shakeforWhat", "4").commit();
		shake(10, 0);
		assertEquals("Stop loading...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weakOrSlowReadingsMakeNoShakeAndSensitivitySetsTheForce() throws Exception {
		start("shakeOn", "true", "shakeforWhat", "3");
		// At the default sensitivity a force of 5 does nothing, while with "sence" set to "1" the
		// same force of 5 reloads.
		shake(5, 0);
		assertEquals(0, shadowOf(Web.wv).getReloadInvocations());
		assertNull(ShadowToast.getTextOfLatestToast());

		SettingsTest.prefs().edit().putString("sence", "1").commit();
		shake(5, 0);
		assertEquals(1, shadowOf(Web.wv).getReloadInvocations());

		// A force of 10 with 250 ms between readings is too slow to count, so the reload count
		// stays at 1.
		shake(10, 250);
		assertEquals(1, shadowOf(Web.wv).getReloadInvocations());
	}

	@Test
	public void shakeDoesNothingWhileItIsOff() throws Exception {
		start("shakeforWhat", "3");
		shake(10, 0);
		assertEquals(0, shadowOf(Web.wv).getReloadInvocations());
	}

	@Test
	public void everyTabsShakeGoesBackWhileShownFromTheStartAndActsOnceAfterAResume() throws Exception {
		start("shakeOn", "true");
		WebView[] pages = new WebView[8];
		for (int slot = 1; slot <= 8; slot++) {
			// Slot 1 is the fragment tagged "Tag 1", and the others come from App.addTab. Each
			// tab's shake must act while the tab is shown, so each goes back to the home page.
			Fragment tab = slot == 1 ? main.getFragmentManager().findFragmentByTag("Tag 1") : App.addTab(main, slot);
			pages[slot - 1] = App.webView(tab);
			pages[slot - 1].loadUrl("http://a.example");
			App.idle();
			shake(10, 0);
			assertEquals("http://www.google.com", pages[slot - 1].getUrl());
		}

		SettingsTest.prefs().edit().putString("shakeforWhat", "3").commit();
		// After one resume, a single shake must reload each of the eight pages exactly once and
		// never twice.
		App.browser.pause().resume();
		shake(10, 0);
		for (WebView page : pages) {
			assertEquals(1, shadowOf(page).getReloadInvocations());
		}
	}

	@Test
	public void everyTabsTiltWithAngleThreeRestsAtAReadingOfSeven() throws Exception {
		start("tiltOn", "true", "angle", "3", "speed", "3");
		Fragment[] tabs = App.allTabs(main);
		for (Fragment tab : tabs) {
			tab.getView().findViewById(R.id.play_pause).performClick();
		}
		// speed "3" steps 1, 2, 3 on readings of 9 (each step follows the reading before it),
		// then a reading of 7 brings it back to 0
		for (float reading : new float[] { 9, 9, 9, 9, 7, 7, 7 }) {
			send(reading, 0);
		}
		for (Fragment tab : tabs) {
			// The steps 1 + 2 + 3 add up to the asserted scroll of 6.
			assertEquals(6, App.webView(tab).getScrollY());
		}
	}

	@Test
	public void playTiltsThePageInTheReadingsDirectionAndPauseStops() throws Exception {
		start("tiltOn", "true");
		send(5, 0);
		// With tilt on but play not pressed, readings do not scroll.
		assertEquals(0, Web.wv.getScrollY());

		main.findViewById(R.id.play_pause).performClick();
		// each vertical step follows the reading before it: 5 scrolls down, 2 back up; a
		// sideways reading of 4 scrolls 4 px at once
		send(5, 0);
		send(5, 4);
		assertEquals(6, Web.wv.getScrollY());
		assertEquals(4, Web.wv.getScrollX());
		// The step for this reading follows the earlier 5, so it scrolls down again from 6 to 12.
		// The next reading of 2 is the first to scroll back up, from 12 to 6.
		send(2, 0);
		assertEquals(12, Web.wv.getScrollY());
		send(2, 0);
		assertEquals(6, Web.wv.getScrollY());

		// Pressing play again pauses, so later readings leave the scroll at 6.
		main.findViewById(R.id.play_pause).performClick();
		send(5, 0);
		send(5, 0);
		assertEquals(6, Web.wv.getScrollY());
	}
}

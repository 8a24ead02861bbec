/*
 * Covers start-up, where the splash screen hands off to the main screen with one tab on the home
 * page, and a splash paused during its wait starts nothing.
 */
package com.peltarix.peltarix_five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashOpensTheBrowserWithOneTabOnTheHomePage() throws Exception {
		Intent next = App.splashToMain();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = App.start();
		assertEquals(1, main.getActionBar().getTabCount());
		assertEquals("http://www.google.com", shadowOf(Web.wv).getLastLoadedUrl());
	}

	@Test
	public void aSplashLeftDuringItsWaitOpensNothing() throws Exception {
		// The test pauses the splash and sleeps 2.5 s, then runs queued work. It relies on the
		// wait being shorter than that, so any start would have been recorded.
		Robolectric.buildActivity(splash.class).setup().pause();
		Thread.sleep(2500);
		App.idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}

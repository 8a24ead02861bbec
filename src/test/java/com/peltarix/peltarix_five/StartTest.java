package com.peltarix.peltarix_five;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}

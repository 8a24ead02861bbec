/*
 * Tests tab handling on the action bar. Tab fragments are found by the tags "Tag 1" to "Tag 5",
 * and each slot uses its own fragment class and page. The tests cover the five-tab limit, which
 * tab and close button show, closing and reusing slots, the slide handler and drawer buttons, and
 * that removing a tab destroys only that tab's own page.
 */
package com.peltarix.peltarix_five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	MainActivity main;
	ActionBar bar;

	@Before
	public void start() throws Exception {
		main = App.start();
		bar = main.getActionBar();
	}

	void addTab() {
		App.clickMenu(main, R.id.addtab);
	}

	/**
	 * Slot numbers start at 1, unlike the zero-based tab indexes that close() takes.
	 */
	Fragment fragment(int slot) {
		return main.getFragmentManager().findFragmentByTag("Tag " + slot);
	}

	/**
	 * Finds the close button inside the custom view of the tab at the zero-based index.
	 */
	View close(int tab) {
		return bar.getTabAt(tab).getCustomView().findViewById(R.id.close);
	}

	@Test
	public void menuAddsTabsTwoToFiveEachWithItsOwnPageThenRefuses() {
		WebView[] views = new WebView[5];
		Class<?>[] kinds = { Web.class, Web1.class, Web2.class, Web3.class, Web4.class };
		views[0] = Web.wv;
		for (int slot = 2; slot <= 5; slot++) {
			addTab();
			assertEquals(slot, bar.getTabCount());
			assertEquals(kinds[slot - 1], fragment(slot).getClass());
			views[slot - 1] = (WebView) fragment(slot).getView().findViewById(R.id.wv);

			App.enter((EditText) fragment(slot).getView().findViewById(R.id.EditText01), "tab" + slot + ".example");
			App.idle();
			assertEquals("http://tab" + slot + ".example", views[slot - 1].getUrl());
			assertEquals("http://tab" + slot + ".example", ((TextView) bar.getTabAt(slot - 1)
					.getCustomView().findViewById(R.id.tit_le)).getText().toString());
		}
		assertEquals("http://www.google.com", views[0].getUrl());

		// A sixth add leaves 5 tabs and shows a toast.
		addTab();
		assertEquals(5, bar.getTabCount());
		assertEquals("Get full version for more tabs", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectingATabShowsOnlyItsFragmentAndCloseButton() {
		addTab();
		bar.getTabAt(0).select();
		App.idle();
		assertFalse(fragment(1).isHidden());
		assertTrue(fragment(2).isHidden());
		// Only the selected tab shows its close button, while the other stays INVISIBLE.
		assertEquals(View.VISIBLE, close(0).getVisibility());
		assertEquals(View.INVISIBLE, close(1).getVisibility());
	}

	@Test
	public void closeRemovesTheSelectedTabAndTheLastCloseEndsTheActivity() {
		addTab();
		// Closing the second tab leaves one. Closing the last tab, which comes later, finishes the
		// activity.
		close(1).performClick();
		App.idle();
		assertEquals(1, bar.getTabCount());
		assertFalse(main.isFinishing());
		// the freed slot is the next one taken
		addTab();
		assertEquals(Web1.class, fragment(2).getClass());
		close(1).performClick();
		App.idle();
		close(0).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuOpensSettingsAndExits() {
		App.clickMenu(main, R.id.menu_settings);
		assertEquals(Settings.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		App.clickMenu(main, R.id.menu_exit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void theSlideHandlerTogglesTheDrawerOfTheTabItIsCalledFrom() {
		addTab();
		View tab = fragment(2).getView();
		main.slide(tab.findViewById(R.id.menu));
		// Advances the main looper by one second so the drawer has finished opening before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(((SlidingDrawer) tab.findViewById(R.id.sDr)).isOpened());
		assertFalse(((SlidingDrawer) fragment(1).getView().findViewById(R.id.sDr)).isOpened());
	}

	@Test
	public void aTabDestroysOnlyItsOwnPageWhenALaterInstanceHoldsTheSharedOne() {
		// For every tab class, a second instance tagged "later" is added. Removing the first
		// instance must destroy its page but not the later instance's page.
		for (Fragment first : App.allTabs(main)) {
			Fragment later = Fragment.instantiate(main, first.getClass().getName());
			main.getFragmentManager().beginTransaction().add(R.id.fragment0, later, "later").commit();
			App.idle();
			WebView firstPage = App.webView(first);
			WebView laterPage = App.webView(later);
			main.getFragmentManager().beginTransaction().remove(first).commit();
			App.idle();
			assertTrue(shadowOf(firstPage).wasDestroyCalled());
			assertFalse(shadowOf(laterPage).wasDestroyCalled());
		}
	}

	/**
	 * Opens the tab's drawer through its menu button if it is closed, then returns the first view
	 * with the given text. It throws if there is no match.
	 */
	Button drawerButton(int slot, String text) {
		View tab = fragment(slot).getView();
		SlidingDrawer drawer = (SlidingDrawer) tab.findViewById(R.id.sDr);
		if (!drawer.isOpened()) {
			tab.findViewById(R.id.menu).performClick();
		}
		ArrayList<View> found = new ArrayList<>();
		drawer.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return (Button) found.get(0);
	}

	@Test
	public void drawerButtonsAddATabOpenSettingsAndExit() {
		drawerButton(1, "Add tab").performClick();
		App.idle();
		assertEquals(2, bar.getTabCount());
		drawerButton(2, "Settings").performClick();
		assertEquals(Settings.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		drawerButton(2, "Exit").performClick();
		assertTrue(main.isFinishing());
		// Exit finishes the activity and also leaves no tabs on the bar.
		assertEquals(0, bar.getTabCount());
	}
}

/*
 * Drives the browser screen and its tabs the way a user would. It types into the address and
 * search fields, chooses a search engine, presses the navigation and toolbar buttons, and calls
 * the WebView's client callbacks directly. Robolectric's shadow WebView fetches nothing; it
 * records loaded urls, reloads and a back-forward list, which the assertions read. Web.wv is the
 * WebView that the main screen's views act on, and the per-tab tests repeat their checks over all
 * eight tabs that App.allTabs opens.
 */
package com.peltarix.peltarix_five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	MainActivity main;

	@Before
	public void start() throws Exception {
		main = App.start();
	}

	View view(int id) {
		return main.findViewById(id);
	}

	void enter(int field, String text) {
		App.enter((EditText) view(field), text);
	}

	String lastUrl() {
		// Reads the last url passed to loadUrl, as the shadow recorded it.
		return shadowOf(Web.wv).getLastLoadedUrl();
	}

	@Test
	public void addressFieldLoadsTheTypedAddress() {
		enter(R.id.EditText01, "example.com");
		assertEquals("http://example.com", lastUrl());
		// a full URL keeps its host and path
		enter(R.id.EditText01, "http://www.example.com/page");
		assertEquals("http://www.example.com/page", lastUrl());
	}

	@Test
	public void searchFieldLoadsTheChosenEnginesSearchAndHintFollowsIt() {
		Spinner engines = (Spinner) view(R.id.somass);
		String[] urls = { "https://www.google.lv/search?q=cats",
				"http://www.youtube.com/results?search_query=cats",
				"http://search.yahoo.com/search?p=cats",
				"http://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords=cats",
				"http://www.ebay.com/sch/i.html?_trksid=p3902.m570.l1313&_nkw=cats",
				"http://en.wikipedia.org/wiki/cats" };
		String[] hints = { "Google", "Youtube", "Yahoo", "Amazon", "Ebay", "Wikipedia" };
		for (int i = 0; i < urls.length; i++) {
			// Spinner index i matches urls[i] and hints[i]; idling lets the selection take effect
			// before the hint is read.
			engines.setSelection(i);
			App.idle();
			assertEquals(hints[i], ((EditText) view(R.id.search_in_somewhere)).getHint().toString());
			enter(R.id.search_in_somewhere, "cats");
			// The search text is appended to the chosen engine's prefix, so "cats" under Google
			// gives the google.lv query url.
			assertEquals(urls[i], lastUrl());
		}
	}

	@Test
	public void backSkipsBlankPagesAndForwardReturns() {
		shadowOf(Web.wv).pushEntryToHistory("http://a.example");
		shadowOf(Web.wv).pushEntryToHistory("about:blank");
		shadowOf(Web.wv).pushEntryToHistory("http://b.example");
		// From b, back passes over about:blank and stops at a. Forward then moves a single step
		// and lands on about:blank, so only back skips blank pages.
		view(R.id.back).performClick();
		assertEquals("http://a.example", Web.wv.getUrl());
		view(R.id.foward).performClick();
		assertEquals("about:blank", Web.wv.getUrl());
	}

	@Test
	public void backDoesNothingWhenOnlyBlankPagesAreBehind() {
		Web.wv.clearHistory();
		shadowOf(Web.wv).pushEntryToHistory("about:blank");
		shadowOf(Web.wv).pushEntryToHistory("http://b.example");
		// With nothing but a blank page behind, back leaves the view where it was.
		view(R.id.back).performClick();
		assertEquals("http://b.example", Web.wv.getUrl());
	}

	@Test
	public void buttonsReloadGoHomeSwitchUserAgentAndToggleFieldsAndDrawer() {
		view(R.id.refresh).performClick();
		// Refresh gives a reload count of one. Each user-agent switch below reloads again, giving
		// 1 + 2 = 3.
		assertEquals(1, shadowOf(Web.wv).getReloadInvocations());
		view(R.id.stopff).performClick();
		view(R.id.findinpage).performClick();

		enter(R.id.EditText01, "example.com");
		view(R.id.home).performClick();
		assertEquals("http://www.google.com", lastUrl());

		view(R.id.request).performClick();
		// The mobile agent is the bare string "Android"; switching back gives a desktop string
		// starting with Mozilla/5.0.
		assertEquals("Android", Web.wv.getSettings().getUserAgentString());
		assertEquals("Now this tab will load mobile sites!", ShadowToast.getTextOfLatestToast());
		view(R.id.request).performClick();
		assertTrue(Web.wv.getSettings().getUserAgentString().startsWith("Mozilla/5.0"));
		assertEquals("Now this tab will load desktop sites!", ShadowToast.getTextOfLatestToast());
		assertEquals(3, shadowOf(Web.wv).getReloadInvocations());

		view(R.id.show_edittext).performClick();
		assertEquals(View.GONE, view(R.id.edit_texts).getVisibility());
		view(R.id.show_edittext).performClick();
		assertEquals(View.VISIBLE, view(R.id.edit_texts).getVisibility());

		SlidingDrawer drawer = (SlidingDrawer) view(R.id.sDr);
		// The menu button toggles the sliding drawer open and shut.
		view(R.id.menu).performClick();
		assertTrue(drawer.isOpened());
		view(R.id.menu).performClick();
		assertFalse(drawer.isOpened());
	}

	@Test
	public void fullAndPlayShowOnlyWithTheirPreferences() throws Exception {
		assertEquals(View.GONE, view(R.id.full).getVisibility());
		assertEquals(View.GONE, view(R.id.play_pause).getVisibility());

		// The buttons' visibility is decided when the browser starts, so both preferences are
		// committed and the app is restarted before checking.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("fullss", true).putBoolean("tiltOn", true).commit();
		main = App.start();
		assertEquals(View.VISIBLE, view(R.id.full).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.play_pause).getVisibility());

		view(R.id.full).performClick();
		// Full screen hides the bottom bar, the text fields and the action bar, and shows the
		// unfull button.
		assertEquals(View.GONE, view(R.id.homebars).getVisibility());
		assertEquals(View.GONE, view(R.id.edit_texts).getVisibility());
		assertFalse(main.getActionBar().isShowing());
		assertEquals(View.VISIBLE, view(R.id.unfull).getVisibility());
		view(R.id.unfull).performClick();
		// Idling runs anything the restore posted before the bars are checked.
		App.idle();
		assertEquals(View.VISIBLE, view(R.id.homebars).getVisibility());
		assertTrue(main.getActionBar().isShowing());
		assertEquals(View.GONE, view(R.id.unfull).getVisibility());
	}

	@Test
	public void pageEventsShowTheLoadAndRecordItInHistory() {
		enter(R.id.EditText01, "example.com");
		App.idle();
		enter(R.id.EditText01, "example.org");
		assertEquals(View.VISIBLE, view(R.id.refresh).getVisibility());
		App.idle();
		assertEquals("http://example.org", ((EditText) view(R.id.EditText01)).getText().toString());
		assertEquals("http://example.org", ((TextView) main.getActionBar().getSelectedTab()
				.getCustomView().findViewById(R.id.tit_le)).getText().toString());
		// Once the posted page events have run, stop is hidden, refresh is shown, and the back and
		// forward buttons carry their drawables.
		assertEquals(View.INVISIBLE, view(R.id.stopff).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.refresh).getVisibility());
		assertEquals(R.drawable.select_button, shadowOf(view(R.id.back).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.fowardbbb, shadowOf(view(R.id.foward).getBackground()).getCreatedFromResId());

		MainActivity.historyAdapter.openToRead();
		Cursor history = MainActivity.historyAdapter.queueAll();
		// Content2 is unique, so the three rows hold three different urls. The newest,
		// example.org, comes first, and index 2 is Content2.
		assertEquals(3, history.getCount());
		history.moveToFirst();
		assertEquals("http://example.org", history.getString(2));
		MainActivity.historyAdapter.close();
	}

	@Test
	public void pageStartShowsStopHidesRefreshAndShowsTheUrl() {
		// Calling onPageStarted directly shows its own effect without any page finishing.
		shadowOf(Web.wv).getWebViewClient().onPageStarted(Web.wv, "http://example.net", null);
		assertEquals(View.VISIBLE, view(R.id.stopff).getVisibility());
		assertEquals(View.GONE, view(R.id.refresh).getVisibility());
		assertEquals("http://example.net", ((EditText) view(R.id.EditText01)).getText().toString());
	}

	@Test
	public void mediaLinksAndDownloadsGoOutAsViewIntents() {
		android.webkit.WebViewClient client = shadowOf(Web.wv).getWebViewClient();
		// Audio and video links return true and leave as ACTION_VIEW intents carrying the link. An
		// ordinary page also returns true, but it is loaded into the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(Web.wv, "http://example.com/song.mp3"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
		assertTrue(client.shouldOverrideUrlLoading(Web.wv, "http://example.com/clip.3gp"));
		assertEquals("http://example.com/clip.3gp", shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(client.shouldOverrideUrlLoading(Web.wv, "http://example.com/page.html"));
		assertEquals("http://example.com/page.html", lastUrl());

		// A download is handed out as an ACTION_VIEW intent for its url.
		shadowOf(Web.wv).getDownloadListener().onDownloadStart("http://example.com/file.zip", "", "", "", 1);
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://example.com/file.zip", download.getDataString());
	}

	void press(View field, int keyCode) {
		// Sends both halves of the press, unlike App.enter, so code that reacts to either event
		// runs.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** The host's WebView hands keys to its engine, not to its key listener, so that is called. */
	void pressBack(WebView wv) throws ReflectiveOperationException {
		Field info = View.class.getDeclaredField("mListenerInfo");
		info.setAccessible(true);
		Object listeners = info.get(wv);
		Field key = listeners.getClass().getDeclaredField("mOnKeyListener");
		key.setAccessible(true);
		View.OnKeyListener listener = (View.OnKeyListener) key.get(listeners);
		// Both the down and the up event go to the listener, as they would on a real back press.
		listener.onKey(wv, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		listener.onKey(wv, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void inEveryTabAKeyPressLoadsTheFullAddressOrEncodedSearchOnceAndBackGoesBackOnce() throws Exception {
		Fragment[] tabs = App.allTabs(main);
		for (int i = 0; i < tabs.length; i++) {
			main.getActionBar().getTabAt(i).select();
			App.idle();
			WebView wv = App.webView(tabs[i]);
			// The size of the back-forward list before typing lets the check below prove that each
			// Enter loaded exactly once.
			int pages = wv.copyBackForwardList().getSize();
			EditText address = (EditText) tabs[i].getView().findViewById(R.id.EditText01);
			address.setText("http://www.example.com/a/page?x=1");
			address.requestFocus();
			press(address, KeyEvent.KEYCODE_ENTER);
			assertEquals("http://www.example.com/a/page?x=1", shadowOf(wv).getLastLoadedUrl());
			EditText search = (EditText) tabs[i].getView().findViewById(R.id.search_in_somewhere);
			search.setText("cats & dogs #1");
			search.requestFocus();
			press(search, KeyEvent.KEYCODE_ENTER);
			// The search text is percent-encoded: space becomes %20, & becomes %26 and # becomes
			// %23, so "cats & dogs #1" becomes "cats%20%26%20dogs%20%231" under Google.
			assertEquals("https://www.google.lv/search?q=cats%20%26%20dogs%20%231", shadowOf(wv).getLastLoadedUrl());
			// Two presses must add exactly two entries; a key-down and a key-up that both loaded
			// would add more.
			assertEquals(pages + 2, wv.copyBackForwardList().getSize());

			pressBack(wv);
			// One back press moves one step, from the search back to the typed address.
			assertEquals("http://www.example.com/a/page?x=1", wv.getUrl());
		}
	}

	WebView popup(WebChromeClient chrome, WebView wv) {
		// Mimics the framework, which returns the new window's WebView through a WebViewTransport
		// carried in the message's obj.
		WebView.WebViewTransport transport = wv.new WebViewTransport();
		Message msg = Message.obtain(new Handler(Looper.getMainLooper()));
		msg.obj = transport;
		// Returning true tells the WebView that the host created the window.
		assertTrue(chrome.onCreateWindow(wv, false, true, msg));
		return transport.getWebView();
	}

	@Test
	public void inEveryTabAPopupReplacesTheOneBeforeAndADownloadNoAppTakesOpensNothing() {
		// With activity checking on, starting an intent that nothing resolves throws. The download
		// at the end of each loop therefore passes only if the tab copes with the missing app
		// without crashing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		for (Fragment tab : App.allTabs(main)) {
			WebView wv = App.webView(tab);
			WebChromeClient chrome = shadowOf(wv).getWebChromeClient();
			WebView first = popup(chrome, wv);
			WebView second = popup(chrome, wv);
			FrameLayout popups = (FrameLayout) tab.getView().findViewById(R.id.main_content);
			// The second popup replaced the first in the container, and the first was destroyed.
			assertEquals(1, popups.getChildCount());
			assertEquals(second, popups.getChildAt(0));
			assertTrue(shadowOf(first).wasDestroyCalled());

			shadowOf(wv).getDownloadListener().onDownloadStart("http://example.com/file.zip", "", "", "", 1);
		}
	}

	@Test
	public void everyTabLoadsATappedLinkItselfAndTellsTheWebViewNotToLoadItAgain() {
		for (Fragment tab : App.allTabs(main)) {
			WebView wv = App.webView(tab);
			// Returning true tells the WebView not to load the link itself, since the tab already
			// called loadUrl with it.
			assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://example.com/a.html"));
			assertEquals("http://example.com/a.html", shadowOf(wv).getLastLoadedUrl());
		}
	}

	@Test
	public void progressBarPopupsAndFullScreenVideo() {
		WebChromeClient chrome = shadowOf(Web.wv).getWebChromeClient();
		chrome.onProgressChanged(Web.wv, 50);
		// Below 100 the progress bar shows; at 100 it hides.
		assertEquals(View.VISIBLE, view(R.id.pr1).getVisibility());
		chrome.onProgressChanged(Web.wv, 100);
		assertEquals(View.GONE, view(R.id.pr1).getVisibility());

		WebView.WebViewTransport transport = Web.wv.new WebViewTransport();
		Message msg = Message.obtain(new Handler(Looper.getMainLooper()));
		msg.obj = transport;
		chrome.onCreateWindow(Web.wv, false, true, msg);
		// The popup WebView is placed in main_content and also returned through the transport.
		assertEquals(1, ((FrameLayout) view(R.id.main_content)).getChildCount());
		assertNotNull(transport.getWebView());

		FrameLayout video = new FrameLayout(main);
		final boolean[] hidden = { false };
		// The callback flips hidden[0], so the test can see that hiding the custom view reported
		// back.
		chrome.onShowCustomView(video, 0, () -> hidden[0] = true);
		assertEquals(video, ((FrameLayout) view(R.id.fullscreen_custom_content)).getChildAt(0));
		// While the video shows, the page WebView and the action bar are hidden.
		assertEquals(View.GONE, Web.wv.getVisibility());
		assertFalse(main.getActionBar().isShowing());
		chrome.onHideCustomView();
		// Idling runs anything the hide posted before the restored state is checked.
		App.idle();
		assertTrue(hidden[0]);
		assertEquals(View.VISIBLE, Web.wv.getVisibility());
		assertTrue(main.getActionBar().isShowing());
		assertEquals(View.GONE, view(R.id.fullscreen_custom_content).getVisibility());
	}
}

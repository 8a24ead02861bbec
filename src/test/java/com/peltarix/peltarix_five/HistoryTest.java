/*
 * Exercises the browsing history through the real activities. The setup leaves three history rows,
 * which are the home page, a.example and b.example. The helpers read the history table directly,
 * open the history screen by the same intent the main screen starts for a result, and pass that
 * screen's result back to the main screen. Further tests cover the delete-all dialog, the
 * address-bar suggestion lists, and the way touches on the address bar rebuild the cursors of
 * those lists in every tab.
 */
package com.peltarix.peltarix_five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.widget.CursorAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	MainActivity main;

	/**
	 * Loading a and then b after the start-up home page gives the three rows that the tests below
	 * count on.
	 */
	@Before
	public void start() throws Exception {
		main = App.start();
		load("http://a.example");
		load("http://b.example");
	}

	/**
	 * Each load is followed by App.idle() so that the history write has happened before anything
	 * is asserted.
	 */
	void load(String url) {
		Web.wv.loadUrl(url);
		App.idle();
	}

	/**
	 * Opens the history adapter for reading before querying. In the returned cursor, column 1 is
	 * the title and column 2 is the URL, which matches the order the insert calls below use.
	 */
	Cursor history() {
		MainActivity.historyAdapter.openToRead();
		return MainActivity.historyAdapter.queueAll();
	}

	/**
	 * Holds the intent that the history button started, because receiveResult must be given that
	 * same intent to deliver the screen's result to the main screen.
	 */
	Intent open;

	history openHistory() {
		main.findViewById(R.id.history).performClick();
		open = shadowOf(main).getNextStartedActivityForResult().intent;
		history screen = Robolectric.buildActivity(history.class, open).setup().get();
		App.idle();
		return screen;
	}

	@Test
	public void aPageLoadedTwiceIsKeptOnceAsTheNewest() {
		load("http://a.example");
		Cursor rows = history();
		assertEquals(3, rows.getCount());
		rows.moveToFirst();
		assertEquals("http://a.example", rows.getString(2));
	}

	@Test
	public void historyListsNewestFirstAndATapLoadsItInTheTab() {
		// The rows run b, a, then the home page, so position 2 is the home page and tapping it
		// must load that URL in the tab.
		history screen = openHistory();
		ListView list = (ListView) screen.findViewById(R.id.list1);
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("http://b.example", ((TextView) first.findViewById(R.id.titledss)).getText().toString());
		assertEquals("http://b.example", ((TextView) first.findViewById(R.id.urlsss)).getText().toString());

		list.performItemClick(list.getChildAt(2), 2, list.getAdapter().getItemId(2));
		// The result code and result intent are handed to the main screen unchanged, so the URL it
		// loads comes from the history screen's result.
		assertEquals(1995, shadowOf(screen).getResultCode());
		shadowOf(main).receiveResult(open, 1995, shadowOf(screen).getResultIntent());
		assertEquals("http://www.google.com", shadowOf(Web.wv).getLastLoadedUrl());
	}

	/**
	 * Finds the delete-all dialog through the fragment tag "dialogs" after the delete button is
	 * clicked. Each call opens a new dialog.
	 */
	Dialog askToDeleteAll(history screen) {
		screen.findViewById(R.id.delete).performClick();
		App.idle();
		return ((DialogFragment) screen.getFragmentManager().findFragmentByTag("dialogs")).getDialog();
	}

	@Test
	public void deleteAllAsksAndEmptiesTheListOnlyAfterYes() {
		history screen = openHistory();
		ListView list = (ListView) screen.findViewById(R.id.list1);
		// Answering no must leave all three rows, and only the later yes clears both the list and
		// the table.
		askToDeleteAll(screen).findViewById(R.id.no).performClick();
		App.idle();
		assertEquals(3, list.getAdapter().getCount());
		askToDeleteAll(screen).findViewById(R.id.yes).performClick();
		App.idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, history().getCount());
	}

	/**
	 * Polls up to 100 times at 20 ms, about two seconds, because the filtering finishes later than
	 * setText returns. The adapter is returned even if the count is never reached, so the
	 * assertion reports the real count.
	 */
	ListAdapter waitForCount(ListView list, int count) throws InterruptedException {
		for (int i = 0; i < 100 && list.getAdapter().getCount() != count; i++) {
			Thread.sleep(20);
			App.idle();
		}
		return list.getAdapter();
	}

	@Test
	public void touchingTheAddressShowsSuggestionsThatTypingFiltersAndATapLoads() throws Exception {
		// One bookmark and one history row are added with titles containing "Other", so a filter
		// that matches titles as well as URLs can be checked.
		MainActivity.bookmarksAdapter.openToWrite();
		MainActivity.bookmarksAdapter.insert(new byte[0], "Bob", "http://bob.example");
		MainActivity.bookmarksAdapter.insert(new byte[0], "Other", "http://x.example");
		MainActivity.bookmarksAdapter.close();
		MainActivity.historyAdapter.openToWrite();
		MainActivity.historyAdapter.insert(new byte[0], "Other page", "http://c.example");
		MainActivity.historyAdapter.close();

		EditText address = (EditText) main.findViewById(R.id.EditText01);
		long now = SystemClock.uptimeMillis();
		address.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		View lists = main.findViewById(R.id.layout_of_listszzs);
		assertEquals(View.VISIBLE, lists.getVisibility());
		ListView history = (ListView) main.findViewById(R.id.list_bottom_textView);
		ListView bookmarks = (ListView) main.findViewById(R.id.list_bottom_books);
		// The history list holds the three loaded pages plus c.example, which makes 4, and the
		// bookmarks list holds both inserts.
		assertEquals(4, history.getAdapter().getCount());
		assertEquals(2, bookmarks.getAdapter().getCount());

		address.requestFocus();
		// a text found only in a title
		address.setText("O");
		address.setText("Oth");
		// "Oth" appears only in the titles "Other page" and "Other", so each list narrows to that
		// single row.
		assertEquals(1, waitForCount(history, 1).getCount());
		assertEquals("Other page", ((Cursor) history.getAdapter().getItem(0)).getString(1));
		assertEquals(1, waitForCount(bookmarks, 1).getCount());
		assertEquals("Other", ((Cursor) bookmarks.getAdapter().getItem(0)).getString(1));

		address.setText("b");
		address.setText("b.ex");
		assertEquals(1, waitForCount(history, 1).getCount());
		assertEquals(1, waitForCount(bookmarks, 1).getCount());
		assertEquals("http://bob.example", ((Cursor) bookmarks.getAdapter().getItem(0)).getString(2));

		// Tapping a suggestion loads its URL in the tab and hides the suggestion lists.
		history.performItemClick(history.getChildAt(0), 0, history.getAdapter().getItemId(0));
		assertEquals("http://b.example", shadowOf(Web.wv).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, lists.getVisibility());
	}

	void touch(View field, int action) {
		long now = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	/**
	 * Returns the cursor behind a tab's suggestion list, which lets a test check later whether
	 * that cursor was closed.
	 */
	Cursor shown(View tab, int list) {
		return ((CursorAdapter) ((ListView) tab.findViewById(list)).getAdapter()).getCursor();
	}

	@Test
	public void inEveryTabOnlyAPressOnTheAddressRequeriesAndItClosesTheListsCursorsFirst() {
		for (Fragment tab : App.allTabs(main)) {
			View view = tab.getView();
			View address = view.findViewById(R.id.EditText01);
			ListView suggestions = (ListView) view.findViewById(R.id.list_bottom_textView);
			touch(address, MotionEvent.ACTION_DOWN);
			ListAdapter built = suggestions.getAdapter();
			Cursor history = shown(view, R.id.list_bottom_textView);
			Cursor bookmarks = shown(view, R.id.list_bottom_books);
			touch(address, MotionEvent.ACTION_MOVE);
			touch(address, MotionEvent.ACTION_UP);
			assertSame(tab.getClass().getName(), built, suggestions.getAdapter());
			touch(address, MotionEvent.ACTION_DOWN);
			assertTrue(history.isClosed());
			assertTrue(bookmarks.isClosed());
			assertFalse(shown(view, R.id.list_bottom_textView).isClosed());
		}
	}
}

/*
 * Exercises bookmarks end to end through the UI, on a fresh app for each test. It covers the
 * add-to-bookmarks dialog in a tab, the unique title and url rules, and the books grid with its
 * newest-first order, thumbnails, tap-to-open and long-press delete. It also checks the rebuild of
 * an older database and the bookmark suggestions in a new browser. Stored rows are read back
 * through the activity's shared adapter with queueAllWithImages, whose columns are _id, image and
 * Content1, so index 2 holds the title.
 */
package com.peltarix.peltarix_five;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
	MainActivity main;

	@Before
	public void start() throws Exception {
		main = App.start();
	}

	Dialog openBookmarkDialog(Fragment tab) {
		tab.getView().findViewById(R.id.addtobooks).performClick();
		// Idling lets the dialog fragment's transaction commit; otherwise the tag lookup finds
		// nothing.
		App.idle();
		return ((DialogFragment) main.getFragmentManager().findFragmentByTag("dialog")).getDialog();
	}

	void save(Fragment tab, String title, String url) {
		Dialog dialog = openBookmarkDialog(tab);
		((EditText) dialog.findViewById(R.id.title)).setText(title);
		((EditText) dialog.findViewById(R.id.address)).setText(url);
		dialog.findViewById(R.id.save).performClick();
		App.idle();
	}

	Cursor bookmarks() {
		// Reopening first matters because a save may have closed the adapter, or another open may
		// have replaced the shared handle.
		MainActivity.bookmarksAdapter.openToRead();
		return MainActivity.bookmarksAdapter.queueAllWithImages();
	}

	Fragment tab(int slot) {
		return main.getFragmentManager().findFragmentByTag("Tag " + slot);
	}

	@Test
	public void dialogIsFilledWithThePageAndSaveStoresItWithAThumbnail() {
		Dialog dialog = openBookmarkDialog(tab(1));
		// Both fields start as the current page's url, so the title and the url are both the start
		// page here.
		assertEquals("http://www.google.com", ((EditText) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("http://www.google.com", ((EditText) dialog.findViewById(R.id.address)).getText().toString());
		dialog.findViewById(R.id.save).performClick();
		App.idle();
		assertTrue(!dialog.isShowing());

		Cursor saved = bookmarks();
		assertEquals(1, saved.getCount());
		saved.moveToFirst();
		// Index 2 is the title, which the dialog had filled with the url.
		assertEquals("http://www.google.com", saved.getString(2));
		// A non-empty blob shows that a thumbnail was captured on save.
		assertTrue(saved.getBlob(1).length > 0);
	}

	@Test
	public void cancelStoresNothing() {
		Dialog dialog = openBookmarkDialog(tab(1));
		dialog.findViewById(R.id.cancel).performClick();
		App.idle();
		assertTrue(!dialog.isShowing());
		assertEquals(0, bookmarks().getCount());
	}

	@Test
	public void anotherTabSavesThroughItsOwnDialog() {
		App.clickMenu(main, R.id.addtab);
		save(tab(2), "Second", "http://second.example");
		Cursor saved = bookmarks();
		assertEquals(1, saved.getCount());
		saved.moveToFirst();
		assertEquals("Second", saved.getString(2));
	}

	@Test
	public void aSecondBookmarkWithTheSameTitleOrUrlIsRefused() {
		save(tab(1), "One", "http://one.example");
		// This has the same title as the first save, so the unique Content1 refuses it. The next
		// call repeats the first url and Content2 refuses it, which leaves one row.
		save(tab(1), "One", "http://other.example");
		save(tab(1), "Other", "http://one.example");
		assertEquals(1, bookmarks().getCount());
	}

	@Test
	public void bookmarksListNewestFirstAndATapLoadsItInTheTab() {
		save(tab(1), "One", "http://one.example");
		save(tab(1), "Two", "http://two.example");
		tab(1).getView().findViewById(R.id.book).performClick();
		// The bookmarks button opens the books screen for a result.
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(books.class.getName(), open.getComponent().getClassName());

		books screen = Robolectric.buildActivity(books.class, open).setup().get();
		App.idle();
		GridView grid = (GridView) screen.findViewById(R.id.list);
		// "Two" was saved second, so its higher _id puts it first.
		assertEquals(2, grid.getAdapter().getCount());
		View first = grid.getChildAt(0);
		assertEquals("Two", ((TextView) first.findViewById(R.id.titledssx)).getText().toString());
		assertTrue(((ImageView) first.findViewById(R.id.bitmapx)).getDrawable() instanceof BitmapDrawable);

		// Position 1 is "One", the older bookmark.
		grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
		assertTrue(screen.isFinishing());
		assertEquals(1995, shadowOf(screen).getResultCode());
		// The shadow does not deliver results by itself, so the result is passed back to the main
		// activity by hand.
		shadowOf(main).receiveResult(open, 1995, shadowOf(screen).getResultIntent());
		assertEquals("http://one.example", shadowOf(Web.wv).getLastLoadedUrl());
	}

	void pressHoldLift(GridView grid, int position) {
		View cell = grid.getChildAt(position);
		// The centre of the cell, in the grid's own coordinates, which is where dispatchTouchEvent
		// expects them.
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing past the tap timeout plus the long-press timeout, with 100 ms to spare, lets
		// the long-press callback fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
				ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		App.idle();
	}

	@Test
	public void longPressAsksAndYesDeletesWhileNoKeeps() {
		save(tab(1), "One", "http://one.example");
		save(tab(1), "Two", "http://two.example");
		// Built without an intent, since a long press needs no caller.
		books screen = Robolectric.buildActivity(books.class).setup().get();
		App.idle();
		GridView grid = (GridView) screen.findViewById(R.id.list);

		// Position 0 is "Two", so the later yes deletes it and "One" remains.
		pressHoldLift(grid, 0);
		Dialog ask = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("dialogs")).getDialog();
		assertTrue(ask.isShowing());
		// The long press must not also count as a tap, which would choose the bookmark and finish
		// the screen.
		assertTrue(!screen.isFinishing());
		ask.findViewById(R.id.no).performClick();
		App.idle();
		assertEquals(2, grid.getAdapter().getCount());

		pressHoldLift(grid, 0);
		ask = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("dialogs")).getDialog();
		assertTrue(!screen.isFinishing());
		ask.findViewById(R.id.yes).performClick();
		App.idle();
		assertEquals(1, grid.getAdapter().getCount());
		Cursor left = bookmarks();
		left.moveToFirst();
		assertEquals("One", left.getString(2));
	}

	@Test
	public void anOlderBookmarksDatabaseIsRebuiltOnUpgrade() {
		Context app = RuntimeEnvironment.getApplication();
		app.deleteDatabase(BookmarksSQLiteAdapter.MYDATABASE_NAME);
		// The old file is at version 1, with a table that lacks the image and Content2 columns.
		// The next open sees 1 below MYDATABASE_VERSION and runs onUpgrade, and the save then goes
		// into the rebuilt table.
		SQLiteDatabase old = app.openOrCreateDatabase(BookmarksSQLiteAdapter.MYDATABASE_NAME, 0, null);
		old.execSQL("create table MY_TABLE (_id integer primary key autoincrement, Content1 text)");
		old.setVersion(1);
		old.close();
		save(tab(1), "One", "http://one.example");
		assertEquals(1, bookmarks().getCount());
	}

	@Test
	public void theGridReadsThumbnailsPastItsFirstCursorWindow() {
		MainActivity.bookmarksAdapter.openToWrite();
		for (int i = 0; i < 12; i++) {
			// Twelve blobs of 300 KiB come to about 3.5 MiB, more than one default cursor window
			// holds, so later rows need the cursor to refill its window.
			MainActivity.bookmarksAdapter.insert(new byte[300 * 1024], "Page " + i, "http://" + i + ".example");
		}
		MainActivity.bookmarksAdapter.close();
		books screen = Robolectric.buildActivity(books.class).setup().get();
		App.idle();
		// Item 11 is the last in newest-first order, that is, the first one inserted, "Page 0".
		Cursor last = (Cursor) ((GridView) screen.findViewById(R.id.list)).getAdapter().getItem(11);
		assertEquals("Page 0", last.getString(2));
	}

	@Test
	public void theTabsBookmarkSuggestionsAreTheBookmarks() throws Exception {
		save(tab(1), "One", "http://one.example");
		// A second start builds a new browser, which reads the saved bookmark into its suggestion
		// list.
		main = App.start();
		ListView suggestions = (ListView) main.findViewById(R.id.list_bottom_books);
		assertEquals(1, suggestions.getAdapter().getCount());
		// Column 1 of the suggestion cursor is the title.
		assertEquals("One", ((Cursor) suggestions.getAdapter().getItem(0)).getString(1));
	}
}

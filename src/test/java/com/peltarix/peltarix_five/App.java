/*
 * Test helpers that drive the app as a user would. start opens the splash screen, catches the
 * intent it fires and builds the browser activity from it. Before that, it resets the tabs' static
 * adapters so that each test's app owns its databases. The remaining helpers open menu items, add
 * tabs in order, type and submit text, and idle the main looper so posted work finishes before a
 * test asserts.
 */
package com.peltarix.peltarix_five;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the launcher does: the splash screen, then the browser screen it opens. */
public class App {
	public static Intent splashToMain() throws InterruptedException {
		Robolectric.buildActivity(splash.class).setup();
		// Up to 100 tries of 50 ms bound the wait at about five seconds. Each try both sleeps and
		// idles, so a start that waits on real time or on a posted message is still caught.
		for (int i = 0; i < 100; i++) {
			// Robolectric hands back each started intent once and removes it from its record.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
			idle();
		}
		throw new AssertionError("splash opened nothing");
	}

	/**
	 * The tabs keep their database adapters in static fields, set once per process. Each test has
	 * an app of its own, so they are pointed at it, as a new process would have them.
	 */
	static void newProcess() throws ReflectiveOperationException {
		Context app = RuntimeEnvironment.getApplication();
		Class<?>[] tabs = { Web.class, Web1.class, Web2.class, Web3.class, Web4.class, Web5.class,
				Web6.class, Web7.class };
		for (Class<?> tab : tabs) {
			// Set without setAccessible, unlike the history field, so this field must already be
			// reachable from this package.
			Field bookmarks = tab.getDeclaredField("mySQLiteAdapter");
			bookmarks.set(null, new BookmarksSQLiteAdapter(app));
			Field history = tab.getDeclaredField("mySQLiteAdapterx");
			history.setAccessible(true);
			// The receiver is null because the fields are static.
			history.set(null, new HistorySQLiteAdapter(app));
		}
	}

	/**
	 * Replaced by every start call, so it always holds the newest browser.
	 */
	public static ActivityController<MainActivity> browser;

	public static MainActivity start() throws Exception {
		newProcess();
		// Built from the splash's own intent, so the activity sees whatever extras the splash set.
		browser = Robolectric.buildActivity(MainActivity.class, splashToMain()).setup();
		idle();
		return browser.get();
	}

	/** Builds the activity's options menu and taps an item, which runs the item's own listener. */
	public static void clickMenu(Activity activity, int id) {
		// The popup menu serves only as an empty Menu for onCreateOptionsMenu to fill; it is never
		// shown.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		menu.performIdentifierAction(id, 0);
		idle();
	}

	/** Adds the next tab, in slot 2 to 8: the menu reaches 2 to 5, the others are opened directly. */
	public static Fragment addTab(MainActivity main, int slot) {
		if (slot <= 5) {
			clickMenu(main, R.id.addtab);
		} else if (slot == 6) {
			main.onAddTab6();
		} else if (slot == 7) {
			main.onAddTab7();
		} else {
			main.onAddTab8();
		}
		idle();
		// Null if the slot's tab was never added, for instance when slots are skipped.
		return main.getFragmentManager().findFragmentByTag("Tag " + slot);
	}

	/** Opens tabs 2 to 8 and returns all eight. */
	public static Fragment[] allTabs(MainActivity main) {
		Fragment[] tabs = new Fragment[8];
		tabs[0] = main.getFragmentManager().findFragmentByTag("Tag 1");
		for (int slot = 2; slot <= 8; slot++) {
			// Storing at slot - 1 keeps the array in slot order, so tabs[0] is the tab that start
			// opened.
			tabs[slot - 1] = addTab(main, slot);
		}
		return tabs;
	}

	public static WebView webView(Fragment tab) {
		return (WebView) tab.getView().findViewById(R.id.wv);
	}

	/** Types text into a field and presses Enter, as a user would. */
	public static void enter(EditText field, String text) {
		field.setText(text);
		field.requestFocus();
		// Only a key-down is sent, so a listener that acts on key-up sees nothing.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	public static void idle() {
		// Runs every task due now on the main looper; tasks posted for later stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

package com.peltarix.peltarix_five;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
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
		for (int i = 0; i < 100; i++) {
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
			Field bookmarks = tab.getDeclaredField("mySQLiteAdapter");
			bookmarks.set(null, new SQLiteAbdapter(app));
			Field history = tab.getDeclaredField("mySQLiteAdapterx");
			history.setAccessible(true);
			history.set(null, new SQLiteAdbapter(app));
		}
	}

	public static ActivityController<MainActivity> browser;

	public static MainActivity start() throws Exception {
		newProcess();
		browser = Robolectric.buildActivity(MainActivity.class, splashToMain()).setup();
		idle();
		return browser.get();
	}

	/** Builds the activity's options menu and taps an item, which runs the item's own listener. */
	public static void clickMenu(Activity activity, int id) {
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		menu.performIdentifierAction(id, 0);
		idle();
	}

	/** Opens tabs 2 to 8 (the menu reaches 2 to 5, the others are opened directly) and returns all eight. */
	public static Fragment[] allTabs(MainActivity main) {
		for (int slot = 2; slot <= 5; slot++) {
			clickMenu(main, R.id.addtab);
		}
		main.onAddTab6();
		idle();
		main.onAddTab7();
		idle();
		main.onAddTab8();
		idle();
		Fragment[] tabs = new Fragment[8];
		for (int slot = 1; slot <= 8; slot++) {
			tabs[slot - 1] = main.getFragmentManager().findFragmentByTag("Tag " + slot);
		}
		return tabs;
	}

	/** Types text into a field and presses Enter, as a user would. */
	public static void enter(EditText field, String text) {
		field.setText(text);
		field.requestFocus();
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

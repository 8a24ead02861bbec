package com.peltarix.peltarix_five;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

	public static MainActivity start() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, splashToMain()).setup().get();
		idle();
		return main;
	}

	/** Builds the activity's options menu and taps an item, which runs the item's own listener. */
	public static void clickMenu(Activity activity, int id) {
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		menu.performIdentifierAction(id, 0);
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

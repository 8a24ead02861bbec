/*
 * One test builds MainActivity from the intent App supplies, calls App.idle, then draws the whole
 * window from its decor view into a bitmap and writes it as PNG.
 */
package com.peltarix.peltarix_five;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app in Robolectric from its launcher activity (splash), waits until the splash opens
 * MainActivity, and saves a picture of the browser screen to target/screen.png. The screen is in
 * landscape, as the app asks by default.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class StartApp {
	@Test
	public void start() throws Exception {
		// setup() takes the activity through create, start, resume and visible, so its window is
		// attached and laid out before its size is read below.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, App.splashToMain()).setup().get();
		App.idle();

		View screen = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, so target must already exist there, as
		// under Maven; try-with-resources closes the file even when compress fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Browser screen saved to target/screen.png; the tab shows " + Web.wv.getUrl());
	}
}

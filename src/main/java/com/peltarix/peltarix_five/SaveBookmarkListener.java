/*
 * Saves the page shown in Web.wv as a bookmark when clicked. It renders a small JPEG of the top of
 * the page and stores it, with the dialog's title and address text, through the dialog's bookmarks
 * adapter. It then dismisses the dialog.
 */
package com.peltarix.peltarix_five;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.Random;

class SaveBookmarkListener implements View.OnClickListener {
	public SaveBookmarkListener(Web.MyDialogFragment myDialogFragment) {
		dialog = myDialogFragment;
	}

	final Web.MyDialogFragment dialog;

	@Override
	public void onClick(View v) {
		Picture sPicture = Web.wv.capturePicture();

		// The bitmap is the page width by 500 pixels, so only the top 500 pixels of the capture
		// are kept. JPEG quality 5 of 100 keeps the stored bytes small.
		Bitmap b = Bitmap
				.createBitmap(sPicture.getWidth(), 500, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(b);
		sPicture.draw(c);

		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		if (b != null) {
			b.compress(Bitmap.CompressFormat.JPEG, 5, byteArrayBitmapStream);
		} else {
			Log.e("bitmapdcs=null", "bookmark");
		}

		byte[] byteArray = byteArrayBitmapStream.toByteArray();
		
		// The adapter is opened for writing only around the insert, and it is closed before the
		// dialog goes.
		dialog.mySQLiteAdapter.openToWrite();

		String[] comments = { dialog.titles.getText().toString() };
		String[] commentss = { dialog.urld.getText().toString() };

		Random r = new Random();
		// nextInt(1) always returns 0, the only index of the one-element arrays above.
		int nextInt = r.nextInt(1);

		dialog.mySQLiteAdapter.insert(byteArray, comments[nextInt],
				commentss[nextInt]);

		dialog.mySQLiteAdapter.close();
		dialog.getDialog().dismiss();
	}
}

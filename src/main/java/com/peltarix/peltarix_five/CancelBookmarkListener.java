/*
 * Cancels the bookmark dialog it was built with when clicked; MyDialogFragment attaches it to its
 * cancel button.
 */
package com.peltarix.peltarix_five;

import android.view.View;

class CancelBookmarkListener implements View.OnClickListener {
	final Web.MyDialogFragment dialog;

	public CancelBookmarkListener(Web.MyDialogFragment myDialogFragment) {
		dialog = myDialogFragment;
	}

	@Override
	public void onClick(View v) {
		dialog.getDialog().cancel();
	}
}

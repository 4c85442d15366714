/*
 * Shows a progress dialog with a message and keeps at most one open, held in a static field.
 */
package brasaria.android.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog with a message, one at a time.
 */
public class Brasaria_Loading {

	private static ProgressDialog mDialog;

	@SuppressWarnings("deprecation")
	public static void show_Loading(Activity activity, String message, boolean cancelable) {
		// Dismisses any earlier dialog first, so its reference is not lost.
		stop_Loading();
		mDialog = ProgressDialog.show(activity, null, message, true, cancelable);
	}

	public static void stop_Loading() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
}

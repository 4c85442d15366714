package brasaria.tools.android.logs;

import android.util.Log;

/**
 * The SDK's log: writes to Android's log.
 */
public class Logs {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}

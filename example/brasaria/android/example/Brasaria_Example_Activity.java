/*
 * Runs as the game activity: on creation it fetches the SDK entry and initialises it with itself
 * as both the activity and the result listener. It then forwards each lifecycle callback to the
 * entry and writes every result it is told to the log under the tag "game". Initialisation has to
 * come first, because the entry reaches the channel only after Brasaria_init has loaded it.
 */
package brasaria.android.example;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.tools.android.logs.Logs;

/**
 * The example game that the splash starts (manifest meta-data brasaria_class_name): it initialises
 * the SDK, logs each result and hands its lifecycle to the SDK.
 */
public class Brasaria_Example_Activity extends Activity implements Brasaria_CallBackListener {

	private Brasaria_Entry mEntry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEntry = Brasaria_Entry.getInstance(this);
		// Runs before any forwarded call, so the channel is loaded and its Init has run by the
		// time onStart reaches it.
		mEntry.Brasaria_init(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mEntry.Brasaria_onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mEntry.Brasaria_onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEntry.Brasaria_onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEntry.Brasaria_onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mEntry.Brasaria_onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mEntry.Brasaria_onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// The channel is destroyed before the activity's own teardown, the reverse of the order in
		// the other callbacks.
		mEntry.Brasaria_onDestroy();
		super.onDestroy();
	}

	public void Brasaria_InitSuccess() {
		Logs.i("game", "InitSuccess");
	}

	public void Brasaria_LoginSuccess(String data) {
		Logs.i("game", "LoginSuccess " + data);
	}

	public void Brasaria_LoginFail(int code) {
		Logs.i("game", "LoginFail " + code);
	}

	public void Brasaria_PaymentSuccess() {
		Logs.i("game", "PaymentSuccess");
	}

	public void Brasaria_PaymentFail(int code) {
		Logs.i("game", "PaymentFail " + code);
	}

	public void Brasaria_LogoutSuccess() {
		Logs.i("game", "LogoutSuccess");
	}

	public void Brasaria_LogoutFail(int code) {
		Logs.i("game", "LogoutFail " + code);
	}

	public void Brasaria_ExitGame() {
		Logs.i("game", "ExitGame");
	}
}

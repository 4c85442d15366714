package brasaria.android.callback;

/**
 * Tells the splash that a channel's own launch step has finished.
 */
public interface Brasaria_DispatcherCallBack {

	void onFinished(String data);
}

package brasaria.android.channels;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.callback.Brasaria_DispatcherCallBack;

/**
 * A channel adapter. Brasaria_Channels_Manage loads the one that Brasaria_Channels_Info names, and
 * Brasaria_Entry hands the game's calls to it.
 */
public abstract class Brasaria_Base_Charging {

	public abstract void Init();

	public abstract boolean Pay();

	public abstract boolean Login();

	public abstract void Destroyed();

	public abstract boolean Exit();

	public abstract void SwitchAccount();

	public abstract void Goto_UserCenter();

	public abstract void logout();

	public abstract boolean Analysis_ChargrInfo(JSONObject ChargeData);

	public abstract String GetEnableInterface();

	public abstract boolean Action_Pause();

	public abstract void ShowFloatFrame();

	public abstract void CloseFloatFrame();

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onRestart();

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void sendRoleInfo(int type, String serverid, String rolename, String roleid);

	/**
	 * True when the channel owns the splash and calls back when its own launch step has finished.
	 */
	public boolean Brasaria_channelsDispatcher(Activity activity, HashMap<String, Object> value,
			Brasaria_DispatcherCallBack callBack) {
		return false;
	}

	/** Hands on what the splash receives, such as a new intent under "onNewIntent". */
	public void Channel_Spreads(HashMap<String, Object> value, Intent intent) {
	}
}

/*
 * Forwards each game call to the adapter that the shared channel manager holds, looking it up
 * afresh each time. Brasaria_init must run first: it records the game's activity and listener
 * where the channel and Brasaria_Statics read them, loads the adapter and runs its Init. Payment
 * and role calls also store their JSON in Brasaria_Entry_Model before the channel is called, so
 * the adapter can read the values from there.
 */
package brasaria.android.pay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_DispatcherCallBack;
import brasaria.android.channels.Brasaria_Base_Charging;
import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.tools.android.logs.Logs;

/**
 * The game's way in: each call is handed to the channel that Brasaria_Channels_Manage loaded, and
 * each result reaches the listener given to Brasaria_init.
 */
public class Brasaria_Entry {

	private static Brasaria_Entry mInstance;

	public static synchronized Brasaria_Entry getInstance(Context context) {
		if (mInstance == null)
			mInstance = new Brasaria_Entry();
		return mInstance;
	}

	/**
	 * Null until the manager has loaded an adapter; only Brasaria_channelsDispatcher checks for
	 * that, and the other calls expect a loaded channel.
	 */
	private Brasaria_Base_Charging channel() {
		return Brasaria_Channels_Manage.getInstance().getBaseClass();
	}

	/** The loaded channel's answer: true when it owns the splash. */
	public boolean Brasaria_channelsDispatcher(Activity activity, HashMap<String, Object> value,
			Brasaria_DispatcherCallBack callBack) {
		return channel() != null && channel().Brasaria_channelsDispatcher(activity, value, callBack);
	}

	public void Brasaria_init(Activity activity, Brasaria_CallBackListener listener) {
		// Stored before the channel loads, so its Init can read the activity and report to the
		// listener.
		Brasaria_Entry_Model.mActivity = activity;
		Brasaria_Statics.mCallBackListener = listener;
		try {
			Brasaria_Channels_Manage.getInstance().init_BaseClass();
		} catch (Exception e) {
			Logs.i("info", "Brasaria_init e=" + e);
		}
		channel().Init();
	}

	public boolean Brasaria_login() {
		// Set before Login so the channel sees a login under way; each result reported through
		// Brasaria_Statics clears it.
		Brasaria_Statics.IsExecute = true;
		return channel().Login();
	}

	/** chargeData: combinePrice (in cents), propName, propCount, propDes, orderId. */
	public boolean Brasaria_pay(JSONObject chargeData) {
		Brasaria_Entry_Model.getInstance().mChargeInfo = new Brasaria_Entry_Model.ChargeInfo(chargeData);
		// The charge is stored first; Pay runs only when the channel accepts the charge data, and
		// a refusal from either step returns false.
		return channel().Analysis_ChargrInfo(chargeData) && channel().Pay();
	}

	public boolean Brasaria_exit() {
		return channel().Exit();
	}

	public void Brasaria_switchAccount() {
		channel().SwitchAccount();
	}

	public void Brasaria_userCenter() {
		channel().Goto_UserCenter();
	}

	public void Brasaria_logout() {
		channel().logout();
	}

	/** roleData: gameServerId, gameServerName, roleId, roleName, roleLv. */
	public void Brasaria_sendRoleInfo(int type, JSONObject roleData) {
		Brasaria_Entry_Model.GameInfo info = new Brasaria_Entry_Model.GameInfo(roleData);
		Brasaria_Entry_Model.getInstance().mGameInfo = info;
		// The channel gets the server id, role name and role id from the parsed role data, each ""
		// when its key is missing.
		channel().sendRoleInfo(type, info.getGameServerId(), info.getRoleName(), info.getRoleId());
	}

	public String Brasaria_getEnableInterface() {
		return channel().GetEnableInterface();
	}

	public boolean Brasaria_actionPause() {
		return channel().Action_Pause();
	}

	public void Brasaria_showFloatFrame() {
		channel().ShowFloatFrame();
	}

	public void Brasaria_closeFloatFrame() {
		channel().CloseFloatFrame();
	}

	public void Brasaria_onStart() {
		channel().onStart();
	}

	public void Brasaria_onResume() {
		channel().onResume();
	}

	public void Brasaria_onPause() {
		channel().onPause();
	}

	public void Brasaria_onStop() {
		channel().onStop();
	}

	public void Brasaria_onRestart() {
		channel().onRestart();
	}

	public void Brasaria_onConfigurationChanged(Configuration newConfig) {
		channel().onConfigurationChanged(newConfig);
	}

	public void Brasaria_onDestroy() {
		channel().Destroyed();
	}
}

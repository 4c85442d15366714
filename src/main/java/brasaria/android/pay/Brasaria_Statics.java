package brasaria.android.pay;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;

/**
 * Reports the channel's results to the game's listener.
 */
public class Brasaria_Statics {

	/** 游戏的监听 */
	public static Brasaria_CallBackListener mCallBackListener;

	/** A login is under way: set by the entry's login call, cleared by the channel and by every result. */
	public static boolean IsExecute = false;

	/** 登录返回的用户信息 */
	public static HashMap<String, String> mHashMap_Login = new HashMap<String, String>();

	public static boolean IsNull(String value) {
		return value == null || value.length() == 0;
	}

	private static Brasaria_CallBackListener listener() {
		IsExecute = false;
		return mCallBackListener;
	}

	/** The login is done: the game gets the login data with the platform id, to check the token. */
	public static void loginCheck(String platformId) {
		JSONObject data = new JSONObject(mHashMap_Login);
		try {
			data.put("platformId", platformId);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener().Brasaria_LoginSuccess(data.toString());
	}

	public static void LoginFail(int code) {
		listener().Brasaria_LoginFail(code);
	}

	public static void PaymentSuccess() {
		listener().Brasaria_PaymentSuccess();
	}

	public static void PaymentFail(int code) {
		listener().Brasaria_PaymentFail(code);
	}

	public static void LogoutSuccess() {
		listener().Brasaria_LogoutSuccess();
	}

	public static void LogoutFail(int code) {
		listener().Brasaria_LogoutFail(code);
	}

	public static void exitGame() {
		listener().Brasaria_ExitGame();
	}

	/** Which of the channel's interfaces the game may show. */
	public static String GetEnableInterface(boolean userCenter, boolean switchAccount, boolean logout) {
		JSONObject data = new JSONObject();
		try {
			data.put("userCenter", userCenter);
			data.put("switchAccount", switchAccount);
			data.put("logout", logout);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return data.toString();
	}
}

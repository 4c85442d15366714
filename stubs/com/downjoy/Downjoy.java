/*
 * Stand-in for Downjoy's sign-in and billing SDK, which no registry serves: only the members that
 * the Downjoy channel adapter calls.
 */
package com.downjoy;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

/**
 * The dialogs answer their listeners at once: login cancelled, payment unpaid and exit declined,
 * until a test's own call sets another answer. The other calls log what they were given under the
 * tag "Downjoy".
 */
public class Downjoy {

	private static Downjoy sInstance;

	private int mLoginCode = -1, mPayCode = -1, mExitCode = -1;

	private LoginInfo mLoginInfo;

	private LogoutListener mLogoutListener;

	public static synchronized Downjoy getInstance() {
		if (sInstance == null)
			sInstance = new Downjoy();
		return sInstance;
	}

	/** For tests: how the next dialogs answer. */
	public void answerLogin(int code, LoginInfo info) {
		mLoginCode = code;
		mLoginInfo = info;
	}

	public void answerPay(int code) {
		mPayCode = code;
	}

	public void answerExit(int code) {
		mExitCode = code;
	}

	/** The listener that the SDK's own screens would tell of a logout. */
	public LogoutListener getLogoutListener() {
		return mLogoutListener;
	}

	public void setLogoutListener(LogoutListener listener) {
		mLogoutListener = listener;
	}

	private static void log(String call) {
		Log.i("Downjoy", call);
	}

	public void showDownjoyIconAfterLogined(boolean show) {
		log("showDownjoyIconAfterLogined " + show);
	}

	public void setInitLocation(int location) {
		log("setInitLocation " + location);
	}

	public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
		log("openLoginDialog");
		listener.callback(mLoginCode, mLoginInfo);
	}

	public void openPaymentDialog(Activity activity, float price, String productName,
			String productBody, String callBackParam, String gameOrderId, String serverId,
			String serverName, String roleId, String roleName, CallbackListener<String> listener) {
		log("openPaymentDialog " + price + " " + productName + " " + productBody + " " + callBackParam
				+ " " + gameOrderId + " " + serverId + " " + serverName + " " + roleId + " " + roleName);
		listener.callback(mPayCode, gameOrderId);
	}

	public void openExitDialog(Activity activity, CallbackListener<String> listener) {
		log("openExitDialog");
		listener.callback(mExitCode, null);
	}

	public void openMemberCenterDialog(Activity activity) {
		log("openMemberCenterDialog");
	}

	public void submitGameRoleData(String zoneId, String zoneName, String roleId, String roleName,
			long createTime, long levelTime, String roleLevel, ResultListener listener) {
		listener.onResult("submitGameRoleData " + zoneId + " " + zoneName + " " + roleId + " "
				+ roleName + " " + createTime + " " + levelTime + " " + roleLevel);
	}

	public void resume(Activity activity) {
		log("resume");
	}

	public void pause() {
		log("pause");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		log("onConfigurationChanged " + newConfig.orientation);
	}

	public void destroy() {
		log("destroy");
	}
}

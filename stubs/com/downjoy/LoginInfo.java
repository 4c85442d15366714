/*
 * Stand-in for Downjoy's sign-in and billing SDK, which no registry serves: only the members that
 * the Downjoy channel adapter calls.
 */
package com.downjoy;

/** The signed-in user, as the login dialog answers it. */
public class LoginInfo {

	private final String mUmid, mUserName, mNickName, mToken;

	public LoginInfo(String umid, String userName, String nickName, String token) {
		mUmid = umid;
		mUserName = userName;
		mNickName = nickName;
		mToken = token;
	}

	public String getUmid() {
		return mUmid;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getNickName() {
		return mNickName;
	}

	public String getToken() {
		return mToken;
	}
}

/*
 * Tests the Dangle channel through Brasaria_Entry, calling it as a game would, with a proxy
 * listener that records each result. The Downjoy SDK answers its dialogs with the codes each test
 * sets beforehand. The SDK's calls are read back from the log under the tag "Downjoy", and its
 * role-data answers under "info". Before each test the channel manager is reset, so Brasaria_init
 * loads a new adapter, and the stored role data is emptied.
 */
package brasaria.android.channels.Dangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Looper;

import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Statics;

@RunWith(RobolectricTestRunner.class)
public class Brasaria_Dangle_ChargingTest {

	/** What the game's listener was told, as "method" or "method argument". */
	private final List<String> told = new ArrayList<String>();

	/**
	 * Records, for example, Brasaria_LoginFail(10) as "Brasaria_LoginFail 10"; args is null for
	 * the methods without parameters, which record their name alone.
	 */
	private final Brasaria_CallBackListener listener = (Brasaria_CallBackListener) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] { Brasaria_CallBackListener.class },
			(proxy, method, args) -> {
				told.add(method.getName() + (args == null ? "" : " " + args[0]));
				return null;
			});

	private Activity game;

	private Brasaria_Entry entry;

	private final Downjoy sdk = Downjoy.getInstance();

	@Before
	public void setUp() throws Exception {
		// Each test starts with a channel that is not yet loaded, and no role data.
		Field manage = Brasaria_Channels_Manage.class.getDeclaredField("mInstance");
		manage.setAccessible(true);
		// Clears the shared manager by reflection, so getInstance makes a new one with no adapter
		// loaded.
		manage.set(null, null);
		Brasaria_Entry_Model.getInstance().mGameInfo = new Brasaria_Entry_Model.GameInfo(new JSONObject());
		game = Robolectric.buildActivity(Activity.class).setup().get();
		entry = Brasaria_Entry.getInstance(game);
	}

	private void init() {
		entry.Brasaria_init(game, listener);
		// Drops the Brasaria_InitSuccess report, so tests compare only the results of their own
		// calls.
		told.clear();
	}

	/** What the SDK was last given. */
	private static String sdkCall() {
		List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag("Downjoy");
		return calls.get(calls.size() - 1).msg;
	}

	private static JSONObject charge(String count) throws Exception {
		return new JSONObject().put("combinePrice", "600").put("propCount", count).put("propName", "Gems")
				.put("propDes", "Shiny").put("orderId", "o7");
	}

	@Test
	public void initReportsSuccess() {
		entry.Brasaria_init(game, listener);
		assertEquals("[Brasaria_InitSuccess]", told.toString());
	}

	@Test
	public void loginHandsTheUserToTheGame() throws Exception {
		init();
		// The SDK answers the next login with code 2000 and this user; the listener then gets the
		// user fields and platformId as one JSON string.
		sdk.answerLogin(2000, new LoginInfo("m1", "ann", "Annie", "t0k"));
		entry.Brasaria_login();
		JSONObject data = new JSONObject(told.get(0).substring("Brasaria_LoginSuccess ".length()));
		assertEquals("m1", data.getString("mid"));
		assertEquals("t0k", data.getString("token"));
		assertEquals("ann", data.getString("username"));
		assertEquals("Annie", data.getString("nickname"));
		assertEquals("0166", data.getString("platformId"));
		// The result has cleared the flag that Brasaria_login set.
		assertFalse(Brasaria_Statics.IsExecute);
	}

	@Test
	public void loginFailures() throws Exception {
		// The splash has loaded the channel, and the game logs in before its Init has run.
		Brasaria_Statics.mCallBackListener = listener;
		Brasaria_Entry_Model.mActivity = game;
		// Loads the adapter without Brasaria_init, so its Init never runs; login then shows the
		// loading dialog, which is gone 1000 ms later, and the game is told failure 10.
		Brasaria_Channels_Manage.getInstance().init_BaseClass();
		entry.Brasaria_login();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Logging in…", shadowOf(loading).getMessage().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(loading.isShowing());
		assertEquals("[Brasaria_LoginFail 10]", told.toString());

		init();
		sdk.answerLogin(2002, new LoginInfo("m1", "ann", "Annie", "t0k"));
		entry.Brasaria_login();
		sdk.answerLogin(-1, null);
		entry.Brasaria_login();
		// Across the two logins, answered 2002 and then -1, the listener hears one failure, code
		// 11.
		assertEquals("[Brasaria_LoginFail 11]", told.toString());
		assertFalse(Brasaria_Statics.IsExecute);
	}

	@Test
	public void payConvertsCentsAndFillsPlaceholders() throws Exception {
		init();
		sdk.answerPay(2000);
		assertTrue(entry.Brasaria_pay(charge("10")));
		// The price of 600 cents reaches the SDK as 6.0, the count 10 is put before the name as
		// "10Gems", and the order id "o7" fills two arguments; with the role data emptied in
		// setUp, the four server and role arguments carry the values shown.
		assertEquals("openPaymentDialog 6.0 10Gems Shiny o7 o7 1 001 1 001", sdkCall());
		assertEquals("[Brasaria_PaymentSuccess]", told.toString());
	}

	@Test
	public void paySingleItemAndFailures() throws Exception {
		init();
		sdk.answerPay(2001);
		entry.Brasaria_pay(charge("1"));
		// A count of 1 leaves the name as "Gems".
		assertTrue(sdkCall().startsWith("openPaymentDialog 6.0 Gems Shiny"));
		sdk.answerPay(9999);
		entry.Brasaria_pay(charge("1"));
		// Answer 2001 is reported as failure 102 and the answer 9999 as -4, in call order.
		assertEquals("[Brasaria_PaymentFail 102, Brasaria_PaymentFail -4]", told.toString());
	}

	@Test
	public void exitOnlyWhenConfirmed() {
		init();
		sdk.answerExit(-1);
		entry.Brasaria_exit();
		// Answer -1 declines the exit, so the game is told nothing.
		assertEquals("[]", told.toString());
		sdk.answerExit(2000);
		entry.Brasaria_exit();
		assertEquals("[Brasaria_ExitGame]", told.toString());
	}

	@Test
	public void userCenterAndLifecycleReachTheSdk() {
		init();
		Configuration landscape = new Configuration();
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		entry.Brasaria_userCenter();
		assertEquals("openMemberCenterDialog", sdkCall());
		entry.Brasaria_onResume();
		assertEquals("resume", sdkCall());
		entry.Brasaria_onPause();
		assertEquals("pause", sdkCall());
		entry.Brasaria_onConfigurationChanged(landscape);
		// The orientation is logged by number; ORIENTATION_LANDSCAPE is 2.
		assertEquals("onConfigurationChanged 2", sdkCall());
		entry.Brasaria_onDestroy();
		assertEquals("destroy", sdkCall());
	}

	/** The SDK's answer to the last role data: what it was given. */
	private static String submitted() {
		List<ShadowLog.LogItem> info = ShadowLog.getLogsForTag("info");
		return info.get(info.size() - 1).msg;
	}

	private static long submittedTime() {
		// Field 6 of the logged text is the creation time: in "Dangle
		// submitResult-->submitGameRoleData s3 North r9 Bo <time> ...", fields 0 to 5 come before
		// it.
		return Long.parseLong(submitted().split(" ")[6]);
	}

	@Test
	public void roleDataSubmitsCreationTimeOnceAfterCreation() throws Exception {
		init();
		JSONObject role = new JSONObject().put("gameServerId", "s3").put("gameServerName", "North")
				.put("roleId", "r9").put("roleName", "Bo").put("roleLv", "12");
		entry.Brasaria_sendRoleInfo(2, role);
		// A type 2 call before any type 1 call submits a fixed creation time.
		assertEquals(1480747870001L, submittedTime());

		long before = System.currentTimeMillis();
		entry.Brasaria_sendRoleInfo(1, role);
		entry.Brasaria_sendRoleInfo(2, role);
		// After a type 1 call, the next type 2 call submits a time read from the clock, no earlier
		// than the time taken before.
		assertTrue(submittedTime() >= before);
		assertTrue(submitted().startsWith("Dangle submitResult-->submitGameRoleData s3 North r9 Bo "));
		entry.Brasaria_sendRoleInfo(3, role);
		// A type 3 call submits the fixed time again.
		assertEquals(1480747870001L, submittedTime());
	}

	@Test
	public void logoutNoticeReachesTheGame() {
		init();
		sdk.getLogoutListener().onLogoutSuccess();
		sdk.getLogoutListener().onLogoutError("offline");
		// The error message "offline" is not passed on; the game gets failure -1.
		assertEquals("[Brasaria_LogoutSuccess, Brasaria_LogoutFail -1]", told.toString());
	}

	@Test
	public void enabledInterfacesNameUserCenterAlone() throws Exception {
		init();
		JSONObject enabled = new JSONObject(entry.Brasaria_getEnableInterface());
		assertTrue(enabled.getBoolean("userCenter"));
		assertFalse(enabled.getBoolean("switchAccount"));
		assertFalse(enabled.getBoolean("logout"));
	}
}

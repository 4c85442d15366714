/*
 * Connects the Downjoy SDK to the shared charging interface. Init creates the SDK instance on the
 * UI thread and registers a logout listener; Login, Pay and sendRoleInfo all depend on that
 * instance. Game and charge details are read from the Brasaria_Entry_Model singleton, and blank
 * server and role fields get fixed fallbacks. SDK status codes are mapped onto Brasaria_Statics
 * callbacks, with 2000 meaning success for login, payment and exit. The lifecycle hooks forward to
 * the SDK only when mDownjoy is non-null.
 */
package brasaria.android.channels.Dangle;

import android.content.res.Configuration;
import android.os.Handler;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;

import java.util.HashMap;

import org.json.JSONObject;

import brasaria.android.channels.Brasaria_Base_Charging;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_GetResId;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.android.view.Brasaria_Loading;
import brasaria.tools.android.logs.Logs;

/**
 * Downjoy channel adapter. Every SDK result is translated into an Brasaria_Statics callback.
 */
public class Brasaria_Dangle_Charging extends Brasaria_Base_Charging {
	
	/**
	 * Assigned inside Init's UI-thread task, so it can still be null right after Init returns;
	 * Login waits for it, and the lifecycle hooks skip the SDK while it is null.
	 */
	private Downjoy mDownjoy;
	/**
	 * Set by a type-1 sendRoleInfo call and consumed by the next call of any other type, which
	 * then submits the current time instead of the fixed timestamp.
	 */
	private boolean mRoleCreateFlag;
	/**
	 * Passed to loginCheck after a successful login.
	 */
	private static final String userPlatformId = "0166";

	@Override
	public void Init() {
		
		// Setup is posted to the UI thread, so Init returns before mDownjoy exists; Login covers
		// this gap with a delayed retry.
		Brasaria_Entry_Model.mActivity.runOnUiThread(new Runnable(){
			public void run(){
				try{
					mDownjoy = Downjoy.getInstance();
					mDownjoy.showDownjoyIconAfterLogined(true);

					mDownjoy.setInitLocation(0);// 设置Downjoy图标初始位置

					// 设置登出监听事件
					mDownjoy.setLogoutListener(new LogoutListener() {

						@Override
						public void onLogoutSuccess() {
							// 登出成功，开发者须在回调中让游戏回到登录界面
							Brasaria_Statics.LogoutSuccess();
						}

						@Override
						public void onLogoutError(String errstr) {
							// 登出失败，errstr为登出失败提示信息
							Brasaria_Statics.LogoutFail(-1);
						}

					});
				}catch(Exception e){
					// The exception is only logged; if getInstance itself failed, mDownjoy stays
					// null and a later Login ends in LoginFail(10).
					Logs.i("info", "Dangle init e="+e);
					// A failed setup is not reported as InitSuccess.
					return;
				}

				// Clearing the flag on each init stops an earlier role-creation report from
				// changing the next submission's timestamp.
				mRoleCreateFlag = false;
				Brasaria_Statics.mCallBackListener.Brasaria_InitSuccess();
			}
		});
	}

	@Override
	public boolean Pay() {
		// The combined price is in cents and is divided by 100 to give yuan, e.g. "650" becomes
		// 6.5f.
		final float price = Float.parseFloat(Brasaria_Entry_Model.getInstance().mChargeInfo.getCombinePrice())/100; // 计费点价格，元/次为单位
		String serverId = Brasaria_Entry_Model.getInstance().mGameInfo.getGameServerId();// 游戏服务器id
		String serverName =Brasaria_Entry_Model.getInstance().mGameInfo.getGameServerName();// 游戏服务器名称
		String roleId = Brasaria_Entry_Model.getInstance().mGameInfo.getRoleId();// 游戏角色id
		String roleName = Brasaria_Entry_Model.getInstance().mGameInfo.getRoleName();// 游戏角色名称

		// The payment dialog takes all four server and role values, so blank ones are replaced
		// with placeholders.
		if (Brasaria_Statics.IsNull(serverId)) {
			serverId = "1";
		}
		if (Brasaria_Statics.IsNull(serverName)) {
			serverName = "001";
		}
		if (Brasaria_Statics.IsNull(roleId)) {
			roleId = "1";
		}
		if (Brasaria_Statics.IsNull(roleName)) {
			roleName = "001";
		}
		
		String propName = Brasaria_Entry_Model.getInstance().mChargeInfo.getPropName();
		String propCount = Brasaria_Entry_Model.getInstance().mChargeInfo.getPropCount();//获取购买道具数量
		String productName;
		// A count of "1" uses the prop name alone; otherwise the count is prefixed with no
		// separator, e.g. count "10" and name "Gold" give "10Gold".
		if("1".equals(propCount)){
			productName = propName;
		}else{
			productName = propCount + propName;//购买道具名称
		}

		String productBody = Brasaria_Entry_Model.getInstance().mChargeInfo.getPropDes();//购买道具描述
		// The same order id is passed as both the callback parameter and the game order id.
		String callBackParam = Brasaria_Entry_Model.getInstance().mChargeInfo.getOrderId() ;
		String gameOrderId = callBackParam;
		
		Logs.i("info", "Dangle price == " +price +", productName == "+productName);
		mDownjoy.openPaymentDialog(Brasaria_Entry_Model.mActivity, price, productName, productBody, callBackParam, gameOrderId, 
				serverId, serverName, roleId, roleName, new CallbackListener<String>() {
					
					@Override
					public void callback(int code, String extroInfo) {
						// 2000 reports success, 2001 reports PaymentFail(102), and every other
						// code reports PaymentFail(-4).
						if (code == 2000) {
							// 支付成功
							Brasaria_Statics.PaymentSuccess();
						} else if (code == 2001) {
							// 支付参数错误
							Brasaria_Statics.PaymentFail(102);
						} else {
							//失败
							Brasaria_Statics.PaymentFail(-4);
						}
					}
				});

		// Returns true once the dialog is requested; the payment outcome arrives only through the
		// callback.
		return true;
	}

	@Override
	public boolean Login() {
		// If Init has not finished, a loading view is shown and login is retried once after 1000
		// ms on a Handler tied to the calling thread's Looper; if mDownjoy is still null then,
		// LoginFail(10) is reported.
		if(mDownjoy == null){
			Brasaria_Loading.show_Loading(Brasaria_Entry_Model.mActivity, Brasaria_GetResId.GetString(Brasaria_Entry_Model.mActivity, "brasaria_net_login_loading"),false);
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				@Override
				public void run() {
					// 等待初始化完成后再尝试登录
					Brasaria_Loading.stop_Loading();
					if(mDownjoy != null){
						mDownjoy.openLoginDialog(Brasaria_Entry_Model.mActivity, mCallbackListener);
						Brasaria_Statics.IsExecute = false;
					}else{
						Brasaria_Statics.LoginFail(10);
					}

				}
			};
			handler.postDelayed(runnable, 1000);	
		}else{
			mDownjoy.openLoginDialog(Brasaria_Entry_Model.mActivity, mCallbackListener);	
		}
		 // IsExecute is cleared immediately on both paths, before any login result comes back.
		 Brasaria_Statics.IsExecute = false;
		return true;
	}

	@Override
	public void Destroyed() {
		
		if (null != mDownjoy) {
			// 当不需要使用Downjoy服务时，请销毁蛋壳控制器，释放资源，该退出游戏时同样也需要调用
			mDownjoy.destroy();
		}
		
	}

	@Override
	public boolean Exit() {
		mDownjoy.openExitDialog(Brasaria_Entry_Model.mActivity,new CallbackListener<String>() {
			@Override
			public void callback(int status, String data) {
				// Only status 2000 exits the game; any other status leaves it running.
				if (2000 == status) {
					// 退出游戏
					Brasaria_Statics.exitGame();
				}
			}
		});
		return true;
	}

	@Override
	public void SwitchAccount() {
		
		
	}

	@Override
	public void Goto_UserCenter() {
		mDownjoy.openMemberCenterDialog(Brasaria_Entry_Model.mActivity);
	}

	@Override
	public void logout() {
		
		
	}

	@Override
	public boolean Analysis_ChargrInfo(JSONObject ChargeData) {

		return true;
	}

	@Override
	public String GetEnableInterface() {
		return Brasaria_Statics.GetEnableInterface(true, false, false);
	}

	@Override
	public boolean Action_Pause() {
		
		return false;
	}

	@Override
	public void ShowFloatFrame() {
		
		
	}

	@Override
	public void CloseFloatFrame() {
		
		
	}

	@Override
	public void onStart() {
		
		
	}

	@Override
	public void onResume() {
		if (null != mDownjoy) {
			// 当游戏再次回到前台时调用
			mDownjoy.resume(Brasaria_Entry_Model.mActivity);
		}
		
	}

	@Override
	public void onPause() {
		if (null != mDownjoy) {
			
			 // 当游戏进入后台时调用
			mDownjoy.pause();
		}
		
	}

	@Override
	public void onStop() {
		
		
	}

	@Override
	public void onRestart() {
		
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (mDownjoy != null)
		    // 当屏幕方向发生改变时，需调用Downjoy图标展示方法
			mDownjoy.onConfigurationChanged(newConfig);
	}

	@Override
	public void sendRoleInfo(int type, String serverid, String rolename, String roleid) {
		String gameServerId = serverid;
		String gameServerName =Brasaria_Entry_Model.getInstance().mGameInfo.getGameServerName();
		String roleId =  roleid;
		String roleName = rolename;
		String roleLevel = Brasaria_Entry_Model.getInstance().mGameInfo.getRoleLv();

		if (Brasaria_Statics.IsNull(gameServerId)) {
			gameServerId = "1";
		}
		if (Brasaria_Statics.IsNull(gameServerName)) {
			gameServerName = "001";
		}
		if (Brasaria_Statics.IsNull(roleId)) {
			roleId = "1";
		}
		if (Brasaria_Statics.IsNull(roleName)) {
			roleName = "001";
		}
		// This fixed value is sent as both the creation time and the level-update time unless a
		// role creation was reported just before.
		long millis = 1480747870001l;
		Logs.i("info", "Dangle sendRoleInfo type ="+type);
		// Type 1 only records that a role was created and submits nothing. The next call of
		// another type submits currentTimeMillis once, e.g. type 1 then type 2 sends the current
		// time, and later calls go back to the fixed value.
		if(type == 1){
			mRoleCreateFlag = true;
		}else{
			if(mRoleCreateFlag){
				millis = getTime();
				mRoleCreateFlag = false;
			}
			Logs.i("info", "Dangle sendRoleInfo zoneId ="+gameServerId+", zoneName="+gameServerName+", roleId="+roleId+", roleName="+roleName+", createTime="+millis+", currentTime="+millis+", roleLevel="+roleLevel);

			if (mDownjoy != null) {
				mDownjoy.submitGameRoleData(gameServerId, gameServerName, roleId, roleName, // 游戏区/服信息
						millis,// 角色创建时间
						millis,// 角色等级更新时间
						roleLevel,// 角色等级
						// 监听器，不需要可以为null
						new ResultListener() {
							@Override
							public void onResult(Object result) {
								// The result is cast to String only for logging; the outcome does
								// not affect any callback.
								String text = (String) result;
								Logs.i("info", "Dangle submitResult-->" + text);
							}
						});
			}
		}

	}

	private long getTime(){
		return System.currentTimeMillis();
	}
	
	 /**
	  * For status 2000 with data, mid, token, username and nickname go into a new mHashMap_Login
	  * and loginCheck is called. For 2002 with data, LoginFail(11) is reported. Anything else,
	  * including null data, only clears IsExecute and sends no failure callback.
	  */
	 private CallbackListener<LoginInfo> mCallbackListener = new CallbackListener<LoginInfo>()
	    {

	        public void callback(int statusCode, final LoginInfo data)
	        {

	            if (statusCode == 2000 && data != null)
	            {
	                // 登录成功
	            	String mid = data.getUmid();// 获取用户ID
	            	String username = data.getUserName();// 获取用户名
	            	String nickname = data.getNickName();// 获取昵称
	            	String token = data.getToken();// 获取token
	            	Logs.i("info", "Dangle mid:" + mid + "\nusername:" + username + "\n"
	                        + "nickname:" + nickname);
	            	Brasaria_Statics.mHashMap_Login = new HashMap<String, String>();
	            	Brasaria_Statics.mHashMap_Login.put("mid", mid);
	            	Brasaria_Statics.mHashMap_Login.put("token", token);
	            	Brasaria_Statics.mHashMap_Login.put("username", username);
	            	Brasaria_Statics.mHashMap_Login.put("nickname", nickname);
	            	Brasaria_Statics.loginCheck(userPlatformId);
	            } else if (statusCode == 2002 && data != null)
	            {
	                Brasaria_Statics.LoginFail(11);
	            } else
	            {
	            	Brasaria_Statics.IsExecute = false;
	            }

	        }
	 };
}

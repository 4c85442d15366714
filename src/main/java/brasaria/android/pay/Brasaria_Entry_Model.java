/*
 * Holds what the game has handed in: its activity in a static field and, in one shared instance,
 * the latest charge and role data, each wrapped as JSON and read by key.
 */
package brasaria.android.pay;

import android.app.Activity;

import org.json.JSONObject;

/**
 * What the game has handed in: its activity, the charge being paid and its role data. A key the
 * game has not given reads as "".
 */
public class Brasaria_Entry_Model {

	/** 游戏的Activity */
	public static Activity mActivity;

	private static Brasaria_Entry_Model mInstance;

	/**
	 * Both start empty, so every getter returns "" until Brasaria_Entry stores the game's data.
	 */
	public ChargeInfo mChargeInfo = new ChargeInfo(new JSONObject());

	public GameInfo mGameInfo = new GameInfo(new JSONObject());

	public static synchronized Brasaria_Entry_Model getInstance() {
		if (mInstance == null)
			mInstance = new Brasaria_Entry_Model();
		return mInstance;
	}

	private static class Data {
		private final JSONObject mData;

		Data(JSONObject data) {
			mData = data;
		}

		String get(String key) {
			// optString gives "" for a missing key and the text form of any other value, so a
			// price given as the number 600 reads as "600".
			return mData.optString(key);
		}
	}

	/** 计费点信息 */
	public static class ChargeInfo extends Data {
		public ChargeInfo(JSONObject data) {
			super(data);
		}

		/** 价格，单位分 */
		public String getCombinePrice() {
			return get("combinePrice");
		}

		public String getPropName() {
			return get("propName");
		}

		public String getPropCount() {
			return get("propCount");
		}

		public String getPropDes() {
			return get("propDes");
		}

		public String getOrderId() {
			return get("orderId");
		}
	}

	/** 游戏角色信息 */
	public static class GameInfo extends Data {
		public GameInfo(JSONObject data) {
			super(data);
		}

		public String getGameServerId() {
			return get("gameServerId");
		}

		public String getGameServerName() {
			return get("gameServerName");
		}

		public String getRoleId() {
			return get("roleId");
		}

		public String getRoleName() {
			return get("roleName");
		}

		public String getRoleLv() {
			return get("roleLv");
		}
	}
}

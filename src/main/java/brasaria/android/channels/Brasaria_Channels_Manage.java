/*
 * Keeps one shared manager that loads the channel adapter by reflection from the package and class
 * names that Brasaria_Channels_Info gives, then hands it out and forwards intent data to it.
 */
package brasaria.android.channels;

import android.content.Intent;

import java.util.HashMap;

import brasaria.android.channels.Info.Brasaria_Channels_Info;

/**
 * Loads, once, the channel adapter that Brasaria_Channels_Info names, and keeps it.
 */
public class Brasaria_Channels_Manage {

	private static Brasaria_Channels_Manage mInstance;

	private Brasaria_Base_Charging mBaseClass;

	public static synchronized Brasaria_Channels_Manage getInstance() {
		if (mInstance == null)
			mInstance = new Brasaria_Channels_Manage();
		return mInstance;
	}

	public synchronized void init_BaseClass() throws IllegalAccessException,
			InstantiationException, ClassNotFoundException {
		// Only the first successful load creates an adapter and later calls keep it; a failed load
		// leaves it null and throws to the caller.
		if (mBaseClass == null) {
			Brasaria_Channels_Info info = new Brasaria_Channels_Info();
			mBaseClass = (Brasaria_Base_Charging) Class.forName(
					info.getPackageName() + "." + info.getClassName()).newInstance();
		}
	}

	/** 当前渠道，未加载时为null */
	public Brasaria_Base_Charging getBaseClass() {
		return mBaseClass;
	}

	public void Channel_Spreads(HashMap<String, Object> value, Intent intent) {
		if (mBaseClass != null)
			mBaseClass.Channel_Spreads(value, intent);
	}
}

/*
 * Supplies fixed constants naming the Dangle charging adapter's package and class, plus the
 * channel version string, through three getters.
 */
package brasaria.android.channels.Info;

public class Brasaria_Channels_Info {
	/**启动类的包名：例如“brasaria.android.channels.Demo1”*/
	private static final String PackageName = "brasaria.android.channels.Dangle";
	/**启动类的类名：例如“Brasaria_Demo1_Charging”*/
	private static final String ClassName = "Brasaria_Dangle_Charging";
	/**当前支付类的渠道版本：例如“10095.001”   渠道ID + 版本号*/
	public static final String CHANNELS_VER = "10062.015";
	/**其他版本号：扩展使用*/
	public static final String Other_VER = "4.5.1";
	
	public String getPackageName() {
		return PackageName;
	}
	
	public String getClassName() {
		return ClassName;
	}
	
	public String getChannelsVer() {
		return CHANNELS_VER;
	}
}

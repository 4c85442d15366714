package brasaria.android.logo;

/**
 * Tells the splash that the video has ended.
 */
public interface Brasaria_LogoCallBack {

	void refreshActivity(int code);
}

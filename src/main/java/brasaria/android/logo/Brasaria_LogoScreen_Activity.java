/*
 * Runs the app's launch splash sequence and then hands off to the game class named in the manifest
 * meta-data. onCreate reads the timing, flags, orientation and class name, then either lets the
 * channel dispatcher take over or shows the splash logo itself. Both routes reach displayVideo,
 * which plays an optional raw video or goes straight to numbered game logos. Logos 1 to 5 each
 * stay up for mLogoTime on a chain of delayed Handler posts, and the first missing one ends the
 * chain in enterGameActivity. The static mLogoActivity and the shared mDrawable carry state
 * between these steps.
 */
package brasaria.android.logo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.HashMap;

import brasaria.android.callback.Brasaria_DispatcherCallBack;
import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_GetResId;

/**
 * 欧帕启动画面Activity类
 */
public class Brasaria_LogoScreen_Activity extends Activity {

	/**
	 * Resolved from the meta-data class name by Class.forName; if it stays null, enterGameActivity
	 * exits the process instead of starting a game.
	 */
	private Class<?> gameIntent = null; // 游戏的入口类名

	/**
	 * Delay in milliseconds before each splash step moves on; it is 2000 when the meta-data value
	 * is 0 or absent.
	 */
	private long mLogoTime; // 启动画面的持续时间

	private long mVideoFlag; // 视频指示标识

	private String mScreenFlag; // 游戏画面横竖排放标识

	/**
	 * Set either in onCreate or by the channel callback, and finished by enterGameActivity or
	 * closeLogoActivity; initLogo and the video callback dereference it, so it must be set before
	 * they run.
	 */
	public static Activity mLogoActivity = null; // Activity句柄

	private static int mGameLogoFlag = 0; // 游戏logo标识

	private Drawable mDrawable = null; // 待显示的logo信息

	private RelativeLayout relativeLayout = null; // 相对布局

	private ImageView mLogoImg = null; // 游戏图片

	private Brasaria_VideoScreen mVideoScreen; /* 视频效果类 */

	/**
	 * True until setActivtiylayout first builds the view tree; later calls only swap the image.
	 */
	private boolean mInitLayoutFlag = true;

	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-root instance started with ACTION_MAIN finishes at once, so the splash does not
		// run on top of an existing task.
		if (!isTaskRoot()) {

			Intent intent = getIntent();
			String intentAction = intent.getAction();

			if (intentAction != null
					&& intentAction.equals(Intent.ACTION_MAIN)) {
				Log.i("msg", "!this.isTaskRoot(), finish it");
				finish();
				return;
			}
		}

		// mGameLogoFlag is static and outlives earlier instances, so it and the layout state are
		// reset before the meta-data is read again.
		mGameLogoFlag = 0;
		mInitLayoutFlag = true;
		mDrawable = null;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature must come before any setContentView, which only happens later in
		// setActivtiylayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		ApplicationInfo Info = null;
		// Any failure here, such as null metaData or an unknown class name, is only logged; the
		// fields already read keep their values and the rest keep their defaults, which can leave
		// mLogoTime at 0.
		try {
			Info = this.getPackageManager().getApplicationInfo(
					this.getPackageName(), PackageManager.GET_META_DATA);
			mGameClass = Info.metaData.getString("brasaria_class_name");
			mGameLogoFlag = Info.metaData.getInt("ourplam_logo_flag",
					0/* LogoFlag.NOLOOP */);
			
			mVideoFlag = Info.metaData.getInt("ourplam_videologo_flag",
					0/* LogoFlag.NOLOOP */);
			if (mGameClass != null) {
				gameIntent = Class.forName(mGameClass);
			}
			mLogoTime = Info.metaData.getInt("ourplam_logotime");
			if (mLogoTime == 0)
				mLogoTime = 2000;

			mScreenFlag = Info.metaData.getString("brasaria_screenOrientation");

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A true result means the channel dispatcher owns the splash and will call displayVideo
		// through its callback; on false this activity shows its own logo.
		boolean channelsInitFlag = dispalyChannelsLogo(this);

		if (!channelsInitFlag) {
			mLogoActivity = this;
			initLogo();
		}
	}

	/**
	 * Lets other code finish the splash from outside; clearing the reference keeps a second call
	 * from finishing it again.
	 */
	public static void closeLogoActivity() {
		if (mLogoActivity != null) {
			mLogoActivity.finish();
			mLogoActivity = null;
		}
	}

	/**
	 * 游戏名称
	 */
	private String mGameClass;

	@Override
	public void onNewIntent(Intent intent) {
		Log.i("info", "logo onNewIntent");
		super.onNewIntent(intent);
		// Passes the new intent to the channel manager inside a map under the key onNewIntent,
		// along with the intent itself.
		HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("onNewIntent", intent);
		Brasaria_Channels_Manage.getInstance().Channel_Spreads(value, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("info", "logo onPause");
		// Pause and resume reach the video only after displayVideo has created it; before that
		// mVideoScreen is null.
		if (mVideoScreen != null) {
			mVideoScreen.onPause();
		}
	}

	@Override
	protected void onResume() {
		Log.i("info", "logo onResume");

		super.onResume();
		if (mVideoScreen != null) {
			mVideoScreen.onResume();
		}
	}

	/**
	 * 渠道启动，顶部罗盘
	 * 
	 * @param activity
	 */
	private boolean dispalyChannelsLogo(final Activity activity) {
		// 初始化BaseClass
		try {
			// Reflection errors from the channel base class are only logged, and the dispatch
			// below is still attempted.
			Brasaria_Channels_Manage.getInstance().init_BaseClass();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, Object> HashMap_init = new HashMap<String, Object>();
		HashMap_init.put("function_name", "channelsinit");
		boolean ret = Brasaria_Entry.getInstance(this)
				.Brasaria_channelsDispatcher(activity, HashMap_init,
						new Brasaria_DispatcherCallBack() {

							@Override
							public void onFinished(String data) {
								Log.i("info",
										"Brasaria_LogoScreen_Activity onFinished data = "
												+ data);
								// The data value tencentfinish ends the callback without starting
								// the video or logo chain.
								if (data.equals("tencentfinish"))
									return;

								// displayVideo builds views and Handlers, so it is posted to the
								// UI thread, and mLogoActivity is set there before it runs.
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										mLogoActivity = activity;
										displayVideo();
									}
								});
							}

						});
		Log.i("info", "Brasaria_LogoScreen_Activity dispalyChannelsLogo ret = "
				+ ret);
		return ret;

	}

	private void initLogo() {

		mLogoActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				try {
					// A null mScreenFlag throws here; the catch turns that into a null drawable,
					// which skips straight to displayVideo.
					if (mScreenFlag.equals("landscape")) {
						mDrawable = Brasaria_GetResId.GetDrawable(
								mLogoActivity, "brasaria_logo_landscape");
					} else {
						mDrawable = Brasaria_GetResId.GetDrawable(
								mLogoActivity, "brasaria_logo_protrait");
					}
				} catch (Exception e) {
					mDrawable = null;
				}

				Log.i("info",
						"Brasaria_LogoScreen_Activity onCreate mLogoTime = "
								+ mLogoTime);
				Log.i("info",
						"Brasaria_LogoScreen_Activity onCreate mGameLogoFlag = "
								+ mGameLogoFlag + ", mVideoFlag =" + mVideoFlag);

				if (mDrawable == null) {
					displayVideo();
				} else {
					setActivtiylayout();
					// The Handler binds to the UI thread's looper because this Runnable runs
					// there; after mLogoTime the splash logo gives way to the video step.
					Handler handler = new Handler();
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							displayVideo();
						}
					};
					handler.postDelayed(runnable, mLogoTime);
				}
			}
		});
	}

	/**
	 * Invoked by the video screen; videoToGameLogo is moved onto the UI thread because it touches
	 * views and creates Handlers.
	 */
	private Brasaria_LogoCallBack mLogoCallback = new Brasaria_LogoCallBack() {
		@Override
		public void refreshActivity(int code) {
			mLogoActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					videoToGameLogo();
				}
			});
		}
	};

	/**
	 * 是否显示视频
	 */
	private void displayVideo() {
		// The video plays only when the flag is 1 and the raw resource resolves to a positive id;
		// otherwise displayLogo takes over.
		if (mVideoFlag == 1) {
			int rawid = Brasaria_GetResId.GetId(mLogoActivity,
					"brasaria_logovideo", "raw");
			Log.i("info", "displayVideo rawid =" + rawid);
			if (rawid > 0) {
				mVideoScreen = new Brasaria_VideoScreen(mLogoActivity,
						mLogoCallback);
				mVideoScreen.show();
				// Game logo 1 is loaded under the video so it is ready when playback ends, and its
				// image is hidden for 500 ms before being shown again.
				displayGameLogo1();
				if (mLogoImg != null)
					mLogoImg.setVisibility(View.INVISIBLE);
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {

					@Override
					public void run() {
						if (mLogoImg != null)
							mLogoImg.setVisibility(View.VISIBLE);
					}
				};
				handler.postDelayed(runnable, 500);
			} else
				displayLogo();
		} else
			displayLogo();

	}

	private void displayLogo() {
		// With the game logo flag set, logo 1 is shown and then the timed chain starts; any other
		// value goes straight to the game.
		if (mGameLogoFlag == 1) {
			displayGameLogo1();
			displayGameLogoOrEnterGame();
		} else {
			enterGameActivity();
		}
	}

	/**
	 * No reload is needed here because displayVideo already put logo 1 in mDrawable, and
	 * displayGameLogoOrEnterGame decides based on it.
	 */
	private void videoToGameLogo() {
		if (mGameLogoFlag == 1) {
			displayGameLogoOrEnterGame();
		} else {
			enterGameActivity();
		}
	}

	@SuppressLint("InlinedApi")
	private void setActivtiylayout() {
		if (mDrawable != null) {

			// The first call builds a full-screen RelativeLayout holding one FIT_XY ImageView and
			// sets it as the content view.
			if (mInitLayoutFlag) {
				relativeLayout = new RelativeLayout(this);
				mLogoImg = new ImageView(this);
				LayoutParams params = new LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				relativeLayout.setLayoutParams(params);
				mInitLayoutFlag = false;
				mLogoImg.setImageDrawable(mDrawable);
				mLogoImg.setScaleType(ImageView.ScaleType.FIT_XY);
				LayoutParams params1 = new LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				mLogoImg.setLayoutParams(params1);
				relativeLayout.addView(mLogoImg);

				setContentView(relativeLayout);
				Log.i("info", "logo setActivtiylayout");
			} else
				mLogoImg.setImageDrawable(mDrawable);
		}
	}

	/**
	 * Only loads and shows logo 1 and schedules nothing; its callers start the timer, and a null
	 * mScreenFlag is caught and leaves mDrawable null.
	 */
	private void displayGameLogo1() {

		try {
			if (mScreenFlag.equals("landscape")) {
				mDrawable = Brasaria_GetResId.GetDrawable(this,
						"brasaria_gamelogo_landscape1");
			} else {
				mDrawable = Brasaria_GetResId.GetDrawable(this,
						"brasaria_gamelogo_portrait1");
			}
		} catch (Exception e) {
			mDrawable = null;
		}

		Log.i("info", "dispalyGameLogo1 mDrawable =" + mDrawable);

		if (mDrawable != null) {
			setActivtiylayout();

		}
	}

	private void displayGameLogoOrEnterGame() {
		// Reads the mDrawable left by displayGameLogo1: a missing logo 1 enters the game now,
		// otherwise logo 2 is tried after mLogoTime.
		if (mDrawable == null) {
			enterGameActivity();
		} else {
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					dispalyGameLogo2();
				}
			};
			handler.postDelayed(runnable, mLogoTime);
		}
	}

	/**
	 * Example with mLogoTime 2000 and only logos 1 to 3 present: logo 1 shows for 2 s, then logo 2
	 * for 2 s, then logo 3 for 2 s, and the lookup of logo 4 fails and enters the game.
	 */
	private void dispalyGameLogo2() {

		try {
			if (mScreenFlag.equals("landscape")) {
				mDrawable = Brasaria_GetResId.GetDrawable(this,
						"brasaria_gamelogo_landscape2");
			} else {
				mDrawable = Brasaria_GetResId.GetDrawable(this,
						"brasaria_gamelogo_portrait2");
			}
		} catch (Exception e) {
			mDrawable = null;
		}

		if (mDrawable == null) {
			enterGameActivity();
		} else {

			setActivtiylayout();

			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					dispalyGameLogo3();
				}
			};
			handler.postDelayed(runnable, mLogoTime);
		}
	}

	/**
	 * Same step for logo 3; a hit schedules logo 4, a miss enters the game.
	 */
	private void dispalyGameLogo3() {

		try {
			if (mScreenFlag.equals("landscape")) {
				mDrawable = Brasaria_GetResId.GetDrawable(this,
						"brasaria_gamelogo_landscape3");
			} else {
				mDrawable = Brasaria_GetResId.GetDrawable(this,
						"brasaria_gamelogo_portrait3");
			}
		} catch (Exception e) {
			mDrawable = null;
		}

		if (mDrawable == null) {
			enterGameActivity();
		} else {

			setActivtiylayout();

			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					dispalyGameLogo4();
				}
			};
			handler.postDelayed(runnable, mLogoTime);
		}
	}

	/**
	 * Same step for logo 4; a hit schedules logo 5.
	 */
	private void dispalyGameLogo4() {
		try {
			if (mScreenFlag.equals("landscape")) {
				mDrawable = Brasaria_GetResId.GetDrawable(this,
						"brasaria_gamelogo_landscape4");
			} else {
				mDrawable = Brasaria_GetResId.GetDrawable(this,
						"brasaria_gamelogo_portrait4");
			}
		} catch (Exception e) {
			mDrawable = null;
		}

		if (mDrawable == null) {
			enterGameActivity();
		} else {
			setActivtiylayout();

			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					dispalyGameLogo5();
				}
			};
			handler.postDelayed(runnable, mLogoTime);
		}

	}

	/**
	 * Logo 5 is the last in the chain, so after its delay the game starts whether or not further
	 * images exist.
	 */
	private void dispalyGameLogo5() {
		try {
			if (mScreenFlag.equals("landscape")) {
				mDrawable = Brasaria_GetResId.GetDrawable(this,
						"brasaria_gamelogo_landscape5");
			} else {
				mDrawable = Brasaria_GetResId.GetDrawable(this,
						"brasaria_gamelogo_portrait5");
			}
		} catch (Exception e) {
			mDrawable = null;
		}

		if (mDrawable == null) {
			enterGameActivity();
		} else {
			setActivtiylayout();

			Handler handler = new Handler();
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					enterGameActivity();
				}
			};
			handler.postDelayed(runnable, mLogoTime);
		}
	}

	private void enterGameActivity() {

		// The splash is finished right after the game activity starts, and the transition override
		// is applied after that call.
		if (gameIntent != null) {
			Intent intent = new Intent(this, gameIntent);
			startActivity(intent);

			if (mLogoActivity != null)
				mLogoActivity.finish();
			int in_anim = Brasaria_GetResId.GetId(this, "brasaria_in_anim",
					"anim");
			int out_anim = Brasaria_GetResId.GetId(this, "brasaria_out_anim",
					"anim");
			overridePendingTransition(in_anim, out_anim);
		} else {
			// Without a resolved game class the whole process ends.
			System.exit(0);
		}

	}

}

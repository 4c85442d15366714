/*
 * Tests the splash activity under Robolectric, started as the launcher would start it: which
 * drawable its image shows, when the video window appears and ends, and when it starts the game
 * activity. Time is advanced on the main looper, and the video's end is simulated by calling its
 * completion listener. Before a launch, the manifest meta-data is changed through the package
 * manager shadow to choose other art and steps.
 */
package brasaria.android.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.android.channels.Dangle.Brasaria_Dangle_Charging;
import brasaria.android.example.Brasaria_Example_Activity;

@RunWith(RobolectricTestRunner.class)
public class Brasaria_LogoScreen_ActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Bundle metaData() {
		// The meta-data the splash reads, changed in place so that the next launch sees the new
		// values.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	private int id(String name, String type) {
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}

	private static ActivityController<Brasaria_LogoScreen_Activity> launch() {
		return Robolectric.buildActivity(Brasaria_LogoScreen_Activity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The drawable resource that the splash shows. */
	private static int shown(Brasaria_LogoScreen_Activity activity) {
		ImageView image = (ImageView) ((ViewGroup) shadowOf(activity).getContentView()).getChildAt(0);
		// The resource id the image's drawable was created from, compared with ids looked up by
		// name.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** The video in the showing video window, or null. */
	private static VideoView video() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
			return null;
		// The VideoView is the only child of the dialog's content frame.
		return (VideoView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void showsLogoThenVideoThenGameLogoThenStartsTheGame() {
		Brasaria_LogoScreen_Activity activity = launch().setup().get();
		assertEquals(id("brasaria_logo_landscape", "drawable"), shown(activity));
		assertNull(video());

		// After 2000 ms the logo gives way to the game logo, with the video window playing above
		// it.
		idle(2000);
		VideoView video = video();
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals(id("brasaria_gamelogo_landscape1", "drawable"), shown(activity));

		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertNull(video());
		// The game starts exactly 2000 ms after the video ends: nothing at 1999 ms, the start at
		// 2000.
		idle(1999);
		assertNull(shadowOf(activity).getNextStartedActivity());
		idle(1);
		assertEquals(Brasaria_Example_Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(id("brasaria_in_anim", "anim"), shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(id("brasaria_out_anim", "anim"), shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void metaDataChoosesArtVideoAndGameLogos() {
		// With ourplam_logo_flag 0 the game starts as soon as the video ends, with no 2000 ms
		// wait.
		metaData().putInt("ourplam_logo_flag", 0);
		Brasaria_LogoScreen_Activity noGameLogo = launch().setup().get();
		idle(2000);
		shadowOf(video()).getOnCompletionListener().onCompletion(null);
		assertEquals(Brasaria_Example_Activity.class.getName(),
				shadowOf(noGameLogo).getNextStartedActivity().getComponent().getClassName());

		metaData().putInt("ourplam_logo_flag", 1);
		metaData().putInt("ourplam_videologo_flag", 0);
		// With flag 1, ourplam_videologo_flag 0 and portrait orientation, the splash shows the
		// portrait logo, plays no video after 2000 ms, and then shows the portrait game logo.
		metaData().putString("brasaria_screenOrientation", "portrait");
		Brasaria_LogoScreen_Activity portrait = launch().setup().get();
		assertEquals(id("brasaria_logo_protrait", "drawable"), shown(portrait));
		idle(2000);
		assertNull(video());
		assertEquals(id("brasaria_gamelogo_portrait1", "drawable"), shown(portrait));
	}

	@Test
	public void launcherStartIntoBusyTaskFinishesAtOnce() {
		ActivityController<Brasaria_LogoScreen_Activity> controller = launch();
		shadowOf(controller.get()).setIsTaskRoot(false);
		controller.create();
		// When the splash is not the root of its task, it finishes in onCreate without setting a
		// content view.
		assertTrue(controller.get().isFinishing());
		assertNull(shadowOf(controller.get()).getContentView());
	}

	@Test
	public void lifecycleReachesVideoAndNewIntentReachesChannel() throws Exception {
		final HashMap<String, Object> spread = new HashMap<String, Object>();
		Brasaria_Channels_Manage manage = Brasaria_Channels_Manage.getInstance();
		Field channel = Brasaria_Channels_Manage.class.getDeclaredField("mBaseClass");
		channel.setAccessible(true);
		// Injects by reflection an adapter that copies what Channel_Spreads receives.
		channel.set(manage, new Brasaria_Dangle_Charging() {
			@Override
			public void Channel_Spreads(HashMap<String, Object> value, Intent intent) {
				spread.putAll(value);
			}
		});

		ActivityController<Brasaria_LogoScreen_Activity> controller = launch().setup();
		idle(2000);
		controller.pause();
		// Pausing the activity pauses the video, and resuming starts it again while its window
		// shows.
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video()).getCurrentVideoState());
		controller.resume();
		assertEquals(ShadowVideoView.START, shadowOf(video()).getCurrentVideoState());

		Intent intent = new Intent("next");
		controller.newIntent(intent);
		assertEquals(intent, spread.get("onNewIntent"));
		// Removes the injected adapter so the shared manager holds none for later tests.
		channel.set(manage, null);
	}
}

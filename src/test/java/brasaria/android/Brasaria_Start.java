package brasaria.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import brasaria.android.logo.Brasaria_LogoScreen_Activity;

/**
 * Starts the app as Android would, with Robolectric as the device: launches the splash with the
 * launcher intent, lets time pass and ends the video once it has played, until the game activity is
 * started, then starts that. Prints the log and what is shown. Not a test that `mvn test` picks up:
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Brasaria_Start {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Activity splash = Robolectric.buildActivity(Brasaria_LogoScreen_Activity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		int shown = 0;
		Intent game;
		while ((game = shadowOf(splash).getNextStartedActivity()) == null) {
			View content = shadowOf(splash).getContentView();
			ImageView image = content == null ? null : (ImageView) ((ViewGroup) content).getChildAt(0);
			if (image != null && image.isShown() && shadowOf(image.getDrawable()).getCreatedFromResId() != shown) {
				shown = shadowOf(image.getDrawable()).getCreatedFromResId();
				System.out.println("== shows " + splash.getResources().getResourceEntryName(shown));
			}
			Dialog window = ShadowDialog.getLatestDialog();
			if (window != null && window.isShowing()) {
				System.out.println("== plays the video");
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				VideoView video = (VideoView) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
				shadowOf(video).getOnCompletionListener().onCompletion(null);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Activity reached = Robolectric.buildActivity(
				Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup().get();
		System.out.println("== reached " + reached.getClass().getName());
	}
}

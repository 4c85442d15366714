package brasaria.android.logo;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import brasaria.android.pay.Brasaria_GetResId;

/**
 * Plays raw brasaria_logovideo full screen in a window of its own above the splash. When the video
 * ends, the window closes and the callback is told.
 */
public class Brasaria_VideoScreen {

	private final Dialog mDialog;

	private final VideoView mVideoView;

	public Brasaria_VideoScreen(Activity activity, final Brasaria_LogoCallBack callBack) {
		mDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mDialog.setCancelable(false);
		mVideoView = new VideoView(activity);
		mVideoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/"
				+ Brasaria_GetResId.GetId(activity, "brasaria_logovideo", "raw")));
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mDialog.dismiss();
				callBack.refreshActivity(0);
			}
		});
		mDialog.setContentView(mVideoView);
	}

	public void show() {
		mDialog.show();
		mVideoView.start();
	}

	public void onPause() {
		mVideoView.pause();
	}

	public void onResume() {
		// Once the video has ended, its window is closed and it must not play again.
		if (mDialog.isShowing())
			mVideoView.start();
	}
}

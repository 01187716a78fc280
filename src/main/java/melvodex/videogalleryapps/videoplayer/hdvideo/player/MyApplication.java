/*
 * Application object that holds the shared DBHelper and the current activity with a running flag.
 * thingsBeforeStartApp loads the gallery and favourites into GlobalVar.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.Helper.DBHelper;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.Helper.GalleryHelper;

public class MyApplication extends Application {
	private static final Handler mHandler = new Handler();
	boolean isRunning = false;
	public static final int AD_DISPLAY_TIME = 30000;
	public DBHelper dbHelper;

	public Activity mCurrentActivity = null;

	public Activity getCurrentActivity() {
		return mCurrentActivity;
	}

	public void setCurrentActivity(Activity a) {
		mCurrentActivity = a;
		setRunningActivity(true);
	}

	public void setRunningActivity(boolean running) {
		isRunning = running;
	}

	/**
	 * The order matters. dbHelper must exist before fetchFavourteVideos reads it through the
	 * application context. The gallery must be fetched first, because favourites are filtered from
	 * GlobalVar.videoDataModels.
	 */
	public void thingsBeforeStartApp() {
		dbHelper = new DBHelper(this);
		new GalleryHelper().fetchGalleryVideo(this);
		new GalleryHelper().fetchFavourteVideos(this);
	}

	/**
	 * Runs the task inline on the main thread. Otherwise it posts the task to mHandler, whose
	 * Looper belongs to the thread that initialized this class.
	 */
	public static final void runOnUiThread(Runnable runnable) {
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			mHandler.post(runnable);
		} else {
			runnable.run();
		}

	}
}

/*
 * Moves playback to the neighbour of the current video in GlobalVar.videoDataModels. It starts a
 * new VideoPlayerActivity with that neighbour and finishes the stored activity. Videos are matched
 * by url, and the first match wins.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.Helper;

import android.app.Activity;
import android.content.Intent;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.VideoPlayerActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.AppConstants;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.GlobalVar;

public class MediaPlayer_Helper {

	/**
	 * This field is static, so all instances share it, and the latest constructor call decides
	 * which activity starts the next one and gets finished.
	 */
	public static Activity activity;

	public MediaPlayer_Helper(Activity activity) {

		this.activity = activity;

	}

	public void nextVideoPlay(VideoDataModel videoDataModel) {
		if (GlobalVar.videoDataModels != null) {
			// The loop stops before the last index, so the final video has no next. For [A, B, C],
			// B leads to C, while C matches nothing and the call does nothing.
			for (int i = 0; i < GlobalVar.videoDataModels.size() - 1; i++) {
				if (GlobalVar.videoDataModels.get(i) != null && GlobalVar.videoDataModels.get(i).getUrl() != null &&
						GlobalVar.videoDataModels.get(i).getUrl().equals(videoDataModel.getUrl())) {

					Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity.class);
					intent.putExtra(AppConstants.VIDEOCLASS, GlobalVar.videoDataModels.get(i + 1));
					activity.startActivity(intent);
					activity.finish();

					return;
				}
			}
		}
	}

	public void preVideoPlay(VideoDataModel videoDataModel) {
		if (GlobalVar.videoDataModels != null) {
			// Starting at 1 keeps i - 1 in range, so the first video never has a previous one.
			for (int i = 1; i < GlobalVar.videoDataModels.size(); i++) {

				if (GlobalVar.videoDataModels.get(i) != null && GlobalVar.videoDataModels.get(i).getUrl() != null &&
						GlobalVar.videoDataModels.get(i).getUrl().equals(videoDataModel.getUrl())) {
					Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity.class);
					intent.putExtra(AppConstants.VIDEOCLASS, GlobalVar.videoDataModels.get(i - 1));
					activity.startActivity(intent);
					activity.finish();
					return;
				}
			}
		}
	}
}

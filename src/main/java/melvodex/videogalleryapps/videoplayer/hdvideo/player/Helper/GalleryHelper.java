/*
 * Builds the in-memory video catalogue from the MediaStore. It reads every row of the external
 * video table and then the internal one, turns each row into a VideoDataModel, appends it to one
 * flat list and groups it by its bucket display name. Both collections are published to GlobalVar,
 * and a BitmapSet task is started for each video so that a cached thumbnail file exists.
 * fetchFavourteVideos then filters GlobalVar.videoDataModels against the favourite strings in the
 * application's DBHelper, so it relies on fetchGalleryVideo having run first.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.Helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.MyApplication;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.CommonMethods;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.GlobalVar;

public class GalleryHelper {
	public GalleryHelper() {
	}

	/**
	 * Only videoFolderMap is cleared when a fetch starts. This list keeps anything an earlier call
	 * on the same instance added.
	 */
	ArrayList<VideoDataModel> allVideos = new ArrayList();
	public HashMap<String, ArrayList<VideoDataModel>> videoFolderMap = new HashMap();


	public void fetchGalleryVideo(Context context) {
		videoFolderMap.clear();

		Uri media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(
				media, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				do {
					long id = cursor.getLong((cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
					String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
					String tempName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
					String tempResolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
					long tempduration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
					String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
					// The extension is the text after the last dot: "/x/clip.mp4" gives "mp4". A
					// path with no dot gives lastIndexOf -1, so substring(0) returns the whole
					// path. File.length gives 0 for a missing file.
					VideoDataModel videoDataModel = new VideoDataModel(id, path,
							tempName, CommonMethods.getDuration(tempduration),
							CommonMethods.getFileSize(new File(path).length()), tempResolution
							, path.substring(path.lastIndexOf(".") + 1));
					try {
						allVideos.add(videoDataModel);
						// The key is BUCKET_DISPLAY_NAME, so two directories with the same name
						// share one list. HashMap also accepts a null key, which groups all videos
						// without a bucket name together.
						if (videoFolderMap.containsKey(folderName)) {
							videoFolderMap.get(folderName).add(videoDataModel);
						} else {
							ArrayList<VideoDataModel> videosList = new ArrayList();
							videosList.add(videoDataModel);
							videoFolderMap.put(folderName, videosList);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// Internal-storage rows are appended after the external ones, so GlobalVar.videoDataModels
		// lists external videos first.
		cursor = cr.query(
				MediaStore.Video.Media.INTERNAL_CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				do {
					long id = cursor.getLong((cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
					String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
					String tempName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
					String tempResolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
					long tempduration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
					String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

					VideoDataModel videoDataModel = new VideoDataModel(id, path,
							tempName, CommonMethods.getDuration(tempduration),
							CommonMethods.getFileSize(new File(path).length()), tempResolution,
							path.substring(path.lastIndexOf(".") + 1));
					try {
						allVideos.add(videoDataModel);
						if (videoFolderMap.containsKey(folderName)) {
							videoFolderMap.get(folderName).add(videoDataModel);
						} else {
							ArrayList<VideoDataModel> videosList = new ArrayList();
							videosList.add(videoDataModel);
							videoFolderMap.put(folderName, videosList);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		// Each task is started with execute, so thumbnails are made off the calling thread and may
		// still be pending when this method returns.
		for (VideoDataModel streamDataModel : allVideos) {
			if (streamDataModel != null)
				new BitmapSet(context).execute(streamDataModel);
		}

		GlobalVar.folderVideos = videoFolderMap;
		GlobalVar.videoDataModels = allVideos;
	}


	public void fetchFavourteVideos(Context context) {
		ArrayList<VideoDataModel> videoDataModels = new ArrayList();
		if (GlobalVar.videoDataModels != null) {
			for (VideoDataModel streamDataModel : GlobalVar.videoDataModels) {

				// getAllFavUrls is evaluated once per gallery video, so N videos mean N database
				// reads. A string stored twice adds the same video twice. The result keeps gallery
				// order.
				for (String fav : ((MyApplication) context.getApplicationContext()).dbHelper.getAllFavUrls()) {
					if (fav.equals(streamDataModel.getUrl())) {
						videoDataModels.add(streamDataModel);
					}
				}


			}
		}
		GlobalVar.favourtiesVideos = videoDataModels;
	}


	static class BitmapSet extends AsyncTask<VideoDataModel, String, String> {
		Context context;

		BitmapSet(Context context) {
			this.context = context;
		}

		@Override
		public String doInBackground(VideoDataModel... streamDataModels) {
			// The cache file is derived from the video's url. Only when that file is missing, or
			// getBitmap returns null for it, is a fresh thumbnail made from the MediaStore id and
			// written to the file.
			File f = CommonMethods.getCacheFileForBitmap(context, Uri.parse(streamDataModels[0].getUrl()));
			Bitmap bm = CommonMethods.getBitmap(f.getAbsolutePath());
			if (!f.exists() || bm == null) {
				CommonMethods.putBitmapInDiskCache(f,
						CommonMethods.bitmapSet(context, streamDataModels[0].getId()));
			}

			return null;
		}
	}
}

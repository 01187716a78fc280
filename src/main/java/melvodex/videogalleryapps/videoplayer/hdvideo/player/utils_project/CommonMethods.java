/*
 * Holds static helpers. They cover a thumbnail disk cache under the app's cache directory, corner
 * rounding for bitmaps, and MediaStore lookups for thumbnails, file paths and deletion. They also
 * turn durations and byte counts into text and look up or remove videos by URL in the lists held
 * by GlobalVar. Only deletefromArray changes shared state, by editing those GlobalVar collections
 * in place.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;

public class CommonMethods {

  /**
   * The file name is the URI's hashCode in decimal, so two URIs with equal hashes map to the same
   * cache file.
   */
  public static File getCacheFileForBitmap(Context context, @NonNull Uri uri) {
    return new File(getCacheDir(context), uri.hashCode() + "");
  }

  public static String getCacheDir(Context context) {
    final File cache = new File(context.getCacheDir(), "thumbnails");
    // Creates the thumbnails folder on first use; later calls find it already there.
    if (!cache.exists()) cache.mkdirs();
    return cache.getAbsolutePath();
  }

  /**
   * An existing file is overwritten, since FileOutputStream truncates it. Failures are printed and
   * not thrown.
   */
  public static void putBitmapInDiskCache(File file, Bitmap bitmap) {
    try {
      file.createNewFile();
      FileOutputStream fos = new FileOutputStream(file);
      // PNG is lossless, so the quality value 100 is ignored.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      fos.flush();
      fos.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when the file is missing, cannot be read, or cannot be decoded;
   * try-with-resources closes the stream.
   */
  public static Bitmap getBitmap(String path) {

    Bitmap bitmap = null;
    try {
      File f = new File(path);
      if (f.exists()) try (FileInputStream in = new FileInputStream(f)) {
        bitmap = BitmapFactory.decodeStream(in);
      }

    } catch (IOException e) {
      e.printStackTrace();
    }

    return bitmap;
  }

  /**
   * Each corner's radius is used for both its x and y, in the clockwise order Path expects,
   * starting top-left. Returns a new ARGB_8888 bitmap of the same size; null input is returned
   * unchanged.
   */
  public static Bitmap trandformRoundEdges(
      Bitmap bitmap, float topLeft, float topRight, float bottomRight, float bottomLeft) {
    if (bitmap == null) return bitmap;
    Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    RectF rectF = new RectF(rect);
    Path path = new Path();
    float[] radius =
        new float[] {
          topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft
        };

    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(Color.WHITE);
    path.addRoundRect(rectF, radius, Path.Direction.CW);
    canvas.drawPath(path, paint);
    // SRC_IN keeps the source pixels only where the white rounded shape was drawn, so the corners
    // outside it stay transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return result;
  }

  /**
   * id is the MediaStore video id. Returns null when there is no content resolver.
   */
  public static Bitmap bitmapSet(Context context, final long id) {
    Bitmap bmThumbnail;
    ContentResolver crThumb = context.getContentResolver();
    BitmapFactory.Options options = new BitmapFactory.Options();
    // A sample size of 1 decodes the MINI_KIND thumbnail at full size.
    options.inSampleSize = 1;
    if (crThumb != null) {
      bmThumbnail = MediaStore.Video.Thumbnails.getThumbnail(crThumb, id, MediaStore.Video.Thumbnails.MINI_KIND, options);
    } else bmThumbnail = null;

    return bmThumbnail;
  }

  /**
   * Reads column 0 of the URI's first row and keeps the text after the last colon as a MediaStore
   * id, e.g. "video:1234" gives "1234". With no colon, lastIndexOf returns -1 and the whole string
   * is kept. A second query maps that id to the DATA path. Null comes back when either query finds
   * no row.
   */
  public static String getContentPath(final Context context, final Uri uri) {
    Cursor cursor =
        context.getContentResolver().query(uri, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();
        cursor =
            context
                .getContentResolver()
                .query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Video.Media._ID + " = ? ",
                    new String[] {document_id},
                    null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
          String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
          cursor.close();
          // Only "%20" is turned into a space; other escaped characters stay as they are.
          return new File(path).getAbsolutePath().replace("%20", " ");
        } else {
          cursor.close();
          return null;
        }
      }
      cursor.close();
    }

    return null;
  }

  public static String getFilePath(Uri uri) {
    String url = uri.toString();
    if (url.startsWith("file://")) {
      url = url.replace("file://", "");
    } else if (url.startsWith("//")) {
      url = url.replace("//", "/");
    }
    return new File(url).getAbsolutePath().replace("%20", " ");
  }

  /**
   * A zero duration gives a placeholder. Otherwise minutes are not wrapped into hours, e.g.
   * 3,700,000 ms gives "61 min, 40 sec".
   */
  public static String getDuration(long millis) {
    if (millis == 0) return " ** min : ** sec";
    else
      return String.format(
          "%d min, %d sec",
          TimeUnit.MILLISECONDS.toMinutes(millis),
          TimeUnit.MILLISECONDS.toSeconds(millis)
              - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
  }

  /**
   * Example: 3,725,000 ms gives "1:02:05". Hours wrap modulo 24, so a duration of 25 hours shows
   * as 1.
   */
  public static String getDurationForController(long millis) {
      long seconds = millis / 1000;
      long minutes = (seconds / 60) % 60;
      long hours = (seconds / 3600) % 24;
      seconds = seconds % 60;

    return String.format("%d:%02d:%02d", hours, minutes, seconds);
  }

  /**
   * Uses 1024-based units and the default locale's number format, e.g. 1,572,864 bytes gives "1.50
   * Mb". Sizes under 1 KiB still show in Kb, so 512 gives "0.50 Kb", and sizes of 1 TiB or more
   * give an empty string.
   */
  public static String getFileSize(long size) {
    DecimalFormat df = new DecimalFormat("0.00");
    float sizeKb = 1024.0f;
    float sizeMb = sizeKb * sizeKb;
    float sizeGb = sizeMb * sizeKb;
    float sizeTerra = sizeGb * sizeKb;

    if (size < sizeMb) return df.format(size / sizeKb) + " Kb";
    else if (size < sizeGb) return df.format(size / sizeMb) + " Mb";
    else if (size < sizeTerra) return df.format(size / sizeGb) + " Gb";

    return "";
  }

  /**
   * True when the top activity of any listed task has this class name, compared without case; on
   * recent Android versions getRunningTasks lists only the caller's own tasks.
   */
  public static Boolean isActivityRunning(Activity activity, Class activityClass) {
    ActivityManager activityManager = (ActivityManager) activity.getBaseContext()
            .getSystemService(Context.ACTIVITY_SERVICE);

    List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

    for (ActivityManager.RunningTaskInfo task : tasks) {
      if (activityClass.getName().equalsIgnoreCase(task.topActivity.getClassName()))
        return true;
    }

    return false;
  }

  /**
   * Removes the last entry whose URL equals path from each non-null GlobalVar collection, removing
   * after each scan so no list changes while it is iterated. Folder keys are copied first, so a
   * folder left empty can be dropped from the map inside the loop.
   */
  public static void deletefromArray(String path) {
    if (GlobalVar.favourtiesVideos != null) {
      VideoDataModel removevideo = null;
      for (VideoDataModel video : GlobalVar.favourtiesVideos) {
        if (video.getUrl().equals(path)) removevideo = video;
      }
      if (removevideo != null) GlobalVar.favourtiesVideos.remove(removevideo);
    }

    if (GlobalVar.videoDataModels != null) {
      VideoDataModel removevideo = null;
      for (VideoDataModel video : GlobalVar.videoDataModels) {
        if (video.getUrl().equals(path)) removevideo = video;
      }
      if (removevideo != null) GlobalVar.videoDataModels.remove(removevideo);
    }

    if (GlobalVar.selectedFolderVideos != null) {
      VideoDataModel removevideo = null;
      for (VideoDataModel video : GlobalVar.selectedFolderVideos) {
        if (video.getUrl().equals(path)) removevideo = video;
      }
      if (removevideo != null) GlobalVar.selectedFolderVideos.remove(removevideo);
    }

    if (GlobalVar.folderVideos != null) {
      List<String> keys = new ArrayList(GlobalVar.folderVideos.keySet());
      for (int i = 0; i < keys.size(); i++) {
        VideoDataModel removevideo = null;
        for (VideoDataModel video : GlobalVar.folderVideos.get(keys.get(i))) {
          if (video.getUrl().equals(path)) removevideo = video;
        }
        if (removevideo != null) GlobalVar.folderVideos.get(keys.get(i)).remove(removevideo);

        if (GlobalVar.folderVideos.get(keys.get(i)).size() == 0)
          GlobalVar.folderVideos.remove(keys.get(i));
      }
    }
  }

    /**
     * Returns the last video in GlobalVar.videoDataModels whose URL equals url, or null when there
     * is none or the list is null.
     */
    public static VideoDataModel getDataModelFromUrl(String url) {
        VideoDataModel videoDataModel = null;
        if (GlobalVar.videoDataModels != null) {
            for (VideoDataModel video : GlobalVar.videoDataModels) {
                if (video.getUrl().equals(url))
                    videoDataModel = video;
            }
        }
        return videoDataModel;
    }

  /**
   * Finds the MediaStore video row whose DATA column equals path and deletes that row by its
   * content URI; a path with no row changes nothing.
   */
  public static void deletingfromMemory(Context context, String path) {
    String[] proj = {MediaStore.Video.Media._ID};
    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor =
            contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    proj,
                    MediaStore.Video.Media.DATA + " = ?",
                    new String[] {path},
                    null);
    if (cursor.moveToFirst()) {
      long id =
              cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
      Uri uri =
              ContentUris.withAppendedId(
                      MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
      contentResolver.delete(uri, null, null);
    }
    cursor.close();
  }

}

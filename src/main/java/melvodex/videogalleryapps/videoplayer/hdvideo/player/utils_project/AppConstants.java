/*
 * Holds shared keys and flags. VIDEOCLASS and VIDEOPOSITION are the intent extra keys under which
 * FloatingScreenService reads and writes a video and its playback position. The other strings name
 * the database and its tables, plus further keys. Two flag sets show or hide the system bars.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project;

import android.view.View;

public class AppConstants {

  public final static String ISGRID = "isGrid";
  public final static String ONLINE_ADDRESS_URLS = "onlineAddressUrl";
  public final static String FAV_ADDRESS_URLS = "favAddressUrl";

  /**
   * Keeps the layout stable while bars are shown in immersive mode.
   */
  public static final int showFlag =
      View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
  /**
   * Hides the status and navigation bars and lays content out under them. The sticky flag lets a
   * swipe show the bars briefly before they hide again.
   */
  public static final int hideFlag =
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              // Hide navigation bar
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

  public static final int MINISCREEN_REQUEST_CODE = 5463;

  public static final String FAV_TABLE_NAME = "favsaved";
  public static final String URL_TABLE_NAME = "urlsaved";
  public static final String SQLITE_DATABASE_NAME = "videoplayer.db";

  /**
   * Extra key for the parcelable video; VIDEOPOSITION carries its position in milliseconds as an
   * int.
   */
  public static final String VIDEOCLASS = "videoclass";
  public static final String VIDEOPOSITION = "videoposition";
  public static final String DIALOG_TAG = "dialog";
}

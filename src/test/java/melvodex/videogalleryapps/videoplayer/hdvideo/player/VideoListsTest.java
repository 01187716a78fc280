/*
 * Drives MainActivity's video lists under Robolectric. startApp fills a TestMediaStore with three
 * videos in two folders, grants video read permission, checks the splash screen's next step and
 * builds the main activity. The tests then click tabs and row buttons and read the rows back. rows
 * idles the main looper before laying out the RecyclerView, so work posted by a click has run
 * before anything is read; titles and row are built on it. Favourite state is checked in the
 * application's dbHelper, and list contents in GlobalVar's shared collections.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.SplashExit27.Activity.SplashActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.SplashExit27.Activity.SplashScreen;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.MainActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.CurrentTab;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.GlobalVar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    /**
     * Holds three videos: Movies has holiday.mp4 (125 s) and party.mkv (60 s), and Camera has
     * clip.mp4 (3 s).
     */
    TestMediaStore mediaStore;
    MainActivity main;

    @Before
    public void startApp() {
        mediaStore = TestMediaStore.install().add("/sdcard/Movies/holiday.mp4", 125000)
                .add("/sdcard/Movies/party.mkv", 60000).add("/sdcard/DCIM/Camera/clip.mp4", 3000);
        // Granted before the start: the launcher goes straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash screen's next started activity, read through AppStartTest.next, must be
        // SplashActivity.
        assertEquals(SplashActivity.class.getName(), AppStartTest.next(splash).getComponent().getClassName());
        // The main activity is built directly rather than from that intent; setup runs create,
        // start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    List<View> rows() {
        // Runs queued main-thread work, such as list updates a click posted, before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return TestMediaStore.rows((RecyclerView) main.findViewById(R.id.recycleview));
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Each row must have a txtTitle TextView; folder rows show the folder name there.
        for (View row : rows()) titles.add(((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        return titles;
    }

    View row(String title) {
        for (View row : rows()) {
            // The first row whose title matches is returned.
            if (((TextView) row.findViewById(R.id.txtTitle)).getText().toString().equals(title)) return row;
        }
        // The failure message lists the titles that are present.
        throw new AssertionError("no row " + title + " in " + titles());
    }

    boolean isFavourite(String url) {
        // Reads from the app's database helper rather than from any list.
        return ((MyApplication) main.getApplication()).dbHelper.isUrlFavourite(url);
    }

    @Test
    public void folderTapListsThatFoldersVideos() {
        // The first screen lists folders; tapping Movies opens that folder's video list.
        row("Movies").performClick();
        assertEquals(CurrentTab.selectedFolderFragment, main.buttomNavCurrentItem);
        // Two videos are listed: holiday.mp4 and party.mkv.
        assertEquals(2, titles().size());
        View party = row("party.mkv");
        // The expected size text is zero kilobytes in the row's "Size :" format.
        assertEquals("Size :0.00 Kb", ((TextView) party.findViewById(R.id.txtSize)).getText().toString());
        assertTrue(titles().contains("holiday.mp4"));
    }

    @Test
    public void tabsShowAllVideosFavouritesAndFolders() {
        // The myfavoritesview button lists all three videos.
        main.findViewById(R.id.myfavoritesview).performClick();
        assertEquals(3, titles().size());
        main.findViewById(R.id.mytemplatesview).performClick();
        // The mytemplatesview button lists the favourites, and there are none yet.
        assertEquals(0, titles().size());
        main.findViewById(R.id.homeall).performClick();
        assertEquals(CurrentTab.folderFragment, main.buttomNavCurrentItem);
        // The homeall button returns to the folder list, which includes Camera.
        assertTrue(titles().contains("Camera"));
    }

    @Test
    public void favouriteToggleStoresItAndRefreshesTheRowAndTheFavourites() {
        main.findViewById(R.id.myfavoritesview).performClick();
        // Stars two videos from the all-videos list.
        row("clip.mp4").findViewById(R.id.imageView_favoption).performClick();
        row("party.mkv").findViewById(R.id.imageView_favoption).performClick();
        assertTrue(isFavourite("/sdcard/DCIM/Camera/clip.mp4"));
        View clip = row("clip.mp4");
        // A starred row shows the imageView_favvideo mark and swaps its option icon to the unstar
        // drawable.
        assertEquals(View.VISIBLE, clip.findViewById(R.id.imageView_favvideo).getVisibility());
        assertEquals(R.drawable.unstar, shadowOf(((ImageView) clip.findViewById(R.id.imageView_favoption)).getDrawable()).getCreatedFromResId());
        // holiday.mp4 has not been starred, so its mark stays GONE.
        assertEquals(View.GONE, row("holiday.mp4").findViewById(R.id.imageView_favvideo).getVisibility());
        // A second tap before the list is laid out again has no row to act on, and is ignored.
        View star = row("holiday.mp4").findViewById(R.id.imageView_favoption);
        star.performClick();
        star.performClick();
        // Only one of the two taps took effect; had both applied, holiday.mp4 would be unstarred
        // again.
        assertTrue(isFavourite("/sdcard/Movies/holiday.mp4"));
        // A freshly bound row unstars holiday.mp4, leaving clip.mp4 and party.mkv as favourites.
        row("holiday.mp4").findViewById(R.id.imageView_favoption).performClick();

        main.findViewById(R.id.mytemplatesview).performClick();
        assertEquals(2, titles().size());
        // Unstarring from the favourites list drops the row; the next row tapped is the one shown.
        rows().get(0).findViewById(R.id.imageView_favoption).performClick();
        assertEquals(1, titles().size());
        // Which favourite is listed first is not fixed, so the check below accepts either one.
        String left = titles().get(0);
        rows().get(0).findViewById(R.id.imageView_favoption).performClick();
        assertEquals(0, titles().size());
        assertFalse(isFavourite("/sdcard/Movies/party.mkv"));
        assertFalse(isFavourite("/sdcard/DCIM/Camera/clip.mp4"));
        assertTrue(left, left.equals("clip.mp4") || left.equals("party.mkv"));
    }

    @Test
    public void deleteRemovesTheVideoFromTheMediaStoreAndEveryList() {
        row("Camera").performClick();
        // Starring first lets the delete be checked against the favourites too.
        row("clip.mp4").findViewById(R.id.imageView_favoption).performClick();
        row("clip.mp4").findViewById(R.id.imageView_deleteoption).performClick();
        // The media store drops from three rows to two.
        assertEquals(2, mediaStore.count());
        assertEquals(0, titles().size());
        // The shared gallery list loses the video, and so does the favourites list.
        assertEquals(2, GlobalVar.videoDataModels.size());
        assertTrue(GlobalVar.favourtiesVideos.isEmpty());
        // The emptied folder is dropped.
        main.findViewById(R.id.homeall).performClick();
        // Only Movies remains.
        assertEquals(1, titles().size());
        assertFalse(GlobalVar.folderVideos.containsKey("Camera"));
    }

    @Test
    public void backGoesToFoldersThenToTheStartScreen() {
        main.findViewById(R.id.mytemplatesview).performClick();
        // Lets the favourites tab settle before back is pressed.
        rows();
        // The first back returns from favourites to the two-folder list and keeps the activity
        // open. The second back finishes it and starts SplashActivity.
        main.onBackPressed();
        assertEquals(CurrentTab.folderFragment, main.buttomNavCurrentItem);
        assertEquals(2, titles().size());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

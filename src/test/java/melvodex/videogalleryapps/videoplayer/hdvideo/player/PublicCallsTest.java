/*
 * Robolectric tests of helper calls. They cover the DBHelper store of online and favourite URLs,
 * the CommonMethods duration and size formatters, and its path resolution and thumbnail disk cache
 * against a fake media store. The last test checks MainActivity.setStyle on the policy tab.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.Helper.DBHelper;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.MainActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.fragments.PurchaseFragment;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.CurrentTab;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.CommonMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    @Test
    public void dbHelperKeepsOnlineUrlsAndFavourites() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.getAllOnlineUrls().isEmpty());
        assertTrue(db.getAllFavUrls().isEmpty());
        db.inserOnlinetUrl("http://a/1.mp4");
        // The same URL twice is stored twice, and the list keeps insertion order.
        db.inserOnlinetUrl("http://a/1.mp4");
        db.inserOnlinetUrl("http://a/2.mp4");
        db.insertFavUrl("http://a/2.mp4");
        // Row id 3 is the third insert, 2.mp4, which becomes 3.mp4; the favourite 2.mp4 is kept
        // apart and is unaffected.
        db.updateUrl(3, "http://a/3.mp4");
        assertEquals(Arrays.asList("http://a/1.mp4", "http://a/1.mp4", "http://a/3.mp4"), db.getAllOnlineUrls());
        // Duplicates go together.
        assertEquals(2, (int) db.deleteOnlineUrl("http://a/1.mp4"));
        assertEquals(Arrays.asList("http://a/3.mp4"), db.getAllOnlineUrls());
        assertTrue(db.isUrlFavourite("http://a/2.mp4"));
        assertFalse(db.isUrlFavourite(null));
        // Delete calls return the number of rows removed.
        assertEquals(1, (int) db.deleteFavUrl("http://a/2.mp4"));
        assertFalse(db.isUrlFavourite("http://a/2.mp4"));
    }

    @Test
    public void commonMethodsFormatDurationsAndSizes() {
        // Zero gives a placeholder instead of 0 min, 0 sec.
        assertEquals(" ** min : ** sec", CommonMethods.getDuration(0));
        // 125000 ms = 125 s = 2 min 5 s.
        assertEquals("2 min, 5 sec", CommonMethods.getDuration(125000));
        // 3725000 ms = 3725 s = 1 h 2 min 5 s, with minutes and seconds padded to two digits.
        assertEquals("1:02:05", CommonMethods.getDurationForController(3725000));
        assertEquals("1.50 Kb", CommonMethods.getFileSize(1536));
        assertEquals("1.00 Mb", CommonMethods.getFileSize(1024 * 1024));
        assertEquals("2.00 Gb", CommonMethods.getFileSize(2L * 1024 * 1024 * 1024));
        // 1024 Gb is beyond the largest unit and gives an empty string.
        assertEquals("", CommonMethods.getFileSize(1024L * 1024 * 1024 * 1024));
    }

    @Test
    public void commonMethodsResolvePathsAndCacheThumbnails() {
        TestMediaStore.install().add("/sdcard/Movies/a b.mp4", 1000).add("/sdcard/Movies/c.mp4", 1000);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Content ids follow insertion order, so id 2 is c.mp4 and id 9 matches nothing.
        assertEquals("/sdcard/Movies/c.mp4",
                CommonMethods.getContentPath(context, Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/2")));
        assertNull(CommonMethods.getContentPath(context, Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/9")));
        assertEquals("/sdcard/Movies/a b.mp4", CommonMethods.getFilePath(Uri.parse("file:///sdcard/Movies/a%20b.mp4")));
        // With no scheme, //sdcard is read as an authority, yet the result is still the full path.
        assertEquals("/sdcard/c.mp4", CommonMethods.getFilePath(Uri.parse("//sdcard/c.mp4")));

        Uri video = Uri.parse("/sdcard/Movies/c.mp4");
        File cache = CommonMethods.getCacheFileForBitmap(context, video);
        // Two separately parsed equal Uris map to the same cache file.
        assertEquals(cache, CommonMethods.getCacheFileForBitmap(context, Uri.parse("/sdcard/Movies/c.mp4")));
        assertNull(CommonMethods.getBitmap(cache.getPath()));
        CommonMethods.putBitmapInDiskCache(cache, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        assertEquals(4, CommonMethods.getBitmap(cache.getPath()).getWidth());
        // Reading the cached thumbnail leaves no file open.
        File descriptors = new File("/proc/self/fd");
        // Counts this process's open descriptors; 20 reads must add fewer than 10, which leaves
        // room for unrelated ones.
        int open = descriptors.list().length;
        for (int i = 0; i < 20; i++) CommonMethods.getBitmap(cache.getPath());
        assertTrue(descriptors.list().length < open + 10);
    }

    @Test
    public void setStyleShowsTheCurrentTabsScreenAndThePolicyTabThePurchasePage() {
        VideoListsTest lists = new VideoListsTest();
        lists.startApp();
        MainActivity main = lists.main;
        main.buttomNavCurrentItem = CurrentTab.policyFragment;
        main.setStyle(false);
        shadowOf(Looper.getMainLooper()).idle();
        // On the policy tab the purchase page is shown as the fragment tagged dialog, and the
        // current tab stays as it was.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PurchaseFragment);
        assertEquals(CurrentTab.policyFragment, main.buttomNavCurrentItem);
    }
}

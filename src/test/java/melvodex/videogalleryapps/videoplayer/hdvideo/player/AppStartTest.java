/*
 * Robolectric tests of the launch path. A fake media store is filled, SplashScreen requests the
 * video permission, and the test answers the request by hand. When the permission is granted, the
 * test follows each started intent through SplashActivity and its Start button to MainActivity and
 * checks the folder rows. When it is denied, the test checks that app settings open and nothing is
 * loaded.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.SplashExit27.Activity.SplashActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.SplashExit27.Activity.SplashScreen;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Launches the app as a user would and prints the folder list: README's start command. */
    @Test
    public void grantedPermissionLeadsToFolderListOfTheMediaStore() {
        // Three videos in two folders: two under Movies, one under Camera.
        TestMediaStore.install().add("/sdcard/Movies/holiday.mp4", 125000).add("/sdcard/Movies/party.mkv", 60000)
                .add("/sdcard/DCIM/Camera/clip.mp4", 3000);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Expecting READ_MEDIA_VIDEO means these tests run at Android 13 or later.
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, request.requestedPermissions[0]);
        // Grants before the callback so the permission is actually held when the result is
        // delivered.
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // startApp has run and closed the launcher.
        assertTrue(splash.isFinishing());

        // next pops the intent the previous screen started, so each screen is built from what the
        // one before it asked for.
        Activity start = Robolectric.buildActivity(SplashActivity.class, next(splash)).setup().get();
        start.findViewById(R.id.buttonstart).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(start)).setup().get();

        StringBuilder listed = new StringBuilder();
        for (View row : TestMediaStore.rows((RecyclerView) main.findViewById(R.id.recycleview))) {
            listed.append(((TextView) row.findViewById(R.id.txtTitle)).getText()).append(": ")
                    .append(((TextView) row.findViewById(R.id.txtSize)).getText()).append('\n');
        }
        System.out.print("MainActivity lists:\n" + listed);
        assertTrue(listed.toString(), listed.toString().contains("Movies: 2 Videos\n"));
        assertTrue(listed.toString(), listed.toString().contains("Camera: 1 Video\n"));
        // Exactly two lines: one row per folder, not per video.
        assertEquals(2, listed.toString().split("\n").length);
    }

    @Test
    public void permanentDenialClosesAndOpensAppSettings() {
        TestMediaStore.install().add("/sdcard/Movies/holiday.mp4", 125000);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        // The denial path leaves the app-details settings intent as the next start.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(splash).getAction());
        // The gallery was never loaded and nothing leads on.
        assertNull(((MyApplication) splash.getApplication()).dbHelper);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call gives the next one or
     * null.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}

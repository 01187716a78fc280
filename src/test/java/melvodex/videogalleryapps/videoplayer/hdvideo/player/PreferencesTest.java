/*
 * Robolectric tests that saved preferences change the screens. They cover autoplay, auto-hide of
 * the controls and repeat in the player, and the primary colour, its inverted form and the
 * navigation-bar switch in a themed activity. Each preference is written through MyPrefrences
 * before the activity is built, and the main looper's clock is advanced by hand to let playback
 * and timers run.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.SplashExit27.Activity.SplashActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.VideoPlayerActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.MyPrefrences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    final MyPrefrences prefs = new MyPrefrences(RuntimeEnvironment.getApplication());

    static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs each task due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playerFollowsAutoPlayAutoHideAndRepeat() {
        VideoPlayerActivity player = VideoPlayerActivityTest.play(
                VideoPlayerActivityTest.playIntent(VideoPlayerActivityTest.SECOND, 59500));
        assertTrue(player.videoView.isPlaying());
        // Repeat is on by default: the last second starts the video again.
        idle(600);
        assertEquals(0, player.videoView.getCurrentPosition());

        prefs.setISAUTOPLAY(false);
        prefs.set_AUTOCONTROLHIDE(false);
        prefs.setISREPEATLOOPING(false);
        player = VideoPlayerActivityTest.play(VideoPlayerActivityTest.playIntent(VideoPlayerActivityTest.SECOND, 59500));
        // Autoplay off: the player opens paused.
        assertFalse(player.videoView.isPlaying());
        idle(600);
        // Paused, so time passing does not move the position.
        assertEquals(59500, player.videoView.getCurrentPosition());
        player.controller.show();
        idle(4000);
        // Auto-hide off: the controls are still up after four seconds.
        assertTrue(player.controller.isShowing);
    }

    @Test
    public void titleBarAndSystemBarsTakeThePrimaryColour() {
        prefs.setPRIMARYCOLOR(0xFF3366CC);
        Activity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(0xFF3366CC, ((ColorDrawable) start.findViewById(R.id.titlebar).getBackground()).getColor());
        // Darker shade: each channel is multiplied by 0.9 and rounded, so 0x33, 0x66, 0xCC (51,
        // 102, 204) become 46, 92, 184.
        int dark = Color.rgb(Math.round(0x33 * 0.9f), Math.round(0x66 * 0.9f), Math.round(0xCC * 0.9f));
        assertEquals(dark, start.getWindow().getStatusBarColor());
        assertEquals(dark, start.getWindow().getNavigationBarColor());

        prefs.setINVERTTHEME(true);
        // NAVTHEME off keeps the colour off the navigation bar.
        prefs.setNAVTHEME(false);
        start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Inverted: each channel is 255 minus itself, so 0x33, 0x66, 0xCC become 0xCC, 0x99, 0x33.
        assertEquals(0xFFCC9933, ((ColorDrawable) start.findViewById(R.id.titlebar).getBackground()).getColor());
        // The status bar darkens the inverted colour: 204, 153, 51 become 184, 138, 46.
        assertEquals(Color.rgb(Math.round(0xCC * 0.9f), Math.round(0x99 * 0.9f), Math.round(0x33 * 0.9f)),
                start.getWindow().getStatusBarColor());
        // The navigation bar is left alone.
        assertNotEquals(start.getWindow().getStatusBarColor(), start.getWindow().getNavigationBarColor());
    }
}

/*
 * Robolectric tests of the floating mini-screen. A helper opens the player at 7 s and picks the
 * mini-screen menu item, granting the overlay permission through the settings round trip when it
 * is not yet held, and returns the service intent the player sent. Other helpers start the service
 * with that intent, list the windows added to the window manager and build multi-finger touch
 * events. The tests dispatch those events to the window's root view to drag, pinch and tap it, and
 * the last test checks the change-view and cancel buttons.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.VideoPlayerActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.service.FloatingScreenService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp")
public class FloatingScreenServiceTest {

    /** Chooses the mini screen in a player at 7 s and returns the service intent it sends. */
    static Intent chooseMiniScreen(boolean overlayAllowed) {
        ShadowSettings.setCanDrawOverlays(overlayAllowed);
        VideoPlayerActivity player = VideoPlayerActivityTest.play(
                VideoPlayerActivityTest.playIntent(VideoPlayerActivityTest.SECOND, 7000));
        player.onMenuItemClick(new RoboMenuItem(R.id.option_miniscreen));
        if (!overlayAllowed) {
            ShadowActivity.IntentForResult asked = shadowOf(player).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
            // The player's request code for the overlay settings screen.
            assertEquals(5463, asked.requestCode);
            // Nothing is started before the permission comes back.
            assertNull(shadowOf(player.getApplication()).getNextStartedService());
            ShadowSettings.setCanDrawOverlays(true);
            // Grant first, then deliver the result, so the player finds the permission held when
            // it handles the result.
            shadowOf(player).receiveResult(asked.intent, Activity.RESULT_OK, null);
        }
        assertTrue(player.isFinishing());
        return shadowOf(player.getApplication()).getNextStartedService();
    }

    static FloatingScreenService start(Intent intent) {
        // create runs onCreate, then startCommand(0, 1) delivers the intent to onStartCommand with
        // flags 0 and start id 1.
        return Robolectric.buildService(FloatingScreenService.class, intent).create().startCommand(0, 1).get();
    }

    static List<View> windows(FloatingScreenService service) {
        // The shadow window manager records each view added to it and drops removed ones, so
        // membership shows whether the window is open.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews();
    }

    static MotionEvent touch(int action, long time, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        // One pointer per x,y pair: four values make two pointers with ids 0 and 1; an odd
        // trailing value is ignored.
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time 0, no meta or button state, precision 1 and zero device, edge, source and
        // flags; only the time, action and coordinates vary.
        return MotionEvent.obtain(0, time, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void miniScreenPlaysTheVideoInAWindowFromThePlayersPosition() {
        Intent intent = chooseMiniScreen(true);
        assertEquals(7000, intent.getIntExtra("videoposition", 0));
        FloatingScreenService service = start(intent);
        View window = service.videoView.getRootView();
        assertTrue(windows(service).contains(window));
        assertEquals(VideoPlayerActivityTest.SECOND.getUrl(), shadowOf(service.videoView).getVideoURIString());
        assertEquals(7000, service.videoView.getCurrentPosition());
        assertTrue(service.videoView.isPlaying());
    }

    @Test
    public void withoutOverlayPermissionThePlayerAsksAndStartsTheServiceWhenGranted() {
        Intent intent = chooseMiniScreen(false);
        assertEquals(FloatingScreenService.class.getName(), intent.getComponent().getClassName());
        VideoDataModel video = intent.getParcelableExtra("videoclass");
        assertEquals(VideoPlayerActivityTest.SECOND.getUrl(), video.getUrl());
    }

    @Test
    public void dragMovesPinchScalesAndTapPausesTheWindow() {
        FloatingScreenService service = start(chooseMiniScreen(true));
        View window = service.videoView.getRootView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // 350 by 120 is the size the window was added with, which is also the pinch minimum.
        assertEquals(350, params.width);
        long t = SystemClock.uptimeMillis();

        window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t, 300, 400));
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, t + 20, 340, 380));
        assertEquals(View.INVISIBLE, window.findViewById(R.id.linearoption).getVisibility());
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t + 40, 340, 380));
        // The finger went from (300, 400) to (340, 380), a move of +40 and -20, and the window
        // position follows it.
        assertEquals(40, params.x);
        assertEquals(-20, params.y);
        assertEquals(View.VISIBLE, window.findViewById(R.id.linearoption).getVisibility());

        // Fingers spread apart: the window grows, keeping its shape.
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 100, 200, 200));
        // Second finger down: pointer index 1 is packed into the action above
        // ACTION_POINTER_INDEX_SHIFT.
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), t + 110, 200, 200, 400, 400));
        for (int i = 1; i <= 4; i++) {
            // The fingers move apart 25 px per step on each axis. After four steps they are at
            // (100, 100) and (500, 500), twice the starting span of about 283 px, so the width
            // heads toward about 700 px.
            window.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, t + 110 + 20 * i, 200 - 25 * i, 200 - 25 * i, 400 + 25 * i, 400 + 25 * i));
        }
        assertTrue(params.width > 500);
        // Both sides are multiplied by the same factor, so width/350 and height/120 stay equal
        // within rounding.
        assertEquals(params.width / 350f, params.height / 120f, 0.05f);
        // Pinching in stops at the size the window started with.
        for (int i = 1; i <= 4; i++) {
            // Closing to (280, 280) and (320, 320) is about a tenth of the spread span and would
            // shrink the window to about 35 px wide, so the minimum clamp holds it at 350 by 120.
            window.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, t + 200 + 20 * i, 100 + 45 * i, 100 + 45 * i, 500 - 45 * i, 500 - 45 * i));
        }
        assertEquals(350, params.width);
        assertEquals(120, params.height);

        ImageView playPause = window.findViewById(R.id.imageViewminiscreenplaypause);
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 1000, 50, 50));
        // Down and up 50 ms apart at one point make a single tap, which pauses the playing video.
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t + 1050, 50, 50));
        assertFalse(service.videoView.isPlaying());
        assertEquals(R.drawable.play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        // A second later, so this is a new tap, and it restarts playback.
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 2000, 50, 50));
        window.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t + 2050, 50, 50));
        assertTrue(service.videoView.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void changeViewReturnsToThePlayerAndCancelClosesTheWindow() throws InterruptedException {
        FloatingScreenService service = start(chooseMiniScreen(true));
        // The position that the change-view button must pass back to the player.
        service.videoView.seekTo(9000);
        View window = service.videoView.getRootView();
        window.findViewById(R.id.imageViewchangeview).performClick();
        Intent full = shadowOf(service).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(9000, full.getIntExtra("videoposition", 0));
        assertEquals(VideoPlayerActivityTest.SECOND.getUrl(), ((VideoDataModel) full.getParcelableExtra("videoclass")).getUrl());
        // Going back to the full player also closes the window.
        assertFalse(windows(service).contains(window));

        service = start(chooseMiniScreen(true));
        window = service.videoView.getRootView();
        window.findViewById(R.id.imageViewcancel).performClick();
        assertFalse(windows(service).contains(window));
        // The removal queued on the main thread runs once; after it nothing more is queued.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Ten rounds of running the main looper with 50 ms real pauses, then one more idle and a
        // 1.5 s pause, before checking that no task is waiting.
        for (int waited = 0; waited < 500; waited += 50) {
            main.idle();
            Thread.sleep(50);
        }
        main.idle();
        Thread.sleep(1500);
        assertTrue(main.isIdle());
    }
}

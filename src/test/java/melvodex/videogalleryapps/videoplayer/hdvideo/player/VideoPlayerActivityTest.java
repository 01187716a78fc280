/*
 * Exercises VideoPlayerActivity under Robolectric with a fixed three-video gallery in
 * GlobalVar.videoDataModels, reset before each test. play builds the activity from an intent
 * carrying a video and a start position. prepared then fires the VideoView's prepare callback with
 * a 60 s duration and a new MediaPlayer. Tests that pause and resume the activity call prepared
 * again, so each relaunch gets its own prepare. Clicks, touches and menu items are driven
 * directly; results are read from the VideoView shadow, the window, the AudioManager, started
 * intents and the latest dialog. pick runs the subtitle file picker's round trip through the
 * activity lifecycle.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.VideoPlayerActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.GlobalVar;

import static melvodex.videogalleryapps.videoplayer.hdvideo.player.FloatingScreenServiceTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * The ids run 1 to 3 in gallery order, so SECOND has a neighbour on each side and THIRD has
     * none after it.
     */
    static final VideoDataModel FIRST = video(1, "first"), SECOND = video(2, "second"), THIRD = video(3, "third");

    static VideoDataModel video(long id, String name) {
        // Only the id, path and name differ. For example, id 2 gives /sdcard/Movies/second.mp4,
        // while the duration text "1 min, 0 sec", size, resolution and extension are shared.
        return new VideoDataModel(id, "/sdcard/Movies/" + name + ".mp4", name + ".mp4", "1 min, 0 sec", "1.00 Mb", "1280x720", "mp4");
    }

    @Before
    public void gallery() {
        // A new mutable list each time, because other tests, such as the delete test, shrink this
        // shared static list.
        GlobalVar.videoDataModels = new ArrayList<>(Arrays.asList(FIRST, SECOND, THIRD));
    }

    static Intent playIntent(VideoDataModel video, int position) {
        // "videoclass" carries the Parcelable model and "videoposition" the start position in
        // milliseconds.
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("videoclass", video).putExtra("videoposition", position);
    }

    /** Opens the player and lets the VideoView report a prepared 60 s video. */
    static VideoPlayerActivity play(Intent intent) {
        // setup runs create, start and resume before the prepare is faked.
        return prepared(Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get());
    }

    /** The VideoView reports a prepared 60 s video with a new MediaPlayer, as it does after each (re)launch. */
    static VideoPlayerActivity prepared(VideoPlayerActivity player) {
        ShadowVideoView video = shadowOf(player.videoView);
        // Set before the callback, so whatever the activity reads while preparing, such as the
        // 0:01:00 maximum time, reflects 60 s.
        video.setDuration(60000);
        // A new MediaPlayer on each call means the activity's mediaPlayer changes across a
        // relaunch, which the subtitle test relies on.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        return player;
    }

    @Test
    public void rowTapOpensThePlayerWithTheTitleAndSeeksToThePosition() {
        VideoListsTest lists = new VideoListsTest();
        // Reuses the list test's setup so the player is opened by a real row tap.
        lists.startApp();
        lists.main.findViewById(R.id.myfavoritesview).performClick();
        lists.row("clip.mp4").performClick();
        Intent intent = shadowOf(lists.main).getNextStartedActivity();
        // putExtra replaces any "videoposition" already in the intent, so the seek goes to a known
        // 5000 ms.
        VideoPlayerActivity player = play(intent.putExtra("videoposition", 5000));
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.textView_Header)).getText().toString());
        assertEquals("/sdcard/DCIM/Camera/clip.mp4", shadowOf(player.videoView).getVideoURIString());
        assertEquals(5000, player.videoView.getCurrentPosition());
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void controlsPlayPauseSkipSeekAndHideThemselves() {
        VideoPlayerActivity player = play(playIntent(SECOND, 5000));
        // 60000 ms is shown as H:MM:SS.
        assertEquals("0:01:00", ((TextView) player.findViewById(R.id.time_max)).getText().toString());
        // The play button toggles between pause and play.
        player.findViewById(R.id.play).performClick();
        assertFalse(player.videoView.isPlaying());
        player.findViewById(R.id.play).performClick();
        assertTrue(player.videoView.isPlaying());

        player.findViewById(R.id.fastforward).performClick();
        // From 5000 ms, forward adds 10 s, giving 15000.
        assertEquals(15000, player.videoView.getCurrentPosition());
        player.findViewById(R.id.fastbackward).performClick();
        player.findViewById(R.id.fastbackward).performClick();
        // From 15000 ms, two steps back reach 5000 and then -5000, which is held at 0.
        assertEquals(0, player.videoView.getCurrentPosition());
        player.videoView.seekTo(55000);
        player.findViewById(R.id.fastforward).performClick();
        // From 55000 ms, forward would give 65000, which is held at the 60000 ms duration.
        assertEquals(60000, player.videoView.getCurrentPosition());

        SeekBar seekBar = player.findViewById(R.id.controller_seekbar);
        seekBar.setProgress(30);
        player.controller.onStopTrackingTouch(seekBar);
        // Progress 30 lands at 30000 ms, one second per progress unit here.
        assertEquals(30000, player.videoView.getCurrentPosition());
        // The time label changes only on the periodic update, so the looper is run forward before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("0:00:30", ((TextView) player.findViewById(R.id.time_current)).getText().toString());

        player.controller.show();
        // Shown controls hide by themselves within 3.6 s, and the title bar hides with them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertFalse(player.controller.isShowing);
        assertEquals(View.GONE, player.findViewById(R.id.titlebar).getVisibility());
    }

    @Test
    public void leavingThePlayerStopsTheControlsUpdating() {
        ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class, playIntent(SECOND, 5000)).setup();
        VideoPlayerActivity player = prepared(controller.get());
        // After destroy, no controller update may still be queued.
        controller.pause().stop().destroy();
        TextView time = player.findViewById(R.id.time_current);
        // A marker text that any late update would overwrite within the 2 s that follow.
        time.setText("left");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("left", time.getText().toString());
    }

    @Test
    public void nextAndPreviousOpenTheNeighbouringVideo() {
        VideoPlayerActivity player = play(playIntent(SECOND, 0));
        player.findViewById(R.id.next).performClick();
        // next opens THIRD and finishes the current player.
        assertEquals(THIRD.getUrl(), next(player).getUrl());
        assertTrue(player.isFinishing());

        player = play(playIntent(SECOND, 0));
        player.findViewById(R.id.previous).performClick();
        // previous opens FIRST.
        assertEquals(FIRST.getUrl(), next(player).getUrl());

        // The last video has no next one.
        player = play(playIntent(THIRD, 0));
        player.findViewById(R.id.next).performClick();
        assertNull(shadowOf(player).getNextStartedActivity());
        assertFalse(player.isFinishing());
    }

    static VideoDataModel next(Activity activity) {
        // getNextStartedActivity also removes that intent from the shadow's queue, so each call
        // reads the next one.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra("videoclass");
    }

    @Test
    public void tapTogglesControlsAndSwipesSeekOrSetBrightnessAndVolume() {
        VideoPlayerActivity player = play(playIntent(SECOND, 20000));
        // Event times are built from uptime so the gaps between taps and moves are set exactly.
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t, 100, 200));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t + 50, 100, 200));
        // A tap toggles the controls: the first hides them, and a second tap 500 ms later shows
        // them again.
        assertFalse(player.controller.isShowing);
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 500, 100, 200));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t + 550, 100, 200));
        assertTrue(player.controller.isShowing);

        // A quarter of the screen width to the right seeks 25 s on.
        int width = player.getResources().getDisplayMetrics().widthPixels;
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 1000, 10, 200));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, t + 1050, 10 + width / 4f, 200));
        // From 20000 ms, a quarter width adds 25000 ms, giving 45000.
        assertEquals(45000, player.videoView.getCurrentPosition());
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_fastForward_box).getVisibility());
        // The overlay reads current position over duration.
        assertEquals("0:00:45/0:01:00", ((TextView) player.findViewById(R.id.app_video_fastForward)).getText().toString());
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t + 1100, 10 + width / 4f, 200));
        // Lifting the finger hides the seek overlay.
        assertEquals(View.GONE, player.findViewById(R.id.app_video_fastForward_box).getVisibility());

        // Upward on the left half: brighter; on the right half: louder.
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 2000, 10, 300));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, t + 2050, 10, 200));
        // A 100 px upward move on the left half raises window brightness above one half.
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0.5f);
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_brightness_box).getVisibility());
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, t + 2100, 10, 200));

        AudioManager audio = (AudioManager) player.getSystemService(AudioManager.class);
        // Starting from zero volume makes any rise visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // x = width - 10 is on the right half, and the move goes 200 px up.
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, t + 3000, width - 10, 300));
        player.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, t + 3050, width - 10, 100));
        assertNotEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, player.findViewById(R.id.app_video_volume_box).getVisibility());
    }

    @Test
    public void lockAndOrientationButtonsAndRotationKeepTheirIconsRight() {
        ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class, playIntent(SECOND, 0)).setup();
        VideoPlayerActivity player = controller.get();
        // The player opens with its orientation locked and the portrait icon.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, player.getRequestedOrientation());
        assertEquals(R.drawable.orientation_potrate, drawable(player, R.id.imageView_orientation));
        player.findViewById(R.id.imageView_lockorientation).performClick();
        // The lock button switches to sensor-driven rotation and shows the unlocked icon.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());
        assertEquals(R.drawable.orientationunlock, drawable(player, R.id.imageView_lockorientation));
        // A manual rotation turns the screen and shows the orientation locked.
        player.findViewById(R.id.imageView_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(R.drawable.orientationlock, drawable(player, R.id.imageView_lockorientation));

        // The player handles rotation itself (manifest configChanges): same activity, icon follows.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(player.getResources().getConfiguration()));
        // The same instance means the activity was not recreated.
        assertSame(player, controller.get());
        assertEquals(R.drawable.orientation_land, drawable(player, R.id.imageView_orientation));
        // The back arrow finishes the player.
        player.findViewById(R.id.imageView_back).performClick();
        assertTrue(player.isFinishing());
    }

    static int drawable(Activity activity, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons compare as
        // R.drawable ids.
        return shadowOf(((android.widget.ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void infoDialogShowsTheVideosValues() {
        VideoPlayerActivity player = play(playIntent(SECOND, 0));
        // The menu handler is called directly with a fake item.
        player.onMenuItemClick(new RoboMenuItem(R.id.option_info));
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder shown = new StringBuilder();
        // Reads the six text views in order and joins them with '|', so one assert checks both
        // labels and values.
        for (int id : new int[]{R.id.fragmentvideodescription_titletextview, R.id.fragmentvideodescription_durationtextview,
                R.id.fragmentvideodescription_extentiontextview, R.id.fragmentvideodescription_sizetextview,
                R.id.fragmentvideodescription_urltextview, R.id.fragmentvideodescription_resolutiontextview}) {
            shown.append(((TextView) dialog.findViewById(id)).getText()).append('|');
        }
        // The duration is the model's text, not the VideoView's 60 s.
        assertEquals("second.mp4|Duration : 1 min, 0 sec|Extention : mp4|Size : 1.00 Mb|Url : /sdcard/Movies/second.mp4|Resolution : 1280x720|",
                shown.toString());
    }

    @Test
    public void pickedSubtitleFileIsShownAndUsedByItsExtension() throws IOException {
        ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class, playIntent(SECOND, 0)).setup();
        VideoPlayerActivity player = prepared(controller.get());
        TextView subtitles = player.findViewById(R.id.textViewDisplaySubtitles);

        // The position is set before picking, so it can be checked after the relaunch.
        player.videoView.seekTo(20000);
        Dialog dialog = pick(controller, "movie.srt");
        // Back from the file picker, the relaunched video goes on where it was.
        assertEquals(20000, player.videoView.getCurrentPosition());
        // The dialog shows the picked file's path.
        assertEquals("File Selected : " + player.getCacheDir() + "/movie.srt",
                ((TextView) dialog.findViewById(R.id.textView_subtitlefile)).getText().toString());
        // With an .srt file, the caption settings row stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.linearsetting).getVisibility());
        dialog.findViewById(R.id.textView_done).performClick();
        // The timed text goes to the player that plays now, not the one released while picking.
        assertNotNull(ReflectionHelpers.getField(player.mediaPlayer, "mOnTimedTextListener"));
        // With .srt, the activity's own subtitle text view is shown.
        assertEquals(View.VISIBLE, subtitles.getVisibility());
        assertFalse(dialog.isShowing());

        dialog = pick(controller, "movie.vtt");
        // With a .vtt file, the caption settings row appears and its button opens the system
        // captioning settings.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linearsetting).getVisibility());
        dialog.findViewById(R.id.buttonsettingcaption).performClick();
        assertEquals(Settings.ACTION_CAPTIONING_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.textView_done).performClick();
        // After a .vtt pick, the activity's subtitle text view is hidden.
        assertEquals(View.GONE, subtitles.getVisibility());

        dialog = pick(controller, "movie.txt");
        // Any other extension is refused, and the done button is hidden.
        assertTrue(((TextView) dialog.findViewById(R.id.textView_subtitlefile)).getText().toString().contains("only select srt/vtt"));
        assertEquals(View.GONE, dialog.findViewById(R.id.textView_done).getVisibility());
    }

    @Test
    public void subtitlesCanBeChosenBeforeTheVideoIsPrepared() {
        // prepared is never called, so the VideoView has not reported a prepare.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, playIntent(SECOND, 0)).setup().get();
        player.onMenuItemClick(new RoboMenuItem(R.id.option_subtitle));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(player).getNextStartedActivityForResult().intent.getAction());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Chooses the subtitle menu item and answers the file picker (request 10) with a new file. */
    static Dialog pick(ActivityController<VideoPlayerActivity> controller, String name) throws IOException {
        // Each call picks a new file with the same cue text, so only the name's extension differs
        // between picks.
        VideoPlayerActivity player = controller.get();
        player.onMenuItemClick(new RoboMenuItem(R.id.option_subtitle));
        // Captures the ACTION_GET_CONTENT request the subtitle menu started.
        Intent picker = shadowOf(player).getNextStartedActivityForResult().intent;
        // Pausing and stopping as the picker covers the activity, so the lifecycle matches a real
        // pick.
        controller.pause().stop();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File file = new File(player.getCacheDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            // A one-cue body in SRT form, written whatever the extension.
            writer.write("1\n00:00:01,000 --> 00:00:02,000\nHello\n");
        }
        // Delivers the picker's OK result with the file's URI to the activity.
        shadowOf(player).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Resumes the activity and fakes a new prepare, as after a relaunch.
        prepared(controller.restart().start().resume().get());
        // The dialog the activity shows for the picked file.
        return ShadowDialog.getLatestDialog();
    }
}

/*
 * Turns touch gestures on the player screen into control toggling, seeking and brightness and
 * volume changes. onDown records the playback position, music volume and window brightness at the
 * start of the gesture and clears the mode. The first onScroll of that gesture fixes the mode, and
 * each later onScroll computes the new value from the total finger travel since the down event,
 * added to those saved start values. showBox makes the matching overlay visible and writes its
 * text.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.listner;

import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.VideoPlayerActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.customViews.CustomMediaController;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.customViews.VodView;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.CommonMethods;

/**
 * Player gestures: a tap shows or hides the controls; a horizontal swipe seeks, a vertical swipe
 * changes the brightness on the left half of the screen and the music volume on the right half.
 * Each swipe shows its box; VideoPlayerActivity hides the boxes when the finger is lifted.
 */
public class VideoplayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * A swipe across the whole screen width seeks this many milliseconds.
     */
    private static final int SEEK_RANGE_MILLIS = 100000;
    /**
     * The mode is chosen once per gesture, so a swipe that starts sideways keeps seeking even if
     * it later drifts up or down.
     */
    private static final int NONE = 0, SEEK = 1, BRIGHTNESS = 2, VOLUME = 3;

    private final VideoPlayerActivity activity;
    private final VodView videoView;
    private final CustomMediaController controller;
    private final AudioManager audioManager;
    private int mode = NONE;
    private int startPosition, startVolume;
    private float startBrightness;

    public VideoplayerGestureListener(VideoPlayerActivity activity, VodView videoView, CustomMediaController controller) {
        this.activity = activity;
        this.videoView = videoView;
        this.controller = controller;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mode = NONE;
        startPosition = videoView.getCurrentPosition();
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startBrightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window follows the system brightness; start from the middle.
        if (startBrightness < 0) startBrightness = 0.5f;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (controller.isShowing) controller.hide();
        else controller.show();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Without the down event there is no start point to measure travel from, so the scroll is
        // left unhandled.
        if (e1 == null) return false;
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        float deltaX = e2.getX() - e1.getX();
        // Upward is positive, so swiping up raises brightness and volume.
        float deltaY = e1.getY() - e2.getY();
        if (mode == NONE) {
            // A tie goes to seeking. For example, on a 1080 px wide screen a mostly vertical swipe
            // starting at x = 400 is left of 540, so it sets brightness.
            mode = Math.abs(deltaX) >= Math.abs(deltaY) ? SEEK
                    : e1.getX() < screen.widthPixels / 2f ? BRIGHTNESS : VOLUME;
        }
        if (mode == SEEK) {
            // Example: on a 1080 px wide screen, a 540 px swipe right is half the width, so it
            // adds 50000 ms; a start at 10000 gives 60000, which is then clamped to the video
            // length.
            int target = startPosition + (int) (deltaX / screen.widthPixels * SEEK_RANGE_MILLIS);
            target = Math.max(0, Math.min(target, videoView.getDuration()));
            videoView.seekTo(target);
            showBox(R.id.app_video_fastForward_box, R.id.app_video_fastForward,
                    CommonMethods.getDurationForController(target) + "/" + CommonMethods.getDurationForController(videoView.getDuration()));
        } else if (mode == BRIGHTNESS) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Example: start 0.5, screen 2000 px high, 500 px up gives 0.75; the result stays
            // between 0.01 and 1.
            lp.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + deltaY / screen.heightPixels));
            activity.getWindow().setAttributes(lp);
            showBox(R.id.app_video_brightness_box, R.id.app_video_brightness, Math.round(lp.screenBrightness * 100) + "%");
        } else {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: max 15, screen 2000 px high, 1000 px up gives round(7.5) = 8 steps, so a
            // start of 5 becomes 13.
            int volume = Math.max(0, Math.min(max, startVolume + Math.round(deltaY / screen.heightPixels * max)));
            // Flag 0 sets the level without showing the system's own volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            // Integer percent of max: 13 of 15 gives 1300 / 15 = 86.
            showBox(R.id.app_video_volume_box, R.id.app_video_volume, volume * 100 / max + "%");
        }
        return true;
    }

    private void showBox(int boxId, int textId, String text) {
        activity.findViewById(boxId).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(textId)).setText(text);
    }
}

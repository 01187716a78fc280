package melvodex.videogalleryapps.videoplayer.hdvideo.player.listner;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.customViews.VodView;

/**
 * A tap on the floating window pauses a playing video or starts a paused one; the play/pause icon
 * shows the action that the next tap takes.
 */
public class MiniScreenSimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final VodView videoView;
    private final ImageView playPause;

    public MiniScreenSimpleGestureListener(Context context, VodView videoView, ImageView playPause) {
        this.videoView = videoView;
        this.playPause = playPause;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (videoView.isPlaying()) {
            videoView.pause();
            playPause.setImageResource(R.drawable.play);
        } else {
            videoView.start();
            playPause.setImageResource(R.drawable.pause);
        }
        return true;
    }
}

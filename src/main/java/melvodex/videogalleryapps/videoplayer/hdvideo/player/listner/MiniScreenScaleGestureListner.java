package melvodex.videogalleryapps.videoplayer.hdvideo.player.listner;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.view.WindowManager;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.customViews.VodView;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.service.FloatingScreenService;

/**
 * Pinch on the floating window: scales its width and height by the pinch factor, never below the
 * size it was added with nor beyond the screen, and applies that to the window.
 */
public class MiniScreenScaleGestureListner extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private final ViewGroup.LayoutParams params;
    private final VodView videoView;
    private final FloatingScreenService service;
    private final int minWidth, minHeight;

    public MiniScreenScaleGestureListner(ViewGroup.LayoutParams params, VodView videoView, FloatingScreenService service) {
        this.params = params;
        this.videoView = videoView;
        this.service = service;
        minWidth = params.width;
        minHeight = params.height;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        DisplayMetrics screen = service.getResources().getDisplayMetrics();
        params.width = Math.max(minWidth, Math.min(screen.widthPixels, Math.round(params.width * detector.getScaleFactor())));
        params.height = Math.max(minHeight, Math.min(screen.heightPixels, Math.round(params.height * detector.getScaleFactor())));
        // The window's root is the view that the service added.
        ((WindowManager) service.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(videoView.getRootView(), params);
        return true;
    }
}

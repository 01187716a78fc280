/*
 * Plays a video in a small window drawn over other apps, run as a started Service. onCreate sizes
 * the window by screen density, inflates the layout, adds it through WindowManager and wires the
 * gesture detectors and listeners. onStartCommand then loads the video from the intent extras,
 * starts it and seeks to the passed position. Dragging moves the window by the finger's travel
 * since touch-down. The change-view button hands the video and its position to
 * VideoPlayerActivity. Cancel, change-view and task removal each take the window down and stop the
 * service.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.VideoPlayerActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.customViews.VodView;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.listner.MiniScreenScaleGestureListner;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.listner.MiniScreenSimpleGestureListener;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.AppConstants;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.MyPrefrences;

public class FloatingScreenService extends Service {
  /**
   * Bound to the looper of the thread that runs onCreate, which is the main thread for a service,
   * so stopViewDisplay can post window removals back to the UI thread.
   */
  public Handler mUiHandler;
  /**
   * Both detectors are fed every touch event on the overlay by the touch listener set in
   * settingthings.
   */
  public ScaleGestureDetector mScaleGestureDetector;
  public GestureDetector mGestureDetector;
  ImageView imageViewcancel, imageViewchangeview, imageVieworientation, imageViewminiscreenplaypause;
  ViewGroup mTopView;
  LayoutInflater layoutInflater;
  LinearLayout linearoption;
  WindowManager windowManager;
  WindowManager.LayoutParams params;
  /**
   * Null until onStartCommand receives a VIDEOCLASS extra; change-view passes this object on to
   * VideoPlayerActivity.
   */
  VideoDataModel video;
  /**
   * Window position captured at ACTION_DOWN; each ACTION_MOVE adds the finger's raw offset since
   * then to these values.
   */
  int x_cood, y_cood;
  /**
   * Raw screen coordinates of the finger at ACTION_DOWN.
   */
  float touchedx, touchedy;
  /**
   * These are the starting sizes in pixels; buildWindowParams overwrites them in onCreate.
   */
  int height = 420, width = 650;
  MyPrefrences myPrefrences;

  public VodView videoView;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mUiHandler = new Handler();
    x_cood = 0;
    y_cood = 0;
    myPrefrences = new MyPrefrences(getApplicationContext());
    // Must run before addView below, because params stays null until buildWindowParams assigns it.
    buildWindowParams(this);
    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    // Inflated with a null root, so the view has no layout params until addView gives it the
    // window params.
    mTopView = (ViewGroup) layoutInflater.inflate(R.layout.service_floatingscreen, null);
    imageViewcancel = mTopView.findViewById(R.id.imageViewcancel);
    imageViewchangeview = mTopView.findViewById(R.id.imageViewchangeview);
    imageVieworientation = mTopView.findViewById(R.id.imageVieworientation);
    videoView = mTopView.findViewById(R.id.fragmentvideoplayer_videoview);
    linearoption = mTopView.findViewById(R.id.linearoption);
    imageViewminiscreenplaypause = mTopView.findViewById(R.id.imageViewminiscreenplaypause);

    linearoption.setVisibility(View.VISIBLE);

    // Adding an overlay of this type needs the draw-over-other-apps permission.
    windowManager.addView(mTopView, params);

    // Created after addView so that mTopView.getLayoutParams() returns the window params rather
    // than null.
    mScaleGestureDetector = new ScaleGestureDetector(this, new MiniScreenScaleGestureListner(mTopView.getLayoutParams(), videoView,this));
    mGestureDetector = new GestureDetector(this, new MiniScreenSimpleGestureListener(getApplicationContext(), videoView,imageViewminiscreenplaypause));

    // Runs last because the touch listener it installs uses both detectors and the views found
    // above.
    settingthings();
  }

  /**
   * Picks a pixel size from the density bucket, e.g. density 2.0 gives 550x320 and 1.5 gives
   * 450x220, while anything below 1.0 falls back to 650x420 like the top buckets.
   * FLAG_NOT_FOCUSABLE leaves key input with the app underneath. FLAG_NOT_TOUCH_MODAL lets touches
   * outside the window reach the windows behind it.
   */
  private void buildWindowParams(Context context) {
    double density = context.getResources().getDisplayMetrics().density;
    // xxxhdpi.
      if (density >= 4.0) {
          width = 650;
          height = 420;
          // xxhdpi.
      } else if (density >= 3.0) {
          width = 650;
          height = 420;
          // xhdpi.
      } else if (density >= 2.0) {
          width = 550;
          height = 320;
          // hdpi.
      } else if (density >= 1.5) {
          width = 450;
          height = 220;
          // mdpi.
      } else if (density >= 1.0) {
          width = 350;
          height = 120;
          // ldpi.
      } else {
          width = 650;
          height = 420;
      }
    System.out.println(height + " " + width);
      // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
      // TYPE_SYSTEM_ALERT.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          params =
                  new WindowManager.LayoutParams(
                          width,
                          height,
                          WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                  | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                          PixelFormat.TRANSLUCENT);
      } else {
          params =
                  new WindowManager.LayoutParams(
                          width,
                          height,
                          WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                  | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                          PixelFormat.TRANSLUCENT);
      }

  }

  public void settingthings() {
    imageVieworientation.setVisibility(View.GONE);
    imageViewcancel.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Removes the window at once; stopViewDisplay then finds it detached and skips its own
            // removal before the service stops.
            windowManager.removeView(mTopView);
            stopViewDisplay();
            stopSelf();
          }
        });
    imageViewchangeview.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
            // context rather than from an activity.
            Intent intent = new Intent(FloatingScreenService.this, VideoPlayerActivity.class);
            intent.putExtra(AppConstants.VIDEOCLASS, video);
            // Passes the current playback position so the full player can resume where the mini
            // window was.
            intent.putExtra(AppConstants.VIDEOPOSITION, videoView.getCurrentPosition());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            windowManager.removeView(mTopView);
            getApplicationContext()
                    .stopService(
                            new Intent(getApplicationContext(), FloatingScreenService.class));
          }
        });

    mTopView.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent event) {
            mGestureDetector.onTouchEvent(event);
            mScaleGestureDetector.onTouchEvent(event);

            int actionevent = event.getAction();
            switch (actionevent) {
              // getAction() is compared as a whole, so only these three plain actions are handled;
              // the pointer actions of a second finger fall through.
              case MotionEvent.ACTION_DOWN:
                x_cood = params.x;
                y_cood = params.y;
                touchedx = event.getRawX();
                touchedy = event.getRawY();
                break;
              case MotionEvent.ACTION_UP:
                linearoption.setVisibility(View.VISIBLE);
                break;
              case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because they are screen-based and do not shift as the
                // window moves. Example: window at x=100, finger down at rawX=300, finger now at
                // 340, so x becomes 100+40=140.
                params.x = (int) (x_cood + (event.getRawX() - touchedx));
                params.y = (int) (y_cood + (event.getRawY() - touchedy));
                windowManager.updateViewLayout(mTopView, params);
                // The option row is hidden while dragging and shown again on ACTION_UP.
                linearoption.setVisibility(View.INVISIBLE);
                break;
            }
            return false;
          }
        });
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    System.out.println("onTaskRemoved called");
    super.onTaskRemoved(rootIntent);
    stopViewDisplay();
    stopSelf();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    if (intent != null) {
      if (intent.getParcelableExtra(AppConstants.VIDEOCLASS) != null) {
        video = intent.getParcelableExtra(AppConstants.VIDEOCLASS);
        int videoposition = intent.getIntExtra(AppConstants.VIDEOPOSITION, 0);
        if (video != null) {
          if (video.getUrl() != null) {
            videoView.setVideoURI(Uri.parse(video.getUrl()));
            videoView.start();
            videoView.seekTo(videoposition);
          }
        }
      }
    }
    // The base implementation returns START_STICKY, so the system may restart the service with a
    // null intent, which the check above allows for.
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Queues a removal on the UI thread immediately and then every second, until one has run on the
   * UI thread; that run shuts the pool down. The getParent check skips a view already detached.
   */
  public void stopViewDisplay() {
    final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    executor
        .scheduleAtFixedRate(
            new Runnable() {
              @Override
              public void run() {
                // WindowManager changes must happen on the thread that added the view, so each
                // executor tick posts the removal to the UI handler instead of doing it on the
                // pool thread.
                mUiHandler.post(
                    new Runnable() {
                      @Override
                      public void run() {
                        if (mTopView != null) {
                          if (mTopView.getParent() != null) {
                            windowManager.removeView(mTopView);
                          }
                        }
                        executor.shutdown();
                      }
                    });
              }
            },
            0,
            1,
            TimeUnit.SECONDS);
  }
}

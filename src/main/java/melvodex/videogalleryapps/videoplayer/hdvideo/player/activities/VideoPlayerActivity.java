/*
 * Plays one video described by the launching intent: a VideoDataModel parcelable under VIDEOCLASS
 * and a start offset under VIDEOPOSITION. Each onResume calls initialize, which looks up the
 * views, reads the intent and calls lanchVideo. On every prepare, onPrepared creates the
 * controller, subtitle helper, gesture listener and gesture detector if they are missing and
 * otherwise reuses them. onPause writes the current offset back into the intent, so the next
 * resume seeks there. Touches reach the gesture detector before normal dispatch. The popup menu
 * offers an info dialog, subtitles and a floating mini-screen, which may need overlay permission
 * and hands playback to FloatingScreenService. The lock and rotate buttons set the requested
 * orientation.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.Helper.Subtitle_Helper;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.MyApplication;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.customViews.CustomMediaController;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.customViews.VodView;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.listner.VideoplayerGestureListener;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.service.FloatingScreenService;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.service.FloatingScreenServicesExtra;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.AppConstants;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.CommonMethods;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Playback offset in milliseconds. It is read from the intent in initialize, used by seekTo in
     * onPrepared and refreshed in onPause.
     */
    public int position = 0;
    public VideoDataModel videoDataModel;
    private Intent intent;
    public VodView videoView;
    public GestureDetector gestureDetector;
    public CustomMediaController controller;
    public VideoplayerGestureListener videoplayerGestureListener;
    public Subtitle_Helper subtitle_helper;
    public MediaPlayer mediaPlayer;
    private TextView textView_Header, textViewDisplaySubtitles;
    private ImageView imageView_orientation, imageView_lockorientation;
    /**
     * Starts true, so the first resume locks the screen to its current orientation.
     */
    private boolean isLocked = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication) getApplicationContext()).setCurrentActivity(this);

        // Runs on every resume, so the intent is read again and the video is relaunched each time,
        // from the position that onPause stored in it.
        // Helpers built in onPrepared are reused through their null checks.
        initialize();
        // Must follow initialize, which assigns the image views that refreshLock and
        // refreshOrientation update.
        refreshLock();
        refreshOrientation();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MyApplication) getApplicationContext()).setRunningActivity(false);
        // Captures the offset before the view is paused. For example, leaving at 42000 ms makes
        // the next onPrepared call seekTo(42000).
        position = videoView.getCurrentPosition();
        // initialize() reads the position from the intent again on resume.
        getIntent().putExtra(AppConstants.VIDEOPOSITION, position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void initialize() {
        intent = getIntent();
        textView_Header = findViewById(R.id.textView_Header);
        imageView_lockorientation = findViewById(R.id.imageView_lockorientation);
        imageView_orientation = findViewById(R.id.imageView_orientation);
        videoView = findViewById(R.id.fragmentvideoplayer_videoview);
        textViewDisplaySubtitles = findViewById(R.id.textViewDisplaySubtitles);
        // Without a model, the activity finishes before the header is set or any playback setup
        // runs.
        if (intent != null) {
            position = intent.getIntExtra(AppConstants.VIDEOPOSITION, 0);
            videoDataModel = intent.getParcelableExtra(AppConstants.VIDEOCLASS);
            if (videoDataModel == null) {
                finish();
                return;
            }
            textView_Header.setText(videoDataModel.getTitle());
            lanchVideo();
        }

    }

    /**
     * Every touch goes to the gesture detector first, so gestures work over child views. The
     * detector stays null until the first prepare, and until then touches follow normal dispatch
     * only. The super result is always returned, so gesture handling never consumes an event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (gestureDetector != null && event != null) {
            gestureDetector.onTouchEvent(event);

            // Lifting the finger hides the fast-forward, brightness and volume boxes.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                findViewById(R.id.app_video_fastForward_box).setVisibility(View.GONE);
                findViewById(R.id.app_video_brightness_box).setVisibility(View.GONE);
                findViewById(R.id.app_video_volume_box).setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Anchors the popup to the tapped view. Item taps are routed to onMenuItemClick.
     */
    public void showMenuOptions(View menu) {
        //creating a popup menu
        //inflating menu from xml resource
        PopupMenu popup = new PopupMenu(this, menu);
        popup.getMenuInflater().inflate(R.menu.videoplayeractivity_options, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    public void dialogInfo() {
        final Dialog customDialog = new Dialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.dialog_videodescription);
        View ok = customDialog.findViewById(R.id.buttoncancel);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        // The text fields are filled after show(). The duration comes from videoView.getDuration()
        // and is formatted by CommonMethods.getDuration.
        customDialog.show();
        TextView fragmentvideodescription_titletextview = customDialog.findViewById(R.id.fragmentvideodescription_titletextview);
        fragmentvideodescription_titletextview.setText(videoDataModel.getTitle());

        TextView fragmentvideodescription_durationtextview = customDialog.findViewById(R.id.fragmentvideodescription_durationtextview);
        fragmentvideodescription_durationtextview.setText(getResources().getString(R.string.Duration) + CommonMethods.getDuration(videoView.getDuration()));


        TextView fragmentvideodescription_extentiontextview = customDialog.findViewById(R.id.fragmentvideodescription_extentiontextview);
        fragmentvideodescription_extentiontextview.setText(getResources().getString(R.string.Extention) + videoDataModel.getExtention());

        TextView fragmentvideodescription_sizetextview = customDialog.findViewById(R.id.fragmentvideodescription_sizetextview);
        fragmentvideodescription_sizetextview.setText(getResources().getString(R.string.Size) + videoDataModel.getSize());


        TextView fragmentvideodescription_urltextview = customDialog.findViewById(R.id.fragmentvideodescription_urltextview);
        fragmentvideodescription_urltextview.setText(getResources().getString(R.string.url) + videoDataModel.getUrl());

        TextView fragmentvideodescription_resolutiontextview = customDialog.findViewById(R.id.fragmentvideodescription_resolutiontextview);
        fragmentvideodescription_resolutiontextview.setText(getResources().getString(R.string.Resolution) + videoDataModel.getResolution());
    }

    public void lanchVideo() {
        // Fixes the surface to the display's pixel size at the time of the call. A later rotation
        // does not resize it until the video is launched again.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        videoView.getHolder().setFixedSize(dm.widthPixels, dm.heightPixels);

        // Only exceptions thrown while the URI and listeners are being set trigger the toast.
        // Failures during the later asynchronous preparation do not pass through this catch.
        try {
            if (intent != null) {
                videoView.setVideoURI(Uri.parse(videoDataModel.getUrl()));
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Kept so the subtitle helper can be given the current player, including
                        // from the menu.
                        mediaPlayer = mp;
                        videoView.start();
                        // Seeks after start, so playback begins at the start and then jumps to the
                        // saved offset.
                        videoView.seekTo(position);
                        // The first prepare creates the controller. Later prepares keep it and
                        // call pause() on it.
                        if (controller == null)
                            controller = new CustomMediaController(VideoPlayerActivity.this, videoDataModel, videoView);
                        else
                            controller.pause();

                        // Each relaunch releases the old MediaPlayer, so the kept helper gets the new one.
                        if (subtitle_helper == null)
                            subtitle_helper = new Subtitle_Helper(VideoPlayerActivity.this, mediaPlayer);
                        else
                            subtitle_helper.setMediaPlayer(mediaPlayer);

                        // The listener and detector are built only once and stay bound to the
                        // first controller and videoView instance.
                        if (videoplayerGestureListener == null)
                            videoplayerGestureListener = new VideoplayerGestureListener(VideoPlayerActivity.this, videoView, controller);

                        if (gestureDetector == null)
                            gestureDetector = new GestureDetector(VideoPlayerActivity.this, videoplayerGestureListener);
                    }
                });
                // At the end of the video, the controller is shown and paused, if one exists.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (controller != null) {
                            controller.show();
                            controller.pause();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Some Issue Occur ..Plz recheck Network and Url", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Back finishes the activity, and the caption button
        // opens the system captioning settings.
        switch (v.getId()) {
            case R.id.imageView_menu:
                showMenuOptions(v);
                break;
            case R.id.imageView_back:
                finish();
                break;
            case R.id.imageView_lockorientation:
                changeLock();
                break;
            case R.id.imageView_orientation:
                changeOrientation();
                break;
            case R.id.buttonsettingcaption:
                startActivity(new Intent(Settings.ACTION_CAPTIONING_SETTINGS));
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.option_cancel:
                finish();
                return true;
            case R.id.option_info:
                dialogInfo();
                return true;
            case R.id.option_subtitle:
                // Before the video is prepared there is no helper yet; onPrepared gives it the player.
                if (subtitle_helper == null)
                    subtitle_helper = new Subtitle_Helper(this, mediaPlayer);
                subtitle_helper.subtitlesDialog(videoView, textViewDisplaySubtitles);
                return true;
            case R.id.option_miniscreen:
                checkDrawOverlayPermission();
                return true;
            default:
                // Any other item falls through to onOptionsItemSelected, whose result is returned.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only when the activity handles orientation changes itself rather than
        // being recreated. It keeps the icon in step with the new orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageView_orientation.setImageResource(R.drawable.orientation_land);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            imageView_orientation.setImageResource(R.drawable.orientation_potrate);
        }
    }

    private void changeLock() {
        isLocked = !isLocked;
        refreshLock();
    }

    /**
     * LOCKED holds whatever orientation the screen has now, while the unlocked state follows the
     * sensor. The icon shows which state applies.
     */
    private void refreshLock() {
        if (isLocked) {
            imageView_lockorientation.setImageResource(R.drawable.orientationlock);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            imageView_lockorientation.setImageResource(R.drawable.orientationunlock);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    private void changeOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        // Setting false and then toggling always ends locked, so the lock icon reads locked after
        // a manual rotation. It comes first, so the rotation below replaces its LOCKED request.
        isLocked = false;
        changeLock();

        // Portrait switches to landscape. Landscape, or any other value, switches to portrait.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Any orientation other than portrait gets the landscape icon.
     */
    private void refreshOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            imageView_orientation.setImageResource(R.drawable.orientation_potrate);
        else
            imageView_orientation.setImageResource(R.drawable.orientation_land);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 returns a file URI whose path becomes the subtitle file, and the helper
        // then refreshes its dialog.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                subtitle_helper.setFilesubtitle(data.getData().getPath());
                subtitle_helper.updateUIDialog();
            }
        }


        // MINISCREEN_REQUEST_CODE is the request from checkDrawOverlayPermission(). The permission is
        // checked again rather than trusting resultCode; if it is still denied, playback stays here.
        if (requestCode == AppConstants.MINISCREEN_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Check if the permission is granted or not.
                if (Settings.canDrawOverlays(this)) {
                    startservicesfunc();
                }
            }
        }
    }

    /**
     * Below API 23 the service starts at once. On newer versions, without overlay permission, the
     * user is sent to this package's overlay settings screen, and the result comes back to
     * onActivityResult.
     */
    public void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startservicesfunc();
            return;
        }
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, AppConstants.MINISCREEN_REQUEST_CODE);
        } else {
            startservicesfunc();
        }
    }


    /**
     * Stops any floating service that is already running, then starts FloatingScreenService with
     * the current offset and model. The activity finishes afterwards, so playback continues only
     * in the floating window.
     */
    private void startservicesfunc() {
        FloatingScreenServicesExtra floatingScreenServicesExtra = new FloatingScreenServicesExtra(VideoPlayerActivity.this);
        floatingScreenServicesExtra.stopifservicesrunning();
        intent = new Intent(getApplicationContext(), FloatingScreenService.class);
        intent.putExtra(AppConstants.VIDEOPOSITION, videoView.getCurrentPosition());
        intent.putExtra(AppConstants.VIDEOCLASS, videoDataModel);
        startService(intent);
        finish();
    }

}

/*
 * Drives the on-screen player controls for a VodView. The constructor finds the views, attaches
 * listeners, and starts or pauses playback according to the autoplay preference. It then begins a
 * 500 ms loop that refreshes the elapsed time, the seek bar and the play icon, and that restarts
 * the video when repeat looping is on. The seek bar counts whole seconds while VodView works in
 * milliseconds, so values are divided or multiplied by MILLISEC at each crossing. show and hide
 * slide the title bar and controller in or out and switch the system UI flags. When the preference
 * asks for it, show schedules an automatic hide after 3.5 s.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.customViews;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.Helper.MediaPlayer_Helper;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.AppConstants;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.CommonMethods;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.MyPrefrences;

public class CustomMediaController implements View.OnClickListener , SeekBar.OnSeekBarChangeListener {


    private static final int UIUPDATE_MILLISEC = 500;   // milliseconds
    /**
     * Milliseconds per second, used to convert between player milliseconds and seek bar seconds.
     */
    private static final int MILLISEC = 1000;
    /**
     * The skip step is 10 s, which is 10,000 ms once multiplied by MILLISEC.
     */
    private static final int FAST_ACTION = 10; // second
    private static final int AUTO_HIDE_DELAY_MILLIS = 3500;


    /**
     * Records the last play or pause made through this class, not a query of the player; the play
     * button icon follows it.
     */
    public boolean isPlaying = true;
    public boolean isShowing = true;

    VodView videoView;
    View controllerView;
    Activity activity;
    private VideoDataModel videoDataModel;
    private TranslateAnimation titleUpWardAnimate;
    private TranslateAnimation titleDownWardAnimate;
    private TranslateAnimation controllerUpWardAnimate;
    private TranslateAnimation controllerDownWardAnimate;

    TextView time_current;
    TextView time_max;
    SeekBar controller_seekbar;
    ImageButton previous;
    ImageButton fastbackward;
    ImageButton play;
    ImageButton fastforward;
    ImageButton next;

    private MediaPlayer_Helper mediaPlayer_helper;
    private AppBarLayout titlebar;
    private MyPrefrences myPrefrences;

    Handler handler;
    Runnable runnable;

    private Handler mHandler = new Handler();
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // The check skips hiding when the controls are already hidden.
            if(isShowing){
                hide();
            }
        }
    };

    public CustomMediaController(Activity activity, VideoDataModel videoDataModel, VodView videoView) {
        this.activity = activity;
        this.videoDataModel = videoDataModel;
        this.videoView = videoView;
        myPrefrences = new MyPrefrences(activity);
        mediaPlayer_helper = new MediaPlayer_Helper(activity);
        titlebar = activity.findViewById(R.id.titlebar);
        // init must run before setting, because setting uses the views that init looks up.
        init();
        setting();
        secondTick();
    }

    public void init(){
        controllerView = activity.findViewById(R.id.controller);
        time_current = activity.findViewById(R.id.time_current);
        time_max = activity.findViewById(R.id.time_max);
        controller_seekbar = activity.findViewById(R.id.controller_seekbar);
        previous = activity.findViewById(R.id.previous);
        fastbackward = activity.findViewById(R.id.fastbackward);
        play = activity.findViewById(R.id.play);
        fastforward = activity.findViewById(R.id.fastforward);
        next = activity.findViewById(R.id.next);

        // Slide distances use the bar heights measured at construction and are not recomputed
        // later.
        titleUpWardAnimate = new TranslateAnimation(0, 0 , 0, -titlebar.getHeight());
        titleDownWardAnimate = new TranslateAnimation(0, 0 , -titlebar.getHeight(), 0);
        controllerUpWardAnimate = new TranslateAnimation(0, 0 , controllerView.getHeight(), 0);
        controllerDownWardAnimate = new TranslateAnimation(0, 0 , 0, controllerView.getHeight());
    }

    public void setting(){
        time_max.setText(CommonMethods.getDurationForController(videoView.getDuration()));

        // The max is in whole seconds, so a duration of 125,400 ms gives 125.
        controller_seekbar.setMax(videoView.getDuration() / MILLISEC);
        controller_seekbar.setOnSeekBarChangeListener(this);

        previous.setOnClickListener(this);
        next.setOnClickListener(this);
        fastbackward.setOnClickListener(this);
        fastforward.setOnClickListener(this);
        play.setOnClickListener(this);

        if(myPrefrences.getISAUTOPLAY()) {
            play();
        } else {
            pause();
        }
    }

    private void secondTick(){
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Reposting before updateView keeps the 500 ms loop running even if updateView
                // throws; it runs until the activity is destroyed.
                if (activity.isDestroyed()) return;
                handler.postDelayed(this, UIUPDATE_MILLISEC);
                updateView();
            }
        };
        // A delay of zero makes the first refresh happen right away.
        handler.postDelayed(runnable, 0);
    }

    public void updateView() {
        time_current.setText(CommonMethods.getDurationForController(videoView.getCurrentPosition()));
        controller_seekbar.setProgress(videoView.getCurrentPosition() / MILLISEC);
        play.setImageResource(isPlaying ? R.drawable.pause : R.drawable.play);
        // With a 125,400 ms video the limit is 125 - 1 = 124, so any position from 124,000 ms
        // onward seeks back to 0 when repeat looping is enabled.
        if((videoView.getCurrentPosition() / MILLISEC) >= (videoView.getDuration() / MILLISEC) - 1  && myPrefrences.getISREPEATLOOPING()) {
            videoView.seekTo(0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ids are distinct, so at most one of these branches runs per click.
        if(id == R.id.previous ) {
            onPreviousClick();
        }
        if(id == R.id.next ) {
            onNextClick();
        }
        if(id == R.id.fastbackward) {
            onFastBackWard();
        }
        if(id == R.id.fastforward) {
            onFastForward();
        }
        if (id == R.id.play){
            if(isPlaying){
                pause();
            } else {
                play();
            }
        }
    }

    public void play(){
        videoView.start();
        isPlaying = true;
    }

    public void pause(){
        videoView.pause();
        isPlaying = false;
    }

    public void show(){
        activity.getWindow().getDecorView().setSystemUiVisibility(AppConstants.showFlag);
        slideAnim(titleDownWardAnimate, titlebar, false);
        slideAnim(controllerUpWardAnimate, controllerView, false);
        // Without this preference the controls stay visible until hide is called.
        if(myPrefrences.getAUTOCONTROLHIDE()) {
            delayedHide(AUTO_HIDE_DELAY_MILLIS);
        }
        isShowing = true;
    }

    public void hide(){
        activity.getWindow().getDecorView().setSystemUiVisibility(AppConstants.hideFlag);
        // Passing true sets the view to GONE before its slide-out animation starts.
        slideAnim(titleUpWardAnimate, titlebar, true);
        slideAnim(controllerDownWardAnimate, controllerView, true);
        isShowing = false;
    }

    public void onFastForward() {
        int calculation = videoView.getCurrentPosition() + (FAST_ACTION * MILLISEC);
        // For example, at 120,000 ms in a 125,400 ms video the target of 130,000 is clamped to
        // 125,400.
        calculation = calculation >= videoView.getDuration() ? videoView.getDuration() : calculation;
        videoView.seekTo(calculation);
    }

    public void onFastBackWard() {
        int calculation = videoView.getCurrentPosition() - (FAST_ACTION * MILLISEC);
        // Positions near the start are clamped to 0, so 4,000 ms becomes 0 rather than -6,000.
        calculation = calculation <= 0 ? 0 : calculation;
        videoView.seekTo(calculation);
    }

    public void onPreviousClick() {
        mediaPlayer_helper.preVideoPlay(videoDataModel);
    }

    public void onNextClick() {
        mediaPlayer_helper.nextVideoPlay(videoDataModel);
    }

    private void delayedHide(int delayMillis) {
        // Dropping any pending hide restarts the full delay on each show.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, delayMillis);
    }

    public void slideAnim(TranslateAnimation animnName, View layout, boolean isGone){
        layout.setVisibility(isGone ? View.GONE : View.VISIBLE);
        animnName.setDuration(500);
        layout.startAnimation(animnName);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress in seconds is converted back to milliseconds, so 42 seeks to 42,000 ms and any
        // sub-second part is lost.
        videoView.seekTo(seekBar.getProgress() * MILLISEC);
    }
}

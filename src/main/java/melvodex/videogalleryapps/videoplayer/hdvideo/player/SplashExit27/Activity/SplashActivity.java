/*
 * Shows the privacy page inside the start screen and, when Start is pressed, opens MainActivity
 * and closes this screen; the layout goes to the themed base class through setLayout before its
 * onCreate runs.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.SplashExit27.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.MainActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.fragments.PrivacyFragment;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.theme.ThemeCompatActivity;

/**
 * Start screen: the privacy page and a Start button that opens MainActivity. MainActivity's back
 * leads here, and back from here leaves the app.
 */
public class SplashActivity extends ThemeCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLayout(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
        // Only on first creation: after a rotation the fragment manager restores the
        // PrivacyFragment itself, and replacing it again would discard and recreate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.privacycontent, new PrivacyFragment()).commit();
        }
        findViewById(R.id.buttonstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}

/*
 * Entry activity that picks the video-read permission for the platform level, asks for it, and
 * goes on only once it is held, either at once in onCreate or later in onRequestPermissionsResult.
 * startApp then prepares the application, begins loading an interstitial ad into a static field
 * and hands over to SplashActivity; showAdmobInterstitial lets other screens show that ad later.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.SplashExit27.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.MyApplication;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.GPermission;

/**
 * Launcher: asks for the permission to read videos, then loads the gallery and opens SplashActivity.
 */
public class SplashScreen extends AppCompatActivity {

    /**
     * Static so showAdmobInterstitial can reach it without an instance; null until startApp has
     * run.
     */
    private static InterstitialAd admobInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GPermission removes granted entries, so the list must be modifiable.
        List<String> permissions = new ArrayList<>();
        // READ_MEDIA_VIDEO from Android 13 (TIRAMISU) on, READ_EXTERNAL_STORAGE on older releases.
        permissions.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE);
        if (GPermission.checkAndRequestPermissions(this, permissions)) {
            startApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AppStartTest shows that a denied result ends with this screen finishing and app settings
        // opening, and startApp never runs.
        if (GPermission.onActivityResult(this, requestCode, permissions, grantResults)) {
            startApp();
        }
    }

    private void startApp() {
        ((MyApplication) getApplication()).thingsBeforeStartApp();
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
        // loadAd returns before the ad arrives, which is why showAdmobInterstitial checks
        // isLoaded.
        admobInterstitial.loadAd(new AdRequest.Builder().build());
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * Shows the interstitial loaded at start, and only once it has loaded.
     */
    public static void showAdmobInterstitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }
}

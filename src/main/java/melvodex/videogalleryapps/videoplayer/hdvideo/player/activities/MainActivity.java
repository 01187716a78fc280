/*
 * Runs the app's main screen, where three image buttons swap a fragment in the R.id.content
 * container between the folder list, the all-videos list and the favourites list. Each factory
 * method records the chosen tab in buttomNavCurrentItem and passes the isGrid flag as a fragment
 * argument, and setStyle rebuilds whichever tab is current. Back on the folder tab opens
 * SplashActivity and leaves, while back on any other tab returns to folders. A Facebook
 * interstitial is requested on each resume and shown on back press once it has loaded.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.MyApplication;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.SplashExit27.Activity.SplashActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.fragments.AllVideosFragment;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.fragments.FavortiesFragment;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.fragments.FoldersFragment;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.fragments.PurchaseFragment;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.CurrentTab;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.AppConstants;

public class MainActivity extends AppCompatActivity {

    FragmentManager fragmentManager;
    Activity activity;
    /**
     * Starts at folderFragment, so the setStyle call in onCreate shows the folder list first.
     * onBackPressed reads it to choose between leaving and returning to folders.
     */
    public CurrentTab buttomNavCurrentItem = CurrentTab.folderFragment;
    /**
     * Copied into every fragment's arguments under AppConstants.ISGRID. It changes only through
     * setStyle.
     */
    boolean isGrid = false;
    private ImageView myFavoritesView, homeAllView, myTemplatesView;
    private InterstitialAd interstitialAdFB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = MainActivity.this;
        fragmentManager = getSupportFragmentManager();
        // Must run after fragmentManager is assigned, because setStyle uses it to commit the first
        // fragment.
        setStyle(true);

        myFavoritesView = findViewById(R.id.myfavoritesview);
        homeAllView = findViewById(R.id.homeall);
        myTemplatesView = findViewById(R.id.mytemplatesview);

        // Despite its id, this button shows AllVideosFragment. The third button below is the one
        // that shows the favourites fragment.
        myFavoritesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The factory runs before commit, so buttomNavCurrentItem already names the new
                // tab when the transaction is built. Every click creates a fresh fragment
                // instance.
                fragmentManager.beginTransaction().replace(R.id.content, getAllVideosFragment()).commit();
            }
        });
        homeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager.beginTransaction().replace(R.id.content, getFolderFragment()).commit();

            }
        });
        myTemplatesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager.beginTransaction().replace(R.id.content, getFavourtiesFragment()).commit();
            }
        });
    }

    /**
     * Also serves as setStyle's fallback and as the home button's target, so any path that lands
     * on folders resets the tab to folderFragment.
     */
    public Fragment getFolderFragment() {
        buttomNavCurrentItem = CurrentTab.folderFragment;
        FoldersFragment foldersFragment = new FoldersFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.ISGRID, isGrid);
        foldersFragment.setArguments(bundle);
        return foldersFragment;
    }


    /**
     * Builds the same AllVideosFragment class as getAllVideosFragment. The two differ only in the
     * tab value they record.
     */
    public Fragment getselectedFolderFragment() {
        buttomNavCurrentItem = CurrentTab.selectedFolderFragment;
        AllVideosFragment selectedFolderFragment = new AllVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.ISGRID, isGrid);
        selectedFolderFragment.setArguments(bundle);
        return selectedFolderFragment;
    }

    public Fragment getAllVideosFragment() {
        buttomNavCurrentItem = CurrentTab.allVideosFragment;
        AllVideosFragment allVideosFragment = new AllVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.ISGRID, isGrid);
        allVideosFragment.setArguments(bundle);
        return allVideosFragment;
    }

    public Fragment getFavourtiesFragment() {
        buttomNavCurrentItem = CurrentTab.favourtiesFragment;
        FavortiesFragment favorties = new FavortiesFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.ISGRID, isGrid);
        favorties.setArguments(bundle);
        return favorties;
    }


    /**
     * Stores the flag and then replaces the content with a new fragment for the current tab, so
     * the grid setting reaches it through its arguments. policyFragment yields a PurchaseFragment
     * without changing the tab, and an unmatched tab falls back to folders. This transaction is
     * tagged with AppConstants.DIALOG_TAG, unlike the click transactions.
     */
    public void setStyle(boolean isGrid) {
        this.isGrid = isGrid;
        fragmentManager.beginTransaction().replace(R.id.content, buttomNavCurrentItem == CurrentTab.folderFragment ? getFolderFragment() :
                buttomNavCurrentItem == CurrentTab.selectedFolderFragment ? getselectedFolderFragment() :
                        buttomNavCurrentItem == CurrentTab.allVideosFragment ? getAllVideosFragment() :
                                buttomNavCurrentItem == CurrentTab.favourtiesFragment ? getFavourtiesFragment() :
                                        buttomNavCurrentItem == CurrentTab.policyFragment ? new PurchaseFragment() : getFolderFragment()
                , AppConstants.DIALOG_TAG).commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MyApplication) getApplicationContext()).setRunningActivity(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ad is requested on every resume and replaces the previous instance, which is
        // destroyed, so onBackPressed() may find one ready.
        loadFBInterstitialAd();
        ((MyApplication) getApplicationContext()).setCurrentActivity(this);
    }

    @Override
    public void onBackPressed() {
        // None of these transactions is added to the back stack, so the default back handling
        // finishes this activity right after SplashActivity is started.
        if (buttomNavCurrentItem == CurrentTab.folderFragment) {
            startActivity(new Intent(MainActivity.this, SplashActivity.class));
            super.onBackPressed();
        } else {
            // Simulates the home button, which replaces the content with the folder list and sets
            // the tab to folderFragment.
            findViewById(R.id.homeall).performClick();
        }

        // Runs on both branches, including when the activity is finishing.
        showFBInterstitial();
    }

    @Override
    public void onDestroy() {
        if (interstitialAdFB != null) interstitialAdFB.destroy();
        super.onDestroy();
    }

    private void loadFBInterstitialAd() {
        // Destroys the previous instance before replacing it, so only one ad object is held at a
        // time.
        if (interstitialAdFB != null) interstitialAdFB.destroy();
        interstitialAdFB = new InterstitialAd(MainActivity.this, getResources().getString(R.string.fb_interstitial1));
        // The callbacks do nothing. showFBInterstitial polls isAdLoaded instead of reacting to
        // onAdLoaded.
        interstitialAdFB.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }


            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        interstitialAdFB.loadAd();
    }

    /**
     * Shows nothing when back is pressed before the ad has finished loading.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

}

/*
 * Binds one video row and handles its three tap targets: the row plays the video, one icon deletes
 * it and another toggles it as a favourite. Each click resolves the adapter position and
 * dispatches to one action. It then refetches favourites through GalleryHelper and calls
 * notifyDataSetChanged, so every row is bound again after any action.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.Helper.GalleryHelper;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.MyApplication;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.SplashExit27.Activity.SplashScreen;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.VideoPlayerActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.adapters.Videos_RecycleAdapter;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.AppConstants;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.CommonMethods;

/**
 * Video row holder. activity is static, so each new holder overwrites it for all holders. Every
 * click acts on the holder's own adapter and on the list that adapter shows at the time of the click.
 */
public class SimpleViewHolder_Videos extends RecyclerView.ViewHolder implements View.OnClickListener {
    Videos_RecycleAdapter recyclerAdapter;
    public static Activity activity;
    public LinearLayout toplinearcustom;
    public TextView txtTitle, txtSize;
    public ImageView thumbImage, imageView_deleteoption, imageView_favoption, imageView_favvideo;
    /**
     * Indexed by adapter position. It starts as the constructor's list and is swapped for the
     * adapter's list on each click.
     */
    ArrayList<VideoDataModel> modelArrayList;

    public SimpleViewHolder_Videos(Activity activity, Videos_RecycleAdapter recyclerAdapter,
                                   ArrayList<VideoDataModel> modelArrayList, View itemView, boolean isGridStyle,boolean isFavourite) {
        super(itemView);
        this.activity = activity;
        this.recyclerAdapter = recyclerAdapter;
        this.modelArrayList = modelArrayList;
        toplinearcustom = itemView.findViewById(R.id.toplinearcustom);
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtSize = itemView.findViewById(R.id.txtSize);
        thumbImage = itemView.findViewById(R.id.imgIcon);
        imageView_favvideo = itemView.findViewById(R.id.imageView_favvideo);
        imageView_deleteoption =  itemView.findViewById(R.id.imageView_deleteoption);
        imageView_favoption = itemView.findViewById(R.id.imageView_favoption);

        // Clicks come only from the row container and the two option icons, not from the whole
        // item view or the favourite-state image.
        toplinearcustom.setOnClickListener(this);
        imageView_deleteoption.setOnClickListener(this);
        imageView_favoption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int itemPosition = super.getAdapterPosition();
        // A tap while the list is being rebound, e.g. right after a refresh, has no row yet.
        if (itemPosition == RecyclerView.NO_POSITION) return;
        // A favourites refresh replaces the adapter's list, so the row is looked up in that list.
        modelArrayList = recyclerAdapter.videoDataModels;
        // A view has a single id, so at most one of the three branches below runs.
        int id = v.getId();
        if (id == R.id.toplinearcustom) {
            onitemclick(itemPosition);
        }
        if (id == R.id.imageView_deleteoption) {
            onitemdelete(itemPosition);
        }
        if(id == R.id.imageView_favoption){
            onitemfav(itemPosition);
        }
        // This refetch and the full rebind run after every handled click, including a plain play
        // tap.
        new GalleryHelper().fetchFavourteVideos(activity);
        recyclerAdapter.notifyDataSetChanged();
    }

    public void onitemclick(int i) {
        System.gc();
        // The check happens before startActivity, so the launch below does not count. If a player
        // was already running, the static activity is finished after the new player is started.
        boolean isPlayerRunning = CommonMethods.isActivityRunning(activity, VideoPlayerActivity.class);
        Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity.class);
        intent.putExtra(AppConstants.VIDEOCLASS, modelArrayList.get(i));
        activity.startActivity(intent);
        SplashScreen.showAdmobInterstitial();
        if (isPlayerRunning) {
            activity.finish();
        }
    }

    private void onitemdelete(int i) {
        // Both CommonMethods calls are keyed only by the row's URL, with deletingfromMemory first.
        // The rebind in onClick then redraws the list.
        CommonMethods.deletingfromMemory(activity, modelArrayList.get(i).getUrl());
        CommonMethods.deletefromArray(modelArrayList.get(i).getUrl());
    }

    private void onitemfav(int i){
        // This is a toggle: a URL already stored as a favourite is removed, and any other URL is
        // inserted, so two taps restore the first state. The application object must be a
        // MyApplication for the cast to succeed.
        boolean isfav = ((MyApplication)activity.getApplicationContext()).dbHelper.isUrlFavourite(modelArrayList.get(i).getUrl());
        if(isfav){
            ((MyApplication)activity.getApplicationContext()).dbHelper.deleteFavUrl(modelArrayList.get(i).getUrl());
        }else {
            ((MyApplication)activity.getApplicationContext()).dbHelper.insertFavUrl(modelArrayList.get(i).getUrl());
        }
    }

}

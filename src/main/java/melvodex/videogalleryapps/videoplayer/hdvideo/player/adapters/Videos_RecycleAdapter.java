package melvodex.videogalleryapps.videoplayer.hdvideo.player.adapters;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.MyApplication;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.MainActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.holder.SimpleViewHolder_Videos;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.CurrentTab;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.CommonMethods;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.GlobalVar;

public class Videos_RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static MainActivity mainActivity;
    public static boolean isGridStyle;
    public ArrayList<VideoDataModel> videoDataModels;
    RecyclerView recyclerView;
    boolean isFavFragment;

    public Videos_RecycleAdapter(MainActivity mainActivity, boolean isGridStyle,boolean isFavFragment) {
        this.mainActivity = mainActivity;
        this.isFavFragment=isFavFragment;
        this.isGridStyle = isGridStyle;
        // Any other tab yields a new empty list, which gives a count of 0.
        this.videoDataModels = mainActivity.buttomNavCurrentItem == CurrentTab.selectedFolderFragment ?
                GlobalVar.selectedFolderVideos : mainActivity.buttomNavCurrentItem == CurrentTab.allVideosFragment ?
                GlobalVar.videoDataModels : mainActivity.buttomNavCurrentItem == CurrentTab.favourtiesFragment ?
                GlobalVar.favourtiesVideos : new ArrayList<>();
        onNotifyView();
    }

    private void onNotifyView(){
        // RecyclerView calls onChanged for notifyDataSetChanged, not for item-range notifications,
        // so only a full change re-reads the current tab's list.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                videoDataModels = mainActivity.buttomNavCurrentItem == CurrentTab.selectedFolderFragment ?
                        GlobalVar.selectedFolderVideos : mainActivity.buttomNavCurrentItem == CurrentTab.allVideosFragment ?
                        GlobalVar.videoDataModels : mainActivity.buttomNavCurrentItem == CurrentTab.favourtiesFragment ?
                        GlobalVar.favourtiesVideos : new ArrayList<>();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // List and grid share one layout; only the isGridStyle flag handed to the holder tells
        // them apart.
        int layoutId=R.layout.fragment_allvideos_customgridslider;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SimpleViewHolder_Videos(mainActivity, this,videoDataModels, view, isGridStyle, isFavFragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder_Videos myHolder = (SimpleViewHolder_Videos) holder;
        String title = videoDataModels.get(position).getTitle();
        String size = mainActivity.getString(R.string.size) + " :" + videoDataModels.get(position).getSize();
        Uri myUri = Uri.parse(videoDataModels.get(position).getUrl());
        String fileUrl = "file://";
        if(myUri.getPath().contains(fileUrl)){
           fileUrl = myUri.getPath();
        }else {
            fileUrl = fileUrl + myUri.getPath();
        }
        try {
            // The database is queried on every bind. A favourite shows the badge and the "unstar"
            // icon, and any other video shows "star".
            boolean isfavourite = ((MyApplication) mainActivity.getApplicationContext()).dbHelper.isUrlFavourite(videoDataModels.get(position).getUrl());
            myHolder.imageView_favvideo.setVisibility(isfavourite ? View.VISIBLE : View.GONE);
            myHolder.imageView_favoption.setImageDrawable(mainActivity.getResources().getDrawable(isfavourite ? R.drawable.unstar : R.drawable.star));
            myHolder.txtTitle.setText(title);
            myHolder.txtSize.setText(size);
            Glide.with(mainActivity).load(fileUrl).into(myHolder.thumbImage);
        } catch (Exception e) {
            System.out.println("" + e);
        }
    }

    @Override
    public int getItemCount() {
        return videoDataModels.size();
    }

    private void loadBitmap(int position, ImageView thumbImage) {
        File bitmapFile = CommonMethods.getCacheFileForBitmap(mainActivity, Uri.parse(videoDataModels.get(position).getUrl()));
        Bitmap bitmap = CommonMethods.getBitmap(bitmapFile.getAbsolutePath());
        if(bitmapFile.exists() && bitmap!=null) {
            Bitmap foreground = CommonMethods.trandformRoundEdges(bitmap, 25, 25, 25, 25);
            thumbImage.setImageBitmap(foreground);
        } else {
            new BitmapSet(thumbImage).execute(videoDataModels.get(position));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so holders are reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class BitmapSet extends AsyncTask<VideoDataModel, String, String> {

        ImageView imageView;

        BitmapSet(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public String doInBackground(VideoDataModel... videoDataModel) {
            File bitmapFile = CommonMethods.getCacheFileForBitmap(mainActivity, Uri.parse(videoDataModel[0].getUrl()));
            Bitmap bitmapObj = CommonMethods.getBitmap(bitmapFile.getAbsolutePath());

            if(!bitmapFile.exists() || bitmapObj==null) {
                bitmapObj = CommonMethods.bitmapSet(mainActivity, videoDataModel[0].getId());
                CommonMethods.putBitmapInDiskCache(bitmapFile, bitmapObj);
            }
            Bitmap finalBitmapObj = bitmapObj;
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(finalBitmapObj !=null){
                        Bitmap foreground = CommonMethods.trandformRoundEdges(finalBitmapObj, 25, 25, 25, 25);
                        imageView.setImageBitmap(foreground);
                    }
                }
            });
            return null;
        }
    }
}

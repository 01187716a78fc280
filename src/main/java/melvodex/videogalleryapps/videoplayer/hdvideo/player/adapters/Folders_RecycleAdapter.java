/*
 * Lists one row per folder, taken from a map of folder name to that folder's videos. The
 * constructor copies the map's keys into keyslist, which fixes the row order, and each bind reads
 * the folder name and video count through that list. hashList, keyslist and isGridStyle are
 * static, so every instance and any other class see the values from the most recently constructed
 * adapter. The list or grid layout follows isGridStyle.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.MainActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.holder.SimpleViewHolder_Folders;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.MyPrefrences;

public class Folders_RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MainActivity mainActivity;
    public static boolean isGridStyle;
    public static HashMap<String, ArrayList<VideoDataModel>> hashList;
    public static List<String> keyslist;
    MyPrefrences myPrefrences;

    public Folders_RecycleAdapter(MainActivity mainActivity, HashMap<String, ArrayList<VideoDataModel>> hashList, boolean  isGridStyle) {
        this.mainActivity = mainActivity;
        this.isGridStyle = isGridStyle;
        this.hashList = hashList;
        // The row order is the HashMap's iteration order at construction time, and it is not
        // rebuilt if the map changes later.
        keyslist = new ArrayList<String>(hashList.keySet());
        myPrefrences = new MyPrefrences(mainActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        // Only the two layouts differ here; the same holder type is built for both, with the style
        // passed along.
        if (!isGridStyle) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_folders_customlistitems, parent, false);
        }else if(isGridStyle){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_folders_customgriditems, parent, false);
        }

        return new SimpleViewHolder_Folders(mainActivity, this, view, isGridStyle);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder_Folders myHolder = (SimpleViewHolder_Folders) holder;
        // getItemCount reads the map size while titles come from keyslist, so a position with no
        // matching key gets its row hidden instead of bound.
        if(keyslist.size() > position && position > -1) {
            int videoListsize = hashList.get(keyslist.get(position)).size();
            try {
                myHolder.txtTitle.setText(keyslist.get(position));
                // A plural "s" is added only when the count is above 1: 1 and 0 get the bare word,
                // and 2 becomes the word plus "s".
                myHolder.txtSize.setText(videoListsize + mainActivity.getString(R.string.video) + (videoListsize > 1 ? "s" : ""));
            } catch (Exception e) {
            }
        }else{
            myHolder.toplinearcustom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return hashList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type makes every row its own type, so RecyclerView reuses a
     * holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}

/*
 * Shows the favourite videos in a single-column RecyclerView, reusing the video adapter with its
 * last flag set to true. onCreateView reads the grid flag from the arguments and stores the
 * RecyclerView. onActivityCreated runs after the view exists and hands that flag to the adapter,
 * with the host cast to MainActivity.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.MainActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.adapters.Videos_RecycleAdapter;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.AppConstants;

public class FavortiesFragment extends Fragment {
    View view;
    RecyclerView recycleview;
    Videos_RecycleAdapter videos_recycleAdapter;
    boolean isGrid=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // If the arguments are missing, or the key is missing, isGrid stays false.
            isGrid = bundle.getBoolean(AppConstants.ISGRID,false);
        }
        view = inflater.inflate(R.layout.fragment_favorties,container,false);
        recycleview = view.findViewById(R.id.recycleview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videos_recycleAdapter = new Videos_RecycleAdapter((MainActivity) getActivity(),isGrid,true);
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(),1));
        recycleview.setAdapter(videos_recycleAdapter);
        // With prefetch off, rows are bound only as they scroll into view, not ahead of time
        // during a scroll or fling.
        recycleview.getLayoutManager().setItemPrefetchEnabled(false);
    }
}

/*
 * Shows the full video list as a single-column RecyclerView. onCreateView inflates the layout and
 * keeps the RecyclerView in a field. onActivityCreated, which the framework calls afterwards,
 * builds the adapter and attaches it, so it relies on that field already being set. The host
 * activity must be a MainActivity, because it is cast before it is passed to the adapter.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.MainActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.adapters.Videos_RecycleAdapter;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.AppConstants;

public class AllVideosFragment extends Fragment {
    RecyclerView recycleview;
    View view;
    Videos_RecycleAdapter videos_recycleAdapter;
    boolean isFolderSelected=false;
    boolean isGrid=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            isGrid = bundle.getBoolean(AppConstants.ISGRID,false);
        }
        view = inflater.inflate(R.layout.fragment_all_videos,container,false);
        recycleview = view.findViewById(R.id.recycleview);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videos_recycleAdapter = new Videos_RecycleAdapter((MainActivity) getActivity(),false,false);
        // A GridLayoutManager with a span count of 1 lays out exactly one item per row.
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(),1));
        recycleview.setAdapter(videos_recycleAdapter);
        recycleview.getLayoutManager().setItemPrefetchEnabled(false);
    }
}

/*
 * Lists video folders in a single-column RecyclerView. Its adapter is fed from the shared
 * GlobalVar.folderVideos, so that collection must be filled before onActivityCreated runs. The
 * view is inflated and the RecyclerView stored first. The adapter is then built with the host cast
 * to MainActivity.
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
import melvodex.videogalleryapps.videoplayer.hdvideo.player.adapters.Folders_RecycleAdapter;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.AppConstants;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.GlobalVar;

public class FoldersFragment extends Fragment {
    RecyclerView recycleview;
    View view;
    Folders_RecycleAdapter folders_recycleAdapter;
    boolean isGrid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The default depends on the case. Arguments without the key give true, while no
            // arguments at all leave the field at the Java default of false.
            isGrid = bundle.getBoolean(AppConstants.ISGRID,true);
        }
        view = inflater.inflate(R.layout.fragment_folders,container,false);
        recycleview = view.findViewById(R.id.recycleview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        folders_recycleAdapter = new Folders_RecycleAdapter((MainActivity) getActivity(), GlobalVar.folderVideos,false);
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(),1));
        recycleview.setAdapter(folders_recycleAdapter);
        // With prefetch disabled, rows are bound only as they scroll into view.
        recycleview.getLayoutManager().setItemPrefetchEnabled(false);
    }
}

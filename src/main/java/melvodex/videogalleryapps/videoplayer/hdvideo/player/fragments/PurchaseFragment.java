/*
 * Inflates a fixed layout resource without attaching it to the container, stores it in the view
 * field and returns it. No arguments are read and no listeners are wired.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;

public class PurchaseFragment extends Fragment {
View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_privacy,container,false);

        return view;
    }
}

/*
 * Displays a static privacy layout. onCreateView inflates it without attaching it to the
 * container, keeps it in a field and returns it; no arguments are read and no listeners are set.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;

public class PrivacyFragment extends Fragment {
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_privacy,container,false);

        return view;
    }
}

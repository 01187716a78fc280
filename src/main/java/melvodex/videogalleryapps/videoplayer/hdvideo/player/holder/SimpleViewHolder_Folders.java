/*
 * Binds one folder row and turns a tap on it into navigation. The tap's adapter position picks a
 * key from Folders_RecycleAdapter's static keyslist. The matching video list from the static
 * hashList is stored in GlobalVar.selectedFolderVideos. MainActivity's content container is then
 * replaced by the fragment that getselectedFolderFragment returns.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.activities.MainActivity;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.adapters.Folders_RecycleAdapter;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.GlobalVar;

public class SimpleViewHolder_Folders extends RecyclerView.ViewHolder implements View.OnClickListener {
    RecyclerView.Adapter recyclerAdapter;
    public TextView txtTitle, txtSize;
    public ImageView imgIcon;
    MainActivity mainActivity;
    public LinearLayout toplinearcustom;
    boolean isGridStyle;
    public SimpleViewHolder_Folders(MainActivity mainActivity, RecyclerView.Adapter recyclerAdapter, View itemView,boolean isGridStyle) {
        super(itemView);
        this.mainActivity = mainActivity;
        this.isGridStyle=isGridStyle;
        this.recyclerAdapter = recyclerAdapter;
        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtSize = itemView.findViewById(R.id.txtSize);
        imgIcon = itemView.findViewById(R.id.imgIcon);
        toplinearcustom = itemView.findViewById(R.id.toplinearcustom);
        // The whole item view is the click target, so a tap anywhere in the row reaches onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int itemPosition = super.getAdapterPosition();
        onitemclick(itemPosition);
    }

    public void onitemclick(int i) {
        System.gc();
        // The bound check uses hashList's size but indexes keyslist, so keyslist must hold at
        // least as many keys as hashList. A position of -1 (RecyclerView.NO_POSITION) fails the
        // i>=0 test.
        if (i>=0 && i < Folders_RecycleAdapter.hashList.size()) {
            GlobalVar.selectedFolderVideos = Folders_RecycleAdapter.hashList.get(Folders_RecycleAdapter.keyslist.get(i));}
            // This line sits outside the bounds check, so it runs for any position. With an
            // out-of-range position the fragment is still replaced and the earlier selection is
            // left as it was.
            mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content, mainActivity.getselectedFolderFragment()).commit();
    }
}

package melvodex.videogalleryapps.videoplayer.hdvideo.player.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The VideoView that the player screen and the floating window inflate from their layouts.
 */
public class VodView extends VideoView {

    public VodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

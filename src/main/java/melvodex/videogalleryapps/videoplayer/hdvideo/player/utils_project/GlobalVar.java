/*
 * Public static video lists shared app-wide; every caller reads and changes the same instances,
 * with no locking.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project;

import java.util.ArrayList;
import java.util.HashMap;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.models.VideoDataModel;

public class GlobalVar {

    /**
     * Starts null, unlike the other lists, until some code assigns a map.
     */
    public static HashMap<String, ArrayList<VideoDataModel>> folderVideos;

    public static ArrayList<VideoDataModel> favourtiesVideos = new ArrayList<>();

    public static ArrayList<VideoDataModel> selectedFolderVideos = new ArrayList<>();

    public static ArrayList<VideoDataModel> videoDataModels = new ArrayList<>();
}

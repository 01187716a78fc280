/*
 * Lists the six fragment tabs that can be marked as the current one.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.models;

public enum CurrentTab {
  folderFragment,
  selectedFolderFragment,
  allVideosFragment,
  favourtiesFragment,
  inAppFragment,
  policyFragment
}

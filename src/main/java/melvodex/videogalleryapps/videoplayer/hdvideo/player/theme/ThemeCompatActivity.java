/*
 * Base activity that colours the title bar, the status bar and optionally the navigation bar from
 * a primary colour kept in MyPrefrences. A subclass calls setLayout before super.onCreate, since
 * onCreate hands that layout to setContentView. The layout must hold an AppBarLayout with id
 * titlebar. refreshUI runs on create and on every resume, so a colour changed elsewhere shows when
 * the user returns. When the invert setting is on, the colour's RGB bits are flipped and its alpha
 * is kept.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.theme;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.AppBarLayout;

import melvodex.videogalleryapps.videoplayer.hdvideo.player.R;
import melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project.MyPrefrences;

public class ThemeCompatActivity extends AppCompatActivity {
  /**
   * Static, so all instances share one field, and each onCreate replaces it with a new
   * MyPrefrences.
   */
  static MyPrefrences myPrefrences;
  int layout;

  /**
   * Must be called before onCreate runs; otherwise setContentView receives 0.
   */
  public void setLayout(int layout) {
    this.layout = layout;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    myPrefrences = new MyPrefrences(this);
    setContentView(layout);

    refreshUI();
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshUI();
  }

  public void refreshUI() {
    // XOR with 0xffffff inverts only the RGB bytes, e.g. 0xFF3F51B5 becomes 0xFFC0AE4A. The
    // navigation bar is coloured only when getNAVTHEME is true.
    setPrimaryDarkColor(this,
            myPrefrences.getINVERTTHEME() ? myPrefrences.getPRIMARYCOLOR() ^ 0xffffff : myPrefrences.getPRIMARYCOLOR(),
            myPrefrences.getNAVTHEME());
    setPrimaryColor(this, myPrefrences.getINVERTTHEME() ? myPrefrences.getPRIMARYCOLOR() ^ 0xffffff : myPrefrences.getPRIMARYCOLOR());

  }

  public void setPrimaryColor(Activity context, @ColorInt int color) {
    // Precondition: the content view contains an AppBarLayout with id titlebar.
    AppBarLayout appBarLayout = context.findViewById(R.id.titlebar);
    appBarLayout.setBackgroundColor(color);
  }

  public static void setPrimaryDarkColor(@NonNull Activity context, @ColorInt int color, boolean isNavigationColored) {
    // Scales each channel to 90% and rounds, keeping alpha, e.g. red 63 becomes round(56.7)=57.
    final int primaryColor = Color.argb(Color.alpha(color),
            Math.min(Math.round(Color.red(color) * 0.90f), 255),
            Math.min(Math.round(Color.green(color) * 0.90f), 255),
            Math.min(Math.round(Color.blue(color) * 0.90f), 255));
    // The status and navigation bar colour setters exist from Lollipop; older versions keep their
    // default bars.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      context.getWindow().setStatusBarColor(primaryColor);
      if (isNavigationColored) context.getWindow().setNavigationBarColor(primaryColor);
    }
  }

  /**
   * Walks the hierarchy depth-first and sets the text colour of every TextView, including
   * subclasses such as Button, at any depth.
   */
  public static void setAccentColor(ViewGroup viewGroup, Integer color) {
    int childCount = viewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = viewGroup.getChildAt(i);
      if (child instanceof ViewGroup)
        setAccentColor((ViewGroup) child, color);
      if (child instanceof TextView)
        ((TextView) child).setTextColor(color);

    }
  }
}

/*
 * Reads and writes player and theme settings in the app's default SharedPreferences, with one
 * getter and one setter per key. The constructor opens the preferences and creates a single Editor
 * that every setter reuses. Each setter puts its value and calls apply, so the change is visible
 * in memory at once and is written to disk in the background. Getters return a fixed default when
 * a key was never set.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPrefrences {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private static final String ISAUTOHIDE = "isautoHide";
    private static final String ISAUTOPLAY = "isAutoPlay";
    private static final String ISREPEATLOOPING = "isRepeatLooping";
    private static final String PRIMARYCOLOR = "primarycolor";
    private static final String ACCENTCOLOR = "accentcolor";
    private static final String INVERTTHEME = "inverttheme";
    private static final String NAVTHEME = "navtheme";

    Context context;

    /**
     * Public, unlike the other keys, so code outside this class can refer to this key name.
     */
    public static final String ISADSTOSTOP = "isAdsToStop";

    public MyPrefrences(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }


    public void set_AUTOCONTROLHIDE(boolean b) {
        editor.putBoolean(ISAUTOHIDE, b);
        editor.apply();
    }

    /**
     * Returns a boxed Boolean, but it is never null because getBoolean is given a default; an
     * unset key reads as true.
     */
    public Boolean getAUTOCONTROLHIDE() {
        return prefs.getBoolean(ISAUTOHIDE, true);

    }

    public void setISAUTOPLAY(boolean b) {
        editor.putBoolean(ISAUTOPLAY, b);
        editor.apply();
    }

    public Boolean getISAUTOPLAY() {
        return prefs.getBoolean(ISAUTOPLAY, true);

    }

    public void setISREPEATLOOPING(boolean b) {
        editor.putBoolean(ISREPEATLOOPING, b);
        editor.apply();
    }

    public Boolean getISREPEATLOOPING() {
        return prefs.getBoolean(ISREPEATLOOPING, true);

    }

    public void setPRIMARYCOLOR(int b) {
        editor.putInt(PRIMARYCOLOR, b);
        editor.apply();
    }

    /**
     * An unset key returns the fixed default below, and a stored int comes back unchanged.
     */
    public Integer getPRIMARYCOLOR() {
        return prefs.getInt(PRIMARYCOLOR, 0xff00bcd4);
    }

    public void setACCENTCOLOR(int b) {
        editor.putInt(ACCENTCOLOR, b);
        editor.apply();
    }

    public Integer getACCENTCOLOR() {
        return prefs.getInt(ACCENTCOLOR, 0xff000000);
    }

    public void setINVERTTHEME(boolean b) {
        editor.putBoolean(INVERTTHEME, b);
        editor.apply();
    }

    /**
     * Only this flag and the ads flag default to false; every other boolean setting here defaults
     * to true.
     */
    public boolean getINVERTTHEME() {
        return prefs.getBoolean(INVERTTHEME, false);
    }

    public void setNAVTHEME(boolean b) {
        editor.putBoolean(NAVTHEME, b);
        editor.apply();
    }

    public boolean getNAVTHEME() {
        return prefs.getBoolean(NAVTHEME, true);
    }

    public void setISADSTOSTOP(boolean b) {
        editor.putBoolean(ISADSTOSTOP, b);
        editor.apply();
    }

    public boolean getISADSTOSTOP() {
        return prefs.getBoolean(ISADSTOSTOP, false);
    }


}

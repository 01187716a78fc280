/*
 * Handles runtime permissions with request code 1001. checkAndRequestPermissions drops
 * already-granted entries from the caller's list, asks for the rest and returns true only when
 * none remain. onActivityResult interprets the grant results for that code. It returns true when
 * the last permission it reaches was granted, and finishes the activity on a denial. A denial
 * without rationale also opens the app's system settings page.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.utils_project;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public class GPermission {

    public static boolean checkAndRequestPermissions(Activity activity, List<String> permissionslist) {

        for (int i = 0; i < permissionslist.size(); i++) {
            if (ContextCompat.checkSelfPermission(activity, permissionslist.get(i)) == PackageManager.PERMISSION_GRANTED) {
                // The caller's list is changed in place, so it must support remove. The i--
                // re-checks the same index because the later elements have shifted left.
                permissionslist.remove(i);
                i--;
            }
        }
        if (permissionslist.size() > 0) {
            // The request code 1001 matches the code onActivityResult checks.
            ActivityCompat.requestPermissions(activity, permissionslist.toArray(new String[permissionslist.size()]), 1001);
            return false;
        }

        return true;
    }

    public static boolean onActivityResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001 && grantResults.length > 0) {
            // The code is a status: "1" means granted, "2" means denied with a rationale still
            // allowed, and "0" means denied with no rationale. A "0" ends the loop; otherwise the
            // last permission's status decides the result.
            String denny = "2";
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    denny = "1";
                else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    activity.finish();
                    denny = "2";
                } else {
                    activity.finish();
                    denny = "0";
                    break;
                }
            }
            // Example: two granted permissions leave "1" and return true; a denial with no
            // rationale leaves "0" and opens the settings page.
            if (denny.endsWith("1"))
                return true;

            else if (denny.endsWith("0")) customPermissionDialog(activity);
        }
        return false;
    }

    /**
     * Opens this app's details page in system settings via a package: URI; NEW_TASK is added and
     * the same code 1001 is used for the result.
     */
    public static void customPermissionDialog(Activity activity) {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(uri);
        activity.startActivityForResult(i, 1001);
    }

}

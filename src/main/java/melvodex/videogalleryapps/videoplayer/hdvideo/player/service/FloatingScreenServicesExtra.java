/*
 * Stops FloatingScreenService when ActivityManager lists it as running, by matching the running
 * entries' class names against its class name.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public class FloatingScreenServicesExtra {
    Context context;

    public FloatingScreenServicesExtra(Context context) {
        this.context = context;
    }

    public void stopifservicesrunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent Android versions getRunningServices reports only the caller's own services,
        // which is enough here since the service belongs to this app.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (FloatingScreenService.class.getName().equals(service.service.getClassName())) {
                context.stopService(new Intent(context, FloatingScreenService.class));
            }
        }
    }

}

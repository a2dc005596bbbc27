/*
 * Static helpers for the junk result page: one turns on auto clean in the settings switches, the
 * other maps a clicked id to a file screen and starts it.
 */
package app.cleaner;

import android.content.Intent;

import net.barakkang564.swift.clean.R;

import sw.AudioListActivity;
import sw.InstalledAppsActivity;
import sw.PictureListActivity;
import sw.VideoListActivity;

/** The junk result page's actions. */
public class JunkFeatures {

    public static void enableAutoClean(App app) {
        app.getSettings().getSwitches().setAutoCleanEnabled(true);
        // Both flags are set so the enabled and disabled switches agree.
        app.getSettings().getSwitches().setAutoCleanDisabled(false);
    }

    /** Opens the screen of a file entry; other ids do nothing. */
    public static void handleClick(Host host, int id) {
        Class<?> screen = id == R.id.my_picture ? PictureListActivity.class
                : id == R.id.my_video ? VideoListActivity.class
                : id == R.id.my_audio ? AudioListActivity.class
                : id == R.id.uninstall_app ? InstalledAppsActivity.class : null;
        if (screen != null) {
            host.startActivity(new Intent(host, screen));
        }
    }
}

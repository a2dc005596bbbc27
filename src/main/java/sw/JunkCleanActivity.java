/*
 * Builds the junk clean screen from its view and presenter, and starts the presenter's scan again
 * when a permission request comes back fully granted.
 */
package sw;

import android.content.pm.PackageManager;

import app.cleaner.BasePresenter;
import app.cleaner.BaseView;
import app.cleaner.Host;
import app.cleaner.JunkCleanPresenter;
import app.cleaner.JunkCleanView;

/** The junk clean screen; it scans once the storage permissions it asked for are granted. */
public class JunkCleanActivity extends Host {

    @Override
    protected BaseView createView() {
        return new JunkCleanView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new JunkCleanPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only if there are results, so a cancelled request with an empty array counts
        // as denied. Each result must then equal PERMISSION_GRANTED, so one denial blocks the
        // rescan. The request code is not checked.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            ((JunkCleanPresenter) presenter).rescan();
        }
    }
}

/*
 * A dialog fragment whose alert shows the app name as title and the package's version name in its
 * message, with one OK button.
 */
package app.cleaner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import net.barakkang564.swift.clean.R;

/** The app's name and version. */
public class InfoDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String version;
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version is left empty and the dialog still shows.
            version = "";
        }
        // A null OK listener means the button only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.info_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

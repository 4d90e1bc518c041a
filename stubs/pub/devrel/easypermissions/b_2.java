/*
 * Stand-in for EasyPermissions' AppSettingsDialog: a dialog whose OK opens this app's page in the
 * system settings, for result 16061.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class b_2 {

    private final Activity activity;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    public void a() {
        new AlertDialog.Builder(activity)
                .setTitle("Permissions required")
                .setMessage("This app may not work correctly without the requested permissions. "
                        + "Open the app settings screen to modify app permissions.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, 16061);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class a_2 {
        private final Activity activity;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        public b_2 a() {
            return new b_2(activity);
        }
    }
}

/*
 * Stand-in for EasyPermissions: checks and asks for runtime permissions, showing a rationale first
 * where the system says one is due, and hands the answer to the receivers that are a_2.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class c {

    /** Told which of the asked permissions were granted (a) and which denied (b). */
    public interface a_2 {
        void a(int requestCode, List<String> perms);

        void b(int requestCode, List<String> perms);
    }

    private c() {
    }

    /** True when every permission is granted. */
    public static boolean a(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions, after the rationale when the system says one is due. */
    public static void a(final Activity activity, String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity instanceof a_2) {
                            ((a_2) activity).b(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    /** Hands a permission result to each receiver that is an a_2. */
    public static void a(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof a_2)) {
                continue;
            }
            if (!granted.isEmpty()) {
                ((a_2) receiver).a(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((a_2) receiver).b(requestCode, denied);
            }
        }
    }

    /** True when one of the permissions is denied for good: the system would show no rationale. */
    public static boolean a(Activity activity, List<String> perms) {
        for (String perm : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }
}

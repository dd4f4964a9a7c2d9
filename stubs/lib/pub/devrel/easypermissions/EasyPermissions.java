// Stand-in for EasyPermissions (pub.devrel.easypermissions) on the support library: checks, requests and dispatches runtime permissions.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    public static boolean hasPermissions(Context context, @NonNull String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the request's permissions. When the system says a reason should be
     * shown first, the rationale is shown in a dialog and the request follows its OK button.
     */
    public static void requestPermissions(final PermissionRequest request) {
        final Fragment fragment = request.getFragment();
        boolean showRationale = false;
        for (String perm : request.getPerms()) {
            showRationale |= fragment.shouldShowRequestPermissionRationale(perm);
        }
        if (showRationale && request.getRationale() != null) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(request.getRationale())
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.requestPermissions(request.getPerms(), request.getRequestCode());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            fragment.requestPermissions(request.getPerms(), request.getRequestCode());
        }
    }

    /**
     * Hands the answer to every receiver that implements PermissionCallbacks: onPermissionsGranted
     * when all were granted, otherwise onPermissionsDenied with the ones refused. An empty answer
     * is a request the system interrupted: nobody hears of it.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, Object... receivers) {
        if (permissions.length == 0) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
                if (denied.isEmpty()) {
                    callbacks.onPermissionsGranted(requestCode, granted);
                } else {
                    callbacks.onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }
}

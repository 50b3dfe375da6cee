/*
 * Sorts the given permissions into granted and missing. If none are missing, it calls onGranted at
 * once. Otherwise it asks the system for only the missing ones with REQUEST_CODE, and the answer
 * arrives in the activity's permission-result callback. rationale and options are not read here.
 */
package app.editor.ui.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for the permissions that are not granted yet; calls onGranted when all are.
 */
public class PermissionHelper {
    /**
     * The activity's result handler must compare against this same value to recognise the answer.
     */
    public static final int REQUEST_CODE = 6739;

    public static void check(Activity activity, String[] permissions, String rationale, Object options, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array leaves nothing missing, so onGranted runs straight away.
        if (missing.isEmpty()) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}

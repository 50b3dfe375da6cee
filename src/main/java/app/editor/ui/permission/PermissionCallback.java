package app.editor.ui.permission;

import android.content.Context;

import java.util.ArrayList;

/**
 * Told when every asked permission is granted, or which were denied.
 */
public abstract class PermissionCallback {
    public abstract void onGranted();

    /**
     * Returns whether the denial was handled; by default it is not.
     */
    public boolean onDenied(Context context, ArrayList<String> deniedPermissions) {
        return false;
    }
}

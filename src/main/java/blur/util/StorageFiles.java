/*
 * Fixes the app's folders under external storage and deletes files or folder trees while counting
 * the bytes removed.
 */
package blur.util;

import android.os.Environment;

import java.io.File;

public class StorageFiles {

    /**
     * These paths are set and the hidden temp folder is created when the class first loads, before
     * any method runs.
     */
    public static File storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    public static File tempDir = new File(storageRoot, "Image_To_Video_Maker");
    public static final File tempImageDir = new File(tempDir, ".temp_img");


    /**
     * Adds up across every delete call and is never reset here.
     */
    public static long bytesDeleted = 0;

    static {
        if (! tempImageDir.exists())
            tempImageDir.mkdirs();
    }

    public static boolean deleteRecursive(String path) {
        return deleteRecursive(new File(path));
    }

    public static boolean deleteRecursive(File file) {
        if (!file.exists())
            return false;

        if (file.isDirectory()) {
            // Contents are deleted first so the folder is empty when it is deleted itself;
            // listFiles can return null, for example when the folder cannot be read, and the check
            // skips that case.
            File[] contents = file.listFiles();
            if (contents != null && contents.length > 0) {
                for (File content : contents) {
                    // Each entry adds its own size inside the recursive call.
                    deleteRecursive(content);
                }
            }
        }
        // Length is read before delete and is added even when delete then fails.
        bytesDeleted += file.length();
        return file.delete();

    }
}

/*
 * Robolectric tests of MYCREATION_Activity, which lists the image files in the folder named after
 * the app under external storage. Each row offers a preview popup, sharing through the app's
 * FileProvider, and deletion after a confirm dialog. write() places files there before the
 * activity is built, because the list is read when the activity starts. setUp clears
 * FileProvider's cached roots, and tearDown resets Glide, which loads the thumbnails. The helpers
 * reach the rows through the RecyclerView after idling the main looper, and they read file paths
 * from the adapter's own items.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My creations: the saved images, each with preview, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    @Before
    public void setUp() throws Exception {
        // Share URIs in these tests must resolve against this test's fresh storage folder.
        SaveFlowTest.clearFileProviderRoots();
    }

    @After
    public void tearDown() {
        // Glide is a process-wide singleton that loads the thumbnails, so it is reset for the next
        // test.
        Glide.tearDown();
    }

    /** Saves PNGs under the given names in the app folder. */
    private static File write(String... names) throws Exception {
        // The folder name is the app_name string, the same folder the activity lists.
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        for (String name : names) {
            // writePng makes a real PNG, which is then moved into the folder under the given name,
            // even a ".jpg" one. A failed move fails the test.
            assertTrue(new File(AppStartTest.writePng(name)).renameTo(new File(folder, name)));
        }
        // With no names it only creates the folder and returns it, as failedDeleteKeepsRow uses
        // it.
        return folder;
    }

    private static MYCREATION_Activity open() {
        return Robolectric.buildActivity(MYCREATION_Activity.class).setup().get();
    }

    private static RecyclerView.ViewHolder row(MYCREATION_Activity activity, int position) {
        // Idling first lets the RecyclerView lay out and bind. Before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static String path(MYCREATION_Activity activity, int position) {
        // Paths come from the adapter, so checks follow the order the activity chose rather than
        // the order the files were written.
        return ((MYCREATION_Activity.ImageAdapter) activity.recyclerView.getAdapter()).items.get(position).path;
    }

    /** Taps delete on a row and answers the question with the given button. */
    private static void delete(MYCREATION_Activity activity, int position, int button) {
        row(activity, position).itemView.findViewById(R.id.linear_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Runs the posted list and visibility updates that follow the dialog answer.
        shadowOf(getMainLooper()).idle();
    }

    private static Uri sharedUri(MYCREATION_Activity activity) {
        // Sharing wraps a send intent in a chooser. The file URI is the inner intent's
        // EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void startScreenOpensListWithPreviewShareAndBack() throws Exception {
        write("IMG_1.jpg", "IMG_2.jpg");
        SplashScreen start = Robolectric.buildActivity(SplashScreen.class).setup().get();
        start.findViewById(R.id.linear_gallery).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(start).getNextStartedActivity();
        // The intent the splash screen fired is used to build the list screen, so any extras it
        // carries reach it.
        MYCREATION_Activity activity = Robolectric.buildActivity(MYCREATION_Activity.class, intent).setup().get();

        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        MYCREATION_Activity.ImageAdapter.ImageViewHolder holder =
                (MYCREATION_Activity.ImageAdapter.ImageViewHolder) row(activity, 1);
        // Glide decodes off the main thread. The loop keeps pumping the main looper for up to 5 s
        // until the thumbnail is set.
        long deadline = System.currentTimeMillis() + 5000;
        while (holder.thumbnail.getDrawable() == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull(holder.thumbnail.getDrawable());

        // A row tap shows the preview popup, and a tap on its image closes it.
        holder.itemView.performClick();
        Dialog popup = activity.dialog;
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.relative_select_image).performClick();
        assertFalse(popup.isShowing());

        holder.shareLayout.performClick();
        Uri uri = sharedUri(activity);
        // The authority is the package name plus ".fileprovider", and the path ends in the row's
        // file name.
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(new File(path(activity, 1)).getName()));

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAsksAndYesRemovesFileAndRowUntilEmpty() throws Exception {
        write("IMG_1.jpg", "IMG_2.jpg");
        MYCREATION_Activity activity = open();
        File first = new File(path(activity, 0));
        File second = new File(path(activity, 1));

        // Answering No leaves both the file and the row in place.
        delete(activity, 0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());

        delete(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        // With one row left, the empty text stays hidden.
        assertEquals(View.GONE, activity.emptyText.getVisibility());

        // The row that moved up shares and deletes its own file.
        row(activity, 0).itemView.findViewById(R.id.linear_share).performClick();
        assertTrue(sharedUri(activity).getPath().endsWith(second.getName()));
        delete(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.exists());
        // Deleting the last row shows the empty text and hides the list.
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void failedDeleteKeepsRow() throws Exception {
        // A folder with a file in it cannot be deleted.
        File full = new File(write(), "album");
        // A directory holding a file, which java.io.File.delete cannot remove. It is the folder's
        // only entry, so it becomes row 0.
        assertTrue(full.mkdirs());
        assertTrue(new File(full, "inner.png").createNewFile());
        MYCREATION_Activity activity = open();

        delete(activity, 0, DialogInterface.BUTTON_POSITIVE);
        assertTrue(full.exists());
        // The failed delete gives an error toast and keeps the row count at 1.
        assertEquals("Error in Deleting Image.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void emptyFolderShowsText() {
        // Nothing is written, so the list is empty from the start.
        MYCREATION_Activity activity = open();
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }
}

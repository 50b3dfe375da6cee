/*
 * Tests of the save button on the decorating screen. It draws the main layout with its stickers
 * into a PNG in the app folder, registers the file with the media scanner, shows a toast, opens
 * SaveActivity and finishes. openEditor opens NextActivity on a half black, half white photo.
 * save() taps save and pumps the main looper until an activity start is recorded. Much of the
 * state lives in static fields of StickerBtn, AdsHelper and NextActivity, so tearDown resets them.
 * setUp clears FileProvider's cache so share URIs use this test's storage. The SaveActivity
 * buttons and StorageFiles.deleteRecursive are covered too.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common.StickerBtn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import blur.util.AdsHelper;
import blur.util.StorageFiles;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Save on the decorating screen, and the save screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SaveFlowTest {
    /**
     * FileProvider keeps the roots of each authority in a static map, but Robolectric gives every
     * test a new external storage folder.
     */
    static void clearFileProviderRoots() throws Exception {
        // sCache is the private static field FileProvider uses for its map. getDeclaredField
        // throws if the library has no field by that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        clearFileProviderRoots();
    }

    @After
    public void tearDown() {
        // These statics outlive the activity, so stickers and paths from one test would leak into
        // the next without this reset.
        StickerBtn.stickerItems.clear();
        StickerBtn.stickerBitmaps.clear();
        StickerBtn.stickerStates.clear();
        // The empty path is the value saveThatCannotWriteTheFileSaysSo expects to find unchanged.
        AdsHelper.savedImagePath = "";
        AdsHelper.cachedBitmap = null;
        AdsHelper.progressDialog = null;
        AdsHelper.resumeCount = 0;
        NextActivity.savedFile = null;
        NextActivity.finalBitmap = null;
        NextActivity.saveDir = null;
    }

    /** The decorating screen showing the photo (left half black, right half white). */
    static NextActivity openEditor() throws Exception {
        String photo = AppStartTest.writePng("next.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class);
        // NextActivity reads the photo path from the "imageSaveLocation" extra.
        intent.putExtra("imageSaveLocation", photo);
        return Robolectric.buildActivity(NextActivity.class, intent).setup().get();
    }

    /** Taps save and waits for the screen it opens. */
    static Intent save(NextActivity activity) throws Exception {
        activity.findViewById(R.id.img_save).performClick();
        // Polls for up to 10 s, idling and sleeping 5 ms per round, because the save completes
        // later through the looper. A timeout leaves next null and fails the assertNotNull.
        long deadline = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void saveWritesSnapshotWithStickersAndOpensSaveScreen() throws Exception {
        NextActivity activity = openEditor();
        // Half see-through red, moved over the white half of the photo.
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Alpha 0x80 gives red at about half opacity.
        red.eraseColor(0x80FF0000);
        activity.stickerView.addSticker(red);
        // Moving the sticker by half the layout width puts it over the white half of the photo.
        StickerBtn.stickerItems.get(0).matrix.postTranslate(activity.mainLayout.getWidth() / 2f, 0);
        float[] centre = {10, 10};
        // Maps the sticker bitmap's centre (10, 10) through its matrix to find where it lands in
        // layout, and therefore saved-image, pixels.
        StickerBtn.stickerItems.get(0).matrix.mapPoints(centre);

        Intent next = save(activity);

        File file = new File(AdsHelper.savedImagePath);
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        assertEquals(folder, file.getParentFile());
        // The file name is IMG_ followed by digits and .png.
        assertTrue(file.getName().matches("IMG_\\d+\\.png"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        assertEquals("Image Saved to SD Card", ShadowToast.getTextOfLatestToast());
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // The editor finishes once the save screen has been started.
        assertTrue(activity.isFinishing());

        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The snapshot has exactly the main layout's size.
        assertEquals(activity.mainLayout.getWidth(), saved.getWidth());
        assertEquals(activity.mainLayout.getHeight(), saved.getHeight());
        // Drawn once on white, as on screen; twice would give 0xFFFF3F3F.
        DecorateTest.assertColor(0xFFFF7F7F, saved.getPixel((int) centre[0], (int) centre[1]));
        // A point near the bottom-right corner, away from the sticker, stays the photo's white.
        assertEquals(Color.WHITE, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
    }

    @Test
    public void saveThatCannotWriteTheFileSaysSo() throws Exception {
        NextActivity activity = openEditor();
        // A file where the folder should be, so the image cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).createNewFile());
        // No screen opens on failure, so this loop waits for a toast instead of a started
        // activity.
        activity.findViewById(R.id.img_save).performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // The path is not set when the write fails.
        assertEquals("", AdsHelper.savedImagePath);
    }

    @Test
    public void saveWithoutStickersWritesFilteredSnapshot() throws Exception {
        NextActivity activity = openEditor();
        save(activity);
        Bitmap saved = BitmapFactory.decodeFile(AdsHelper.savedImagePath);
        assertEquals(activity.mainLayout.getWidth(), saved.getWidth());
        // Two pixels in from each edge at mid height keep the photo's black left half and white
        // right half.
        assertEquals(Color.BLACK, saved.getPixel(2, saved.getHeight() / 2));
        assertEquals(Color.WHITE, saved.getPixel(saved.getWidth() - 2, saved.getHeight() / 2));
    }

    @Test
    public void saveScreenShowsImageAndLeadsOn() throws Exception {
        Intent intent = save(openEditor());
        File working = new File(MainActivity.appFolderPath, "blur.png");
        working.getParentFile().mkdirs();
        assertTrue(working.createNewFile());

        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) screen.imgEditedImage.getDrawable()).getBitmap();
        // The save screen shows a bitmap pixel-equal to the saved file.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(AdsHelper.savedImagePath)));
        assertFalse(new File(MainActivity.appFolderPath).exists());

        // Sharing uses the same chooser and FileProvider authority as the list screen, pointing at
        // the saved file.
        screen.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(screen.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(new File(AdsHelper.savedImagePath).getName()));

        // Rate opens the store details page for this package.
        screen.findViewById(R.id.img_rate).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + screen.getPackageName()),
                shadowOf(screen).getNextStartedActivity().getData());

        // Home starts the splash screen after the looper runs.
        screen.findViewById(R.id.img_home).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(SplashScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Back does not finish the save screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void deleteRecursiveOnMissingPathReturnsFalse() {
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing");
        // A path that does not exist makes deleteRecursive return false.
        assertFalse(StorageFiles.deleteRecursive(missing.getPath()));
    }
}

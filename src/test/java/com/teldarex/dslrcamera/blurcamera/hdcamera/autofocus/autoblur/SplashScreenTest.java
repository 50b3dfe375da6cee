/*
 * Robolectric tests that open SplashScreen, act on its views and then check the activities it
 * started, the dialogs it showed and the static fields it shares with other classes. Most tests
 * follow one path: start() builds the activity and empties its record of started activities,
 * click() taps a view and runs the main looper, and next() takes the resulting intent. Static
 * state in AdsHelper, Geometry, MainActivity, AdSource, Glide, the choreographer and c.f.a.g.c_4
 * is reset before and after each test, so a result does not depend on which tests ran first.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.viapps.applibrery.Activity.AdSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;

import app.editor.ui.permission.PermissionHelper;
import blur.util.AdsHelper;
import blur.util.ImageDbHelper;
import blur.util.Geometry;
import c.e.b.a.a.AdView;
import promo.data.model.AppItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start screen's buttons, chooser, promoted apps and rate dialog, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * The store links and the camera file provider authority are built from this package name, and
     * the tests compare whole URIs against it.
     */
    static final String PKG = "com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur";

    /**
     * Running the reset on both sides also keeps values set by a test, such as a paused
     * choreographer or a resume count of 4, from reaching tests that run later.
     */
    @Before
    @After
    public void reset() {
        AdsHelper.resumeCount = 0;
        c.f.a.g.c_4 = null;
        AdSource.apps.clear();
        Geometry.cameraPhotoPath = "";
        Geometry.galleryResult = null;
        MainActivity.sourceBitmap = null;
        // Undoes the pause set by the promoted-apps test; while paused, frames run only when the
        // looper clock is moved.
        ShadowChoreographer.setPaused(false);
        // Clears Glide's shared instance so the next test starts with a newly built one.
        Glide.tearDown();
    }

    @Test
    public void imageDatabaseUpgradeMakesAllItsTablesAgain() {
        ImageDbHelper helper = new ImageDbHelper(RuntimeEnvironment.getApplication());
        // onUpgrade is called directly with old version 1 and new version 2; the only check is the
        // query below, which throws if the sticker table or its I_FLAG column was not created
        // again.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        helper.getWritableDatabase().rawQuery("SELECT I_FLAG FROM " + ImageDbHelper.STICKER_TABLE_NAME, null).close();
        helper.close();
    }

    /** Opens the screen; the permission request it starts is set aside. */
    static SplashScreen start() {
        // setup() runs create, start, post-create and resume, so work done on resume, such as
        // raising the resume counter, has already happened when this returns.
        SplashScreen a = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // After this, next() and getNextStartedActivityForResult see only activities started by
        // the test's own actions.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    static void click(View v) {
        v.performClick();
        // Work the click posts to the main looper, such as a dialog dismissal or a posted start,
        // runs before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    static Intent next(Activity a) {
        // Removes one recorded started intent and returns it, or null when none is left, so a
        // second call after a single start gives null.
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertShowsPng(Bitmap b) {
        // Checks two corners, black at (0,0) and white at the far corner, so a blank or
        // single-colour bitmap fails, and a null one fails with a NullPointerException.
        assertEquals(Color.BLACK, b.getPixel(0, 0));
        assertEquals(Color.WHITE, b.getPixel(b.getWidth() - 1, b.getHeight() - 1));
    }

    @Test
    public void opensWithBannerAndAsksForPermissions() {
        SplashScreen a = start();
        ViewGroup ad = a.findViewById(R.id.lay_adview);
        // The banner must be the first child of the ad container.
        assertTrue(ad.getChildAt(0) instanceof AdView);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(PermissionHelper.REQUEST_CODE, req.requestCode);
        // List equality also checks order: with nothing granted, all four permissions are
        // requested together, in this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.CAMERA), Arrays.asList(req.requestedPermissions));
        // No promoted apps: the label stays hidden, the grid empty.
        assertEquals(View.GONE, a.findViewById(R.id.txt_other_apss).getVisibility());
        assertEquals(0, a.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void asksOnlyForPermissionsNotYetGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // With two of the four granted, only the two storage permissions are asked for, in their
        // original order.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA);
        SplashScreen a = start();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh activity with every permission granted makes no request at all.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void startChooserGalleryOpensMainActivityWithThePickedImage() throws Exception {
        SplashScreen a = start();
        click(a.findViewById(R.id.linear_start));
        // The start button only opens the chooser; nothing is started until a choice is made.
        assertTrue(a.dialog.isShowing());
        click(a.dialog.findViewById(R.id.btn_gallery));
        assertFalse(a.dialog.isShowing());
        // The gallery choice dismisses the chooser and starts ACTION_PICK on the external images
        // URI for a result.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        Uri picked = Uri.fromFile(new File(AppStartTest.writePng("picked.png")));
        // receiveResult finds the request code from the started intent and calls onActivityResult
        // with the file URI as the picked image.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent main = next(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Building MainActivity from the intent that SplashScreen started decodes the image into
        // the static sourceBitmap.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertShowsPng(MainActivity.sourceBitmap);
    }

    @Test
    public void startChooserCameraOpensMainActivityWithTheCapturedFile() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // A camera app is registered for ACTION_IMAGE_CAPTURE with the default category so the
        // package manager can resolve the capture intent; the test expects the capture to start
        // with such an app present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        SplashScreen a = start();
        click(a.findViewById(R.id.linear_start));
        click(a.dialog.findViewById(R.id.btn_camera));
        assertFalse(a.dialog.isShowing());
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        // Emptied so that next() below sees only what the two results start.
        shadowOf(a).clearNextStartedActivities();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        File photo = new File(Geometry.cameraPhotoPath);
        // The photo file is created before the capture starts, and its path is kept in
        // Geometry.cameraPhotoPath.
        assertTrue(photo.getName().startsWith("IMG_") && photo.getName().endsWith(".jpg") && photo.exists());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI goes through the app's file provider with authority PKG + ".provider",
        // not a plain file URI.
        assertEquals(PKG + ".provider", output.getAuthority());
        assertTrue(output.getPath().endsWith(photo.getName()));

        // A cancelled capture starts nothing; a taken photo opens the editor on that file.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertNull(next(a));
        // REPLACE_EXISTING is needed because the photo file already exists; without it Files.copy
        // throws FileAlreadyExistsException. MainActivity then decodes the copied image.
        Files.copy(new File(AppStartTest.writePng("shot.png")).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The OK result carries no data, so the editor must open the saved file path rather than a
        // returned intent.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent main = next(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertShowsPng(MainActivity.sourceBitmap);
    }

    @Test
    public void resultsOpenTheEditorOnlyForTheirOwnRequestWhenOk() {
        SplashScreen a = start();
        // The checks below rely on the two request codes being different.
        assertNotEquals(a.galleryRequestCode, a.cameraRequestCode);
        Intent data = new Intent().setData(Uri.parse("content://media/1"));
        // onActivityResult is called directly: both a cancelled gallery result and an OK result
        // with an unknown code (99) must be ignored.
        a.onActivityResult(a.galleryRequestCode, Activity.RESULT_CANCELED, data);
        a.onActivityResult(99, Activity.RESULT_OK, data);
        assertNull(next(a));
        assertNull(Geometry.galleryResult);
        a.onActivityResult(a.galleryRequestCode, Activity.RESULT_OK, data);
        // The gallery result is stored as the same Intent object, not a copy.
        assertSame(data, Geometry.galleryResult);
        assertNotNull(next(a));
    }

    @Test
    public void myCreationsShowsProgressThenOpensWhenNoAdLoads() {
        SplashScreen a = start();
        // performClick is called without idling, so the progress dialog can be seen before any
        // posted work runs.
        a.findViewById(R.id.linear_gallery).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertNull(next(a));
        // Idling runs the posted work: the dialog is dismissed and the creations screen is
        // started.
        shadowOf(getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertEquals(MYCREATION_Activity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void rateAndMoreOpenTheStorePages() {
        SplashScreen a = start();
        click(a.findViewById(R.id.linear_rate));
        Intent rate = next(a);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // A market: URI whose id parameter is this app's package name.
        assertEquals("market://details?id=" + PKG, rate.getDataString());
        click(a.findViewById(R.id.linear_more));
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", next(a).getDataString());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        // With all four permissions granted, start() requests none, so the rate click is the only
        // start made under the strict check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
        // With checkActivities(true), an intent that nothing resolves throws instead of being
        // recorded; the market link has no handler here, so the only start recorded is the https
        // page, which the browser registered above can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SplashScreen a = start();
        click(a.findViewById(R.id.linear_rate));
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, next(a).getDataString());
    }

    @Test
    public void promotedAppsShowInTheGridAndOpenTheirStorePage() throws Exception {
        String icon = AppStartTest.writePng("icon.png");
        // Highlight 0 and 1: the test expects only the item with 1 to carry an animation.
        AdSource.apps.add(app("Plain", "com.example.plain", icon, 0));
        AdSource.apps.add(app("Shaky", "com.example.shaky", icon, 1));
        // Frames run only when the clock is moved, so the shake is seen before it ends.
        ShadowChoreographer.setPaused(true);
        SplashScreen a = start();
        // Moving the clock 50 ms lets the grid lay out and bind its two items while frames stay
        // paused otherwise.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_other_apss).getVisibility());
        // The grid uses four columns.
        assertEquals(4, ((GridLayoutManager) a.recyclerView.getLayoutManager()).getSpanCount());
        RecyclerView grid = a.recyclerView;
        assertEquals(2, grid.getChildCount());
        View plain = grid.getChildAt(0), shaky = grid.getChildAt(1);
        assertEquals("Shaky", ((TextView) shaky.findViewById(R.id.txt_app_name)).getText().toString());
        // The plain item (highlight 0) has no animation, and the highlighted one has one.
        assertNull(plain.getAnimation());
        assertNotNull(shaky.getAnimation());
        ImageView iconView = shaky.findViewById(R.id.img_app_icon);
        // Glide loads the icon off the main thread and posts the result, so the loop idles the
        // main looper every 10 ms until a drawable is set and gives up after 10 s; the test then
        // fails on the assertion instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (iconView.getDrawable() == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(iconView.getDrawable());
        // Tapping an item opens the store page of that item's own package.
        click(shaky);
        assertEquals("market://details?id=com.example.shaky", next(a).getDataString());
    }

    /**
     * Fills only the four fields these tests set; the icon is a path to a local PNG here.
     */
    static AppItem app(String name, String pkg, String icon, int highlight) {
        AppItem item = new AppItem();
        item.name = name;
        item.packageName = pkg;
        item.iconUrl = icon;
        item.highlight = highlight;
        return item;
    }

    @Test
    public void rateDialogOnEveryFifthResumeRatesOrCloses() {
        // The resume during start() raises the count from 4 to 5, and at 5 the rate dialog shows
        // on its own.
        AdsHelper.resumeCount = 4;
        SplashScreen a = start();
        // The shown dialog is read through the get() of c.f.a.g.c_4, and the tests compare it by
        // identity.
        AlertDialog dialog = c.f.a.g.c_4.get();
        assertTrue(dialog.isShowing());
        // The positive button opens this app's store page.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=" + PKG, next(a).getDataString());
        // Neutral and negative each close the dialog and start nothing; showRateDialog is called
        // directly to show the dialog again for each button.
        for (int button : new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            AdsHelper.showRateDialog(a);
            dialog = c.f.a.g.c_4.get();
            assertTrue(dialog.isShowing());
            click(dialog.getButton(button));
            assertFalse(dialog.isShowing());
            assertNull(next(a));
        }
    }

    @Test
    public void rateDialogWaitsForItsTurnAndForTheShownOne() {
        SplashScreen a = start();
        // One resume from 0 gives a count of 1, which shows no dialog, so c_4 stays null.
        assertEquals(1, AdsHelper.resumeCount);
        assertNull(c.f.a.g.c_4);
        AdsHelper.resumeCount = 5;
        AdsHelper.showRateDialog(a);
        AlertDialog first = c.f.a.g.c_4.get();
        // A second call while the first dialog is showing makes no new one: c_4 still holds the
        // same dialog, and it is still the latest dialog.
        AdsHelper.showRateDialog(a);
        assertSame(first, c.f.a.g.c_4.get());
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backFinishesWhenNoAdIsReady() {
        SplashScreen a = start();
        a.onBackPressed();
        // The check comes right after the call with no looper idle, so the finish happens inside
        // onBackPressed itself.
        assertTrue(a.isFinishing());
    }
}

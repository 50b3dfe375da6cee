/*
 * Smoke-tests that each activity can be created under Robolectric and has its main view, handing
 * it a photo through static fields (Geometry.cameraPhotoPath, Geometry.galleryResult,
 * AdsHelper.cachedBitmap, AdsHelper.savedImagePath) or an "imageSaveLocation" intent extra.
 * writePng writes real PNG files into the app cache so the activities decode genuine images. send
 * builds multi-pointer touch events, and the other test classes reuse both helpers. The inputs are
 * static and outlive a test, so tearDown clears the camera path, gallery intent and cached bitmap
 * after each one.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import blur.util.AdsHelper;
import blur.util.Geometry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each screen opens with its layout. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void tearDown() {
        // Restored after every test so a photo path set here is not picked up by the next activity
        // built in the same JVM.
        Geometry.cameraPhotoPath = "";
        Geometry.galleryResult = null;
        AdsHelper.cachedBitmap = null;
    }

    /** A small PNG: left half black, right half white. */
    static String writePng(String name) throws Exception {
        // 40x30 puts the black/white edge at column 20, the middle; BrushBlurTest.nearEdge depends
        // on the edge sitting at width / 2.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Columns 0..19 of all 30 rows become black; columns 20..39 keep the white fill.
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 20; x++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so decoded pixels come back
            // exactly black or white.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Dispatches a touch with one pointer per (x, y) pair. */
    static boolean send(View view, int action, float... xy) {
        // Coordinates arrive as flat pairs; for example (100, 100, 200, 100) gives two pointers,
        // and a trailing odd value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0..n-1 follow argument order, so each pointer's index equals its id.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all 0, and
        // precision is 1; the result is whether the view consumed the event, which DecorateTest
        // asserts on.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void splashScreenOpens() {
        // setup() runs create, start, resume and visible, so the layout is inflated and attached
        // before findViewById.
        SplashScreen activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(activity.findViewById(R.id.linear_start));
    }

    @Test
    public void mainActivityOpensWithPhoto() throws Exception {
        Geometry.cameraPhotoPath = writePng("main.png");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.drawingImageView));
        // sourceBitmap is static, so the decoded photo is checked on the class rather than on the
        // instance.
        assertNotNull(MainActivity.sourceBitmap);
    }

    @Test
    public void mainActivityOpensEmptyWhenThePhotoCannotBeRead() {
        // Both static bitmaps are cleared first, because a bitmap left by an earlier test would
        // make the null check below fail for the wrong reason.
        MainActivity.sourceBitmap = MainActivity.blurredBitmap = null;
        // A path in the cache directory that nothing writes, so decoding it fails.
        Geometry.cameraPhotoPath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertNull(MainActivity.blurredBitmap);
    }

    @Test
    public void nextActivityClosesWhenTheImageCannotBeRead() {
        // Seeded so the test can see that a failed load clears the cached bitmap.
        AdsHelper.cachedBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class);
        intent.putExtra("imageSaveLocation", new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath());
        // create() alone is enough to see whether onCreate decided to finish.
        assertTrue(Robolectric.buildActivity(NextActivity.class, intent).create().get().isFinishing());
        assertNull(AdsHelper.cachedBitmap);
        // Without a path it shows the bitmap its caller left, and closes only if there is none.
        AdsHelper.cachedBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        // An intent without the extra, so only the cached bitmap decides the outcome.
        assertFalse(Robolectric.buildActivity(NextActivity.class).create().get().isFinishing());
        AdsHelper.cachedBitmap = null;
        assertTrue(Robolectric.buildActivity(NextActivity.class).create().get().isFinishing());
    }

    @Test
    public void nextActivityOpensWithSavedImage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class);
        intent.putExtra("imageSaveLocation", writePng("next.png"));
        NextActivity activity = Robolectric.buildActivity(NextActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.sticker_view));
    }

    @Test
    public void saveActivityOpens() throws Exception {
        // SaveActivity reads its image from this static path, not from its intent.
        AdsHelper.savedImagePath = writePng("saved.png");
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.iv_editedImage));
    }

    @Test
    public void myCreationsOpens() {
        MYCREATION_Activity activity = Robolectric.buildActivity(MYCREATION_Activity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.recycler_my_creation));
    }
}

/*
 * Drives MainActivity, the brush blur editor, under Robolectric. Before each test a 40x30
 * half-black PNG from AppStartTest.writePng goes into Geometry.cameraPhotoPath, and start sets up
 * the activity and waits until background loading fills the static shape bitmaps. Tests then send
 * strokes, two-finger gestures and seek-bar drags. They compare pixels of view.resultBitmap with
 * the static sourceBitmap and blurredBitmap, converting between view and image coordinates through
 * the view's imageMatrix. Much of the editor's state is static, so tearDown clears those fields
 * and Glide after every test.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import blur.util.AdsHelper;
import blur.util.Geometry;
import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common.BrushView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The brush side of the blur editor, started as SplashScreen starts it. */
@RunWith(RobolectricTestRunner.class)
public class BrushBlurTest {
    /**
     * Set by start(); tests that build the activity another way leave it unset.
     */
    private MainActivity activity;
    private TouchImageView view;

    @Before
    public void setUp() throws Exception {
        // A fresh file for each test; tests that want the gallery path blank this again.
        Geometry.cameraPhotoPath = AppStartTest.writePng("brush.png");
    }

    @After
    public void tearDown() {
        // Glide.tearDown drops Glide's singleton, so the next test gets an instance bound to its
        // own application.
        Glide.tearDown();
        Geometry.cameraPhotoPath = "";
        Geometry.galleryResult = null;
        MainActivity.sourceBitmap = MainActivity.blurredBitmap = null;
        MainActivity.shapeSourceBitmap = MainActivity.shapeBlurredBitmap = null;
        AdsHelper.savedImagePath = "";
        AdsHelper.resumeCount = 0;
    }

    private void start() throws Exception {
        // drawingImageView is a static field on MainActivity, read right after setup.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = MainActivity.drawingImageView;
        // The shape bitmaps are filled only after setup returns, so tests must not assume loading
        // is done when setup ends.
        waitFor(() -> MainActivity.shapeSourceBitmap != null);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // 20-second limit; each pass idles the main looper so results posted by background work
        // are delivered, then sleeps 5 ms to let those threads progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Re-checked after the loop, so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private void touch(View v, int action, float... xy) {
        AppStartTest.send(v, action, xy);
    }

    /** A finger stroke from (x0, y) to (x1, y) in view pixels. */
    private void stroke(float x0, float x1, float y) {
        // Down, one move, up: the painted path is a single straight segment from x0 to x1.
        touch(view, MotionEvent.ACTION_DOWN, x0, y);
        touch(view, MotionEvent.ACTION_MOVE, x1, y);
        touch(view, MotionEvent.ACTION_UP, x1, y);
    }

    /** Drags a seek bar's thumb to a fraction of its track and lets go. */
    private static void drag(SeekBar bar, float fraction) {
        // The track excludes padding; for example width 200, padding 16 each side and fraction 0.5
        // give x = 16 + 0.5 * 168 = 100.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        AppStartTest.send(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        AppStartTest.send(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        // Runs the work the bar's listeners post when the thumb is released.
        shadowOf(getMainLooper()).idle();
    }

    /** The image pixel under view point (x, y). */
    private int[] imagePoint(float x, float y) {
        float[] p = {x, y};
        Matrix inverse = new Matrix();
        // The inverse of the view's matrix maps a view point back to image pixels; the int casts
        // then truncate toward zero.
        view.imageMatrix.invert(inverse);
        inverse.mapPoints(p);
        return new int[]{(int) p[0], (int) p[1]};
    }

    /** A column 4 image pixels left of the black/white edge in the middle of the image. */
    private static int nearEdge() {
        // For the 40-pixel-wide photo this is column 16, inside the black half, where blurring
        // pulls in white from the edge.
        return MainActivity.sourceBitmap.getWidth() / 2 - 4;
    }

    private static boolean blurredAt(Bitmap result, int x, int y) {
        // True only where blurring changed the pixel and the result shows the blurred value, so a
        // pixel that blur leaves the same cannot pass as revealed.
        return MainActivity.blurredBitmap.getPixel(x, y) != MainActivity.sourceBitmap.getPixel(x, y)
                && result.getPixel(x, y) == MainActivity.blurredBitmap.getPixel(x, y);
    }

    @Test
    public void photoFromSharedUriShowsWithBlurredCopies() throws Exception {
        // An empty camera path makes the editor load from the gallery intent's URI instead.
        Geometry.cameraPhotoPath = "";
        Geometry.galleryResult = new Intent().setData(Uri.fromFile(new File(AppStartTest.writePng("shared.png"))));
        start();
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // The view's quarter and three-quarter points land on the black and white halves of the
        // fitted photo.
        assertEquals(Color.BLACK, screen.getPixel(view.getWidth() / 4, view.getHeight() / 2));
        assertEquals(Color.WHITE, screen.getPixel(view.getWidth() * 3 / 4, view.getHeight() / 2));
        // The view holds the same blurred bitmap as the activity's static field, not a copy.
        assertSame(MainActivity.blurredBitmap, view.blurredBitmap);
        // Glide never enlarges the photo.
        assertEquals(40, MainActivity.sourceBitmap.getWidth());
        assertEquals(40, MainActivity.blurredBitmap.getWidth());
        // Row 0, column 16 must differ from the source, proving the blur reached near the edge.
        assertTrue(blurredAt(MainActivity.blurredBitmap, nearEdge(), 0));
        assertTrue(MainActivity.shapeBlurredBitmap.sameAs(MainActivity.blurredBitmap));
        assertTrue(MainActivity.shapeSourceBitmap.sameAs(MainActivity.sourceBitmap));
    }

    @Test
    public void blurBitmapBlursMoreWithALargerRadiusAndKeepsItsInput() {
        // 60x3 white bitmap whose left 30 columns are painted black through a clip.
        Bitmap edge = Bitmap.createBitmap(60, 3, Bitmap.Config.ARGB_8888);
        edge.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(edge);
        canvas.clipRect(0, 0, 30, 3);
        canvas.drawColor(Color.BLACK);
        // An immutable copy is kept to show that blurBitmap leaves its input untouched.
        Bitmap before = edge.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap soft = MainActivity.blurBitmap(RuntimeEnvironment.getApplication(), edge, 2);
        Bitmap softer = MainActivity.blurBitmap(RuntimeEnvironment.getApplication(), edge, 25);
        assertTrue(edge.sameAs(before));
        assertEquals(60, softer.getWidth());
        // With radius 2, column 28 (two pixels from the edge) picks up white while column 20 (ten
        // away) stays almost black.
        int near = Color.red(soft.getPixel(28, 1));
        int far = Color.red(soft.getPixel(20, 1));
        assertTrue(near > 20 && far < 3);
        // Radius 25 reaches column 20 and lightens column 28 further than radius 2 did.
        assertTrue(Color.red(softer.getPixel(20, 1)) > 20);
        assertTrue(Color.red(softer.getPixel(28, 1)) > near);
    }

    @Test
    public void strokeRevealsTheBlurAlongItRaisedByTheOffset() throws Exception {
        start();
        // Progress 60 makes the brush paint 60 view pixels above the finger, which imagePoint(0, y
        // - 60) checks below.
        MainActivity.offsetSeekBar.setProgress(60);
        // 80% down, so the raised paint row still lies on the photo.
        float y = view.getHeight() * 0.8f;
        stroke(view.getWidth() * 0.3f, view.getWidth() * 0.7f, y);
        int x = nearEdge();
        int painted = imagePoint(0, y - 60)[1];
        int touched = imagePoint(0, y)[1];
        assertTrue(blurredAt(view.resultBitmap, x, painted));
        // The row under the finger keeps its source pixels because only the raised row is painted.
        assertEquals(MainActivity.sourceBitmap.getPixel(x, touched), view.resultBitmap.getPixel(x, touched));
        assertEquals(Color.BLACK, view.resultBitmap.getPixel(0, painted));
    }

    @Test
    public void widthBarSetsBrushSizeAndItsPreviewCircle() throws Exception {
        start();
        // Zoom 2 is set first to show that the paint width divides by baseScale alone and ignores
        // zoomScale.
        view.zoomScale = 2;
        drag(MainActivity.widthSeekBar, 0.5f);
        // Size is (progress + 50) / 2; for example progress 50 gives 50.
        float size = (MainActivity.widthSeekBar.getProgress() + 50) / 2f;
        assertEquals(size, view.brushSize, 0.001f);
        assertEquals(size / view.baseScale, view.brushPaint.getStrokeWidth(), 0.001f);
        BrushView brush = MainActivity.brushView;
        assertEquals(size, brush.shapeRadiusRatio, 0.001f);
        // The preview circle is hidden after release but still draws when asked.
        assertEquals(View.INVISIBLE, brush.getVisibility());
        Bitmap preview = Bitmap.createBitmap(brush.getWidth(), brush.getHeight(), Bitmap.Config.ARGB_8888);
        brush.draw(new Canvas(preview));
        int cx = brush.getWidth() / 2, cy = brush.getHeight() / 2;
        // Gray fill at the centre, a black ring at radius size / 2, and transparency 8 px beyond
        // it.
        assertEquals(Color.GRAY, preview.getPixel(cx, cy));
        assertEquals(Color.BLACK, preview.getPixel((int) (cx + size / 2), cy));
        assertEquals(0, preview.getPixel((int) (cx + size / 2 + 8), cy));
    }

    @Test
    public void blurBarSetsTheRadiusAndReblursBothImagesOnRelease() throws Exception {
        start();
        Bitmap before = MainActivity.blurredBitmap;
        // Fraction 0 gives radius 1, not 0.
        drag(MainActivity.blurSeekBar, 0);
        assertEquals(1, view.blurRadius);
        assertEquals(1, MainActivity.shapeImageView.blurRadius);
        // The re-blur finishes off the main thread, so the test waits until both the static field
        // and the view hold the new bitmap.
        waitFor(() -> MainActivity.blurredBitmap != before && view.blurredBitmap == MainActivity.blurredBitmap);
        int x = nearEdge();
        // The smaller radius carries less white into column 16, so its red channel falls.
        assertTrue(Color.red(MainActivity.blurredBitmap.getPixel(x, 0)) < Color.red(before.getPixel(x, 0)));
        assertTrue(MainActivity.shapeBlurredBitmap.sameAs(MainActivity.blurredBitmap));
        // The blurView overlay is hidden again once the re-blur has finished.
        assertEquals(View.INVISIBLE, activity.blurView.getVisibility());
        drag(MainActivity.blurSeekBar, 1);
        assertEquals(25, view.blurRadius);
    }

    @Test
    public void offsetBarPreviewsTheBallAboveTheFinger() throws Exception {
        start();
        SeekBar bar = MainActivity.offsetSeekBar;
        // The listener methods are called directly instead of dragging the bar.
        activity.onStartTrackingTouch(bar);
        assertEquals(View.VISIBLE, activity.offsetDemoImage.getVisibility());
        bar.setProgress(100);
        Bitmap preview = ((BitmapDrawable) activity.offsetDemoImage.getDrawable()).getBitmap();
        // At progress 100 the ball is drawn at (150, 50) and the point (150, 116) below it stays
        // transparent.
        assertEquals(Color.GREEN, preview.getPixel(150, 50));
        assertEquals(0, preview.getPixel(150, 150 - 30 - 4));
        activity.onStopTrackingTouch(bar);
        assertEquals(View.INVISIBLE, activity.offsetDemoImage.getVisibility());
    }

    @Test
    public void zoomButtonLetsFingersZoomAndPanWithStrokesOnTheImage() throws Exception {
        start();
        // Offset 0 paints under the finger, so the row of this stroke can be checked again after
        // zooming.
        MainActivity.offsetSeekBar.setProgress(0);
        float y = view.getHeight() * 0.2f;
        stroke(view.getWidth() * 0.3f, view.getWidth() * 0.7f, y);
        int top = imagePoint(0, y)[1];
        activity.findViewById(R.id.zoom_btn).performClick();
        // One second of looper time lets the toolbar change finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Mode 1 is the zoom and pan mode entered by the zoom button.
        assertEquals(1, view.mode);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // The second pointer's index 1 is packed into the action's pointer-index bits.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The fingers move from 100 px to 200 px apart, which doubles the zoom.
        touch(view, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        // Index bits 0 lift the first pointer, leaving the finger at (250, 100); moving it to
        // (280, 120) then pans by (30, 20).
        touch(view, MotionEvent.ACTION_POINTER_UP, 50, 100, 250, 100);
        float[] zoomed = new float[9];
        view.imageMatrix.getValues(zoomed);
        touch(view, MotionEvent.ACTION_MOVE, 280, 120);
        touch(view, MotionEvent.ACTION_UP, 280, 120);
        float[] values = new float[9];
        view.imageMatrix.getValues(values);
        assertEquals(2, view.zoomScale, 0.001f);
        // The matrix scale is baseScale times zoomScale, here 2 * baseScale.
        assertEquals(2 * view.baseScale, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(zoomed[Matrix.MTRANS_X] + 30, values[Matrix.MTRANS_X], 0.001f);
        assertEquals(zoomed[Matrix.MTRANS_Y] + 20, values[Matrix.MTRANS_Y], 0.001f);
        // The brush row shows again and the view gets shorter; the zoom and pan stay.
        int height = view.getHeight();
        activity.findViewById(R.id.brush_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Bringing back the brush row changes the view's height, yet the matrix values must stay
        // identical.
        assertTrue(view.getHeight() != height);
        float[] kept = new float[9];
        view.imageMatrix.getValues(kept);
        assertArrayEquals(values, kept, 0);
        assertEquals(2, view.zoomScale, 0.001f);
        int x = nearEdge();
        // An image point at 80% height on column 16 is mapped to view coordinates and touched with
        // a zero-length stroke.
        float[] edge = {x, MainActivity.sourceBitmap.getHeight() * 0.8f};
        view.imageMatrix.mapPoints(edge);
        stroke(edge[0], edge[0], edge[1]);
        assertTrue(blurredAt(view.resultBitmap, x, imagePoint(edge[0], edge[1])[1]));
        // The stroke made before zooming is still in the result.
        assertTrue(blurredAt(view.resultBitmap, x, top));
    }

    @Test
    public void undoClearsStrokesAndZoom() throws Exception {
        // Another app's photo in a public folder of the same name stays.
        File photo = new File(Environment.getExternalStorageDirectory(), "DSLR Camera/photo.jpg");
        photo.getParentFile().mkdirs();
        assertTrue(photo.createNewFile());
        // Both folders exist before the editor starts, so the final check can show that undo
        // leaves the unrelated public file in place.
        new File(MainActivity.appFolderPath).mkdirs();
        start();
        float[] fitted = new float[9];
        view.imageMatrix.getValues(fitted);
        stroke(view.getWidth() * 0.3f, view.getWidth() * 0.7f, view.getHeight() / 2f);
        activity.findViewById(R.id.zoom_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(view, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        // Undo is pressed mid-gesture, with both fingers still down.
        activity.findViewById(R.id.undo_btn).performClick();
        // Pressed in zoom mode; the view laid out again with the brush row shows the photo fitted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        float[] values = new float[9];
        view.imageMatrix.getValues(values);
        assertEquals(0, view.mode);
        assertEquals(1, view.zoomScale, 0);
        // The matrix matches the fitted one recorded right after start.
        assertArrayEquals(fitted, values, 0.001f);
        // Undo discards all strokes, leaving the result identical to the source.
        assertTrue(view.resultBitmap.sameAs(MainActivity.sourceBitmap));
        assertTrue(photo.exists());
    }

    @Test
    public void editorMadeAgainAfterBackFromNextDrawsItsShapeView() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> MainActivity.shapeSourceBitmap != null);
        // The first editor is destroyed and backPressed set, so the second is built as if the user
        // returned from NextActivity.
        first.pause().stop().destroy();
        NextActivity.backPressed = true;
        // A blank path means the second editor gets no new photo to load.
        Geometry.cameraPhotoPath = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        // Throws if it shows the bitmap the first editor recycled.
        MainActivity.shapeImageView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void nextSavesTheBrushedImageAndOpensNextActivity() throws Exception {
        start();
        stroke(view.getWidth() * 0.3f, view.getWidth() * 0.7f, view.getHeight() / 2f);
        activity.findViewById(R.id.btnnext).performClick();
        // Idles so the save and the startActivity call run before the intent is read.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("imageSaveLocation");
        // The file is written directly inside the editor's saveFolderPath.
        assertEquals(new File(activity.saveFolderPath), new File(path).getParentFile());
        assertTrue(path.contains("DSLR Camera"));
        // The saved file decodes to the result bitmap pixel for pixel.
        assertTrue(BitmapFactory.decodeFile(path).sameAs(view.resultBitmap));
        // Checked so the saved image cannot be the untouched source.
        assertFalse(view.resultBitmap.sameAs(MainActivity.sourceBitmap));
    }

    @Test
    public void backClearsTheSharedInputAndFinishes() throws Exception {
        start();
        // Set to a non-null intent so the test can see back clearing it.
        Geometry.galleryResult = new Intent();
        activity.findViewById(R.id.back).performClick();
        assertNull(Geometry.galleryResult);
        assertEquals("", Geometry.cameraPhotoPath);
        assertTrue(activity.isFinishing());
    }
}

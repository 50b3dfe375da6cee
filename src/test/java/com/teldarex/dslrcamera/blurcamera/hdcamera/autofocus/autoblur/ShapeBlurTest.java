/*
 * Tests of the shape mode of MainActivity's blur editor. The test writes a checkerboard PNG to the
 * cache and points Geometry.cameraPhotoPath at it, and the activity loads it into
 * shapeSourceBitmap and a blurred copy, shapeBlurredBitmap. TouchImageView draws one of them as
 * the photo and the other through a movable, scalable, rotatable shape mask with an optional
 * border. Tests capture the view with shot() and compare it with each bitmap drawn through the
 * view's image matrix by drawn(). A 4 px checkerboard differs strongly from its blur, so a local
 * match tells which side is shown. MainActivity keeps these in statics, which tearDown clears, and
 * waitFor pumps the looper while background blurs finish.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Shape.TouchImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import blur.util.AdsHelper;
import blur.util.Geometry;
import ui.shape.blur.ShapeAdapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The blur editor's shape mode, from MainActivity opened with a fine checkerboard photo. Glide
 * delivers it at 512x256, not enlarged; the 320x178 shape view shows it at 0.625, so the view
 * centre (160, 89) is image pixel (256, 128), and a picked shape starts there 89 view px wide.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeBlurTest {
    /**
     * Set by open() so tests can reach the instance views, such as the layouts and buttons.
     */
    private MainActivity activity;

    @After
    public void tearDown() {
        Glide.tearDown();
        // Static paths and bitmaps would otherwise carry into the next test's MainActivity.
        Geometry.cameraPhotoPath = "";
        AdsHelper.savedImagePath = null;
        MainActivity.shapeImageView = null;
        MainActivity.borderCheckBox = null;
        MainActivity.shapeSourceBitmap = null;
        MainActivity.shapeBlurredBitmap = null;
        MainActivity.imageWidth = 0;
        MainActivity.imageHeight = 0;
        MainActivity.displayWidth = 0;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A do-while, so the looper is idled at least once even when done is already true. It
        // gives up silently after 20 s, so callers assert afterwards.
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** MainActivity with a 4 px checkerboard photo loaded, in shape mode if asked. */
    private MainActivity open(boolean shapeMode) throws Exception {
        Bitmap photo = Bitmap.createBitmap(512, 256, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 512; x++) {
                // Squares of 4 px alternate: (0,0) is black, (4,0) white and (4,4) black again.
                photo.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "checker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the checkerboard survives the file exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Geometry.cameraPhotoPath = file.getAbsolutePath();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The source bitmap is built asynchronously, and shape mode needs it.
        waitFor(() -> MainActivity.shapeSourceBitmap != null);
        if (shapeMode) {
            activity.findViewById(R.id.shape_btn).performClick();
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    private static ShapeAdapter.ShapeViewHolder thumbnail(int position) {
        // Returns null for positions that are not laid out.
        return (ShapeAdapter.ShapeViewHolder) MainActivity.shapesRecyclerView.findViewHolderForAdapterPosition(position);
    }

    private static void pick(int position) {
        // Idling after the tap lets posted updates to the view and adapter run.
        thumbnail(position).shapeImage.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Bitmap shot() {
        // Draws the whole view, shape and border included, into a bitmap of the view's size.
        View view = MainActivity.shapeImageView;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The image as the view would show it, without a shape. */
    private static Bitmap drawn(Bitmap image) {
        View view = MainActivity.shapeImageView;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The same matrix and filtering the view uses, so pixel positions line up with shot().
        new Canvas(bitmap).drawBitmap(image, MainActivity.shapeImageView.getImageMatrix(), new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }

    /** Whether shown matches expected over a 5x5 window (fine checkerboard against its blur). */
    private static boolean same(Bitmap shown, Bitmap expected, int x, int y) {
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                // Only the red channel is compared, since the image is grey. The tolerance is 40
                // of 255, well under the gap between a black or white square and its mid-grey
                // blur.
                if (Math.abs(Color.red(shown.getPixel(x + dx, y + dy)) - Color.red(expected.getPixel(x + dx, y + dy))) > 40) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void shapeButtonShowsShapeViewAndSlidesMenuDown() throws Exception {
        open(true);
        assertEquals(View.VISIBLE, MainActivity.shapeImageView.getVisibility());
        assertEquals(View.GONE, MainActivity.drawingImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.borderLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.shapeLayout.getVisibility());
        assertTrue(activity.slideDownAnimation.hasStarted());
        // The shape list has 24 entries.
        assertEquals(24, MainActivity.shapeAdapter.getItemCount());
        assertTrue(MainActivity.shapesRecyclerView.getChildCount() > 0);
    }

    @Test
    public void pickedShapeIsFramedAndClearOnTheBlurredPhoto() throws Exception {
        open(true);
        // Before any pick the shape sits at x = -5000, off the view, so the whole view shows the
        // blurred photo.
        assertEquals(-5000f, MainActivity.shapeImageView.shapeCenter.x, 0);
        assertTrue(same(shot(), drawn(MainActivity.shapeBlurredBitmap), 160, 89));

        pick(23);
        // The picked thumbnail gets a frame, which shows as a LayerDrawable once the rebind has
        // run.
        waitFor(() -> thumbnail(23).shapeImage.getDrawable() instanceof LayerDrawable);
        assertTrue(thumbnail(23).shapeImage.getDrawable() instanceof LayerDrawable);
        // A new shape starts at the view centre (160, 89), clear inside. At x = 20, outside the 89
        // px shape spanning about 115..205, it is blurred.
        assertEquals(160f, MainActivity.shapeImageView.shapeCenter.x, 0);
        assertEquals(89f, MainActivity.shapeImageView.shapeCenter.y, 0);
        Bitmap shown = shot();
        assertTrue(same(shown, drawn(MainActivity.shapeSourceBitmap), 160, 89));
        assertTrue(same(shown, drawn(MainActivity.shapeBlurredBitmap), 20, 89));
        // Picked in another category, the shape frames no thumbnail of this one.
        MainActivity.shapeImageView.selectedCategory = 1;
        MainActivity.shapeAdapter.onBindViewHolder(thumbnail(23), 23);
        assertFalse(thumbnail(23).shapeImage.getDrawable() instanceof LayerDrawable);
    }

    @Test
    public void sameShapeAgainFlipsBlurInsideAndBack() throws Exception {
        open(true);
        pick(23);
        // Picking the same shape again flips blurBackground to false, so inside is blurred and
        // outside is clear. A third pick flips it back.
        pick(23);
        assertFalse(MainActivity.shapeImageView.blurBackground);
        Bitmap clear = drawn(MainActivity.shapeSourceBitmap);
        Bitmap blurred = drawn(MainActivity.shapeBlurredBitmap);
        Bitmap shown = shot();
        assertTrue(same(shown, blurred, 160, 89));
        assertTrue(same(shown, clear, 20, 89));

        pick(23);
        shown = shot();
        assertTrue(same(shown, clear, 160, 89));
        assertTrue(same(shown, blurred, 20, 89));
    }

    @Test
    public void otherShapeAfterFlipStartsBlurredWithItsOwnBorder() throws Exception {
        open(true);
        pick(23);
        pick(23);
        pick(22);
        // A different shape resets to a blurred background: the mask paint uses the clear shader,
        // and the border comes from the new index.
        assertTrue(MainActivity.shapeImageView.blurBackground);
        assertSame(MainActivity.shapeImageView.clearShader, MainActivity.shapeImageView.maskPaint.getShader());
        assertEquals(MainActivity.shapeResources[0][22], MainActivity.shapeImageView.borderResId);
    }

    @Test
    public void reversedShapeListsStayInStep() throws Exception {
        open(true);
        // Index 23 is a_1, so the arrays run backwards. Each mask a_N lines up with border b_N, as
        // the names match after the two-letter prefix.
        assertEquals("a_1", activity.getResources().getResourceEntryName(MainActivity.shapeDrawables[0][23]));
        for (int i = 0; i < 24; i++) {
            String mask = activity.getResources().getResourceEntryName(MainActivity.shapeDrawables[0][i]);
            String border = activity.getResources().getResourceEntryName(MainActivity.shapeResources[0][i]);
            assertEquals(mask.substring(2), border.substring(2));
        }
    }

    @Test
    public void oneFingerMovesTwoFingersScaleAndTurn() throws Exception {
        open(true);
        pick(23);
        View view = MainActivity.shapeImageView;
        float size = MainActivity.shapeImageView.shapeSize;
        // A one-finger drag of (10, 10) moves the centre from (160, 89) to (170, 99).
        AppStartTest.send(view, MotionEvent.ACTION_DOWN, 160, 89);
        AppStartTest.send(view, MotionEvent.ACTION_MOVE, 170, 99);
        AppStartTest.send(view, MotionEvent.ACTION_UP, 170, 99);
        assertEquals(170f, MainActivity.shapeImageView.shapeCenter.x, 0.01);
        assertEquals(99f, MainActivity.shapeImageView.shapeCenter.y, 0.01);

        AppStartTest.send(view, MotionEvent.ACTION_DOWN, 150, 99);
        // The second pointer's index 1 is packed into the action's pointer-index bits.
        AppStartTest.send(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 99, 190, 99);
        // The fingers go from 40 px apart horizontally to 80 px apart vertically, with the
        // midpoint staying (170, 99). The doubled distance doubles the size, the 90° turn sets the
        // rotation, and the centre stays put.
        AppStartTest.send(view, MotionEvent.ACTION_MOVE, 170, 59, 170, 139);
        assertEquals(2 * size, MainActivity.shapeImageView.shapeSize, 0.01);
        assertEquals(90f, MainActivity.shapeImageView.shapeRotation, 0.01);
        assertEquals(170f, MainActivity.shapeImageView.shapeCenter.x, 0.01);
        assertEquals(99f, MainActivity.shapeImageView.shapeCenter.y, 0.01);
    }

    @Test
    public void borderShowsOnViewAndInImage() throws Exception {
        open(true);
        pick(23);
        // b_1's ring runs 6..10 % in from the shape's left edge; column 7 px in from the edge.
        float size = MainActivity.shapeImageView.shapeSize;
        // With size 89: 160 - 44.5 + 7.12 = 122.6, so column 122 in the view. The image scale is 1
        // / 0.625 = 1.6, so in the image it is 256 - 71.2 + 11.4 = 196.2, column 196.
        int viewX = (int) (160 - size / 2 + 0.08f * size);
        int imageX = (int) (256 - 1.6f * size / 2 + 0.08f * 1.6f * size);
        // With the border off, that column is not white.
        assertFalse(whiteColumn(shot(), viewX, 89, 2));

        ((CheckBox) activity.findViewById(R.id.border)).performClick();
        // After the border box is ticked, the ring is white both on screen and in the composed
        // full-size image.
        assertTrue(whiteColumn(shot(), viewX, 89, 2));
        assertTrue(whiteColumn(MainActivity.composeMaskedImage(), imageX, 128, 3));
    }

    /**
     * Checks 2 × half + 1 pixels down column x, centred on y, and requires red of at least 240 in
     * each.
     */
    private static boolean whiteColumn(Bitmap bitmap, int x, int y, int half) {
        for (int dy = -half; dy <= half; dy++) {
            if (Color.red(bitmap.getPixel(x, y + dy)) < 240) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void releasedBlurBarRebuildsTheBlurredSide() throws Exception {
        open(true);
        pick(23);
        pick(23);
        // The shader is kept so the wait below can detect when the rebuilt blur replaces it.
        BitmapShader oldShader = MainActivity.shapeImageView.blurredShader;
        SeekBar bar = MainActivity.blurSeekBar;
        // A press and release at the bar's right end sets the maximum. Here that gives a blur
        // radius of 25 and a new blurred shader.
        float x = bar.getWidth() - 1;
        AppStartTest.send(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        AppStartTest.send(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        waitFor(() -> MainActivity.shapeImageView.blurredShader != oldShader);
        assertNotSame(oldShader, MainActivity.shapeImageView.blurredShader);
        assertEquals(25, MainActivity.shapeImageView.blurRadius);
        // In the flipped state the mask paint carries the new blurred shader, so inside the shape
        // shows the stronger blur.
        assertSame(MainActivity.shapeImageView.blurredShader, MainActivity.shapeImageView.maskPaint.getShader());
        assertTrue(same(shot(), drawn(MainActivity.shapeBlurredBitmap), 160, 89));

        // Flips back to a blurred background, where releasing the bar replaces shapeBlurredBitmap
        // itself and the view's drawable.
        pick(23);
        Bitmap blurred = MainActivity.shapeBlurredBitmap;
        AppStartTest.send(bar, MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 2f);
        AppStartTest.send(bar, MotionEvent.ACTION_UP, 1, bar.getHeight() / 2f);
        waitFor(() -> MainActivity.shapeBlurredBitmap != blurred
                && ((BitmapDrawable) MainActivity.shapeImageView.getDrawable()).getBitmap() == MainActivity.shapeBlurredBitmap);
        assertNotSame(blurred, MainActivity.shapeBlurredBitmap);
        assertSame(MainActivity.shapeBlurredBitmap, ((BitmapDrawable) MainActivity.shapeImageView.getDrawable()).getBitmap());
    }

    @Test
    public void nextSavesShapeImageAndOpensNextActivity() throws Exception {
        open(true);
        pick(23);
        activity.nextButton.performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("imageSaveLocation");
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved image keeps the photo's full 512 px width.
        assertEquals(512, saved.getWidth());
        assertTrue(same(saved, MainActivity.shapeSourceBitmap, 256, 128));
        assertTrue(same(saved, MainActivity.shapeBlurredBitmap, 20, 128));
        // The source and blurred bitmaps differ at the centre, so the checks above really tell the
        // sides apart.
        assertFalse(same(MainActivity.shapeSourceBitmap, MainActivity.shapeBlurredBitmap, 256, 128));
    }

    @Test
    public void brushZoomAndUndoGoBackToBrushViewAndHideMenu() throws Exception {
        open(false);
        // For each button: enter shape mode, wait 2 s of looper time for the animation, then tap.
        // The drawing view comes back and the shape menu hides.
        for (int id : new int[]{R.id.brush_btn, R.id.zoom_btn, R.id.undo_btn}) {
            activity.findViewById(R.id.shape_btn).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, activity.shapeLayout.getVisibility());
            activity.findViewById(id).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, MainActivity.drawingImageView.getVisibility());
            assertEquals(View.GONE, MainActivity.shapeImageView.getVisibility());
            assertEquals(View.GONE, activity.shapeLayout.getVisibility());
        }
    }

    @Test
    public void composedImageMapsTheShapeFromViewToImagePixels() {
        // Builds a bare view and the statics without an activity, so composeMaskedImage runs on
        // exactly known values.
        MainActivity.shapeImageView = new TouchImageView(RuntimeEnvironment.getApplication(), null);
        MainActivity.borderCheckBox = new CheckBox(RuntimeEnvironment.getApplication());
        MainActivity.shapeSourceBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        MainActivity.shapeSourceBitmap.eraseColor(Color.BLUE);
        MainActivity.shapeBlurredBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        MainActivity.shapeBlurredBitmap.eraseColor(Color.RED);
        MainActivity.imageWidth = 40;
        MainActivity.imageHeight = 20;
        MainActivity.displayWidth = 160;
        // Flipped: clear photo outside, blurred inside. The view shows the image at scale 2,
        // moved by (10, 6), 80 px wide on the 160 px display as when fitted by its height; an
        // 8 px shape at view (30, 26) is 4 image px at (10, 10).
        TouchImageView view = MainActivity.shapeImageView;
        view.blurBackground = false;
        view.maskPaint.setShader(new BitmapShader(MainActivity.shapeBlurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Matrix matrix = new Matrix();
        matrix.setScale(2, 2);
        matrix.postTranslate(10, 6);
        // composeMaskedImage reads the view's matrixValues, so copying the matrix in is enough
        // without a layout.
        matrix.getValues(view.matrixValues);
        view.shapeBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ALPHA_8);
        // An opaque ALPHA_8 mask, so the whole 8 × 8 square counts as inside the shape.
        view.shapeBitmap.eraseColor(Color.BLACK);
        view.shapeSize = 8;
        view.shapeCenter.set(30, 26);

        Bitmap image = MainActivity.composeMaskedImage();
        // The 4 image-px shape centred on (10, 10) covers 8 up to but not including 12 on each
        // axis. Pixels 8 and 11 are red, while 7 and 12 are blue.
        assertEquals(Color.RED, image.getPixel(8, 8));
        assertEquals(Color.RED, image.getPixel(11, 11));
        assertEquals(Color.BLUE, image.getPixel(7, 10));
        assertEquals(Color.BLUE, image.getPixel(12, 10));
        assertEquals(Color.BLUE, image.getPixel(10, 12));
    }
}

/*
 * Exercises NextActivity, the decorating editor, opened on a uniform gray 300x300 PNG through the
 * "imageSaveLocation" extra. It covers overlay blending in each mode, tab panels that open one at
 * a time, sticker assets picked from lists and grids, StickerBtn gestures and merging, and the
 * back button. Helpers scroll a RecyclerView row into view, tap it with the shared send helper,
 * and idle the main looper, optionally advancing its clock so panel animations finish. Selections
 * live in static fields of AdsHelper, NextActivity and StickerBtn, so tearDown zeroes them and
 * empties the sticker lists after each test.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common.StickerBtn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import blur.util.AdsHelper;
import blur.util.ImageSticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The decorating editor: overlays, panels, stickers, back. */
@RunWith(RobolectricTestRunner.class)
public class DecorateTest {
    /**
     * 128 in each of red, green and blue, fully opaque.
     */
    static final int GRAY = 0xFF808080;

    @After
    public void tearDown() {
        Glide.tearDown();
        // The chained assignment zeroes all four static ints.
        AdsHelper.selectedBlendMode = AdsHelper.selectedOverlay = AdsHelper.selectedFont = AdsHelper.resumeCount = 0;
        AdsHelper.cachedBitmap = null;
        NextActivity.backPressed = false;
        NextActivity.effectSliderFactory = null;
        // The sticker lists are static and would otherwise carry stickers into the next test.
        StickerBtn.stickerItems.clear();
        StickerBtn.stickerBitmaps.clear();
        StickerBtn.stickerStates.clear();
    }

    /** Opens the editor as MainActivity does, on a saved 300x300 gray PNG. */
    static NextActivity open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GRAY);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class);
        intent.putExtra("imageSaveLocation", file.getAbsolutePath());
        NextActivity activity = Robolectric.buildActivity(NextActivity.class, intent).setup().get();
        // idle(0) runs work posted during setup without advancing the clock.
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        // idleFor advances the clock and runs tasks that fall due; the idle() after it runs
        // anything those tasks posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled into view first.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap on a row, as TouchListener sees it. */
    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // Row bounds are relative to the list, so this is the row's centre in the list's
        // coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Sent to the list rather than the row so the list's touch listener sees the tap.
        AppStartTest.send(list, MotionEvent.ACTION_DOWN, x, y);
        AppStartTest.send(list, MotionEvent.ACTION_UP, x, y);
        idle(0);
    }

    static void assertColor(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            // Compares each byte (blue, green, red, then alpha) within 2 to allow rounding; for
            // example 0xFF7F8181 passes for 0xFF808080.
            assertEquals(Integer.toHexString(actual), (expected >>> shift) & 255, (actual >>> shift) & 255, 2);
        }
    }

    @Test
    public void overlayBlendsTheChosenOverlayInTheChosenMode() throws Exception {
        NextActivity activity = open();
        activity.selectOverlay.performClick();
        // 500 ms lets the panel's show animation finish.
        idle(500);
        assertEquals(View.VISIBLE, NextActivity.llAddOverlay.getVisibility());
        assertEquals(5, activity.overlayTypeAdapter.getItemCount());
        assertEquals(20, activity.overlayAdapter.getItemCount());

        // Row 2 of the type list selects DARKEN, which the mode field reflects at once.
        tap(activity.recyclerViewOverlayType, 2);
        assertEquals(PorterDuff.Mode.DARKEN, activity.blendMode);
        String[] modes = {"Overlay", "Screen", "Darken", "Lighten", "Add"};
        for (int i = 0; i < 5; i++) {
            TextView label = row(activity.recyclerViewOverlayType, i).findViewById(R.id.txt_type);
            assertEquals(modes[i], label.getText().toString());
            // Only the selected mode's label takes the highlight colour; every other label is
            // white.
            assertEquals(i == 2 ? 0xFFFB5310 : Color.WHITE, label.getCurrentTextColor());
        }
        // Overlay 0 draws R.drawable.ol: its centre colour darkens the gray photo.
        Bitmap shown = NextActivity.gpuImageView.getBitmap();
        assertColor(0xFF804C2D, shown.getPixel(150, 150));
        // A pixel near the corner keeps the photo's gray.
        assertColor(GRAY, shown.getPixel(5, 5));

        tap(activity.recyclerViewOverlay, 1);
        shown = NextActivity.gpuImageView.getBitmap();
        assertColor(0xFF80802D, shown.getPixel(150, 150));
        // The chosen overlay's thumbnail gains a background and the previous one loses it.
        assertNotNull(row(activity.recyclerViewOverlay, 1).findViewById(R.id.img_thumb).getBackground());
        assertNull(row(activity.recyclerViewOverlay, 0).findViewById(R.id.img_thumb).getBackground());
    }

    @Test
    public void blendModeRowMapsToModesAndAnythingElseToOverlay() {
        // get() without setup only constructs the activity; that is enough for the static
        // blendModeFor mapping.
        NextActivity activity = Robolectric.buildActivity(NextActivity.class).get();
        StringBuilder modes = new StringBuilder();
        // Rows -1 and 5 lie outside 0..4 and both map to OVERLAY.
        for (int i = -1; i <= 5; i++) {
            modes.append(NextActivity.blendModeFor(activity, i)).append(' ');
        }
        assertEquals("OVERLAY OVERLAY SCREEN DARKEN LIGHTEN ADD OVERLAY ", modes.toString());
    }

    @Test
    public void aTabOpensItsPanelClosesTheOthersAndClosesOnASecondTap() throws Exception {
        NextActivity activity = open();
        View[] tabs = {activity.selectOverlay, activity.selectCap, activity.selectTattoo, activity.selectEffect,
                activity.selectEmoji, activity.selectText};
        View[] panels = {NextActivity.llAddOverlay, NextActivity.llAddCap, NextActivity.llAddTattoo,
                NextActivity.llAddEffect, NextActivity.llAddEmoji, NextActivity.llAddText};
        // Each tab in turn shows its own panel and sets every other panel to GONE.
        for (int open = 0; open < tabs.length; open++) {
            tabs[open].performClick();
            idle(500);
            for (int i = 0; i < panels.length; i++) {
                assertEquals("tab " + open + " panel " + i, i == open ? View.VISIBLE : View.GONE, panels[i].getVisibility());
            }
        }
        // A second tap on the already open Text tab closes its panel and shows ivAddText.
        activity.selectText.performClick();
        idle(500);
        assertEquals(View.GONE, NextActivity.llAddText.getVisibility());
        assertEquals(View.VISIBLE, NextActivity.ivAddText.getVisibility());
    }

    @Test
    public void emojiTattooAndCapTapsAddTheirAssetAsASticker() throws Exception {
        NextActivity activity = open();
        activity.selectTattoo.performClick();
        idle(500);
        // Picking a tattoo row loads that folder's images into the shared grid adapter.
        row(activity.recyclerViewTattoo, 1).findViewById(R.id.img_frame_1).performClick();
        assertEquals(12, activity.stickerGridAdapter.getCount());
        assertEquals(17, activity.stickerGridAdapter.folderId);

        activity.selectEmoji.performClick();
        idle(500);
        row(NextActivity.recyclerViewEmoji, 2).findViewById(R.id.img_frame_1).performClick();
        idle(0);
        assertEquals(View.VISIBLE, activity.gridView.getVisibility());
        assertEquals(65, activity.stickerGridAdapter.getCount());
        assertEquals(3, activity.stickerGridAdapter.folderId);
        // Child 4 of the folder-3 grid adds asset "3/4.png", so the child index names the file
        // inside the folder.
        activity.gridView.getChildAt(4).performClick();
        idle(500);
        assertEquals(1, NextActivity.stickerView.getTotalSize());
        assertSameAsset("3/4.png", StickerBtn.stickerBitmaps.get(0));
        // Picking a sticker hides the grid and closes the emoji panel.
        assertEquals(View.GONE, activity.gridView.getVisibility());
        assertEquals(View.GONE, NextActivity.llAddEmoji.getVisibility());

        activity.selectCap.performClick();
        idle(500);
        // A cap row adds its asset straight away, without going through the grid.
        row(activity.recyclerViewCap, 5).findViewById(R.id.imgSticker).performClick();
        idle(500);
        assertEquals(2, NextActivity.stickerView.getTotalSize());
        assertSameAsset("12/5.png", StickerBtn.stickerBitmaps.get(1));
    }

    static void assertSameAsset(String path, Bitmap sticker) throws Exception {
        // The asset is decoded afresh so the sticker's pixels can be compared with it.
        Bitmap asset = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path));
        assertTrue(path, asset.sameAs(sticker));
    }

    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void stickersAreSelectedDraggedPinchedTurnedAndMerged() throws Exception {
        open();
        StickerBtn view = NextActivity.stickerView;
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The same bitmap is added twice; the newest sticker is the one selected.
        view.addSticker(red);
        view.addSticker(red);
        ImageSticker first = StickerBtn.stickerItems.get(0), second = StickerBtn.stickerItems.get(1);
        assertTrue(second.selected && !first.selected);
        // The centre of the 20x20 sticker, mapped into view coordinates.
        float[] centre = {10, 10};
        first.matrix.mapPoints(centre);
        float x = centre[0], y = centre[1];
        // One finger drags the newest (top) sticker 100 px right; a tap then selects the first.
        AppStartTest.send(view, MotionEvent.ACTION_DOWN, x, y);
        AppStartTest.send(view, MotionEvent.ACTION_MOVE, x + 100, y);
        AppStartTest.send(view, MotionEvent.ACTION_UP, x + 100, y);
        // After the drag, the point 100 px right hits the second sticker, which moved there.
        assertSame(second, view.stickerAt(x + 100, y));
        AppStartTest.send(view, MotionEvent.ACTION_DOWN, x, y);
        AppStartTest.send(view, MotionEvent.ACTION_UP, x, y);
        assertTrue(first.selected && !second.selected);
        // A touch on empty space is not consumed.
        assertFalse(AppStartTest.send(view, MotionEvent.ACTION_DOWN, 300, 300));
        // Two fingers 20 px apart end 40 px apart and a quarter turned.
        AppStartTest.send(view, MotionEvent.ACTION_DOWN, x - 10, y);
        AppStartTest.send(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y, x + 10, y);
        AppStartTest.send(view, MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20);
        float[] corners = {0, 0, 20, 0};
        // Scale 2 plus a quarter turn sends the top edge (0,0)-(20,0) to a vertical 40-pixel
        // segment at x + 20.
        first.matrix.mapPoints(corners);
        assertArrayEquals(new float[]{x + 20, y - 20, x + 20, y + 20}, corners, 0.01f);
        // The selected sticker is framed in white until clearSelection.
        assertEquals(Color.WHITE, drawn(view).getPixel((int) x + 20, (int) y));
        view.clearSelection();
        // Clearing the selection removes the frame, so the pixel on that edge is no longer white.
        assertNotEquals(Color.WHITE, drawn(view).getPixel((int) x + 20, (int) y));
        assertEquals(2, view.getTotalSize());
        // Merged onto a bitmap half the view's size: the first spans 40..80 in the view, the second 150..170.
        Bitmap background = Bitmap.createBitmap(view.getWidth() / 2, view.getHeight() / 2, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.WHITE);
        Bitmap merged = view.mergeStickers(background);
        // Merged coordinates are halved view coordinates: 30 falls in the first sticker, 60
        // between the two, and 80 in the second.
        assertEquals(Color.RED, merged.getPixel(30, (int) y / 2));
        assertEquals(Color.WHITE, merged.getPixel(60, (int) y / 2));
        assertEquals(Color.RED, merged.getPixel(80, (int) y / 2));
        // mergeStickers returns a new bitmap and leaves the background untouched.
        assertEquals(Color.WHITE, background.getPixel(30, (int) y / 2));
    }

    @Test
    public void backResetsTheHighlightsAndFinishes() throws Exception {
        NextActivity activity = open();
        AdsHelper.selectedBlendMode = 2;
        AdsHelper.selectedOverlay = 3;
        AdsHelper.selectedFont = 1;
        activity.btnBack.performClick();
        // After back, the three highlight indices sum to zero.
        assertEquals(0, AdsHelper.selectedBlendMode + AdsHelper.selectedOverlay + AdsHelper.selectedFont);
        assertTrue(activity.isFinishing());
    }
}

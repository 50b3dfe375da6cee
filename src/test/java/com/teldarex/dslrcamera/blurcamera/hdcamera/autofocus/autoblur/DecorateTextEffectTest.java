/*
 * Robolectric tests for the text panel and effect list of NextActivity, with checks that read its
 * static views after the looper time each step needs. They also check how EffectSliderFactory
 * turns slider progress into a filter field, which is read by reflection. The helpers open, idle,
 * tap and row come from DecorateTest through a static import, so both classes work on the same
 * activity set-up and the same static state.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common.StickerBtn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.editor.ui.EffectSliderFactory;
import app.editor.ui.FilterAdapter;
import app.editor.ui.FilterTools;
import app.editor.ui.FilterType;
import jp.co.cyberagent.android.gpuimage.filter.*;
import looks.PresetLooks;

import static com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.DecorateTest.*;
import static org.junit.Assert.*;

/** The decorating editor: text stickers and effects. */
@RunWith(RobolectricTestRunner.class)
public class DecorateTextEffectTest {
    @After
    public void tearDown() {
        // tearDown is an instance method, so a throwaway DecorateTest is made only to run its
        // cleanup of the shared static state after each test here.
        new DecorateTest().tearDown();
    }

    @Test
    public void doneTurnsTheTypedTextInTheChosenFontAndColourIntoASticker() throws Exception {
        NextActivity activity = open();
        activity.selectText.performClick();
        idle(500);
        // Taken before any sticker exists, so the later reopen can prove the panel has not grown.
        int panelHeight = NextActivity.llAddText.getHeight();
        // Text made only of spaces counts as empty. The result is a toast and no sticker in either
        // the sticker view or the text frame.
        NextActivity.edtAddText.setText("   ");
        activity.btnDone.performClick();
        idle(1500);
        assertEquals("Please enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, NextActivity.stickerView.getTotalSize() + activity.frameTxt.getChildCount());

        // The font rows come from the files in the assets "fonts" folder, one row per file, and
        // this build ships exactly two.
        String[] fonts = activity.getAssets().list("fonts");
        assertEquals(fonts.length, activity.fontAdapter.getItemCount());
        assertEquals(2, fonts.length);
        // Resetting to the default first means the assertSame below can only pass if the tap
        // changed the typeface.
        NextActivity.edtAddText.setTypeface(Typeface.DEFAULT);
        tap(activity.recyclerViewFontList, 1);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fonts[1]);
        // assertSame relies on createFromAsset handing back the same instance for the same asset
        // path that the tapped row used.
        assertSame(font, NextActivity.edtAddText.getTypeface());

        activity.imgSelectedColor.performClick();
        idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker row of 12 hues; the second is orange.
        View picker = ((ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).getChildAt(0);
        // The x value 1.5/12 of the width is the middle of the second of 12 equal cells. For
        // example, at 240 px wide x is 30, inside cell 20..40.
        AppStartTest.send(picker, MotionEvent.ACTION_UP, picker.getWidth() * 1.5f / 12, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Hue 30 at full saturation and value, which is the colour the second cell is expected to
        // give.
        int orange = Color.HSVToColor(new float[]{30, 1, 1});
        assertEquals(orange, NextActivity.edtAddText.getCurrentTextColor());

        NextActivity.edtAddText.setText("Hi");
        activity.btnDone.performClick();
        // The sticker is posted with a delay: it is still absent after 900 ms and present by 1100
        // ms of looper time.
        idle(900);
        assertEquals(0, NextActivity.stickerView.getTotalSize());
        idle(200);
        assertEquals(1, NextActivity.stickerView.getTotalSize());
        // The first static sticker bitmap holds the rendered text. At least one pixel must be
        // exactly the chosen orange.
        Bitmap sticker = StickerBtn.stickerBitmaps.get(0);
        int[] pixels = new int[sticker.getWidth() * sticker.getHeight()];
        sticker.getPixels(pixels, 0, sticker.getWidth(), 0, 0, sticker.getWidth(), sticker.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(p -> p == orange));
        assertSame(font, activity.textLabel.getTypeface());
        idle(500);
        assertEquals(View.GONE, NextActivity.llAddText.getVisibility());
        // The invisible label kept for the sticker takes no room in the panel.
        activity.selectText.performClick();
        idle(500);
        // Reopening the panel gives the height recorded at the start, so the hidden label adds no
        // height.
        assertEquals(panelHeight, NextActivity.llAddText.getHeight());
    }

    /**
     * Uses row from DecorateTest to get the laid-out child at that adapter position, then casts
     * its holder to reach the name and icon views.
     */
    static FilterAdapter.FilterViewHolder effectRow(int position) {
        View row = row(NextActivity.recyclerViewEffect, position);
        return (FilterAdapter.FilterViewHolder) NextActivity.recyclerViewEffect.getChildViewHolder(row);
    }

    @Test
    public void anEffectTapSetsItsFilterAtItsDefaultStrengthAndKeepsItOnARepeat() throws Exception {
        NextActivity activity = open();
        activity.selectEffect.performClick();
        idle(500);
        // The effect list has 37 rows, and the indices used below (11 and 22) depend on this
        // order.
        assertEquals(37, NextActivity.recyclerViewEffect.getAdapter().getItemCount());
        FilterAdapter.FilterViewHolder rise = effectRow(11);
        assertEquals("Rise", rise.filterNameTxt.getText().toString());
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.rise);
        // sameAs compares pixels, so the row must show exactly the decoded rise drawable.
        assertTrue(((BitmapDrawable) rise.imgFrame.getDrawable()).getBitmap().sameAs(icon));
        rise.imgFrame.performClick();
        assertTrue(NextActivity.gpuImageView.filter instanceof PresetLooks.Rise);

        FilterAdapter.FilterViewHolder contrast = effectRow(22);
        assertEquals("Contrast", contrast.filterNameTxt.getText().toString());
        contrast.imgFrame.performClick();
        GPUImageFilter filter = NextActivity.gpuImageView.filter;
        // Contrast installs the activity's own imageFilter rather than a new object, starting at
        // contrast 2.
        assertSame(activity.imageFilter, filter);
        assertEquals(2f, value(filter, "contrast"), 1e-4);
        // After the shared slider is moved to 25, tapping Contrast again keeps the same filter
        // object on the view and its contrast reads 2.
        NextActivity.effectSliderFactory.applyProgress(25);
        effectRow(22).imgFrame.performClick();
        assertSame(filter, NextActivity.gpuImageView.filter);
        assertEquals(2f, value(filter, "contrast"), 1e-4);
    }

    static float value(GPUImageFilter filter, String name) throws Exception {
        // getDeclaredField only sees fields declared on the filter's own class, not inherited
        // ones. A missing name throws NoSuchFieldException.
        Field field = filter.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // Going through Number lets one helper read both float fields and int fields such as
        // colorLevels.
        return ((Number) field.get(filter)).floatValue();
    }

    static float slide(GPUImageFilter filter, int progress, String name) throws Exception {
        // A fresh factory around the given filter, so each call starts from that filter's own
        // defaults.
        new EffectSliderFactory(filter).applyProgress(progress);
        return value(filter, name);
    }

    @Test
    public void slidersMapProgressOntoEachFiltersRange() throws Exception {
        // Progress 0 and 100 give sharpness -4 and 4, the two ends of the slider's range.
        assertEquals(-4f, slide(new GPUImageSharpenFilter(), 0, "sharpness"), 1e-4);
        assertEquals(4f, slide(new GPUImageSharpenFilter(), 100, "sharpness"), 1e-4);
        // Progress 50 gives hue 180.
        assertEquals(180f, slide(new GPUImageHueFilter(), 50, "hue"), 1e-4);
        // colorLevels is an int, so no tolerance is allowed. Progress 50 gives 25 levels.
        assertEquals(25f, slide(new GPUImagePosterizeFilter(), 50, "colorLevels"), 0);
        assertEquals(5000f, slide(new GPUImageWhiteBalanceFilter(), 50, "temperature"), 1e-2);
        // Sobel edge detection is a filter group, and the slider acts on the lineSize of its
        // second member. Progress 100 gives 5.
        GPUImageSobelEdgeDetectionFilter sobel = new GPUImageSobelEdgeDetectionFilter();
        new EffectSliderFactory(sobel).applyProgress(100);
        assertEquals(5f, value(sobel.getFilters().get(1), "lineSize"), 1e-4);
        // A preset look gets no slider handler.
        assertNull(new EffectSliderFactory(new PresetLooks.Rise()).handler);
        // Every effect of the panel takes its slider.
        for (FilterType type : FilterType.values()) {
            // Builds every FilterType through FilterTools and drives it to 50. The loop passes as
            // long as no type throws.
            new EffectSliderFactory(FilterTools.createFilter(RuntimeEnvironment.getApplication(), type)).applyProgress(50);
        }
    }
}
